/*
 * Exposes the two IconViews and two TextViews of a user option row as public final fields around a
 * LinearLayout root. inflate leads into bind, which performs one findViewById per field and
 * returns the binding only if none of them came back null. Otherwise it converts the id of the
 * failed lookup to its resource name and throws.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class ListUserOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView imgviewOptionArrouw;

  @NonNull
  public final IconView imgviewOptionIcon;

  @NonNull
  public final TextView txtvwOptionDescription;

  @NonNull
  public final TextView txtvwOptionTitle;

  private ListUserOptionBinding(@NonNull LinearLayout rootView,
      @NonNull IconView imgviewOptionArrouw, @NonNull IconView imgviewOptionIcon,
      @NonNull TextView txtvwOptionDescription, @NonNull TextView txtvwOptionTitle) {
    this.rootView = rootView;
    this.imgviewOptionArrouw = imgviewOptionArrouw;
    this.imgviewOptionIcon = imgviewOptionIcon;
    this.txtvwOptionDescription = txtvwOptionDescription;
    this.txtvwOptionTitle = txtvwOptionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListUserOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListUserOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means the same bind call handles both the attached
    // and the unattached case.
    View root = inflater.inflate(R.layout.list_user_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListUserOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // findViewById searches rootView and all its descendants, so each view may sit at any depth;
    // the first null ends the search.
    missingId: {
      id = R.id.imgview_option_arrouw;
      IconView imgviewOptionArrouw = rootView.findViewById(id);
      if (imgviewOptionArrouw == null) {
        break missingId;
      }

      id = R.id.imgview_option_icon;
      IconView imgviewOptionIcon = rootView.findViewById(id);
      if (imgviewOptionIcon == null) {
        break missingId;
      }

      id = R.id.txtvw_option_description;
      TextView txtvwOptionDescription = rootView.findViewById(id);
      if (txtvwOptionDescription == null) {
        break missingId;
      }

      id = R.id.txtvw_option_title;
      TextView txtvwOptionTitle = rootView.findViewById(id);
      if (txtvwOptionTitle == null) {
        break missingId;
      }

      // Fields are assigned only here, after every check has passed, so no instance can hold a
      // null view.
      return new ListUserOptionBinding((LinearLayout) rootView, imgviewOptionArrouw,
          imgviewOptionIcon, txtvwOptionDescription, txtvwOptionTitle);
    }
    // The message ends with the resource name, for instance the package-qualified name of
    // txtvw_option_title when that view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
