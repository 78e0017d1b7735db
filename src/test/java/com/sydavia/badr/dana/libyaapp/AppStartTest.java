package com.sydavia.badr.dana.libyaapp;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sydavia.badr.dana.libyaapp.notifications.MyApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import adsserver.AdsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, from the manifest's launcher, and prints what the main screen
 * lists. This is also the README's start command.
 */
public class AppStartTest extends ServerTest {
    @Test
    public void launcherOpensMainActivityListingTradeAds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitForAds(main);

        System.out.println("MainActivity lists:");
        for (View row : rows(main)) {
            System.out.println("  " + ((TextView) row.findViewById(R.id.row_adName)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.row_tvTime)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.row_tvDetails)).getText().toString().replace('\n', ' '));
        }
        // Page 1 shows its end on the screen, so the list's scroll listener fetches page 2 too.
        assertEquals("[/admin/api/category/2/ads?page=1, /admin/api/category/2/ads?page=2]", server.adsRequests.toString());
        assertEquals(2 * AdsServer.PAGE_SIZE, rows(main).size());
    }
}
