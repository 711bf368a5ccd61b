/*
 * Collects what a sign-out has to act on: a vehicle to check in, whether jobs may be unassigned,
 * forced end-of-day and timesheet confirmations, registrations with checks due or out of date, and
 * a count of pending jobs. It implements Parcelable so it can pass between Android components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR is what the platform uses to rebuild an instance.
 */
package com.qualaza.mmw.tasks.results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Sign out result class {@link TaskResult} Data about check-ins/check-outs of
 * a vehicle and checks due are in this class
 */
public class SignOutResult extends TaskResult implements Parcelable {
	private String vehicleToCheckInForce = null;

	/**
	 * This is a Boolean object rather than a primitive, so it can be null; writeValue and
	 * readValue carry that null through the parcel unchanged.
	 */
	private Boolean allowUnassignJobs = false;
	private boolean endOfDayCheckForce = false;
	private boolean confirmTimesheet = false;

	/**
	 * Both lists start empty so addCheckDue and addCheckOutOfDate can append at once; a setter may
	 * replace either list with another one.
	 */
	private List<String> checksDue = new ArrayList<String>();
	private List<String> checkOutDate = new ArrayList<String>();
	/**
	 * Only the public constructor fills this with the simple class name; it is not written to the
	 * parcel.
	 */
	private String taskClass;

	private int setNumberOfPendingJobsToResolveBeforeSignout;

	public SignOutResult() {
		this.taskClass = this.getClass().getSimpleName();
	}

	/**
	 * Fields are read in exactly the order writeToParcel wrote them, and each boolean comes back
	 * from a single byte where non-zero means true. Reordering either side would misread every
	 * later field.
	 */
	protected SignOutResult(Parcel in) {
		vehicleToCheckInForce = in.readString();
		allowUnassignJobs = (Boolean) in.readValue(Boolean.class.getClassLoader());
		endOfDayCheckForce = in.readByte() != 0;
		confirmTimesheet = in.readByte() != 0;
		checksDue = in.createStringArrayList();
		checkOutDate = in.createStringArrayList();
		setNumberOfPendingJobsToResolveBeforeSignout = in.readInt();
	}

	public static final Creator<SignOutResult> CREATOR = new Creator<SignOutResult>() {
		@Override
		public SignOutResult createFromParcel(Parcel in) {
			return new SignOutResult(in);
		}

		@Override
		public SignOutResult[] newArray(int size) {
			return new SignOutResult[size];
		}
	};

	public int getSetNumberOfPendingJobsToResolveBeforeSignout() {
		return setNumberOfPendingJobsToResolveBeforeSignout;
	}

	public void setSetNumberOfPendingJobsToResolveBeforeSignout(int setNumberOfPendingJobsToResolveBeforeSignout) {
		this.setNumberOfPendingJobsToResolveBeforeSignout = setNumberOfPendingJobsToResolveBeforeSignout;
	}

	public boolean isEndOfDayCheckForce() {
		return endOfDayCheckForce;
	}

	public void setEndOfDayCheckForce(boolean endOfDayCheckForce) {
		this.endOfDayCheckForce = endOfDayCheckForce;
	}

	public List<String> getChecksDue() {
		return checksDue;
	}

	public void setChecksDue(List<String> checksDue) {
		this.checksDue = checksDue;
	}

	public void addCheckDue(String register) {
		checksDue.add(register);
	}

	public String getTaskClass() {
		return taskClass;
	}

	public void setTaskClass(String taskClass) {
		this.taskClass = taskClass;
	}

	public String getVehicleToCheckInForce() {
		return vehicleToCheckInForce;
	}

	public void setVehicleToCheckInForce(String vehicleToCheckInForce) {
		this.vehicleToCheckInForce = vehicleToCheckInForce;
	}

	public Boolean getAllowUnassignJobs() {
		return allowUnassignJobs;
	}

	public void setAllowUnassignJobs(Boolean allowUnassignJobs) {
		this.allowUnassignJobs = allowUnassignJobs;
	}

	public void addCheckOutOfDate(String registration) {
		checkOutDate.add(registration);
	}

	public List<String> getCheckOutDate() {
		return checkOutDate;
	}

	public void setCheckOutDate(List<String> checkOutDate) {
		this.checkOutDate = checkOutDate;
	}

	public boolean isConfirmTimesheet() {
		return confirmTimesheet;
	}

	public void setConfirmTimesheet(boolean confirmTimesheet) {
		this.confirmTimesheet = confirmTimesheet;
	}

	/**
	 * Returns zero because the parcel holds no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each boolean is written as byte 1 or 0 and each list with writeStringList, so the reader
	 * must call createStringArrayList at the same position.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(vehicleToCheckInForce);
		dest.writeValue(allowUnassignJobs);
		dest.writeByte((byte) (endOfDayCheckForce ? 1 : 0));
		dest.writeByte((byte) (confirmTimesheet ? 1 : 0));
		dest.writeStringList(checksDue);
		dest.writeStringList(checkOutDate);
		dest.writeInt(setNumberOfPendingJobsToResolveBeforeSignout);
	}
}
