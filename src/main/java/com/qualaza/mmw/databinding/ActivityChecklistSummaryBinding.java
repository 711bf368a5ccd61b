/*
 * Inflates or wraps the checklist summary layout and keeps typed references to its continue
 * button, custom button row, spinner action bar, options list and titles row. Both inflate
 * overloads end in bind. bind looks up each child under the root in a fixed order and throws a
 * NullPointerException naming the first id it cannot find; otherwise it returns an object exposing
 * the views as final fields and the root through getRoot.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityChecklistSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Holds a SpinnerActionbarBinding built from the included view, not the included view itself.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  @NonNull
  public final RecyclerView summaryChecklistOptions;

  @NonNull
  public final LinearLayout titlesLyt;

  private ActivityChecklistSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull SpinnerActionbarBinding spinnerLayout,
      @NonNull RecyclerView summaryChecklistOptions, @NonNull LinearLayout titlesLyt) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.spinnerLayout = spinnerLayout;
    this.summaryChecklistOptions = summaryChecklistOptions;
    this.titlesLyt = titlesLyt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChecklistSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so adding getRoot() to a hierarchy is left to
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChecklistSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand below, so parent only supplies layout params;
    // if attachToParent is true and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_checklist_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChecklistSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        // Leaves id set to the lookup that failed: if button_continue exists but
        // layout_custom_buttons does not, the error path names layout_custom_buttons.
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Runs only after the include itself was found, and wraps it in its own binding.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      id = R.id.summary_checklist_options;
      RecyclerView summaryChecklistOptions = rootView.findViewById(id);
      if (summaryChecklistOptions == null) {
        break missingId;
      }

      id = R.id.titles_lyt;
      LinearLayout titlesLyt = rootView.findViewById(id);
      if (titlesLyt == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ActivityChecklistSummaryBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, binding_spinnerLayout, summaryChecklistOptions, titlesLyt);
    }
    // Reached only through a break, so id is the first lookup that returned null; getResourceName
    // turns that number into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
