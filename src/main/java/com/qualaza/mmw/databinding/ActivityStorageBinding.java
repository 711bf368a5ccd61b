/*
 * Provides typed access to the activity_storage layout: a LinearLayout root holding a
 * RelativeLayout and a PieChart from the charting library. Both inflate overloads end in bind,
 * which finds the two children by id. If either is missing, bind throws a NullPointerException
 * naming the first one it failed to find.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.mikephil.charting.charts.PieChart;
import com.qualaza.mmw.R;

public final class ActivityStorageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lytClearStorageSpace;

  @NonNull
  public final PieChart pechtStorage;

  private ActivityStorageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout lytClearStorageSpace, @NonNull PieChart pechtStorage) {
    this.rootView = rootView;
    this.lytClearStorageSpace = lytClearStorageSpace;
    this.pechtStorage = pechtStorage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStorageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView keeps root creation the same for both
    // overloads. With attachToParent true, the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStorageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The lookup order, clear-storage layout first and chart second, decides which id is reported
    // when both are absent.
    missingId: {
      id = R.id.lyt_clear_storage_space;
      RelativeLayout lytClearStorageSpace = rootView.findViewById(id);
      if (lytClearStorageSpace == null) {
        break missingId;
      }

      id = R.id.pecht_storage;
      PieChart pechtStorage = rootView.findViewById(id);
      if (pechtStorage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root fails here with
      // ClassCastException.
      return new ActivityStorageBinding((LinearLayout) rootView, lytClearStorageSpace,
          pechtStorage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
