/*
 * Exposes the new_item_dialog layout's spinner, message text and two buttons as typed fields on
 * its LinearLayout root. inflate creates the tree detached and optionally adds it to a parent;
 * bind then verifies the four children before building the holder, which adds no behaviour beyond
 * handing out these views.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class NewItemDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner catalogueSpinner;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button noButton;

  @NonNull
  public final Button yesButton;

  private NewItemDialogBinding(@NonNull LinearLayout rootView, @NonNull Spinner catalogueSpinner,
      @NonNull TextView message, @NonNull Button noButton, @NonNull Button yesButton) {
    this.rootView = rootView;
    this.catalogueSpinner = catalogueSpinner;
    this.message = message;
    this.noButton = noButton;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewItemDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewItemDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed here, but not together with attachToParent true, since addView
    // would then be called on null.
    View root = inflater.inflate(R.layout.new_item_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewItemDialogBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // Lookups run catalogue_spinner, message, no_button, yes_button; when several are missing,
    // only the first in this order is reported, so fixing one may reveal the next.
    missingId: {
      id = R.id.catalogue_spinner;
      Spinner catalogueSpinner = rootView.findViewById(id);
      if (catalogueSpinner == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = R.id.no_button;
      Button noButton = rootView.findViewById(id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.yes_button;
      Button yesButton = rootView.findViewById(id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast happens after all four lookups succeed, so a root that is not a LinearLayout
      // throws ClassCastException rather than the missing-view error.
      return new NewItemDialogBinding((LinearLayout) rootView, catalogueSpinner, message, noButton,
          yesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
