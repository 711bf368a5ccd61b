/*
 * Holds typed references to the five child views of the message_attachments_list_item layout plus
 * its LinearLayout root. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each child, rejects the tree if any child is absent, and otherwise calls the
 * private constructor; it may also be used alone on a tree inflated elsewhere. Every field is
 * final and set once, so a binding stays tied to one tree.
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

public final class MessageAttachmentsListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final IconView icAttachmentIcon;

  @NonNull
  public final LinearLayout jobItemLayout;

  @NonNull
  public final RelativeLayout lytContinue;

  @NonNull
  public final TextView tvStatus;

  private MessageAttachmentsListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView attachmentName, @NonNull IconView icAttachmentIcon,
      @NonNull LinearLayout jobItemLayout, @NonNull RelativeLayout lytContinue,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
    this.icAttachmentIcon = icAttachmentIcon;
    this.jobItemLayout = jobItemLayout;
    this.lytContinue = lytContinue;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAttachmentsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAttachmentsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so that it returns the layout's own root rather than the
    // parent, which is what bind needs; attaching happens afterwards through addView. With
    // attachToParent true the parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.message_attachments_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAttachmentsListItemBinding bind(@NonNull View rootView) {
    // Required views are looked up in turn; the first missing one is reported by its id.
    int id;
    // The block ends in a return, so the code after it runs only after a break, with id holding
    // the lookup that failed; for example, if ic_attachment_icon is absent, the exception message
    // ends with a resource name ending in id/ic_attachment_icon.
    missingId: {
      id = R.id.attachment_name;
      TextView attachmentName = rootView.findViewById(id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.ic_attachment_icon;
      IconView icAttachmentIcon = rootView.findViewById(id);
      if (icAttachmentIcon == null) {
        break missingId;
      }

      id = R.id.jobItemLayout;
      LinearLayout jobItemLayout = rootView.findViewById(id);
      if (jobItemLayout == null) {
        break missingId;
      }

      id = R.id.lyt_continue;
      RelativeLayout lytContinue = rootView.findViewById(id);
      if (lytContinue == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      return new MessageAttachmentsListItemBinding((LinearLayout) rootView, attachmentName,
          icAttachmentIcon, jobItemLayout, lytContinue, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
