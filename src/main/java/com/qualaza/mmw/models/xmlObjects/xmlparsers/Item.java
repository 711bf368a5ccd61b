/*
 * Models one job item that Simple XML reads from attributes and nested asset and checklist lists,
 * that Gson maps through its exposed fields, and that Android carries as a Parcelable. The no-arg
 * constructor gives each new item a random UUID; a uuid attribute in parsed XML overwrites it, and
 * the Parcel constructor restores the stored one instead. Several getters turn stored values into
 * display or boolean forms, two of them by writing a default back into the field. writeToParcel
 * and the Parcel constructor share one field order, and the asset and checklist lists are edited
 * in place by addAsset and addChecklist.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.database.room.general.Asset;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class Item implements Parcelable {
    @Expose @SerializedName("item_id")  @Attribute(name="item_id", required = false)      private String itemId;
    @Expose @SerializedName("cat_item_id") @Attribute(name="cat_item_id", required = false)      private String catItemId;
    @Expose @SerializedName("name") @Attribute(name="name", required = false)       private String name;
    /**
     * type and quantity are the only attributes left required, so Simple XML rejects an item
     * element missing either one.
     */
    @Expose @SerializedName("type") @Attribute(name="type")     private String type;
    @Expose @SerializedName("status") @Attribute(name="status", required = false)       private String status;
    @Expose @SerializedName("quantity") @Attribute(name="quantity")     private String quantity;
    @Expose @SerializedName("end_quantity") @Attribute(name="end_quantity", required = false)   private String endQuantity;
    @Expose @SerializedName("rescanned_quantity") @Attribute(name="rescanned_quantity", required = false)   private int rescannedQuantity;
    @Expose @SerializedName("other")  @Attribute(name="other", required = false)    private String other;
    /**
     * No SerializedName here, so Gson uses the field name saveItem; the same holds for
     * subworkflowUuid and alreadySent below.
     */
    @Expose @Attribute(name="save_item", required = false)  private Boolean saveItem;
    @Expose @SerializedName("notes") @Attribute(name="notes", required = false)         private String notes;
    @Expose @SerializedName("cat_item_category_name") @Attribute(name="cat_item_category_name", required = false)   private String catItemCategoryName;
    /**
     * Package-private rather than private; in XML it is the linked_uuid attribute.
     */
    @Expose @Attribute(name="linked_uuid", required = false) String subworkflowUuid;
    @Expose @Attribute(name="already_sent", required = false) private Boolean alreadySent;
    @Expose @SerializedName("uuid") @Attribute(name="uuid", required = false) private String uuid;
    /**
     * Defaults to false, but setNewItem(null) or a parcel holding null can still make it null;
     * getNewItem reports null as false.
     */
    @Expose @SerializedName("new_item") @Attribute(name="new_item", required = false) private Boolean newItem = false;
    @Expose @SerializedName("item_price") @Attribute(name="item_price", required = false) private String itemPrice;
    @Expose @SerializedName("item_checklist") @Attribute(name="item_checklist", required = false) private Boolean fromItemChecklist = false;
    /**
     * Stored as an Integer; getAssetFlag counts only 1 as true, and writeToParcel unboxes it, so
     * it is expected to stay non-null.
     */
    @Expose @SerializedName("asset_flag") @Attribute(name = "asset_flag", required = false) private Integer assetFlag = 0;
    @Expose @SerializedName("asset_checklist")
    @ElementList(entry = "asset_checklist", name = "asset_checklists", required = false) private ArrayList<Checklist> assetChecklist = new ArrayList<>();
    /**
     * Only Gson and Parcel carry this single checklist; it has no XML annotation, so parsing
     * leaves it null.
     */
    @Expose private Checklist checklist;
    @Expose @SerializedName("barcodes") @Attribute(name="barcodes", required = false) private String barcodes;
    /**
     * Asset is the Room entity from the database package; the parcel code moves this list with
     * Asset.CREATOR.
     */
    @Expose @SerializedName("assets") @ElementList(entry = "asset", name = "assets", required = false) private ArrayList<Asset> jobAssets = new ArrayList<>();

    public Item(){
        // Simple XML and Gson also start from this constructor, so an item parsed without a uuid
        // attribute keeps the random value made here.
        uuid = UUID.randomUUID().toString();
    }

    /**
     * Reads every field in exactly the order writeToParcel writes them; the nullable Booleans come
     * back through readValue, so a null written there is restored as null.
     */
    protected Item(Parcel in) {
        itemId = in.readString();
        catItemId = in.readString();
        name = in.readString();
        type = in.readString();
        status = in.readString();
        quantity = in.readString();
        endQuantity = in.readString();
        rescannedQuantity = in.readInt();
        other = in.readString();
        saveItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        notes = in.readString();
        catItemCategoryName = in.readString();
        uuid = in.readString();
        subworkflowUuid = in.readString();
        alreadySent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        newItem = (Boolean) in.readValue(Boolean.class.getClassLoader());
        checklist = in.readParcelable(Checklist.class.getClassLoader());
        barcodes = in.readString();
        fromItemChecklist = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // readInt is autoboxed into the Integer field, so an item rebuilt from a parcel never has
        // a null flag.
        assetFlag = in.readInt();
        jobAssets = in.createTypedArrayList(Asset.CREATOR);
        assetChecklist = in.createTypedArrayList(Checklist.CREATOR);
        itemPrice = in.readString();
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }

    /**
     * Matches status against FAILED exactly and case-sensitively; status must be non-null, since a
     * null status throws NullPointerException.
     */
    public boolean isFailed(){
        if(status.equals("FAILED")){
            return true;
        }
        return false;
    }

    /**
     * Maps C to Collection and S to Service; any other non-null code, such as D or an empty
     * string, falls through to Delivery. A null type throws NullPointerException.
     */
    public String getTypeString(){
        if(type.equals("C")){
            return "Collection";
        }else if(type.equals("S")){
            return "Service";
        }else{
            return "Delivery";
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(itemId);
        dest.writeString(catItemId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(status);
        dest.writeString(quantity);
        dest.writeString(endQuantity);
        dest.writeInt(rescannedQuantity);
        dest.writeString(other);
        dest.writeValue(saveItem);
        dest.writeString(notes);
        dest.writeString(catItemCategoryName);
        dest.writeString(uuid);
        dest.writeString(subworkflowUuid);
        dest.writeValue(alreadySent);
        dest.writeValue(newItem);
        // writeParcelable records the checklist's class before its data and handles a null
        // checklist, for which readParcelable returns null.
        dest.writeParcelable(checklist, 0);
        dest.writeString(barcodes);
        dest.writeValue(fromItemChecklist);
        // Unboxes assetFlag, so the flag must be non-null whenever the item is parcelled.
        dest.writeInt(assetFlag);
        dest.writeTypedList(jobAssets);
        dest.writeTypedList(assetChecklist);
        dest.writeString(itemPrice);
    }

    /**
     * Orders items by name while ignoring case by uppercasing both names first: Apple, banana and
     * Cherry sort in that order, whereas plain compareTo would put the lowercase banana last. Both
     * names must be non-null.
     */
    public static Comparator<Item> JobItemNameComparator = new Comparator<Item>() {
        public int compare(Item s1, Item s2) {
            String item1 = s1.getName().toUpperCase();
            String item2 = s2.getName().toUpperCase();
            return item1.compareTo(item2);
        }
    };

    public String getItemId() {
        return itemId;
    }

    public String getCatItemId() {
        return catItemId;
    }

    public void setCatItemId(String catItemId) {
        this.catItemId = catItemId;
    }

    public String getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(String itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getEndQuantity() {
        // Treats an empty end quantity as zero and writes "0" back into the field, so later reads
        // and parcels see 0; a null value throws NullPointerException instead of defaulting.
        if(endQuantity.equals("")){
            endQuantity = "0";
            return "0";
        }
        return endQuantity;
    }

   public String getOther() {
       // Replaces null with an empty string and keeps it, so this getter never returns null.
       if(other == null) {
           other = "";
       }
        return other;
    }

    public String getNotes() {
        return notes;
    }

    public String getCatItemCategoryName() {
        return catItemCategoryName;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setEndQuantity(String endQuantity) {
        this.endQuantity = endQuantity;
    }

   public void setOther(String other) {
        this.other = other;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setCatItemCategoryName(String catItemCategoryName) {
        this.catItemCategoryName = catItemCategoryName;
    }

    public String getUuid() {
        return uuid;
    }

    public Boolean getSaveItem() {
        // Reports a missing flag as false without storing it; getAlreadySent and
        // getFromItemChecklist have no such default and can return null.
        if(saveItem == null){
            return false;
        }
        return saveItem;
    }

    public void setSaveItem(Boolean saveItem) {
        this.saveItem = saveItem;
    }

    public Boolean getAlreadySent() {
        return alreadySent;
    }

    public void setAlreadySent(Boolean alreadySent) {
        this.alreadySent = alreadySent;
    }

    public int getRescannedQuantity() {
        return rescannedQuantity;
    }

    public void setRescannedQuantity(int rescannedQuantity) {
        this.rescannedQuantity = rescannedQuantity;
    }

    /**
     * Adds one to the rescan count; nothing here caps it at quantity.
     */
    public void incrementRescannedQuantity(){
        rescannedQuantity++;
    }

    public Boolean getNewItem() {
        if(newItem == null){
            return false;
        }
        return newItem;
    }

    public void setNewItem(Boolean newItem) {
        this.newItem = newItem;
    }

    public Boolean getFromItemChecklist() {
        return fromItemChecklist;
    }

    public void setFromItemChecklist(Boolean fromItemChecklist) {
        this.fromItemChecklist = fromItemChecklist;
    }

    public Checklist getChecklist() {
        return checklist;
    }

    public String getBarcodes(){
        return barcodes;
    }

    public void setBarcodes(String barcodes) {
        this.barcodes = barcodes;
    }

    public void setChecklist(Checklist checklist) {
        this.checklist = checklist;
    }

    /**
     * Appends the checklist only when no entry already in assetChecklist has the same uuid: with
     * uuids A and B present, adding B leaves the list unchanged while adding C appends it. The
     * loop visits every entry even after a match, and each stored checklist must have a non-null
     * uuid.
     */
    public void addChecklist(Checklist checklist) {
            boolean isItemFound = false;
            for (Checklist item: assetChecklist) {
                if(item.getUuid().equals(checklist.getUuid())) {
                    isItemFound = true;
                }
            }
            if(!isItemFound) {
                assetChecklist.add(checklist);
            }
    }

    public Boolean getAssetFlag() {
        // Only a stored 1 gives true; 0, 2 or any other number gives false.
        if(assetFlag ==1) {
            return true;
        }
        return false;
    }

    public void setAssetFlag(Integer assetFlag) {
        this.assetFlag = assetFlag;
    }

    public ArrayList<Asset> getJobAssets() {
        return jobAssets;
    }

    /**
     * Appends to the live list, so a list got earlier from getJobAssets shows the new asset too.
     */
    public void addAsset(Asset asset) {
        jobAssets.add(asset);
    }

    /**
     * Replaces the list reference; later addAsset calls append to the list passed in here.
     */
    public void setJobAssets(ArrayList<Asset> assets) {
        jobAssets = assets;
    }

    public ArrayList<Checklist> getAssetChecklist() {
        return assetChecklist;
    }

    /**
     * Replaces the list that addChecklist checks for duplicate uuids and appends to.
     */
    public void setAssetChecklist(ArrayList<Checklist> assetChecklist) {
        this.assetChecklist = assetChecklist;
    }
}
