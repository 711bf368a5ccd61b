/*
 * Binds the company attachments list layout. The RelativeLayout root holds a button row, a refresh
 * button, a TextView under the framework empty id, a custom button row, a ListView under the
 * framework list id, and a progress bar. bind looks each view up in order, reports the first
 * missing id by resource name, and only then builds the binding. inflate creates the layout
 * unattached and hands its root to bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class CompanyAttachmentsListFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attachmentsListbuttons;

  @NonNull
  public final FontAwesomeButton buttonRefresh;

  /**
   * Found under the framework id android.R.id.empty, not an app id.
   */
  @NonNull
  public final TextView empty;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  /**
   * Found under the framework id android.R.id.list, not an app id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressBar;

  private CompanyAttachmentsListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attachmentsListbuttons, @NonNull FontAwesomeButton buttonRefresh,
      @NonNull TextView empty, @NonNull CustomButtonLayout1 layoutCustomButtons,
      @NonNull ListView list, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.attachmentsListbuttons = attachmentsListbuttons;
    this.buttonRefresh = buttonRefresh;
    this.empty = empty;
    this.layoutCustomButtons = layoutCustomButtons;
    this.list = list;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompanyAttachmentsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompanyAttachmentsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned root is the layout itself. When
    // attachToParent is true it is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.company_attachments_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompanyAttachmentsListFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.attachmentsListbuttons;
      LinearLayout attachmentsListbuttons = rootView.findViewById(id);
      if (attachmentsListbuttons == null) {
        break missingId;
      }

      id = R.id.buttonRefresh;
      FontAwesomeButton buttonRefresh = rootView.findViewById(id);
      if (buttonRefresh == null) {
        break missingId;
      }

      // Framework ids come from android.R, so if this view is missing, the reported resource name
      // is in the android package rather than the app's.
      id = android.R.id.empty;
      TextView empty = rootView.findViewById(id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.layout_custom_buttons;
      CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
      if (layoutCustomButtons == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = rootView.findViewById(id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a RelativeLayout fails with
      // ClassCastException only after all six views are found.
      return new CompanyAttachmentsListFragmentBinding((RelativeLayout) rootView,
          attachmentsListbuttons, buttonRefresh, empty, layoutCustomButtons, list, progressBar);
    }
    // Only the first missing view in lookup order is named. For example, if both list and
    // progressBar are absent, the message names the list id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
