/*
 * Starts MainActivity without clearing the first-launch flag, unlike AppTest.startMain, and checks
 * its toolbar, its nine sorts, the list on an empty database, the zero total, the notification
 * channel and the tutorial it starts.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.Activities.MainActivity;
import com.cyrania.Activities.TutorialActivity;
import com.cyrania.SimpleClasses.TicketBet;
import com.cyrania.SimpleClasses.TicketBetBlank;
import com.cyrania.SimpleClasses.TicketBet_Ad;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithToolbarSortsListAndTutorialOnFirstLaunch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter is set after the tickets load, hence the wait.
        waitFor(() -> list.getAdapter() != null);

        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.findViewById(R.id.toolbar).getClass(), Toolbar.class);
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner_sort)).getCount());
        // An empty log shows the closing blank row, after one ad when ads go in the list.
        List<TicketBet> rows = SortTest.rows(list.getAdapter());
        assertTrue(rows.get(rows.size() - 1) instanceof TicketBetBlank);
        assertTrue(rows.size() == 1 || rows.size() == 2 && rows.get(0) instanceof TicketBet_Ad);
        // Only the amount before the first space is compared.
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_totalGain)).getText().toString().split(" ")[0]);
        assertNotNull(activity.getSystemService(NotificationManager.class).getNotificationChannel(MainActivity.CHANNEL_ID));
        // The first-launch flag was never cleared, so the tutorial is started.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }
}
