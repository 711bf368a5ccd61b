/*
 * Binds the views of the vehicle_checks_signature layout to typed final fields, so callers reach
 * the signature pad, name entry, labels, saving spinner and continue button without their own
 * lookups. Either inflate overload builds the tree and hands its root to bind. bind looks up all
 * seven children by id and either returns a filled binding or throws naming the first id it could
 * not find.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.SignatureView;

public final class VehicleChecksSignatureBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; bind casts the given view to RelativeLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonVCSignatureContinue;

  @NonNull
  public final TextView labelVCSignatureDeclaration;

  @NonNull
  public final TextView labelVCSignatureName;

  @NonNull
  public final ProgressBar signatureSaving;

  @NonNull
  public final SignatureView sketchboxVCSignature;

  @NonNull
  public final EditText textVCSignatureName;

  @NonNull
  public final TextView textView;

  private VehicleChecksSignatureBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonVCSignatureContinue,
      @NonNull TextView labelVCSignatureDeclaration, @NonNull TextView labelVCSignatureName,
      @NonNull ProgressBar signatureSaving, @NonNull SignatureView sketchboxVCSignature,
      @NonNull EditText textVCSignatureName, @NonNull TextView textView) {
    this.rootView = rootView;
    this.buttonVCSignatureContinue = buttonVCSignatureContinue;
    this.labelVCSignatureDeclaration = labelVCSignatureDeclaration;
    this.labelVCSignatureName = labelVCSignatureName;
    this.signatureSaving = signatureSaving;
    this.sketchboxVCSignature = sketchboxVCSignature;
    this.textVCSignatureName = textVCSignatureName;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleChecksSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root is left detached and its layout params are not resolved
    // against any parent; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleChecksSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which is what
    // bind needs; parent, if given, still supplies layout params. attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.vehicle_checks_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleChecksSignatureBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id;
    // reaching the return means every lookup succeeded.
    missingId: {
      id = R.id.buttonVCSignatureContinue;
      FontAwesomeButton buttonVCSignatureContinue = rootView.findViewById(id);
      if (buttonVCSignatureContinue == null) {
        break missingId;
      }

      id = R.id.labelVCSignatureDeclaration;
      TextView labelVCSignatureDeclaration = rootView.findViewById(id);
      if (labelVCSignatureDeclaration == null) {
        break missingId;
      }

      id = R.id.labelVCSignatureName;
      TextView labelVCSignatureName = rootView.findViewById(id);
      if (labelVCSignatureName == null) {
        break missingId;
      }

      id = R.id.signatureSaving;
      ProgressBar signatureSaving = rootView.findViewById(id);
      if (signatureSaving == null) {
        break missingId;
      }

      id = R.id.sketchboxVCSignature;
      SignatureView sketchboxVCSignature = rootView.findViewById(id);
      if (sketchboxVCSignature == null) {
        break missingId;
      }

      id = R.id.textVCSignatureName;
      EditText textVCSignatureName = rootView.findViewById(id);
      if (textVCSignatureName == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // The cast runs only after all children are found, so a root of another type fails with
      // ClassCastException, not the missing-view message.
      return new VehicleChecksSignatureBinding((RelativeLayout) rootView,
          buttonVCSignatureContinue, labelVCSignatureDeclaration, labelVCSignatureName,
          signatureSaving, sketchboxVCSignature, textVCSignatureName, textView);
    }
    // Lookups stop at the first miss: if labelVCSignatureName is absent, the first two were found
    // and the rest are never checked, so the message names only that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
