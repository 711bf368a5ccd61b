/*
 * Wraps the MX root element, whose required RESPONSE child is parsed into a GetAllFeaturesResponse
 * and returned by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetAllFeatures {

	public GetAllFeatures(){}
	
	public GetAllFeatures(GetAllFeaturesResponse res) {
		this.response = res;
	}
	
	@Element(name="RESPONSE")
	private GetAllFeaturesResponse response;

	public GetAllFeaturesResponse getResponse() {
		return response;
	}
	
}
