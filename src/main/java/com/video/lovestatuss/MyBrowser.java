/*
 * Activity that only inflates the activity_my_browser layout and adds no behavior of its own.
 */
package com.video.lovestatuss;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MyBrowser extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browser);
    }
}
