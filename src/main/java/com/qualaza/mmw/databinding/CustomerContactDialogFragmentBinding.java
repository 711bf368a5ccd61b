/*
 * Wraps the LinearLayout root of the customer_contact_dialog_fragment layout and exposes no child
 * views. inflate builds the tree and passes it to bind, which only checks the root for null and
 * casts it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class CustomerContactDialogFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomerContactDialogFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomerContactDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomerContactDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.customer_contact_dialog_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomerContactDialogFragmentBinding bind(@NonNull View rootView) {
    // With no children to look up there is no labeled block or ID to report, so the only check
    // left is the null root itself, reported as rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomerContactDialogFragmentBinding((LinearLayout) rootView);
  }
}
