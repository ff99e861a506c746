/*
 * Shows a list of bet tickets in a RecyclerView, choosing for each row one of four layouts: a
 * plain ticket, a ticket under a month header, a banner ad, or an invisible blank ticket.
 * getItemViewType picks the layout from the row's class and from whether its bet month differs
 * from the previous ticket's, and onCreateViewHolder builds the matching holder subclass.
 * onBindViewHolder fills the ticket's teams, stake, gain, date and state colors and wires buttons
 * that open ChangeStatePopUp or AddTicketActivity. Every binding reads the list shared with the
 * caller, so the list must not change without the adapter being told.
 */
package com.cyrania.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrania.Activities.AddTicketActivity;
import com.cyrania.Activities.ChangeStatePopUp;
import com.cyrania.Enumerations.ActivityMode;
import com.cyrania.Enumerations.State;
import com.cyrania.R;
import com.cyrania.SimpleClasses.TicketBet;
import com.cyrania.SimpleClasses.TicketBetBlank;
import com.cyrania.SimpleClasses.TicketBet_Ad;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BetTicketAdapter extends RecyclerView.Adapter<BetTicketAdapter.TicketViewHolder> {

    private Context context;
    private List<TicketBet> listTickets;
    private String[] monthNames;
    /**
     * Formats bet dates in the default style and locale, read once when the adapter is built.
     */
    private DateFormat mFormatter = DateFormat.getDateInstance();
    private boolean useRecyclerViewAds;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder; any code
     * not matched there falls through to the ad banner branch.
     */
    private static final int USE_NORMAL_VIEW = 0;
    private static final int USE_VIEW_WITH_MONTH = 1;
    private static final int USE_BANNER_AD = 2;
    private static final int USE_TICKET_BLANK = 3;

    public BetTicketAdapter(List<TicketBet> listTickets, Context context, boolean useAds) {
        this.listTickets = listTickets;
        this.context = context;
        // Month names are read once for the default locale, so a later locale change is not shown
        // until a new adapter is built.
        monthNames = new DateFormatSymbols(Locale.getDefault()).getMonths();
        useRecyclerViewAds = useAds;
    }

    @Override
    public @NonNull
    TicketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflate the correct layout
        // Last case = ad banner

        if (viewType == USE_VIEW_WITH_MONTH){
            // This layout holds a month header above the ticket, which
            // TicketViewHolderWithMonthSeparation looks up as tv_monthSeparation.
            View view = LayoutInflater.from(context).inflate(R.layout.bet_ticket_layout_date, parent, false);
            return new TicketViewHolderWithMonthSeparation(view);
        }
        else if (viewType == USE_NORMAL_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.bet_ticket_layout, parent, false);
            return new TicketViewHolder(view, false);

        }

        else if (viewType == USE_TICKET_BLANK){
            // The blank row reuses the normal ticket layout so it takes up the same space as a
            // real ticket before it is hidden in onBindViewHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.bet_ticket_layout, parent, false);
            return new BlankTicketViewHolder(view);
        }

        // It's a ad banner
        else{
            View view = LayoutInflater.from(context).inflate(R.layout.ad_banner, parent, false);
            return new Ad_Banner(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TicketViewHolder holder, int position) {

        TicketBet ticket = listTickets.get(position);

        // Do nothing. Just inflate the view and let Google ads handle the rest
        if (holder instanceof Ad_Banner){
            // Ad holders never looked up the ticket views, so every ticket field is null and the
            // method must return before touching them.
            return;
        }

        // Need to set the container to invisible
        else if (holder instanceof BlankTicketViewHolder){
            ((BlankTicketViewHolder) holder).constraintLayout.setVisibility(View.INVISIBLE);
        }

        // Declare text + text color all to black by default
        holder.btn_state.setText("");
        // Holders are recycled, so text, color and listeners left by an earlier ticket are cleared
        // here; the switch below then sets only a tap listener for WAITING and only a long-press
        // listener for LOST or WON.
        holder.btn_state.setBackgroundColor(context.getResources().getColor(android.R.color.darker_gray));
        holder.btn_state.setOnClickListener(null);
        holder.btn_state.setOnLongClickListener(null);
        holder.tv_bet.setTextColor(Color.rgb(0,0,0));
        holder.tv_potentialGain.setTextColor(Color.rgb(0,0,0));

        holder.tv_teams.setText(ticket.getTeams());

        // The currency symbol comes from the default locale, not from the ticket; a default locale
        // with no country makes Currency.getInstance throw.
        Currency currency = Currency.getInstance(Locale.getDefault());
        holder.tv_bet.setText(Double.toString(ticket.getBetSum()) + " " + currency.getSymbol());
        Date betDate = ticket.getBetDate();

        String finaldate = mFormatter.format(betDate);
        holder.tv_date.setText(finaldate);
        holder.tv_date.setTypeface(null, Typeface.BOLD);
        // OR-ing the underline flag keeps the paint flags already on the view.
        holder.tv_date.setPaintFlags(holder.tv_date.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        holder.tv_potentialGain.setText(Double.toString(ticket.getPotentialGain()) + " " + currency.getSymbol());

        // Lost or Won, display relevant color
        switch(ticket.getState()){

            // A waiting ticket opens the state pop-up on a single tap; settled tickets below need
            // a long press, which makes a settled state harder to change by accident.
            case WAITING:
                holder.btn_state.setText("?");
                holder.btn_state.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        launchActivityChangeStatePopUp(view, ticket);
                    }
                });
                break;

            case LOST:
                holder.btn_state.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        launchActivityChangeStatePopUp(view, ticket);
                        return true;
                    }
                });

                holder.btn_state.setBackgroundColor(context.getResources().getColor(R.color.colorRedLost));
                // A loss colors the stake red, while a win in the next case colors the potential
                // gain green.
                holder.tv_bet.setTextColor(context.getResources().getColor(R.color.colorRedLost));
                break;

            case WON:
                holder.btn_state.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        launchActivityChangeStatePopUp(view, ticket);
                        return true;
                    }
                });

                holder.btn_state.setBackgroundColor(context.getResources().getColor(R.color.colorGreenWin));
                holder.tv_potentialGain.setTextColor(context.getResources().getColor(R.color.colorGreenWin));
                break;

            default:
                break;
        }
        if(holder.tv_bet.getCurrentTextColor() == context.getResources().getColor(R.color.colorRedLost)){//lost

            // See if won
            if(holder.tv_potentialGain.getCurrentTextColor() == context.getResources().getColor(R.color.colorGreenWin)){//won
            }
        }

        // A tap opens the ticket in detail mode and a long press opens it in update mode, both by
        // ticket id.
        holder.btn_getDetails.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchActivityAddTicket(ActivityMode.DETAIL_MODE, ticket.getId());
            }
        }));

        holder.btn_getDetails.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                launchActivityAddTicket(ActivityMode.UPDATE_MODE, ticket.getId());
                return true;
            }
        });

        // Fill the month header when this view has one

        Calendar calendar = Calendar.getInstance();
        // The calendar is filled for every holder but used only when the holder has a month
        // header.
        calendar.setTime(betDate);

        if (holder instanceof TicketViewHolderWithMonthSeparation) {

            String dateString = getMonthName(calendar.get(Calendar.MONTH)) + " (" + calendar.get(Calendar.YEAR) + ")";
            // Capitalizes only the first letter, since some locales give month names in lower
            // case, so "avril (year)" is shown as "Avril (year)".
            String dateStringWithUpper = dateString.substring(0, 1).toUpperCase() + dateString.substring(1);
            ((TicketViewHolderWithMonthSeparation) holder).tv_monthSeparation.setText(dateStringWithUpper);
        }
    }

    @Override
    public int getItemCount() {
        return listTickets.size();
    }

    @Override
    public int getItemViewType(int position) {

        // The first row, or the only row, gets a month header. Any later ticket gets one when its
        // month, or year, differs from the previous ticket's.
        int itemCount = listTickets.size();
        Calendar calendar = null;

        // Ad and blank rows are decided by class alone, before any date is read.
        TicketBet ticket = listTickets.get(position);

        // It's a ad ! Nothing more is needed
        if (ticket instanceof TicketBet_Ad){
            return USE_BANNER_AD;
        }

        // It'a a fake empty ticket to force alignment on left side
        else if (ticket instanceof TicketBetBlank){
            return USE_TICKET_BLANK;
        }

        // When only one object, use type "with month separation"
        else if (itemCount > 1 && position != 0) {

            // Create the Calendar to get the month
            calendar = Calendar.getInstance();
            calendar.setTime(ticket.getBetDate());
            // Month and year are folded into one number so one comparison covers both: December of
            // year Y gives 11 + 12Y, January of Y+1 gives 12Y + 12, so they differ and the January
            // ticket gets a header.
            int month = calendar.get(Calendar.MONTH) + 12 * calendar.get(Calendar.YEAR);

            // If it's an ad, must go backward to create the same effect
            TicketBet previousTicket = listTickets.get(position-1);
            // Only one row is stepped over, so an ad right after a ticket does not make the next
            // ticket look like the start of a new month.
            if (previousTicket instanceof TicketBet_Ad && (position -2) >= 0){
                previousTicket = listTickets.get(position-2);
            }

            calendar.setTime(previousTicket.getBetDate());
            int previousMonth = calendar.get(Calendar.MONTH) + 12 * calendar.get(Calendar.YEAR);

            // Equal keys mean the same month of the same year, so the ticket joins the previous
            // group without a header.
            if (month != previousMonth) {
                return USE_VIEW_WITH_MONTH;
            } else {
                return USE_NORMAL_VIEW;
            }
        }
        else {
            // Position 0, and a list of one ticket, always starts a month group.
            return USE_VIEW_WITH_MONTH;
        }
    }

    /*
    This class is the base one
     */
    public static class TicketViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_date, tv_teams, tv_bet, tv_potentialGain;
        private Button btn_state, btn_getDetails;

        /**
         * With isAdBanner true the ticket views are never looked up and stay null, which is why
         * binding skips ad holders.
         */
        private TicketViewHolder(View v, boolean isAdBanner) {

            super(v);

            // Make sure that if it's an ad, to leave right-away
            if (isAdBanner){
                return;
            }

            tv_date = v.findViewById(R.id.tv_date);
            tv_bet = v.findViewById(R.id.tv_bet);
            tv_potentialGain = v.findViewById(R.id.tv_potentialGain);
            tv_teams = v.findViewById(R.id.tv_teams);
            btn_state = v.findViewById(R.id.btn_state);
            btn_getDetails = v.findViewById(R.id.btn_getDetails);
        }
    }

    private static class Ad_Banner extends TicketViewHolder {

        private AdView adBanner;

        public Ad_Banner(View v) {
            // The ad request is sent once, when the holder is created; a recycled ad holder keeps
            // its loaded ad because binding does nothing for it.
            super(v, true);
            adBanner = v.findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adBanner.loadAd(adRequest);
        }
    }

    /*
    This is a fake ticket blank that will never be seen by the user. It's only there to facilitate
    alignment of elements on the screen.
    */
    private static class BlankTicketViewHolder extends TicketViewHolder {

        private ConstraintLayout constraintLayout;

        public BlankTicketViewHolder(View v) {
            super(v, false);
            // onBindViewHolder hides this container so the row keeps its space but shows nothing.
            this.constraintLayout = v.findViewById(R.id.constraint_layout);
        }
    }

    /*
    This class is inherited when we use the month separation that goes on top of it
    */
    private static class TicketViewHolderWithMonthSeparation extends TicketViewHolder {

        private TextView tv_monthSeparation;

        private TicketViewHolderWithMonthSeparation(View v) {
            super(v, false);

            // Only holders built from bet_ticket_layout_date have this view, so binding checks the
            // holder type before using it.
            tv_monthSeparation = v.findViewById(R.id.tv_monthSeparation);
        }
    }

    private void launchActivityChangeStatePopUp(View view, TicketBet ticket) {
        Intent intent = new Intent(context, ChangeStatePopUp.class);

        // The ticket id goes under a key from string resources, while the state goes under a
        // constant of ChangeStatePopUp as an integer from State.toInteger.
        intent.putExtra(view.getResources().getString(R.string.ticket_id_key), ticket.getId());
        intent.putExtra(ChangeStatePopUp.TICKET_STATE_KEY, State.toInteger(ticket.getState()));
        // The stored context may not be an Activity, and starting an activity from a non-Activity
        // context needs this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }

    private void launchActivityAddTicket(ActivityMode mode, int ticketID){

        Intent i = new Intent(context, AddTicketActivity.class);

        // Put the mode
        i.putExtra(context.getResources().getString(R.string.activityModeKey), ActivityMode.toInteger(mode));
        // Mode and id go under keys from string resources, so AddTicketActivity must read them
        // with the same resource strings.
        i.putExtra(context.getResources().getString(R.string.ticket_id_key), ticketID);

        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    // A month number from 0 to 11 is given. A String that describe it is returned
    // The returned value is already translated. Ex: April in English, Avril in French
    private String getMonthName(int monthNumber){
        // The index comes from Calendar.MONTH, which is 0 for January through 11 for December, so
        // it always falls inside the array returned by DateFormatSymbols.getMonths.
        return monthNames[monthNumber];
    }
}
