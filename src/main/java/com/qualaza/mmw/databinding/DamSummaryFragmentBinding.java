/*
 * Holds typed references for the dam_summary_fragment layout, which has a RelativeLayout root. The
 * layout contains a continue button, a CustomButtonLayout1, a row of add-item buttons, a
 * RecyclerView for the summary list and an included spinner action bar. Both inflate paths end in
 * bind. bind looks the views up by ID in a fixed order and wraps the included spinner_layout in
 * its own SpinnerActionbarBinding. If any required view is absent, bind throws instead of
 * returning a partly filled binding.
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

public final class DamSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout podcAddItemButtons;

  @NonNull
  public final RecyclerView rcyvwSummaryList;

  /**
   * Nested binding for the included spinner layout; its views are reached through this object
   * rather than through fields on this class.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private DamSummaryFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout podcAddItemButtons, @NonNull RecyclerView rcyvwSummaryList,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.podcAddItemButtons = podcAddItemButtons;
    this.rcyvwSummaryList = rcyvwSummaryList;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DamSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DamSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the parent contributes only layout parameters; the addView
    // below attaches when asked, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.dam_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DamSummaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break from this labelled block leaves it holding the ID
    // of the first missing view.
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.podc_add_item_buttons;
      LinearLayout podcAddItemButtons = rootView.findViewById(id);
      if (podcAddItemButtons == null) {
        break missingId;
      }

      id = R.id.rcyvw_summary_list;
      RecyclerView rcyvwSummaryList = rootView.findViewById(id);
      if (rcyvwSummaryList == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // The included view is null-checked as a plain View so a missing include is reported under
      // spinner_layout; only then is it handed to SpinnerActionbarBinding.bind.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires the root to be a RelativeLayout and throws ClassCastException otherwise.
      return new DamSummaryFragmentBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, podcAddItemButtons, rcyvwSummaryList, binding_spinnerLayout);
    }
    // The numeric ID is turned into its package:type/entry resource name for a readable error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
