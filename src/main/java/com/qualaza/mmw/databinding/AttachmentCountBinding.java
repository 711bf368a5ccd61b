/*
 * Binds a count badge layout: a text view for the count and an image, under a RelativeLayout root
 * that also serves as the notifCount field. inflate hands the inflated root to bind, which finds
 * the two children by id and throws a NullPointerException naming the first missing one.
 * notifCount is not looked up, so only the text view and the image can be reported as missing.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class AttachmentCountBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView attachmentCount;

    @NonNull
    public final ImageView image;

    @NonNull
    public final RelativeLayout notifCount;

    private AttachmentCountBinding(
        @NonNull RelativeLayout rootView,
        @NonNull TextView attachmentCount,
        @NonNull ImageView image,
        @NonNull RelativeLayout notifCount
    ) {
        this.rootView = rootView;
        this.attachmentCount = attachmentCount;
        this.image = image;
        this.notifCount = notifCount;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AttachmentCountBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the badge is inflated detached and without layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AttachmentCountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only; the badge is attached by the next step, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.attachment_count, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AttachmentCountBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.attachmentCount;
            TextView attachmentCount = rootView.findViewById(id);
            if (attachmentCount == null) {
                break missingId;
            }

            // The image id is taken from com.scanlibrary.R rather than this app's R, so the lookup
            // succeeds only if the layout uses that id.
            id = com.scanlibrary.R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // Reuses the root instead of searching, so notifCount and getRoot return the same
            // view, and this step can fail only with ClassCastException.
            RelativeLayout notifCount = (RelativeLayout) rootView;

            return new AttachmentCountBinding((RelativeLayout) rootView, attachmentCount, image,
                notifCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
