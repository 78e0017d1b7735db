/*
 * Hands the launch straight to MainActivity with no ad_type extra, then finishes, so back from
 * MainActivity does not return here.
 */
package com.sydavia.badr.dana.libyaapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: opens MainActivity and finishes.
 */
public class SplashScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
