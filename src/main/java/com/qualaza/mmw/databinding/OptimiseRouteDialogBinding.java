/*
 * Binds the optimise_route_dialog layout, which holds two parallel address groups, start and end.
 * Each group is made of two address-line EditTexts, a postcode EditText and two
 * FontAwesomeButtons. inflate builds the detached tree and hands its LinearLayout root to bind,
 * which resolves all ten children in a fixed order and either builds the holder or throws, naming
 * the first absent id. The fields are final and public, so the views can be reached directly but
 * not replaced.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class OptimiseRouteDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot(); it is the same LinearLayout that bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FontAwesomeButton endAddJobAddressLineButton;

  @NonNull
  public final FontAwesomeButton endGenerateJobAddressButton;

  @NonNull
  public final EditText endJobAddress1EditText;

  @NonNull
  public final EditText endJobAddress2EditText;

  @NonNull
  public final EditText endJobPostcodeEditText;

  @NonNull
  public final FontAwesomeButton startAddJobAddressLineButton;

  @NonNull
  public final FontAwesomeButton startGenerateJobAddressButton;

  @NonNull
  public final EditText startJobAddress1EditText;

  @NonNull
  public final EditText startJobAddress2EditText;

  @NonNull
  public final EditText startJobPostcodeEditText;

  /**
   * Ten of the eleven parameters share two types, so swapping two EditTexts or two buttons in a
   * call still compiles and silently binds the wrong view; the call in bind passes them in the
   * order declared here.
   */
  private OptimiseRouteDialogBinding(@NonNull LinearLayout rootView,
      @NonNull FontAwesomeButton endAddJobAddressLineButton,
      @NonNull FontAwesomeButton endGenerateJobAddressButton,
      @NonNull EditText endJobAddress1EditText, @NonNull EditText endJobAddress2EditText,
      @NonNull EditText endJobPostcodeEditText,
      @NonNull FontAwesomeButton startAddJobAddressLineButton,
      @NonNull FontAwesomeButton startGenerateJobAddressButton,
      @NonNull EditText startJobAddress1EditText, @NonNull EditText startJobAddress2EditText,
      @NonNull EditText startJobPostcodeEditText) {
    this.rootView = rootView;
    this.endAddJobAddressLineButton = endAddJobAddressLineButton;
    this.endGenerateJobAddressButton = endGenerateJobAddressButton;
    this.endJobAddress1EditText = endJobAddress1EditText;
    this.endJobAddress2EditText = endJobAddress2EditText;
    this.endJobPostcodeEditText = endJobPostcodeEditText;
    this.startAddJobAddressLineButton = startAddJobAddressLineButton;
    this.startGenerateJobAddressButton = startGenerateJobAddressButton;
    this.startJobAddress1EditText = startJobAddress1EditText;
    this.startJobAddress2EditText = startJobAddress2EditText;
    this.startJobPostcodeEditText = startJobPostcodeEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptimiseRouteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptimiseRouteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; keeping it false makes inflate return the
    // layout root instead of the parent, and attaching is done by the addView call below.
    View root = inflater.inflate(R.layout.optimise_route_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptimiseRouteDialogBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // End-group views are checked before start-group views, so if, for example,
    // endJobPostcodeEditText and startJobPostcodeEditText are both absent, the exception names
    // only endJobPostcodeEditText.
    missingId: {
      id = R.id.endAddJobAddressLineButton;
      FontAwesomeButton endAddJobAddressLineButton = rootView.findViewById(id);
      if (endAddJobAddressLineButton == null) {
        break missingId;
      }

      id = R.id.endGenerateJobAddressButton;
      FontAwesomeButton endGenerateJobAddressButton = rootView.findViewById(id);
      if (endGenerateJobAddressButton == null) {
        break missingId;
      }

      id = R.id.endJobAddress1EditText;
      EditText endJobAddress1EditText = rootView.findViewById(id);
      if (endJobAddress1EditText == null) {
        break missingId;
      }

      id = R.id.endJobAddress2EditText;
      EditText endJobAddress2EditText = rootView.findViewById(id);
      if (endJobAddress2EditText == null) {
        break missingId;
      }

      id = R.id.endJobPostcodeEditText;
      EditText endJobPostcodeEditText = rootView.findViewById(id);
      if (endJobPostcodeEditText == null) {
        break missingId;
      }

      id = R.id.startAddJobAddressLineButton;
      FontAwesomeButton startAddJobAddressLineButton = rootView.findViewById(id);
      if (startAddJobAddressLineButton == null) {
        break missingId;
      }

      id = R.id.startGenerateJobAddressButton;
      FontAwesomeButton startGenerateJobAddressButton = rootView.findViewById(id);
      if (startGenerateJobAddressButton == null) {
        break missingId;
      }

      id = R.id.startJobAddress1EditText;
      EditText startJobAddress1EditText = rootView.findViewById(id);
      if (startJobAddress1EditText == null) {
        break missingId;
      }

      id = R.id.startJobAddress2EditText;
      EditText startJobAddress2EditText = rootView.findViewById(id);
      if (startJobAddress2EditText == null) {
        break missingId;
      }

      id = R.id.startJobPostcodeEditText;
      EditText startJobPostcodeEditText = rootView.findViewById(id);
      if (startJobPostcodeEditText == null) {
        break missingId;
      }

      // The root is cast here, after all ten lookups, so a root that is not a LinearLayout fails
      // with ClassCastException only once every child was found.
      return new OptimiseRouteDialogBinding((LinearLayout) rootView, endAddJobAddressLineButton,
          endGenerateJobAddressButton, endJobAddress1EditText, endJobAddress2EditText,
          endJobPostcodeEditText, startAddJobAddressLineButton, startGenerateJobAddressButton,
          startJobAddress1EditText, startJobAddress2EditText, startJobPostcodeEditText);
    }
    // id still holds the lookup that returned null, and getResourceName turns it into the readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
