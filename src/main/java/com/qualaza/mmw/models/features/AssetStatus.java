/*
 * Represents one asset status read from XML attributes with Simple XML, with flags saying whether
 * it is the default status on the device during a job and at home. toString returns the status
 * text, so lists of these objects display it directly.
 */
package com.qualaza.mmw.models.features;

import org.simpleframework.xml.Attribute;

public class AssetStatus {

    @Attribute(name = "id")
    private String id;
    @Attribute(name = "external_id")
    private String externalId;
    @Attribute(name = "default_on_pda_injob")
    private String defaultOnJob;
    @Attribute(name = "default_on_pda_home")
    private String defaultOnHome;
    @Attribute(name = "status")
    private String status;

    public AssetStatus() {
    }

    public AssetStatus(String id, String externalId,String status) {
        this.id = id;
        this.externalId = externalId;
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Boolean isDefaultOnJob() {
        // Case-sensitive: only "TRUE" gives true, so "true" gives false. A null flag, as left by
        // the three-argument constructor, throws NullPointerException.
        return defaultOnJob.equals("TRUE") ? true : false;
    }

    public void setDefaultOnJob(String defaultOnJob) {
        this.defaultOnJob = defaultOnJob;
    }

    public Boolean isDefaultOnHome() {
        return defaultOnHome.equals("TRUE") ? true : false;
    }

    public void setDefaultOnHome(String defaultOnHome) {
        this.defaultOnHome = defaultOnHome;
    }

    public String getDefaultOnJob() {
        return defaultOnJob;
    }

    public String getDefaultOnHome() {
        return defaultOnHome;
    }

    @Override
    public String toString() {
        return this.getStatus();
    }
}
