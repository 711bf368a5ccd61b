/*
 * Holds one vehicle check as an XML record: a single vehicle_detail element, a list of checks and
 * an optional list of photos, mapped by Simple XML annotations. The same object passes between
 * Android components as a Parcelable, written and read in the fixed order detail, checks, photos.
 * Checks are added one at a time through addVehicleCheck or replaced as a whole list. Photos added
 * through addPhoto are tagged as asset and kept unique by path.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "vehicle_check_details")
public class VehicleCheckDetails implements Parcelable
{
	/**
	 * With no required flag, Simple XML treats this element and the checks list as mandatory,
	 * unlike the photos list.
	 */
	@Element(name = "vehicle_detail")
	private VehicleCheckDetailsDetail vehicleDetail = new VehicleCheckDetailsDetail();
	
	@ElementList(name = "vehicle_checks")
	private ArrayList<VehicleCheckDetailsCheck> vehicleChecks = new ArrayList<VehicleCheckDetailsCheck>();

	@ElementList(name = "photos", entry="photo", required=false)
	private ArrayList<Photo> vcPhotos = new ArrayList<Photo>();

	public VehicleCheckDetails() { }
	
	public VehicleCheckDetails(Parcel in)
	{
		// Reads must follow the write order in writeToParcel, and readList appends into the empty
		// lists created by the field initialisers.
		this.vehicleDetail = in.readParcelable(VehicleCheckDetailsDetail.class.getClassLoader());

		in.readList(this.vehicleChecks, VehicleCheckDetailsCheck.class.getClassLoader());

		in.readList(this.vcPhotos, Photo.class.getClassLoader());
	}

	public void setVehicleDetail(VehicleCheckDetailsDetail vehicleDetail) {
		this.vehicleDetail = vehicleDetail;
	}

	public VehicleCheckDetailsDetail getVehicleDetail() { return this.vehicleDetail; }

	public ArrayList<VehicleCheckDetailsCheck> getVehicleChecks() {
		return this.vehicleChecks;
	}

	public void clearVehicleChecks() {
		this.vehicleChecks.clear();
	}

	public void addVehicleCheck(String question, String no, String yes, String na, String enabled) {
		this.vehicleChecks.add(new VehicleCheckDetailsCheck(question, no, yes, na, enabled));
	}

	public void setVehicleChecks(ArrayList<VehicleCheckDetailsCheck> vehicleChecks) {
		this.vehicleChecks = vehicleChecks;
	}

	public ArrayList<Photo> getVcPhotos() {
		return vcPhotos;
	}

	public void setVcPhotos(ArrayList<Photo> vcPhotos) {
		this.vcPhotos = vcPhotos;
	}

	/**
	 * The type is set on the caller's photo even when a photo with the same path is already held
	 * and nothing is added.
	 */
	public void addPhoto(Photo photo) {
		photo.setType("asset");
		this.addPhotoCheck(photo);
	}

	private void addPhotoCheck(Photo photo)
	{
		boolean toAdd = true;
		// Scans every held photo without stopping early, and any one whose path equals the new
		// photo's path blocks the add.
		for(Photo tempPhoto: this.vcPhotos)
		{
			if (tempPhoto.getPath().equals(photo.getPath())) {
				toAdd = false;
			}
		}

		if (toAdd) {
			this.vcPhotos.add(photo);
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(this.vehicleDetail, flags);
		dest.writeList(this.vehicleChecks);
		dest.writeList(this.getVcPhotos());
	}

	public static final Creator<VehicleCheckDetails> CREATOR = new Creator<VehicleCheckDetails>() {
		@Override
		public VehicleCheckDetails createFromParcel(Parcel in) {
			return new VehicleCheckDetails(in);
		}

		@Override
		public VehicleCheckDetails[] newArray(int size) {
			return new VehicleCheckDetails[size];
		}
	};
}
