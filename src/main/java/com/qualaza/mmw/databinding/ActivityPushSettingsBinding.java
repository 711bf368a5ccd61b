/*
 * Gives typed access to the nineteen required views of the activity_push_settings layout: eleven
 * Switch widgets, five LinearLayout containers, two EditText fields and a Button. An instance
 * comes only from bind, which either inflate overload reaches after inflating; bind finds every
 * view under the root in one pass, throws on the first one absent, and passes the full set to the
 * private constructor. The fields are final and never reassigned, so they keep pointing at the
 * views bind found even if the tree changes later.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityPushSettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which the ViewBinding interface requires; it is
   * the same view object bind received, narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText endTime;

  @NonNull
  public final Switch muteAllSwitch;

  @NonNull
  public final Switch muteCanceljobSwitch;

  @NonNull
  public final Switch muteDatechangejobSwitch;

  @NonNull
  public final Switch muteGeneralSwitch;

  @NonNull
  public final Switch muteNewjobSwitch;

  @NonNull
  public final Switch muteReassignedjobSwitch;

  @NonNull
  public final Switch muteUnassignedjobSwitch;

  @NonNull
  public final LinearLayout pushInappLayout;

  @NonNull
  public final Switch pushInappSwitch;

  /**
   * The notification layout, mutes and options containers are separate required views; bind checks
   * each one on its own, so removing any of them from the layout makes bind throw.
   */
  @NonNull
  public final LinearLayout pushNotificationLayout;

  @NonNull
  public final LinearLayout pushNotificationMutes;

  @NonNull
  public final LinearLayout pushNotificationOptions;

  @NonNull
  public final Switch pushNotificationSwitch;

  @NonNull
  public final LinearLayout pushVibrateLayout;

  @NonNull
  public final Switch pushVibrateSwitch;

  @NonNull
  public final Switch quietTimeSwitch;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final EditText startTime;

  private ActivityPushSettingsBinding(@NonNull RelativeLayout rootView, @NonNull EditText endTime,
      @NonNull Switch muteAllSwitch, @NonNull Switch muteCanceljobSwitch,
      @NonNull Switch muteDatechangejobSwitch, @NonNull Switch muteGeneralSwitch,
      @NonNull Switch muteNewjobSwitch, @NonNull Switch muteReassignedjobSwitch,
      @NonNull Switch muteUnassignedjobSwitch, @NonNull LinearLayout pushInappLayout,
      @NonNull Switch pushInappSwitch, @NonNull LinearLayout pushNotificationLayout,
      @NonNull LinearLayout pushNotificationMutes, @NonNull LinearLayout pushNotificationOptions,
      @NonNull Switch pushNotificationSwitch, @NonNull LinearLayout pushVibrateLayout,
      @NonNull Switch pushVibrateSwitch, @NonNull Switch quietTimeSwitch,
      @NonNull Button saveButton, @NonNull EditText startTime) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.muteAllSwitch = muteAllSwitch;
    this.muteCanceljobSwitch = muteCanceljobSwitch;
    this.muteDatechangejobSwitch = muteDatechangejobSwitch;
    this.muteGeneralSwitch = muteGeneralSwitch;
    this.muteNewjobSwitch = muteNewjobSwitch;
    this.muteReassignedjobSwitch = muteReassignedjobSwitch;
    this.muteUnassignedjobSwitch = muteUnassignedjobSwitch;
    this.pushInappLayout = pushInappLayout;
    this.pushInappSwitch = pushInappSwitch;
    this.pushNotificationLayout = pushNotificationLayout;
    this.pushNotificationMutes = pushNotificationMutes;
    this.pushNotificationOptions = pushNotificationOptions;
    this.pushNotificationSwitch = pushNotificationSwitch;
    this.pushVibrateLayout = pushVibrateLayout;
    this.pushVibrateSwitch = pushVibrateSwitch;
    this.quietTimeSwitch = quietTimeSwitch;
    this.saveButton = saveButton;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the very root object that bind was given, so adding it to a container or setting it
    // as content moves this exact tree.
    return rootView;
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // container and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPushSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout parameters for the root;
    // attachment is held back and done below, so bind always sees the inflated root rather than
    // the parent.
    View root = inflater.inflate(R.layout.activity_push_settings, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException,
      // so callers that attach must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPushSettingsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in field order, which is alphabetical by field name, so end_time is
      // looked up first and start_time last; with both missing, the message names end_time.
      id = R.id.end_time;
      // findViewById's generic result is cast to EditText on assignment, so a view that has this
      // id but a different class fails with ClassCastException instead of the missing-view
      // message.
      EditText endTime = rootView.findViewById(id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.mute_all_switch;
      Switch muteAllSwitch = rootView.findViewById(id);
      if (muteAllSwitch == null) {
        break missingId;
      }

      id = R.id.mute_canceljob_switch;
      Switch muteCanceljobSwitch = rootView.findViewById(id);
      if (muteCanceljobSwitch == null) {
        break missingId;
      }

      id = R.id.mute_datechangejob_switch;
      Switch muteDatechangejobSwitch = rootView.findViewById(id);
      if (muteDatechangejobSwitch == null) {
        break missingId;
      }

      id = R.id.mute_general_switch;
      Switch muteGeneralSwitch = rootView.findViewById(id);
      if (muteGeneralSwitch == null) {
        break missingId;
      }

      id = R.id.mute_newjob_switch;
      Switch muteNewjobSwitch = rootView.findViewById(id);
      if (muteNewjobSwitch == null) {
        break missingId;
      }

      id = R.id.mute_reassignedjob_switch;
      Switch muteReassignedjobSwitch = rootView.findViewById(id);
      if (muteReassignedjobSwitch == null) {
        break missingId;
      }

      id = R.id.mute_unassignedjob_switch;
      Switch muteUnassignedjobSwitch = rootView.findViewById(id);
      if (muteUnassignedjobSwitch == null) {
        break missingId;
      }

      id = R.id.push_inapp_layout;
      LinearLayout pushInappLayout = rootView.findViewById(id);
      if (pushInappLayout == null) {
        break missingId;
      }

      id = R.id.push_inapp_switch;
      Switch pushInappSwitch = rootView.findViewById(id);
      if (pushInappSwitch == null) {
        break missingId;
      }

      id = R.id.push_notification_layout;
      LinearLayout pushNotificationLayout = rootView.findViewById(id);
      if (pushNotificationLayout == null) {
        break missingId;
      }

      id = R.id.push_notification_mutes;
      LinearLayout pushNotificationMutes = rootView.findViewById(id);
      if (pushNotificationMutes == null) {
        break missingId;
      }

      id = R.id.push_notification_options;
      LinearLayout pushNotificationOptions = rootView.findViewById(id);
      if (pushNotificationOptions == null) {
        break missingId;
      }

      id = R.id.push_notification_switch;
      Switch pushNotificationSwitch = rootView.findViewById(id);
      if (pushNotificationSwitch == null) {
        break missingId;
      }

      id = R.id.push_vibrate_layout;
      LinearLayout pushVibrateLayout = rootView.findViewById(id);
      if (pushVibrateLayout == null) {
        break missingId;
      }

      id = R.id.push_vibrate_switch;
      Switch pushVibrateSwitch = rootView.findViewById(id);
      if (pushVibrateSwitch == null) {
        break missingId;
      }

      id = R.id.quiet_time_switch;
      Switch quietTimeSwitch = rootView.findViewById(id);
      if (quietTimeSwitch == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.start_time;
      EditText startTime = rootView.findViewById(id);
      if (startTime == null) {
        break missingId;
      }

      // Every local is non-null by this point; the root cast assumes the layout's top view is a
      // RelativeLayout and throws ClassCastException otherwise.
      return new ActivityPushSettingsBinding((RelativeLayout) rootView, endTime, muteAllSwitch,
          muteCanceljobSwitch, muteDatechangejobSwitch, muteGeneralSwitch, muteNewjobSwitch,
          muteReassignedjobSwitch, muteUnassignedjobSwitch, pushInappLayout, pushInappSwitch,
          pushNotificationLayout, pushNotificationMutes, pushNotificationOptions,
          pushNotificationSwitch, pushVibrateLayout, pushVibrateSwitch, quietTimeSwitch, saveButton,
          startTime);
    }
    // Turns the saved id into its resource name, for example one of the form
    // package:id/quiet_time_switch when only that switch is absent, then throws; a partial binding
    // is never returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
