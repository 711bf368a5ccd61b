/*
 * Maps a features element whose child elements carry feature switches as text, and turns each
 * switch into a Boolean through its has method, where only the exact text TRUE enables a feature.
 * vehicle_checks, drop_offs and gps must be present for parsing to succeed; the others are
 * optional, and their checks treat a missing value as disabled.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;

public class Features {
	
	@Element(name="vehicle_checks")
	private String vehicleChecks;

	@Element(name="drop_offs")
	private String dropOffs;

	@Element(name="gps")
	private String gps;

	@Element(name="items_catalog", required = false)
	private String itemsCatalog;

	@Element(name="attachments_on_device", required = false)
	private String attachmentsOnDevice;

	@Element(name="routes", required = false)
	private String routes;
	
	@Element(name="assets", required = false)
	private String assets;

	/**
	 * Read from message_center; the field name differs from the element name.
	 */
	@Element(name="message_center", required = false)
	private String messageCentre;

	@Element(name="custom_forms", required = false)
	private String customForms;

	@Element(name="create_job_on_pda", required = false)
	private String createJobOnPda;

	@Element(name="lone_workers", required = false)
	private String loneWorkers;

	@Element(name="custom_checks", required = false)
	private String customChecks;

	/**
	 * Read from working_time_tracking, and electronicTimeSheet below from electronic_timesheets.
	 */
	@Element(name="working_time_tracking", required = false)
	private String workingTimeDirective;

	@Element(name="electronic_timesheets", required = false)
	private String electronicTimeSheet;
	
	
	public String getVehicleChecks() {
		return vehicleChecks;
	}

	/**
	 * vehicle_checks, drop_offs and gps are required elements, so these checks assume the value is
	 * non-null; items_catalog and attachments_on_device are optional and count as disabled if absent.
	 */
	public Boolean hasVehicleChecks() {		
		return getVehicleChecks().equals("TRUE");
	}
	
	public Boolean hasAttachmentsOnDevice() {
		// Putting the literal first makes a null value give false instead of throwing.
		return "TRUE".equals(getAttachmentsOnDevice());
	}
	
	public Boolean hasItemsCatalog() {
		return "TRUE".equals(getItemsCatalog());
	}
	
	public Boolean hasAssets() {
		// Null is tested first because assets is optional and may be absent.
		if(getAssets() != null)
			return getAssets().equals("TRUE");
		else
			return false;
	}
	
	public Boolean hasRoutes() {
		if(getRoutes()!=null)
			return getRoutes().equals("TRUE");
		else
			return false;
	}
	
	public String getGps() {
		return gps;
	}

	public Boolean hasGPS() {
		return getGps().equals("TRUE");
	}

	public Boolean hasCustomChecks() {
		if(customChecks == null) {
			return false;
		} else {
			return customChecks.equals("TRUE");
		}
	}

	public String getDropOffs() {
		return dropOffs;
	}

	public Boolean hasDropOffs() {
		return getDropOffs().equals("TRUE");
	}

	public String getCreateJobOnPda() {
		return createJobOnPda;
	}

	public Boolean hasCreateJobOnPda() {
		// Writes FALSE into the field when it was null, so after this call getCreateJobOnPda
		// returns FALSE instead of null.
		createJobOnPda = useDefaultIfNull(createJobOnPda);
		return getCreateJobOnPda().equals("TRUE");
	}

	public Boolean hasCustomForms() {
		// Null and empty text give false; the match is case-sensitive, so true in lower case also
		// gives false.
		if(customForms == null || customForms.equals("")) {
			return false;
		} else {
			return customForms.equals("TRUE");
		}
	}

	public String getAttachmentsOnDevice() {
		return attachmentsOnDevice;
	}

	public String getItemsCatalog() {
		return itemsCatalog;
	}
	
	public String getAssets() {
		return assets;
	}
	
	public String getRoutes() {
		return routes;
	}
	
	public Boolean hasMessageCentre() {
		if(messageCentre == null || messageCentre.equals("")) {
			return false;
		} else {
			return messageCentre.equals("TRUE");
		}
	}

	public Boolean hasLoneWorkers() {
		if(loneWorkers == null || loneWorkers.equals("")) {
			return false;
		} else {
			return loneWorkers.equals("TRUE");
		}
	}

	public Boolean hasWorkingTimeDirective() {
		if(workingTimeDirective == null || workingTimeDirective.equals("")) {
			return false;
		} else {
			return workingTimeDirective.equals("TRUE");
		}
	}
	private String useDefaultIfNull(String string) {
		return string == null ? "FALSE" : string;
	}

	public Boolean hasElectronicTimesheet() {
		if(electronicTimeSheet == null || electronicTimeSheet.equals("")) {
			return false;
		} else {
			return electronicTimeSheet.equals("TRUE");
		}
	}
}
