package com.qualaza.mmw.data.database;

import android.database.sqlite.SQLiteDatabase;

/**
 * Thread safe singleton class.
 */

public class ResqDataManager {
    //Database class object
    private SQLiteDatabase mDatabase;
    //MYSQLDatabaseHelper class object
    private static ResqSqLiteOpenHelper mDatabaseHelper;
    //count variable to count number of open/close request
    private int mOpenCounter;
    //single instance of DataManage class
    private static ResqDataManager instance;

    /**
     * Initialize this class
     *
     * @param helper pass the MYSQLDatabaseHelper object
     */
    public static synchronized void initializeInstance(ResqSqLiteOpenHelper helper) {
        if (instance == null) {
            instance = new ResqDataManager();
            mDatabaseHelper = helper;
        }
    }

    /**
     * Get an instance of DataManager
     *
     * @return single instance of dataManger
     */
    public static synchronized ResqDataManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException(ResqDataManager.class.getSimpleName() +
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
        // The first opener creates the connection; later openers share it until every one has
        // closed.
        mOpenCounter++;
        if (mOpenCounter == 1) {
            mDatabase = mDatabaseHelper.getWritableDatabase();
        }
        return mDatabase;
    }

    public synchronized void closeDatabase() {
        // Each openDatabase must be paired with exactly one closeDatabase; the connection closes
        // only when the count returns to 0.
        mOpenCounter--;
        if (mOpenCounter == 0) {
            mDatabase.close();
        }
    }
}
