/*
 * Carries the header data of a vehicle check, such as mileages, fuel level, a name, a signature,
 * vehicle identifiers, dates and defect notes, as optional XML attributes of a vehicle_detail
 * element. The vehicle identifier is held twice, once for the vrn attribute and once for
 * vehicle_id. setVehicleId and the Parcel constructor keep the two equal, while setVehicleIdOther
 * changes only the second. The Parcel form carries nine values and leaves vehicle_id out,
 * rebuilding it from vrn on read.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualaza.mmw.utils.DateUtils;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "vehicle_detail")
public class VehicleCheckDetailsDetail implements Parcelable
{
	/**
	 * Mileages are parsed as int attributes and stay 0 when the attribute is absent from the XML.
	 */
	@Attribute(name="end_mileage", required=false)
	private int endMileage = 0;
	
	@Attribute(name="fuel_level", required=false)
	private String fuelLevel = "";
	
	@Attribute(name="name", required=false)
	private String name = "";
	
	@Attribute(name="signature", required=false)
	private String signature = "";
	
	@Attribute(name="start_mileage", required=false)
	private int startMileage = 0;
	
	/**
	 * Despite its field name, this field maps to the vrn attribute, and the next field maps to
	 * vehicle_id.
	 */
	@Attribute(name="vrn", required=false)
	private String vehicleId = "";

	@Attribute(name="vehicle_id", required=false)
	private String vehicleIdOther = "";
	
	@Attribute(name="timestamp", required=false)
	private String timestamp = "";

	@Attribute(name="vehicle_date", required=false)
	private String vehicleDate = "";
	
	@Attribute(name="defect_notes", required=false)
	private String defectNotes = "";

	public VehicleCheckDetailsDetail() { }

	public VehicleCheckDetailsDetail(Parcel in)
	{
		this.endMileage = in.readInt();
		this.fuelLevel = in.readString();
		this.name = in.readString();
		this.signature = in.readString();
		this.startMileage = in.readInt();
		this.vehicleId = in.readString();
		this.timestamp = in.readString();
		this.vehicleDate = in.readString();
		this.defectNotes = in.readString();

		// vehicleIdOther is not in the parcel, so it is restored as a copy of vehicleId, and a
		// separate value set through setVehicleIdOther does not survive parcelling.
		this.vehicleIdOther = this.vehicleId;
	}
	
	public int getEndMileage() {
		return endMileage;
	}

	public void setEndMileage(int endMileage) {
		this.endMileage = endMileage;
	}

	public String getFuelLevel() {
		return fuelLevel;
	}

	public void setFuelLevel(String fuelLevel) {
		this.fuelLevel = fuelLevel;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getStartMileage() {
		return startMileage;
	}

	public void setStartMileage(int startMileage) {
		this.startMileage = startMileage;
	}

	public String getDefectNotes() {
		return defectNotes;
	}

	public void setDefectNotes(String defectNotes) {
		this.defectNotes = defectNotes;
	}

	public String getVehicleDate() {
		return vehicleDate;
	}

	public void setVehicleDate(String vehicleDate) {
		this.vehicleDate = vehicleDate;
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		// Both identifier fields are written, so vrn and vehicle_id serialise to the same value.
		this.vehicleId = vehicleId;
		this.vehicleIdOther = vehicleId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTimestampCurrent() {
		// Replaces any parsed timestamp with the current time from DateUtils, in the pattern
		// day/month/four-digit year and 24-hour time with seconds.
		this.timestamp = DateUtils.getCurrentTimestamp("dd/MM/yyyy HH:mm:ss");
	}

	public String getVehicleIdOther() {
		return vehicleIdOther;
	}

	public void setVehicleIdOther(String vehicleIdOther) {
		this.vehicleIdOther = vehicleIdOther;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Ints and strings are written interleaved in this exact order, which the Parcel
		// constructor reads back one for one.
		dest.writeInt(this.endMileage);
		dest.writeString(this.fuelLevel);
		dest.writeString(this.name);
		dest.writeString(this.signature);
		dest.writeInt(this.startMileage);
		dest.writeString(this.vehicleId);
		dest.writeString(this.timestamp);
		dest.writeString(this.vehicleDate);
		dest.writeString(this.defectNotes);
	}

	public static final Creator<VehicleCheckDetailsDetail> CREATOR = new Creator<VehicleCheckDetailsDetail>() {
		@Override
		public VehicleCheckDetailsDetail createFromParcel(Parcel in) {
			return new VehicleCheckDetailsDetail(in);
		}

		@Override
		public VehicleCheckDetailsDetail[] newArray(int size) {
			return new VehicleCheckDetailsDetail[size];
		}
	};
}
