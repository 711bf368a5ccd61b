/*
 * Wraps a view tree inflated from the signature_list_item layout with typed, non-null references
 * to its root and five named child views. Both inflate overloads end in bind, which looks up every
 * child id under the given root and builds the binding only when all five are found. The fields
 * are final and set once in the private constructor, so a binding always refers to one fixed tree;
 * another tree needs its own call to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class SignatureListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout signatureItemlayout;

  @NonNull
  public final ProgressBar signatureProgressBar;

  @NonNull
  public final TextView signeeName;

  private SignatureListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView2,
      @NonNull LinearLayout linearLayout2, @NonNull LinearLayout signatureItemlayout,
      @NonNull ProgressBar signatureProgressBar, @NonNull TextView signeeName) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.signatureItemlayout = signatureItemlayout;
    this.signatureProgressBar = signatureProgressBar;
    this.signeeName = signeeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SignatureListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated root gets no layout parameters from a container and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SignatureListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters for the
    // root; the attaching happens separately below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.signature_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignatureListItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id before searching, so breaking out of this block leaves id set to
    // the first absent view; with both linearLayout2 and signeeName absent, the error names
    // linearLayout2.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.signatureItemlayout;
      LinearLayout signatureItemlayout = rootView.findViewById(id);
      if (signatureItemlayout == null) {
        break missingId;
      }

      id = R.id.signatureProgressBar;
      ProgressBar signatureProgressBar = rootView.findViewById(id);
      if (signatureProgressBar == null) {
        break missingId;
      }

      id = R.id.signeeName;
      TextView signeeName = rootView.findViewById(id);
      if (signeeName == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new SignatureListItemBinding((LinearLayout) rootView, imageView2, linearLayout2,
          signatureItemlayout, signatureProgressBar, signeeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
