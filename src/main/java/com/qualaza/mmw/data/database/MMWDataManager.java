/*
 * Shares one writable SQLite connection by counting opens and closes, with every change made under
 * the singleton's lock. initializeInstance must run before getInstance, or getInstance throws.
 * When closeDatabase comes less than 2 seconds after the latest open, it delays the close: a
 * 5-second timer on the main thread closes the connection later, but only if the count is still at
 * or below zero and no open happened in the last 5 seconds. Each openDatabase cancels the pending
 * timer.
 */
package com.qualaza.mmw.data.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import com.qualaza.mmw.utils.Log;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Thread safe singleton class.
 */

public class MMWDataManager {
    private static final String TAG = MMWDataManager.class.getSimpleName();
    //Database class object
    private SQLiteDatabase mDatabase;
    //MYSQLDatabaseHelper class object
    private static MMWMySqLiteOpenHelper mDatabaseHelper;
    //count variable to count number of open/close request
    private int mOpenCounter;
    //single instance of DataManage class
    private static MMWDataManager instance;
    /**
     * Time of the latest openDatabase call; both closeDatabase and the timer measure idle time
     * from this value.
     */
    private Date mLastOpenedDb;

    /**
     * Initialize this class
     *
     * @param helper pass the MYSQLDatabaseHelper object
     */
    public static synchronized void initializeInstance(MMWMySqLiteOpenHelper helper) {
        // Only the first call has any effect, so the helper passed first stays in use for the life
        // of the process.
        if (instance == null) {
            instance = new MMWDataManager();
            mDatabaseHelper = helper;
        }
    }

    /**
     * Get an instance of DataManager
     *
     * @return single instance of dataManger
     */
    public static synchronized MMWDataManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(MMWDataManager.class.getSimpleName() +
                    " is not initialized, call initialize(..) method first.");
        }
        return instance;
    }

    /**
     * Open a writable database if not already open and increment the open counter
     *
     * @return returns the writable instance of database
     */
    public synchronized SQLiteDatabase openDatabase() {
        mLastOpenedDb = new Date();
        stopCountDownTimer();

        // closeDatabase decrements the count every time, so it can drop below zero. Resetting it
        // here makes the next open count as 1, which fetches a connection.
        if (mOpenCounter < 0) {
            mOpenCounter = 0;
        }

        mOpenCounter++;

        // Only the first open of a cycle fetches the connection; later opens return the same
        // object until the count falls back.
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        boolean closeDb = true;
        if (mLastOpenedDb != null) {
            // Example: an open at t=0 and a close at t=1.5s give 1500 ms, which is 1 second, under
            // 2, so the close is deferred. toSeconds truncates, so 2.9 s counts as 2 and the
            // connection closes at once.
            long diff = new Date().getTime() - mLastOpenedDb.getTime();
            long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
            if (diffSeconds < 2) {
                closeDb = false;
                Log.d(TAG, "Less than 2 seconds, do not close db");
            }
        }
        // The count is decremented even when the close is deferred, so the timer later sees the
        // true number of open users.
        mOpenCounter--;
        if (closeDb) {
            if (mOpenCounter <= 0) {
                Log.d(TAG, "Closing db");
                mDatabase.close();
            }
        } else {
            // CountDownTimer needs a thread with a Looper, and posting to the main looper lets
            // closeDatabase be called from any thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    startCountDownTimer();
                }
            });

        }
    }

    /**
     * Holds the most recently started timer; stopCountDownTimer can cancel only the timer stored
     * here.
     */
    CountDownTimer timer = null;

    private void startCountDownTimer() {

        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                timer = new CountDownTimer(5 * 1000, 1000) {

                    public void onTick(long millisUntilFinished) {
                    }

                    // Takes the same lock as open and close so the count and the timestamp are
                    // read consistently. Example: if the last open was 3 seconds before the timer
                    // finishes, 3 is under 5 and the connection stays open.
                    public void onFinish() {
                        synchronized (MMWDataManager.this) {
                            long diff = new Date().getTime() - mLastOpenedDb.getTime();
                            long diffSeconds = TimeUnit.MILLISECONDS.toSeconds(diff);
                            boolean closeDb = true;
                            if (diffSeconds < 5) {
                                closeDb = false;
                            }
                            if (closeDb && mOpenCounter <= 0) {
                                Log.d(TAG, "Closing db");
                                mDatabase.close();
                            }
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Called on every open, so a pending delayed close cannot shut the connection that is being
     * handed out.
     */
    private void stopCountDownTimer() {
        if (timer != null) {
            Log.d(TAG, "Cancelling timer");
            timer.cancel();
        }
    }
}
