package com.cyrania.SimpleClasses;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.cyrania.DatabaseElements.MainDatabase;
import com.cyrania.Utils.DateConverter;

import java.util.Date;
import java.util.List;

public class WantedSort_Date implements WantedSort {
    private Date from,to;
    /**
     * beginDate is the lower bound and endDate the upper; their order is not checked here.
     */
    public WantedSort_Date(Date beginDate, Date endDate){
        from = beginDate;
        to = endDate;
    }

    @Override
    public LiveData<List<TicketBet>> getTickets(Context context) {
        MainDatabase database = MainDatabase.getInstance(context);
        // Bounds go to the query as epoch milliseconds, matching how DateConverter stores dates.
        return database.getTicketBetDao().getTicketsDoneBetweenDate(DateConverter.fromDate(from),DateConverter.fromDate(to));
    }
}
