/*
 * Shows each incoming OneSignal notification with the app's default icon as both the large and
 * small icon, then logs the shown notification's id. It also raises a count of received
 * notifications kept in private shared preferences.
 */
package com.sydavia.badr.dana.libyaapp.notifications;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.onesignal.NotificationExtenderService;
import com.onesignal.OSNotificationDisplayedResult;
import com.onesignal.OSNotificationReceivedResult;
import com.sydavia.badr.dana.libyaapp.R;

public class MyNotificationExtenderService extends NotificationExtenderService {
    @Override
    protected boolean onNotificationProcessing(OSNotificationReceivedResult receivedResult) {
        OverrideSettings overrideSettings = new OverrideSettings();
        overrideSettings.extender = new NotificationCompat.Extender() {
            @Override
            public NotificationCompat.Builder extend(NotificationCompat.Builder builder) {
                // decodeResource turns the mipmap into the Bitmap that setLargeIcon needs.
                return builder.setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(),
                        R.mipmap.ic_stat_onesignal_default)).setSmallIcon(R.mipmap.ic_stat_onesignal_default);
            }
        };

        // The notification is shown here with the extender applied, not by OneSignal's default
        // display.
        OSNotificationDisplayedResult displayedResult = displayNotification(overrideSettings);
        Log.d("OneSignalExample", "Notification displayed with id: " + displayedResult.androidNotificationId);

        // Keep a running count of received notifications.
        int count = this.getSharedPreferences("notifications_count", Context.MODE_PRIVATE).getInt("number", 0);
        // The count lives in "notifications_count" under "number".
        this.getSharedPreferences("notifications_count", Context.MODE_PRIVATE).edit().putInt("number", count + 1).apply();

        // Returning true tells OneSignal the notification was already handled, so it does not show
        // its own copy.
        return true;
    }
}
