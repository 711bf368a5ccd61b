/*
 * Gives typed access to the title and value TextViews of the custom_fields layout, whose root is a
 * LinearLayout. Both inflate overloads end in bind, which resolves the two children by ID and
 * throws naming the first one missing. Callers can therefore use both fields without null checks.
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

public final class CustomFieldsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customFieldTitle;

  @NonNull
  public final TextView customFieldValue;

  private CustomFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customFieldTitle, @NonNull TextView customFieldValue) {
    this.rootView = rootView;
    this.customFieldTitle = customFieldTitle;
    this.customFieldValue = customFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomFieldsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached from parent; it is attached only by addView when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_fields, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomFieldsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.custom_field_title;
      TextView customFieldTitle = rootView.findViewById(id);
      if (customFieldTitle == null) {
        break missingId;
      }

      id = R.id.custom_field_value;
      TextView customFieldValue = rootView.findViewById(id);
      if (customFieldValue == null) {
        break missingId;
      }

      return new CustomFieldsBinding((LinearLayout) rootView, customFieldTitle, customFieldValue);
    }
    // Reached only by a break, when id holds the ID whose lookup returned null; its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
