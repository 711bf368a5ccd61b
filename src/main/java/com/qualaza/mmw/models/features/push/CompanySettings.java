/*
 * Holds company-level push notification settings that Gson fills from JSON, with each field bound
 * to a server key by its SerializedName annotation. Per-event mute defaults sit beside "user
 * manage" flags for muting, in-app hiding, vibration and quiet time, plus a quiet-time window kept
 * as two strings. No field has an initializer, so a key missing from the payload leaves that field
 * null. Callers must therefore handle null as well as true and false. The accessors only read and
 * write fields, with no checks or conversions.
 */
package com.qualaza.mmw.models.features.push;

import com.google.gson.annotations.SerializedName;

public class CompanySettings
{
	/**
	 * Each mute default from here to muteUnassignedDefault covers one kind of event. The key
	 * strings must match the server's exactly, including those spelled differently from the field
	 * name, such as mute_resassigned for muteReassignedDefault; otherwise Gson leaves the field
	 * null.
	 */
	@SerializedName("mute_all")
	private Boolean muteAllDefault;
	@SerializedName("mute_cancel")
	private Boolean muteCancelDefault;
	@SerializedName("mute_datechange")
	private Boolean muteDateChangeDefault;
	@SerializedName("mute_message")
	private Boolean muteMessageDefault;
	@SerializedName("mute_new")
	private Boolean muteNewDefault;
	@SerializedName("mute_resassigned")
	private Boolean muteReassignedDefault;
	@SerializedName("mute_unassigned")
	private Boolean muteUnassignedDefault;

	/**user manage*/
	@SerializedName("mute_user_manage")
	private Boolean muteUserManaged;

    /**
     * Pairs with hideInAppUserManaged below, in the same default-plus-user-managed shape as the
     * vibrate and quiet-time fields.
     */
    @SerializedName("hide_in_app")
    private Boolean hideInAppDefault;

    @SerializedName("hide_in_app_user_manage")
	private Boolean hideInAppUserManaged;

    @SerializedName("vibrate")
    private Boolean vibrateDefault;

    /**
     * This key ends in user_managed while the mute, hide and quiet-time keys end in user_manage,
     * so making the names uniform would stop one of them binding.
     */
    @SerializedName("vibrate_user_managed")
    private Boolean vibrateUserManaged;

	@SerializedName("quiet_time_on")
	private Boolean quiestTimeOn;
	/**
	 * Start and end are kept as the raw strings sent by the server and are never parsed or
	 * validated here, so any format check falls to the code that reads them.
	 */
	@SerializedName("quiet_time_start")
	private String quietTimeStart;
	@SerializedName("quiet_time_end")
	private String quietTimeEnd;
	@SerializedName("quiet_time_user_manage")
	private Boolean quiestTimeUserManaged;

	/**
	 * Returns null when quiet_time_on was absent, so unboxing the result straight into a boolean
	 * throws NullPointerException.
	 */
	public Boolean getQuiestTimeOn()
	{
		return quiestTimeOn;
	}

	public void setQuiestTimeOn(Boolean quiestTimeOn)
	{
		this.quiestTimeOn = quiestTimeOn;
	}

	public String getQuietTimeStart()
	{
		return quietTimeStart;
	}

	public void setQuietTimeStart(String quietTimeStart)
	{
		this.quietTimeStart = quietTimeStart;
	}

	public String getQuietTimeEnd()
	{
		return quietTimeEnd;
	}

	public void setQuietTimeEnd(String quietTimeEnd)
	{
		this.quietTimeEnd = quietTimeEnd;
	}

	public Boolean getQuiestTimeUserManaged() {
		return quiestTimeUserManaged;
	}

	public void setQuiestTimeUserManaged(Boolean quiestTimeUserManaged) {
		this.quiestTimeUserManaged = quiestTimeUserManaged;
	}

	public Boolean getMuteAllDefault()
	{
		return muteAllDefault;
	}

	public void setMuteAllDefault(Boolean muteAllDefault)
	{
		this.muteAllDefault = muteAllDefault;
	}

	public Boolean getMuteNewDefault()
	{
		return muteNewDefault;
	}

	public void setMuteNewDefault(Boolean muteNewDefault)
	{
		this.muteNewDefault = muteNewDefault;
	}

	public Boolean getMuteCancelDefault()
	{
		return muteCancelDefault;
	}

	public void setMuteCancelDefault(Boolean muteCancelDefault)
	{
		this.muteCancelDefault = muteCancelDefault;
	}

	public Boolean getMuteReassignedDefault()
	{
		return muteReassignedDefault;
	}

	public void setMuteReassignedDefault(Boolean muteReassignedDefault)
	{
		this.muteReassignedDefault = muteReassignedDefault;
	}

	public Boolean getMuteMessageDefault()
	{
		return muteMessageDefault;
	}

	public void setMuteMessageDefault(Boolean muteMessageDefault)
	{
		this.muteMessageDefault = muteMessageDefault;
	}

	public Boolean getMuteUserManaged()
	{
		return muteUserManaged;
	}

	public void setMuteUserManaged(Boolean muteUserManaged)
	{
		this.muteUserManaged = muteUserManaged;
	}

    public Boolean getHideInAppDefault() {
        return hideInAppDefault;
    }

    public void setHideInAppDefault(Boolean hideInAppDefault) {
        this.hideInAppDefault = hideInAppDefault;
    }

    public Boolean getHideInAppUserManaged() {
        return hideInAppUserManaged;
    }

    public void setHideInAppUserManaged(Boolean hideInAppUserManaged) {
        this.hideInAppUserManaged = hideInAppUserManaged;
    }

	public Boolean getVibrateDefault() {
		return vibrateDefault;
	}

	public void setVibrateDefault(Boolean vibrateDefault) {
		this.vibrateDefault = vibrateDefault;
	}

	public Boolean getVibrateUserManaged() {
		return vibrateUserManaged;
	}

	public void setVibrateUserManaged(Boolean vibrateUserManaged) {
		this.vibrateUserManaged = vibrateUserManaged;
	}

	public Boolean getMuteUnassignedDefault() {
		return muteUnassignedDefault;
	}

	public void setMuteUnassignedDefault(Boolean muteUnassignedDefault) {
		this.muteUnassignedDefault = muteUnassignedDefault;
	}

	public Boolean getMuteDateChangeDefault() {
		return muteDateChangeDefault;
	}

	public void setMuteDateChangeDefault(Boolean muteDateChangeDefault) {
		this.muteDateChangeDefault = muteDateChangeDefault;
	}
}
