/*
 * Holds the state of a check-in alert: banner alerts, a siren player, three countdown timers and
 * the audio settings saved before they are overridden. startSiren and stopSiren use the
 * sirenStarted flag so repeated calls neither restart nor stop the player twice, and stopSiren
 * drops the player so the next start creates a new one. overrideVolumeSettings saves the ringer
 * mode and the system and music volumes before raising them, and resetVolumeSettings writes the
 * saved values back; both act only when the OVERRIDE_SILENT preference is true. clearNotifications
 * hides every stored alert and clears the due flag.
 */
package com.qualaza.mmw.models.other;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;

import com.qualaza.mmw.R;
import com.pixplicity.easyprefs.library.Prefs;
import com.tapadoo.alerter.Alert;

import java.util.ArrayList;

public class LoneWorkerAlerts {

    private boolean checkInDue;
    private boolean sirenStarted;
    /**
     * The three timers are only stored here; no method in this class starts or cancels them, and
     * clearNotifications leaves them running.
     */
    private CountDownTimer notificationTimer;
    private CountDownTimer vibrationTimer;
    private CountDownTimer alertTimer;
    private MediaPlayer checkInSiren;
    private Alert notification;
    /**
     * Alerts kept alongside the single notification field; clearNotifications hides both kinds.
     */
    private ArrayList<Alert> notifications;
    private String notificationTitle;
    private String notificationMessage;
    /**
     * Audio state captured by overrideVolumeSettings; all three stay 0 until it runs.
     */
    private int ringerMode;
    private int streamVolume;
    private int musicVolume;

    public LoneWorkerAlerts() {
        this.checkInDue = false;
        this.sirenStarted = false;
        this.notificationTimer = null;
        this.vibrationTimer = null;
        this.alertTimer = null;
        this.checkInSiren = null;
        this.notification = null;
        this.notifications = new ArrayList<>();
        this.notificationTitle = null;
        this.notificationMessage = null;
        this.ringerMode = 0;
        this.streamVolume = 0;
        this.musicVolume = 0;
    }

    public Alert getNotification() {
        return notification;
    }

    public void setNotification(Alert notification) {
        this.notification = notification;
    }

    public ArrayList<Alert> getNotifications() {
        return notifications;
    }

    public void clearNotifications() {
        for (Alert notification : notifications) {
            notification.hide();
        }
        if (notification != null) {
            notification.hide();
            notification = null;
        }
        checkInDue = false;
        // Replaces the list rather than emptying it, so a list obtained earlier from
        // getNotifications still holds the hidden alerts.
        notifications = new ArrayList<>();
    }

    public void setNotifications(ArrayList<Alert> notifications) {
        this.notifications = notifications;
    }

    public MediaPlayer getCheckInSiren() {
        return checkInSiren;
    }

    public void stopSiren() {
        if (sirenStarted) {
            checkInSiren.stop();
            // A stopped MediaPlayer cannot start again without being prepared, so the reference is
            // dropped and startSiren builds a new player from R.raw.siren.
            checkInSiren = null;
            sirenStarted = false;
        }
    }

    public void startSiren(Context context) {
        // Creates the player only when none is held.
        if (checkInSiren == null) {
            checkInSiren = MediaPlayer.create(context, R.raw.siren);
        }
        if (!sirenStarted) {
            checkInSiren.start();
            sirenStarted = true;
        }
    }

    public void setCheckInSiren(MediaPlayer checkInSiren) {
        this.checkInSiren = checkInSiren;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public void setNotificationMessage(String notificationMessage) {
        this.notificationMessage = notificationMessage;
    }

    public boolean isCheckInDue() {
        return checkInDue;
    }

    public void setCheckInDue(boolean checkInDue) {
        this.checkInDue = checkInDue;
    }

    public CountDownTimer getNotificationTimer() {
        return notificationTimer;
    }

    public void setNotificationTimer(CountDownTimer notificationTimer) {
        this.notificationTimer = notificationTimer;
    }

    public CountDownTimer getVibrationTimer() {
        return vibrationTimer;
    }

    public void setVibrationTimer(CountDownTimer vibrationTimer) {
        this.vibrationTimer = vibrationTimer;
    }

    public CountDownTimer getAlertTimer() {
        return alertTimer;
    }

    public void setAlertTimer(CountDownTimer alertTimer) {
        this.alertTimer = alertTimer;
    }

    public void overrideVolumeSettings(Context context) {
        if (Prefs.getBoolean("OVERRIDE_SILENT", false)) {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            // Saves the current values before changing them, so that resetVolumeSettings can
            // restore them later.
            this.setRingerMode(audioManager.getRingerMode());
            this.setStreamVolume(audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
            this.setMusicVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
            // Sets volume index 10 on the system and music streams; flag 0 shows no volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, 10, 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 10, 0);
        }
    }

    /**
     * Call only after overrideVolumeSettings: otherwise the saved fields are still 0, and ringer
     * mode 0 is RINGER_MODE_SILENT, with both streams set to volume 0. If the preference changes
     * between the two calls, one runs without the other.
     */
    public void resetVolumeSettings(Context context) {
        if (Prefs.getBoolean("OVERRIDE_SILENT", false)) {
            AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setRingerMode(this.getRingerMode());
            audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM, this.getStreamVolume(), 0);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, this.getMusicVolume(), 0);
        }
    }

    public int getRingerMode() {
        return ringerMode;
    }

    public void setRingerMode(int ringerMode) {
        this.ringerMode = ringerMode;
    }

    public int getStreamVolume() {
        return streamVolume;
    }

    public void setStreamVolume(int streamVolume) {
        this.streamVolume = streamVolume;
    }

    public int getMusicVolume() {
        return musicVolume;
    }

    public void setMusicVolume(int musicVolume) {
        this.musicVolume = musicVolume;
    }
}
