/*
 * Describes one workflow template: its ids, version, key, name, icon, order, estimated duration, a
 * create-on-device flag and its secondary WorkflowTemplateJson entries. It can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same sequence, because a Parcel is read back in the order it was written. Android
 * uses CREATOR to rebuild instances and arrays.
 */
package com.qualaza.mmw.models.workflow.template;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class WorkflowTemplate implements Parcelable {

    private Long id;
    private Integer serverId;
    private Integer templateVersion;
    private String templateKey;
    private String templateName;
    private String templateIcon;
    private boolean createOnDevice;

    /**
     * Starts at -1 rather than 0 until setTemplateOrder is called.
     */
    private int templateOrder = -1;

    private int estimatedDuration = 0;

    private List<WorkflowTemplateJson> secondaryWorkflows = new ArrayList<>();

    /**
     * Reads fields in exactly the order writeToParcel wrote them, with templateIcon last. The
     * boxed id, serverId and version go through readValue, so a null written by writeValue comes
     * back as null.
     */
    protected WorkflowTemplate(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        serverId = (Integer) in.readValue(Integer.class.getClassLoader());
        templateVersion = (Integer) in.readValue(Integer.class.getClassLoader());
        templateKey = in.readString();
        templateName = in.readString();
        createOnDevice = in.readByte() != 0;
        templateOrder = in.readInt();
        estimatedDuration = in.readInt();
        // Each entry is rebuilt by WorkflowTemplateJson.CREATOR, which carries only the id,
        // template id, version and secondary flag. Each secondary entry therefore comes back with
        // a null template JSON.
        secondaryWorkflows = in.createTypedArrayList(WorkflowTemplateJson.CREATOR);
        templateIcon = in.readString();
    }

    public WorkflowTemplate() {
    }

    public String getTemplateIcon() {
        return templateIcon;
    }

    public void setTemplateIcon(String templateIcon) {
        this.templateIcon = templateIcon;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getServerId() {
        return serverId;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public Integer getTemplateVersion() {
        return templateVersion;
    }

    public void setTemplateVersion(Integer templateVersion) {
        this.templateVersion = templateVersion;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public int getTemplateOrder() {
        return templateOrder;
    }

    public void setTemplateOrder(int templateOrder) {
        this.templateOrder = templateOrder;
    }

    public String getTemplateKey() {
        return templateKey;
    }

    public void setTemplateKey(String key) {
        this.templateKey = key;
    }

    public int getEstimatedDuration() {
        return estimatedDuration;
    }

    public void setEstimatedDuration(int estimatedDuration) {
        this.estimatedDuration = estimatedDuration;
    }

    public List<WorkflowTemplateJson> getSecondaryList() {
        return secondaryWorkflows;
    }

    public void setSecondaryList(List<WorkflowTemplateJson> secondaryWorkflows) {
        this.secondaryWorkflows = secondaryWorkflows;
    }

    /**
     * The flag is exposed as a long, 1 for true and 0 for false.
     */
    public long getCreateOnDevice() {
        return createOnDevice ? (long) 1 : (long) 0;
    }

    /**
     * Only the value 1 sets the flag; 0, 2 or -1 all leave it false.
     */
    public void setCreateOnDevice(int createFlag) {
        if (createFlag == 1)
            createOnDevice = true;
        else
            createOnDevice = false;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeValue(serverId);
        dest.writeValue(templateVersion);
        dest.writeString(templateKey);
        dest.writeString(templateName);
        // The boolean travels as a single byte, and the reader treats any nonzero byte as true.
        dest.writeByte((byte) (createOnDevice ? 1 : 0));
        dest.writeInt(templateOrder);
        dest.writeInt(estimatedDuration);
        // A null list is written as a length of -1, and createTypedArrayList then returns null. So
        // setSecondaryList(null) survives parceling as null, not as an empty list.
        dest.writeTypedList(secondaryWorkflows);
        dest.writeString(templateIcon);
    }

    @SuppressWarnings("unused")
    public static final Parcelable.Creator<WorkflowTemplate> CREATOR = new Parcelable.Creator<WorkflowTemplate>() {
        @Override
        public WorkflowTemplate createFromParcel(Parcel in) {
            return new WorkflowTemplate(in);
        }

        @Override
        public WorkflowTemplate[] newArray(int size) {
            return new WorkflowTemplate[size];
        }
    };
}
