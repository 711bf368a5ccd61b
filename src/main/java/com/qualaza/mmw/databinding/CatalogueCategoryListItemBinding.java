/*
 * Binds a catalogue_category_list_item row, exposing the category name and item count texts, a
 * right-hand icon and textView9. inflate creates the RelativeLayout tree and calls bind. bind
 * checks all four ids in order and either returns a binding holding every view or throws for the
 * first missing one. A caller can keep one binding to update those views without repeating the
 * lookups.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class CatalogueCategoryListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryName;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final IconView rightIcon;

  @NonNull
  public final TextView textView9;

  /**
   * Private; only bind calls it, after every lookup has returned a non-null view.
   */
  private CatalogueCategoryListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView categoryName, @NonNull TextView itemCount, @NonNull IconView rightIcon,
      @NonNull TextView textView9) {
    this.rootView = rootView;
    this.categoryName = categoryName;
    this.itemCount = itemCount;
    this.rightIcon = rightIcon;
    this.textView9 = textView9;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CatalogueCategoryListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CatalogueCategoryListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. With attachToParent true, the root is added by addView, which
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.catalogue_category_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CatalogueCategoryListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.categoryName;
      TextView categoryName = rootView.findViewById(id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.itemCount;
      TextView itemCount = rootView.findViewById(id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      IconView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = rootView.findViewById(id);
      if (textView9 == null) {
        break missingId;
      }

      // The cast expects a RelativeLayout root; any other root type throws ClassCastException.
      return new CatalogueCategoryListItemBinding((RelativeLayout) rootView, categoryName,
          itemCount, rightIcon, textView9);
    }
    // getResourceName turns the failing id into its full resource name for the message. For
    // example, if rightIcon is missing, categoryName and itemCount were found and the message
    // names rightIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
