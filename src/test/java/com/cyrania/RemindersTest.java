/*
 * Saves tickets through DatabaseRepository and checks the reminder alarm, found by ticket id
 * through AppTest.alarmOf. Alarms and notification answers are delivered by calling AlarmReceiver
 * and NotificationReceiver directly with the intents saved in their PendingIntents, and the
 * tickets' states are read back once the worker has written them.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import com.cyrania.Activities.MainActivity;
import com.cyrania.DatabaseElements.DatabaseRepository;
import com.cyrania.Enumerations.State;
import com.cyrania.Receivers.AlarmReceiver;
import com.cyrania.Receivers.NotificationReceiver;
import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/** The reminder: scheduled on save, posted by the alarm, answered from the notification. */
public class RemindersTest extends AppTest {

    private final NotificationManager notifications = context.getSystemService(NotificationManager.class);

    /** Midnight of the day that is the given number of days from today. */
    private static Date day(int fromToday) {
        // Today's date in the default time zone moved by the given days, then set to 00:00:00.000;
        // day(1) is tomorrow's midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private static long at22(Date day) {
        // Adds 22 × 3600 × 1000 = 79,200,000 ms to the day's start.
        return day.getTime() + 22 * 3600 * 1000L;
    }

    /** Saves a ticket as the add screen does and returns its id once the save has finished. */
    private int save(Date event) {
        int before = number("SELECT COUNT(*) FROM TicketBet");
        // Cleared so the wait below sees the toast of this save, which appears once the save has
        // ended.
        ShadowToast.reset();
        new DatabaseRepository(context).insertTicketAndBets(context,
                new TicketBet(10, "A - B\n", 15, new Date(), event, State.WAITING), new ArrayList<>(Arrays.asList(new Bet("Tennis", "A", "B", 1.5))));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(before + 1, number("SELECT COUNT(*) FROM TicketBet"));
        // The ticket just saved has the highest id.
        return number("SELECT MAX(id) FROM TicketBet");
    }

    @Test
    public void savingSchedules22hOnTheEventDayOnlyWhenItIsTodayOrLaterAndRemindersAreOn() {
        int tomorrow = save(day(1));
        assertEquals(at22(day(1)), alarmOf(tomorrow).getTriggerAtMs());
        // When a reminder is set, the toast has a second line, alarmScheduled, under ticket_added.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(context.getString(R.string.ticket_added) + "\n" + context.getString(R.string.alarmScheduled)));
        int today = save(day(0));
        assertEquals(at22(day(0)), alarmOf(today).getTriggerAtMs());

        // An event day already past gets no alarm, and the toast has ticket_added alone.
        int yesterday = save(day(-1));
        assertNull(alarmOf(yesterday));
        assertEquals(context.getString(R.string.ticket_added), ShadowToast.getTextOfLatestToast());

        // Reminders are switched off through the NotificationKey flag in the CurrentUser
        // preferences.
        context.getSharedPreferences("CurrentUser", 0).edit().putBoolean("NotificationKey", false).commit();
        int off = save(day(1));
        assertNull(alarmOf(off));
        assertEquals(context.getString(R.string.ticket_added), ShadowToast.getTextOfLatestToast());

        // An update that moves the event into the past cancels the reminder.
        TicketBet ticket = onWorker(() -> db().getTicketBetDao().getTicketById(tomorrow));
        ticket.setLastEventDate(day(-2));
        new DatabaseRepository(context).updateTicket(ticket, context);
        waitFor(() -> alarmOf(tomorrow) == null);
    }

    private static Intent deliveredBy(PendingIntent pendingIntent) {
        // Robolectric's shadow gives back the intent a PendingIntent would deliver.
        return shadowOf(pendingIntent).getSavedIntent();
    }

    @Test
    public void theAlarmPostsTheNotificationAndItsAnswersSetTheTicketsState() {
        Date event = day(1);
        int first = insert(new TicketBet(10, "A - B\nC - D\n", 30, day(-3), event, State.WAITING));
        int second = insert(new TicketBet(10, "E - F\n", 30, day(-3), event, State.WAITING));
        // Each reminder is scheduled under its own ticket id, with the same event date for both.
        AlarmReceiver.scheduleNotification(context, day(-3), "A - B\nC - D\n", event, first, "");
        AlarmReceiver.scheduleNotification(context, day(-3), "E - F\n", event, second, "");
        new AlarmReceiver().onReceive(context, deliveredBy(alarmOf(first).operation));
        new AlarmReceiver().onReceive(context, deliveredBy(alarmOf(second).operation));

        // The notification id is the ticket id.
        Notification notification = shadowOf(notifications).getNotification(first);
        assertEquals(context.getString(R.string.notificationTitle), shadowOf(notification).getContentTitle());
        String date = java.text.DateFormat.getDateInstance().format(day(-3));
        // The bet date is formatted with the default date format, and the teams' line breaks
        // become commas with the last one dropped, so the two lines read "A - B, C - D".
        assertEquals(context.getString(R.string.notificationContentBeginning) + " " + date + " " + context.getString(R.string.notificationContentMiddle)
                + " A - B, C - D " + context.getString(R.string.notificationContentEnd), shadowOf(notification).getBigText());
        assertEquals(MainActivity.class.getName(), deliveredBy(notification.contentIntent).getComponent().getClassName());
        assertEquals(context.getString(R.string.yes), notification.actions[0].title);
        assertEquals(context.getString(R.string.no), notification.actions[1].title);

        // Each notification's answer goes to its own ticket.
        new NotificationReceiver().onReceive(context, deliveredBy(notification.actions[0].actionIntent));
        // Yes on the first notification sets WON; the state is written off the main thread, hence
        // the wait.
        waitFor(() -> allTickets().get(0).getState() == State.WON);
        assertEquals(State.WAITING, allTickets().get(1).getState());
        assertEquals(context.getString(R.string.notificationUpdate), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(notifications).getNotification(first));

        // No on the second notification sets LOST, after which neither notification remains.
        new NotificationReceiver().onReceive(context, deliveredBy(shadowOf(notifications).getNotification(second).actions[1].actionIntent));
        waitFor(() -> allTickets().get(1).getState() == State.LOST);
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void anAlarmWithoutIdOrDatePostsNothing() {
        // Each bundle lacks one of the two extras the receiver reads, TicketID or TicketDate.
        Bundle noId = new Bundle();
        noId.putString("TicketDate", "Mar 4, 2026");
        Bundle noDate = new Bundle();
        noDate.putInt("TicketID", 3);
        for (Bundle bundle : Arrays.asList(noId, noDate))
            new AlarmReceiver().onReceive(context, new Intent(context, AlarmReceiver.class).putExtra(AlarmReceiver.BUNDLE, bundle));
        assertEquals(0, shadowOf(notifications).size());
    }
}
