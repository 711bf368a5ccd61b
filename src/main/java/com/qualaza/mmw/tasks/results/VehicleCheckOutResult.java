/*
 * Reports a vehicle check-out outcome plus a Boolean saying whether a vehicle check is needed; the
 * flag is null until set.
 */
package com.qualaza.mmw.tasks.results;

/**
 * Vehicle check out result holder {@link TaskResult}
 */
public class VehicleCheckOutResult extends TaskResult {
	private Boolean vehicleCheckNeeded;

	public Boolean getVehicleCheckNeeded() {
		return vehicleCheckNeeded;
	}

	public void setVehicleCheckNeeded(Boolean vehicleCheckNeeded) {
		this.vehicleCheckNeeded = vehicleCheckNeeded;
	}

}
