package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.Activities.MainActivity;
import com.cyrania.Activities.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTest {

    @Test
    public void startsWithToolbarSortsListAndTutorialOnFirstLaunch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter() != null);

        assertNotNull(activity.getSupportActionBar());
        assertEquals(activity.findViewById(R.id.toolbar).getClass(), Toolbar.class);
        assertEquals(9, ((Spinner) activity.findViewById(R.id.spinner_sort)).getCount());
        // An empty log still closes with the blank row, after an ad when ads go in the list.
        int items = list.getAdapter().getItemCount();
        assertEquals(activity.findViewById(R.id.adView).getVisibility() == android.view.View.GONE ? 2 : 1, items);
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.tv_totalGain)).getText().toString().split(" ")[0]);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), next.getComponent().getClassName());
    }
}
