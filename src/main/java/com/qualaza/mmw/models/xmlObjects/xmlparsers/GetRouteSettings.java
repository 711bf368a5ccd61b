/*
 * Root MX wrapper for a route-settings reply: Simple XML requires one RESPONSE child and maps it
 * onto the settings response that getResponse returns.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetRouteSettings {
    @Element(name="RESPONSE") private GetRouteSettingsResponse response;
    public GetRouteSettings(){}
    public GetRouteSettings(GetRouteSettingsResponse response) {
        this.response = response;
    }

    public GetRouteSettingsResponse getResponse() {
        return response;
    }
}
