/*
 * Holds one template's JSON body with its local id, template id, version and a secondary-workflow
 * flag. The JSON is kept as a parsed Gson JsonObject: setTemplateJson parses text into it and
 * getTemplateJson writes it back out as a string. As a Parcelable it carries only the id, template
 * id, version and flag, so a parceled copy always reads back a null JSON.
 */
package com.qualaza.mmw.models.workflow.template;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class WorkflowTemplateJson implements Parcelable{
    Long id;
    Integer templateId;
    Integer templateVersion;
    JsonObject templateJson;
    Boolean secondaryWorkflow;

    public WorkflowTemplateJson() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getTemplateId() {
        return templateId;
    }

    public void setTemplateId(Integer templateId) {
        this.templateId = templateId;
    }

    public Integer getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(Integer templateVersion) {
        this.templateVersion = templateVersion;
    }

    /**
     * templateJson stays null until setTemplateJson succeeds, and null is then returned.
     */
    public String getTemplateJson() {
        // JsonObject.toString gives compact JSON, so any whitespace in the original text is lost.
        return templateJson == null ? null : templateJson.toString();
    }

    public void setTemplateJson(String templateJsonString) {
        // The text must be a JSON object. An array or primitive fails this cast with
        // ClassCastException, and malformed text makes the parser throw; either way the previous
        // templateJson stays in place.
        JsonObject jsonObject = (JsonObject) new JsonParser().parse(templateJsonString);

        if (jsonObject != null) {
            this.templateJson = jsonObject;
        }
    }

    public Boolean getSecondaryWorkflow() {
        return secondaryWorkflow;
    }

    public void setSecondaryWorkflow(Boolean secondaryWorkflow) {
        this.secondaryWorkflow = secondaryWorkflow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four values go through writeValue so nulls survive. The constructor below must read
        // them back in this same order.
        dest.writeValue(id);
        dest.writeValue(templateId);
        dest.writeValue(templateVersion);
        dest.writeValue(secondaryWorkflow);
    }


    /**
     * Reads the four values in the order writeToParcel wrote them; templateJson stays null.
     */
    protected WorkflowTemplateJson(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        templateId = (Integer) in.readValue(Integer.class.getClassLoader());
        templateVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        secondaryWorkflow = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WorkflowTemplateJson> CREATOR = new Parcelable.Creator<WorkflowTemplateJson>() {
        @Override
        public WorkflowTemplateJson createFromParcel(Parcel in) {
            return new WorkflowTemplateJson(in);
        }

        @Override
        public WorkflowTemplateJson[] newArray(int size) {
            return new WorkflowTemplateJson[size];
        }
    };
}
