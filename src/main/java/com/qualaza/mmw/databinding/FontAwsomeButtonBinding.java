/*
 * Binds the font_awsome_button layout straight into a required parent. No separate root view
 * exists, so the parent itself becomes the root that getRoot returns. The icon and text children
 * are found under that parent and stored once. Because of this, bind can also be used on any view
 * that already contains both ids.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class FontAwsomeButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final IconView icon;

  @NonNull
  public final TextView text;

  private FontAwsomeButtonBinding(@NonNull View rootView, @NonNull IconView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FontAwsomeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit null check, because the parent becomes the binding's root; without one, a null
    // parent would fail only later inside bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated children to the non-null parent, so they are
    // already in place for bind to find below.
    inflater.inflate(R.layout.font_awsome_button, parent);
    return bind(parent);
  }

  @NonNull
  public static FontAwsomeButtonBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.icon;
      IconView icon = rootView.findViewById(R.id.icon);
      if (icon == null) {
        break missingId;
      }

      // The text view's id comes from butterknife.R, not the app's R, so the layout must declare
      // that id for this lookup to succeed.
      id = butterknife.R.id.text;
      TextView text = rootView.findViewById(butterknife.R.id.text);
      if (text == null) {
        break missingId;
      }

      return new FontAwsomeButtonBinding(rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
