/*
 * Implements BetDao over one RoomDatabase. The constructor builds three pieces bound to that
 * database: an insert adapter, a delete-by-id adapter and a reusable delete-by-ticket statement.
 * Writes run inside a transaction that commits only when setTransactionSuccessful is reached, so a
 * failing statement rolls back. Reads acquire a pooled query and copy each cursor row into a new
 * Bet, then close the cursor and release the query in a finally block. Columns are looked up by
 * name, so the table must keep id, ticket_id, sport, team1, team2 and odds.
 */
package com.cyrania.DatabaseElements;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrania.SimpleClasses.Bet;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BetDao_Impl implements BetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBet;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBet;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBetsByTicketId;

  public BetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBet = new EntityInsertionAdapter<Bet>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a Bet not yet given an id gets its key from the
        // table. OR ABORT makes a constraint clash throw instead of replacing the row.
        return "INSERT OR ABORT INTO `Bet`(`id`,`ticket_id`,`sport`,`team1`,`team2`,`odds`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bet value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTicket_id());
        // Null strings go through bindNull because bindString does not accept null; team1 and
        // team2 follow the same pattern.
        if (value.getSport() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSport());
        }
        if (value.getTeam1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTeam1());
        }
        if (value.getTeam2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTeam2());
        }
        stmt.bindDouble(6, value.getOdds());
      }
    };
    // Deletes match on id alone, so the other fields of the passed Bet are ignored, and a Bet
    // whose id is not in the table removes nothing.
    this.__deletionAdapterOfBet = new EntityDeletionOrUpdateAdapter<Bet>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Bet` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bet value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // One compiled statement is shared across calls; each acquire must be paired with a release so
    // the statement can be reused.
    this.__preparedStmtOfDeleteBetsByTicketId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Bet WHERE ticket_id =?";
        return _query;
      }
    };
  }

  @Override
  public void insertBet(Bet bet) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the row
    // back before the exception leaves the method.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBet.insert(bet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBet(Bet bet) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfBet.handle(bet);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteBetsByTicketId(int ticketId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBetsByTicketId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, ticketId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after endTransaction and inside finally, so it goes back to the
      // shared holder even when the delete fails.
      __preparedStmtOfDeleteBetsByTicketId.release(_stmt);
    }
  }

  @Override
  public List<Bet> getAllBets() {
    final String _sql = "SELECT * FROM Bet";
    // The query takes no bind arguments. Because it comes from a pool, the finally block releases
    // it after closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws if a column is absent, so a table missing any of these six
      // columns fails here before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
      final int _cursorIndexOfSport = _cursor.getColumnIndexOrThrow("sport");
      final int _cursorIndexOfTeam1 = _cursor.getColumnIndexOrThrow("team1");
      final int _cursorIndexOfTeam2 = _cursor.getColumnIndexOrThrow("team2");
      final int _cursorIndexOfOdds = _cursor.getColumnIndexOrThrow("odds");
      final List<Bet> _result = new ArrayList<Bet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bet _item;
        final String _tmpSport;
        _tmpSport = _cursor.getString(_cursorIndexOfSport);
        final String _tmpTeam1;
        _tmpTeam1 = _cursor.getString(_cursorIndexOfTeam1);
        final String _tmpTeam2;
        _tmpTeam2 = _cursor.getString(_cursorIndexOfTeam2);
        final double _tmpOdds;
        _tmpOdds = _cursor.getDouble(_cursorIndexOfOdds);
        // The constructor takes only sport, teams and odds; id and ticket_id are filled in
        // afterwards through their setters.
        _item = new Bet(_tmpSport,_tmpTeam1,_tmpTeam2,_tmpOdds);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTicket_id;
        _tmpTicket_id = _cursor.getInt(_cursorIndexOfTicketId);
        _item.setTicket_id(_tmpTicket_id);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Bet> getBetsById(int ticketId) {
    // The filter is on ticket_id, not on the bet id: a ticketId of 7 returns every bet that
    // belongs to ticket 7.
    final String _sql = "SELECT * FROM Bet WHERE ticket_id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ticketId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTicketId = _cursor.getColumnIndexOrThrow("ticket_id");
      final int _cursorIndexOfSport = _cursor.getColumnIndexOrThrow("sport");
      final int _cursorIndexOfTeam1 = _cursor.getColumnIndexOrThrow("team1");
      final int _cursorIndexOfTeam2 = _cursor.getColumnIndexOrThrow("team2");
      final int _cursorIndexOfOdds = _cursor.getColumnIndexOrThrow("odds");
      final List<Bet> _result = new ArrayList<Bet>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bet _item;
        final String _tmpSport;
        _tmpSport = _cursor.getString(_cursorIndexOfSport);
        final String _tmpTeam1;
        _tmpTeam1 = _cursor.getString(_cursorIndexOfTeam1);
        final String _tmpTeam2;
        _tmpTeam2 = _cursor.getString(_cursorIndexOfTeam2);
        final double _tmpOdds;
        _tmpOdds = _cursor.getDouble(_cursorIndexOfOdds);
        _item = new Bet(_tmpSport,_tmpTeam1,_tmpTeam2,_tmpOdds);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTicket_id;
        _tmpTicket_id = _cursor.getInt(_cursorIndexOfTicketId);
        _item.setTicket_id(_tmpTicket_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
