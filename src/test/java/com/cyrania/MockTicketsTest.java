/*
 * Stores the MockTickets samples, checks how many tickets and bets land in the database and how
 * the bets attach to tickets, and checks that sample dates are today's midnight even under a
 * French default locale.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;

import com.cyrania.MockData.MockTickets;
import com.cyrania.SimpleClasses.TicketBet;

import org.junit.Test;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Locale;

/** The sample data. */
public class MockTicketsTest extends AppTest {

    /**
     * Counts tickets whose number of bets, from a correlated subquery on ticket_id, is anything
     * but two.
     */
    private static final String TICKETS_WITHOUT_TWO_BETS =
            "SELECT COUNT(*) FROM TicketBet t WHERE (SELECT COUNT(*) FROM Bet b WHERE b.ticket_id = t.id) != 2";

    @Test
    public void samplesAreStoredWithTheirBets() {
        MockTickets.insertTicketsAndBets(context);
        // Inserts end asynchronously, so the bet count is waited for before the rest is read.
        waitFor(() -> number("SELECT COUNT(*) FROM Bet") == 5);
        assertEquals(2, number("SELECT COUNT(*) FROM TicketBet"));
        assertEquals(3, number("SELECT COUNT(*) FROM Bet b JOIN TicketBet t ON b.ticket_id = t.id WHERE t.betSum = 7"));
        assertEquals(2, number("SELECT COUNT(*) FROM Bet b JOIN TicketBet t ON b.ticket_id = t.id WHERE t.betSum = 10"));

        MockTickets.insertALotOfTickets(context);
        waitFor(() -> number("SELECT COUNT(*) FROM Bet") == 5 + 260);
        // The large set adds 130 tickets with 260 bets, two each.
        assertEquals(132, number("SELECT COUNT(*) FROM TicketBet"));
        // Only the first sample ticket, with its three bets, has other than two.
        assertEquals(1, number(TICKETS_WITHOUT_TWO_BETS));

        assertEquals(3, MockTickets.getTicketTests(context).size());
    }

    @Test
    public void samplesAreDatedTodayUnderAFrenchLocale() {
        Date today = Date.from(LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant());
        Locale locale = Locale.getDefault();
        // Restored in the finally block, so a failure still leaves later tests on their own
        // locale.
        Locale.setDefault(Locale.FRANCE);
        try {
            MockTickets.insertTicketsAndBets(context);
            assertEquals(today, MockTickets.getTicketTests(context).get(1).getBetDate());
        } finally {
            Locale.setDefault(locale);
        }
        waitFor(() -> number("SELECT COUNT(*) FROM Bet") == 5);
        for (TicketBet ticket : allTickets()) assertEquals(today, ticket.getBetDate());
    }
}
