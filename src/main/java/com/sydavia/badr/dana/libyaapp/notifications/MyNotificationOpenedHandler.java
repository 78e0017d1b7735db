/*
 * Handles a tap on a OneSignal notification. It always starts SplashScreen in a new, cleared task.
 * If the payload's additional data has a "type" entry, it also starts MainActivity with that type
 * as the "ad_type" extra. Action-button taps with the id ActionOne or ActionTwo show a toast.
 * MyApplication.getContext() supplies the context for every launch.
 */
package com.sydavia.badr.dana.libyaapp.notifications;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.sydavia.badr.dana.libyaapp.MainActivity;
import com.sydavia.badr.dana.libyaapp.SplashScreen;

import org.json.JSONObject;

public class MyNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
    // Fires when a notification is opened.
    @Override
    public void notificationOpened(OSNotificationOpenResult result) {
        OSNotificationAction.ActionType actionType = result.action.type;
        JSONObject data = result.notification.payload.additionalData;
        Log.v("damnit", String.valueOf(data));
        Intent intent = new Intent(MyApplication.getContext(), SplashScreen.class);
        // NEW_TASK is needed because the launch uses an application context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.getContext().startActivity(intent);
        String customKey;

        if (data != null) {
            Log.i("e3lan", new Gson().toJson(data));
            // The null fallback means a payload without "type" skips the MainActivity launch
            // entirely.
            customKey = data.optString("type", null);
            Log.i("adddddd", String.valueOf(customKey));
            if (customKey != null) {
                Log.i("OneSignalExample", "customkey set with value: " + customKey);
                Intent intent1 = new Intent(MyApplication.getContext(), MainActivity.class);
                // A number, e.g. "2", becomes ad_type 2. Any other type gives 0, the default tab.
                intent1.putExtra("ad_type", data.optInt("type"));
                Log.i("dddddaaaa", String.valueOf(customKey));

                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                // This starts right after SplashScreen, so a payload with a type issues two
                // launches.
                MyApplication.getContext().startActivity(intent1);


            }
        }

        // ActionTaken marks a tap on an action button, as opposed to a tap on the notification
        // body.
        if (actionType == OSNotificationAction.ActionType.ActionTaken) {
            Log.i("OneSignalExample", "Button pressed with id: " + result.action.actionID);

            if (result.action.actionID.equals("ActionOne"))
                Toast.makeText(MyApplication.getContext(), "ActionOne Button was pressed", Toast.LENGTH_LONG).show();
            else if (result.action.actionID.equals("ActionTwo"))
                Toast.makeText(MyApplication.getContext(), "ActionTwo Button was pressed", Toast.LENGTH_LONG).show();
        }
    }
}
