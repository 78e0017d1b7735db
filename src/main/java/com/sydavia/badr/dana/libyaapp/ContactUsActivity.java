/*
 * Shows the contact-us layout and nothing more; it keeps no state and reads nothing from its
 * intent.
 */
package com.sydavia.badr.dana.libyaapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ContactUsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
    }
}
