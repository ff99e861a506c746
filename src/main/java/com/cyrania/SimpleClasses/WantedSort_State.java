/*
 * Picks one of two DAO queries, for confirmed or unconfirmed tickets, using the flag fixed at
 * construction, and returns that query's LiveData from the MainDatabase instance.
 */
package com.cyrania.SimpleClasses;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.cyrania.DatabaseElements.MainDatabase;
import com.cyrania.DatabaseElements.TicketBetDao;

import java.util.List;

public class WantedSort_State implements WantedSort {
    /*
    if getConfirmedTicket = true then get Confirmed State
     */
    private boolean getConfirmedTicket;
    public WantedSort_State(boolean getConfirmedTicket){
        this.getConfirmedTicket = getConfirmedTicket;
    }

    @Override
    public LiveData<List<TicketBet>> getTickets(Context context) {
        MainDatabase database = MainDatabase.getInstance(context);
        TicketBetDao ticketBetDao = database.getTicketBetDao();
        // The flag is read on each call: true selects getConfirmedTickets and false selects
        // getUnconfirmedTickets.
        if (getConfirmedTicket)
            return ticketBetDao.getConfirmedTickets();
        else
            return ticketBetDao.getUnconfirmedTickets();
    }
}
