/*
 * Gives typed access to the break screen's option button and timer text view. inflate builds the
 * tree, and bind checks that both children exist by ID before storing them with the RelativeLayout
 * root. If either is missing, it throws a NullPointerException naming the first one not found.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivityBreakBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonBreakOption;

  @NonNull
  public final TextView timer;

  private ActivityBreakBinding(@NonNull RelativeLayout rootView, @NonNull Button buttonBreakOption,
      @NonNull TextView timer) {
    this.rootView = rootView;
    this.buttonBreakOption = buttonBreakOption;
    this.timer = timer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBreakBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the root is left detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBreakBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_break, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBreakBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; if buttonBreakOption is found but timer is not, the break leaves
    // R.id.timer here.
    int id;
    missingId: {
      id = R.id.buttonBreakOption;
      Button buttonBreakOption = rootView.findViewById(R.id.buttonBreakOption);
      if (buttonBreakOption == null) {
        break missingId;
      }

      id = R.id.timer;
      TextView timer = rootView.findViewById(R.id.timer);
      if (timer == null) {
        break missingId;
      }

      return new ActivityBreakBinding((RelativeLayout) rootView, buttonBreakOption, timer);
    }
    // getResourceName turns the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
