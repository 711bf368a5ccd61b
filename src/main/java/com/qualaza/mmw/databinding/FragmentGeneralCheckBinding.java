/*
 * Gives typed access to the general check fragment's views: fourteen children, split into start
 * and end groups of check buttons, container layouts, and date text views with their titles. Both
 * inflate methods funnel into bind, which looks up all fourteen children by id and builds the
 * binding only when every lookup succeeds. The first null lookup stops the search and throws with
 * that view's resource name, so callers never see a binding with a missing field.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Only bind calls the private constructor, so a held instance has all fifteen references set, root
 * included.
 */
public final class FragmentGeneralCheckBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  /**
   * The four check buttons are all FontAwesomeButton, so the compiler cannot catch them being
   * swapped between fields.
   */
  @androidx.annotation.NonNull
  public final FontAwesomeButton buttonNewEndCheck;

  @androidx.annotation.NonNull
  public final FontAwesomeButton buttonNewStartCheck;

  @androidx.annotation.NonNull
  public final FontAwesomeButton buttonViewEndCheck;

  @androidx.annotation.NonNull
  public final FontAwesomeButton buttonViewStartCheck;

  /**
   * Six LinearLayout containers, three for the end group and three for the start group, share one
   * type as well.
   */
  @androidx.annotation.NonNull
  public final LinearLayout layoutEndChecksInfo;

  @androidx.annotation.NonNull
  public final LinearLayout layoutEndDate;

  @androidx.annotation.NonNull
  public final LinearLayout layoutEnddayButtons;

  @androidx.annotation.NonNull
  public final LinearLayout layoutStartChecksInfo;

  @androidx.annotation.NonNull
  public final LinearLayout layoutStartDate;

  @androidx.annotation.NonNull
  public final LinearLayout layoutStartdayButtons;

  /**
   * The four TextView fields split into a date value and its title for each group.
   */
  @androidx.annotation.NonNull
  public final TextView textEndDate;

  @androidx.annotation.NonNull
  public final TextView textEndDateTitle;

  @androidx.annotation.NonNull
  public final TextView textStartDate;

  @androidx.annotation.NonNull
  public final TextView textStartDateTitle;

  /**
   * Parameter order must match the argument order in bind exactly, since neighbouring parameters
   * share types.
   */
  private FragmentGeneralCheckBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull FontAwesomeButton buttonNewEndCheck,
      @androidx.annotation.NonNull FontAwesomeButton buttonNewStartCheck,
      @androidx.annotation.NonNull FontAwesomeButton buttonViewEndCheck,
      @androidx.annotation.NonNull FontAwesomeButton buttonViewStartCheck,
      @androidx.annotation.NonNull LinearLayout layoutEndChecksInfo,
      @androidx.annotation.NonNull LinearLayout layoutEndDate,
      @androidx.annotation.NonNull LinearLayout layoutEnddayButtons,
      @androidx.annotation.NonNull LinearLayout layoutStartChecksInfo,
      @androidx.annotation.NonNull LinearLayout layoutStartDate,
      @androidx.annotation.NonNull LinearLayout layoutStartdayButtons,
      @androidx.annotation.NonNull TextView textEndDate,
      @androidx.annotation.NonNull TextView textEndDateTitle,
      @androidx.annotation.NonNull TextView textStartDate,
      @androidx.annotation.NonNull TextView textStartDateTitle) {
    this.rootView = rootView;
    this.buttonNewEndCheck = buttonNewEndCheck;
    this.buttonNewStartCheck = buttonNewStartCheck;
    this.buttonViewEndCheck = buttonViewEndCheck;
    this.buttonViewStartCheck = buttonViewStartCheck;
    this.layoutEndChecksInfo = layoutEndChecksInfo;
    this.layoutEndDate = layoutEndDate;
    this.layoutEnddayButtons = layoutEnddayButtons;
    this.layoutStartChecksInfo = layoutStartChecksInfo;
    this.layoutStartDate = layoutStartDate;
    this.layoutStartdayButtons = layoutStartdayButtons;
    this.textEndDate = textEndDate;
    this.textEndDateTitle = textEndDateTitle;
    this.textStartDate = textStartDate;
    this.textStartDateTitle = textStartDateTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, typed narrower than View.
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentGeneralCheckBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent and false inflate the root without parent layout params and leave it detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentGeneralCheckBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached and added by hand; attachToParent true with a null parent throws
    // from addView.
    View root = inflater.inflate(R.layout.fragment_general_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentGeneralCheckBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    // Lookups run in alphabetical order of id name, and the first one returning null decides which
    // id the error reports; for example, if both start date views were missing, text_start_date is
    // reported, never text_start_date_title.
    missingId: {
      id = R.id.button_new_end_check;
      // Each lookup searches the whole subtree under rootView, so these views need not be direct
      // children.
      FontAwesomeButton buttonNewEndCheck = rootView.findViewById(R.id.button_new_end_check);
      if (buttonNewEndCheck == null) {
        break missingId;
      }

      id = R.id.button_new_start_check;
      FontAwesomeButton buttonNewStartCheck = rootView.findViewById(R.id.button_new_start_check);
      if (buttonNewStartCheck == null) {
        break missingId;
      }

      id = R.id.button_view_end_check;
      FontAwesomeButton buttonViewEndCheck = rootView.findViewById(R.id.button_view_end_check);
      if (buttonViewEndCheck == null) {
        break missingId;
      }

      id = R.id.button_view_start_check;
      FontAwesomeButton buttonViewStartCheck = rootView.findViewById(R.id.button_view_start_check);
      if (buttonViewStartCheck == null) {
        break missingId;
      }

      id = R.id.layout_end_checks_info;
      LinearLayout layoutEndChecksInfo = rootView.findViewById(R.id.layout_end_checks_info);
      if (layoutEndChecksInfo == null) {
        break missingId;
      }

      id = R.id.layout_end_date;
      LinearLayout layoutEndDate = rootView.findViewById(R.id.layout_end_date);
      if (layoutEndDate == null) {
        break missingId;
      }

      id = R.id.layout_endday_buttons;
      LinearLayout layoutEnddayButtons = rootView.findViewById(R.id.layout_endday_buttons);
      if (layoutEnddayButtons == null) {
        break missingId;
      }

      id = R.id.layout_start_checks_info;
      LinearLayout layoutStartChecksInfo = rootView.findViewById(R.id.layout_start_checks_info);
      if (layoutStartChecksInfo == null) {
        break missingId;
      }

      id = R.id.layout_start_date;
      LinearLayout layoutStartDate = rootView.findViewById(R.id.layout_start_date);
      if (layoutStartDate == null) {
        break missingId;
      }

      id = R.id.layout_startday_buttons;
      LinearLayout layoutStartdayButtons = rootView.findViewById(R.id.layout_startday_buttons);
      if (layoutStartdayButtons == null) {
        break missingId;
      }

      id = R.id.text_end_date;
      TextView textEndDate = rootView.findViewById(R.id.text_end_date);
      if (textEndDate == null) {
        break missingId;
      }

      id = R.id.text_end_date_title;
      TextView textEndDateTitle = rootView.findViewById(R.id.text_end_date_title);
      if (textEndDateTitle == null) {
        break missingId;
      }

      id = R.id.text_start_date;
      TextView textStartDate = rootView.findViewById(R.id.text_start_date);
      if (textStartDate == null) {
        break missingId;
      }

      id = R.id.text_start_date_title;
      TextView textStartDateTitle = rootView.findViewById(R.id.text_start_date_title);
      if (textStartDateTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two of the same type, such as
      // the new and view buttons, still compiles but wires the wrong view to the field.
      return new FragmentGeneralCheckBinding((RelativeLayout) rootView, buttonNewEndCheck,
          buttonNewStartCheck, buttonViewEndCheck, buttonViewStartCheck, layoutEndChecksInfo,
          layoutEndDate, layoutEnddayButtons, layoutStartChecksInfo, layoutStartDate,
          layoutStartdayButtons, textEndDate, textEndDateTitle, textStartDate, textStartDateTitle);
    }
    // id holds the id of the lookup that failed, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
