/*
 * Shows a popup sized to 80% of the screen width and 25% of its height, with one button per ticket
 * state. Each button writes its state for the ticket id taken from the Intent through
 * DatabaseRepository and then closes the popup. The button for the ticket's current state is
 * hidden, so only a change can be picked.
 */
package com.cyrania.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.cyrania.DatabaseElements.DatabaseRepository;
import com.cyrania.Enumerations.State;
import com.cyrania.R;

public class ChangeStatePopUp extends Activity {

    /**
     * Intent key for the current state as an int; it is read with a default of 0 and converted by
     * State.toState.
     */
    public static String TICKET_STATE_KEY = "ticketStateKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_state_pop_up);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // On a 1080 by 1920 screen this gives an 864 by 480 window; the casts drop any fraction.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.25));

        // Get the ticketId to update
        final int id_ticketToUpdate = getIntent().getIntExtra(getString(R.string.ticket_id_key), -1);

        // A missing id falls back to -1, which is passed to the update unchanged.
        State state = State.toState(getIntent().getIntExtra(TICKET_STATE_KEY, 0));

        Button btn_won = findViewById(R.id.btn_WON);
        // Each handler builds a repository on the application context, writes the state and
        // finishes right after the write call.
        btn_won.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context applicationContext = getApplicationContext();
                new DatabaseRepository(applicationContext).updateTicketState(applicationContext, id_ticketToUpdate, State.WON);
                ChangeStatePopUp.this.finish();
            }
        });

        Button btn_lost = findViewById(R.id.btn_LOST);
        btn_lost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Context applicationContext = getApplicationContext();
                new DatabaseRepository(ChangeStatePopUp.this.getApplicationContext())
                        .updateTicketState(applicationContext, id_ticketToUpdate, State.LOST);
                ChangeStatePopUp.this.finish();
            }
        });

        Button btn_waiting = findViewById(R.id.btn_WAITING);
        btn_waiting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context applicationContext = getApplicationContext();
                new DatabaseRepository(ChangeStatePopUp.this.getApplicationContext())
                        .updateTicketState(applicationContext, id_ticketToUpdate, State.WAITING);
                ChangeStatePopUp.this.finish();
            }
        });

        // Hide the current state
        if (state==State.WAITING)
            btn_waiting.setVisibility(View.GONE);
        if (state==State.WON)
            btn_won.setVisibility(View.GONE);
        if (state==State.LOST)
            btn_lost.setVisibility(View.GONE);
    }
}
