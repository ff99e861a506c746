/*
 * Builds sample betting tickets and their bets. Two methods store tickets through
 * DatabaseRepository.insertTicketAndBets, making one call per ticket with its list of bets. The
 * first stores two tickets, and the second stores 130 tickets spread backwards in time.
 * getTicketTests only returns three tickets in memory.
 */
package com.cyrania.MockData;

import android.content.Context;

import com.cyrania.DatabaseElements.DatabaseRepository;
import com.cyrania.Enumerations.State;
import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class MockTickets
{
    /**
     * Stores two waiting tickets: one with three football bets and one with a football and a
     * tennis bet. Their dates format today in US medium style and parse it back with the
     * Date(String) constructor. This drops the time of day, leaving local midnight of today.
     */
    public static void insertTicketsAndBets(Context context)
    {
        //region Mock data

        TicketBet ticket1 = new TicketBet(7,
                "Chelsea - Bordeaux\n" +
                        "France - Brésil\n" +
                        "Italie - Cameroun",
                27, new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())),
                new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())), State.WAITING);

        Bet bet1 = new Bet("Football",
                "Chelsea",
                "Bordeaux",
                1.2);

        Bet bet2 = new Bet("Football",
                "Brésil",
                "France",
                1.7);

        Bet bet3 = new Bet("Football",
                "Cameroun",
                "Italie",
                1.4);

        List<Bet> bets1 = new ArrayList<>();
        bets1.add(bet1);
        bets1.add(bet2);
        bets1.add(bet3);

        //endregion

        //region Mock data 2

        TicketBet ticket2 = new TicketBet(10,
                "Manchester - Londre\n" +
                        "Nadal - Federrer",
                15, new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())),
                new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())), State.WAITING);

        Bet bet4 = new Bet("Football",
                "Manchester",
                "Londre",
                1.2);

        Bet bet5 = new Bet("Tennis",
                "Nadal",
                "Federrer",
                1.7);

        List<Bet> bets2 = new ArrayList<>();
        bets2.add(bet4);
        bets2.add(bet5);

        //endregion

        DatabaseRepository databaseRepository = new DatabaseRepository(context);
        // Each call pairs a ticket with its own list, so bets1 goes with ticket1 and bets2 with
        // ticket2.
        databaseRepository.insertTicketAndBets(context, ticket1, bets1);
        databaseRepository.insertTicketAndBets(context, ticket2, bets2);
    }

    /**
     * Stores 130 identical waiting tickets whose start and end dates walk backwards from now. The
     * first 100 go back by random steps, and the last 30 go back from a point one year earlier.
     */
    public static void insertALotOfTickets(Context context)
    {
        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        TicketBet ticket;
        // The same list holding bet4 and bet5 is passed to every insert call in both loops.
        List<Bet> bets = new ArrayList<>();
        DatabaseRepository databaseRepository = new DatabaseRepository(context);

        Bet bet4 = new Bet("Football",
                "Manchester",
                "Londre",
                1.2);

        Bet bet5 = new Bet("Tennis",
                "Nadal",
                "Federrer",
                1.7);

        bets.add(bet4);
        bets.add(bet5);
        Random random = new Random();

        for(int i = 0; i < 100; i++)
        {
            // Start and end are the same instant and keep the current time of day, unlike the
            // midnight dates built in the other methods.
            ticket = new TicketBet(10,
                            "Manchester - Londre\n" +
                                    "Nadal - Federrer",
                    15, date,
                    date, State.WAITING);

            databaseRepository.insertTicketAndBets(context, ticket, bets);
            // nextInt(5) gives 0 to 4, so each step goes back 0 to 4 days, and a 0 keeps the next
            // ticket on the same date. For example, draws of 3, 0, 2 give today, today-3, today-3,
            // today-5. Ticket 99 is at most 396 days back.
            calendar.add(Calendar.DATE, -random.nextInt(5));
            date = calendar.getTime();
        }

        // The jump of one more year leaves a gap of at least a year before the 30 older tickets.
        calendar.add(Calendar.YEAR, -1);
        date = calendar.getTime();

        for(int i = 0; i < 30; i++)
        {
            ticket = new TicketBet(10,
                    "Manchester - Londre\n" +
                            "Nadal - Federrer",
                    15, date,
                    date, State.WAITING);

            databaseRepository.insertTicketAndBets(context, ticket, bets);
            calendar.add(Calendar.DATE, -random.nextInt(5));
            date = calendar.getTime();
        }
    }

    /**
     * Builds three waiting tickets and returns them in insertion order without writing to the
     * database. The bet lists built here are not passed into the returned tickets.
     */
    public static List<TicketBet> getTicketTests(Context context)
    {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // End is two days after start at the same time of day, so ticket1 spans an interval.
        // Tickets 2 and 3 start and end at today's midnight.
        endCalendar.add(Calendar.DATE, 2);
        TicketBet ticket1 = new TicketBet(7,
                "Chelsea - Bordeaux\n" +
                        "Brésil - France\n" +
                        "Cameroun - Italie",
                19.99, startCalendar.getTime(),
                endCalendar.getTime(), State.WAITING);

        Bet bet1 = new Bet("Football",
                "Chelsea",
                "Bordeaux",
                1.2);

        Bet bet2 = new Bet("Football",
                "Brésil",
                "France",
                1.7);

        Bet bet3 = new Bet("Football",
                "Cameroun",
                "Italie",
                1.4);

        List<Bet> bets1 = new ArrayList<>();
        bets1.add(bet1);
        bets1.add(bet2);
        bets1.add(bet3);

        TicketBet ticket2 = new TicketBet(25,
                "Manchester - Londre\n" +
                        "Nadal - Federrer",
                51, new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())),
                new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())), State.WAITING);

        Bet bet4 = new Bet("Football",
                "Manchester",
                "Londre",
                1.2);

        Bet bet5 = new Bet("Tennis",
                "Nadal",
                "Federrer",
                1.7);

        List<Bet> bets2 = new ArrayList<>();
        bets2.add(bet4);
        bets2.add(bet5);

        // ticket3 has an empty team text.
        TicketBet ticket3 = new TicketBet(14,
                "",
                50, new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())),
                new Date(DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.US).format(new Date())), State.WAITING);

        List<TicketBet> allMockedTickets = new ArrayList<>();
        allMockedTickets.add(ticket1);
        allMockedTickets.add(ticket2);
        allMockedTickets.add(ticket3);

        return allMockedTickets;
    }
}
