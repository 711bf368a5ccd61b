/*
 * Wraps the AppRetrieval records that Gson maps to and from the JSON key "app_retrievals"; the
 * list stays null when that key is absent.
 */
package com.qualaza.mmw.models.other;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppRetrievalList {

    @SerializedName("app_retrievals")
    private List<AppRetrieval> appRetrievalList;

    public List<AppRetrieval> getAppRetrievalList() {
        return appRetrievalList;
    }

    public void setAppRetrievalList(List<AppRetrieval> appRetrievalList) {
        this.appRetrievalList = appRetrievalList;
    }

}
