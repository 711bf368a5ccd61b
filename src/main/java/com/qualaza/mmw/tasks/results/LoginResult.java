/*
 * A TaskResult holding the login outcome: a success flag, a vehicle-check flag and error text.
 */
package com.qualaza.mmw.tasks.results;

public class LoginResult extends TaskResult{

    /**
     * The flags are boxed Booleans, so they are null after the no-arg constructor. Unboxing them
     * before they are set throws a NullPointerException.
     */
    private Boolean loginSuccessful;
    private Boolean vehicleCheckNeeded;
    private String loginError;


    public LoginResult(){

    }
    public LoginResult(Boolean loginSuccessful, Boolean vehicleCheckNeeded,String loginError){
        this.loginSuccessful = loginSuccessful;
        this.vehicleCheckNeeded = vehicleCheckNeeded;
        this.loginError = loginError;
    }

    public Boolean getLoginSuccessful() {
        return loginSuccessful;
    }

    public void setLoginSuccessful(Boolean loginSuccessful) {
        this.loginSuccessful = loginSuccessful;
    }

    public Boolean getVehicleCheckNeeded() {
        return vehicleCheckNeeded;
    }

    public void setVehicleCheckNeeded(Boolean vehicleCheckNeeded) {
        this.vehicleCheckNeeded = vehicleCheckNeeded;
    }

    public String getLoginError() {
        return loginError;
    }

    public void setLoginError(String loginError) {
        this.loginError = loginError;
    }
}
