/*
 * Holds the required comport and interval attributes as raw strings, set by XML parsing through
 * the empty constructor or directly by the two-argument one.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class GPSSettings {

	
	@Attribute(name="comport")
	private String comport;
	
	@Attribute(name="interval")
	private String interval;

	public GPSSettings() {}
	
	public GPSSettings(String comport, String interval) {
		this.comport = comport;
		this.interval = interval;
	}
	
	public String getComport() {
	    return comport;
	}


	public String getInterval() {
	    return interval;
	}
	
}
