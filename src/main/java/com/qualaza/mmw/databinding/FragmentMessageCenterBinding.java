/*
 * Binds the message center layout: inflate builds the tree from R.layout.fragment_message_center
 * and passes its root to bind. bind casts the root, requires a RecyclerView and a ProgressBar, and
 * throws naming the first one missing. The root RelativeLayout is stored both as rootView and as
 * messagecenter.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class FragmentMessageCenterBinding implements ViewBinding {
    /**
     * The same object as rootView: bind passes the cast root for both constructor arguments.
     */
    public final RelativeLayout messagecenter;
    public final RecyclerView messagesList;
    public final ProgressBar progressBar;
    private final RelativeLayout rootView;

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private FragmentMessageCenterBinding(RelativeLayout rootView, RelativeLayout messagecenter, RecyclerView messagesList, ProgressBar progressBar) {
        this.rootView = rootView;
        this.messagecenter = messagecenter;
        this.messagesList = messagesList;
        this.progressBar = progressBar;
    }

    public static FragmentMessageCenterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMessageCenterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_message_center, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentMessageCenterBinding bind(View rootView) {
        // The cast comes first, so a root of the wrong type throws ClassCastException before
        // either lookup.
        RelativeLayout messagecenter = (RelativeLayout) rootView;
        int id = R.id.messages_list;
        RecyclerView messagesList = (RecyclerView) rootView.findViewById(R.id.messages_list);
        if (messagesList != null) {
            // This is the same progressBar id used by FragmentJobsListBinding. The lookup is
            // limited to this tree, so the shared id does not matter.
            id = R.id.progressBar;
            ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            if (progressBar != null) {
                // messagecenter fills both rootView and the messagecenter field.
                return new FragmentMessageCenterBinding(messagecenter, messagecenter, messagesList, progressBar);
            }
        }
        // id holds R.id.messages_list or R.id.progressBar, whichever lookup returned null first.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
