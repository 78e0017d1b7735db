/*
 * Builds OneSignal open results by hand and passes them to the opened handler MyApplication
 * registered, reached by reflection. It then reads the application's started-activity queue to
 * check that a tap starts SplashScreen in a fresh task and MainActivity on the tab named by the
 * payload's type, and that button actions toast their id.
 */
package com.sydavia.badr.dana.libyaapp;

import android.content.Intent;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OneSignal;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class NotificationOpenedTest extends ServerTest {
    /** Opens a notification through the handler that MyApplication registered with OneSignal. */
    private static void open(JSONObject data, String actionId) throws Exception {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        result.notification = new OSNotification();
        result.notification.payload = new OSNotificationPayload();
        result.notification.payload.additionalData = data;
        result.action = new OSNotificationAction();
        // A null action id stands for a tap on the notification itself; any id, for a button.
        result.action.type = actionId == null ? OSNotificationAction.ActionType.Opened : OSNotificationAction.ActionType.ActionTaken;
        result.action.actionID = actionId;
        // The handler sits in OneSignal's static init builder that MyApplication's init filled, so
        // the builder is read with a null receiver.
        Field builder = OneSignal.class.getDeclaredField("mInitBuilder");
        builder.setAccessible(true);
        Field handler = builder.getType().getDeclaredField("mNotificationOpenedHandler");
        handler.setAccessible(true);
        ((OneSignal.NotificationOpenedHandler) handler.get(builder.get(null))).notificationOpened(result);
    }

    @Test
    public void openedNotificationsStartTheAppOnTheirTab() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        open(new JSONObject().put("type", "1"), null);
        // The most recent start comes first.
        Intent main = app.getNextStartedActivity();
        Intent splash = app.getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), splash.getComponent().getClassName());
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // drops whatever task the app had.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, splash.getFlags());
        // Type "1" maps to LOCAL_ADS, and the activity then fetches only page 1 of category 1.
        assertEquals(MainActivity.LOCAL_ADS, main.getIntExtra("ad_type", 0));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        waitForAds(activity);
        assertEquals("[/admin/api/category/1/ads?page=1]", server.adsRequests.toString());
        assertFalse(activity.findViewById(R.id.localAds).isClickable());

        open(new JSONObject(), "ActionOne");
        // A button press starts SplashScreen alone, with no MainActivity intent after it.
        assertEquals(SplashScreen.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());
        assertEquals("ActionOne Button was pressed", ShadowToast.getTextOfLatestToast());
        // Null additional data still yields the toast.
        open(null, "ActionTwo");
        assertEquals("ActionTwo Button was pressed", ShadowToast.getTextOfLatestToast());
        open(new JSONObject().put("type", ""), null);
        // An empty type gives ad_type 0 rather than an error.
        assertEquals(0, app.getNextStartedActivity().getIntExtra("ad_type", -1));
    }
}
