/*
 * Binds the views of a search dialog layout: a text field, a list and a not-found label under a
 * RelativeLayout root. Callers either use an inflate overload, which inflates the layout and ends
 * in bind, or pass an already inflated view straight to bind. bind looks up each required child by
 * id in a fixed order and throws a NullPointerException naming the first one it cannot find. So a
 * binding that is returned holds every view, and getRoot hands back the same root that bind
 * received.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class AlertDialogListviewSearchBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText alertSearchEditText;

    @NonNull
    public final ListView alertSearchListView;

    @NonNull
    public final TextView alertSearchNotFound;

    private AlertDialogListviewSearchBinding(
        @NonNull RelativeLayout rootView,
        @NonNull EditText alertSearchEditText,
        @NonNull ListView alertSearchListView,
        @NonNull TextView alertSearchNotFound
    ) {
        this.rootView = rootView;
        this.alertSearchEditText = alertSearchEditText;
        this.alertSearchListView = alertSearchListView;
        this.alertSearchNotFound = alertSearchNotFound;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogListviewSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root gets no layout params from any container and stays
        // detached until the caller adds it somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogListviewSearchBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is handed to the inflater only so the root gets layout params that suit it,
        // and attaching is left to the next step. For that reason parent must not be null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.alert_dialog_listview_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogListviewSearchBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.alertSearchEditText;
            EditText alertSearchEditText = rootView.findViewById(id);
            if (alertSearchEditText == null) {
                break missingId;
            }

            id = R.id.alertSearchListView;
            ListView alertSearchListView = rootView.findViewById(id);
            if (alertSearchListView == null) {
                break missingId;
            }

            id = R.id.alertSearchNotFound;
            TextView alertSearchNotFound = rootView.findViewById(id);
            if (alertSearchNotFound == null) {
                break missingId;
            }

            // The cast holds only if the layout's root is a RelativeLayout; any other root type
            // makes it throw ClassCastException instead of the NullPointerException below.
            return new AlertDialogListviewSearchBinding((RelativeLayout) rootView,
                alertSearchEditText, alertSearchListView, alertSearchNotFound);
        }
        // Turns the numeric id into its full resource name, so the message names the missing view
        // rather than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
