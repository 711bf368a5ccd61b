/*
 * Holds typed references to the five required views of the inventory layout, reached by inflating
 * R.layout.activity_inventory or by binding an already inflated tree. inflate always ends in bind,
 * which searches the root and its descendants for each ID in turn. bind stops at the first absent
 * view and throws; otherwise it passes all five views plus the root to the private constructor.
 * Fields are final, so a binding stays tied to the tree it was built from, and a new tree needs a
 * new binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityInventoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonInventory;

  @NonNull
  public final FontAwesomeButton buttonRefreshInventory;

  @NonNull
  public final LinearLayout inventoryContainer;

  @NonNull
  public final TextView noInventoryTextView;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityInventoryBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonInventory, @NonNull FontAwesomeButton buttonRefreshInventory,
      @NonNull LinearLayout inventoryContainer, @NonNull TextView noInventoryTextView,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.buttonInventory = buttonInventory;
    this.buttonRefreshInventory = buttonRefreshInventory;
    this.inventoryContainer = inventoryContainer;
    this.noInventoryTextView = noInventoryTextView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same root that bind searched, whether or not inflate attached it to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false, so the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is set, the root is added below, so
    // the method still binds the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_inventory, parent, false);
    // A non-null parent is needed in this case, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInventoryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run in the order buttonInventory, buttonRefreshInventory, inventoryContainer,
    // noInventoryTextView, progressBar. A null at any step jumps past the return to the throw, so
    // with both noInventoryTextView and progressBar missing, the message names
    // noInventoryTextView.
    missingId: {
      id = R.id.buttonInventory;
      LinearLayout buttonInventory = (LinearLayout) rootView.findViewById(id);
      if (buttonInventory == null) {
        break missingId;
      }

      id = R.id.buttonRefreshInventory;
      FontAwesomeButton buttonRefreshInventory = (FontAwesomeButton) rootView.findViewById(id);
      if (buttonRefreshInventory == null) {
        break missingId;
      }

      id = R.id.inventoryContainer;
      LinearLayout inventoryContainer = (LinearLayout) rootView.findViewById(id);
      if (inventoryContainer == null) {
        break missingId;
      }

      id = R.id.noInventoryTextView;
      TextView noInventoryTextView = (TextView) rootView.findViewById(id);
      if (noInventoryTextView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast, not looked up, and the cast throws ClassCastException if the layout root
      // is not a RelativeLayout.
      return new ActivityInventoryBinding((RelativeLayout) rootView, buttonInventory,
          buttonRefreshInventory, inventoryContainer, noInventoryTextView, progressBar);
    }
    // Resolves the numeric ID left by the failed step to its full resource name, so the
    // NullPointerException text says which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
