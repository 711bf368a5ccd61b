/*
 * Binds the gs_landlord_details layout: inflate builds the view tree, and bind looks up a
 * FontAwesomeButton, seven TextViews and a CustomButtonLayout1 by id, throwing a
 * NullPointerException that names the first one absent. Only when all are found is the private
 * constructor called, so a built binding never holds a null view.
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

/**
 * A view binding for the gs_landlord_details.xml
 */
public final class GsLandlordDetailsBinding implements ViewBinding {
    /**
     * Cast from the view given to bind; a root that is not a RelativeLayout fails with
     * ClassCastException when bind builds the binding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FontAwesomeButton buttonContinue;

    /**
     * The four gs_landlord fields and the three label fields are all plain TextViews; nothing in
     * this class sets their text.
     */
    @NonNull
    public final TextView gsLandlordAddress1;

    @NonNull
    public final TextView gsLandlordAddress2;

    @NonNull
    public final TextView gsLandlordName;

    @NonNull
    public final TextView gsLandlordPostcode;

    @NonNull
    public final TextView labelAddress;

    @NonNull
    public final TextView labelName;

    @NonNull
    public final TextView labelPostcode;

    @NonNull
    public final CustomButtonLayout1 layoutCustomButtons;

    /**
     * Only bind calls this, once every lookup has returned non-null.
     */
    private GsLandlordDetailsBinding(@NonNull RelativeLayout rootView,
                                     @NonNull FontAwesomeButton buttonContinue, @NonNull TextView gsLandlordAddress1,
                                     @NonNull TextView gsLandlordAddress2, @NonNull TextView gsLandlordName,
                                     @NonNull TextView gsLandlordPostcode, @NonNull TextView labelAddress,
                                     @NonNull TextView labelName, @NonNull TextView labelPostcode,
                                     @NonNull CustomButtonLayout1 layoutCustomButtons) {
        this.rootView = rootView;
        this.buttonContinue = buttonContinue;
        this.gsLandlordAddress1 = gsLandlordAddress1;
        this.gsLandlordAddress2 = gsLandlordAddress2;
        this.gsLandlordName = gsLandlordName;
        this.gsLandlordPostcode = gsLandlordPostcode;
        this.labelAddress = labelAddress;
        this.labelName = labelName;
        this.labelPostcode = labelPostcode;
        this.layoutCustomButtons = layoutCustomButtons;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static GsLandlordDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GsLandlordDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here; attaching, when asked for, is done by addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.gs_landlord_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order. With gs_landlord_address_1 present but gs_landlord_address_2
     * missing, the break leaves id at R.id.gs_landlord_address_2, and that name is what the
     * exception reports.
     */
    @NonNull
    public static GsLandlordDetailsBinding bind(@NonNull View rootView) {
        // On the first missing view, jumps out of the block and reports its id.
        int id;
        missingId:
        {
            // Setting id first keeps it pointing at the view being sought if the check below
            // breaks out.
            id = R.id.button_continue;
            FontAwesomeButton buttonContinue = rootView.findViewById(R.id.button_continue);
            if (buttonContinue == null) {
                break missingId;
            }

            id = R.id.gs_landlord_address_1;
            TextView gsLandlordAddress1 = rootView.findViewById(R.id.gs_landlord_address_1);
            if (gsLandlordAddress1 == null) {
                break missingId;
            }

            id = R.id.gs_landlord_address_2;
            TextView gsLandlordAddress2 = rootView.findViewById(R.id.gs_landlord_address_2);
            if (gsLandlordAddress2 == null) {
                break missingId;
            }

            id = R.id.gs_landlord_name;
            TextView gsLandlordName = rootView.findViewById(R.id.gs_landlord_name);
            if (gsLandlordName == null) {
                break missingId;
            }

            id = R.id.gs_landlord_postcode;
            TextView gsLandlordPostcode = rootView.findViewById(R.id.gs_landlord_postcode);
            if (gsLandlordPostcode == null) {
                break missingId;
            }

            id = R.id.label_address;
            TextView labelAddress = rootView.findViewById(R.id.label_address);
            if (labelAddress == null) {
                break missingId;
            }

            id = R.id.label_name;
            TextView labelName = rootView.findViewById(R.id.label_name);
            if (labelName == null) {
                break missingId;
            }

            id = R.id.label_postcode;
            TextView labelPostcode = rootView.findViewById(R.id.label_postcode);
            if (labelPostcode == null) {
                break missingId;
            }

            id = R.id.layout_custom_buttons;
            CustomButtonLayout1 layoutCustomButtons = rootView.findViewById(R.id.layout_custom_buttons);
            if (layoutCustomButtons == null) {
                break missingId;
            }

            // The cast comes after the lookups, so a missing id is reported before a wrong root
            // type is.
            return new GsLandlordDetailsBinding((RelativeLayout) rootView, buttonContinue,
                    gsLandlordAddress1, gsLandlordAddress2, gsLandlordName, gsLandlordPostcode,
                    labelAddress, labelName, labelPostcode, layoutCustomButtons);
        }
        // getResourceName gives the full package:type/entry name of the id held at the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
