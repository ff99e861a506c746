/*
 * Declares the Room queries for TicketBet rows. Insert returns the new row id, while lookups and
 * updates by id run synchronously. The list queries return LiveData that emits again when the
 * TicketBet table changes, with the newest betDate first.
 */
package com.cyrania.DatabaseElements;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.cyrania.SimpleClasses.TicketBet;

import java.util.List;

@Dao
public interface TicketBetDao {

    @Insert
    Long insertTicketBet(TicketBet ticketBet);

    @Update
    void updateTicket(TicketBet betTicket);

    @Query("SELECT * FROM TicketBet WHERE id =:betTicketId")
    TicketBet getTicketById(int betTicketId);

    // Read by date
    @Query("SELECT * FROM TicketBet ORDER BY betDate DESC")
    LiveData<List<TicketBet>> getAllTickets();

    /**
     * A state of 2 separates unconfirmed tickets from all others. A null state matches neither
     * this query nor the next, since comparisons with NULL are never true in SQL.
     */
    @Query("SELECT * FROM TicketBet WHERE state == 2 ORDER BY betDate DESC ")
    LiveData<List<TicketBet>> getUnconfirmedTickets();

    @Query("SELECT * FROM TicketBet WHERE state != 2 ORDER BY betDate DESC ")
    LiveData<List<TicketBet>> getConfirmedTickets();

    /**
     * Both bounds are inclusive and use the same units as the stored betDate.
     */
    @Query("SELECT * FROM TicketBet WHERE betDate >= :from and betDate <= :to ORDER BY betDate DESC ")
    LiveData<List<TicketBet>> getTicketsDoneBetweenDate(long from, long to);

    @Query("DELETE FROM TicketBet WHERE id =:id")
    void deleteTicket(int id);

    @Query("UPDATE TicketBet SET state = :updatedState WHERE id =:betTicketId")
    void updateTicketState(int betTicketId, int updatedState);

}
