/*
 * Binds an attachment list row under a LinearLayout root. The row holds a name and a comment, two
 * IconViews, a nested LinearLayout and RelativeLayout, a plain divider View and a ProgressBar.
 * Both inflate overloads end in bind, which resolves all eight children by id in declaration order
 * and throws a NullPointerException naming the first one missing. Unlike scrollView2 and
 * notifCount in the other bindings, every field here except the root is found by lookup.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.IconView;

public final class AttachmentItemBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView attachmentComment;

    @NonNull
    public final IconView attachmentIcon;

    @NonNull
    public final LinearLayout attachmentItemLayout;

    @NonNull
    public final TextView attachmentItemName;

    @NonNull
    public final IconView attachmentView;

    @NonNull
    public final RelativeLayout attachmentViewLayout;

    /**
     * Typed as a bare View, so any widget with this id passes the check, and only View methods are
     * available through the field.
     */
    @NonNull
    public final View divider;

    /**
     * Held as a ProgressBar, so the view under this id must be a ProgressBar or a subclass of it.
     */
    @NonNull
    public final ProgressBar pendingProgress;

    private AttachmentItemBinding(
        @NonNull LinearLayout rootView,
        @NonNull TextView attachmentComment,
        @NonNull IconView attachmentIcon,
        @NonNull LinearLayout attachmentItemLayout,
        @NonNull TextView attachmentItemName,
        @NonNull IconView attachmentView,
        @NonNull RelativeLayout attachmentViewLayout,
        @NonNull View divider,
        @NonNull ProgressBar pendingProgress
    ) {
        this.rootView = rootView;
        this.attachmentComment = attachmentComment;
        this.attachmentIcon = attachmentIcon;
        this.attachmentItemLayout = attachmentItemLayout;
        this.attachmentItemName = attachmentItemName;
        this.attachmentView = attachmentView;
        this.attachmentViewLayout = attachmentViewLayout;
        this.divider = divider;
        this.pendingProgress = pendingProgress;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row stays detached and has no list layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params to the inflater; attaching is a
        // separate step that needs a non-null parent.
        View root = inflater.inflate(R.layout.attachment_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachmentItemBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        // With eight lookups, if divider and pendingProgress are both missing, divider's resource
        // name is reported because it is checked first.
        missingId: {
            id = R.id.attachmentComment;
            TextView attachmentComment = rootView.findViewById(id);
            if (attachmentComment == null) {
                break missingId;
            }

            id = R.id.attachmentIcon;
            IconView attachmentIcon = rootView.findViewById(id);
            if (attachmentIcon == null) {
                break missingId;
            }

            id = R.id.attachmentItemLayout;
            // findViewById also matches the root itself, so if the root carried this id, the root
            // would be returned here.
            LinearLayout attachmentItemLayout = rootView.findViewById(id);
            if (attachmentItemLayout == null) {
                break missingId;
            }

            id = R.id.attachmentItemName;
            TextView attachmentItemName = rootView.findViewById(id);
            if (attachmentItemName == null) {
                break missingId;
            }

            id = R.id.attachmentView;
            IconView attachmentView = rootView.findViewById(id);
            if (attachmentView == null) {
                break missingId;
            }

            id = R.id.attachmentViewLayout;
            RelativeLayout attachmentViewLayout = rootView.findViewById(id);
            if (attachmentViewLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.pendingProgress;
            ProgressBar pendingProgress = rootView.findViewById(id);
            if (pendingProgress == null) {
                break missingId;
            }

            // The root must be a LinearLayout for this cast; otherwise a ClassCastException
            // replaces the normal return.
            return new AttachmentItemBinding((LinearLayout) rootView, attachmentComment,
                attachmentIcon, attachmentItemLayout, attachmentItemName, attachmentView,
                attachmentViewLayout, divider, pendingProgress);
        }
        // Resolves the id left by the failed lookup to its resource name, so the message names the
        // exact missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
