package com.cyrania.DatabaseElements;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cyrania.Enumerations.State;
import com.cyrania.R;
import com.cyrania.Receivers.AlarmReceiver;
import com.cyrania.SimpleClasses.Bet;
import com.cyrania.SimpleClasses.TicketBet;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Class handle access to database and notification functions
 */
public class DatabaseRepository {

    private BetDao betDao;
    private TicketBetDao ticketBetDao;

    public DatabaseRepository(Context context) {
        // All repositories share the single database instance.
        MainDatabase db = MainDatabase.getInstance(context);
        betDao = db.getBetDao();
        ticketBetDao = db.getTicketBetDao();
    }

    /**
     * Function to insert bet/ticket combination in database async
     */
    public void insertTicketAndBets(Context c, TicketBet ticket, List<Bet> betsFromTicket) {
        // Returns at once; the ticket and bets are written later on a background thread.
        new insertTicketAndBetsAsyncTask(c, ticketBetDao, betDao, ticket, betsFromTicket).execute();
    }

    /**
     * Function to update state of given ticket async
     */
    public void updateTicketState(Context c, int ticketId, State state) {
        new updateTicketStateAsyncTask(ticketBetDao, ticketId, state, c).execute();
    }

    /**
     * Function to get ticket object from database from given id
     */
    public TicketBet getTicketById(int id) {
        // Runs a query on the caller's thread. The database builder does not allow main-thread
        // queries, so call this from a worker thread.
        return ticketBetDao.getTicketById(id);
    }

    /**
     * Function to get list of bets from database with given ticket id
     */
    public List<Bet> getBetsFromTicketId(int id) {
        return betDao.getBetsById(id);
    }

    /**
     * Function to update ticket in database async
     */
    public void updateTicket(TicketBet ticketToEdit, Context context) {
        new updateTicketAsyncTask(ticketBetDao, context).execute(ticketToEdit);
    }

    /**
     * Function to update bets from ticket in database async
     */
    public void updateBets(List<Bet> betList, int ticketId) {
        new updateBetsAsyncTask(betDao, ticketId).execute(betList);
    }

    /**
     * Function to delete ticket and linked bets async
     */
    public void deleteTicketBet(int ticketId, Context context) {
        new deleteTicketAsyncTask(ticketBetDao, context).execute(ticketId);
    }

    /**
     * Static class to insert bet/ticket in background
     * Inserts ticket and list of bets,
     * then schedules a notification or shows a toast
     */
    private static class insertTicketAndBetsAsyncTask extends AsyncTask<Void, Void, Void> {

        private TicketBetDao ticketBetDao;
        private BetDao betDao;
        private TicketBet ticketToInsert;
        private List<Bet> betListToInsert;
        /**
         * Holds -1 until doInBackground stores the generated id. onPostExecute runs after
         * doInBackground, so it sees the real id.
         */
        private int ticketId = -1;
        private WeakReference<Context> mContext;

        insertTicketAndBetsAsyncTask(Context context, TicketBetDao tbDao, BetDao betDao, TicketBet ticketBet, List<Bet> betListToInsert) {
            this.ticketBetDao = tbDao;
            this.betDao = betDao;
            this.ticketToInsert = ticketBet;
            this.betListToInsert = betListToInsert;
            mContext = new WeakReference<>(context.getApplicationContext());
        }

        /**
         * Insert ticket and bets
         */
        @Override
        protected Void doInBackground(Void... params) {
            // insert ticket in database
            ticketId = ticketBetDao.insertTicketBet(ticketToInsert).intValue();
            // for every bet
            for (Bet b: betListToInsert) {
                // set latest ticket id
                b.setTicket_id(ticketId);
                // insert bet
                betDao.insertBet(b);
            }
            // Each bet went in through its own transaction, so an exception partway through leaves
            // the ticket and the earlier bets stored.
            return null;
        }

        /**
         * Try to show notification for the bet
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            // get bet and event dates
            Date betDate = ticketToInsert.getBetDate();
            Date eventDate = ticketToInsert.getLastEventDate();

            // update ticket with given id
            ticketToInsert.setId(ticketId);

            // The event date is moved to 01:00 of its day before it is compared with the current
            // time.
            eventDate.setHours(1);

            Context context = mContext.get();

            // get current date
            Calendar c = Calendar.getInstance();
            // HOUR is the 12-hour field. Zeroing it, along with the minutes, moves "now" to the
            // start of the current half-day; seconds are kept.
            c.set(Calendar.HOUR, 0);
            c.set(Calendar.MINUTE, 0);

            String message = context.getResources().getString(R.string.ticket_added);

            // show toast or schedule notification
            tryToSendNotification(context, c, eventDate, betDate, ticketToInsert, message);

            super.onPostExecute(aVoid);
        }
    }

    /**
     * Static class to delete ticket/bet in background
     * Delete ticket and linked bets
     * then cancel scheduled notification
     */
    private static class deleteTicketAsyncTask extends AsyncTask<Integer, Void, Void> {
        private TicketBetDao mAsyncTaskDao;
        private WeakReference<Context> contextWeakReference;

        /**
         * Only params[0] is used, so extra ids passed to execute are ignored.
         */
        deleteTicketAsyncTask(TicketBetDao dao, Context context) {
            this.mAsyncTaskDao = dao;
            this.contextWeakReference = new WeakReference<>(context);
        }


        /**
         * Delete ticket and linked bets
         */
        @Override
        protected Void doInBackground(final Integer... params) {
            // get passed ticket id
            int ticketId = params[0];
            // delete ticket
            mAsyncTaskDao.deleteTicket(ticketId);
            //cancel notification by given ticket id if any
            AlarmReceiver.cancelScheduledNotification(contextWeakReference.get(), ticketId);
            return null;
        }
    }

    /**
     * Static class to update bets from ticket in background
     * Delete all ticket bets and insert new list of bets
     */
    private static class updateBetsAsyncTask extends AsyncTask<List<Bet>, Void, Void> {
        private BetDao mAsyncTaskDao;
        private int mTicketId;

        updateBetsAsyncTask(BetDao dao, int ticketId) {
            this.mAsyncTaskDao = dao;
            this.mTicketId = ticketId;
        }

        /**
         * Update bets from given ticket
         */
        @Override
        protected Void doInBackground(final List<Bet>... params) {
            // delete last ticket bets from given ticket id
            mAsyncTaskDao.deleteBetsByTicketId(mTicketId);

            // Insert new list of bets
            List<Bet> betUpdate = params[0];
            // The inserts run in transactions separate from the delete above. A failure partway
            // leaves the ticket with only some of the new bets.
            for (Bet b: betUpdate) {
                // Overwrites any earlier ticket id, so every bet in the list is attached to this
                // ticket.
                b.setTicket_id(mTicketId);
                mAsyncTaskDao.insertBet(b);
            }
            return null;
        }
    }

    /**
     * Static class to update state of given ticket in background
     * Check if ticket exist then update
     */
    private static class updateTicketStateAsyncTask extends AsyncTask<Void, Void, Void> {

        private TicketBetDao mAsyncTaskDao;
        private int ticketId;
        private State updatedState;
        /**
         * The context is held weakly so the task does not keep it alive. Notifications are
         * cancelled only for states other than WAITING, and only when the preference is on; the
         * preference defaults to true when it is missing.
         */
        private WeakReference<Context> contextWeakReference;

        updateTicketStateAsyncTask(TicketBetDao dao, int ticketId, State updatedState, Context context) {
            this.mAsyncTaskDao = dao;
            this.ticketId = ticketId;
            this.updatedState = updatedState;
            contextWeakReference = new WeakReference<>(context);
        }

        /**
         * Check if ticket exist
         * then update his state
         */
        @Override
        protected Void doInBackground(Void... params) {
            // check if ticket exist
            if (mAsyncTaskDao.getTicketById(ticketId) != null) {
                // update state
                mAsyncTaskDao.updateTicketState(ticketId, State.toInteger(updatedState));
            }
            return null;
        }

        /**
         * Cancel scheduled notification
         */
        @Override
        protected void onPostExecute(Void ticketBet) {
            // check if notifications are enabled
            boolean canSendNotifications = contextWeakReference.get().getSharedPreferences("CurrentUser", Context.MODE_PRIVATE)
                    .getBoolean("NotificationKey", true);

            // if notifications are enabled and state is not waiting
            if (canSendNotifications && updatedState != State.WAITING) {
                // cancel notification for given ticket id
                AlarmReceiver.cancelScheduledNotification(contextWeakReference.get(), ticketId);
            }
        }
    }

    /**
     * Static class to update ticket in background
     */
    private static class updateTicketAsyncTask extends AsyncTask<TicketBet, Void, Void> {

        private TicketBetDao mAsyncTaskDao;
        TicketBet ticketToUpdate;
        private WeakReference<Context> contextWeakReference;

        updateTicketAsyncTask(TicketBetDao dao, Context context) {
            this.mAsyncTaskDao = dao;
            this.contextWeakReference = new WeakReference<>(context);
        }


        /**
         * Update ticket in database
         */
        @Override
        protected Void doInBackground(final TicketBet... params) {
            // update ticket in database
            mAsyncTaskDao.updateTicket(params[0]);
            // Kept for onPostExecute, which runs on the main thread after this method returns.
            ticketToUpdate = params[0];
            return null;
        }

        /**
         * Try to show notification
         */
        @Override
        protected void onPostExecute(final Void result) {
            // get bet and event dates
            Date betDate = ticketToUpdate.getBetDate();
            Date eventDate = ticketToUpdate.getLastEventDate();

            // normalize event date
            eventDate.setHours(1);

            Context context = contextWeakReference.get();

            String message = context.getResources().getString(R.string.ticket_updated);

            // get current date
            Calendar c = Calendar.getInstance();
            // Unlike the insert path, minutes and seconds are kept here.
            c.set(Calendar.HOUR, 0);

            // if is waiting state
            if (ticketToUpdate.getState() == State.WAITING) {
                // send notification or toast
                tryToSendNotification(context, c, eventDate, betDate, ticketToUpdate, message);
            }
            // if event date is previous to now
            // and event date is not the current date
            if (eventDate.before(c.getTime())
                    && !(eventDate.getDate() == c.getTime().getDate() && eventDate.getMonth() == c.getTime().getMonth() && eventDate.getYear() == c.getTime().getYear())) {
                // cancel scheduled notification for given ticket id
                AlarmReceiver.cancelScheduledNotification(contextWeakReference.get(), ticketToUpdate.getId());
            }
        }
    }

    /**
     * Function to try to schedule notification if bet is not already expired
     * otherwise show simple message
     */
    private static void tryToSendNotification(Context context, Calendar c, Date eventDate, Date betDate, TicketBet bet, String message) {
        // check if notifications should be enabled for current user
        boolean enableNotification = context.getSharedPreferences("CurrentUser", Context.MODE_PRIVATE)
                .getBoolean("NotificationKey", true);

        // check if current date is equals to event date
        boolean thisDay = (eventDate.getDate() == c.getTime().getDate()) && (eventDate.getMonth() == c.getTime().getMonth()) && (eventDate.getYear() == c.getTime().getYear());

        // Schedules when notifications are on and the event is later than c or falls on the same
        // calendar day as c. Example: an event today at 01:00 is before c, but thisDay is true, so
        // it is still scheduled. Otherwise only the toast is shown.
        if (enableNotification && (eventDate.after(c.getTime()) || thisDay)) {
            // schedule notification
            AlarmReceiver.scheduleNotification(context, betDate, bet.getTeams(), eventDate, bet.getId(), message);
        } else {
            // show only message
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

}
