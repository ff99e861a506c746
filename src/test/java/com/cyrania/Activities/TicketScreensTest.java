/*
 * Robolectric tests of AddTicketActivity in each of its modes: opened from the main menu to add,
 * started directly with mode 0, shown read-only after a tap on a list row, and editable with
 * delete after a long press, plus the EraseTicketPopUp it leads to. The helpers drive the screen
 * as a user would, through the date picker dialog, the bet rows and the toolbar menu, idling the
 * main looper after each step. Stored data is read back through AppTest's worker thread, and
 * waitFor covers saves and deletes that finish after the activity returns.
 */
package com.cyrania.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.AppTest;
import com.cyrania.R;
import com.cyrania.Receivers.AlarmReceiver;
import com.cyrania.Enumerations.State;
import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/** Add, view, update and delete a ticket. */
public class TicketScreensTest extends AppTest {

    /**
     * Clicks the field, takes the date picker it opened, sets the date and confirms, then idles
     * the looper so the field shows the date before the next step. Months count from 0 as in
     * DatePickerDialog, so 2 is March.
     */
    private static void pickDate(Activity activity, int viewId, int year, int month, int day) {
        activity.findViewById(viewId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * The activity's own list of bet rows, which later checks compare with the rows shown in the
     * layout.
     */
    private static List<View> rows(AddTicketActivity activity) {
        return activity.mBetViewList;
    }

    private static void fillRow(View row, String team1, String team2, String odds) {
        ((EditText) row.findViewById(R.id.ed_first_team)).setText(team1);
        ((EditText) row.findViewById(R.id.ed_second_team)).setText(team2);
        ((EditText) row.findViewById(R.id.ed_odds)).setText(odds);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles the main looper first, so that work posted to it, such as menu visibility changes, has
     * run before the items are read.
     */
    private static Menu menu(Activity activity) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    /**
     * One second of looper time lets a row's slide-out animation end, which is when the row leaves
     * the list.
     */
    private void waitForAnimations() {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Opens a stored ticket from the list: a tap on its details button, or a long press. */
    private AddTicketActivity openFromList(boolean longPress) {
        // startMain skips the tutorial; the list fills asynchronously, so the wait comes before
        // the first row is read.
        MainActivity main = startMain();
        RecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        View details = list.getChildAt(0).findViewById(R.id.btn_getDetails);
        if (longPress) details.performLongClick(); else details.performClick();
        // The loaded ticket is set on the activity after its start, hence the wait on mTicket.
        AddTicketActivity activity = started(AddTicketActivity.class);
        waitFor(() -> activity.mTicket != null);
        return activity;
    }

    /**
     * Stake 10 with odds 1.5 and 2 gives the stored potential gain 10 × 1.5 × 2 = 30, and the
     * teams text holds one line per bet.
     */
    private int storedTicket() {
        Date date = new GregorianCalendar(2026, 2, 4, 3, 0).getTime();
        return insert(new TicketBet(10, "A - B\nC - D\n", 30, date, new GregorianCalendar(2026, 2, 8).getTime(), State.WAITING),
                new Bet("Tennis", "A", "B", 1.5), new Bet("Football", "C", "D", 2));
    }

    @Test
    public void addFromTheMenuStoresAWaitingTicketWithItsDatesAndBets() {
        shadowOf(startMain()).clickMenuItem(R.id.button_add);
        AddTicketActivity activity = started(AddTicketActivity.class);
        assertEquals(1, rows(activity).size());
        assertFalse(menu(activity).findItem(R.id.action_delete_ticket).isVisible());

        ((EditText) activity.findViewById(R.id.ed_moneyBet)).setText("10");
        pickDate(activity, R.id.ed_date, 2026, 2, 4);
        pickDate(activity, R.id.ed_lastEventDate, 2026, 2, 8);
        fillRow(rows(activity).get(0), "A", "B", "1.5");
        shadowOf(activity).clickMenuItem(R.id.action_add_bet);
        shadowOf(activity).clickMenuItem(R.id.action_add_bet);
        fillRow(rows(activity).get(1), "X", "Y", "3");
        fillRow(rows(activity).get(2), "C", "D", "2");
        // The potential gain is the stake times the product of the odds, to two decimals: 10 × 1.5
        // × 3 × 2 = 90.00.
        assertEquals("90.00", text(activity, R.id.ed_potentialGain));
        // The middle row's delete button takes it out of the ticket.
        rows(activity).get(1).findViewById(R.id.btn_delete).performClick();
        waitForAnimations();
        assertEquals(2, rows(activity).size());

        ((EditText) rows(activity).get(1).findViewById(R.id.ed_odds)).setText("2");
        // With the middle row gone and the last odds set to 2, the gain is 10 × 1.5 × 2 = 30.00.
        assertEquals("30.00", text(activity, R.id.ed_potentialGain));
        shadowOf(activity).clickMenuItem(R.id.action_save_ticket);
        // Saving finishes the screen at once while the rows are written afterwards, so the check
        // waits for both bets.
        assertTrue(activity.isFinishing());
        waitFor(() -> number("SELECT COUNT(*) FROM Bet") == 2);

        TicketBet ticket = allTickets().get(0);
        assertEquals(State.WAITING, ticket.getState());
        assertEquals(10, ticket.getBetSum(), 0);
        assertEquals(30, ticket.getPotentialGain(), 0);
        // The picked bet date comes back at 03:00 of that day, the last event date at midnight.
        assertEquals(new GregorianCalendar(2026, 2, 4, 3, 0).getTime(), ticket.getBetDate());
        assertEquals(new GregorianCalendar(2026, 2, 8).getTime(), ticket.getLastEventDate());
        // One "team1 - team2" line per remaining row, in row order.
        assertEquals("A - B\nC - D\n", ticket.getTeams());
        List<Bet> bets = onWorker(() -> db().getBetDao().getBetsById(ticket.getId()));
        // No sport was chosen in the first row, so it keeps the spinner's default, read back as
        // Football.
        assertEquals("Football A B 1.5", bets.get(0).getSport() + " " + bets.get(0).getTeam1() + " " + bets.get(0).getTeam2() + " " + bets.get(0).getOdds());
        assertEquals("C D 2.0", bets.get(1).getTeam1() + " " + bets.get(1).getTeam2() + " " + bets.get(1).getOdds());
    }

    @Test
    public void addModeLimitsTheRowsAndRefusesEmptyFields() {
        // Mode 0 in the activityModeKey extra opens the add screen without going through the main
        // screen.
        Intent intent = new Intent(context, AddTicketActivity.class).putExtra(context.getString(R.string.activityModeKey), 0);
        AddTicketActivity activity = Robolectric.buildActivity(AddTicketActivity.class, intent).setup().get();
        int maximum = activity.getResources().getInteger(R.integer.maximum_number_of_bets);
        // The screen starts with one row, so maximum − 1 taps reach the limit without any toast.
        for (int i = 1; i < maximum; i++) shadowOf(activity).clickMenuItem(R.id.action_add_bet);
        assertEquals(maximum, rows(activity).size());
        // No toast has been shown yet, so the toast read after the next tap can only come from
        // that tap.
        assertNull(ShadowToast.getLatestToast());
        shadowOf(activity).clickMenuItem(R.id.action_add_bet);
        assertEquals(maximum, rows(activity).size());
        assertEquals(activity.getString(R.string.too_many_bets), ShadowToast.getTextOfLatestToast());
        // Two rows deleted before the first slide-out ends: those two go, from the list and the screen.
        View third = rows(activity).get(2);
        rows(activity).get(0).findViewById(R.id.btn_delete).performClick();
        // This tap comes while the first row still slides out, so index 1 still holds the second
        // row.
        rows(activity).get(1).findViewById(R.id.btn_delete).performClick();
        waitForAnimations();
        assertEquals(maximum - 2, rows(activity).size());
        assertEquals(third, rows(activity).get(0));
        // The layout loses the same views, so screen and list stay in step.
        assertEquals(maximum - 2, ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildCount());

        // Odds that don't parse are skipped; no stake gives no gain.
        fillRow(rows(activity).get(0), "A", "B", "2");
        assertEquals("0.00", text(activity, R.id.ed_potentialGain));
        ((EditText) activity.findViewById(R.id.ed_moneyBet)).setText("5");
        // A stake of 5 with the one filled row's odds of 2 gives 5 × 2 = 10.00.
        assertEquals("10.00", text(activity, R.id.ed_potentialGain));

        // The other rows' teams and both dates are still empty, so the save is refused with a
        // toast, the screen stays open and nothing is stored.
        shadowOf(activity).clickMenuItem(R.id.action_save_ticket);
        assertEquals(activity.getString(R.string.must_fill_text_view), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals(0, number("SELECT COUNT(*) FROM TicketBet"));
    }

    @Test
    public void aTapShowsTheTicketReadOnly() {
        storedTicket();
        AddTicketActivity activity = openFromList(false);
        // The stake shows in the double's plain form, 10.0, while the gain is formatted to two
        // decimals.
        assertEquals("10.0", text(activity, R.id.ed_moneyBet));
        assertEquals("30.00", text(activity, R.id.ed_potentialGain));
        // Dates show without their time, so the 03:00 of the stored bet date does not appear.
        assertEquals("Mar 4, 2026", text(activity, R.id.ed_date));
        assertEquals("Mar 8, 2026", text(activity, R.id.ed_lastEventDate));
        assertEquals(2, rows(activity).size());
        View row = rows(activity).get(0);
        // Each row's spinner is set to the stored sport.
        assertEquals("Tennis", ((Spinner) row.findViewById(R.id.spinner_sport)).getSelectedItem().toString());
        assertEquals("1.5", ((EditText) row.findViewById(R.id.ed_odds)).getText().toString());
        // In read-only mode fields take no focus and the date fields get no click listener, so no
        // picker can open.
        assertFalse(row.findViewById(R.id.ed_first_team).isFocusable());
        assertFalse(activity.findViewById(R.id.ed_moneyBet).isFocusable());
        assertFalse(activity.findViewById(R.id.ed_date).hasOnClickListeners());
        // Neither the rows' delete buttons nor the save, add and delete menu items are offered.
        assertEquals(View.GONE, row.findViewById(R.id.btn_delete).getVisibility());
        Menu menu = menu(activity);
        assertFalse(menu.findItem(R.id.action_save_ticket).isVisible());
        assertFalse(menu.findItem(R.id.action_add_bet).isVisible());
        assertFalse(menu.findItem(R.id.action_delete_ticket).isVisible());
    }

    @Test
    public void aLongPressUpdatesTheTicketAndReplacesItsBets() {
        int id = storedTicket();
        // The state is changed to LOST before opening, to show that saving from this screen keeps
        // it.
        onWorker(() -> { db().getTicketBetDao().updateTicketState(id, State.toInteger(State.LOST)); return null; });
        AddTicketActivity activity = openFromList(true);
        // A long press opens the editable mode, where the delete item shows.
        assertTrue(menu(activity).findItem(R.id.action_delete_ticket).isVisible());
        assertEquals(2, rows(activity).size());
        ((EditText) activity.findViewById(R.id.ed_moneyBet)).setText("20");
        rows(activity).get(1).findViewById(R.id.btn_delete).performClick();
        waitForAnimations();
        fillRow(rows(activity).get(0), "E", "F", "4");
        shadowOf(activity).clickMenuItem(R.id.action_save_ticket);
        // One bet left shows the old bets were replaced, not added to; both waits are needed as
        // the update ends off the main thread.
        waitFor(() -> number("SELECT COUNT(*) FROM Bet") == 1);
        waitFor(() -> allTickets().get(0).getBetSum() == 20);

        TicketBet ticket = allTickets().get(0);
        assertEquals(id, ticket.getId());
        assertEquals(State.LOST, ticket.getState());
        // New stake and odds: 20 × 4 = 80.
        assertEquals(80, ticket.getPotentialGain(), 0);
        // The teams text is rebuilt from the one remaining row.
        assertEquals("E - F\n", ticket.getTeams());
        assertEquals(4, onWorker(() -> db().getBetDao().getBetsById(id)).get(0).getOdds(), 0);
    }

    @Test
    public void deleteConfirmsThenRemovesTheTicketItsBetsAndItsReminder() {
        int id = storedTicket();
        // The ticket id is the reminder's request code, which is how alarmOf finds it.
        AlarmReceiver.scheduleNotification(context, new Date(), "", new Date(), id, "");
        AddTicketActivity activity = openFromList(true);
        shadowOf(activity).clickMenuItem(R.id.action_delete_ticket);
        EraseTicketPopUp popUp = started(EraseTicketPopUp.class);
        // The come-back button closes the pop-up and leaves the ticket stored.
        popUp.findViewById(R.id.btn_comeBack).performClick();
        assertTrue(popUp.isFinishing());
        assertEquals(1, number("SELECT COUNT(*) FROM TicketBet"));

        shadowOf(activity).clickMenuItem(R.id.action_delete_ticket);
        popUp = started(EraseTicketPopUp.class);
        popUp.findViewById(R.id.btn_eraseTicket).performClick();
        Intent main = shadowOf(popUp).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The pop-up closes and the main screen below is brought back, not stacked again.
        assertTrue(popUp.isFinishing());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        waitFor(() -> number("SELECT COUNT(*) FROM TicketBet") == 0);
        // The ticket's bets are removed along with it.
        assertEquals(0, number("SELECT COUNT(*) FROM Bet"));
        // The worker cancels the reminder just after the delete.
        waitFor(() -> alarmOf(id) == null);
    }
}
