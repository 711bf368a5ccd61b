/*
 * Binds the single-message layout: inflate builds the tree from R.layout.fragment_message and
 * passes its root to bind. bind requires nine child views and aborts on the first one it cannot
 * find. The root is cast to RelativeLayout only once all lookups have passed, and then the
 * constructor stores everything. Callers reach the root through getRoot.
 */
package com.qualaza.mmw.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

public final class FragmentMessageBinding implements ViewBinding {
    /**
     * FontAwesomeButton and CustomButtonLayout1 are the app's own view classes, so the layout must
     * declare these exact classes or a subclass of them for the casts in bind to succeed.
     */
    public final FontAwesomeButton btnForm;
    public final CustomButtonLayout1 lytCustomButtons;
    public final LinearLayout lytMessage;
    private final RelativeLayout rootView;
    public final TextView tvBody;
    public final TextView tvDate;
    public final TextView tvExtraDate;
    public final TextView tvMessageType;
    public final TextView tvNoMessage;
    public final TextView tvSubject;

    /**
     * The return is narrowed to RelativeLayout, which matches the cast applied to the root in
     * bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    private FragmentMessageBinding(RelativeLayout rootView, FontAwesomeButton btnForm, CustomButtonLayout1 lytCustomButtons, LinearLayout lytMessage, TextView tvBody, TextView tvDate, TextView tvExtraDate, TextView tvMessageType, TextView tvNoMessage, TextView tvSubject) {
        this.rootView = rootView;
        this.btnForm = btnForm;
        this.lytCustomButtons = lytCustomButtons;
        this.lytMessage = lytMessage;
        this.tvBody = tvBody;
        this.tvDate = tvDate;
        this.tvExtraDate = tvExtraDate;
        this.tvMessageType = tvMessageType;
        this.tvNoMessage = tvNoMessage;
        this.tvSubject = tvSubject;
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with false so that root is the layout root. A non-null parent only
        // supplies LayoutParams unless attachToParent asks for addView.
        View root = inflater.inflate(R.layout.fragment_message, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true throws NullPointerException
            // here.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in a fixed order and stop at the first null. Example: if tv_date is missing,
     * btn_form, lyt_custom_buttons, lyt_message and tv_body are found, then id becomes
     * R.id.tv_date and that lookup returns null. The error therefore names tv_date, and
     * tv_extra_date onward are never looked up.
     */
    public static FragmentMessageBinding bind(View rootView) {
        // id tracks the lookup in progress so the failure message can name it.
        int id = R.id.btn_form;
        FontAwesomeButton btnForm = (FontAwesomeButton) rootView.findViewById(R.id.btn_form);
        if (btnForm != null) {
            id = R.id.lyt_custom_buttons;
            CustomButtonLayout1 lytCustomButtons = (CustomButtonLayout1) rootView.findViewById(R.id.lyt_custom_buttons);
            if (lytCustomButtons != null) {
                id = R.id.lyt_message;
                LinearLayout lytMessage = (LinearLayout) rootView.findViewById(R.id.lyt_message);
                if (lytMessage != null) {
                    id = R.id.tv_body;
                    TextView tvBody = (TextView) rootView.findViewById(R.id.tv_body);
                    if (tvBody != null) {
                        id = R.id.tv_date;
                        TextView tvDate = (TextView) rootView.findViewById(R.id.tv_date);
                        if (tvDate != null) {
                            id = R.id.tv_extra_date;
                            TextView tvExtraDate = (TextView) rootView.findViewById(R.id.tv_extra_date);
                            if (tvExtraDate != null) {
                                id = R.id.tv_message_type;
                                TextView tvMessageType = (TextView) rootView.findViewById(R.id.tv_message_type);
                                if (tvMessageType != null) {
                                    id = R.id.tv_no_message;
                                    TextView tvNoMessage = (TextView) rootView.findViewById(R.id.tv_no_message);
                                    // tv_no_message is required alongside the message views, so
                                    // the layout must contain both states. Choosing which one
                                    // shows is left to callers.
                                    if (tvNoMessage != null) {
                                        id = R.id.tv_subject;
                                        TextView tvSubject = (TextView) rootView.findViewById(R.id.tv_subject);
                                        if (tvSubject != null) {
                                            // The root cast happens only here. A root that is not
                                            // a RelativeLayout therefore throws ClassCastException
                                            // only after all nine children have been found.
                                            return new FragmentMessageBinding((RelativeLayout) rootView, btnForm, lytCustomButtons, lytMessage, tvBody, tvDate, tvExtraDate, tvMessageType, tvNoMessage, tvSubject);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup. getResourceName converts the id in id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
