/*
 * Gives typed access to the six views of a message list row: an inner RelativeLayout, an IconView
 * and four text views. inflate always produces the root detached, then optionally adds it to
 * parent and hands it to bind. bind searches the root's tree for each required id in turn and
 * stops at the first one it cannot find, reporting that id by its resource name. Only when all six
 * are present is the binding built.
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

public final class ListMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout lytMessageItem;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final IconView tvIcon;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSubject;

  private ListMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout lytMessageItem, @NonNull TextView tvBody, @NonNull TextView tvDate,
      @NonNull IconView tvIcon, @NonNull TextView tvStatus, @NonNull TextView tvSubject) {
    this.rootView = rootView;
    this.lytMessageItem = lytMessageItem;
    this.tvBody = tvBody;
    this.tvDate = tvDate;
    this.tvIcon = tvIcon;
    this.tvStatus = tvStatus;
    this.tvSubject = tvSubject;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given, it is used here only to work out the root's layout params, because
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.list_message, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.lyt_message_item;
      RelativeLayout lytMessageItem = rootView.findViewById(id);
      if (lytMessageItem == null) {
        break missingId;
      }

      id = R.id.tv_body;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_icon;
      IconView tvIcon = rootView.findViewById(id);
      if (tvIcon == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_subject;
      TextView tvSubject = rootView.findViewById(id);
      if (tvSubject == null) {
        break missingId;
      }

      // rootView must be a LinearLayout, as the cast requires; a different root type throws
      // ClassCastException even when every id was found.
      return new ListMessageBinding((LinearLayout) rootView, lytMessageItem, tvBody, tvDate, tvIcon,
          tvStatus, tvSubject);
    }
    // Only reached by a break, so id holds the lookup that failed; getResourceName turns it into
    // its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
