/*
 * Robolectric tests of MainActivity's navigation drawer, opened through the toolbar's toggle
 * button and awaited by stepping the drawer's slide by hand. They check that three drawer entries
 * each start their screen and close the drawer, and that a selected item or a back press closes an
 * open drawer before back can finish the activity.
 */
package com.sydavia.badr.dana.libyaapp;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends ServerTest {
    /** Waits for the drawer to slide, running the scroll steps that drawing runs on a device. */
    private static void waitForDrawer(DrawerLayout drawer, boolean open) throws InterruptedException {
        // computeScroll advances the slide one step per poll; both checks must match because a
        // closing drawer stops counting as open before it leaves the screen.
        waitFor(() -> {
            drawer.computeScroll();
            return drawer.isDrawerOpen(GravityCompat.START) == open && drawer.isDrawerVisible(GravityCompat.START) == open;
        });
    }

    private static void openWithToggle(MainActivity activity) throws InterruptedException {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toggle is found by type, as the toolbar's ImageButton child, and clicking it opens
        // the drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        waitForDrawer(activity.findViewById(R.id.drawer_layout), true);
    }

    @Test
    public void entriesOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity activity = start(0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // The rate-app entry is hidden, so only three entries are tested.
        assertEquals(View.GONE, activity.findViewById(R.id.rateAppLinear).getVisibility());
        int[] entries = {R.id.aboutUsLinear, R.id.contactUsLinear, R.id.advWithUsLinear};
        Class<?>[] screens = {AboutUsActivity.class, ContactUsActivity.class, AdWithUs.class};
        int[] titles = {R.string.about_us, R.string.contact_us, R.string.adv_with_us};
        for (int i = 0; i < entries.length; i++) {
            openWithToggle(activity);
            activity.findViewById(entries[i]).performClick();
            waitForDrawer(drawer, false);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            // Each screen is built from the started intent; the first child of its content view is
            // its title, compared with the entry's string.
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) screens[i], started).setup().get();
            TextView title = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
            assertEquals(activity.getString(titles[i]), title.getText().toString());
        }
    }

    @Test
    public void itemSelectionAndBackCloseTheDrawerFirst() throws Exception {
        MainActivity activity = start(0);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        openWithToggle(activity);
        // An empty RoboMenuItem is enough: selection returns true and closes the drawer whatever
        // the item.
        assertTrue(activity.onNavigationItemSelected(new RoboMenuItem()));
        waitForDrawer(drawer, false);

        openWithToggle(activity);
        activity.onBackPressed();
        waitForDrawer(drawer, false);
        // The first back press only closes the drawer; the second finishes the activity.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
