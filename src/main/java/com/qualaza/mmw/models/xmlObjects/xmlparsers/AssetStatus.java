/*
 * Describes one asset status parsed from five required XML attributes, with its two default flags
 * kept as text. isDefaultOnJob and isDefaultOnHome compare case-sensitively with "TRUE", so "true"
 * gives false. Both need their field set first, and the three-argument constructor leaves those
 * fields unset.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;


public class AssetStatus
{

    @Attribute(name = "id")
    private String id;

    @Attribute(name = "external_id")
    private String externalId;

    @Attribute(name = "status")
    private String status;

    @Attribute(name = "default_on_pda_injob")
    private String defaultOnJob;

    @Attribute(name = "default_on_pda_home")
    private String defaultOnHome;

    public AssetStatus()
    {

    }

    public AssetStatus(String id, String externalId, String status)
    {
        this.id = id;
        this.externalId = externalId;
        this.status = status;
    }

    public String getId()
    {
        return id;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public String getExternalId()
    {
        return externalId;
    }

    public void setExternalId(String externalId)
    {
        this.externalId = externalId;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Unlike AssetSettings, nothing is uppercased here, so only the exact text TRUE counts.
     */
    public Boolean isDefaultOnJob()
    {
        return defaultOnJob.equals("TRUE");
    }

    public void setDefaultOnJob(String defaultOnJob)
    {
        this.defaultOnJob = defaultOnJob;
    }

    public Boolean isDefaultOnHome()
    {
        return defaultOnHome.equals("TRUE");
    }

    public void setDefaultOnHome(String defaultOnHome)
    {
        this.defaultOnHome = defaultOnHome;
    }

    public String getDefaultOnJob()
    {
        return defaultOnJob;
    }

    public String getDefaultOnHome()
    {
        return defaultOnHome;
    }

    /**
     * The string form is just the status text, so printing an AssetStatus shows that text, or null
     * if it is unset.
     */
    @Override
    public String toString()
    {
        return getStatus();
    }
}
