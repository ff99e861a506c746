/*
 * Drives one ticket form in three modes read from the launching Intent: add starts with one empty
 * bet row, while update and detail load the stored ticket and its bets on a background task and
 * then fill the form. Detail mode also locks every field. Each bet row is an inflated view kept in
 * mBetViewList, and the save path, the team summary, validation and the potential-gain total all
 * walk that list in display order. Typing in the stake or any odds field recomputes the gain as
 * the stake times the product of the odds. Save validates the fields, builds the ticket and bets
 * from the views, inserts or updates them through DatabaseRepository, and finishes.
 */
package com.cyrania.Activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cyrania.DatabaseElements.DatabaseRepository;
import com.cyrania.Enumerations.ActivityMode;
import com.cyrania.Enumerations.State;
import com.cyrania.R;
import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AddTicketActivity extends AppCompatActivity {

    /**
     * Ticket loaded from the database in update and detail mode; it stays null in add mode, and
     * the update path edits this same object in place so its id is kept.
     */
    TicketBet mTicket;
    ActivityMode mode;
    /**
     * One inflated row view per bet, in the order shown; rows leave this list only when their
     * slide-out animation ends.
     */
    List<View> mBetViewList;
    LinearLayout linearLayout; // View object to anchor the new view
    /**
     * The date field the picker result is written to; each date field's click handler sets it just
     * before opening the dialog.
     */
    TextView tv_dateViewCurrentlyUsedByUser;
    EditText ed_potentialGain;
    EditText ed_betMoney;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    /**
     * Medium, default-locale date format used both to show picked dates and to parse them back
     * when saving, so the text round-trips.
     */
    DateFormat mFormatter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_ticket);

        // Setup the toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Get the mode from the launching Intent.
        Bundle extras = getIntent().getExtras();

        // Initialize Objects;
        mBetViewList = new ArrayList<>();
        linearLayout = findViewById(R.id.linearLayout);
        ed_potentialGain = findViewById(R.id.ed_potentialGain);
        ed_betMoney = findViewById(R.id.ed_moneyBet);
        mFormatter = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault());

        if (extras != null){

            // The mode comes only from the extras; every later branch, the menu and the row
            // animations read this field.
            mode = ActivityMode.toMode(extras.getInt(getString(R.string.activityModeKey))); // Save the mode

            if (mode == ActivityMode.DETAIL_MODE){
                getSupportActionBar().setTitle(getString(R.string.title_activity_add_ticket_details)); // Set the title
                onCreateDetailActivity();
            } else {

                // Add and update only: recompute the gain whenever the stake changes. Detail mode
                // registers no watchers, so the gain it shows is the stored value.
                ed_betMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ed_potentialGain.setText(String.format("%.2f", getPotentialGain()));
                    }
                });

                final TextView tv_ticketDate = findViewById(R.id.ed_date);
                final TextView tv_lastEventDate = findViewById(R.id.ed_lastEventDate);
                tv_ticketDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_dateViewCurrentlyUsedByUser = tv_ticketDate;
                        showCalendarDialogBox();}
                });
                tv_lastEventDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tv_dateViewCurrentlyUsedByUser = tv_lastEventDate;
                        showCalendarDialogBox();}
                });



                // Dialog box listener
                mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // Make a new date from the dialog box (using this format makes sure the time will be 00:00:00.000)
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(0);
                        // DatePicker months are zero-based, as are Calendar's, so the month passes
                        // through unchanged.
                        calendar.set(year, month, dayOfMonth, 0, 0, 0);
                        Date date = calendar.getTime();
                        String betDateString = mFormatter.format(date);
                        tv_dateViewCurrentlyUsedByUser.setText(betDateString);
                    }
                };


                // Listeners are attached before loading, so in update mode the async fill triggers
                // them as it sets texts.
                if (mode == ActivityMode.UPDATE_MODE){
                    getSupportActionBar().setTitle(getString(R.string.title_activity_add_ticket_update)); // Set the title
                    onCreateUpdateActivity();
                }

                if (mode == ActivityMode.ADD_MODE) {
                    getSupportActionBar().setTitle(getString(R.string.title_activity_add_ticket_add)); // Set the title
                    onCreateAddTicketActivity();
                }
            }
        }

    }

    /**
     * Opens the picker on today's date in the default time zone rather than on the field's current
     * text; the chosen date reaches the field through mDateSetListener.
     */
    private void showCalendarDialogBox(){
        Calendar cal = Calendar.getInstance(Calendar.getInstance().getTimeZone());
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int month = cal.get(Calendar.MONTH);
        int year = cal.get(Calendar.YEAR);

        final DatePickerDialog dialog = new DatePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
        // Colour 0 is fully transparent, so only the picker's own themed content shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        dialog.show();
    }

    private void onCreateAddTicketActivity(){
        addNewBetToFill(); // Start one bet for the user to fill
    }

    private void onCreateUpdateActivity() {
        // Falls back to -1 if the Intent carries no id; the lookup then runs with that value.
        int ticketId = getIntent().getIntExtra(getString(R.string.ticket_id_key), -1);
        DatabaseRepository databaseRepository = new DatabaseRepository(getApplicationContext());
        // The form is filled later, on the main thread, by afterTicketAndBetsAreRetrieved.
        new getTicketAndBetsInfoAsyncTask(databaseRepository, ticketId, this).execute();
    }


    private void launchActivityEraseTicketPopUp(int ticketId){
        Context context = getApplicationContext();
        Intent intent = new Intent(context, EraseTicketPopUp.class);
        intent.putExtra(getString(R.string.ticket_id_key), ticketId);
        // Starting an activity from the application context rather than from this Activity needs
        // the new-task flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same background load as update mode; the read-only locking happens once the data arrives.
     */
    private void onCreateDetailActivity() {
        int ticketId = getIntent().getIntExtra(getString(R.string.ticket_id_key), -1);
        DatabaseRepository databaseRepository = new DatabaseRepository(getApplicationContext());
        new getTicketAndBetsInfoAsyncTask(databaseRepository, ticketId, this).execute();
    }

    /**
     * Fills the form from the loaded ticket and adds one row per stored bet. Order matters in
     * update mode. The stake setText fires its watcher while no rows exist yet, which writes the
     * stake itself as the gain, so the next line overwrites it with the stored gain. Each odds
     * setText in the loop then recomputes from the rows added so far. After the last row the gain
     * is the stake times all odds; for example, 10 with odds 1.5 and 2 gives 30.00.
     */
    public void afterTicketAndBetsAreRetrieved(TicketBet ticket, List<Bet> betList) {

        this.mTicket = ticket;

        ed_betMoney.setText(Double.toString(ticket.getBetSum()));
        ed_potentialGain.setText(String.format("%.2f", ticket.getPotentialGain()));

        TextView ed_ticketDate = findViewById(R.id.ed_date);
        TextView ed_lastEventDate = findViewById(R.id.ed_lastEventDate);
        ed_ticketDate.setText(mFormatter.format(ticket.getBetDate()));
        ed_lastEventDate.setText(mFormatter.format(ticket.getLastEventDate()));

        // If we are in detail mode, texts should not be editable
        if (mode==ActivityMode.DETAIL_MODE) {
            ed_betMoney.setFocusable(false);
            ed_potentialGain.setFocusable(false);
            ed_ticketDate.setFocusable(false);
            ed_lastEventDate.setFocusable(false);
        }

        View mBet;
        for (Bet bet : betList) {

            mBet = addNewBetToFill();
            Spinner sp_sport = mBet.findViewById(R.id.spinner_sport);
            EditText ed_team1 = mBet.findViewById(R.id.ed_first_team);
            EditText ed_team2 = mBet.findViewById(R.id.ed_second_team);
            EditText ed_odds = mBet.findViewById(R.id.ed_odds);

            // Each row gets its own adapter over the sports array so the stored sport name can be
            // mapped back to a spinner position.
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.sports_available, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sp_sport.setAdapter(adapter);

            String sport = bet.getSport();
            // A null sport leaves the spinner on its first entry.
            if (sport!=null)
                sp_sport.setSelection(adapter.getPosition(sport));

            ed_team1.setText(bet.getTeam1());
            ed_team2.setText(bet.getTeam2());
            ed_odds.setText(Double.toString(bet.getOdds()));

            if (mode == ActivityMode.DETAIL_MODE) {
                // Consuming every touch keeps the spinner from opening while it still shows the
                // stored value.
                sp_sport.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });

                ed_team1.setFocusable(false);
                ed_team2.setFocusable(false);
                ed_odds.setFocusable(false);

                View btn_delete = mBet.findViewById(R.id.btn_delete);
                btn_delete.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Inflates a bet row, appends it to the layout and to mBetViewList, and returns it so callers
     * can fill it. Rows slide in from the right in add mode and from the left otherwise. Outside
     * detail mode, the row's odds field recomputes the gain and its delete button removes the row.
     */
    private View addNewBetToFill() {

        // With no parent given, layout attributes on the row's root are not applied here; addView
        // then gives it default LinearLayout parameters.
        View mBet = LayoutInflater.from(this).inflate(R.layout.add_bet_layout, null);
        linearLayout.addView(mBet);

        int animationId;
        if (mode == ActivityMode.ADD_MODE)
            animationId = R.anim.slide_right_in;
        else
            animationId = R.anim.slide_left_in;
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), animationId);
        animation.setStartOffset(0);
        mBet.startAnimation(animation);

        mBetViewList.add(mBet);

        if (mode != ActivityMode.DETAIL_MODE) {

            // Listener on the odds TextView
            EditText tv_odds = mBet.findViewById(R.id.ed_odds);
            tv_odds.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

                @Override
                public void afterTextChanged(Editable editable) {
                    ed_potentialGain.setText(String.format("%.2f", getPotentialGain()));
                }
            });

            View btn_delete = mBet.findViewById(R.id.btn_delete);

            btn_delete.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passes the row itself, so the right row is removed even if other
                            // rows went before it.
                            deleteBet(mBet);
                        }
                    });
        }

        return mBet;
    }


    private void deleteBet(final View viewToRemove) {

        // The row stays in the list, and counts in the totals, until the animation ends. It is
        // removed by itself then, since other rows may have gone in the meantime.
        Animation animation = AnimationUtils.loadAnimation(getBaseContext(), R.anim.slide_right_out);
        animation.setStartOffset(0);
        viewToRemove.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewToRemove.setVisibility(View.GONE);
                linearLayout.removeView(viewToRemove); // You can also disable the layout and then use setVisibility.
                mBetViewList.remove(viewToRemove);
            }
        });
    }

    /**
     * Builds a new WAITING ticket and its bets from the form and hands both to the repository in
     * one call.
     */
    private void insertTicketAndBetsIntoTheDatabase(){
        DatabaseRepository databaseRepository = new DatabaseRepository(getApplicationContext());
        TicketBet ticket = getTicketFromView();
        List<Bet> betList = getBetsFromViews();
        databaseRepository.insertTicketAndBets(getApplicationContext(), ticket, betList);
    }

    /**
     * In update mode getTicketFromView edits and returns mTicket, so the ticket written keeps its
     * stored id; the bets are then written against that same id.
     */
    private void updateTicketAndBetsIntoTheDatabase(){
        DatabaseRepository databaseRepository = new DatabaseRepository(getApplicationContext());
        TicketBet ticket = getTicketFromView();
        List<Bet> betList = getBetsFromViews();
        databaseRepository.updateTicket(ticket, getApplicationContext()); // Writes the ticket
        databaseRepository.updateBets(betList, mTicket.getId()); // Writes the new bets
    }

    /**
     * Reads the dates, stake, a team summary and the gain from the form. Add mode returns a new
     * WAITING ticket; the other modes copy the values into mTicket and return it.
     */
    private TicketBet getTicketFromView() {

        TextView tv_betDate = findViewById(R.id.ed_date);
        TextView tv_lastEventDate = findViewById(R.id.ed_lastEventDate);

        // Default to the current date if parsing fails
        Date betDate = new Date();
        Date lastEventDate = new Date();

        // If the bet date fails to parse, both dates keep the current time; if only the last-event
        // date fails, the parsed bet date is kept and the last-event date is now.
        try {
            betDate= mFormatter.parse(tv_betDate.getText().toString());
            // The parsed bet date is midnight local time; this moves it to 03:00 on the same day,
            // while the last-event date stays at midnight.
            betDate.setHours(3);
            lastEventDate = mFormatter.parse(tv_lastEventDate.getText().toString());

        } catch (ParseException e) {
            e.printStackTrace();
        }

        double betSum = Double.parseDouble(ed_betMoney.getText().toString());
        String name = getTicketTeamsFromBetList();
        // The gain text was written with %.2f in the default locale; removing spaces and turning
        // commas into dots lets parseDouble read a value such as 30,00 as 30.00.
        double potentialGain = Double.parseDouble(ed_potentialGain.getText().toString().replace(" ","").replace(",","."));

        if (mode == ActivityMode.ADD_MODE)
            return new TicketBet(betSum, name, potentialGain, betDate, lastEventDate, State.WAITING);
        else {
            mTicket.setBetSum(betSum);
            mTicket.setTeams(name);
            mTicket.setPotentialGain(potentialGain);
            mTicket.setBetDate(betDate);
            mTicket.setLastEventDate(lastEventDate);
            return mTicket;
        }
    }

    /**
     * Builds one Bet per row in display order, including rows still sliding out; it is called only
     * after noEmptyText has passed, so no field read here is empty.
     */
    private List<Bet> getBetsFromViews() {

        List<Bet> betList = new ArrayList<>();
        View mBet;
        Spinner sp_sport;
        String sport;
        String team1;
        String team2;
        EditText ed_team1;
        EditText ed_team2;
        EditText ed_odds;
        Double odds;

        for (int i = 0; i<mBetViewList.size(); i++) {
            mBet = mBetViewList.get(i);
            sp_sport = mBet.findViewById(R.id.spinner_sport);
            sport = sp_sport.getSelectedItem().toString();
            ed_team1 = mBet.findViewById(R.id.ed_first_team);
            team1 = ed_team1.getText().toString();
            ed_team2 = mBet.findViewById(R.id.ed_second_team);
            team2 = ed_team2.getText().toString();
            ed_odds = mBet.findViewById(R.id.ed_odds);
            odds = Double.parseDouble(ed_odds.getText().toString());

            betList.add(new Bet(sport, team1, team2, odds));
        }

        return betList;
    }

    /**
     * Joins "team1 - team2" lines into the ticket's name. The check runs after a row is appended,
     * so at most four lines are kept and "..." follows once a fourth row exists: four rows give
     * four lines plus "...", and five rows give the same.
     */
    private String getTicketTeamsFromBetList() {

        String teamString = "";

        for (int i = 0; i<mBetViewList.size(); i++) {
            teamString = teamString + ((EditText)mBetViewList.get(i).findViewById(R.id.ed_first_team)).getText().toString() + " - "
                    + ((EditText)mBetViewList.get(i).findViewById(R.id.ed_second_team)).getText().toString() + "\n";
            if (i >= 3) {
                teamString = teamString + "...";
                break;
            }
        }

        return teamString;
    }

    /**
     * True when the stake, both dates and every row's odds and team names are non-empty; the
     * content of the fields and the spinner are not checked.
     */
    private Boolean noEmptyText(){
        String betSum = ed_betMoney.getText().toString();
        String ed_date = ((TextView)findViewById(R.id.ed_date)).getText().toString();
        String ed_lastEventDate = ((TextView)findViewById(R.id.ed_lastEventDate)).getText().toString();


        if (betSum.equals("") || ed_date.equals("") || ed_lastEventDate.equals("")) return false;
        else {
            View mBet;
            String team1;
            String team2;
            EditText ed_team1;
            EditText ed_team2;
            EditText ed_odds;
            String odds;

            for (int i = 0; i < mBetViewList.size(); i++) {
                mBet = mBetViewList.get(i);
                ed_odds = mBet.findViewById(R.id.ed_odds);
                odds = ed_odds.getText().toString();
                ed_team1 = mBet.findViewById(R.id.ed_first_team);
                team1 = ed_team1.getText().toString();
                ed_team2 = mBet.findViewById(R.id.ed_second_team);
                team2 = ed_team2.getText().toString();
                if (odds.equals("") || team1.equals("") || team2.equals("")) return false;
            }
        }
        return true;
    }

    /**
     * Returns the stake times the product of every odds value that parses. An odds field that does
     * not parse is skipped, and a stake that does not parse gives 0. With stake 10 and odds 1.5,
     * blank and 2, the result is 30.0; with no rows it is the stake.
     */
    private double getPotentialGain() {

        double odds;
        double betMoney;

        try {
            betMoney = Double.parseDouble(ed_betMoney.getText().toString());

            for (int i = 0; i < mBetViewList.size(); i++) {

                try {
                    odds = Double.parseDouble(((EditText) mBetViewList.get(i).findViewById(R.id.ed_odds)).getText().toString());
                    betMoney = betMoney*odds;
                } catch (Exception ignored) { }

            }
        } catch (Exception e) {
            return 0;
        }
        return betMoney;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.add_ticket_menu, menu);

        // Hide elements depending on mode
        MenuItem delete = menu.findItem(R.id.action_delete_ticket);
        MenuItem save = menu.findItem(R.id.action_save_ticket);
        MenuItem addBet = menu.findItem(R.id.action_add_bet);

        // Add mode hides only delete; detail mode hides delete, save and add-bet; update mode
        // shows all three.
        if (mode.equals(ActivityMode.ADD_MODE)){
            delete.setVisible(false);
        } else if (mode.equals(ActivityMode.DETAIL_MODE)) {
            delete.setVisible(false);
            save.setVisible(false);
            addBet.setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.action_add_bet:

                // The limit comes from an integer resource and also counts rows that are still
                // animating out.
                if (mBetViewList.size() < getResources().getInteger(R.integer.maximum_number_of_bets)) {
                    addNewBetToFill();
                    // scroll down
                    ScrollView sv = findViewById(R.id.scrollView);
                    // Scrolls to the bottom so the new row, which was added last, is in view.
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                } else {
                    Toast.makeText(this, getString(R.string.too_many_bets), Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.action_save_ticket:

                // Nothing is written and the screen stays open unless every checked field is
                // filled.
                if (noEmptyText()) {

                    // Any mode other than update inserts; save is hidden in detail mode, which
                    // leaves add.
                    if (mode.equals(ActivityMode.UPDATE_MODE)) {
                        updateTicketAndBetsIntoTheDatabase();
                        Toast.makeText(this, getString(R.string.ticket_updated), Toast.LENGTH_SHORT).show();
                    } else {
                        insertTicketAndBetsIntoTheDatabase();
                        Toast.makeText(this, getString(R.string.ticket_added), Toast.LENGTH_SHORT).show();
                    }
                    finish();
                } else {
                    Toast.makeText(this, getString(R.string.must_fill_text_view), Toast.LENGTH_LONG).show();
                }
                return true;

            case R.id.action_delete_ticket:

                // mTicket is set once the background load has finished; delete is shown only
                // outside add mode.
                launchActivityEraseTicketPopUp(mTicket.getId());
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow acts as back, returning to the screen that launched this one.
        onBackPressed();
        return true;
    }

    /**
     * Loads the ticket and its bets off the main thread and hands them back to the activity on the
     * main thread. It holds the activity weakly so a pending load does not keep a closed screen
     * alive.
     */
    private static class getTicketAndBetsInfoAsyncTask extends AsyncTask<Void, Void, Void> {

        WeakReference<AddTicketActivity> addTicketActivityWeakReference;
        DatabaseRepository mDatabaseRepository;
        int mTicketId;
        TicketBet mTicket;
        List<Bet> mBets;

        getTicketAndBetsInfoAsyncTask(DatabaseRepository databaseRepository, int ticketId, AddTicketActivity addTicketActivity) {
            mDatabaseRepository = databaseRepository;
            mTicketId = ticketId;
            addTicketActivityWeakReference = new WeakReference<>(addTicketActivity);
        }


        @Override
        protected Void doInBackground(final Void... params) {
            // Both reads run on the background thread; the results are kept in fields until
            // onPostExecute.
            mTicket = mDatabaseRepository.getTicketById(mTicketId);
            mBets = mDatabaseRepository.getBetsFromTicketId(mTicketId);
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            AddTicketActivity activity = addTicketActivityWeakReference.get();
            // If the activity was collected, there is no form left to fill and the result is dropped.
            if (activity != null)
                activity.afterTicketAndBetsAreRetrieved(mTicket, mBets);
            // The reference is cleared after the single delivery.
            addTicketActivityWeakReference = null;
            super.onPostExecute(voids);
        }
    }
}
