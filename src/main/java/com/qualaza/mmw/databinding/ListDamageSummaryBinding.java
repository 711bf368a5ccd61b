/*
 * Binds the list_damage_summary layout, whose RelativeLayout root holds a nested RelativeLayout, a
 * LinearLayout title area and four TextViews. The root is exposed twice, through getRoot and
 * through the public lytDamagePoint field, both set from the same object. bind looks up the other
 * six views in order and throws at the first missing one with its resource name. Only when all six
 * are found does it construct the binding.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class ListDamageSummaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout lytDamageItem;

  /**
   * Not looked up: bind sets it to rootView by a cast, so it can never be reported missing.
   */
  @NonNull
  public final RelativeLayout lytDamagePoint;

  @NonNull
  public final LinearLayout lytDamageSheetTitle;

  @NonNull
  public final TextView tvDamageArea;

  @NonNull
  public final TextView tvDamageSheetTitle;

  @NonNull
  public final TextView tvDamageType;

  @NonNull
  public final TextView tvPhotoCount;

  private ListDamageSummaryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout lytDamageItem, @NonNull RelativeLayout lytDamagePoint,
      @NonNull LinearLayout lytDamageSheetTitle, @NonNull TextView tvDamageArea,
      @NonNull TextView tvDamageSheetTitle, @NonNull TextView tvDamageType,
      @NonNull TextView tvPhotoCount) {
    this.rootView = rootView;
    this.lytDamageItem = lytDamageItem;
    this.lytDamagePoint = lytDamagePoint;
    this.lytDamageSheetTitle = lytDamageSheetTitle;
    this.tvDamageArea = tvDamageArea;
    this.tvDamageSheetTitle = tvDamageSheetTitle;
    this.tvDamageType = tvDamageType;
    this.tvPhotoCount = tvPhotoCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListDamageSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListDamageSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root; the separate addView below then
    // attaches it only on request.
    View root = inflater.inflate(R.layout.list_damage_summary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDamageSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.lyt_damage_item;
      RelativeLayout lytDamageItem = rootView.findViewById(R.id.lyt_damage_item);
      if (lytDamageItem == null) {
        break missingId;
      }

      // Taken from the root directly, so id keeps R.id.lyt_damage_item until the next assignment,
      // and nothing can break in between.
      RelativeLayout lytDamagePoint = (RelativeLayout) rootView;

      id = R.id.lyt_damage_sheet_title;
      LinearLayout lytDamageSheetTitle = rootView.findViewById(R.id.lyt_damage_sheet_title);
      if (lytDamageSheetTitle == null) {
        break missingId;
      }

      id = R.id.tv_damage_area;
      TextView tvDamageArea = rootView.findViewById(R.id.tv_damage_area);
      if (tvDamageArea == null) {
        break missingId;
      }

      id = R.id.tv_damage_sheet_title;
      TextView tvDamageSheetTitle = rootView.findViewById(R.id.tv_damage_sheet_title);
      if (tvDamageSheetTitle == null) {
        break missingId;
      }

      id = R.id.tv_damage_type;
      TextView tvDamageType = rootView.findViewById(R.id.tv_damage_type);
      if (tvDamageType == null) {
        break missingId;
      }

      id = R.id.tv_photo_count;
      TextView tvPhotoCount = rootView.findViewById(R.id.tv_photo_count);
      if (tvPhotoCount == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as lytDamagePoint, so both refer to
      // the same view.
      return new ListDamageSummaryBinding((RelativeLayout) rootView, lytDamageItem, lytDamagePoint,
          lytDamageSheetTitle, tvDamageArea, tvDamageSheetTitle, tvDamageType, tvPhotoCount);
    }
    // For example, if tv_damage_type is absent, id was set to R.id.tv_damage_type just before the
    // failing lookup, and its name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
