/*
 * Holds typed references to the checklist fragment's views, so callers can reach them without
 * repeated lookups. Callers either inflate the layout through one of the two inflate methods, both
 * of which end in bind, or pass an already inflated root straight to bind. bind looks up each
 * required child by id in a fixed order and wraps the included spinner action bar in its own
 * binding. Only then does it build the instance through the private constructor. If a lookup
 * returns null, bind throws with the resource name of the first missing id, so a partly filled
 * binding is never returned.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

/**
 * Instances come only from bind, so every public field is non-null once a caller holds one.
 */
public final class FragmentChecklistBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final FontAwesomeButton btnContinue;

  @androidx.annotation.NonNull
  public final CustomButtonLayout1 lytCustomButtons;

  @androidx.annotation.NonNull
  public final LinearLayout outerWrap;

  @androidx.annotation.NonNull
  public final ScrollView questionScrollView;

  @androidx.annotation.NonNull
  public final TableLayout questionTable;

  /**
   * Holds the nested binding for the included spinner action bar rather than a view; its views are
   * reached through that binding's own fields.
   */
  @androidx.annotation.NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private FragmentChecklistBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull FontAwesomeButton btnContinue,
      @androidx.annotation.NonNull CustomButtonLayout1 lytCustomButtons,
      @androidx.annotation.NonNull LinearLayout outerWrap,
      @androidx.annotation.NonNull ScrollView questionScrollView,
      @androidx.annotation.NonNull TableLayout questionTable,
      @androidx.annotation.NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.lytCustomButtons = lytCustomButtons;
    this.outerWrap = outerWrap;
    this.questionScrollView = questionScrollView;
    this.questionTable = questionTable;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentChecklistBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is inflated without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentChecklistBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the root by hand below; when attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentChecklistBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnContinue;
      FontAwesomeButton btnContinue = rootView.findViewById(R.id.btnContinue);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.lytCustomButtons;
      CustomButtonLayout1 lytCustomButtons = rootView.findViewById(R.id.lytCustomButtons);
      if (lytCustomButtons == null) {
        break missingId;
      }

      id = R.id.outerWrap;
      LinearLayout outerWrap = rootView.findViewById(R.id.outerWrap);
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
      // Found as a plain View and passed to SpinnerActionbarBinding.bind, which builds the nested
      // binding from it.
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast expects the layout's root to be a RelativeLayout; binding any other root type
      // throws ClassCastException.
      return new FragmentChecklistBinding((RelativeLayout) rootView, btnContinue,
          lytCustomButtons, outerWrap, questionScrollView, questionTable, binding_spinnerLayout);
    }
    // id still holds the last id tried, so the message names the first view not found; for
    // example, a missing question table reports the resource name of R.id.questionTable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
