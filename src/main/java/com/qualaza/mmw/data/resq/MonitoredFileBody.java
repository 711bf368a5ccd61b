/*
 * Streams a file into a multipart upload in 4096-byte chunks while an Android notification shows a
 * progress bar, then replaces it with a completion or failure message. A notification goes up
 * before any bytes are written, is refreshed only when the computed percentage rises, and gets a
 * final text at the end. Once posting throws IllegalArgumentException, all later notification
 * updates in that call are skipped. After a successful final notification, a PushManager receives
 * the same notification id.
 */
package com.qualaza.mmw.data.resq;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.processes.managers.PushManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.mime.content.FileBody;

public class MonitoredFileBody extends FileBody {

    /**
     * Kept so that the file name can appear in the notification text.
     */
    private final File file;
    private Context context;

    public MonitoredFileBody(File file, Context context) {
        super(file);
        this.context = context;
        this.file = file;
    }

    @Override
    public void writeTo(final OutputStream out) throws IOException{
        // Every notify call reuses this id, so each update replaces the previous notification
        // rather than adding a new one.
        int notificationId = 191;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), "com" +
                ".qualaza" +
                ".mmw");
        mBuilder.setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("Uploading file")
                .setContentText("Uploading " + file.getName());

        NotificationManager mNotifyManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Turns false the first time notify throws IllegalArgumentException, and every later
        // notify checks it.
        Boolean bLegacySelectActionEnabled = true;
        try{
            mNotifyManager.notify(notificationId, mBuilder.build());
        }
        catch(IllegalArgumentException e){
            Log.e("RESQ", "LOOKS LIKE DEVICE DOES NOT SUPPORT OUR NOTIFICATION SYSTEM :(", e );
            bLegacySelectActionEnabled = false;
        }

        // The check runs only after the first notification is posted, so a null stream leaves an
        // "Uploading" notification showing when the exception is thrown.
        if (out == null) {
            Log.d("RESQ", "output stream was null");
            throw new IllegalArgumentException(
                    "Output stream may not be null");
        }

        InputStream in = new FileInputStream(this.getFile());
        Long size = this.getFile().length();
        long transferred = 0;
        int percentTransferred = 0;
        int current = 0;
        try {
            byte[] tmp = new byte[4096];
            // An empty file returns -1 on the first read, so the loop never divides by a zero
            // size.
            while ((current = in.read(tmp)) != -1) {
                out.write(tmp, 0, current);
                transferred += 4096;
                // Only refresh the notification when the percentage has grown
                int newPercent = (int) ((transferred * 100.0) / size);
                // For example, with a 10000-byte file, the first read sets transferred to 4096,
                // which gives 40.96 truncated to 40 and triggers an update.
                if (newPercent > percentTransferred) {
                    mBuilder.setProgress(100, newPercent, false);
                    if (bLegacySelectActionEnabled) {
                        try{
                            mNotifyManager.notify(notificationId, mBuilder.build());
                        }
                        catch(IllegalArgumentException e){
                            Log.e("RESQ", "LOOKS LIKE DEVICE DOES NOT SUPPORT OUR NOTIFICATION SYSTEM :(", e );
                            bLegacySelectActionEnabled = false;
                        }
                    }
                    percentTransferred = newPercent;
                }
            }
            // Flushing comes before the "Upload complete" text, so that text is shown only after
            // all bytes have reached the stream.
            out.flush();
            // Passing 0 as maximum and 0 as progress removes the progress bar
            mBuilder.setContentText("Upload complete " + this.file.getName()).setProgress(0, 0, false);
            if (bLegacySelectActionEnabled) {
                try{
                    mNotifyManager.notify(notificationId, mBuilder.build());
                    // The PushManager is built with the server URL from DataModel and receives the
                    // same id used for the notification.
                    PushManager pm = new PushManager(context, DataModel.getInstance().getServerUrl());
                    pm.generlaInternalPushCancellation(notificationId);
                }
                catch(IllegalArgumentException e){
                    Log.e("RESQ", "LOOKS LIKE DEVICE DOES NOT SUPPORT OUR NOTIFICATION SYSTEM :(", e );
                    bLegacySelectActionEnabled = false;
                }
            }

        } catch(Exception e){
            Log.d("RESQ", "Could not finish uploading photo");
            Log.e("RESQ", "Image upload exception", e);
            mBuilder.setContentText("Upload failed").setProgress(0, 0, false);
            if (bLegacySelectActionEnabled) {
                try{
                    mNotifyManager.notify(notificationId, mBuilder.build());
                }
                catch(IllegalArgumentException exc){
                    Log.e("RESQ", "LOOKS LIKE DEVICE DOES NOT SUPPORT OUR NOTIFICATION SYSTEM :(", exc );
                    bLegacySelectActionEnabled = false;
                }
            }
        } finally {
            // The input stream is closed on every path, and an IOException from close propagates
            // to the caller.
            in.close();
        }
    }
}
