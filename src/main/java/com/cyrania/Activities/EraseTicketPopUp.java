package com.cyrania.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.cyrania.DatabaseElements.DatabaseRepository;
import com.cyrania.R;

/**
 * Popup that asks before deleting a ticket. It is sized to 80% of the display width and 25% of its
 * height.
 */
public class EraseTicketPopUp extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.erase_ticket_pop_up);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.25));

        // Get the id of the ticket to delete
        final int id_ticketToUpdate = getIntent().getIntExtra(getString(R.string.ticket_id_key), -1);

        //Delete the ticket when the user clicks on the button
        Button deleteTicket = findViewById(R.id.btn_eraseTicket);
        deleteTicket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Deletes first, then goes back to MainActivity: CLEAR_TOP closes the screens above
                // it, the ticket's among them, and this popup finishes.
                new DatabaseRepository(getApplicationContext()).deleteTicketBet(id_ticketToUpdate, getApplicationContext());

                Intent intent = new Intent(EraseTicketPopUp.this,MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        Button btn_comeBack = findViewById(R.id.btn_comeBack);
        btn_comeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the popup without touching the ticket.
                finish();
            }
        });
    }
}
