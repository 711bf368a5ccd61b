/*
 * Binds the arrival screen layout: two FontAwesomeButtons, a label, a CustomButtonLayout1 and an
 * included spinner bar exposed as its own SpinnerActionbarBinding. inflate creates the layout and
 * passes its root to bind. bind resolves the children in declaration order, stops at the first
 * missing id and reports it by name in a NullPointerException. The included spinner is first found
 * as a plain View, and only after its null check is it wrapped through
 * SpinnerActionbarBinding.bind.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class ArriveBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FontAwesomeButton buttonContinue;

    @NonNull
    public final FontAwesomeButton buttonFailJob;

    @NonNull
    public final TextView labelArrivedText;

    @NonNull
    public final CustomButtonLayout1 layoutCustomButtons;

    /**
     * Holds a nested binding rather than a view; it is built from the view found under the id
     * spinner_layout.
     */
    @NonNull
    public final SpinnerActionbarBinding spinnerLayout;

    private ArriveBinding(
        @NonNull RelativeLayout rootView,
        @NonNull FontAwesomeButton buttonContinue,
        @NonNull FontAwesomeButton buttonFailJob,
        @NonNull TextView labelArrivedText,
        @NonNull CustomButtonLayout1 layoutCustomButtons,
        @NonNull SpinnerActionbarBinding spinnerLayout
    ) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.buttonFailJob = buttonFailJob;
        this.labelArrivedText = labelArrivedText;
        this.layoutCustomButtons = layoutCustomButtons;
        this.spinnerLayout = spinnerLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArriveBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the screen is inflated detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ArriveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
        // The parent only supplies layout params to the inflater; attaching happens below, so
        // attachToParent set to true needs a non-null parent.
        View root = inflater.inflate(R.layout.arrive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArriveBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view, reported below.
        int id;
        missingId: {
            id = R.id.buttonContinue;
            FontAwesomeButton buttonContinue = rootView.findViewById(id);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.buttonFailJob;
            FontAwesomeButton buttonFailJob = rootView.findViewById(id);
            if (buttonFailJob == null) {
                break missingId;
            }

            id = R.id.labelArrivedText;
            TextView labelArrivedText = rootView.findViewById(id);
            if (labelArrivedText == null) {
                break missingId;
            }

            id = R.id.layoutCustomButtons;
            CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(id);
            if (layoutCustomButtons == null) {
                break missingId;
            }

            // The lookup uses spinner_layout, whose spelling differs from the field name
            // spinnerLayout. Renaming the field therefore leaves the lookup unchanged.
            id = R.id.spinner_layout;
            View spinnerLayout = rootView.findViewById(id);
            if (spinnerLayout == null) {
                break missingId;
            }
            // Runs only after the null check above, so the nested bind always receives a view
            // found under spinner_layout.
            SpinnerActionbarBinding spinnerBinding = SpinnerActionbarBinding.bind(spinnerLayout);

            // The root has to be a RelativeLayout for this cast to succeed; otherwise a
            // ClassCastException is thrown after every lookup has passed.
            return new ArriveBinding((RelativeLayout) rootView, buttonContinue, buttonFailJob,
                labelArrivedText, layoutCustomButtons, spinnerBinding);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
