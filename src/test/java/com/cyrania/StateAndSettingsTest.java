/*
 * Checks, under Robolectric, two flows: a ticket's state button in MainActivity's list and the
 * notification switch on the settings screen. In the first, one ticket goes WAITING, then WON,
 * then LOST, then WAITING again through ChangeStatePopUp. Each step checks the stored state, the
 * button's colour and which pop-up buttons show. The reminder scheduled for the ticket must be
 * gone once it is decided. In the second, the switch is read from the "CurrentUser" preferences,
 * flipped twice, and checked in those preferences after each stop.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.Activities.ChangeStatePopUp;
import com.cyrania.Activities.MainActivity;
import com.cyrania.Activities.PreferencesActivity;
import com.cyrania.Enumerations.State;
import com.cyrania.Receivers.AlarmReceiver;
import com.cyrania.SimpleClasses.TicketBet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** A ticket's state and the notification setting. */
public class StateAndSettingsTest extends AppTest {

    /**
     * Waits until the list has drawn at least one row, then returns the first row's state button;
     * the state test inserts only one ticket, so row 0 is that ticket. It is looked up again at
     * each step rather than kept.
     */
    private static View stateButton(MainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getChildCount() > 0);
        return list.getChildAt(0).findViewById(R.id.btn_state);
    }

    /**
     * Throws ClassCastException unless the background is a plain ColorDrawable, so it only fits a
     * view whose background is set as a single colour.
     */
    private static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** Opens the pop-up the list started, checks which buttons show, and presses one. */
    private void choose(State current, int button) {
        // The click before this call must already have started the pop-up. Each assertion demands
        // that the button for the current state is GONE and the other two are not; for WAITING,
        // only btn_WAITING is gone.
        ChangeStatePopUp popUp = started(ChangeStatePopUp.class);
        assertEquals(current == State.WON, popUp.findViewById(R.id.btn_WON).getVisibility() == View.GONE);
        assertEquals(current == State.LOST, popUp.findViewById(R.id.btn_LOST).getVisibility() == View.GONE);
        assertEquals(current == State.WAITING, popUp.findViewById(R.id.btn_WAITING).getVisibility() == View.GONE);
        popUp.findViewById(button).performClick();
        // Pressing any choice must close the pop-up.
        assertTrue(popUp.isFinishing());
    }

    @Test
    public void changingTheStateWritesItRecoloursTheListAndCancelsTheReminder() {
        Date now = new Date();
        int id = insert(new TicketBet(10, "A - B\n", 25, now, now, State.WAITING));
        AlarmReceiver.scheduleNotification(context, now, "A - B\n", now, id, "");
        MainActivity activity = startMain();
        View button = stateButton(activity);
        // An undecided ticket shows "?", and performLongClick returns false because nothing
        // consumes the long press.
        assertEquals("?", ((android.widget.Button) button).getText().toString());
        assertFalse(button.performLongClick());

        button.performClick();
        choose(State.WAITING, R.id.btn_WON);
        // The stored state and the recoloured row are polled with waitFor rather than asserted at
        // once.
        waitFor(() -> allTickets().get(0).getState() == State.WON);
        int green = activity.getResources().getColor(R.color.colorGreenWin);
        waitFor(() -> colour(stateButton(activity)) == green);
        assertNull(alarmOf(id));

        // A decided ticket reopens the pop-up on a long press only.
        assertFalse(stateButton(activity).performClick());
        stateButton(activity).performLongClick();
        choose(State.WON, R.id.btn_LOST);
        int red = activity.getResources().getColor(R.color.colorRedLost);
        waitFor(() -> colour(stateButton(activity)) == red);
        assertEquals(State.LOST, allTickets().get(0).getState());

        stateButton(activity).performLongClick();
        choose(State.LOST, R.id.btn_WAITING);
        waitFor(() -> allTickets().get(0).getState() == State.WAITING);
    }

    @Test
    public void settingsRestoreTheSwitchSaveItOnStopAndToastItsText() {
        MainActivity main = startMain();
        // The setting is committed as false before settings opens, so the switch must start
        // unchecked; mode 0 is MODE_PRIVATE.
        context.getSharedPreferences("CurrentUser", 0).edit().putBoolean(PreferencesActivity.NOTIFICATION_KEY, false).commit();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PreferencesActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the intent the menu produced; setup runs create, start and resume.
        ActivityController<PreferencesActivity> controller = Robolectric.buildActivity(PreferencesActivity.class, intent).setup();
        Switch notificationSwitch = controller.get().findViewById(R.id.notification_switch);
        assertFalse(notificationSwitch.isChecked());
        notificationSwitch.performClick();
        assertEquals(context.getString(R.string.notifications_on), ShadowToast.getTextOfLatestToast());
        // The preference is read only after pause and stop, and the test expects the switch's
        // value to be written by then.
        controller.pause().stop();
        assertTrue(context.getSharedPreferences("CurrentUser", 0).getBoolean(PreferencesActivity.NOTIFICATION_KEY, false));

        // The same activity and switch are restarted, so the second click turns the setting from
        // on back to off.
        controller.restart().resume();
        notificationSwitch.performClick();
        assertEquals(context.getString(R.string.notifications_off), ShadowToast.getTextOfLatestToast());
        controller.pause().stop();
        assertFalse(context.getSharedPreferences("CurrentUser", 0).getBoolean(PreferencesActivity.NOTIFICATION_KEY, true));
    }
}
