/*
 * Strategy that returns an observable list of tickets for a given context.
 */
package com.cyrania.SimpleClasses;

import android.content.Context;

import androidx.lifecycle.LiveData;

import java.util.List;

public interface WantedSort {
    LiveData<List<TicketBet>> getTickets(Context context);

}
