/*
 * Wraps the fragment_asset_scan layout. bind resolves two linear containers, a RelativeLayout and
 * a ProgressBar for progress display, scan and search buttons, two labels and the serial number
 * field. It checks them in order and stores them in the private constructor. Both inflate
 * overloads produce the tree unattached and end in bind. The binding keeps final references to one
 * tree and performs no later lookups.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class FragmentAssetScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout LinearAssetsAbove;

  @NonNull
  public final LinearLayout LinearAssetsScanBar;

  /**
   * This field is the RelativeLayout with id ProgressBar. The progressBar field below is the
   * ProgressBar widget with id progressBar; the two names differ only in letter case.
   */
  @NonNull
  public final RelativeLayout ProgressBar;

  @NonNull
  public final FontAwesomeButton assetScanButton;

  @NonNull
  public final FontAwesomeButton assetSearchButton;

  @NonNull
  public final TextView jobSerialNumberLable;

  @NonNull
  public final TextView mustScanSerialNumberLable;

  /**
   * Here ProgressBar names the widget class. In a field declaration's type position Java reads it
   * as a type, not as the field declared above.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText serialNumber;

  private FragmentAssetScanBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout LinearAssetsAbove, @NonNull LinearLayout LinearAssetsScanBar,
      @NonNull RelativeLayout ProgressBar, @NonNull FontAwesomeButton assetScanButton,
      @NonNull FontAwesomeButton assetSearchButton, @NonNull TextView jobSerialNumberLable,
      @NonNull TextView mustScanSerialNumberLable, @NonNull ProgressBar progressBar,
      @NonNull EditText serialNumber) {
    this.rootView = rootView;
    this.LinearAssetsAbove = LinearAssetsAbove;
    this.LinearAssetsScanBar = LinearAssetsScanBar;
    this.ProgressBar = ProgressBar;
    this.assetScanButton = assetScanButton;
    this.assetSearchButton = assetSearchButton;
    this.jobSerialNumberLable = jobSerialNumberLable;
    this.mustScanSerialNumberLable = mustScanSerialNumberLable;
    this.progressBar = progressBar;
    this.serialNumber = serialNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAssetScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAssetScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; the following addView runs only when requested, so attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_asset_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAssetScanBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.LinearAssetsAbove;
      LinearLayout LinearAssetsAbove = rootView.findViewById(R.id.LinearAssetsAbove);
      if (LinearAssetsAbove == null) {
        break missingId;
      }

      id = R.id.LinearAssetsScanBar;
      LinearLayout LinearAssetsScanBar = rootView.findViewById(R.id.LinearAssetsScanBar);
      if (LinearAssetsScanBar == null) {
        break missingId;
      }

      id = R.id.ProgressBar;
      // The local variable takes the capitalised name, matching the id and the constructor
      // parameter it feeds.
      RelativeLayout ProgressBar = rootView.findViewById(R.id.ProgressBar);
      if (ProgressBar == null) {
        break missingId;
      }

      id = R.id.assetScanButton;
      FontAwesomeButton assetScanButton = rootView.findViewById(R.id.assetScanButton);
      if (assetScanButton == null) {
        break missingId;
      }

      id = R.id.assetSearchButton;
      FontAwesomeButton assetSearchButton = rootView.findViewById(R.id.assetSearchButton);
      if (assetSearchButton == null) {
        break missingId;
      }

      id = R.id.jobSerialNumberLable;
      TextView jobSerialNumberLable = rootView.findViewById(R.id.jobSerialNumberLable);
      if (jobSerialNumberLable == null) {
        break missingId;
      }

      id = R.id.mustScanSerialNumberLable;
      TextView mustScanSerialNumberLable = rootView.findViewById(R.id.mustScanSerialNumberLable);
      if (mustScanSerialNumberLable == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A local RelativeLayout named ProgressBar is in scope here, yet the declaration still
      // compiles. Java parses a declaration's type as a type name, so this resolves to the widget
      // class.
      ProgressBar progressBar = rootView.findViewById(R.id.progressBar);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.serialNumber;
      EditText serialNumber = rootView.findViewById(R.id.serialNumber);
      if (serialNumber == null) {
        break missingId;
      }

      // All nine lookups have passed. The root must be a FrameLayout, or the cast throws
      // ClassCastException.
      return new FragmentAssetScanBinding((FrameLayout) rootView, LinearAssetsAbove,
          LinearAssetsScanBar, ProgressBar, assetScanButton, assetSearchButton, jobSerialNumberLable,
          mustScanSerialNumberLable, progressBar, serialNumber);
    }
    // The id left by the failed step picks the name. For example, a missing serialNumber gives a
    // message ending with the full resource name of R.id.serialNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
