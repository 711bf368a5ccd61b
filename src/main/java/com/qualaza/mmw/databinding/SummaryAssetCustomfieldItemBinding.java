/*
 * Binds the summary_asset_customfield_item layout, a LinearLayout root holding two TextView
 * labels, labelAssetCustomKey and labelAssetCustomValue. Callers either inflate the layout or bind
 * an existing tree, and bind fails fast if either label id is absent.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class SummaryAssetCustomfieldItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView labelAssetCustomKey;

  @NonNull
  public final TextView labelAssetCustomValue;

  private SummaryAssetCustomfieldItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView labelAssetCustomKey, @NonNull TextView labelAssetCustomValue) {
    this.rootView = rootView;
    this.labelAssetCustomKey = labelAssetCustomKey;
    this.labelAssetCustomValue = labelAssetCustomValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryAssetCustomfieldItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryAssetCustomfieldItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the optional addView does, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.summary_asset_customfield_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryAssetCustomfieldItemBinding bind(@NonNull View rootView) {
    int id;
    // labelAssetCustomKey is searched first; if both labels are absent, only that id is named in
    // the exception.
    missingId: {
      id = R.id.labelAssetCustomKey;
      TextView labelAssetCustomKey = rootView.findViewById(id);
      if (labelAssetCustomKey == null) {
        break missingId;
      }

      id = R.id.labelAssetCustomValue;
      TextView labelAssetCustomValue = rootView.findViewById(id);
      if (labelAssetCustomValue == null) {
        break missingId;
      }

      // Both labels are non-null here; a root that is not a LinearLayout still throws
      // ClassCastException at the cast.
      return new SummaryAssetCustomfieldItemBinding((LinearLayout) rootView, labelAssetCustomKey,
          labelAssetCustomValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
