/*
 * Gives typed access to the bulk_job_signatures layout: the add-signature and continue buttons, a
 * custom button row, the signature ListView and an included spinner bar. inflate builds the
 * RelativeLayout tree and hands it to bind. bind finds each view by id in a fixed order and stops
 * at the first absent one. It wraps the spinner view in its own binding before it constructs the
 * instance.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class BulkJobSignaturesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonAddSignature;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ListView signatureList;

  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  /**
   * Private, so every instance comes from bind with all five views found.
   */
  private BulkJobSignaturesBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonAddSignature, @NonNull FontAwesomeButton buttonContinue,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull ListView signatureList,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.buttonAddSignature = buttonAddSignature;
    this.buttonContinue = buttonContinue;
    this.layoutCustomButtons = layoutCustomButtons;
    this.signatureList = signatureList;
    this.spinnerLayout = spinnerLayout;
  }

  /**
   * Returns the root as a RelativeLayout, the type bind cast it to, rather than ViewBinding's
   * plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkJobSignaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BulkJobSignaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching is done by the explicit addView,
    // so the root is added at most once. That call throws NullPointerException if attachToParent
    // is true and parent is null.
    View root = inflater.inflate(R.layout.bulk_job_signatures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BulkJobSignaturesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.buttonAddSignature;
      FontAwesomeButton buttonAddSignature = rootView.findViewById(id);
      if (buttonAddSignature == null) {
        break missingId;
      }

      id = R.id.buttonContinue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.layoutCustomButtons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.signatureList;
      ListView signatureList = rootView.findViewById(id);
      if (signatureList == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(id);
      if (spinnerLayout == null) {
        break missingId;
      }
      // The included spinner view is bound as its own sub-binding, so callers reach its children
      // through spinnerLayout.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      return new BulkJobSignaturesBinding((RelativeLayout) rootView, buttonAddSignature,
          buttonContinue, layoutCustomButtons, signatureList, binding_spinnerLayout);
    }
    // For example, if signatureList is missing, the three earlier lookups succeed and
    // getResourceName turns signatureList's id into the full name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
