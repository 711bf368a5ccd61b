/*
 * Binds the resq_viewer_login layout, a RelativeLayout root holding a nested RelativeLayout, a
 * login button, a message-count label and a text field, to typed fields. inflate creates the views
 * and calls bind, which finds the four children by id in order and throws with the name of the
 * first one missing. Otherwise every field is set once through the private constructor.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ResqViewerLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FontAwesomeButton buttonResqViewerLogin;

  /**
   * A second RelativeLayout found by id inside the root; it is distinct from rootView unless the
   * root itself carries this id, since findViewById also matches the view it is called on.
   */
  @NonNull
  public final RelativeLayout layoutResqViewerLogin;

  @NonNull
  public final TextView resqViewerMessageCount;

  @NonNull
  public final EditText textResqViewerLogin;

  private ResqViewerLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull FontAwesomeButton buttonResqViewerLogin,
      @NonNull RelativeLayout layoutResqViewerLogin, @NonNull TextView resqViewerMessageCount,
      @NonNull EditText textResqViewerLogin) {
    this.rootView = rootView;
    this.buttonResqViewerLogin = buttonResqViewerLogin;
    this.layoutResqViewerLogin = layoutResqViewerLogin;
    this.resqViewerMessageCount = resqViewerMessageCount;
    this.textResqViewerLogin = textResqViewerLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResqViewerLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResqViewerLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only informs the layout params; the root is attached below only when asked,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.resq_viewer_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResqViewerLoginBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // A break out of this block skips the constructor and leaves id naming the lookup that
    // returned null.
    missingId: {
      id = R.id.buttonResqViewerLogin;
      FontAwesomeButton buttonResqViewerLogin = rootView.findViewById(id);
      if (buttonResqViewerLogin == null) {
        break missingId;
      }

      id = R.id.layoutResqViewerLogin;
      RelativeLayout layoutResqViewerLogin = rootView.findViewById(id);
      if (layoutResqViewerLogin == null) {
        break missingId;
      }

      id = R.id.resqViewerMessageCount;
      TextView resqViewerMessageCount = rootView.findViewById(id);
      if (resqViewerMessageCount == null) {
        break missingId;
      }

      id = R.id.textResqViewerLogin;
      EditText textResqViewerLogin = rootView.findViewById(id);
      if (textResqViewerLogin == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, which bind assumes instead of checking.
      return new ResqViewerLoginBinding((RelativeLayout) rootView, buttonResqViewerLogin,
          layoutResqViewerLogin, resqViewerMessageCount, textResqViewerLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
