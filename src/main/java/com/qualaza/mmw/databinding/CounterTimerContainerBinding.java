/*
 * Binds the counter_timer_container layout, a LinearLayout root holding two TextViews, a
 * RecyclerView, an IconView and an inner LinearLayout. bind looks up those five children by ID,
 * stopping at the first missing one, and reuses the root itself for timerContainer. inflate builds
 * the tree and delegates to bind, so both paths run the same checks.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class CounterTimerContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countdown;

  @NonNull
  public final RecyclerView counterGrid;

  @NonNull
  public final LinearLayout lytCountdown;

  @NonNull
  public final IconView startTimer;

  @NonNull
  public final TextView timer;

  /**
   * Refers to the same LinearLayout as rootView; bind never searches for it.
   */
  @NonNull
  public final LinearLayout timerContainer;

  private CounterTimerContainerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countdown, @NonNull RecyclerView counterGrid,
      @NonNull LinearLayout lytCountdown, @NonNull IconView startTimer, @NonNull TextView timer,
      @NonNull LinearLayout timerContainer) {
    this.rootView = rootView;
    this.countdown = countdown;
    this.counterGrid = counterGrid;
    this.lytCountdown = lytCountdown;
    this.startTimer = startTimer;
    this.timer = timer;
    this.timerContainer = timerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CounterTimerContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CounterTimerContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so inflation can read its layout parameters, while attachToRoot stays false
    // so attaching happens only through the addView call below, and only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.counter_timer_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CounterTimerContainerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID to id before calling findViewById, which lets the error path after
    // the block report exactly which view was absent.
    missingId: {
      id = R.id.countdown;
      TextView countdown = rootView.findViewById(id);
      if (countdown == null) {
        break missingId;
      }

      id = R.id.counterGrid;
      RecyclerView counterGrid = rootView.findViewById(id);
      if (counterGrid == null) {
        break missingId;
      }

      id = R.id.lyt_countdown;
      LinearLayout lytCountdown = rootView.findViewById(id);
      if (lytCountdown == null) {
        break missingId;
      }

      id = R.id.startTimer;
      IconView startTimer = rootView.findViewById(id);
      if (startTimer == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(id);
      if (timer == null) {
        break missingId;
      }

      // Taken from the root without a lookup and after every check has passed, so it adds no
      // failure case beyond the cast.
      LinearLayout timerContainer = (LinearLayout) rootView;

      return new CounterTimerContainerBinding((LinearLayout) rootView, countdown, counterGrid,
          lytCountdown, startTimer, timer, timerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
