/*
 * Binds the waste_disposal layout, whose root is a RelativeLayout, to typed fields for its cancel
 * and continue buttons and its location, reference and weight text inputs. Either inflate method
 * inflates the layout and passes the root to bind. bind finds each view by id, stops at the first
 * absent one with a NullPointerException that names it, and otherwise builds the binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class WasteDisposalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonCancel;

  @NonNull
  public final FontAwesomeButton buttonContinue;

  @NonNull
  public final EditText wasteLocation;

  @NonNull
  public final EditText wasteReference;

  @NonNull
  public final EditText wasteWeight;

  private WasteDisposalBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonCancel, @NonNull FontAwesomeButton buttonContinue,
      @NonNull EditText wasteLocation, @NonNull EditText wasteReference,
      @NonNull EditText wasteWeight) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonContinue = buttonContinue;
    this.wasteLocation = wasteLocation;
    this.wasteReference = wasteReference;
    this.wasteWeight = wasteWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDisposalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDisposalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root itself; the
    // parent, when one is given, only shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.waste_disposal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDisposalBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The views are checked in the order cancel, continue, location, reference, weight; e.g. if
      // only waste_reference is absent, the first three pass, id holds R.id.waste_reference at the
      // break, and the error names that entry.
      id = R.id.button_cancel;
      FontAwesomeButton buttonCancel = rootView.findViewById(id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_continue;
      FontAwesomeButton buttonContinue = rootView.findViewById(id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.waste_location;
      EditText wasteLocation = rootView.findViewById(id);
      if (wasteLocation == null) {
        break missingId;
      }

      id = R.id.waste_reference;
      EditText wasteReference = rootView.findViewById(id);
      if (wasteReference == null) {
        break missingId;
      }

      id = R.id.waste_weight;
      EditText wasteWeight = rootView.findViewById(id);
      if (wasteWeight == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five views
      // were found.
      return new WasteDisposalBinding((RelativeLayout) rootView, buttonCancel, buttonContinue,
          wasteLocation, wasteReference, wasteWeight);
    }
    // Reached only through a break; id still names the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
