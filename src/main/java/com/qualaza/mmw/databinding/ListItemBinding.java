/*
 * Binds the list_item layout: a LinearLayout root holding two IconViews, a RelativeLayout, a
 * nested LinearLayout, three TextViews and a plain View. inflate creates the root detached and
 * hands it to bind. bind looks up the eight children by id in order and throws on the first absent
 * one; otherwise it builds an instance whose fields are all non-null.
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

public final class ListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IconView icIcon;

  @NonNull
  public final IconView icViewIcon;

  @NonNull
  public final RelativeLayout lytDownloadedIcon;

  @NonNull
  public final LinearLayout lytItem;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as a plain View, so a view of any class under vw_divider satisfies bind.
   */
  @NonNull
  public final View vwDivider;

  /**
   * Private; reached only from bind once all eight children are found.
   */
  private ListItemBinding(@NonNull LinearLayout rootView, @NonNull IconView icIcon,
      @NonNull IconView icViewIcon, @NonNull RelativeLayout lytDownloadedIcon,
      @NonNull LinearLayout lytItem, @NonNull TextView tvComment, @NonNull TextView tvCount,
      @NonNull TextView tvName, @NonNull View vwDivider) {
    this.rootView = rootView;
    this.icIcon = icIcon;
    this.icViewIcon = icViewIcon;
    this.lytDownloadedIcon = lytDownloadedIcon;
    this.lytItem = lytItem;
    this.tvComment = tvComment;
    this.tvCount = tvCount;
    this.tvName = tvName;
    this.vwDivider = vwDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the list_item root; addView below attaches it
    // only when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The two IconView lookups come first, so when ic_icon is absent bind stops here and reports
      // ic_icon without checking the rest.
      id = R.id.ic_icon;
      IconView icIcon = rootView.findViewById(R.id.ic_icon);
      if (icIcon == null) {
        break missingId;
      }

      id = R.id.ic_view_icon;
      IconView icViewIcon = rootView.findViewById(R.id.ic_view_icon);
      if (icViewIcon == null) {
        break missingId;
      }

      id = R.id.lyt_downloaded_icon;
      RelativeLayout lytDownloadedIcon = rootView.findViewById(R.id.lyt_downloaded_icon);
      if (lytDownloadedIcon == null) {
        break missingId;
      }

      id = R.id.lyt_item;
      LinearLayout lytItem = rootView.findViewById(R.id.lyt_item);
      if (lytItem == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(R.id.tv_comment);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = rootView.findViewById(R.id.tv_name);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vw_divider;
      // This is the last lookup: if it is the only missing view, all seven earlier lookups ran and
      // id names vw_divider.
      View vwDivider = rootView.findViewById(R.id.vw_divider);
      if (vwDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListItemBinding((LinearLayout) rootView, icIcon, icViewIcon, lytDownloadedIcon,
          lytItem, tvComment, tvCount, tvName, vwDivider);
    }
    // Any break lands here, and getResourceName maps the stored int id to a name of the form
    // package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
