/*
 * Holds one user's push notification choices, bound to JSON by Gson through SerializedName keys
 * that match those in CompanySettings, and named "user_settings" for Simple XML through the Root
 * annotation. Every Boolean starts as false, so a new instance reports each option off rather than
 * null, as does one Gson builds from a payload that lacks the key. The quiet-time start and end
 * strings have no initializer and stay null until set. Getters and setters pass values through
 * unchanged.
 */
package com.qualaza.mmw.models.features.push;

import com.google.gson.annotations.SerializedName;

import org.simpleframework.xml.Root;

@Root(name="user_settings")
public class UserSettings
{

	/**
	 * Quiet time is off unless the payload or setQuiestTimeOn turns it on.
	 */
	@SerializedName("quiet_time_on")
	private Boolean quiestTimeOn = false ;
	@SerializedName("quiet_time_start")
	private String quietTimeStart;
	@SerializedName("quiet_time_end")
	private String quietTimeEnd;
	@SerializedName("mute_all")
	private Boolean muteAll = false ;

	@SerializedName("mute_new")
	private Boolean muteNew = false ;
	@SerializedName("mute_cancel")
	private Boolean muteCancel = false ;
	/**
	 * The key string mute_resassigned is the same one CompanySettings uses, so both must change
	 * together to keep the two payload shapes aligned.
	 */
	@SerializedName("mute_resassigned")
	private Boolean muteReassigned = false ;
	@SerializedName("mute_message")
	private Boolean muteMessage = false ;
    @SerializedName("hide_in_app")
    private Boolean hideInApp = false ;
	@SerializedName("vibrate")
	private Boolean vibrate = false ;

	@SerializedName("mute_datechange")
	private Boolean muteDateChange = false ;
	@SerializedName("mute_unassigned")
	private Boolean muteUnassigned = false ;

	public Boolean getQuiestTimeOn()
	{
		return quiestTimeOn;
	}

	/**
	 * Setters accept null, which replaces the false default, so after a null is set the matching
	 * getter returns null.
	 */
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

	public Boolean getMuteAll()
	{
		return muteAll;
	}

	public void setMuteAll(Boolean muteAll)
	{
		this.muteAll = muteAll;
	}

	public Boolean getMuteNew()
	{
		return muteNew;
	}

	public void setMuteNew(Boolean muteNew)
	{
		this.muteNew = muteNew;
	}

	public Boolean getMuteCancel()
	{
		return muteCancel;
	}

	public void setMuteCancel(Boolean muteCancel)
	{
		this.muteCancel = muteCancel;
	}

	public Boolean getMuteReassigned()
	{
		return muteReassigned;
	}

	public void setMuteReassigned(Boolean muteReassigned)
	{
		this.muteReassigned = muteReassigned;
	}

	public Boolean getMuteMessage()
	{
		return muteMessage;
	}

	public void setMuteMessage(Boolean muteMessage)
	{
		this.muteMessage = muteMessage;
	}

    public Boolean getHideInApp()
    {
        return hideInApp;
    }

    public void setHideInApp(Boolean hideInApp)
    {
        this.hideInApp = hideInApp;
    }

	public Boolean getVibrate()
	{
		return vibrate;
	}

	public void setVibrate(Boolean vibrate)
	{
		this.vibrate = vibrate;
	}

	public Boolean getMuteDateChange() {
		return muteDateChange;
	}

	public void setMuteDateChange(Boolean muteDateChange) {
		this.muteDateChange = muteDateChange;
	}

	public Boolean getMuteUnassigned() {
		return muteUnassigned;
	}

	public void setMuteUnassigned(Boolean muteUnassigned) {
		this.muteUnassigned = muteUnassigned;
	}
}
