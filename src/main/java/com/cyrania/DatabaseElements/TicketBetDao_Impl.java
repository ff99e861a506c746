/*
 * Stores and reads TicketBet rows in one SQLite table through the Room database passed to the
 * constructor. The constructor builds four reusable statements: insert, full-row update,
 * state-only update and delete. Each write method runs one of them inside its own transaction,
 * ended in a finally block, so an exception commits nothing. The four list queries return LiveData
 * that reads the table on the database's query executor, registers an invalidation observer on
 * TicketBet at its first run, and reads again whenever that table changes. Dates and states pass
 * through DateConverter and StateEnumConverter in both directions, with SQL NULL standing for a
 * null converter result.
 */
package com.cyrania.DatabaseElements;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.ComputableLiveData;
import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cyrania.Enumerations.State;
import com.cyrania.SimpleClasses.TicketBet;
import com.cyrania.Utils.DateConverter;
import com.cyrania.Utils.StateEnumConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Unchecked warnings are suppressed because the adapter fields are declared with raw types while
 * the instances assigned to them are typed to TicketBet.
 */
@SuppressWarnings("unchecked")
public final class TicketBetDao_Impl implements TicketBetDao {
  /**
   * Every statement, transaction, query and invalidation tracker in this class goes through this
   * one database instance.
   */
  private final RoomDatabase __db;
  /**
   * Built once in the constructor and reused for every insert; the field's raw type means the
   * argument's type is not checked at compile time here.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTicketBet;
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTicketBet;
  /**
   * Shared statements are acquired for each call and must be released afterwards, which the write
   * methods do in their finally blocks.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateTicketState;
  private final SharedSQLiteStatement __preparedStmtOfDeleteTicket;

  /**
   * The constructor only creates the statement objects; each one gets its SQL text from
   * createQuery when it is first acquired.
   */
  public TicketBetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicketBet = new EntityInsertionAdapter<TicketBet>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so a ticket whose id is still 0 is
        // inserted without an explicit id. OR ABORT makes a constraint violation stop the
        // statement and throw.
        return "INSERT OR ABORT INTO `TicketBet`(`id`,`betSum`,`potentialGain`,`betDate`,`lastEventDate`,`state`,`teams`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketBet value) {
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getBetSum());
        stmt.bindDouble(3, value.getPotentialGain());
        final Long _tmp;
        // A null from DateConverter is stored as SQL NULL rather than as a number, so a ticket
        // without a bet date is kept with an empty betDate.
        _tmp = DateConverter.fromDate(value.getBetDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getLastEventDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        // A null Integer from the state converter writes NULL to state, and such a row later
        // matches neither the state != 2 query nor the state == 2 query.
        _tmp_2 = StateEnumConverter.toInteger(value.getState());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getTeams() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeams());
        }
      }
    };
    this.__updateAdapterOfTicketBet = new EntityDeletionOrUpdateAdapter<TicketBet>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE, so the row is found by the ticket's current id.
        // If no row has that id, the update changes nothing and does not throw.
        return "UPDATE OR ABORT `TicketBet` SET `id` = ?,`betSum` = ?,`potentialGain` = ?,`betDate` = ?,`lastEventDate` = ?,`state` = ?,`teams` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TicketBet value) {
        // Indexes 1 to 7 mirror the insertion binding, and index 8 repeats the id for the WHERE
        // clause.
        stmt.bindLong(1, value.getId());
        stmt.bindDouble(2, value.getBetSum());
        stmt.bindDouble(3, value.getPotentialGain());
        final Long _tmp;
        _tmp = DateConverter.fromDate(value.getBetDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        final Long _tmp_1;
        _tmp_1 = DateConverter.fromDate(value.getLastEventDate());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_1);
        }
        final Integer _tmp_2;
        _tmp_2 = StateEnumConverter.toInteger(value.getState());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_2);
        }
        if (value.getTeams() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTeams());
        }
        // Because SET and WHERE receive the same id, this adapter can never move a row to a new
        // id.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfUpdateTicketState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The two placeholders take the state first and the id second, which fixes the binding
        // order used in updateTicketState.
        final String _query = "UPDATE TicketBet SET state = ? WHERE id =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteTicket = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is the id of the row to remove; deleting an id that does not
        // exist removes nothing.
        final String _query = "DELETE FROM TicketBet WHERE id =?";
        return _query;
      }
    };
  }
  
  @Override
  public Long insertTicketBet(TicketBet ticket) {
    __db.beginTransaction();
    try {
      Long _result = __insertionAdapterOfTicketBet.insertAndReturnId(ticket);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTicket(TicketBet ticket) {
    __db.beginTransaction();
    try {
      // handle binds this one ticket and runs the update. Nothing is returned, so a caller cannot
      // tell from here whether a row matched.
      __updateAdapterOfTicketBet.handle(ticket);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTicketState(int ticketId, int state) {
    // The statement is acquired before the transaction begins and released only after
    // endTransaction, so it returns to the shared slot even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTicketState.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, state);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, ticketId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTicketState.release(_stmt);
    }
  }

  @Override
  public void deleteTicket(int ticketId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTicket.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, ticketId);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteTicket.release(_stmt);
    }
  }

  @Override
  public LiveData<List<TicketBet>> getAllTickets() {
    final String _sql = "SELECT * FROM TicketBet ORDER BY betDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // compute runs on the query executor rather than the calling thread, and each list it returns
    // is posted to the returned LiveData.
    return new ComputableLiveData<List<TicketBet>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TicketBet> compute() {
        // The observer is created on the first compute only; later runs reuse it, so refreshes add
        // no further observers.
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TicketBet") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // Any change reported for TicketBet marks this LiveData stale, which schedules
              // compute again and re-reads the whole result.
              invalidate();
            }
          };
          // The tracker holds the observer weakly, so the _observer field is what keeps it alive
          // for as long as this ComputableLiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          // Column positions are looked up by name once per query, and a missing column throws
          // before any row is read.
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBetSum = _cursor.getColumnIndexOrThrow("betSum");
          final int _cursorIndexOfPotentialGain = _cursor.getColumnIndexOrThrow("potentialGain");
          final int _cursorIndexOfBetDate = _cursor.getColumnIndexOrThrow("betDate");
          final int _cursorIndexOfLastEventDate = _cursor.getColumnIndexOrThrow("lastEventDate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfTeams = _cursor.getColumnIndexOrThrow("teams");
          // Capacity is set to the row count so the list does not grow while it fills; an empty
          // table yields an empty list, not null.
          final List<TicketBet> _result = new ArrayList<TicketBet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TicketBet _item;
            final double _tmpBetSum;
            _tmpBetSum = _cursor.getDouble(_cursorIndexOfBetSum);
            final double _tmpPotentialGain;
            _tmpPotentialGain = _cursor.getDouble(_cursorIndexOfPotentialGain);
            final Date _tmpBetDate;
            final Long _tmp;
            // isNull is checked first because getLong cannot return null; the boxed null lets
            // DateConverter.toDate decide what a missing date becomes.
            if (_cursor.isNull(_cursorIndexOfBetDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBetDate);
            }
            _tmpBetDate = DateConverter.toDate(_tmp);
            final Date _tmpLastEventDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastEventDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastEventDate);
            }
            _tmpLastEventDate = DateConverter.toDate(_tmp_1);
            final State _tmpState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfState);
            }
            _tmpState = StateEnumConverter.toStatus(_tmp_2);
            final String _tmpTeams;
            _tmpTeams = _cursor.getString(_cursorIndexOfTeams);
            // The constructor takes every column except id, which is set right after from the
            // cursor. Its argument order is betSum, teams, potentialGain, betDate, lastEventDate,
            // state, which differs from the column order.
            _item = new TicketBet(_tmpBetSum,_tmpTeams,_tmpPotentialGain,_tmpBetDate,_tmpLastEventDate,_tmpState);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor in finally frees it even if a converter or the constructor throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TicketBet>> getTicketsDoneBetweenDate(long fromDate, long toDate) {
    final String _sql = "SELECT * FROM TicketBet WHERE betDate >= ? and betDate <= ? ORDER BY betDate DESC ";
    // The bounds are bound once here, so the range stays fixed for the whole life of the returned
    // LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDate);
    return new ComputableLiveData<List<TicketBet>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TicketBet> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TicketBet") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Every recompute runs the same bound statement, so a table change refreshes the rows but
        // never the date range.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBetSum = _cursor.getColumnIndexOrThrow("betSum");
          final int _cursorIndexOfPotentialGain = _cursor.getColumnIndexOrThrow("potentialGain");
          final int _cursorIndexOfBetDate = _cursor.getColumnIndexOrThrow("betDate");
          final int _cursorIndexOfLastEventDate = _cursor.getColumnIndexOrThrow("lastEventDate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfTeams = _cursor.getColumnIndexOrThrow("teams");
          final List<TicketBet> _result = new ArrayList<TicketBet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TicketBet _item;
            final double _tmpBetSum;
            _tmpBetSum = _cursor.getDouble(_cursorIndexOfBetSum);
            final double _tmpPotentialGain;
            _tmpPotentialGain = _cursor.getDouble(_cursorIndexOfPotentialGain);
            final Date _tmpBetDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBetDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBetDate);
            }
            _tmpBetDate = DateConverter.toDate(_tmp);
            final Date _tmpLastEventDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastEventDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastEventDate);
            }
            _tmpLastEventDate = DateConverter.toDate(_tmp_1);
            final State _tmpState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfState);
            }
            _tmpState = StateEnumConverter.toStatus(_tmp_2);
            final String _tmpTeams;
            _tmpTeams = _cursor.getString(_cursorIndexOfTeams);
            _item = new TicketBet(_tmpBetSum,_tmpTeams,_tmpPotentialGain,_tmpBetDate,_tmpLastEventDate,_tmpState);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TicketBet>> getConfirmedTickets() {
    final String _sql = "SELECT * FROM TicketBet WHERE state != 2 ORDER BY betDate DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TicketBet>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TicketBet> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TicketBet") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBetSum = _cursor.getColumnIndexOrThrow("betSum");
          final int _cursorIndexOfPotentialGain = _cursor.getColumnIndexOrThrow("potentialGain");
          final int _cursorIndexOfBetDate = _cursor.getColumnIndexOrThrow("betDate");
          final int _cursorIndexOfLastEventDate = _cursor.getColumnIndexOrThrow("lastEventDate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfTeams = _cursor.getColumnIndexOrThrow("teams");
          final List<TicketBet> _result = new ArrayList<TicketBet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TicketBet _item;
            final double _tmpBetSum;
            _tmpBetSum = _cursor.getDouble(_cursorIndexOfBetSum);
            final double _tmpPotentialGain;
            _tmpPotentialGain = _cursor.getDouble(_cursorIndexOfPotentialGain);
            final Date _tmpBetDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBetDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBetDate);
            }
            _tmpBetDate = DateConverter.toDate(_tmp);
            final Date _tmpLastEventDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastEventDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastEventDate);
            }
            _tmpLastEventDate = DateConverter.toDate(_tmp_1);
            final State _tmpState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfState);
            }
            _tmpState = StateEnumConverter.toStatus(_tmp_2);
            final String _tmpTeams;
            _tmpTeams = _cursor.getString(_cursorIndexOfTeams);
            _item = new TicketBet(_tmpBetSum,_tmpTeams,_tmpPotentialGain,_tmpBetDate,_tmpLastEventDate,_tmpState);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public LiveData<List<TicketBet>> getUnconfirmedTickets() {
    final String _sql = "SELECT * FROM TicketBet WHERE state == 2 ORDER BY betDate DESC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new ComputableLiveData<List<TicketBet>>(__db.getQueryExecutor()) {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<TicketBet> compute() {
        if (_observer == null) {
          _observer = new InvalidationTracker.Observer("TicketBet") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfBetSum = _cursor.getColumnIndexOrThrow("betSum");
          final int _cursorIndexOfPotentialGain = _cursor.getColumnIndexOrThrow("potentialGain");
          final int _cursorIndexOfBetDate = _cursor.getColumnIndexOrThrow("betDate");
          final int _cursorIndexOfLastEventDate = _cursor.getColumnIndexOrThrow("lastEventDate");
          final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
          final int _cursorIndexOfTeams = _cursor.getColumnIndexOrThrow("teams");
          final List<TicketBet> _result = new ArrayList<TicketBet>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TicketBet _item;
            final double _tmpBetSum;
            _tmpBetSum = _cursor.getDouble(_cursorIndexOfBetSum);
            final double _tmpPotentialGain;
            _tmpPotentialGain = _cursor.getDouble(_cursorIndexOfPotentialGain);
            final Date _tmpBetDate;
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfBetDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfBetDate);
            }
            _tmpBetDate = DateConverter.toDate(_tmp);
            final Date _tmpLastEventDate;
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLastEventDate)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLastEventDate);
            }
            _tmpLastEventDate = DateConverter.toDate(_tmp_1);
            final State _tmpState;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfState);
            }
            _tmpState = StateEnumConverter.toStatus(_tmp_2);
            final String _tmpTeams;
            _tmpTeams = _cursor.getString(_cursorIndexOfTeams);
            _item = new TicketBet(_tmpBetSum,_tmpTeams,_tmpPotentialGain,_tmpBetDate,_tmpLastEventDate,_tmpState);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }

  @Override
  public TicketBet getTicketById(int ticketId) {
    final String _sql = "SELECT * FROM TicketBet WHERE id =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, ticketId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfBetSum = _cursor.getColumnIndexOrThrow("betSum");
      final int _cursorIndexOfPotentialGain = _cursor.getColumnIndexOrThrow("potentialGain");
      final int _cursorIndexOfBetDate = _cursor.getColumnIndexOrThrow("betDate");
      final int _cursorIndexOfLastEventDate = _cursor.getColumnIndexOrThrow("lastEventDate");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfTeams = _cursor.getColumnIndexOrThrow("teams");
      final TicketBet _result;
      // moveToFirst is false on an empty cursor, which is the only path to a null result.
      if(_cursor.moveToFirst()) {
        final double _tmpBetSum;
        _tmpBetSum = _cursor.getDouble(_cursorIndexOfBetSum);
        final double _tmpPotentialGain;
        _tmpPotentialGain = _cursor.getDouble(_cursorIndexOfPotentialGain);
        final Date _tmpBetDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfBetDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfBetDate);
        }
        _tmpBetDate = DateConverter.toDate(_tmp);
        final Date _tmpLastEventDate;
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLastEventDate)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfLastEventDate);
        }
        _tmpLastEventDate = DateConverter.toDate(_tmp_1);
        final State _tmpState;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfState);
        }
        _tmpState = StateEnumConverter.toStatus(_tmp_2);
        final String _tmpTeams;
        _tmpTeams = _cursor.getString(_cursorIndexOfTeams);
        _result = new TicketBet(_tmpBetSum,_tmpTeams,_tmpPotentialGain,_tmpBetDate,_tmpLastEventDate,_tmpState);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released right away because, unlike in the LiveData
      // queries, the statement is used only once.
      _cursor.close();
      _statement.release();
    }
  }
}
