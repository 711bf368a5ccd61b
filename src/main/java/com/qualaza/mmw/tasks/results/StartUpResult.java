/*
 * Reports a start-up outcome and whether a vehicle check is needed; the no-argument constructor
 * leaves that flag null rather than false.
 */
package com.qualaza.mmw.tasks.results;

/**
 * Start Up Result holder {@link TaskResult}
 * */
public class StartUpResult extends TaskResult {

    private Boolean needVehicleCheck;

    public StartUpResult(Boolean needVehicleCheck) {
        this.needVehicleCheck = needVehicleCheck;
    }

    public StartUpResult() {
    }

    public Boolean getNeedVehicleCheck() {
        return needVehicleCheck;
    }

    public void setNeedVehicleCheck(Boolean needVehicleCheck) {
        this.needVehicleCheck = needVehicleCheck;
    }

}
