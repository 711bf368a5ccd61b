/*
 * Wraps one inflated shapes_list_item row and exposes its checkbox, image and text views as public
 * fields. inflate builds the row from the layout resource and passes it to bind, which also
 * accepts an existing row. bind finds each view by ID and throws on the first that is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ShapesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chekbxShape;

  @NonNull
  public final ImageView imgvwShape;

  @NonNull
  public final TextView txtvwShape;

  /**
   * Private, so every instance comes from bind with all three views present.
   */
  private ShapesListItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox chekbxShape,
      @NonNull ImageView imgvwShape, @NonNull TextView txtvwShape) {
    this.rootView = rootView;
    this.chekbxShape = chekbxShape;
    this.imgvwShape = imgvwShape;
    this.txtvwShape = txtvwShape;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShapesListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ShapesListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the row's own RelativeLayout root, which bind casts.
    View root = inflater.inflate(R.layout.shapes_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShapesListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is stored before each lookup, so a row with chekbxShape but no imgvwShape reports
    // imgvwShape, and txtvwShape is never checked.
    missingId: {
      id = R.id.chekbxShape;
      CheckBox chekbxShape = rootView.findViewById(R.id.chekbxShape);
      if (chekbxShape == null) {
        break missingId;
      }

      id = R.id.imgvwShape;
      ImageView imgvwShape = rootView.findViewById(R.id.imgvwShape);
      if (imgvwShape == null) {
        break missingId;
      }

      id = R.id.txtvwShape;
      TextView txtvwShape = rootView.findViewById(R.id.txtvwShape);
      if (txtvwShape == null) {
        break missingId;
      }

      return new ShapesListItemBinding((RelativeLayout) rootView, chekbxShape, imgvwShape,
          txtvwShape);
    }
    // Reached only after a break. The resource name replaces the integer in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
