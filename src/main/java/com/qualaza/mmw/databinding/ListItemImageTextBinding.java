/*
 * Holds direct references to the views of one list item layout: two buttons, an image and a text
 * view. Both inflate overloads end in bind, which can also be called on a view inflated elsewhere.
 * bind looks each child up by id and either returns a binding with all four or throws, so a built
 * instance never holds a null view.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ListItemImageTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button annotate;

  @NonNull
  public final Button draw;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private ListItemImageTextBinding(@NonNull LinearLayout rootView, @NonNull Button annotate,
      @NonNull Button draw, @NonNull ImageView image, @NonNull TextView text) {
    this.rootView = rootView;
    this.annotate = annotate;
    this.draw = draw;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_image_text, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemImageTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so leaving the block by break keeps the id of the first
    // missing view; if annotate is found but draw is not, id is still R.id.draw when the throw
    // below builds its message.
    missingId: {
      id = R.id.annotate;
      Button annotate = rootView.findViewById(id);
      if (annotate == null) {
        break missingId;
      }

      id = R.id.draw;
      Button draw = rootView.findViewById(id);
      if (draw == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      return new ListItemImageTextBinding((LinearLayout) rootView, annotate, draw, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
