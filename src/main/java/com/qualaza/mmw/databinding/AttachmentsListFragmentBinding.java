/*
 * Gives typed access to the views of the attachments-list layout. inflate builds the tree from
 * R.layout.attachments_list_fragment and hands its root to bind. bind finds seven child views by
 * id and stores them, with the root, in final fields set once by the private constructor. bind
 * also works on a tree inflated elsewhere, and throws a NullPointerException naming the first id
 * it cannot find. Callers reach the tree through getRoot and the public fields.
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

public final class AttachmentsListFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a RelativeLayout, which is why bind casts the root
   * to that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout attachmentsListbuttons;

  @NonNull
  public final FontAwesomeButton buttonRefresh;

  @NonNull
  public final FontAwesomeButton buttonUploadNew;

  @NonNull
  public final TextView empty;

  @NonNull
  public final CustomButtonLayout1 layoutCustomButtons;

  @NonNull
  public final ListView list;

  @NonNull
  public final ProgressBar progressBar;

  private AttachmentsListFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout attachmentsListbuttons, @NonNull FontAwesomeButton buttonRefresh,
      @NonNull FontAwesomeButton buttonUploadNew, @NonNull TextView empty,
      @NonNull CustomButtonLayout1 layoutCustomButtons, @NonNull ListView list,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.attachmentsListbuttons = attachmentsListbuttons;
    this.buttonRefresh = buttonRefresh;
    this.buttonUploadNew = buttonUploadNew;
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
  public static AttachmentsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is attached
    // to nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout's own root instead of parent, which is
    // what bind expects. The parent is still used to build the root's layout params, and attaching
    // is done by hand below.
    View root = inflater.inflate(R.layout.attachments_list_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break out of this labeled block leaves id
    // holding the first missing view. The checks run in field order and stop at the first null.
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

      id = R.id.buttonUploadNew;
      FontAwesomeButton buttonUploadNew = rootView.findViewById(id);
      if (buttonUploadNew == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a RelativeLayout, even when every
      // child view was found.
      return new AttachmentsListFragmentBinding((RelativeLayout) rootView, attachmentsListbuttons,
          buttonRefresh, buttonUploadNew, empty, layoutCustomButtons, list, progressBar);
    }
    // Reached only through a break. For example, if buttonRefresh is absent, id is
    // R.id.buttonRefresh, and the message ends with the resource name id/buttonRefresh.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
