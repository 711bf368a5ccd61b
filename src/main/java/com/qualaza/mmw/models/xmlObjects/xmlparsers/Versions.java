/*
 * Carries the VERSIONING attributes of a version-check reply. Only out_of_date is required; the
 * others may be absent, and only the two version numbers have setters.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import org.simpleframework.xml.Attribute;

/**
 * Java object that is used for parsing the Versions part of MX.
 */
public class Versions {

    @Attribute(name = "out_of_date")
    private Boolean outOfDate;

    /**
     * Boxed, so an absent attribute leaves it null, and unboxing getEnabled() into a boolean would
     * then throw.
     */
    @Attribute(name = "enabled", required = false)
    private Boolean enabled;

    /**
     * Optional primitive ints such as this one and the two version numbers read as 0 when the
     * attribute is missing.
     */
    @Attribute(name = "remaining_days", required = false)
    private int remainingDays;

    @Attribute(name = "message", required = false)
    private String message;

    @Attribute(name = "latest_version", required = false)
    private int latestVersion;

    @Attribute(name = "expiry_version", required = false)
    private int expiredVersion;

    public Versions() {

    }

    public Boolean getOutOfDate() {
        return outOfDate;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public int getRemainingDays() {
        return remainingDays;
    }

    public String getMessage() {
        return message;
    }

    public int getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(int latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getExpiredVersion() {
        return expiredVersion;
    }

    public void setExpiredVersion(int expiredVersion) {
        this.expiredVersion = expiredVersion;
    }
}
