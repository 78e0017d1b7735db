/*
 * Shows the advertise-with-us layout and nothing more; it keeps no state and reads nothing from
 * its intent.
 */
package com.sydavia.badr.dana.libyaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AdWithUs extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_with_us);
    }
}
