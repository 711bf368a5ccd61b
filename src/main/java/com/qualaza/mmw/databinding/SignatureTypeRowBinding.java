/*
 * Gives typed access to the root and six child views of the signature_type_row layout. Inflate
 * creates the tree, adds it to a parent if asked, then calls bind, which searches the root for
 * each required id in turn. The binding is returned only after all six lookups succeed; otherwise
 * the resource name of the first absent id is reported in a NullPointerException.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class SignatureTypeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as plain View, so no narrowing cast applies and a view of any class carrying this id
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final IconView signatureCompleted;

  @NonNull
  public final RelativeLayout signatureLayout;

  @NonNull
  public final TextView signatureName;

  @NonNull
  public final TextView signatureSignee;

  @NonNull
  public final TextView signatureTitle;

  private SignatureTypeRowBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull IconView signatureCompleted, @NonNull RelativeLayout signatureLayout,
      @NonNull TextView signatureName, @NonNull TextView signatureSignee,
      @NonNull TextView signatureTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.signatureCompleted = signatureCompleted;
    this.signatureLayout = signatureLayout;
    this.signatureName = signatureName;
    this.signatureSignee = signatureSignee;
    this.signatureTitle = signatureTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows the parent for layout parameters; the addView below does the
    // attaching, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.signature_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureTypeRowBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block stands in for nested ifs: any null result breaks straight to the throw
    // below, with id still holding the id that was just searched for.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.signature_completed;
      // findViewById is generic, so a view of another class found under this id throws
      // ClassCastException at this assignment instead of breaking out.
      IconView signatureCompleted = rootView.findViewById(id);
      if (signatureCompleted == null) {
        break missingId;
      }

      id = R.id.signature_layout;
      RelativeLayout signatureLayout = rootView.findViewById(id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.signature_name;
      TextView signatureName = rootView.findViewById(id);
      if (signatureName == null) {
        break missingId;
      }

      id = R.id.signature_signee;
      TextView signatureSignee = rootView.findViewById(id);
      if (signatureSignee == null) {
        break missingId;
      }

      id = R.id.signature_title;
      TextView signatureTitle = rootView.findViewById(id);
      if (signatureTitle == null) {
        break missingId;
      }

      return new SignatureTypeRowBinding((LinearLayout) rootView, divider, signatureCompleted,
          signatureLayout, signatureName, signatureSignee, signatureTitle);
    }
    // getResourceName turns the numeric id into its full resource name so the message points at
    // the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
