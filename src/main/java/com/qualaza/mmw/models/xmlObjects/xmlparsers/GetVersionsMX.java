/*
 * Root MX wrapper for a versions reply that also exposes the feature version number directly.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="MX")
public class GetVersionsMX {
    @Element(name="RESPONSE") private GetVersions response;
    public GetVersionsMX() {}
    public GetVersionsMX(GetVersions response) {
        this.response = response;
    }

    public GetVersions getResponse() {
        return response;
    }

    /**
     * Goes from response to its version element to the int that getVersionNo returns; on an
     * instance built with the no-arg constructor and never parsed, response is null and this
     * throws NullPointerException.
     */
    public int GetFeaturesVersionNumber() {
        return response.getFeaturesVersionNumber().getVersionNo();
    }
}
