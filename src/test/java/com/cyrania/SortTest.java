/*
 * Inserts tickets at dates around today, opens MainActivity, and for each of the nine spinner
 * positions compares the ids the list shows with the ids that position's rule picks. Rows are read
 * from the adapter's private listTickets field by reflection, and each choice waits for the new
 * adapter the sort installs. Other tests check the net total's text and colour and that the chosen
 * sort survives a restart.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.Activities.MainActivity;
import com.cyrania.Adapters.BetTicketAdapter;
import com.cyrania.Enumerations.State;
import com.cyrania.SimpleClasses.TicketBet;
import com.cyrania.SimpleClasses.TicketBetBlank;
import com.cyrania.SimpleClasses.TicketBet_Ad;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

/** The spinner's nine sorts, the net total and the remembered sort. */
public class SortTest extends AppTest {

    /**
     * Date and state of each inserted ticket, by id, read by the sort rules.
     */
    private final Map<Integer, LocalDateTime> dates = new HashMap<>();
    private final Map<Integer, State> states = new HashMap<>();

    private void ticket(LocalDateTime when, State state) {
        // The local time is taken in the default zone; the same date is both bet date and last
        // event date.
        Date date = Date.from(when.atZone(ZoneId.systemDefault()).toInstant());
        int id = insert(new TicketBet(10, "A - B\n", 20, date, date, state));
        dates.put(id, when);
        states.put(id, state);
    }

    /** The tickets the list shows, without its ad and blank rows. */
    static TreeSet<Integer> shown(MainActivity activity) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (TicketBet t : rows(((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter()))
            if (!(t instanceof TicketBet_Ad) && !(t instanceof TicketBetBlank)) ids.add(t.getId());
        return ids;
    }

    /** The list that the adapter shows, ad and blank rows included. */
    static List<TicketBet> rows(RecyclerView.Adapter adapter) {
        try {
            // Reads the private field by name, so a rename of listTickets breaks these tests.
            Field field = BetTicketAdapter.class.getDeclaredField("listTickets");
            field.setAccessible(true);
            return (List<TicketBet>) field.get(adapter);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Chooses a sort in the spinner and waits for the list it delivers. */
    static void choose(MainActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.Adapter before = list.getAdapter();
        ((Spinner) activity.findViewById(R.id.spinner_sort)).setSelection(position);
        // Each sort gives the list a new adapter once its tickets load, so the wait is for an
        // adapter other than the one before.
        waitFor(() -> list.getAdapter() != null && list.getAdapter() != before);
    }

    private TreeSet<Integer> expected(Predicate<Integer> rule) {
        TreeSet<Integer> ids = new TreeSet<>();
        for (int id : dates.keySet()) if (rule.test(id)) ids.add(id);
        return ids;
    }

    @Test
    public void eachSortShowsItsTickets() {
        LocalDate today = LocalDate.now();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        // Dates sit on the rules' edges: Monday 00:00 and Sunday 23:59:59 of the current week, the
        // first of this month, the last second of last month, the first day of the month three
        // months back and the day before it, the first of January, a year back and ahead, and 31
        // January 2000, one day before the last rule's range.
        ticket(today.atTime(3, 0), State.WAITING);
        ticket(today.plusDays(1).atStartOfDay(), State.WON);
        ticket(monday.atStartOfDay(), State.LOST);
        ticket(monday.plusDays(6).atTime(23, 59, 59), State.WAITING);
        ticket(today.withDayOfMonth(1).atStartOfDay(), State.WAITING);
        ticket(today.withDayOfMonth(1).minusMonths(3).atStartOfDay(), State.LOST);
        ticket(today.withDayOfMonth(1).minusDays(1).atTime(23, 59, 59), State.WON);
        ticket(today.withDayOfMonth(1).minusMonths(3).minusDays(1).atTime(12, 0), State.WAITING);
        ticket(today.withDayOfYear(1).atStartOfDay(), State.WAITING);
        ticket(today.minusYears(1).atTime(3, 0), State.LOST);
        ticket(today.plusYears(1).atTime(3, 0), State.WAITING);
        ticket(LocalDate.of(2000, 1, 31).atTime(3, 0), State.WON);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        YearMonth month = YearMonth.from(today);
        // In spinner order: all, settled, waiting, this month, this Monday-to-Sunday week, the
        // three whole months before this one, after today, this year, and from 1 February 2000 up
        // to today.
        List<Predicate<Integer>> rules = java.util.Arrays.asList(
                id -> true,
                id -> states.get(id) != State.WAITING,
                id -> states.get(id) == State.WAITING,
                id -> YearMonth.from(dates.get(id)).equals(month),
                id -> !dates.get(id).toLocalDate().isBefore(monday) && !dates.get(id).toLocalDate().isAfter(monday.plusDays(6)),
                id -> !YearMonth.from(dates.get(id)).isBefore(month.minusMonths(3)) && YearMonth.from(dates.get(id)).isBefore(month),
                id -> dates.get(id).toLocalDate().isAfter(today),
                id -> dates.get(id).getYear() == today.getYear(),
                id -> !dates.get(id).toLocalDate().isAfter(today) && !dates.get(id).toLocalDate().isBefore(LocalDate.of(2000, 2, 1)));
        for (int position = 0; position < 9; position++) {
            choose(activity, position);
            assertEquals("sort " + position, expected(rules.get(position)), shown(activity));
        }
    }

    @Test
    public void netTotalIsRedBelowZeroGreenAboveBlackAtZero() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView total = activity.findViewById(R.id.tv_totalGain);
        waitFor(() -> total.length() > 0);
        assertEquals("0.00 $", total.getText().toString());
        assertEquals(activity.getResources().getColor(android.R.color.black), total.getCurrentTextColor());

        Date now = new Date();
        insert(new TicketBet(10, "", 25, now, now, State.WON));
        insert(new TicketBet(4, "", 9, now, now, State.WAITING));
        // A won ticket adds its gain less its stake and a waiting one takes off its stake: 25 − 10
        // − 4 = 11, shown green.
        waitFor(() -> total.getText().toString().equals("11.00 $"));
        assertEquals(activity.getResources().getColor(R.color.colorGreenWinText), total.getCurrentTextColor());

        insert(new TicketBet(20, "", 50, now, now, State.LOST));
        // A lost ticket takes off its stake, its gain ignored: 11 − 20 = −9, shown red.
        waitFor(() -> total.getText().toString().equals("-9.00 $"));
        assertEquals(activity.getResources().getColor(R.color.colorRedLost), total.getCurrentTextColor());
    }

    @Test
    public void chosenSortComesBackAfterRestart() {
        Date now = new Date();
        int waiting = insert(new TicketBet(10, "", 25, now, now, State.WAITING));
        insert(new TicketBet(10, "", 25, now, now, State.WON));
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // Position 2 shows only waiting tickets.
        choose(first.get(), 2);
        first.pause().stop().destroy();

        MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ((RecyclerView) second.findViewById(R.id.recyclerView)).getAdapter() != null);
        // The second activity is built fresh, without saved instance state, so the selection comes
        // from what the app stored during the first one.
        assertEquals(2, ((Spinner) second.findViewById(R.id.spinner_sort)).getSelectedItemPosition());
        assertEquals(new TreeSet<>(java.util.Collections.singleton(waiting)), shown(second));
    }
}
