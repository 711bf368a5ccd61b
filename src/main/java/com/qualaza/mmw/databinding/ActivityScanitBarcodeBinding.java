/*
 * Binds activity_scanit_barcode: a RelativeLayout root with scan and continue buttons, a
 * LinearLayout and an included spinner block. inflate creates the tree and passes it to bind. bind
 * finds the plain views itself and hands the included block's root to
 * SpinnerActionbarBinding.bind. It then stores that nested binding rather than the raw view, and
 * builds the outer binding only after all four lookups and the nested bind have returned.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityScanitBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final FontAwesomeButton buttonScan;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * Holds a nested binding, so the included block's views are reached through that object's fields
   * instead of through a view stored here.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ActivityScanitBarcodeBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonContinue, @NonNull FontAwesomeButton buttonScan,
      @NonNull LinearLayout linearLayout3, @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.buttonScan = buttonScan;
    this.linearLayout3 = linearLayout3;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanitBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanitBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_scanit_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanitBarcodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.button_scan;
      FontAwesomeButton buttonScan = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonScan == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = (LinearLayout) rootView.findViewById(id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      // Kept as an untyped View: only its presence is checked here, and the nested bind does its
      // own lookups inside it.
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates out of this method unchanged, since
      // nothing here catches it; the missing-view path below covers only the four ids looked up in
      // this method.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new ActivityScanitBarcodeBinding((RelativeLayout) rootView, buttonContinue, buttonScan,
          linearLayout3, binding_spinnerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
