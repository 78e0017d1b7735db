package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Stand-in for the Crashlytics kit, a crash-reporting service not served here (see Fabric).
 */
public class Crashlytics extends Kit {
}
