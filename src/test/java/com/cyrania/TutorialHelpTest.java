/*
 * Checks the tutorial pager and the menu entries for the tutorial and help screens. The tutorial
 * has 13 slides. Previous is INVISIBLE on slide 0 and VISIBLE after one press of next, which also
 * colours that slide's dot in the lost red. On the last slide, next reads as the finish label and
 * starts MainActivity. The menu test checks which activity each item starts, then opens help on
 * its own to check its title and that up navigation closes it.
 */
package com.cyrania;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.cyrania.Activities.HelpActivity;
import com.cyrania.Activities.MainActivity;
import com.cyrania.Activities.TutorialActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The tutorial and the help screen. */
public class TutorialHelpTest extends AppTest {

    @Test
    public void nextPreviousAndFinishOnTheLastSlide() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        Button next = activity.findViewById(R.id.btn_next);
        Button previous = activity.findViewById(R.id.btn_previous);
        LinearLayout dots = activity.findViewById(R.id.dotsLayout);
        // Thirteen pages means indexes 0 to 12.
        assertEquals(13, pager.getAdapter().getCount());
        assertEquals(View.INVISIBLE, previous.getVisibility());

        next.performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        // After one press of next the current page is 1, so dot 1 is the one expected in red.
        assertEquals(activity.getResources().getColor(R.color.colorRedLost), ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        previous.performClick();
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, previous.getVisibility());

        // Twelve presses from page 0 reach page 12, the last, where there is still one dot per
        // page.
        for (int i = 0; i < 12; i++) next.performClick();
        assertEquals(12, pager.getCurrentItem());
        assertEquals(activity.getString(R.string.tuto_buttonFinish), next.getText().toString());
        assertEquals(13, dots.getChildCount());
        // A press on the last page starts MainActivity instead of paging further.
        next.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuOpensTutorialAndHelp() {
        MainActivity activity = startMain();
        // Nothing is queued before a menu item is used, so each following getNextStartedActivity
        // reads only the intent of the item just clicked.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.button_tutorial);
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.button_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Help is built directly without the recorded intent, which only its class name was
        // checked against.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        assertEquals(help.getString(R.string.title_activity_help), help.getSupportActionBar().getTitle());
        // Up navigation must finish the help screen.
        help.onSupportNavigateUp();
        assertTrue(help.isFinishing());
    }
}
