/*
 * Holds a form's attributes as raw strings: created_at and type are required when parsing, while
 * form_export and form_id are optional and stay null when absent.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

public class Form {


	/**
	 * Kept as the attribute text; no date parsing happens here.
	 */
	@Attribute(name="created_at")
	private String created_at;
	
	@Attribute(name="type")
	private String type;
	
	@Attribute(name="form_export", required = false)
	private String formExport;
	
	@Attribute(name="form_id", required = false)
	private String formId;
	

	public String getCreatedAt() {
		return created_at;
	}

	public void setCreatedAt(String created_at) {
		this.created_at = created_at;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFormExport() {
		return formExport;
	}

	public void setFormExport(String formExport) {
		this.formExport = formExport;
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	
}
