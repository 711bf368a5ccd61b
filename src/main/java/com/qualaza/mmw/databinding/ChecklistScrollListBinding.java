/*
 * Binds the checklist scroll list layout. Its RelativeLayout root holds the continue button, the
 * custom button row, an outer wrapper, a ScrollView with a question table, and an included spinner
 * action bar. bind finds each view in order and throws an exception naming the first missing id.
 * The included spinner layout is found as a plain View and wrapped in its own
 * SpinnerActionbarBinding, so its inner views are reached through spinnerLayout rather than
 * through fields here.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ChecklistScrollListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final LinearLayout outerWrap;

  @NonNull
  public final ScrollView questionScrollView;

  @NonNull
  public final TableLayout questionTable;

  /**
   * A nested binding object rather than a view, built from the view found under spinner_layout.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ChecklistScrollListBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull LinearLayout outerWrap, @NonNull ScrollView questionScrollView,
      @NonNull TableLayout questionTable, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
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
  public static ChecklistScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChecklistScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation. If attachToParent is true the root is added
    // afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.checklist_scroll_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChecklistScrollListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that the failure path below can report exactly which view
      // was not found.
      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.outerWrap;
      LinearLayout outerWrap = rootView.findViewById(id);
      if (outerWrap == null) {
        break missingId;
      }

      id = R.id.questionScrollView;
      ScrollView questionScrollView = rootView.findViewById(id);
      if (questionScrollView == null) {
        break missingId;
      }

      id = R.id.questionTable;
      TableLayout questionTable = rootView.findViewById(id);
      if (questionTable == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Looked up as a plain View because only its presence is checked here. Its content is
      // handled by SpinnerActionbarBinding.bind on the next line.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The root is cast only here, after all lookups. A root that is not a RelativeLayout
      // therefore fails with ClassCastException only when every view is present.
      return new ChecklistScrollListBinding((RelativeLayout) rootView, buttonContinue,
          layoutCustomButtons, outerWrap, questionScrollView, questionTable, binding_spinnerLayout
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
