/*
 * Records results for one gas appliance as eighteen strings: location, type, make and model, flue
 * and operating-pressure data, several test and check results, and landlord_appliance, inspected,
 * serviced and safe_to_use values. Simple XML maps each field to an attribute of an appliance
 * element, and Gson maps it to a JSON key. An object can be built empty, from all eighteen values
 * at once, or from a Parcel, and writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "appliance")
public class GSAppliance implements Parcelable {

    /**
     * No attribute here sets required=false, so Simple XML rejects an appliance element that lacks
     * any of the eighteen attributes; the empty-string initializers give non-null values to
     * objects built with the no-argument constructor until a setter changes them.
     */
    @Attribute(name = "location")
    @SerializedName("location")
    @Expose
    private String location = "";

    /**
     * Only the field order, not the names, matters for the Parcel layout.
     */
    @Attribute(name = "type")
    @SerializedName("type")
    @Expose
    private String type = "";

    @Attribute(name = "make")
    @SerializedName("make")
    @Expose
    private String make = "";

    @Attribute(name = "model")
    @SerializedName("model")
    @Expose
    private String model = "";

    @Attribute(name = "flue_type")
    @SerializedName("flue_type")
    @Expose
    private String flueType = "";

    /**
     * Pressure value and unit are separate strings; nothing here converts or checks either one.
     */
    @Attribute(name = "operating_pressure")
    @SerializedName("operating_pressure")
    @Expose
    private String operatingPressure = "";

    @Attribute(name = "operating_pressure_unit")
    @SerializedName("operating_presure_unit")
    @Expose
    private String operatingPressureUnit = "";

    /**
     * The test and check results from here through safe_to_use are held as free text; their
     * accepted values come from whatever produces the XML or JSON, not from this class.
     */
    @Attribute(name = "safety_device_test")
    @SerializedName("safety_device_test")
    @Expose
    private String safetyDeviceTest = "";

    @Attribute(name = "flue_spillage_test")
    @SerializedName("flue_spillage_test")
    @Expose
    private String flueSpillageTest = "";

    @Attribute(name = "flue_flow_test")
    @SerializedName("flue_flow_test")
    @Expose
    private String flueFlowTest = "";

    /**
     * The analyser reading is text, so any number in it keeps whatever format the source used.
     */
    @Attribute(name = "combustion_analyser_reading")
    @SerializedName("combustion_analyser_reading")
    @Expose
    private String combustionAnalyserReading = "";

    @Attribute(name = "satisfactory_termination")
    @SerializedName("satisfactory_termination")
    @Expose
    private String satisfactoryTermination = "";

    @Attribute(name = "flue_visual_condition")
    @SerializedName("flue_visual_condition")
    @Expose
    private String flueVisualCondition = "";

    @Attribute(name = "adequate_ventilation")
    @SerializedName("adequate_ventilation")
    @Expose
    private String adequateVentilation = "";

    /**
     * These last four values close both the attribute list and the Parcel layout; safeToUse is the
     * last string written and read.
     */
    @Attribute(name = "landlord_appliance")
    @SerializedName("landlord_appliance")
    @Expose
    private String landlordAppliance = "";

    @Attribute(name = "inspected")
    @SerializedName("inspected")
    @Expose
    private String inspected = "";

    @Attribute(name = "serviced")
    @SerializedName("serviced")
    @Expose
    private String serviced = "";

    @Attribute(name = "safe_to_use")
    @SerializedName("safe_to_use")
    @Expose
    private String safeToUse = "";

    /**
     * Leaves every field as an empty string until a setter or parser fills it.
     */
    public GSAppliance() {
    }

    /**
     * Reads the eighteen strings in exactly the order writeToParcel writes them; CREATOR calls it.
     * A value written as null comes back as null and replaces the empty-string default.
     */
    public GSAppliance(Parcel in) {
        this.location = in.readString();
        this.type = in.readString();
        this.make = in.readString();
        this.model = in.readString();
        this.flueType = in.readString();
        this.operatingPressure = in.readString();
        this.operatingPressureUnit = in.readString();
        this.safetyDeviceTest = in.readString();
        this.flueSpillageTest = in.readString();
        this.flueFlowTest = in.readString();
        this.combustionAnalyserReading = in.readString();
        this.satisfactoryTermination = in.readString();
        this.flueVisualCondition = in.readString();
        this.adequateVentilation = in.readString();
        this.landlordAppliance = in.readString();
        this.inspected = in.readString();
        this.serviced = in.readString();
        this.safeToUse = in.readString();
    }

    /**
     * Copies all eighteen values as given, with no checks; a null argument overrides its
     * empty-string default. Arguments follow the field and Parcel order, and since all are
     * Strings, the compiler cannot catch two swapped arguments.
     */
    public GSAppliance(String location, String type, String make, String model, String flueType, String operatingPressure, String operatingPressureUnit, String safetyDeviceTest, String flueSpillageTest, String flueFlowTest, String combustionAnalyserReading, String satisfactoryTermination, String flueVisualCondition, String adequateVentilation, String landlordAppliance, String inspected, String serviced, String safeToUse) {
        this.location = location;
        this.type = type;
        this.make = make;
        this.model = model;
        this.flueType = flueType;
        this.operatingPressure = operatingPressure;
        this.operatingPressureUnit = operatingPressureUnit;
        this.safetyDeviceTest = safetyDeviceTest;
        this.flueSpillageTest = flueSpillageTest;
        this.flueFlowTest = flueFlowTest;
        this.combustionAnalyserReading = combustionAnalyserReading;
        this.satisfactoryTermination = satisfactoryTermination;
        this.flueVisualCondition = flueVisualCondition;
        this.adequateVentilation = adequateVentilation;
        this.landlordAppliance = landlordAppliance;
        this.inspected = inspected;
        this.serviced = serviced;
        this.safeToUse = safeToUse;
    }

    /**
     * Accessors return and replace the stored strings directly, with no trimming or validation, so
     * a setter can store null.
     */
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getFlueType() {
        return flueType;
    }

    public void setFlueType(String flueType) {
        this.flueType = flueType;
    }

    public String getOperatingPressure() {
        return operatingPressure;
    }

    public void setOperatingPressure(String operatingPressure) {
        this.operatingPressure = operatingPressure;
    }

    public String getOperatingPressureUnit() {
        return operatingPressureUnit;
    }

    public void setOperatingPressureUnit(String operatingPressureUnit) {
        this.operatingPressureUnit = operatingPressureUnit;
    }

    public String getSafetyDeviceTest() {
        return safetyDeviceTest;
    }

    public void setSafetyDeviceTest(String safetyDeviceTest) {
        this.safetyDeviceTest = safetyDeviceTest;
    }

    public String getFlueSpillageTest() {
        return flueSpillageTest;
    }

    public void setFlueSpillageTest(String flueSpillageTest) {
        this.flueSpillageTest = flueSpillageTest;
    }

    public String getFlueFlowTest() {
        return flueFlowTest;
    }

    public void setFlueFlowTest(String flueFlowTest) {
        this.flueFlowTest = flueFlowTest;
    }

    public String getCombustionAnalyserReading() {
        return combustionAnalyserReading;
    }

    public void setCombustionAnalyserReading(String combustionAnalyserReading) {
        this.combustionAnalyserReading = combustionAnalyserReading;
    }

    public String getSatisfactoryTermination() {
        return satisfactoryTermination;
    }

    public void setSatisfactoryTermination(String satisfactoryTermination) {
        this.satisfactoryTermination = satisfactoryTermination;
    }

    public String getFlueVisualCondition() {
        return flueVisualCondition;
    }

    public void setFlueVisualCondition(String flueVisualCondition) {
        this.flueVisualCondition = flueVisualCondition;
    }

    public String getAdequateVentilation() {
        return adequateVentilation;
    }

    public void setAdequateVentilation(String adequateVentilation) {
        this.adequateVentilation = adequateVentilation;
    }

    public String getLandlordAppliance() {
        return landlordAppliance;
    }

    public void setLandlordAppliance(String landlordAppliance) {
        this.landlordAppliance = landlordAppliance;
    }

    public String getInspected() {
        return inspected;
    }

    public void setInspected(String inspected) {
        this.inspected = inspected;
    }

    public String getServiced() {
        return serviced;
    }

    public void setServiced(String serviced) {
        this.serviced = serviced;
    }

    public String getSafeToUse() {
        return safeToUse;
    }

    public void setSafeToUse(String safeToUse) {
        this.safeToUse = safeToUse;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here defines the Parcel layout: adding, removing or moving a field means
        // changing the Parcel constructor in the same way, or every later value is read into the
        // wrong field.
        dest.writeString(this.location);
        dest.writeString(this.type);
        dest.writeString(this.make);
        dest.writeString(this.model);
        dest.writeString(this.flueType);
        dest.writeString(this.operatingPressure);
        dest.writeString(this.operatingPressureUnit);
        dest.writeString(this.safetyDeviceTest);
        dest.writeString(this.flueSpillageTest);
        dest.writeString(this.flueFlowTest);
        dest.writeString(this.combustionAnalyserReading);
        dest.writeString(this.satisfactoryTermination);
        dest.writeString(this.flueVisualCondition);
        dest.writeString(this.adequateVentilation);
        dest.writeString(this.landlordAppliance);
        dest.writeString(this.inspected);
        dest.writeString(this.serviced);
        dest.writeString(this.safeToUse);
    }

    /**
     * Lets Android rebuild appliances from a Parcel, including inside typed lists; newArray
     * allocates an array of null slots for such batches.
     */
    public static final Parcelable.Creator<GSAppliance> CREATOR = new Parcelable.Creator<GSAppliance>() {
        @Override
        public GSAppliance createFromParcel(Parcel source) {
            return new GSAppliance(source);
        }

        @Override
        public GSAppliance[] newArray(int size) {
            return new GSAppliance[size];
        }
    };
}
