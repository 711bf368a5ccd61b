/*
 * Collects the views of the pre_job_checks_scroll_list layout under a RelativeLayout root: two
 * FontAwesomeButtons, a CustomButtonLayout1, a nested RelativeLayout, and a ScrollView with a
 * TableLayout. The spinner_layout subtree is kept as its own SpinnerActionbarBinding. inflate
 * builds the tree and always finishes in bind, which checks each child in turn and throws on the
 * first one that is missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class PreJobChecksScrollListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonTakePhoto;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final RelativeLayout outerWrap;

  @NonNull
  public final ScrollView questionScrollView;

  @NonNull
  public final TableLayout questionTable;

  /**
   * This field holds a nested binding rather than a view. Its child views are reached through its
   * own fields.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private PreJobChecksScrollListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonTakePhoto,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull RelativeLayout outerWrap,
      @NonNull ScrollView questionScrollView, @NonNull TableLayout questionTable,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonTakePhoto = buttonTakePhoto;
    this.layoutCustomButtons = layoutCustomButtons;
    this.outerWrap = outerWrap;
    this.questionScrollView = questionScrollView;
    this.questionTable = questionTable;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreJobChecksScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreJobChecksScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params, and
    // attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pre_job_checks_scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreJobChecksScrollListBinding bind(@NonNull View rootView) {
    int id;
    // Before each findViewById, id is set to the ID about to be looked up. If buttonTakePhoto is
    // absent, the break happens with id equal to R.id.buttonTakePhoto, and that name reaches the
    // exception.
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.buttonTakePhoto;
      FontAwesomeButton buttonTakePhoto = rootView.findViewById(R.id.buttonTakePhoto);
      if (buttonTakePhoto == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.outerWrap;
      RelativeLayout outerWrap = rootView.findViewById(R.id.outerWrap);
      if (outerWrap == null) {
        break missingId;
      }

      id = R.id.questionScrollView;
      ScrollView questionScrollView = rootView.findViewById(R.id.questionScrollView);
      if (questionScrollView == null) {
        break missingId;
      }

      id = R.id.questionTable;
      TableLayout questionTable = rootView.findViewById(R.id.questionTable);
      if (questionTable == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // This lookup uses plain View, because the match is handed on whole to the nested binding
      // instead of being cast to a widget type.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // This step is reached only after the null check above. Any failure inside the nested bind
      // comes from that class, not from this block's missing-ID path.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires the bound root to be a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new PreJobChecksScrollListBinding((RelativeLayout) rootView, buttonContinue,
          buttonTakePhoto, layoutCustomButtons, outerWrap, questionScrollView, questionTable,
          binding_spinnerLayout);
    }
    // On the error path, getResourceName turns the numeric ID into its package:type/entry name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
