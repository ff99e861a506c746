/*
 * Shows a reminder notification for a ticket with yes and no buttons and saves the answer as the
 * ticket's state. setNotification is called from AlarmReceiver and builds one broadcast
 * PendingIntent per button. Each carries a Bundle with the ticket id and the int form of WON or
 * LOST. Tapping a button delivers that bundle to onReceive. onReceive maps the int back with
 * State.toState, saves it through DatabaseRepository and removes the notification posted under the
 * ticket id.
 */
package com.cyrania.Receivers;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.cyrania.Activities.MainActivity;
import com.cyrania.DatabaseElements.DatabaseRepository;
import com.cyrania.Enumerations.State;
import com.cyrania.R;

public class NotificationReceiver extends BroadcastReceiver
{
    public static final String BUNDLE = "Bundle";
    /**
     * setNotification writes these keys and onReceive reads them; NOTIFICATION_UPDATE_TICKET_STATE
     * holds 0 for yes and 1 for no.
     */
    public static final String NOTIFICATION_UPDATE_TICKET_STATE = "UpdateTicketState";
    private static final String KEY_TICKETID = "TicketID";
    private static final String CUSTOM_INTENT = "CustomIntent";

    //Mettre à jour un ticket lorsqu'on clique sur un bouton de la notification
    private static void updateTicketStateByNotification(Context context, int ticketId, State state)
    {
        // A repository is created for each update, and the toast is shown right after
        // updateTicketState returns.
        DatabaseRepository databaseRepository = new DatabaseRepository(context);
        databaseRepository.updateTicketState(context, ticketId, state);
        Toast.makeText(context, context.getString(R.string.notificationUpdate), Toast.LENGTH_LONG).show();
    }

    public static void setNotification(Context context, int id, String date, String teams)
    {
        // The two bundles differ only in the state value: WON gives 0 and LOST gives 1.
        Bundle wonBundle = new Bundle();
        wonBundle.putInt(KEY_TICKETID, id);
        wonBundle.putInt(NOTIFICATION_UPDATE_TICKET_STATE, State.toInteger(State.WON));
        Bundle lostBundle = new Bundle();
        lostBundle.putInt(KEY_TICKETID, id);
        lostBundle.putInt(NOTIFICATION_UPDATE_TICKET_STATE, State.toInteger(State.LOST));

        Intent intent = new Intent(context, MainActivity.class); //Redirige sur l'activité principale une fois la notification cliqué
        // NEW_TASK is needed to start an activity from a receiver context. CLEAR_TASK replaces the
        // app's existing task, so MainActivity opens fresh with the notification extra.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(MainActivity.COMING_FROM_NOTIFICATION_INTENT, true);
        // Request code 0 is shared by every ticket's content intent, and its extras are the same
        // for all tickets.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent broadcastedIntentWon = new Intent(context, NotificationReceiver.class);
        broadcastedIntentWon.setAction(CUSTOM_INTENT);
        broadcastedIntentWon.putExtra(BUNDLE, wonBundle);
        broadcastedIntentWon.setClass(context, NotificationReceiver.class);
        // The won and lost intents differ only by extras, which matching ignores. Request codes
        // made from the ticket id keep them distinct PendingIntents, per answer and per ticket.
        PendingIntent pendingIntentWonClick = PendingIntent.getBroadcast
                (context, 2 * id, broadcastedIntentWon, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent broadcastedIntentLost = new Intent(context, NotificationReceiver.class);
        broadcastedIntentLost.setAction(CUSTOM_INTENT);
        broadcastedIntentLost.putExtra(BUNDLE, lostBundle);
        broadcastedIntentLost.setClass(context, NotificationReceiver.class);
        // For example, ticket 7 gets request codes 14 for yes and 15 for no, and ticket 8 gets 16
        // and 17, so no two codes collide.
        PendingIntent pendingIntentLostClick = PendingIntent.getBroadcast
                (context, 2 * id + 1, broadcastedIntentLost, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // With teams, the text joins beginning, date, middle, teams and end with spaces. An empty
        // teams string leaves out the middle part and the teams.
        String content = !"".equals(teams) ? context.getString(R.string.notificationContentBeginning) + " " + date + " " +
                context.getString(R.string.notificationContentMiddle) + " " + teams + " " +
                        context.getString(R.string.notificationContentEnd) :
                context.getString(R.string.notificationContentBeginning) + " " + date + " " +
                        context.getString(R.string.notificationContentEnd);

        // BigTextStyle lets the long text wrap past one line. Auto-cancel clears the notification
        // only when its body is tapped; button taps rely on the cancel in onReceive.
        Notification notification = new NotificationCompat.Builder(context, MainActivity.CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(context.getString(R.string.notificationTitle))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(content))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .addAction(R.drawable.rectangle_box, context.getString(R.string.yes), pendingIntentWonClick)
                .addAction(R.drawable.rectangle_box, context.getString(R.string.no), pendingIntentLostClick)
                .build();

        // Posting under the ticket id means a later reminder for the same ticket replaces this
        // one, and onReceive can remove it by that id.
        notificationManager.notify(id, notification);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getBundleExtra(BUNDLE);
        if(bundle != null)
        {
            int ticketId = bundle.getInt(KEY_TICKETID, -1);
            int buttonClickedId = bundle.getInt(NOTIFICATION_UPDATE_TICKET_STATE, -1);

            // Both keys must be present; the button value then maps back, so 0 saves WON and 1
            // saves LOST.
            if(ticketId != -1 && buttonClickedId != -1)
            {
                updateTicketStateByNotification(context, ticketId, State.toState(buttonClickedId));
            }

            NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
            // The cancel runs even when the update was skipped; a missing id cancels id -1.
            notificationManager.cancel(ticketId);
        }
    }
}
