package com.cyrania.Activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.Adapters.BetTicketAdapter;
import com.cyrania.Enumerations.ActivityMode;
import com.cyrania.R;
import com.cyrania.SimpleClasses.TicketBet;
import com.cyrania.SimpleClasses.TicketBetBlank;
import com.cyrania.SimpleClasses.TicketBet_Ad;
import com.cyrania.SimpleClasses.WantedSort;
import com.cyrania.SimpleClasses.WantedSort_All;
import com.cyrania.SimpleClasses.WantedSort_Date;
import com.cyrania.SimpleClasses.WantedSort_State;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Lists the user's tickets filtered by the sort chosen in the spinner and shows their net total.
 * Ads appear either as a banner or mixed into the list.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {

    /**
     * These values are keys for preferences and intent extras. Changing one leaves data saved
     * under the old key unread, so the first-launch tutorial would run again.
     */
    public static String FIRST_TIME_LAUNCH = "FirstTimeLauch";
    public static String COMING_FROM_NOTIFICATION_INTENT = "NotificationIntent";
    public static String CHANNEL_ID = "ChannelDeNotification";
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private SharedPreferences mPreferences ;
    private static final String saveChosenSort = "CHOSEN_SORT";
    private Spinner spinner;
    /**
     * The scroll position is kept only in memory between onPause and the next list delivery. It is
     * not written to the instance state bundle.
     */
    private Parcelable listState;
    private ProgressBar loadingIcon;
    /**
     * Chosen once per activity creation. True puts ads inside the list and hides the banner; false
     * loads the banner only.
     */
    private boolean useRecyclerViewAds;
    /**
     * The list currently observed. It is replaced on every sort change so only one LiveData feeds
     * the adapter.
     */
    LiveData<List<TicketBet>> mTicketList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Initialiser le mPreferences
        mPreferences = getSharedPreferences("CurrentUser", MODE_PRIVATE);

        loadingIcon = findViewById(R.id.loadingIcon);
        loadingIcon.setVisibility(View.INVISIBLE);

        Random random = new Random();
        // Decided before initAds and before any list is built, since both read it.
        useRecyclerViewAds = random.nextBoolean();

        // Setup recyclerView and spinner
        initSortSpinner();
        initRecyclerView();
        createNotificationChannel();
        initAds();

        // If it's the first time running the application, then lets run the tutorial
        if(mPreferences.getBoolean(FIRST_TIME_LAUNCH, true)){
            runTutorial();
            // The flag is cleared right after starting the tutorial, so it runs only on the first
            // launch. A missing key counts as a first launch.
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putBoolean(FIRST_TIME_LAUNCH, false);
            editor.apply();
        }
    }

    public void initAds(){

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {}
        });

        AdView mAdView = this.findViewById(R.id.adView);
        if(!useRecyclerViewAds){
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }else{
            // With list ads the banner is set to GONE, so it also gives up its layout space.
            mAdView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Sauvegarder le filtre choisi par l'utilisateur
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(saveChosenSort, spinner.getSelectedItemPosition());
        editor.apply();

        // Sauvegarder l'etat du recyclerView
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        // This state is reapplied each time the observer receives a new list, because each
        // delivery installs a new adapter.
        if(layoutManager != null){
            listState = recyclerView.getLayoutManager().onSaveInstanceState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retrieve the last chosen sort from preferences
        int saved_sort = mPreferences.getInt(saveChosenSort,-1);
        spinner.setSelection(saved_sort);
    }

    // Cree un spinner avec les differentes options d'affichage des tickets
    private void initSortSpinner(){

        spinner = findViewById(R.id.spinner_sort);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,R.array.available_sorts,
                android.R.layout.simple_spinner_item);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // The activity itself is the listener, so every selection reloads the tickets, including
        // the one applied from preferences in onResume.
        spinner.setOnItemSelectedListener(this);

    }

    private void initRecyclerView(){
        // Create the recyclerView
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();


        if (id == R.id.action_settings) {
            Intent goToPreferences = new Intent(this,PreferencesActivity.class);
            startActivity(goToPreferences);
            return true;
        }

        if(id == R.id.button_help){
            Intent goToHelp = new Intent(this, HelpActivity.class);
            startActivity(goToHelp);
            return true;
        }

        if(id == R.id.button_add){
            Intent goToAddTicket = new Intent(this,AddTicketActivity.class);
            goToAddTicket.putExtra(getString(R.string.activityModeKey),ActivityMode.toInteger(ActivityMode.ADD_MODE));
            startActivity(goToAddTicket);

        }

        if(id == R.id.button_tutorial){
            runTutorial();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Hidden again in loadTickets once the background query returns.
        loadingIcon.setVisibility(View.VISIBLE);
        // Sorts are matched by displayed text, so each entry of available_sorts must equal one of
        // these string resources. Any other text reaches the date branch, matches no date case and
        // gives today only.
        String selectedItem = parent.getItemAtPosition(position).toString();

        // Suivant la position qui a ete selectionnee, instancier un WantedSort
        WantedSort sort;

        if(selectedItem.equals(getString(R.string.everySingleTicket))){
            sort = new WantedSort_All();
        }else if(selectedItem.equals(getString(R.string.confirmed))){
            sort = new WantedSort_State(true);
        }else if(selectedItem.equals(getString(R.string.notConfirmed))){
            sort = new WantedSort_State(false);
        }else {
            // Premiere instruction: Ici, on utilise les objets Calendar
            Calendar beginCalendar = Calendar.getInstance();
            // Both calendars start at now. AM_PM is fixed so that the 12-hour HOUR values set
            // below mean 00:00:00 for the start and 23:59:59 for the end.
            Calendar endCalendar = Calendar.getInstance();
            beginCalendar.set(Calendar.AM_PM,Calendar.AM);
            endCalendar.set(Calendar.AM_PM,Calendar.PM);

            if(selectedItem.equals(getString(R.string.currentMonth))){
                beginCalendar.set(Calendar.DATE,1);
                // getActualMaximum follows the current month, for example 30 for April.
                endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            }else if(selectedItem.equals(getString(R.string.currentWeek))){
                // The week start is set before DAY_OF_WEEK so the range runs Monday to Sunday,
                // with Sunday being Monday plus 6 days.
                beginCalendar.setFirstDayOfWeek(Calendar.MONDAY);
                endCalendar.setFirstDayOfWeek(Calendar.MONDAY);

                beginCalendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                endCalendar.set(Calendar.DAY_OF_WEEK,Calendar.MONDAY);
                endCalendar.add(Calendar.DATE,6);

            }else if(selectedItem.equals(getString(R.string.lastThreeMonth))){
                beginCalendar.set(Calendar.DATE,1);
                // Decaler le mois du calendrier en arriere de 3 mois
                beginCalendar.set(Calendar.MONTH,(beginCalendar.get(Calendar.MONTH) - 3) % 12);
                // Example in May: the start becomes February 1 (month 4 - 3 = 1) and the end April
                // 30, so the current month is left out.
                endCalendar.add(Calendar.MONTH,-1);
                endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            }else if(selectedItem.equals(getString(R.string.upcoming))){
                // Month is zero-based, so the end is February 1 of year 9000. The start is
                // tomorrow, which leaves today's tickets out.
                endCalendar.set(9000,1,1);
                beginCalendar.add(Calendar.DATE,1);

            }else if(selectedItem.equals(getString(R.string.currentYear))){
                beginCalendar.set(Calendar.DATE,1);
                beginCalendar.set(Calendar.MONTH,0);
                endCalendar.set(Calendar.MONTH,11);
                // Runs from January 1 to December 31 of the current year.
                endCalendar.set(Calendar.DATE, endCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));

            }else if(selectedItem.equals(getString(R.string.untilToday))){
                // The start is February 1, 2000, since MONTH 1 is February. The end stays today.
                beginCalendar.set(Calendar.DATE,1);
                beginCalendar.set(Calendar.MONTH,1);
                beginCalendar.set(Calendar.YEAR,2000);
            }

            // Deuxieme instruction: fixer les heures, minutes et secondes afin de faciliter la comparaison
            // (les checks sur dates se font sur les milisecondes)
            beginCalendar.set(Calendar.HOUR,0);
            // Together with the AM_PM fields set above, these give 00:00:00 for the start and
            // 23:59:59 for the end (HOUR 11 PM).
            beginCalendar.set(Calendar.MINUTE,0);
            beginCalendar.set(Calendar.SECOND,0);
            beginCalendar.set(Calendar.MILLISECOND,0);

            endCalendar.set(Calendar.HOUR,11);
            endCalendar.set(Calendar.MINUTE,59);
            endCalendar.set(Calendar.SECOND,59);

            Date beginDate = beginCalendar.getTime();
            Date endDate = endCalendar.getTime();
            sort = new WantedSort_Date(beginDate,endDate);

        }

        // Save the chosen sort
        SharedPreferences.Editor editor = mPreferences.edit();
        // Saved on every selection as well as in onPause.
        editor.putInt(saveChosenSort, spinner.getSelectedItemPosition());
        editor.apply();

        // Load data using the chosen sort
        new getTicketsAsyncTask(sort, this, getApplicationContext()).execute();

    }



    @Override
    public void onNothingSelected(AdapterView<?> parent) {}


    // This method resets the ticket list
    public void loadTickets(LiveData<List<TicketBet>> listLiveData){
        // Permettre au loadingIcon de cesser de tourner
        loadingIcon.setVisibility(View.INVISIBLE);

        // Stop listening to last loaded ticket list
        if(mTicketList != null)
            mTicketList.removeObservers(this);
        // Assign new ticket list
        mTicketList = listLiveData;
        // Start listening to new list
        mTicketList.observe(this, new Observer<List<TicketBet>>() {
            // onChanged is called every time the content of the list changes
            @Override
            public void onChanged(@Nullable List<TicketBet> ticketBets) {
                // The delivered list is extended below, so ads and the trailing blank item are
                // added on every delivery.
                if(ticketBets == null)
                    return;
                if(useRecyclerViewAds)
                    ticketBets = addAdvertisingToTicketList(ticketBets);
                // The blank item is appended after the ads so it always closes the list.
                ticketBets.add(new TicketBetBlank());
                // A new adapter is built on every change. The saved scroll state is reapplied
                // below to keep the position.
                mAdapter = new BetTicketAdapter(ticketBets,getApplicationContext(),useRecyclerViewAds);
                recyclerView.setAdapter(mAdapter);
                showNewPotentialGain(ticketBets);
                LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
                if(layoutManager != null)
                    recyclerView.getLayoutManager().onRestoreInstanceState(listState);
            }
        });

    }

    /**
     * Shows the net result of the listed tickets: red when negative, green when positive, black at
     * exactly zero.
     */
    private void showNewPotentialGain(List<TicketBet> ticketBets){
        TextView tv_totalGain = findViewById(R.id.tv_totalGain);

        double totalGain = getUserGain(ticketBets);
        Currency currency = Currency.getInstance(Locale.getDefault());
        // Example: 7.456 is shown as "7.46" followed by the currency symbol, with the decimal
        // separator of the default locale. Currency.getInstance needs the default locale to carry
        // a country.
        tv_totalGain.setText(String.format("%.2f",totalGain) + " " + currency.getSymbol());

        // Ammenage la couleur du texte en fonction de la valeur du gain
        if(totalGain < 0)
            tv_totalGain.setTextColor(getResources().getColor(R.color.colorRedLost));
        else if(totalGain > 0)
            tv_totalGain.setTextColor(getResources().getColor(R.color.colorGreenWinText));
        else {
            tv_totalGain.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    /**
     * Inserts ad items into the given list and returns that same list. With 5 tickets or fewer,
     * one ad goes at the end. Otherwise an ad follows each full group of five tickets, the index
     * counting the ads already inserted: 12 tickets get ads at indexes 5 and 11, and 10 tickets at
     * indexes 5 and 11, the end.
     */
    public List<TicketBet> addAdvertisingToTicketList(List<TicketBet> ticketBets){
        int size = ticketBets.size();

        // Si on a cinq tickets a afficher ou moins, on ajoute une seule publicite a la fin,
        // sinon on insere une publicite tous les cinq tickets
        if(size <= 5)
            ticketBets.add(new TicketBet_Ad());
        else {
            for (int i = 0; i <= size; i++) {
                if(i == 0 || i % 5 != 0)
                    continue;
                ticketBets.add(i + i / 5 - 1,new TicketBet_Ad());
            }
        }
        return ticketBets;
    }

    /**
     * A won ticket adds its potential gain minus its stake, and every other state subtracts the
     * stake. Example: one won ticket of 25 on a stake of 10 gives +15, and one not won with a
     * stake of 10 gives -10, for a total of +5.
     */
    private double getUserGain(List<TicketBet> ticketBets){
        double userGain = 0 ;
        for (TicketBet ticketBet : ticketBets){
            switch (ticketBet.getState()){
                case WON:
                    userGain += ticketBet.getPotentialGain() - ticketBet.getBetSum();
                    break;
                default:
                    userGain -= ticketBet.getBetSum();
                    break;
            }
        }
        return userGain;
    }

    /**
     * Channels exist only from API 26 (O); below that nothing is created.
     */
    private void createNotificationChannel(){
        // Cree un notification channel
        // If API version can support notifications
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){

            // Cree un objet NotificationChannel
            CharSequence name = "Notification channel name";
            String description = "Notification channel description";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // CHANNEL_ID must match the channel used when notifications are posted. Creating an
            // existing channel again on each launch only updates its name and description.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,name,importance);
            channel.setDescription(description);

            // Faire reconnaitre ce notification channel
            // == send notifications using this channel
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void runTutorial(){
        Intent goToTuto = new Intent(this, TutorialActivity.class);
        startActivity(goToTuto);
    }


    /**
     * Static AsyncTask that gets tickets according to the chosen sort
     */
    private static class getTicketsAsyncTask extends AsyncTask<Void,Void,Void> {

        // Instance fields
        WantedSort wantedSort;
        /**
         * Written in doInBackground and read in onPostExecute, which runs on the main thread after
         * it.
         */
        LiveData<List<TicketBet>> ticketList;

        // We define the parent activty in case the context is needed
        WeakReference<MainActivity> mainActivity;
        /**
         * Weak references so that a running task does not keep a finished activity in memory.
         */
        WeakReference<Context> context;

        // Constructor
        getTicketsAsyncTask(WantedSort sort, MainActivity mainActivity, Context context){
            // Init the activity and the chosen sort to sort the tickets with
            this.wantedSort = sort;
            this.mainActivity = new WeakReference<>(mainActivity);
            this.context = new WeakReference<Context>(context);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Store returned list in ticketList
            ticketList = wantedSort.getTickets(context.get());
            return null;
        }

        /**
         * This method makes sure the UI linked on the recyclerView gets updated
         * @param aVoid is useless
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            MainActivity activity = mainActivity.get();
            // If the activity was collected, the result is dropped and the loading icon is left as
            // it was.
            if(activity != null)
                activity.loadTickets(ticketList);
            super.onPostExecute(aVoid);
        }
    }

}
