package com.qualaza.mmw.ui.menu;

import androidx.core.app.NotificationCompat;

import com.pixplicity.easyprefs.library.Prefs;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.data.resq.ResqProcessor;

/** The upload queue of the menu tests: sends what the screens queued, as the queue's service does. */
final class UploadQueue {

    private UploadQueue() {
    }

    static void send(GlobalState app) {
        ResqAdaptor queue = new ResqAdaptor(app);
        queue.open();
        try {
            for (int i = 0; i < 20 && queue.countAll() > 0; i++) {
                new ResqProcessor(app, Prefs.getString("SESSION_ID", ""), new NotificationCompat.Builder(app, "mmwChannel"), app).processQueue();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
