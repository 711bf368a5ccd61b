/*
 * Binds the catalogue_category_list layout, exposing its FrameLayout container and the myFilter
 * EditText. The inflate overloads create the LinearLayout tree and hand it to bind. bind looks up
 * container and then myFilter, and it constructs the binding only if both exist.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class CatalogueCategoryListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EditText myFilter;

  /**
   * Private, so instances only come from bind, with both views present.
   */
  private CatalogueCategoryListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout container, @NonNull EditText myFilter) {
    this.rootView = rootView;
    this.container = container;
    this.myFilter = myFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout parameters here. Attaching is left to the explicit addView,
    // so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.catalogue_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueCategoryListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.container;
      FrameLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.myFilter;
      EditText myFilter = rootView.findViewById(id);
      if (myFilter == null) {
        break missingId;
      }

      return new CatalogueCategoryListBinding((LinearLayout) rootView, container, myFilter);
    }
    // Reached when a lookup fails. Because container is checked first, id names container if both
    // views are absent, and myFilter otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
