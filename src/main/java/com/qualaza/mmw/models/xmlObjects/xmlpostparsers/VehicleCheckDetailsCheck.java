/*
 * Represents one checklist question with its no, yes, na and enabled values, all held as strings
 * and mapped to XML attributes of a vehicle_check element. An instance comes from XML, from the
 * five-argument constructor, or from a Parcel, where the strings travel in the order question, no,
 * yes, na, enabled.
 */
package com.qualaza.mmw.models.xmlObjects.xmlpostparsers;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "vehicle_check")
public class VehicleCheckDetailsCheck implements Parcelable
{
	@Attribute(name = "enabled")
	private String enabled = "";

	@Attribute(name = "no")
	private String no = "";

	@Attribute(name = "question")
	private String question = "";

	@Attribute(name = "yes")
	private String yes = "";

	@Attribute(name = "na")
	private String na = "";

	public VehicleCheckDetailsCheck() { }

	/**
	 * Read order must stay in step with writeToParcel, because a change on one side alone would
	 * shift every value into the wrong field.
	 */
	public VehicleCheckDetailsCheck(Parcel in)
	{
		this.question = in.readString();
		this.no = in.readString();
		this.yes = in.readString();
		this.na = in.readString();
		this.enabled = in.readString();
	}

	/**
	 * Arguments arrive in the same order in which addVehicleCheck in VehicleCheckDetails passes
	 * them.
	 */
	public VehicleCheckDetailsCheck(String question, String no, String yes, String na, String enabled)
	{
		this.question = question;
		this.no = no;
		this.yes = yes;
		this.enabled = enabled;
		this.na = na;
	}

	public String getEnabled() {
		return this.enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	/**
	 * The comparison is case-sensitive, so only exactly TRUE counts, while true, True or an empty
	 * string give false.
	 */
	public boolean isEnabled() {
		return this.enabled.equals("TRUE");
	}

	public String getNo() {
		return this.no;
	}

	public void setNo(String no) {
		this.no = no;
	}

	public String getQuestion() {
		return this.question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getYes() {
		return this.yes;
	}

	public void setYes(String yes) {
		this.yes = yes;
	}

	public String getNa() {
		return na;
	}

	public void setNa(String na) {
		this.na = na;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.question);
		dest.writeString(this.no);
		dest.writeString(this.yes);
		dest.writeString(this.na);
		dest.writeString(this.enabled);
	}

	public static final Creator<VehicleCheckDetailsCheck> CREATOR = new Creator<VehicleCheckDetailsCheck>() {
		@Override
		public VehicleCheckDetailsCheck createFromParcel(Parcel in) {
			return new VehicleCheckDetailsCheck(in);
		}

		@Override
		public VehicleCheckDetailsCheck[] newArray(int size) {
			return new VehicleCheckDetailsCheck[size];
		}
	};
}
