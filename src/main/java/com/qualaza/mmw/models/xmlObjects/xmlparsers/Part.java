/*
 * Models one part line parsed from XML attributes, with matching Gson names for JSON. item_id,
 * code, description, name, price and quantity are required attributes. cat_item_id, uuid and
 * linked_uuid are optional. Parts are Parcelable and compare equal by name alone.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.UUID;

import org.simpleframework.xml.Attribute;

public class Part implements Parcelable {

    @SerializedName("item_id")
    @Expose
    @Attribute(name = "item_id")
    private String itemId;

    @SerializedName("cat_item_id")
    @Expose
    @Attribute(name = "cat_item_id", required = false)
    private String catItemId;

    /**
     * Starts as the empty string, like description, name, price and quantity, so these are
     * non-null on a part built with the no-arg constructor until a setter is called.
     */
    @SerializedName("code")
    @Expose
    @Attribute(name = "code")
    private String code = "";

    @SerializedName("description")
    @Expose
    @Attribute(name = "description")
    private String description = "";

    @SerializedName("name")
    @Expose
    @Attribute(name = "name")
    private String name = "";

    @SerializedName("price")
    @Expose
    @Attribute(name = "price")
    private String price = "";

    @SerializedName("quantity")
    @Expose
    @Attribute(name = "quantity")
    private String quantity = "";

    /**
     * Optional in XML. With the no-arg constructor it starts as a random UUID string, and there is
     * no setter for it.
     */
    @SerializedName("uuid")
    @Expose
    @Attribute(name = "uuid", required = false)
    private String uuid;

    @Expose
    @Attribute(name = "linked_uuid", required = false)
    String subworkflowUuid;

    /**
     * Each Part made here gets its own random uuid. Two new parts therefore never share one, even
     * if every other field is equal.
     */
    public Part() {
        this.uuid = UUID.randomUUID().toString();
    }

    /**
     * Reads the nine strings in the order writeToParcel wrote them. The uuid comes from the parcel
     * rather than being regenerated, so it survives the trip.
     */
    private Part(Parcel in){
        itemId = in.readString();
        catItemId = in.readString();
        code = in.readString();
        description = in.readString();
        name = in.readString();
        price = in.readString();
        quantity = in.readString();
        uuid = in.readString();
        subworkflowUuid = in.readString();
    }

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }

    public String getItemId() {
        return itemId;
    }

    public String getCatItemId() {
        return catItemId;
    }

    public void setCatItemId(String catItemId) {
        this.catItemId = catItemId;
    }

    public String getCode() {
        return code;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    /**
     * Returns false for an object that is not a Part. Otherwise it delegates to equals(Part), so
     * only the names are compared.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean sameSame = false;
        Part part = null;
        // The cast throws ClassCastException for a non-Part, and the catch turns that into false.
        try {
            part = (Part) object;
        }catch (ClassCastException e){
            return false;
        }
        // part has static type Part, so this calls the equals(Part) overload rather than recursing
        // into this method.
        sameSame = this.equals(part);

        return sameSame;
    }

    /**
     * Compares name only. For example, parts named "Valve" with codes "A1" and "B2" and different
     * uuids are equal.
     */
    public boolean equals(Part part)
    {
        return this.getName().equals(part.getName());
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order: itemId, catItemId, code, description, name, price, quantity, uuid,
     * subworkflowUuid. The private Parcel constructor must read in exactly this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(catItemId);
        dest.writeString(code);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(price);
        dest.writeString(quantity);
        dest.writeString(uuid);
        dest.writeString(subworkflowUuid);
    }

    public static final Parcelable.Creator<Part> CREATOR = new Parcelable.Creator<Part>() {
        public Part createFromParcel(Parcel in) {
            return new Part(in);
        }

        public Part[] newArray(int size) {
            return new Part[size];
        }
    };
}
