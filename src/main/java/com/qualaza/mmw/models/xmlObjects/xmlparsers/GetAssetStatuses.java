/*
 * Wraps the MX root element, whose required RESPONSE child is parsed into the
 * GetAssetStatusesResponse returned by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetAssetStatuses {

	@Element(name="RESPONSE")
	private GetAssetStatusesResponse response;

	public GetAssetStatuses(){}

	public GetAssetStatuses(GetAssetStatusesResponse response) {
		this.response = response;
	}

	public GetAssetStatusesResponse getResponse() {

		return this.response;

	}

}
