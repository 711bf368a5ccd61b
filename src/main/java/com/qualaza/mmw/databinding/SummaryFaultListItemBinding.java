/*
 * Binds a list row with a LinearLayout root and one TextView for a fault entry. Both inflate
 * overloads build summary_fault_list_item, detached, and pass it to bind. bind looks up the single
 * child by id and throws a NullPointerException with its resource name if the child is absent.
 * Otherwise it wraps the root and the child in a binding whose fields never change.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class SummaryFaultListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView faultListItem;

  private SummaryFaultListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView faultListItem) {
    this.rootView = rootView;
    this.faultListItem = faultListItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryFaultListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryFaultListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.summary_fault_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryFaultListItemBinding bind(@NonNull View rootView) {
    // With only one child to find, the check is written inline instead of using a labelled block
    // and a tracked id.
    TextView faultListItem = rootView.findViewById(R.id.fault_list_item);
    if (faultListItem == null) {
      // getResourceName turns the numeric id into its package:type/entry form, so the message
      // shows a readable name instead of a raw integer.
      String missingId = rootView.getResources().getResourceName(R.id.fault_list_item);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new SummaryFaultListItemBinding((LinearLayout) rootView, faultListItem);
  }
}
