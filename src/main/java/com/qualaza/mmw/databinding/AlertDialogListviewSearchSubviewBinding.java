/*
 * Binds a list row layout that pairs a check box with a text view under a RelativeLayout root. The
 * inflate overloads inflate the row and hand its root to bind, which resolves both children by id,
 * check box first. If one is missing, bind throws a NullPointerException naming the first missing
 * id. getRoot returns the same root view that bind received.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

public final class AlertDialogListviewSearchSubviewBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox alertCheckbox;

    @NonNull
    public final TextView alertTextView;

    private AlertDialogListviewSearchSubviewBinding(
        @NonNull RelativeLayout rootView,
        @NonNull CheckBox alertCheckbox,
        @NonNull TextView alertTextView
    ) {
        this.rootView = rootView;
        this.alertCheckbox = alertCheckbox;
        this.alertTextView = alertTextView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlertDialogListviewSearchSubviewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the row is inflated without layout params from a list or container, and
        // it is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlertDialogListviewSearchSubviewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the row is added to it by the next step,
        // and only when attachToParent is true.
        View root = inflater.inflate(R.layout.alert_dialog_listview_search_subview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlertDialogListviewSearchSubviewBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.alertCheckbox;
            // findViewById searches the root itself and all its descendants, so the check box may
            // sit at any depth inside the row.
            CheckBox alertCheckbox = rootView.findViewById(id);
            if (alertCheckbox == null) {
                break missingId;
            }

            id = R.id.alertTextView;
            TextView alertTextView = rootView.findViewById(id);
            if (alertTextView == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException even
            // though both children were found.
            return new AlertDialogListviewSearchSubviewBinding((RelativeLayout) rootView,
                alertCheckbox, alertTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
