/*
 * Builds and opens the SQLite database behind MainDatabase with Room. createOpenHelper wires a
 * RoomOpenHelper delegate that creates the Bet and TicketBet tables, checks their shape after a
 * migration, and turns on foreign keys on every open. The invalidation tracker watches those same
 * two tables, and clearAllTables empties both inside one transaction. The two DAO getters build
 * their implementations lazily on this instance, so each one is created at most once.
 */
package com.cyrania.DatabaseElements;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings("unchecked")
public final class MainDatabase_Impl extends MainDatabase {
  /**
   * Cached DAO. It is volatile so that the unlocked null check in getBetDao sees a fully built
   * instance published by another thread.
   */
  private volatile BetDao _betDao;

  private volatile TicketBetDao _ticketBetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate version 1 and the first hash must match what createAllTables writes into
    // room_master_table, because Room compares the stored hash on open to detect a schema that
    // differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Each Bet row points at a TicketBet through ticket_id. ON DELETE CASCADE removes a
        // ticket's bets along with the ticket, but only while foreign_keys is ON, which onOpen
        // sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ticket_id` INTEGER NOT NULL, `sport` TEXT, `team1` TEXT, `team2` TEXT, `odds` REAL NOT NULL, FOREIGN KEY(`ticket_id`) REFERENCES `TicketBet`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexing ticket_id spares lookups of a ticket's bets, and cascade deletes, from scanning
        // the whole Bet table.
        _db.execSQL("CREATE  INDEX `index_Bet_ticket_id` ON `Bet` (`ticket_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TicketBet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `betSum` REAL NOT NULL, `potentialGain` REAL NOT NULL, `betDate` INTEGER, `lastEventDate` INTEGER, `state` INTEGER, `teams` TEXT)");
        // This table holds a single row, with id 42, that stores the schema hash checked on later
        // opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"07ffd71c5d3f7bf1a85800a3038a9f43\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the child table Bet before TicketBet, the parent it references.
        _db.execSQL("DROP TABLE IF EXISTS `Bet`");
        _db.execSQL("DROP TABLE IF EXISTS `TicketBet`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks registered by the app run after the tables exist. The null check covers the
        // case where none were registered.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps this connection as the active one before the invalidation tracker is initialized
        // on it.
        mDatabase = _db;
        // SQLite leaves foreign key enforcement off on each new connection, so it must be enabled
        // on every open for the cascade to work.
        _db.execSQL("PRAGMA foreign_keys = ON");
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Rebuilds the expected columns, types, NOT NULL flags, foreign keys and indices of each
        // table and compares them with what TableInfo.read finds on disk. Any mismatch aborts and
        // reports both descriptions. The last Column argument is the primary key position: 1 for
        // id and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsBet = new HashMap<String, TableInfo.Column>(6);
        _columnsBet.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsBet.put("ticket_id", new TableInfo.Column("ticket_id", "INTEGER", true, 0));
        _columnsBet.put("sport", new TableInfo.Column("sport", "TEXT", false, 0));
        _columnsBet.put("team1", new TableInfo.Column("team1", "TEXT", false, 0));
        _columnsBet.put("team2", new TableInfo.Column("team2", "TEXT", false, 0));
        _columnsBet.put("odds", new TableInfo.Column("odds", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBet = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are the target table, the on-delete action, the on-update action, then the
        // child and parent column lists, matching the CREATE TABLE statement above.
        _foreignKeysBet.add(new TableInfo.ForeignKey("TicketBet", "CASCADE", "NO ACTION", Arrays.asList("ticket_id"), Arrays.asList("id")));
        final HashSet<TableInfo.Index> _indicesBet = new HashSet<TableInfo.Index>(1);
        _indicesBet.add(new TableInfo.Index("index_Bet_ticket_id", false, Arrays.asList("ticket_id")));
        final TableInfo _infoBet = new TableInfo("Bet", _columnsBet, _foreignKeysBet, _indicesBet);
        final TableInfo _existingBet = TableInfo.read(_db, "Bet");
        if (! _infoBet.equals(_existingBet)) {
          throw new IllegalStateException("Migration didn't properly handle Bet(com.cyrania.SimpleClasses.Bet).\n"
                  + " Expected:\n" + _infoBet + "\n"
                  + " Found:\n" + _existingBet);
        }
        final HashMap<String, TableInfo.Column> _columnsTicketBet = new HashMap<String, TableInfo.Column>(7);
        _columnsTicketBet.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsTicketBet.put("betSum", new TableInfo.Column("betSum", "REAL", true, 0));
        _columnsTicketBet.put("potentialGain", new TableInfo.Column("potentialGain", "REAL", true, 0));
        _columnsTicketBet.put("betDate", new TableInfo.Column("betDate", "INTEGER", false, 0));
        _columnsTicketBet.put("lastEventDate", new TableInfo.Column("lastEventDate", "INTEGER", false, 0));
        _columnsTicketBet.put("state", new TableInfo.Column("state", "INTEGER", false, 0));
        _columnsTicketBet.put("teams", new TableInfo.Column("teams", "TEXT", false, 0));
        // TicketBet has no foreign keys or indices, so it is compared against empty sets.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicketBet = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicketBet = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicketBet = new TableInfo("TicketBet", _columnsTicketBet, _foreignKeysTicketBet, _indicesTicketBet);
        final TableInfo _existingTicketBet = TableInfo.read(_db, "TicketBet");
        if (! _infoTicketBet.equals(_existingTicketBet)) {
          throw new IllegalStateException("Migration didn't properly handle TicketBet(com.cyrania.SimpleClasses.TicketBet).\n"
                  + " Expected:\n" + _infoTicketBet + "\n"
                  + " Found:\n" + _existingTicketBet);
        }
      }
    }, "07ffd71c5d3f7bf1a85800a3038a9f43", "444430f5ce52ddb06be3915bced3b182");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration creates the helper, using the database file name
    // and the callback built above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Changes to these tables are what make the LiveData queries refresh.
    return new InvalidationTracker(this, "Bet","TicketBet");
  }

  @Override
  public void clearAllTables() {
    // The deletes, checkpoint and VACUUM block, so this must run off the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Deferring the checks lets both tables be emptied without an interim constraint failure.
        // The checks then run at commit, when both tables are already empty.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      // Deletes the child Bet rows first, then their parent tickets.
      _db.execSQL("DELETE FROM `Bet`");
      _db.execSQL("DELETE FROM `TicketBet`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block always ends the transaction and restores foreign keys. If a delete
      // throws, setTransactionSuccessful has not run, so the deletes roll back.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // A full WAL checkpoint writes the deleted pages into the main file before VACUUM shrinks
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public BetDao getBetDao() {
    // Double-checked locking: the fast path reads the volatile field without a lock. The
    // synchronized block checks again so that two threads never each create a BetDao_Impl.
    if (_betDao != null) {
      return _betDao;
    } else {
      synchronized(this) {
        if(_betDao == null) {
          _betDao = new BetDao_Impl(this);
        }
        return _betDao;
      }
    }
  }

  @Override
  public TicketBetDao getTicketBetDao() {
    // Uses the same lazy, locked creation as getBetDao.
    if (_ticketBetDao != null) {
      return _ticketBetDao;
    } else {
      synchronized(this) {
        if(_ticketBetDao == null) {
          _ticketBetDao = new TicketBetDao_Impl(this);
        }
        return _ticketBetDao;
      }
    }
  }
}
