/*
 * Wraps the job_inventory_dialog layout, a LinearLayout, and exposes a scroll view, the
 * LinearLayout inside it and a text view for the empty case as final fields. Both inflate
 * overloads end in bind, which resolves the three views once and throws as soon as one is absent.
 * Which of them is shown is left to the caller.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class JobInventoryDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout inventoryDialogLinearLayout;

  @NonNull
  public final ScrollView inventoryDialogScrollView;

  @NonNull
  public final TextView noInventoryTextView;

  private JobInventoryDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout inventoryDialogLinearLayout,
      @NonNull ScrollView inventoryDialogScrollView, @NonNull TextView noInventoryTextView) {
    this.rootView = rootView;
    this.inventoryDialogLinearLayout = inventoryDialogLinearLayout;
    this.inventoryDialogScrollView = inventoryDialogScrollView;
    this.noInventoryTextView = noInventoryTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JobInventoryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JobInventoryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; a non-null parent only supplies layout params, and
    // the check below adds the view itself.
    View root = inflater.inflate(R.layout.job_inventory_dialog, parent, false);
    // A true flag needs a non-null parent, because the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JobInventoryDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block and skips the return. For example, if only
    // noInventoryTextView is absent, the first two lookups succeed, and the error names that third
    // id.
    missingId: {
      id = R.id.inventoryDialogLinearLayout;
      LinearLayout inventoryDialogLinearLayout = rootView.findViewById(id);
      if (inventoryDialogLinearLayout == null) {
        break missingId;
      }

      id = R.id.inventoryDialogScrollView;
      ScrollView inventoryDialogScrollView = rootView.findViewById(id);
      if (inventoryDialogScrollView == null) {
        break missingId;
      }

      id = R.id.noInventoryTextView;
      TextView noInventoryTextView = rootView.findViewById(id);
      if (noInventoryTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root type fails with ClassCastException
      // before any binding is created.
      return new JobInventoryDialogBinding((LinearLayout) rootView, inventoryDialogLinearLayout,
          inventoryDialogScrollView, noInventoryTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
