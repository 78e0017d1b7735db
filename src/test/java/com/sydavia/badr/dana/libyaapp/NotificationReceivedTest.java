/*
 * Checks that pushes handed to the app's extender service are posted with the app's notification
 * icon and the push's alert as text, and that each push adds one to the count in the
 * notifications_count preferences. Pushes reach the service by calling OneSignal's private
 * onHandleWork through reflection.
 */
package com.sydavia.badr.dana.libyaapp;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.onesignal.NotificationExtenderService;
import com.sydavia.badr.dana.libyaapp.notifications.MyNotificationExtenderService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Runs in a JVM of its own (see pom.xml), with no activity of an earlier test in focus. */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceivedTest {
    /** Hands a push to the app's extender service, as OneSignal's JobIntentService work does. */
    private static void push(String alert, String id) throws Exception {
        MyNotificationExtenderService service = Robolectric.buildService(MyNotificationExtenderService.class).create().get();
        // custom is itself a JSON string whose i key holds the notification id; the two pushes use
        // different ids.
        JSONObject payload = new JSONObject().put("alert", alert).put("title", "إعلان جديد")
                .put("custom", new JSONObject().put("i", id).toString());
        Method work = NotificationExtenderService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // The payload travels as a string in the json_payload extra.
        work.invoke(service, new Intent().putExtra("json_payload", payload.toString()));
    }

    @Test
    public void receivedPushesAreShownWithTheAppIconAndCounted() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        push("تخفيضات اليوم", "0b6c3a6e-1f0a-4c57-9f64-3c1d2f0a0001");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(R.mipmap.ic_stat_onesignal_default, shown.getSmallIcon().getResId());
        assertEquals("تخفيضات اليوم", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The count reads 1 after the first push and 2 after the second; MainActivity zeroes this
        // same counter when a tab is opened.
        assertEquals(1, app.getSharedPreferences("notifications_count", Context.MODE_PRIVATE).getInt("number", 0));
        push("عرض آخر", "0b6c3a6e-1f0a-4c57-9f64-3c1d2f0a0002");
        assertEquals(2, app.getSharedPreferences("notifications_count", Context.MODE_PRIVATE).getInt("number", 0));
    }
}
