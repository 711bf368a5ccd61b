/*
 * Wraps the form_prog_item layout. Its LinearLayout root holds two row containers, four icon
 * views, a download-icon container, four text views and a divider. bind checks that each exists,
 * with no exceptions. Both inflate overloads produce the tree and pass it to bind, so the same
 * checks guard every path. The binding keeps final references only and performs no lookups after
 * construction, so it is tied to the one tree it was made from.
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
import com.qualaza.mmw.ui.custom.IconView;

public final class FormProgItemBinding implements ViewBinding {
  /**
   * Exposed through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icFolderIcon;

  @NonNull
  public final IconView icIcon;

  @NonNull
  public final IconView icViewComplete;

  @NonNull
  public final IconView icViewIcon;

  @NonNull
  public final RelativeLayout lytDownloadedIcon;

  /**
   * Both this container and lytFormItem are required; bind throws if either is absent, even though
   * the two sit side by side in one item.
   */
  @NonNull
  public final LinearLayout lytFolderItem;

  @NonNull
  public final LinearLayout lytFormItem;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvFolderName;

  @NonNull
  public final TextView tvName;

  /**
   * Held as a plain View, since only its id is checked and no widget type is needed.
   */
  @NonNull
  public final View vwDivider;

  private FormProgItemBinding(@NonNull LinearLayout rootView, @NonNull IconView icFolderIcon,
      @NonNull IconView icIcon, @NonNull IconView icViewComplete, @NonNull IconView icViewIcon,
      @NonNull RelativeLayout lytDownloadedIcon, @NonNull LinearLayout lytFolderItem,
      @NonNull LinearLayout lytFormItem, @NonNull TextView tvComment, @NonNull TextView tvCount,
      @NonNull TextView tvFolderName, @NonNull TextView tvName, @NonNull View vwDivider) {
    this.rootView = rootView;
    this.icFolderIcon = icFolderIcon;
    this.icIcon = icIcon;
    this.icViewComplete = icViewComplete;
    this.icViewIcon = icViewIcon;
    this.lytDownloadedIcon = lytDownloadedIcon;
    this.lytFolderItem = lytFolderItem;
    this.lytFormItem = lytFormItem;
    this.tvComment = tvComment;
    this.tvCount = tvCount;
    this.tvFolderName = tvFolderName;
    this.tvName = tvName;
    this.vwDivider = vwDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormProgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves it detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormProgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that adding the view stays under this method's control; it
    // happens below only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.form_prog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormProgItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; a missing one breaks out to report its id.
    int id;
    // Because findViewById also checks the view it is called on, any of these ids may sit on the
    // root itself as well as on a descendant.
    missingId: {
      id = R.id.icFolderIcon;
      IconView icFolderIcon = rootView.findViewById(R.id.icFolderIcon);
      if (icFolderIcon == null) {
        break missingId;
      }

      id = R.id.icIcon;
      IconView icIcon = rootView.findViewById(R.id.icIcon);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.icViewComplete;
      IconView icViewComplete = rootView.findViewById(R.id.icViewComplete);
      if (icViewComplete == null) {
        break missingId;
      }

      id = R.id.icViewIcon;
      IconView icViewIcon = rootView.findViewById(R.id.icViewIcon);
      if (icViewIcon == null) {
        break missingId;
      }

      id = R.id.lytDownloadedIcon;
      RelativeLayout lytDownloadedIcon = rootView.findViewById(R.id.lytDownloadedIcon);
      if (lytDownloadedIcon == null) {
        break missingId;
      }

      id = R.id.lytFolderItem;
      LinearLayout lytFolderItem = rootView.findViewById(R.id.lytFolderItem);
      if (lytFolderItem == null) {
        break missingId;
      }

      id = R.id.lytFormItem;
      LinearLayout lytFormItem = rootView.findViewById(R.id.lytFormItem);
      if (lytFormItem == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = rootView.findViewById(R.id.tvComment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = rootView.findViewById(R.id.tvCount);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(R.id.tvFolderName);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = rootView.findViewById(R.id.tvName);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vwDivider;
      View vwDivider = rootView.findViewById(R.id.vwDivider);
      if (vwDivider == null) {
        break missingId;
      }

      // Reached only after all twelve lookups pass. The root must be a LinearLayout, or the cast
      // throws ClassCastException instead of the missing-view message.
      return new FormProgItemBinding((LinearLayout) rootView, icFolderIcon, icIcon, icViewComplete,
          icViewIcon, lytDownloadedIcon, lytFolderItem, lytFormItem, tvComment, tvCount, tvFolderName,
          tvName, vwDivider);
    }
    // id still holds the failed lookup. For example, a missing tvCount leaves id at R.id.tvCount,
    // and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
