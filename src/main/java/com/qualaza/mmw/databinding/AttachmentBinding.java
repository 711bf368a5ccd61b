/*
 * Binds an attachment detail layout whose root is a ScrollView holding four text views, an
 * IconView and a download FontAwesomeButton. The inflate overloads create that layout and pass its
 * root to bind. bind resolves the six children in declaration order and throws a
 * NullPointerException naming the first missing one. The scrollView2 field is not looked up; it is
 * the root view itself, so it and getRoot refer to the same object.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;

public final class AttachmentBinding implements ViewBinding {

    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView attachmentComment;

    @NonNull
    public final TextView attachmentCreated;

    @NonNull
    public final TextView attachmentFileName;

    @NonNull
    public final TextView attachmentFileTitle;

    @NonNull
    public final IconView attachmentIcon;

    @NonNull
    public final FontAwesomeButton buttonDownloadAttachment;

    /**
     * Same object as rootView, not a child view; bind sets it by casting the root.
     */
    @NonNull
    public final ScrollView scrollView2;

    private AttachmentBinding(
        @NonNull ScrollView rootView,
        @NonNull TextView attachmentComment,
        @NonNull TextView attachmentCreated,
        @NonNull TextView attachmentFileName,
        @NonNull TextView attachmentFileTitle,
        @NonNull IconView attachmentIcon,
        @NonNull FontAwesomeButton buttonDownloadAttachment,
        @NonNull ScrollView scrollView2
    ) {
        this.rootView = rootView;
        this.attachmentComment = attachmentComment;
        this.attachmentCreated = attachmentCreated;
        this.attachmentFileName = attachmentFileName;
        this.attachmentFileTitle = attachmentFileTitle;
        this.attachmentIcon = attachmentIcon;
        this.buttonDownloadAttachment = buttonDownloadAttachment;
        this.scrollView2 = scrollView2;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the ScrollView root is created detached and without container
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, lends layout params only; the root is added to it below just when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.attachment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachmentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        // For example, if only attachmentIcon is missing, the first four lookups succeed, id is
        // left at R.id.attachmentIcon, and that resource name is reported.
        missingId: {
            id = R.id.attachmentComment;
            TextView attachmentComment = rootView.findViewById(id);
            if (attachmentComment == null) {
                break missingId;
            }

            id = R.id.attachmentCreated;
            TextView attachmentCreated = rootView.findViewById(id);
            if (attachmentCreated == null) {
                break missingId;
            }

            id = R.id.attachmentFileName;
            TextView attachmentFileName = rootView.findViewById(id);
            if (attachmentFileName == null) {
                break missingId;
            }

            id = R.id.attachmentFileTitle;
            TextView attachmentFileTitle = rootView.findViewById(id);
            if (attachmentFileTitle == null) {
                break missingId;
            }

            id = R.id.attachmentIcon;
            IconView attachmentIcon = rootView.findViewById(id);
            if (attachmentIcon == null) {
                break missingId;
            }

            id = R.id.buttonDownloadAttachment;
            FontAwesomeButton buttonDownloadAttachment = rootView.findViewById(id);
            if (buttonDownloadAttachment == null) {
                break missingId;
            }

            // Taken from the root rather than searched for, so this step has no null check. It
            // throws ClassCastException if the root is not a ScrollView.
            ScrollView scrollView2 = (ScrollView) rootView;

            // The root is passed twice, once as rootView and once as scrollView2, so both fields
            // hold the same view.
            return new AttachmentBinding((ScrollView) rootView, attachmentComment, attachmentCreated,
                attachmentFileName, attachmentFileTitle, attachmentIcon, buttonDownloadAttachment,
                scrollView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
