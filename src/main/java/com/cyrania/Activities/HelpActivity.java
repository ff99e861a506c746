/*
 * Sets the help layout and makes its toolbar the action bar, titled and showing an Up arrow that
 * onSupportNavigateUp turns into a Back press.
 */
package com.cyrania.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrania.R;

/**
 * Shows the help text, opened from MainActivity's menu.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);

        // Installed before the three calls below, which all go through the action bar this toolbar
        // provides.
        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_help));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like Back.
        onBackPressed();
        return true;
    }
}
