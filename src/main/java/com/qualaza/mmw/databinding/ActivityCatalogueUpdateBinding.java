/*
 * Gives typed access to the catalogue update screen: browse and continue buttons, plus two text
 * views for the size and its header. bind resolves the four IDs in order against the
 * RelativeLayout root. It returns a binding only if all are present; otherwise it throws, naming
 * the first absent one.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityCatalogueUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonUpdateBrowse;

  @NonNull
  public final FontAwesomeButton buttonUpdateContinue;

  @NonNull
  public final TextView catalogueSize;

  @NonNull
  public final TextView catalogueSizeHeader;

  private ActivityCatalogueUpdateBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonUpdateBrowse,
      @NonNull FontAwesomeButton buttonUpdateContinue, @NonNull TextView catalogueSize,
      @NonNull TextView catalogueSizeHeader) {
    this.rootView = rootView;
    this.buttonUpdateBrowse = buttonUpdateBrowse;
    this.buttonUpdateContinue = buttonUpdateContinue;
    this.catalogueSize = catalogueSize;
    this.catalogueSizeHeader = catalogueSizeHeader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCatalogueUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root keeps default layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCatalogueUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_catalogue_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCatalogueUpdateBinding bind(@NonNull View rootView) {
    int id;
    // Example: if the first three views are found but catalogueSizeHeader is not, id is
    // R.id.catalogueSizeHeader at the break and names it in the message.
    missingId: {
      id = R.id.buttonUpdateBrowse;
      FontAwesomeButton buttonUpdateBrowse = rootView.findViewById(R.id.buttonUpdateBrowse);
      if (buttonUpdateBrowse == null) {
        break missingId;
      }

      id = R.id.buttonUpdateContinue;
      FontAwesomeButton buttonUpdateContinue = rootView.findViewById(R.id.buttonUpdateContinue);
      if (buttonUpdateContinue == null) {
        break missingId;
      }

      id = R.id.catalogueSize;
      TextView catalogueSize = rootView.findViewById(R.id.catalogueSize);
      if (catalogueSize == null) {
        break missingId;
      }

      id = R.id.catalogueSizeHeader;
      TextView catalogueSizeHeader = rootView.findViewById(R.id.catalogueSizeHeader);
      if (catalogueSizeHeader == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise.
      return new ActivityCatalogueUpdateBinding((RelativeLayout) rootView, buttonUpdateBrowse,
          buttonUpdateContinue, catalogueSize, catalogueSizeHeader);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
