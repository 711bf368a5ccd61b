/*
 * Holds a response's required MESSAGE, CODE and integer STATUS attributes together with an
 * optional list of asset statuses.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetAssetStatusesResponse {

	@Attribute(name = "MESSAGE")
	private String message;
	
	@Attribute(name="CODE")
	private String code;
	
	@Attribute(name="STATUS")
	private int status;
	
	/**
	 * Read from an asset_statuses element holding asset_status entries; it is optional, so
	 * getStatuses returns null when the element is absent.
	 */
	@ElementList(name="asset_statuses",entry="asset_status", required = false)
	private ArrayList<AssetStatus> theStatuses;
	
	public GetAssetStatusesResponse(){}

	public GetAssetStatusesResponse(String code, String message, int status,ArrayList<AssetStatus> statuses) {
		this.code = code;
		this.message = message;
		this.status = status;
		this.theStatuses = statuses;
	}
	
	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public int getStatus() {
		return status;
	}

	public ArrayList<AssetStatus> getStatuses() {
		return theStatuses;
	}
}
