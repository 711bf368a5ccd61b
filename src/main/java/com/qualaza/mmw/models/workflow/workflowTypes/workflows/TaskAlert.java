/*
 * Models a timed alert attached to a workflow task, bound to XML attributes and Gson fields and
 * passable between Android components as a Parcelable. startTimer assigns a fresh id, fixes
 * startTime and schedules a background alarm through AlarmUtils. stopTimer either pauses, saving
 * the remaining milliseconds in timerLeft, or discards the timer, and in both cases cancels that
 * alarm. completedTimer clears the timing state once the alarm has finished. A timerLeft of -1
 * means no remaining time is saved, so the next start uses the full duration.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.utils.AlarmUtils;
import com.qualaza.mmw.utils.Log;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.simpleframework.xml.Attribute;

public class TaskAlert implements Parcelable {

   @Expose
   @Attribute(name = "alert_id", required = false)
   @SerializedName("alert_id")
   private int alertId;

   @Expose
   @Attribute(name = "alert_message", required = false)
   @SerializedName("alert_message")
   private String alertMessage;

   @Expose
   @Attribute(name = "duration", required = false)
   private int duration;

   @Expose
   @Attribute(name = "start_time", required = false)
   private long startTime;

   @Expose
   @Attribute(name = "timer_left", required = false)
   private int timerLeft = -1;

   @Expose
   @Attribute(name = "repeat", required = false)
   private boolean repeat;

   @Expose
   @Attribute(name = "status", required = false)
   private String status;

   @Expose
   @Attribute(name = "timer_running", required = false)
   private boolean timerRunning;

   @Expose
   @Attribute(name = "timer_completed", required = false)
   private boolean timerCompleted;

   @Expose
   @Attribute(name = "required", required = false)
   private boolean required = false;

   @Expose
   @Attribute(name = "start_screen", required = false)
   @SerializedName("start_screen")
   String startScreen;

   @Expose
   @Attribute(name = "end_screen", required = false)
   @SerializedName("end_screen")
   String endScreen;

   public TaskAlert() {

   }

   public int getAlertId() {
      return alertId;
   }

   public void setAlertId(int alertId) {
      this.alertId = alertId;
   }

   public String getAlertMessage() {
      return alertMessage;
   }

   public void setAlertMessage(String alertMessage) {
      this.alertMessage = alertMessage;
   }

   public int getDuration() {
      return duration;
   }

   public void setDuration(int duration) {
      this.duration = duration;
   }

   public long getStartTime() {
      return startTime;
   }

   public void setStartTime(long startTime) {
      this.startTime = startTime;
   }

   public int getTimerLeft() {
      return timerLeft;
   }

   public void setTimerLeft(int timerLeft) {
      this.timerLeft = timerLeft;
   }

   public boolean isRepeat() {
      return repeat;
   }

   public void setRepeat(boolean repeat) {
      this.repeat = repeat;
   }

   public String getStatus() {
      return status;
   }

   public void setStatus(String status) {
      this.status = status;
   }

   public boolean isTimerRunning() {
      return timerRunning;
   }

   public void setTimerRunning(boolean timerRunning) {
      this.timerRunning = timerRunning;
   }

   public boolean isTimerCompleted() {
      return timerCompleted;
   }

   public void setTimerCompleted(boolean timerCompleted) {
      this.timerCompleted = timerCompleted;
   }

   public boolean isRequired() {
      return required;
   }

   public void setRequired(boolean required) {
      this.required = required;
   }

   public void startTimer(Activity activity) {
      // Each start draws a new id from 0 to 1000 inclusive, so the alarm scheduled here can only
      // be cancelled while this same id is still held.
      this.alertId = new Random().nextInt(1001);
      // A fresh timer starts now; a resumed timer moves startTime back so that stopTimer measures
      // only the time the timer has been running.
      if (this.timerLeft != -1) {
         // For example, with a duration of 10 minutes and 240000 ms left, startTime becomes now
         // minus 360000, as if the timer had started six minutes ago.
         this.startTime = System.currentTimeMillis() - (TimeUnit.MINUTES.toMillis(this.duration) - this.timerLeft);
      } else {
         this.startTime = System.currentTimeMillis();
      }
      this.timerRunning = true;
      this.timerCompleted = false;
      Calendar calendar = Calendar.getInstance();
      // A fresh timer runs for the full duration (minutes); a resumed one for the remaining milliseconds
      if (this.timerLeft == -1 && this.duration != 0) {
         // Duration is in minutes, while timerLeft below is in milliseconds.
         calendar.add(Calendar.MINUTE, this.duration);

      } else {
         calendar.add(Calendar.MILLISECOND, this.timerLeft);
      }
      this.status = "running";
      Log.d("TaskAlert", "Task alert started - id - " + this.alertId + ", timerLeft " + this.timerLeft);
      // The alarm is keyed by alertId, which is the value stopTimer later passes to stopAlarm.
      AlarmUtils.backgroundAlarm(activity, calendar, this.alertId);
   }

   /**
    * Updates the fields before returning; only the alarm, with the id current at this call, is
    * cancelled on a new thread.
    */
   public void stopTimer(Context context, boolean removeLeftOver) {
      // Copied before the thread starts so that a startTimer call made meanwhile, which replaces
      // alertId, cannot change which alarm is cancelled.
      final int stoppedAlertId = alertId;
      if (removeLeftOver) {
         timerLeft = -1;
         status = "stopped";
      }
      if (!removeLeftOver) {
         // Keep the remaining time so the timer can be resumed later
         long elapsedTime = System.currentTimeMillis() - startTime;
         // For example, a duration of 10 minutes and 6 minutes elapsed gives 240000. If the timer
         // is stopped after the duration has passed, the result is negative.
         long timeLeft = TimeUnit.MINUTES.toMillis(duration) - elapsedTime;
         timerLeft = (int) timeLeft;
         timerCompleted = false;
         status = "running";
      }
      timerRunning = false;
      Log.d("TaskAlert", "Task alert stopped - removeLeftOver - " + removeLeftOver + ", timerLeft " + timerLeft);
       // The cancellation runs off the calling thread, so it may still be pending when this method
       // returns.
       new Thread(new Runnable() {
          @Override
          public void run() {
             AlarmUtils.stopAlarm(context, stoppedAlertId);
          }
       }).start();
   }

   /**
    * Only resets the fields. It neither cancels an alarm nor changes status, and clearing
    * timerLeft makes the next startTimer use the full duration.
    */
   public void completedTimer() {
      this.timerLeft = -1;
      this.timerRunning = false;
      this.timerCompleted = true;
      this.startTime = 0L;
   }

   public String getStartScreen() {
      return startScreen;
   }

   public void setStartScreen(String startScreen) {
      this.startScreen = startScreen;
   }

   public String getEndScreen() {
      return endScreen;
   }

   public void setEndScreen(String endScreen) {
      this.endScreen = endScreen;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public void writeToParcel(Parcel dest, int flags) {
      // The write order must match the read order in the Parcel constructor field for field,
      // because Parcel data carries no field names.
      dest.writeInt(this.alertId);
      dest.writeString(this.alertMessage);
      dest.writeInt(this.duration);
      dest.writeLong(this.startTime);
      dest.writeInt(this.timerLeft);
      // Booleans are written as one byte each and read back as true for any nonzero value.
      dest.writeByte(this.repeat ? (byte) 1 : (byte) 0);
      dest.writeString(this.status);
      dest.writeByte(this.timerRunning ? (byte) 1 : (byte) 0);
      dest.writeByte(this.timerCompleted ? (byte) 1 : (byte) 0);
      dest.writeByte(this.required ? (byte) 1 : (byte) 0);
      dest.writeString(this.startScreen);
      dest.writeString(this.endScreen);
   }

   protected TaskAlert(Parcel in) {
      this.alertId = in.readInt();
      this.alertMessage = in.readString();
      this.duration = in.readInt();
      this.startTime = in.readLong();
      this.timerLeft = in.readInt();
      this.repeat = in.readByte() != 0;
      this.status = in.readString();
      this.timerRunning = in.readByte() != 0;
      this.timerCompleted = in.readByte() != 0;
      this.required = in.readByte() != 0;
      this.startScreen = in.readString();
      this.endScreen = in.readString();
   }

   /**
    * Android uses this creator to rebuild TaskAlert instances and arrays from a Parcel.
    */
   public static final Creator<TaskAlert> CREATOR = new Creator<TaskAlert>() {
      @Override
      public TaskAlert createFromParcel(Parcel source) {
         return new TaskAlert(source);
      }

      @Override
      public TaskAlert[] newArray(int size) {
         return new TaskAlert[size];
      }
   };

}
