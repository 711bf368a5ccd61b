/*
 * Binds the RESPONSE of a company asset custom fields reply: three status attributes and an
 * optional list of AssetCustomField entries.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

public class GetCompanyAssetCustomFieldsResponse {
    @Attribute(name = "CODE")
    private String code;

    @Attribute(name = "MESSAGE")
    private String message;

    @Attribute(name = "STATUS")
    private int status;

    /**
     * required = false lets the company_asset_custom_fields element be absent, in which case
     * theFields stays null rather than empty, so callers of getCustomFields must handle null. Each
     * company_asset_custom_field child becomes one list entry.
     */
    @ElementList(name = "company_asset_custom_fields", entry = "company_asset_custom_field", required = false)
    private ArrayList<AssetCustomField> theFields;

    public GetCompanyAssetCustomFieldsResponse(){}
    public GetCompanyAssetCustomFieldsResponse(String code, String message, int status, ArrayList<AssetCustomField> theFields){
        this.code = code;
        this.message = message;
        this.status = status;
        this.theFields = theFields;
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

    public ArrayList<AssetCustomField> getCustomFields() {
        return theFields;
    }


}
