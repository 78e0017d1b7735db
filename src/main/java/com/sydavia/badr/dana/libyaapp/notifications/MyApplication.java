package com.sydavia.badr.dana.libyaapp.notifications;

import android.app.Application;
import android.content.Context;

import com.onesignal.OneSignal;

/**
 * Starts OneSignal with the opened handler and keeps the context that the handler starts
 * activities from.
 */
public class MyApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new MyNotificationOpenedHandler())
                .init();
    }
}
