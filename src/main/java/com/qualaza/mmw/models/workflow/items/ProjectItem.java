/*
 * Holder for one project item that Gson, Simple XML and Android parcels all carry. Gson and XML
 * read the annotated fields directly, and parcels go through writeToParcel and the protected
 * constructor, which must keep the same field order. Identity rests on getItemUuid, which makes a
 * random uuid on first use when none was sent. Only newQuantityCollected and the checklist can be
 * changed after reading; the other fields are read-only.
 */
package com.qualaza.mmw.models.workflow.items;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;

import java.util.UUID;

/**
 * An item of the job's project to be collected, with how many were collected before, how many are
 * left and how many the user collects now, and its checklist.
 */
public class ProjectItem implements Parcelable {

    @Expose
    @SerializedName("item_id")
    @Attribute(name = "item_id", required = false)
    private String itemId;

    @Expose
    @SerializedName("item_uuid")
    @Attribute(name = "item_uuid", required = false)
    private String itemUuid;

    @Expose
    @SerializedName("name")
    @Attribute(name = "name", required = false)
    private String name;

    @Expose
    @SerializedName("item_type")
    @Attribute(name = "item_type", required = false)
    private String itemType;

    /**
     * The quantities are Integer rather than int, so a value the server left out stays null
     * instead of becoming 0.
     */
    @Expose
    @SerializedName("quantity_collected")
    @Attribute(name = "quantity_collected", required = false)
    private Integer quantityCollected;

    @Expose
    @SerializedName("quantity_left")
    @Attribute(name = "quantity_left", required = false)
    private Integer quantityLeft;

    @Expose
    @SerializedName("new_quantity_collected")
    @Attribute(name = "new_quantity_collected", required = false)
    private Integer newQuantityCollected;

    @Expose
    @SerializedName("checklist")
    @Element(name = "checklist", required = false)
    private Checklist checklist;

    public ProjectItem() {
    }

    protected ProjectItem(Parcel in) {
        itemId = in.readString();
        itemUuid = in.readString();
        name = in.readString();
        itemType = in.readString();
        // readValue pairs with writeValue below and keeps null distinct from 0.
        quantityCollected = (Integer) in.readValue(Integer.class.getClassLoader());
        quantityLeft = (Integer) in.readValue(Integer.class.getClassLoader());
        newQuantityCollected = (Integer) in.readValue(Integer.class.getClassLoader());
        // Checklist must itself be Parcelable; a null checklist written by writeParcelable comes
        // back as null.
        checklist = in.readParcelable(Checklist.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        // Goes through the getter rather than the field, so an item without a uuid gets one before
        // it is parcelled and the copy rebuilt on the other side keeps that uuid instead of making
        // its own.
        dest.writeString(getItemUuid());
        dest.writeString(name);
        dest.writeString(itemType);
        dest.writeValue(quantityCollected);
        dest.writeValue(quantityLeft);
        dest.writeValue(newQuantityCollected);
        dest.writeParcelable(checklist, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProjectItem> CREATOR = new Creator<ProjectItem>() {
        @Override
        public ProjectItem createFromParcel(Parcel in) {
            return new ProjectItem(in);
        }

        @Override
        public ProjectItem[] newArray(int size) {
            return new ProjectItem[size];
        }
    };

    public String getItemId() {
        return itemId;
    }

    /**
     * The key the workflow finds the item by. An item sent without one gets a new uuid on first
     * read, which then stays with it.
     */
    public String getItemUuid() {
        // Gson and Simple XML read the field itself, so an item whose uuid was never asked for is
        // written out without one; after the first call, every call returns the same value.
        if (itemUuid == null) {
            itemUuid = UUID.randomUUID().toString();
        }
        return itemUuid;
    }

    public String getName() {
        return name;
    }

    public String getItemType() {
        return itemType;
    }

    public Integer getQuantityCollected() {
        return quantityCollected;
    }

    public Integer getQuantityLeft() {
        return quantityLeft;
    }

    public Integer getNewQuantityCollected() {
        return newQuantityCollected;
    }

    /**
     * Accepts null as well as numbers; nothing here checks the value against quantityLeft.
     */
    public void setNewQuantityCollected(Integer newQuantityCollected) {
        this.newQuantityCollected = newQuantityCollected;
    }

    public Checklist getChecklist() {
        return checklist;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }
}
