/*
 * Models one damage point on a damage sheet: nine optional string values mapped to both XML
 * attributes and JSON keys, plus a numeric id. Simple XML reads it as a damage_point element,
 * which is the entry name DamageSheet uses for its list, and Gson maps the same fields through
 * their SerializedName keys. To pass between Android components it flattens itself into a Parcel
 * and is rebuilt by CREATOR, with the id first and the nine strings after it in a fixed order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.damageSheet;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name="damage_point")
public class DamagePoint implements Parcelable {

    /**
     * All string attributes here are optional, so missing ones stay null; even the position and
     * order values are kept as text, and nothing in this class parses them.
     */
    @Attribute(name="damage_point_area", required=false)
    @SerializedName("damage_point_area")
    @Expose
    private String damageArea;

    @Attribute(name="damage_point_checklist_id", required=false)
    @SerializedName("damage_point_checklist_id")
    @Expose
    private String checklistId;

    @Attribute(name="damage_point_damage", required=false)
    @SerializedName("damage_point_damage")
    @Expose
    private String damage;

    @Attribute(name="damage_point_damage_colour", required=false)
    @SerializedName("damage_point_damage_colour")
    @Expose
    private String colour;

    @Attribute(name="damage_point_uuid", required=false)
    @SerializedName("damage_point_uuid")
    @Expose
    private String pointUuid;

    @Attribute(name="damage_position_order", required=false)
    @SerializedName("damage_position_order")
    @Expose
    private String positionOrder;

    @Attribute(name="damage_sheet_uuid", required=false)
    @SerializedName("damage_sheet_uuid")
    @Expose
    private String sheetUuid;

    @Attribute(name="damage_xposition", required=false)
    @SerializedName("damage_xposition")
    @Expose
    private String xPosition;

    @Attribute(name="damage_yposition", required=false)
    @SerializedName("damage_yposition")
    @Expose
    private String yPosition;

    /**
     * Has no XML mapping, getter or setter; only the Parcel and Gson, under the field name id,
     * carry it.
     */
    @Expose
    private long id;

    public String getDamageArea() {
        return damageArea;
    }

    public void setDamageArea(String damageArea) {
        this.damageArea = damageArea;
    }

    public String getChecklistId() {
        return checklistId;
    }

    public void setChecklistId(String checklistId) {
        this.checklistId = checklistId;
    }

    public String getDamage() {
        return damage;
    }

    public void setDamage(String damage) {
        this.damage = damage;
    }

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public String getPointUuid() {
        return pointUuid;
    }

    public void setPointUuid(String pointUuid) {
        this.pointUuid = pointUuid;
    }

    public String getPositionOrder() {
        return positionOrder;
    }

    public void setPositionOrder(String positionOrder) {
        this.positionOrder = positionOrder;
    }

    public String getSheetUuid() {
        return sheetUuid;
    }

    public void setSheetUuid(String sheetUuid) {
        this.sheetUuid = sheetUuid;
    }

    public String getxPosition() {
        return xPosition;
    }

    public void setxPosition(String xPosition) {
        this.xPosition = xPosition;
    }

    public String getyPosition() {
        return yPosition;
    }

    public void setyPosition(String yPosition) {
        this.yPosition = yPosition;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id goes first and the Parcel constructor reads a long first too; any reordering or
        // added field must change both methods alike, or every later value shifts into the wrong
        // field.
        dest.writeLong(this.id);
        dest.writeString(this.damageArea);
        dest.writeString(this.checklistId);
        dest.writeString(this.damage);
        dest.writeString(this.colour);
        dest.writeString(this.pointUuid);
        dest.writeString(this.positionOrder);
        dest.writeString(this.sheetUuid);
        dest.writeString(this.xPosition);
        dest.writeString(this.yPosition);
    }

    public DamagePoint() {
    }

    /**
     * Mirrors writeToParcel exactly: one long, then nine strings in the same order; readString
     * gives back null wherever null was written.
     */
    protected DamagePoint(Parcel in) {
        this.id = in.readLong();
        this.damageArea = in.readString();
        this.checklistId = in.readString();
        this.damage = in.readString();
        this.colour = in.readString();
        this.pointUuid = in.readString();
        this.positionOrder = in.readString();
        this.sheetUuid = in.readString();
        this.xPosition = in.readString();
        this.yPosition = in.readString();
    }

    /**
     * Lets Parcel and Bundle code rebuild points, including DamageSheet's createTypedArrayList
     * call; newArray only allocates an array of null slots of the given size.
     */
    public static final Creator<DamagePoint> CREATOR = new Creator<DamagePoint>() {
        @Override
        public DamagePoint createFromParcel(Parcel source) {
            return new DamagePoint(source);
        }

        @Override
        public DamagePoint[] newArray(int size) {
            return new DamagePoint[size];
        }
    };
}
