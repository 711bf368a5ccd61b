/*
 * Binds the inbox fragment layout, whose root is a FrameLayout, to a typed field for its message
 * screen button. Both inflate methods end in bind, which throws with the btnMessageScreen resource
 * name if the button is absent and otherwise casts the root and builds the binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentInboxBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final FrameLayout rootView;

  @androidx.annotation.NonNull
  public final Button btnMessageScreen;

  private FragmentInboxBinding(@androidx.annotation.NonNull FrameLayout rootView,
      @androidx.annotation.NonNull Button btnMessageScreen) {
    this.rootView = rootView;
    this.btnMessageScreen = btnMessageScreen;
  }

  @Override
  @androidx.annotation.NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout passed to bind.
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentInboxBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Passes null and false, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentInboxBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added by hand; a null parent with attachToParent true throws from
    // addView.
    View root = inflater.inflate(R.layout.fragment_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentInboxBinding bind(@androidx.annotation.NonNull View rootView) {
    // Any missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.btnMessageScreen;
      Button btnMessageScreen = rootView.findViewById(R.id.btnMessageScreen);
      if (btnMessageScreen == null) {
        break missingId;
      }

      // Binding a root that is not a FrameLayout throws ClassCastException here.
      return new FragmentInboxBinding((FrameLayout) rootView, btnMessageScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
