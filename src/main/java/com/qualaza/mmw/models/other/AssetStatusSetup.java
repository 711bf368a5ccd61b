/*
 * Pairs a default status name with a list of AssetStatus entries; the getter hands back the stored
 * list itself, so changes made through it change this object.
 */
package com.qualaza.mmw.models.other;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetStatus;

import java.util.ArrayList;

public class AssetStatusSetup {

    private String defaultStatus;
    private ArrayList<AssetStatus> assetStatusList;

    public String getDefaultStatus() {
        return defaultStatus;
    }

    public void setDefaultStatus(String defaultStatus) {
        this.defaultStatus = defaultStatus;
    }

    public ArrayList<AssetStatus> getAssetStatusList() {
        return assetStatusList;
    }

    public void setAssetStatusList(ArrayList<AssetStatus> assetStatusList) {
        this.assetStatusList = assetStatusList;
    }

}
