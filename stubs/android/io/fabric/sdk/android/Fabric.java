package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for Fabric, a crash-reporting service not served here: it starts nothing and reports
 * nothing, so that the app's own code runs.
 */
public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
