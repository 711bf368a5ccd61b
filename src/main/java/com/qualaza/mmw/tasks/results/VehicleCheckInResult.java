package com.qualaza.mmw.tasks.results;

/**
 * Vehicle check in result holder {@link TaskResult}
 */
public class VehicleCheckInResult extends TaskResult {

}
