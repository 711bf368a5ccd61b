/*
 * Wraps the MX root element, whose required RESPONSE child becomes the GetAssetResponse returned
 * by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetAsset {

	@Element(name="RESPONSE")
	private GetAssetResponse response;

	public GetAsset(){}

	public GetAsset(GetAssetResponse response) {
		this.response = response;
	}

	public GetAssetResponse getResponse() {

		return this.response;

	}

}
