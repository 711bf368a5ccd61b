/*
 * Binds the asset scan activity layout, a LinearLayout root with eight required children: a
 * FrameLayout, a TableLayout, five TextViews and a FontAwesomeButton. Both inflate overloads
 * inflate the layout and pass its root to bind. bind finds each child in declaration order and
 * builds the binding only if all are found. Otherwise it throws a NullPointerException naming the
 * first missing id, so a layout missing several views reports only the earliest in that order.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ActivityAssetScanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Capitalised field name kept as the id declares it; it is a FrameLayout found by
   * R.id.AssetScanFragment, not a fragment object.
   */
  @NonNull
  public final FrameLayout AssetScanFragment;

  @NonNull
  public final TableLayout assetDetailTable;

  @NonNull
  public final TextView assetItemLabel;

  @NonNull
  public final TextView assetItemTarget;

  @NonNull
  public final TextView assetSNTarget;

  @NonNull
  public final TextView assetSNTargetLabel;

  /**
   * Typed as the app's own FontAwesomeButton, so the layout must declare that class or a subclass
   * under bypassButton or the assignment below fails with ClassCastException.
   */
  @NonNull
  public final FontAwesomeButton bypassButton;

  @NonNull
  public final TextView scanResult;

  /**
   * Private and unchecked: it just stores what bind passes, and bind passes only non-null views.
   */
  private ActivityAssetScanBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout AssetScanFragment, @NonNull TableLayout assetDetailTable,
      @NonNull TextView assetItemLabel, @NonNull TextView assetItemTarget,
      @NonNull TextView assetSNTarget, @NonNull TextView assetSNTargetLabel,
      @NonNull FontAwesomeButton bypassButton, @NonNull TextView scanResult) {
    this.rootView = rootView;
    this.AssetScanFragment = AssetScanFragment;
    this.assetDetailTable = assetDetailTable;
    this.assetItemLabel = assetItemLabel;
    this.assetItemTarget = assetItemTarget;
    this.assetSNTarget = assetSNTarget;
    this.assetSNTargetLabel = assetSNTargetLabel;
    this.bypassButton = bypassButton;
    this.scanResult = scanResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAssetScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAssetScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters without attaching; addView below attaches when asked and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_asset_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAssetScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step reassigns id before searching, so after a break id is the exact id that failed.
    // For example, if the first four children exist but assetSNTarget does not, lookups stop there
    // and the message names assetSNTarget even if later views are also missing.
    missingId: {
      id = R.id.AssetScanFragment;
      FrameLayout AssetScanFragment = rootView.findViewById(id);
      if (AssetScanFragment == null) {
        break missingId;
      }

      id = R.id.assetDetailTable;
      TableLayout assetDetailTable = rootView.findViewById(id);
      if (assetDetailTable == null) {
        break missingId;
      }

      id = R.id.assetItemLabel;
      TextView assetItemLabel = rootView.findViewById(id);
      if (assetItemLabel == null) {
        break missingId;
      }

      id = R.id.assetItemTarget;
      TextView assetItemTarget = rootView.findViewById(id);
      if (assetItemTarget == null) {
        break missingId;
      }

      id = R.id.assetSNTarget;
      TextView assetSNTarget = rootView.findViewById(id);
      if (assetSNTarget == null) {
        break missingId;
      }

      id = R.id.assetSNTargetLabel;
      TextView assetSNTargetLabel = rootView.findViewById(id);
      if (assetSNTargetLabel == null) {
        break missingId;
      }

      id = R.id.bypassButton;
      FontAwesomeButton bypassButton = rootView.findViewById(id);
      if (bypassButton == null) {
        break missingId;
      }

      id = R.id.scanResult;
      TextView scanResult = rootView.findViewById(id);
      if (scanResult == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order. Swapping two same-typed TextViews here
      // would compile but wire the wrong fields.
      return new ActivityAssetScanBinding((LinearLayout) rootView, AssetScanFragment,
          assetDetailTable, assetItemLabel, assetItemTarget, assetSNTarget, assetSNTargetLabel,
          bypassButton, scanResult);
    }
    // Only reached through a break; the numeric id is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
