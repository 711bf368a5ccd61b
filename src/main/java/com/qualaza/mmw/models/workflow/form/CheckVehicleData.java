package com.qualaza.mmw.models.workflow.form;

import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;

import java.util.ArrayList;

/**
 * Answer to a vehicle check-out: the form to fill, the vehicle and its custom fields.
 */
public class CheckVehicleData {

    /**
     * All three are filled only by Gson from the answer, and each is null when the answer lacks
     * its key.
     */
    @SerializedName("form")
    private Form form;

    @SerializedName("vehicle")
    private Vehicle vehicle;

    @SerializedName("custom_fields")
    private ArrayList<CustomFields> customFields;

    public Form getForm() {
        return form;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public ArrayList<CustomFields> getCustomFields() {
        return customFields;
    }
}
