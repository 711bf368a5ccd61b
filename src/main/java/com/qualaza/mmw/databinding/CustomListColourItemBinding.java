/*
 * Binds the custom_list_colour_item layout: a LinearLayout root containing an inner LinearLayout,
 * a name TextView and an ImageView. inflate builds the tree and hands it to bind. bind finds the
 * three children by ID in field order and throws on the first missing one, so a returned binding
 * has every field non-null.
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

public final class CustomListColourItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by findViewById, which also checks the root itself, so this is the root view if the root
   * carries this ID.
   */
  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final TextView tvwItemName;

  @NonNull
  public final ImageView vwItemColour;

  private CustomListColourItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout jobItemLayout, @NonNull TextView tvwItemName,
      @NonNull ImageView vwItemColour) {
    this.rootView = rootView;
    this.jobItemLayout = jobItemLayout;
    this.tvwItemName = tvwItemName;
    this.vwItemColour = vwItemColour;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomListColourItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent, so the root gets no parent layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomListColourItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_list_colour_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomListColourItemBinding bind(@NonNull View rootView) {
    int id;
    // A lookup returning null breaks out with id still set to that lookup's ID, e.g.
    // vw_item_colour if only the image is absent.
    missingId: {
      id = R.id.jobItemLayout;
      LinearLayout jobItemLayout = rootView.findViewById(id);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.tvw_item_name;
      TextView tvwItemName = rootView.findViewById(id);
      if (tvwItemName == null) {
        break missingId;
      }

      id = R.id.vw_item_colour;
      ImageView vwItemColour = rootView.findViewById(id);
      if (vwItemColour == null) {
        break missingId;
      }

      return new CustomListColourItemBinding((LinearLayout) rootView, jobItemLayout, tvwItemName,
          vwItemColour);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
