/*
 * Holds form-related settings read from optional XML attributes and turns their text into booleans
 * and integers when asked. The boolean getters upper-case the text before comparing it with TRUE,
 * so true in any case enables a setting, and a missing attribute reads as false.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class FormSettings {

	
	@Attribute(name="view_completed_forms", required = false)
	private String viewCompletedForms;
	
	@Attribute(name="default_completed_form_order", required = false)
	private String defaultCompletedFormOrder;

	@Attribute(name="available_sort_options", required = false)
	private String availableSortOptions;
	
	@Attribute(name="export_completed_forms", required = false)
	private String exportCompletedForms;
	
	@Attribute(name="view_read_only_forms_on_device", required = false)
	private String readOnlyFormsOnDevice;
	
	/**
	 * The initial value 7 is what getIncompleteFormPurge parses when no attribute overwrites it.
	 */
	@Attribute(name="days_until_incomplete_form_purge", required = false)
	private String incompleteFormPurge = "7";
	
    /**
     * An int, so it reads 0 whenever no attribute sets it.
     */
    @Attribute(name="check_expiry", required = false)
    private int checkExpiry;

    @Attribute(name="force_dailycheck_start", required = false)
    private String forceDailycheckStart;

    @Attribute(name="force_dailycheck_finish", required = false)
    private String forceDailycheckEnd;

    /**
     * Returns false if force_dailycheck_start was absent.
     */
    public boolean isForceDailycheckStart() {
        return forceDailycheckStart != null && forceDailycheckStart.toUpperCase().equals("TRUE");
    }

    public void setForceDailycheckStart(String forceDailycheckStart) {
        this.forceDailycheckStart = forceDailycheckStart;
    }

    public boolean isForceDailycheckEnd() {
        return forceDailycheckEnd != null && forceDailycheckEnd.toUpperCase().equals("TRUE");
    }

    public void setForceDailycheckEnd(String forceDailycheckEnd) {
        this.forceDailycheckEnd = forceDailycheckEnd;
    }

    public int getCheckExpiry() {
        return checkExpiry;
    }

    public void setCheckExpiry(int checkExpiry) {
        this.checkExpiry = checkExpiry;
    }

    public boolean isViewCompletedForms() {
		// Null and empty text both give false; otherwise, for example, True and TRUE both give
		// true.
		if(viewCompletedForms == null || viewCompletedForms.equals("")) {
			return false;
		} else {
			return viewCompletedForms.toUpperCase().equals("TRUE");
		}
	}

	public String getDefaultCompletedFormOrder() {
		return defaultCompletedFormOrder;
	}

	public String getAvailableSortOptions() {
		return availableSortOptions;
	}
	
	/**
	 * Parses the day count: "14" gives 14, an empty string gives 0, and non-numeric text makes
	 * Integer.parseInt throw NumberFormatException.
	 */
	public int getIncompleteFormPurge() {
		if(incompleteFormPurge == null || incompleteFormPurge.equals("")) {
			return 0;
		} else {
			return Integer.parseInt(incompleteFormPurge);
		}
	}
	
	public boolean getReadOnlyFormsOnDevice() {
		// Only null is tested here; an empty string fails the TRUE comparison and also gives
		// false.
		if(readOnlyFormsOnDevice == null) {
			return false;
		} else {
			return readOnlyFormsOnDevice.toUpperCase().equals("TRUE");
		}
	}

	public boolean getExportCompletedForms() {
		if (exportCompletedForms == null){
			return false;
		} else {
			return exportCompletedForms.toUpperCase().equals("TRUE");
		}
	}

}
