package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.cyrania.Activities.MainActivity;
import com.cyrania.DatabaseElements.MainDatabase;
import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Base of the tests: Room on a worker thread, a bounded wait on the main looper, a fresh database per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    protected final Context context = RuntimeEnvironment.getApplication();

    /** Idles the main looper until the condition holds, for 10 seconds at most. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs a database call on a worker thread, since Room refuses the main thread. */
    protected static <T> T onWorker(Callable<T> call) {
        try {
            return WORKER.submit(call).get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** MainActivity started after its first launch, so that it opens no tutorial. */
    protected MainActivity startMain() {
        context.getSharedPreferences("CurrentUser", 0).edit().putBoolean(MainActivity.FIRST_TIME_LAUNCH, false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity that the application context started last, taken through its start. */
    protected <T extends Activity> T started(Class<T> type) {
        Intent intent = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The live alarm of a ticket, or null. */
    protected ScheduledAlarm alarmOf(int ticketId) {
        for (ScheduledAlarm alarm : shadowOf(context.getSystemService(AlarmManager.class)).getScheduledAlarms())
            if (shadowOf(alarm.operation).getRequestCode() == ticketId && !shadowOf(alarm.operation).isCanceled())
                return alarm;
        return null;
    }

    protected MainDatabase db() {
        return MainDatabase.getInstance(context);
    }

    protected List<TicketBet> allTickets() {
        return onWorker(() -> {
            List<TicketBet> list = new ArrayList<>();
            try (Cursor cursor = db().query("SELECT id FROM TicketBet ORDER BY id", null)) {
                while (cursor.moveToNext()) list.add(db().getTicketBetDao().getTicketById(cursor.getInt(0)));
            }
            return list;
        });
    }

    /** The first column of the first row of a query, such as a count. */
    protected int number(String sql) {
        return onWorker(() -> {
            try (Cursor cursor = db().query(sql, null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    /** Stores a ticket and its bets straight through the DAOs and returns its id. */
    protected int insert(TicketBet ticket, Bet... bets) {
        return onWorker(() -> {
            int id = db().getTicketBetDao().insertTicketBet(ticket).intValue();
            for (Bet bet : bets) {
                bet.setTicket_id(id);
                db().getBetDao().insertBet(bet);
            }
            return id;
        });
    }

    @After
    public void closeDatabase() throws Exception {
        Field field = MainDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        MainDatabase instance = (MainDatabase) field.get(null);
        if (instance != null) instance.close();
        field.set(null, null);
    }
}
