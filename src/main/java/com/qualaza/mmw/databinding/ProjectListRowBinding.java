/*
 * Exposes the views of the project_list_row layout: a LinearLayout root holding a divider View,
 * two RelativeLayouts and five TextViews for header, name, notes and start and finish dates. The
 * inflate overloads turn the layout resource into a view tree and pass it to bind. bind verifies
 * each child by ID and returns an instance with fixed references.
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

public final class ProjectListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so a date_divider of any widget type satisfies bind; only its absence
   * fails.
   */
  @NonNull
  public final View dateDivider;

  @NonNull
  public final RelativeLayout jobItemLabelLayout;

  @NonNull
  public final TextView listHeader;

  @NonNull
  public final TextView projectFinishDate;

  @NonNull
  public final RelativeLayout projectLayout;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final TextView projectNotes;

  @NonNull
  public final TextView projectStartDate;

  private ProjectListRowBinding(@NonNull LinearLayout rootView, @NonNull View dateDivider,
      @NonNull RelativeLayout jobItemLabelLayout, @NonNull TextView listHeader,
      @NonNull TextView projectFinishDate, @NonNull RelativeLayout projectLayout,
      @NonNull TextView projectName, @NonNull TextView projectNotes,
      @NonNull TextView projectStartDate) {
    this.rootView = rootView;
    this.dateDivider = dateDivider;
    this.jobItemLabelLayout = jobItemLabelLayout;
    this.listHeader = listHeader;
    this.projectFinishDate = projectFinishDate;
    this.projectLayout = projectLayout;
    this.projectName = projectName;
    this.projectNotes = projectNotes;
    this.projectStartDate = projectStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflater layout params without attaching. The tree is attached only by
    // addView when attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.project_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectListRowBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups share one error exit. Setting id before each lookup makes the exit report the
    // first missing view. If projectName is absent while the five views checked before it exist,
    // id is R.id.projectName at the break, and the later two views are never looked up.
    missingId: {
      id = R.id.date_divider;
      View dateDivider = rootView.findViewById(R.id.date_divider);
      if (dateDivider == null) {
        break missingId;
      }

      id = R.id.jobItemLabelLayout;
      RelativeLayout jobItemLabelLayout = rootView.findViewById(R.id.jobItemLabelLayout);
      if (jobItemLabelLayout == null) {
        break missingId;
      }

      id = R.id.list_header;
      TextView listHeader = rootView.findViewById(R.id.list_header);
      if (listHeader == null) {
        break missingId;
      }

      id = R.id.projectFinishDate;
      TextView projectFinishDate = rootView.findViewById(R.id.projectFinishDate);
      if (projectFinishDate == null) {
        break missingId;
      }

      id = R.id.projectLayout;
      RelativeLayout projectLayout = rootView.findViewById(R.id.projectLayout);
      if (projectLayout == null) {
        break missingId;
      }

      id = R.id.projectName;
      TextView projectName = rootView.findViewById(R.id.projectName);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.projectNotes;
      TextView projectNotes = rootView.findViewById(R.id.projectNotes);
      if (projectNotes == null) {
        break missingId;
      }

      id = R.id.projectStartDate;
      TextView projectStartDate = rootView.findViewById(R.id.projectStartDate);
      if (projectStartDate == null) {
        break missingId;
      }

      // Every reference has passed its null check by this point. The root must be a LinearLayout
      // for the cast to succeed.
      return new ProjectListRowBinding((LinearLayout) rootView, dateDivider, jobItemLabelLayout,
          listHeader, projectFinishDate, projectLayout, projectName, projectNotes,
          projectStartDate);
    }
    // The numeric ID is turned into its package:type/entry resource name so the message shows
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
