/*
 * Shows one switch for the notification setting. Its value is read from the "CurrentUser"
 * preferences on creation and written back only in onStop, so each tap just shows a long toast
 * with the switch's on or off text.
 */
package com.cyrania.Activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrania.R;

public class PreferencesActivity extends AppCompatActivity  {

    public static final String NOTIFICATION_KEY = "NotificationKey";
    private Switch mNotificationSwitch ;
    private SharedPreferences mPreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferences);
        mPreferences = getSharedPreferences("CurrentUser", MODE_PRIVATE);

        mNotificationSwitch = findViewById(R.id.notification_switch);
        // A missing key reads as true, so notifications count as enabled until the user turns the
        // switch off and leaves the screen.
        boolean notification = mPreferences.getBoolean(NOTIFICATION_KEY,true);
        mNotificationSwitch.setChecked(notification);

        mNotificationSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String toastText;
                if(mNotificationSwitch.isChecked()){
                    toastText = mNotificationSwitch.getTextOn().toString();
                }else { toastText = mNotificationSwitch.getTextOff().toString(); };

                Toast.makeText(getApplicationContext(),toastText,Toast.LENGTH_LONG).show();
            }
        });

        setSupportActionBar(findViewById(R.id.toolbar));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_activity_preferences));
    }


    @Override
    protected void onStop() {
        // Saving here means the stored value follows the switch's final state when the screen
        // stops; flipping it on and off again leaves the stored value as it was.
        boolean isCheckedNotification = mNotificationSwitch.isChecked();
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NOTIFICATION_KEY,isCheckedNotification);
        editor.apply();
        super.onStop();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back navigation.
        onBackPressed();
        return true;
    }
}
