/*
 * Binds the reported_fault layout: a RelativeLayout root with a CustomButtonLayout1, three
 * TextViews and a SpinnerActionbarBinding for the spinner_layout subtree. inflate builds the tree
 * from the layout resource and passes it to bind. bind checks the five children in order, creates
 * the nested binding, and throws if any child is absent.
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
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;

public final class ReportedFaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final TextView reportedFaultProduct;

  @NonNull
  public final TextView reportedFaultSpecial;

  @NonNull
  public final TextView reportedFaultTask;

  /**
   * This is a nested binding object for the spinner_layout subtree, not a view.
   */
  @NonNull
  public final SpinnerActionbarBinding spinnerLayout;

  private ReportedFaultBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull TextView reportedFaultProduct,
      @NonNull TextView reportedFaultSpecial, @NonNull TextView reportedFaultTask,
      @NonNull SpinnerActionbarBinding spinnerLayout) {
    this.rootView = rootView;
    this.layoutCustomButtons = layoutCustomButtons;
    this.reportedFaultProduct = reportedFaultProduct;
    this.reportedFaultSpecial = reportedFaultSpecial;
    this.reportedFaultTask = reportedFaultTask;
    this.spinnerLayout = spinnerLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportedFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportedFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params. Attaching is done by addView, only when
    // attachToParent is true, and it then needs a non-null parent.
    View root = inflater.inflate(R.layout.reported_fault, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportedFaultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its ID in id. A missing reportedFaultSpecial exits the block with
    // id equal to R.id.reportedFaultSpecial, which the message then names.
    missingId: {
      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = R.id.reportedFaultProduct;
      TextView reportedFaultProduct = rootView.findViewById(R.id.reportedFaultProduct);
      if (reportedFaultProduct == null) {
        break missingId;
      }

      id = R.id.reportedFaultSpecial;
      TextView reportedFaultSpecial = rootView.findViewById(R.id.reportedFaultSpecial);
      if (reportedFaultSpecial == null) {
        break missingId;
      }

      id = R.id.reportedFaultTask;
      TextView reportedFaultTask = rootView.findViewById(R.id.reportedFaultTask);
      if (reportedFaultTask == null) {
        break missingId;
      }

      id = R.id.spinner_layout;
      View spinnerLayout = rootView.findViewById(R.id.spinner_layout);
      if (spinnerLayout == null) {
        break missingId;
      }
      // This only runs after spinner_layout was found. The plain View is handed whole to the
      // nested binding.
      SpinnerActionbarBinding binding_spinnerLayout = SpinnerActionbarBinding.bind(spinnerLayout);

      // The cast requires a RelativeLayout root; otherwise ClassCastException is thrown.
      return new ReportedFaultBinding((RelativeLayout) rootView, layoutCustomButtons,
          reportedFaultProduct, reportedFaultSpecial, reportedFaultTask, binding_spinnerLayout);
    }
    // Turns the numeric ID into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
