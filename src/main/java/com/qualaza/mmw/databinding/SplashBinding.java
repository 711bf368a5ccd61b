/*
 * Holds typed references to the splash layout: a LinearLayout root with an image, a progress bar
 * and three text views. Callers inflate through one of the overloads or hand an existing tree to
 * bind, and in both cases every required id must be present under the root before a binding
 * exists.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class SplashBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final TextView textAboutApp;

  @NonNull
  public final TextView textAboutVersion;

  @NonNull
  public final TextView textLoading;

  private SplashBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageLogo,
      @NonNull ProgressBar progressLoading, @NonNull TextView textAboutApp,
      @NonNull TextView textAboutVersion, @NonNull TextView textLoading) {
    this.rootView = rootView;
    this.imageLogo = imageLogo;
    this.progressLoading = progressLoading;
    this.textAboutApp = textAboutApp;
    this.textAboutVersion = textAboutVersion;
    this.textLoading = textLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no container, so the tree is built detached and without container
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching; with attachToParent true the explicit
    // addView does it, which requires a non-null parent.
    View root = inflater.inflate(R.layout.splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order image_logo, progress_loading, text_about_app, text_about_version,
    // text_loading; if progress_loading and text_loading are both absent, the thrown message names
    // progress_loading.
    missingId: {
      id = R.id.image_logo;
      ImageView imageLogo = rootView.findViewById(id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = rootView.findViewById(id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.text_about_app;
      TextView textAboutApp = rootView.findViewById(id);
      if (textAboutApp == null) {
        break missingId;
      }

      id = R.id.text_about_version;
      TextView textAboutVersion = rootView.findViewById(id);
      if (textAboutVersion == null) {
        break missingId;
      }

      id = R.id.text_loading;
      TextView textLoading = rootView.findViewById(id);
      if (textLoading == null) {
        break missingId;
      }

      // All five children are non-null at this point; the root must still be a LinearLayout for
      // the cast to pass.
      return new SplashBinding((LinearLayout) rootView, imageLogo, progressLoading, textAboutApp,
          textAboutVersion, textLoading);
    }
    // Reached only through a break, so id holds the last id looked up, the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
