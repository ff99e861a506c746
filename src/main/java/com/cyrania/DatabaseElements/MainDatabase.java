/*
 * Keeps one shared Room database holding the Bet and TicketBet tables and hands out the two DAOs
 * that work on it.
 */
package com.cyrania.DatabaseElements;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

@Database(entities = {Bet.class, TicketBet.class}, version = 1, exportSchema = false)
public abstract class MainDatabase extends RoomDatabase {
    private static MainDatabase instance;
    private static final String DB_NAME = "cyraNia_db";


    // Synchronized so that concurrent first calls cannot build two instances. The application
    // context is used so the static field holds no shorter-lived context.
    public static synchronized MainDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    MainDatabase.class, DB_NAME)
                    .fallbackToDestructiveMigration() // recreate database when the schema changes without a migration
                    .build();
        }
        return instance;
    }


    public abstract BetDao getBetDao();

    public abstract TicketBetDao getTicketBetDao();



}
