/*
 * Binds the message media layout, whose root LinearLayout holds one required RecyclerView. inflate
 * builds the tree from R.layout.fragment_message_medias and passes it to bind. bind looks up the
 * list, casts the root and stores the root both as rootView and as mediaListContainer.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentMessageMediasBinding implements ViewBinding {
    public final RecyclerView mediaList;
    /**
     * The root itself, the same object returned by getRoot.
     */
    public final LinearLayout mediaListContainer;
    private final LinearLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    private FragmentMessageMediasBinding(LinearLayout rootView, RecyclerView mediaList, LinearLayout mediaListContainer) {
        this.rootView = rootView;
        this.mediaList = mediaList;
        this.mediaListContainer = mediaListContainer;
    }

    public static FragmentMessageMediasBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMessageMediasBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_medias, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageMediasBinding bind(View rootView) {
        // With only one required child, id is never reassigned, so a failure message always names
        // medialist.
        int id = R.id.medialist;
        RecyclerView mediaList = (RecyclerView) rootView.findViewById(R.id.medialist);
        if (mediaList != null) {
            // The root is cast only after the list is found, so a wrong root type surfaces as
            // ClassCastException only when the list exists.
            LinearLayout mediaListContainer = (LinearLayout) rootView;
            // The root is passed twice, filling both rootView and mediaListContainer.
            return new FragmentMessageMediasBinding(mediaListContainer, mediaList, mediaListContainer);
        }
        // Reached only when medialist is absent from the tree.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
