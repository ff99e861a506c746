/*
 * Returns the DAO's getAllTickets LiveData from the MainDatabase instance obtained for the
 * context, with no filtering applied here.
 */
package com.cyrania.SimpleClasses;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.cyrania.DatabaseElements.MainDatabase;

import java.util.List;

public class WantedSort_All implements WantedSort {

    @Override
    public LiveData<List<TicketBet>> getTickets(Context context) {
        MainDatabase database = MainDatabase.getInstance(context);
        return database.getTicketBetDao().getAllTickets();
    }
}
