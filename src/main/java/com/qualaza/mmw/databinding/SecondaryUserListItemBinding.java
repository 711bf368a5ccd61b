/*
 * Wraps one inflated secondary_user_list_item view tree, whose root is a LinearLayout, and exposes
 * its seven named children as public fields. inflate builds the tree from the layout resource and
 * passes it to bind, which can also be used on a recycled or existing row. bind checks every ID in
 * a fixed order and throws on the first absent one. None of the children is wrapped in a nested
 * binding.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class SecondaryUserListItemBinding implements ViewBinding {
  /**
   * Top of the row, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout secondaryUserLayout;

  @NonNull
  public final ProgressBar signatureProgressBar;

  @NonNull
  public final IconView signedFor;

  @NonNull
  public final TextView signeeName;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so every instance comes from bind with all seven views already found.
   */
  private SecondaryUserListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout secondaryUserLayout, @NonNull ProgressBar signatureProgressBar,
      @NonNull IconView signedFor, @NonNull TextView signeeName, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.linearLayout2 = linearLayout2;
    this.secondaryUserLayout = secondaryUserLayout;
    this.signatureProgressBar = signatureProgressBar;
    this.signedFor = signedFor;
    this.signeeName = signeeName;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the row root gets no LayoutParams from a container.
   */
  @NonNull
  public static SecondaryUserListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static SecondaryUserListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the row's own root, which bind then searches and casts.
    View root = inflater.inflate(R.layout.secondary_user_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the LinearLayout at the top of this layout, or the constructor-call cast
   * throws ClassCastException.
   */
  @NonNull
  public static SecondaryUserListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so a break leaves it on the missing view. For example, if
    // imageView2 and linearLayout2 resolve but secondaryUserLayout does not, the exception names
    // secondaryUserLayout.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(R.id.imageView2);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = rootView.findViewById(R.id.linearLayout2);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.secondaryUserLayout;
      LinearLayout secondaryUserLayout = rootView.findViewById(R.id.secondaryUserLayout);
      if (secondaryUserLayout == null) {
        break missingId;
      }

      id = R.id.signatureProgressBar;
      ProgressBar signatureProgressBar = rootView.findViewById(R.id.signatureProgressBar);
      if (signatureProgressBar == null) {
        break missingId;
      }

      id = R.id.signedFor;
      IconView signedFor = rootView.findViewById(R.id.signedFor);
      if (signedFor == null) {
        break missingId;
      }

      id = R.id.signeeName;
      TextView signeeName = rootView.findViewById(R.id.signeeName);
      if (signeeName == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = rootView.findViewById(R.id.textView2);
      if (textView2 == null) {
        break missingId;
      }

      return new SecondaryUserListItemBinding((LinearLayout) rootView, imageView2, linearLayout2,
          secondaryUserLayout, signatureProgressBar, signedFor, signeeName, textView2);
    }
    // Reached only after a break. The resource name makes the message readable instead of a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
