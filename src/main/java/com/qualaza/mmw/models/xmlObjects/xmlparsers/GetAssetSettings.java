/*
 * Wraps the MX root element, whose required RESPONSE child is parsed into the
 * GetAssetSettingsResponse returned by getResponse.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetAssetSettings {


	@Element(name="RESPONSE")
	private GetAssetSettingsResponse response;

	public GetAssetSettings(){}

	public  GetAssetSettings(GetAssetSettingsResponse response) {
		this.response = response;
	}

	public GetAssetSettingsResponse getResponse() {

		return this.response;

	}

}
