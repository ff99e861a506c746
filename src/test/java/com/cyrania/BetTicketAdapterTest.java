/*
 * Checks the row view types that BetTicketAdapter reports for a mix of tickets, ads and the
 * closing blank row, and where MainActivity.addAdvertisingToTicketList puts ads in a ticket list.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyrania.Activities.MainActivity;
import com.cyrania.Adapters.BetTicketAdapter;
import com.cyrania.Enumerations.State;
import com.cyrania.SimpleClasses.TicketBet;
import com.cyrania.SimpleClasses.TicketBetBlank;
import com.cyrania.SimpleClasses.TicketBet_Ad;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

/** The list's rows: month headers and where ads go. */
public class BetTicketAdapterTest extends AppTest {

    /**
     * The view type numbers the adapter is expected to return for each kind of row.
     */
    private static final int NORMAL = 0, WITH_MONTH = 1, AD = 2, BLANK = 3;

    private static TicketBet on(int month, int day) {
        return new TicketBet(1, "", 2, new GregorianCalendar(2026, month, day).getTime(), null, State.WAITING);
    }

    @Test
    public void monthHeaderOnFirstRowAndEachNewMonthSteppingBackOverAds() {
        // Months count from 0: the two December rows share one header, the first November row gets
        // one, on(10, 3) is compared over the ad with on(10, 20) and gets none, and on(9, 1),
        // compared over the next ad with on(10, 3), gets one.
        List<TicketBet> rows = Arrays.asList(on(11, 10), on(11, 5), on(10, 20), new TicketBet_Ad(),
                on(10, 3), new TicketBet_Ad(), on(9, 1), new TicketBetBlank());
        BetTicketAdapter adapter = new BetTicketAdapter(rows, context, true);
        int[] types = new int[rows.size()];
        for (int i = 0; i < types.length; i++) types[i] = adapter.getItemViewType(i);
        assertEquals(Arrays.toString(new int[]{WITH_MONTH, NORMAL, WITH_MONTH, AD, NORMAL, AD, WITH_MONTH, BLANK}),
                Arrays.toString(types));
        assertEquals(WITH_MONTH, new BetTicketAdapter(Arrays.asList(on(3, 1)), context, false).getItemViewType(0));
    }

    @Test
    public void oneAdAtTheEndUpToFiveTicketsThenOneEveryFive() {
        // Built without setup, so only the method is exercised, not the screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        List<TicketBet> five = tickets(5);
        activity.addAdvertisingToTicketList(five);
        assertEquals(6, five.size());
        assertTrue(five.get(5) instanceof TicketBet_Ad);

        List<TicketBet> twelve = tickets(12);
        activity.addAdvertisingToTicketList(twelve);
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < twelve.size(); i++) if (twelve.get(i) instanceof TicketBet_Ad) ads.add(i);
        // Twelve tickets get an ad after the fifth and the tenth, at indexes 5 and 11, and none
        // after the last two, 14 rows in all.
        assertEquals(Arrays.asList(5, 11), ads);
        assertEquals(14, twelve.size());
    }

    private static List<TicketBet> tickets(int count) {
        List<TicketBet> list = new ArrayList<>();
        for (int i = 0; i < count; i++) list.add(on(0, i + 1));
        return list;
    }
}
