/*
 * Wraps the activity_splash_v2 layout into one object with typed fields: a RelativeLayout root
 * with a logo image, two text views and a progress spinner. inflate creates the tree and delegates
 * to bind, which resolves the four children in declaration order. bind either returns the complete
 * binding or throws for the first absent id.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ActivitySplashV2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appLogo;

  @NonNull
  public final TextView appVersioning;

  @NonNull
  public final TextView loadingInfo;

  @NonNull
  public final ProgressBar progressSpinner;

  private ActivitySplashV2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView appLogo,
      @NonNull TextView appVersioning, @NonNull TextView loadingInfo,
      @NonNull ProgressBar progressSpinner) {
    this.rootView = rootView;
    this.appLogo = appLogo;
    this.appVersioning = appVersioning;
    this.loadingInfo = loadingInfo;
    this.progressSpinner = progressSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take layout params from the parent
    // without adding the root to it. addView below attaches only on request and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_splash_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashV2Binding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Because id is reassigned before every lookup, a break carries the failing id out of the
    // block. For example, if appLogo is found but appVersioning is missing, the message names
    // appVersioning.
    missingId: {
      id = R.id.appLogo;
      ImageView appLogo = rootView.findViewById(id);
      if (appLogo == null) {
        break missingId;
      }

      id = R.id.appVersioning;
      TextView appVersioning = rootView.findViewById(id);
      if (appVersioning == null) {
        break missingId;
      }

      id = R.id.loadingInfo;
      TextView loadingInfo = rootView.findViewById(id);
      if (loadingInfo == null) {
        break missingId;
      }

      id = R.id.progressSpinner;
      ProgressBar progressSpinner = rootView.findViewById(id);
      if (progressSpinner == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout, so a root of another type throws ClassCastException
      // even after all four children were found.
      return new ActivitySplashV2Binding((RelativeLayout) rootView, appLogo, appVersioning,
          loadingInfo, progressSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
