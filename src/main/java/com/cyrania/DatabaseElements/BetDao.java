/*
 * Declares the Room queries on the Bet table: insert or delete one bet, list every bet, and list
 * or delete all bets that share a ticket_id.
 */
package com.cyrania.DatabaseElements;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.cyrania.SimpleClasses.Bet;

import java.util.List;

@Dao
public interface BetDao {

    @Insert
    void insertBet(Bet bet);

    @Delete
    void deleteBet(Bet bet);

    @Query("DELETE FROM Bet WHERE ticket_id =:ticketId")
    void deleteBetsByTicketId(int ticketId);

    @Query("SELECT * FROM Bet")
    List<Bet> getAllBets();

    @Query("SELECT * FROM Bet WHERE ticket_id =:ticketId")
    List<Bet> getBetsById(int ticketId);

}
