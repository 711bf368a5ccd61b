/*
 * Binds a list item layout: a LinearLayout root holding one ImageView and one TextView, each
 * looked up once by id and exposed as a field.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ColoursListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgvwColour;

  @NonNull
  public final TextView txtvwColour;

  private ColoursListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgvwColour,
      @NonNull TextView txtvwColour) {
    this.rootView = rootView;
    this.imgvwColour = imgvwColour;
    this.txtvwColour = txtvwColour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColoursListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static ColoursListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.colours_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColoursListItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The image is checked first, so if both views are missing, the exception names
      // imgvw_colour.
      id = R.id.imgvw_colour;
      ImageView imgvwColour = rootView.findViewById(id);
      if (imgvwColour == null) {
        break missingId;
      }

      id = R.id.txtvw_colour;
      TextView txtvwColour = rootView.findViewById(id);
      if (txtvwColour == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed, so a wrong root type
      // surfaces here as ClassCastException.
      return new ColoursListItemBinding((LinearLayout) rootView, imgvwColour, txtvwColour);
    }
    // Reached only through a break. Converts the missing id into its resource name and throws
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
