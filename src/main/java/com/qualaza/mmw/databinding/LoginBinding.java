/*
 * Provides typed references to the ten views of the login layout inside a RelativeLayout root:
 * three EditTexts, a custom login button, two IconViews, an ImageView, a LinearLayout and two
 * TextViews. The layout can be inflated through either inflate overload, both of which pass the
 * new root to bind, or an already inflated view can be passed to bind directly. bind checks all
 * ten ids and never returns a partial binding: the first missing view, in declared order, aborts
 * with a NullPointerException that names it.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class LoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonLogin;

  @NonNull
  public final EditText edittxtCompanyId;

  @NonNull
  public final EditText edittxtPassword;

  @NonNull
  public final EditText edittxtUsername;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final IconView lockIcon;

  @NonNull
  public final IconView supportIcon;

  @NonNull
  public final TextView textAppVersion;

  @NonNull
  public final TextView textSetupLink;

  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull FontAwesomeButton buttonLogin,
      @NonNull EditText edittxtCompanyId, @NonNull EditText edittxtPassword,
      @NonNull EditText edittxtUsername, @NonNull ImageView imageView,
      @NonNull LinearLayout linearLayout, @NonNull IconView lockIcon, @NonNull IconView supportIcon,
      @NonNull TextView textAppVersion, @NonNull TextView textSetupLink) {
    this.rootView = rootView;
    this.buttonLogin = buttonLogin;
    this.edittxtCompanyId = edittxtCompanyId;
    this.edittxtPassword = edittxtPassword;
    this.edittxtUsername = edittxtUsername;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.lockIcon = lockIcon;
    this.supportIcon = supportIcon;
    this.textAppVersion = textAppVersion;
    this.textSetupLink = textSetupLink;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent, so the root is neither attached nor given layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Because attach is false, the view returned is the layout's own root element; bind casts it
    // to RelativeLayout, so that element must have that type.
    View root = inflater.inflate(R.layout.login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is button_login, edittxt_company_id, edittxt_password, edittxt_username,
    // imageView, linearLayout, lock_icon, supportIcon, text_app_version, text_setup_link. If
    // lock_icon and supportIcon are both missing, the exception names only lock_icon.
    missingId: {
      id = R.id.button_login;
      FontAwesomeButton buttonLogin = rootView.findViewById(id);
      if (buttonLogin == null) {
        break missingId;
      }

      id = R.id.edittxt_company_id;
      EditText edittxtCompanyId = rootView.findViewById(id);
      if (edittxtCompanyId == null) {
        break missingId;
      }

      id = R.id.edittxt_password;
      EditText edittxtPassword = rootView.findViewById(id);
      if (edittxtPassword == null) {
        break missingId;
      }

      id = R.id.edittxt_username;
      EditText edittxtUsername = rootView.findViewById(id);
      if (edittxtUsername == null) {
        break missingId;
      }

      // These ids mix naming styles (imageView and supportIcon beside snake_case ones); each must
      // match the layout's id exactly, or its lookup returns null.
      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      IconView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.supportIcon;
      IconView supportIcon = rootView.findViewById(id);
      if (supportIcon == null) {
        break missingId;
      }

      id = R.id.text_app_version;
      TextView textAppVersion = rootView.findViewById(id);
      if (textAppVersion == null) {
        break missingId;
      }

      id = R.id.text_setup_link;
      TextView textSetupLink = rootView.findViewById(id);
      if (textSetupLink == null) {
        break missingId;
      }

      // All ten lookups succeeded, so each constructor argument is non-null at this point, which
      // the NonNull field annotations rely on.
      return new LoginBinding((RelativeLayout) rootView, buttonLogin, edittxtCompanyId,
          edittxtPassword, edittxtUsername, imageView, linearLayout, lockIcon, supportIcon,
          textAppVersion, textSetupLink);
    }
    // The name comes from the view's Resources, so the message shows a resource name rather than
    // the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
