/*
 * Holds the owner and customer contact strings for one gas safety record, together with a list of
 * appliances, a list of faults and a single GSInspection. Simple XML reads these from attributes
 * and child elements, Gson uses the same names as JSON keys, and Android passes the record between
 * components as a Parcelable. The parcel layout is ten strings, then the inspection, then the
 * appliance list, then the fault list. The Parcel constructor must read in that same order.
 * getInspection and getAppliances create an empty value when theirs is null, but getFaults does
 * not.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class GasSafeInspection implements Parcelable {

    /**
     * The contact attributes keep Simple XML's default of required, so parsing fails if any of
     * these ten attributes is missing from the element.
     */
    @Expose
    @SerializedName("owner_title")
    @Attribute(name = "owner_title")
    protected String ownerTitle;

    @Expose
    @SerializedName("owner_name")
    @Attribute(name = "owner_name")
    protected String ownerName;

    @Expose
    @SerializedName("owner_address_1")
    @Attribute(name = "owner_address_1")
    protected String ownerAddress1;

    @Expose
    @SerializedName("owner_address_2")
    @Attribute(name = "owner_address_2")
    protected String ownerAddress2;

    @Expose
    @SerializedName("owner_address_3")
    @Attribute(name = "owner_address_3")
    protected String ownerAddress3;

    @Expose
    @SerializedName("owner_address_4")
    @Attribute(name = "owner_address_4")
    protected String ownerAddress4;

    @Expose
    @SerializedName("owner_postcode")
    @Attribute(name = "owner_postcode")
    protected String ownerPostcode;

    @Expose
    @SerializedName("owner_contact_number")
    @Attribute(name = "owner_contact_number")
    protected String ownerContactNumber;

    @Expose
    @SerializedName("owner_email")
    @Attribute(name = "owner_email")
    protected String ownerEmail;

    @Expose
    @SerializedName("customer_email")
    @Attribute(name = "customer_email")
    protected String customerEmail;

    /**
     * Because required is false, XML without an appliances element still parses; each appliance
     * child is read from an "appliance" entry.
     */
    @Expose
    @SerializedName("appliances")
    @ElementList(entry = "appliance", name = "appliances", required = false)
    private ArrayList<GSAppliance> appliances;

    @Expose
    @SerializedName("faults")
    @ElementList(entry = "fault", name = "faults", required = false)
    private ArrayList<GSFault> faults;

    /**
     * The inspection child is optional in XML; when it is absent, getInspection supplies an empty
     * GSInspection on first access.
     */
    @Expose
    @SerializedName("inspection")
    @Element(name = "inspection", required = false)
    private GSInspection inspection;

    /**
     * Starts the strings as "" and both lists as empty; inspection is left null and created lazily
     * by getInspection.
     */
    public GasSafeInspection() {
        ownerTitle = "";
        ownerName = "";
        ownerAddress1 = "";
        ownerAddress2 = "";
        ownerAddress3 = "";
        ownerAddress4 = "";
        ownerPostcode = "";
        ownerContactNumber = "";
        ownerEmail = "";
        customerEmail = "";
        appliances = new ArrayList<>();
        faults = new ArrayList<>();
    }

    /**
     * Reads fields in the order writeToParcel wrote them: ten strings, the inspection, then the
     * two lists.
     */
    private GasSafeInspection(Parcel in) {
        this.ownerTitle = in.readString();
        this.ownerName = in.readString();
        this.ownerAddress1 = in.readString();
        this.ownerAddress2 = in.readString();
        this.ownerAddress3 = in.readString();
        this.ownerAddress4 = in.readString();
        this.ownerPostcode = in.readString();
        this.ownerContactNumber = in.readString();
        this.ownerEmail = in.readString();
        this.customerEmail = in.readString();

        // readParcelable returns null when writeParcelable was given a null inspection, so the
        // lazy getter covers that case.
        this.inspection = in.readParcelable(GSInspection.class.getClassLoader());

        // readList adds into an existing list, so faults must exist before the read below; without
        // this line getFaults would hand readList a null.
        this.faults = new ArrayList<>();
        // appliances is still null here, and getAppliances creates the empty list that readList
        // then fills.
        in.readList(this.getAppliances(), GSAppliance.class.getClassLoader());
        in.readList(this.getFaults(),GSFault.class.getClassLoader());
    }

    /**
     * Stores references to the lists passed in, so later changes through the getters affect the
     * caller's lists too.
     */
    public GasSafeInspection(String ownerTitle, String ownerName, String ownerAddress1, String ownerAddress2,
                             String ownerAddress3, String ownerAddress4, String ownerPostcode, String ownerContactNumber,
                             String ownerEmail, String customerEmail, String inspectionID, GSInspection inspection,
                             ArrayList<GSAppliance> appliances, ArrayList<GSFault> faults) {
        this.ownerTitle = ownerTitle;
        this.ownerName = ownerName;
        this.ownerAddress1 = ownerAddress1;
        this.ownerAddress2 = ownerAddress2;
        this.ownerAddress3 = ownerAddress3;
        this.ownerAddress4 = ownerAddress4;
        this.ownerPostcode = ownerPostcode;
        this.ownerContactNumber = ownerContactNumber;
        this.ownerEmail = ownerEmail;
        this.customerEmail = customerEmail;
        this.inspection = inspection;
        this.appliances = appliances;
        this.faults = faults;
    }

    public String getOwnerTitle() {
        return ownerTitle;
    }

    public void setOwnerTitle(String ownerTitle) {
        this.ownerTitle = ownerTitle;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerAddress1() {
        return ownerAddress1;
    }

    public void setOwnerAddress1(String ownerAddress1) {
        this.ownerAddress1 = ownerAddress1;
    }

    public String getOwnerAddress2() {
        return ownerAddress2;
    }

    public void setOwnerAddress2(String ownerAddress2) {
        this.ownerAddress2 = ownerAddress2;
    }

    public String getOwnerAddress3() {
        return ownerAddress3;
    }

    public void setOwnerAddress3(String ownerAddress3) {
        this.ownerAddress3 = ownerAddress3;
    }

    public String getOwnerAddress4() {
        return ownerAddress4;
    }

    public void setOwnerAddress4(String ownerAddress4) {
        this.ownerAddress4 = ownerAddress4;
    }

    public String getOwnerPostcode() {
        return ownerPostcode;
    }

    public void setOwnerPostcode(String ownerPostcode) {
        this.ownerPostcode = ownerPostcode;
    }

    public String getOwnerContactNumber() {
        return ownerContactNumber;
    }

    public void setOwnerContactNumber(String ownerContactNumber) {
        this.ownerContactNumber = ownerContactNumber;
    }

    public String getOwnerEmail() {
        return ownerEmail;
    }

    public void setOwnerEmail(String ownerEmail) {
        this.ownerEmail = ownerEmail;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    /**
     * Creating on demand means callers never get null, but it also changes state: a later
     * writeToParcel writes this new empty inspection instead of null.
     */
    public GSInspection getInspection() {
        if (inspection == null) {
            inspection = new GSInspection();
        }
        return inspection;
    }

    public void setInspection(GSInspection inspection) {
        this.inspection = inspection;
    }

    /**
     * Like getInspection, replaces a null list with an empty one that stays in the field, so items
     * added to the returned list are kept.
     */
    public ArrayList<GSAppliance> getAppliances() {
        if (appliances == null) {
            appliances = new ArrayList<>();
        }
        return appliances;
    }

    /**
     * Checks the field directly without creating a list: null or empty gives false, and one or
     * more entries gives true.
     */
    public Boolean hasAppliances() {
        if(appliances != null && !appliances.isEmpty()) {
            return true;
        } else {
            return false;
        }
    }

    public void setAppliances(ArrayList<GSAppliance> appliances) {
        this.appliances = appliances;
    }

    /**
     * No lazy creation here, so the result is null if faults was set to null or passed as null to
     * the full constructor.
     */
    public ArrayList<GSFault> getFaults() {
        return faults;
    }

    public void setFaults(ArrayList<GSFault> faults) {
        this.faults = faults;
    }

    /**
     * Android rebuilds instances through the private Parcel constructor by way of this creator.
     */
    public static final Parcelable.Creator<GasSafeInspection> CREATOR = new Parcelable.Creator<GasSafeInspection>() {
        @Override
        public GasSafeInspection createFromParcel(Parcel in) {
            return new GasSafeInspection(in);
        }

        @Override
        public GasSafeInspection[] newArray(int size) {
            return new GasSafeInspection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ownerTitle);
        dest.writeString(ownerName);
        dest.writeString(ownerAddress1);
        dest.writeString(ownerAddress2);
        dest.writeString(ownerAddress3);
        dest.writeString(ownerAddress4);
        dest.writeString(ownerPostcode);
        dest.writeString(ownerContactNumber);
        dest.writeString(ownerEmail);
        dest.writeString(customerEmail);

        // Writes the inspection's class name followed by its fields, or a null marker when
        // inspection is null.
        dest.writeParcelable(inspection,0);
        // writeList records the size and then each element with its type, which is why the reader
        // supplies a class loader for each list.
        dest.writeList(appliances);
        dest.writeList(faults);
    }
}
