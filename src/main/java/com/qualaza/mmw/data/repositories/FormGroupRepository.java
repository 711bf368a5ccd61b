package com.qualaza.mmw.data.repositories;

import android.content.Context;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.database.room.forms.FormGroups;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the form folders (groups) stored from the server's list.
 */
public class FormGroupRepository {
    private static final String TAG = "FormGroupRepository";

    public FormGroupRepository() {
    }

    /**
     * Room may not be read on the main thread, so the read runs on its own thread and this waits
     * for it.
     */
    public ArrayList<FormGroups> getFormGroups(Context context) {
        final ArrayList<FormGroups> formGroups = new ArrayList<>();
        // join blocks the caller for the whole read. It also makes the reader thread's additions
        // to formGroups visible here.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<FormGroups> stored = DataModel.getInstance().getRoomDb().FormTypeDao().getAllFormTypes();
                if (stored != null) {
                    formGroups.addAll(stored);
                }
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // If interrupted, the reader thread keeps running, so the returned list may be empty
            // or only partly filled.
            Log.e(TAG, "getFormGroups - " + e.getMessage());
        }
        return formGroups;
    }
}
