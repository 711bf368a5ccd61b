/*
 * Inflates or wraps the clock in/out layout and exposes its clock button, custom button bar and
 * two time text views as final fields. Both inflate overloads lead to bind. bind finds each child
 * under the root in a fixed order and throws a NullPointerException naming the first id that is
 * not present.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityClockInoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton clockInoutButton;

  @NonNull
  public final CustomButtonLayout customButtonsLayout;

  @NonNull
  public final TextView timeDescriptionText;

  @NonNull
  public final TextView timeText;

  private ActivityClockInoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton clockInoutButton,
      @NonNull CustomButtonLayout customButtonsLayout, @NonNull TextView timeDescriptionText,
      @NonNull TextView timeText) {
    this.rootView = rootView;
    this.clockInoutButton = clockInoutButton;
    this.customButtonsLayout = customButtonsLayout;
    this.timeDescriptionText = timeDescriptionText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClockInoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClockInoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation and attachment separate; parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_clock_inout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClockInoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.clock_inout_button;
      FontAwesomeButton clockInoutButton = rootView.findViewById(id);
      if (clockInoutButton == null) {
        break missingId;
      }

      id = R.id.custom_buttons_layout;
      CustomButtonLayout customButtonsLayout = rootView.findViewById(id);
      if (customButtonsLayout == null) {
        break missingId;
      }

      id = R.id.time_description_text;
      TextView timeDescriptionText = rootView.findViewById(id);
      // If time_description_text is absent, id already holds R.id.time_description_text, so the
      // error names it and time_text is never looked up.
      if (timeDescriptionText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the inflated root to be one; otherwise a
      // ClassCastException is thrown instead of the missing-view error.
      return new ActivityClockInoutBinding((RelativeLayout) rootView, clockInoutButton,
          customButtonsLayout, timeDescriptionText, timeText);
    }
    // Only reached via break; getResourceName converts the numeric id stored by the last lookup
    // into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
