/*
 * Wraps the filter_helper_modal layout. Its OK button, filter grid view and title text are
 * resolved once in bind and kept in final fields, while getRoot returns the RelativeLayout holding
 * them. Both inflate overloads funnel into bind, so the same checks apply whether the tree is
 * inflated here or passed in.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FilterHelperModalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final GridView grdvwFilters;

  @NonNull
  public final TextView txtvwKeyTitle;

  private FilterHelperModalBinding(@NonNull RelativeLayout rootView, @NonNull Button btnOk,
      @NonNull GridView grdvwFilters, @NonNull TextView txtvwKeyTitle) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.grdvwFilters = grdvwFilters;
    this.txtvwKeyTitle = txtvwKeyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterHelperModalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterHelperModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only when attachToParent is set; a null parent with that
    // flag set fails at addView.
    View root = inflater.inflate(R.layout.filter_helper_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterHelperModalBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    missingId: {
      id = R.id.btn_ok;
      Button btnOk = rootView.findViewById(R.id.btn_ok);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.grdvw_filters;
      GridView grdvwFilters = rootView.findViewById(R.id.grdvw_filters);
      if (grdvwFilters == null) {
        break missingId;
      }

      id = R.id.txtvw_key_title;
      TextView txtvwKeyTitle = rootView.findViewById(R.id.txtvw_key_title);
      if (txtvwKeyTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or the cast throws after the three lookups succeed.
      return new FilterHelperModalBinding((RelativeLayout) rootView, btnOk, grdvwFilters,
          txtvwKeyTitle);
    }
    // For example, a layout lacking the grid leaves id at R.id.grdvw_filters, so the thrown
    // message names that resource instead of failing later with a bare null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
