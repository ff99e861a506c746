/*
 * Schedules one exact wake-up alarm per ticket. scheduleNotification packs the ticket's id, date
 * text and teams into a Bundle and registers a broadcast PendingIntent whose request code is the
 * ticket id. When the alarm fires, onReceive unpacks the same keys and passes them to
 * NotificationReceiver.setNotification. cancelScheduledNotification rebuilds a PendingIntent with
 * the same component and request code, which matches the scheduled one because extras are ignored
 * in matching.
 */
package com.cyrania.Receivers;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import com.cyrania.Activities.MainActivity;
import com.cyrania.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver
{
    public static final String BUNDLE = "Bundle";
    /**
     * The bundle keys are private, so only scheduleNotification writes them and only onReceive
     * reads them.
     */
    private static final String KEY_TICKETID = "TicketID";
    private static final String KEY_TICKETDATE = "TicketDate";
    private static final String KEY_TICKETTEAMS = "TicketTeams";

    @TargetApi(Build.VERSION_CODES.O)
    public static void scheduleNotification(Context context, Date ticketDate, String ticketTeams,
                                            Date dateToSet, int ticketId, String messageToShow)
    {
        DateFormat dateFormat = DateFormat.getDateInstance();
        Calendar calendar = Calendar.getInstance();
        // Keeps the day and the minutes, seconds and milliseconds of dateToSet, but sets the
        // 12-hour clock to 10 PM. For example, 09:15:30 becomes 22:15:30 on that day.
        calendar.setTime(dateToSet);
        calendar.set(Calendar.AM_PM, Calendar.PM);
        calendar.set(Calendar.HOUR, 10);

        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TICKETID, ticketId);
        // The ticket date travels as text in the default locale's date style, ready to be shown as
        // is in the notification.
        bundle.putString(KEY_TICKETDATE, dateFormat.format(ticketDate));
        bundle.putString(KEY_TICKETTEAMS, ticketTeams);

        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        notificationIntent.putExtra(BUNDLE, bundle);
        notificationIntent
                .putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName());
        notificationIntent
                .putExtra("android.provider.extra.CHANNEL_ID", MainActivity.CHANNEL_ID);

        // Using the ticket id as request code gives each ticket its own PendingIntent, so
        // scheduling another ticket does not touch this one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, ticketId,
                notificationIntent, 0);

        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // This getBroadcast matches the one above, and FLAG_UPDATE_CURRENT refreshes its extras
        // with this bundle. The exact alarm set next uses that same PendingIntent, so it replaces
        // this alarm rather than adding a second one.
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                PendingIntent.getBroadcast(context, ticketId, notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));

        // setExactAndAllowWhileIdle exists from API 23 and can fire during Doze; older versions
        // use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            manager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        }
        else
        {
            manager.setExact(AlarmManager.RTC_WAKEUP,
                    calendar.getTimeInMillis(), pendingIntent);
        }

        // The toast shows only the alarm's date, formatted without the time.
        Toast.makeText(context, messageToShow + "\n" + context.getString(R.string.alarmScheduled) +
                " " + dateFormat.format(calendar.getTime()), Toast.LENGTH_LONG).show();
    }

    public static void cancelScheduledNotification(Context context, int ticketId)
    {
        Intent notificationIntent = new Intent(context, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast
                (context, ticketId, notificationIntent, 0);
        pendingIntent.cancel();
    }

    @Override
    public void onReceive(Context context, Intent intent){
        // Broadcasts without the bundle from scheduleNotification are ignored.
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        if(bundle != null)
        {
            int ticketId = bundle.getInt(KEY_TICKETID, -1);
            String ticketDate = bundle.getString(KEY_TICKETDATE, "");
            String ticketTeams = bundle.getString(KEY_TICKETTEAMS, "");
            if(ticketTeams != "")
            {
                // Each newline becomes ", ", and then two characters are cut from the end. This
                // strips a trailing separator when the text ends with a newline: "A - B\nC - D\n"
                // gives "A - B, C - D".
                ticketTeams = removeLastChar(ticketTeams.replace("\n", ", "));
                ticketTeams = removeLastChar(ticketTeams);
            }

            // The notification is posted only if both the id and the date arrived; -1 and "" are
            // the defaults for missing keys.
            if(ticketId != -1 && !ticketDate.equals(""))
            {
                NotificationReceiver.setNotification(context, ticketId, ticketDate, ticketTeams);
            }
        }
    }

    /**
     * Null or empty input comes back unchanged; otherwise the last character is dropped, so "ab"
     * gives "a".
     */
    public String removeLastChar(String s) {
        return (s == null || s.length() == 0)
                ? s
                : (s.substring(0, s.length() - 1));

    }
}
