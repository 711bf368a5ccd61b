/*
 * Binds one hazard_list_item row: inflate builds a LinearLayout root, and bind finds its
 * hazardtext TextView and remove_btn Button, throwing a NullPointerException that names whichever
 * id it finds absent first.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;

/**
 * A view binding for the hazard_list_item.xml
 */
public final class HazardListItemBinding implements ViewBinding {
    /**
     * The row's root, cast from the view passed to bind; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView hazardtext;

    @NonNull
    public final Button removeBtn;

    private HazardListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView hazardtext,
                                  @NonNull Button removeBtn) {
        this.rootView = rootView;
        this.hazardtext = hazardtext;
        this.removeBtn = removeBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HazardListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HazardListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // When a parent is given but attachToParent is false, the row gets layout parameters from
        // the parent but is not added, which leaves attaching to the caller.
        View root = inflater.inflate(R.layout.hazard_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HazardListItemBinding bind(@NonNull View rootView) {
        // On the first missing view, jumps out of the block and reports its id.
        int id;
        missingId:
        {
            id = R.id.hazardtext;
            TextView hazardtext = rootView.findViewById(R.id.hazardtext);
            if (hazardtext == null) {
                break missingId;
            }

            // Checked after hazardtext, so when both are missing the message names hazardtext.
            id = R.id.remove_btn;
            Button removeBtn = rootView.findViewById(R.id.remove_btn);
            if (removeBtn == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a LinearLayout.
            return new HazardListItemBinding((LinearLayout) rootView, hazardtext, removeBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
