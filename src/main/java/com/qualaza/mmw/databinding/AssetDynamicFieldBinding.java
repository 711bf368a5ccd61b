/*
 * Binds a single field row: a title, an edit field and a scan FontAwesomeButton under a
 * LinearLayout root. The inflate overloads end in bind. bind looks the three children up by id in
 * the order editField, scanBtn, title, and throws a NullPointerException naming the first one it
 * cannot find. Each inflate call creates new views, so every binding it returns covers its own
 * row.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class AssetDynamicFieldBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText editField;

    @NonNull
    public final FontAwesomeButton scanBtn;

    @NonNull
    public final TextView title;

    private AssetDynamicFieldBinding(
        @NonNull LinearLayout rootView,
        @NonNull EditText editField,
        @NonNull FontAwesomeButton scanBtn,
        @NonNull TextView title
    ) {
        this.rootView = rootView;
        this.editField = editField;
        this.scanBtn = scanBtn;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AssetDynamicFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the row has no container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AssetDynamicFieldBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // For example, with a LinearLayout container and attachToParent true, the row is inflated
        // with that container's layout params and then added as its last child by addView.
        View root = inflater.inflate(R.layout.asset_dynamic_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AssetDynamicFieldBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            // Lookups run in declaration order, so when both editField and title are missing, only
            // editField is named in the exception.
            id = R.id.editField;
            EditText editField = rootView.findViewById(id);
            if (editField == null) {
                break missingId;
            }

            id = R.id.scanBtn;
            FontAwesomeButton scanBtn = rootView.findViewById(id);
            if (scanBtn == null) {
                break missingId;
            }

            id = R.id.title;
            // The generic id title is resolved only within this row's root, so a view with the
            // same id elsewhere on screen is not picked up.
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // The root must be a LinearLayout or this cast throws ClassCastException.
            return new AssetDynamicFieldBinding((LinearLayout) rootView, editField, scanBtn, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
