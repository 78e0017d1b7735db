/*
 * Turns a timestamp string into a short Arabic "ago" phrase using the largest unit that stays
 * under its limit.
 */
package com.sydavia.badr.dana.libyaapp.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Time_Ago {

    public String timers(String createdAt) {
        String time = "het";
        try {
            // Parsing uses the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            Date my_date = formatter.parse(createdAt);
            Date current_time = new Date();
            // Each unit is truncated separately. For example, a gap of 3,700,000 ms gives 3700 s,
            // 61 min and 1 h, so the hours branch is chosen with the count 1. A future timestamp
            // gives a negative count and lands in the seconds branch.
            long seconds = TimeUnit.MILLISECONDS.toSeconds(current_time.getTime() - my_date.getTime());
            long minutes = TimeUnit.MILLISECONDS.toMinutes(current_time.getTime() - my_date.getTime());
            long hours = TimeUnit.MILLISECONDS.toHours(current_time.getTime() - my_date.getTime());
            long days = TimeUnit.MILLISECONDS.toDays(current_time.getTime() - my_date.getTime());

            if (seconds < 60) {
                time = "منذ " + seconds + " ثانية";
            } else if (minutes < 60) {
                time = "منذ " + minutes + " دقيقه";
            } else if (hours < 24) {
                time = "منذ " + hours + " ساعه";
            } else {
                time = "منذ " + days + " يوم";
            }
        } catch (Exception e) {
            // On a null or unparsable input the initial value of time is returned unchanged.
            Log.e("time_error", e.toString());
        }
        return time;
    }
}
