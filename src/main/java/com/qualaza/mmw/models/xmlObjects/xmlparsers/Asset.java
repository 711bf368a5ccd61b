/*
 * Holds one asset record that Simple XML can fill from XML attributes and child lists, Gson can
 * map to and from JSON, and Android can pass between components as a Parcelable. Most scalar
 * fields carry both an XML attribute name and a JSON name. statusChanged, subworkflowUuid and
 * checklist have no XML annotation, so they travel only through JSON, setters and the Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order with matching
 * read and write calls, or every value after the first mismatch lands in the wrong field. Photos
 * are added through addPhoto, and two assets are equal when their serial numbers match.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * xml model representing the Asset
 */


public class Asset implements Parcelable
{
    @Attribute(name = "id", required = false)
    @SerializedName("id")
    @Expose
    private String id;

    @Attribute(name = "external_id", required = false)
    @SerializedName("external_id")
    @Expose
    private String externalId;

    @Attribute(name = "serial_number", required = false)
    @SerializedName("serial_number")
    @Expose
    private String serialNumber;

    @Attribute(name = "description", required = false)
    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The XML attribute is spelled last_scaned_by while the JSON name is last_scanned_by, so the
     * two formats use different keys for this one value.
     */
    @Attribute(name = "last_scaned_by", required = false)
    @SerializedName("last_scanned_by")
    @Expose
    private String lastScannedBy;

    @Attribute(name = "location", required = false)
    @SerializedName("location")
    @Expose
    private String location;

    @Attribute(name = "status", required = false)
    @SerializedName("status")
    @Expose
    private String status;


    @Attribute(name = "status_id", required = false)
    @SerializedName("status_id")
    @Expose
    private String statusId;

    @Attribute(name = "item_id", required = false)
    @SerializedName("item_id")
    @Expose
    private String itemId;

    @Attribute(name = "item_name", required = false)
    @SerializedName("item_name")
    @Expose
    private String itemName;

    @Attribute(name = "customer_name", required = false)
    @SerializedName("customer_name")
    @Expose
    private String customerName;

    /**
     * Starts as an empty list so a newly built asset returns a list rather than null. In XML it is
     * an asset_custom_fields element with one asset_custom_field entry per result.
     */
    @SerializedName("asset_custom_fields")
    @Expose
    @ElementList(name = "asset_custom_fields", entry = "asset_custom_field", required = false)
    private ArrayList<AssetCustomFieldResult> theCustomFieldResults = new ArrayList<>();

    /**
     * Photos and others relationship data
     */
    @SerializedName("status_changed")
    @Expose
    private boolean statusChanged;

    /**
     * Has no SerializedName, so JSON uses the Java field name subworkflowUuid.
     */
    @Expose
    private String subworkflowUuid;

    @SerializedName("photos")
    @Expose
    @ElementList(name = "photos", entry = "photo", required = false)
    private ArrayList<Photo> assetPhotos  = new ArrayList<>();

    /**
     * These boxed flags start false, but a setter or a parcel round trip can leave them null, so
     * their getters may return null.
     */
    @Attribute(name = "scanned", required = false)
    @SerializedName("scanned")
    @Expose
    private Boolean scanned = false;

    @Attribute(name = "added_on_device", required = false)
    @SerializedName("added_on_device")
    @Expose
    private Boolean addedOnDevice = false;

    @Attribute(name = "deleted", required = false)
    @SerializedName("deleted")
    @Expose
    private Boolean deleted = false;

    //Location
    @Attribute(name = "latitude", required = false)
    @SerializedName("latitude")
    @Expose
    private String latitude = "0";

    /**
     * Like latitude, this is kept as text and defaults to "0" rather than null, so any caller
     * needing a number has to parse it.
     */
    @Attribute(name = "longitude", required = false)
    @SerializedName("longitude")
    @Expose
    private String longitude = "0";

    /**
     * Has no SerializedName, so JSON uses the field name checklist. It is parceled as a nested
     * Parcelable and may be null.
     */
    @Expose
    private Checklist checklist;

    /**
     * Primitive ints, so a missing attribute or JSON key leaves 0. The Parcel stores them boxed
     * through writeValue and reads them back with an Integer cast.
     */
    @Attribute(name="customer_contact_id", required = false)
    @SerializedName("customer_contact_id")
    @Expose
    private int customerContactId;

    @Attribute(name="customer_id", required = false)
    @SerializedName("customer_id")
    @Expose
    private int customerId;

    public Asset()
    {
        addedOnDevice = false;
        deleted = false;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The Boolean flags come back
     * through readValue, so a null that was written is restored as null, while statusChanged is
     * one byte where any non-zero value means true.
     */
    protected Asset(Parcel in)
    {
        id = in.readString();
        externalId = in.readString();
        serialNumber = in.readString();
        description = in.readString();
        lastScannedBy = in.readString();
        location = in.readString();
        status = in.readString();
        statusId = in.readString();
        itemId = in.readString();
        itemName = in.readString();
        customerName = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null, so after a round
        // trip these lists can be null even though they start empty.
        theCustomFieldResults = in.createTypedArrayList(AssetCustomFieldResult.CREATOR);
        assetPhotos = in.createTypedArrayList(Photo.CREATOR);
        scanned = (Boolean) in.readValue(Boolean.class.getClassLoader());
        addedOnDevice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        deleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
        statusChanged = in.readByte() != 0;
        subworkflowUuid = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        checklist = in.readParcelable(Checklist.class.getClassLoader());
        customerContactId = (Integer) in.readValue(Integer.class.getClassLoader());
        customerId = (Integer) in.readValue(Integer.class.getClassLoader());
    }


    public Boolean getAddedOnDevice()
    {
        return addedOnDevice;
    }

    public void setAddedOnDevice(Boolean added)
    {
        this.addedOnDevice = added;
    }

    public Boolean getDeleted()
    {
        return deleted;
    }

    public void setDeleted(Boolean del)
    {
        this.deleted = del;
    }

    public Boolean isScanned()
    {
        return scanned;
    }

    public void setScanned(Boolean scanned)
    {
        this.scanned = scanned;
    }

    public ArrayList<AssetCustomFieldResult> getTheCustomFieldResults()
    {
        return theCustomFieldResults;
    }

    public void setTheCustomFieldResults(ArrayList<AssetCustomFieldResult> theCustomFieldResults)
    {
        this.theCustomFieldResults = theCustomFieldResults;
    }


    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getExternalId()
    {
        return externalId;
    }

    public void setExternalId(String externalId)
    {
        this.externalId = externalId;
    }

    public String getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public String getSubworkflowUuid()
    {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subWorkflowId)
    {
        this.subworkflowUuid = subWorkflowId;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public String getLastScannedBy()
    {
        return lastScannedBy;
    }

    public void setLastScannedBy(String lastScannedBy)
    {
        this.lastScannedBy = lastScannedBy;
    }

    public String getLocation()
    {
        return location;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public String getStatusId()
    {
        return statusId;
    }

    public void setStatusId(String statusId)
    {
        this.statusId = statusId;
    }

    public String getItemId()
    {
        return itemId;
    }

    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }

    public String getItemName()
    {
        return itemName;
    }

    public void setItemName(String itemName)
    {
        this.itemName = itemName;
    }

    public String getCustomerName()
    {
        return customerName;
    }

    public void setCustomerName(String customerName)
    {
        this.customerName = customerName;
    }

    public ArrayList<Photo> getAssetPhotos()
    {
        return assetPhotos;
    }

    public void setAssetPhotos(ArrayList<Photo> assetPhotos)
    {
        this.assetPhotos = assetPhotos;
    }

    /**
     * Records a photo with context "asset". The coords argument ends up as the photo's longitude,
     * and a path already in assetPhotos adds nothing.
     */
    public void addPhoto(String path, String location, String coords)
    {
        addPhoto(path, "asset", location, coords);
    }

    /**
     * Walks the whole list comparing paths with equals, so each stored photo needs a non-null
     * path. For example, if a photo with path p exists, a second call with p leaves the list
     * unchanged. Otherwise a new photo gets the given context and the current time formatted as
     * dd/MM/yy HH:mm:ss, and longi becomes its longitude.
     */
    private void addPhoto(String path, String context, String coords, String longi)
    {
        boolean photoAdded = true;

        for (Photo photo:assetPhotos)
        {
            if (photo.getPath().equals(path))
            {
                photoAdded = false;
            }
        }

        if (photoAdded)
        {
            String date = MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss");
            Photo aPhoto = new Photo(path, context, date);
            aPhoto.setLongitude(longi);
            assetPhotos.add(aPhoto);
        }
    }

    public Boolean getScanned()
    {
        return scanned;
    }

    /**
     * Any non-Asset argument raises ClassCastException and gives false. Because a has static type
     * Asset, equals(a) binds to the Asset overload below instead of calling this method again.
     */
    @Override
    public boolean equals(Object b)
    {
        try
        {
            Asset a = (Asset)b;
            return equals(a);
        }
        catch (ClassCastException cce)
        {
            return false;
        }
    }

    /**
     * Equality rests on the serial number alone, compared with String.equals, so this asset's
     * serial number must be set. Two assets with different ids but the same serial count as equal.
     */
    public boolean equals(Asset b)
    {
        return getSerialNumber().equals(b.getSerialNumber());
    }


    public boolean isStatusChanged()
    {
        return statusChanged;
    }

    public void setStatusChanged(boolean statusChanged)
    {
        this.statusChanged = statusChanged;
    }

    public String getLatitude()
    {
        return latitude;
    }

    public void setLatitude(String latitude)
    {
        this.latitude = latitude;
    }

    public String getLongitude()
    {
        return longitude;
    }

    public void setLongitude(String longitude)
    {
        this.longitude = longitude;
    }

    public Checklist getChecklist()
    {
        return checklist;
    }

    public void setChecklist(Checklist checklist)
    {
        this.checklist = checklist;
    }

    public int getCustomerId()
    {
        return customerId;
    }

    public void setCustomerId(int customerId)
    {
        this.customerId = customerId;
    }

    public int getCustomerContactId()
    {
        return customerContactId;
    }

    public void setCustomerContactId(int contactId)
    {
        this.customerContactId = contactId;
    }

    /**
     * No file descriptors are written, so the contents mask is 0.
     */
    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Writes every field in the sequence the Parcel constructor reads them. Adding a field means
     * adding it at the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(id);
        dest.writeString(externalId);
        dest.writeString(serialNumber);
        dest.writeString(description);
        dest.writeString(lastScannedBy);
        dest.writeString(location);
        dest.writeString(status);
        dest.writeString(statusId);
        dest.writeString(itemId);
        dest.writeString(itemName);
        dest.writeString(customerName);
        dest.writeTypedList(theCustomFieldResults);
        dest.writeTypedList(assetPhotos);
        dest.writeValue(scanned);
        dest.writeValue(addedOnDevice);
        dest.writeValue(deleted);
        // Stores the primitive as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (statusChanged ? 1 : 0));
        dest.writeString(subworkflowUuid);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeParcelable(checklist, 0);
        dest.writeValue(customerContactId);
        dest.writeValue(customerId);
    }

    /**
     * Rebuilds an Asset through the Parcel constructor, which reads the fields in write order.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>()
    {
        @Override
        public Asset createFromParcel(Parcel in)
        {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size)
        {
            return new Asset[size];
        }
    };

}
