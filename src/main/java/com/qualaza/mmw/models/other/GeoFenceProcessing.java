/*
 * Carries one geofence task for a job: the postcodes it runs from and to, their positions, a
 * creation time kept as text, and whether travel is under way. The single constructor fills every
 * field except the geofence id and the removal flag, which callers set afterwards through their
 * setters.
 */
package com.qualaza.mmw.models.other;

public class GeoFenceProcessing {

    /**
     * Not set by the constructor, so it reads 0 until setGeoFenceId is called.
     */
    private int geoFenceId;
    private String jobId;
    private String fromPostcode;
    private String toPostCode;
    /**
     * Stored as the text passed in; nothing here parses it.
     */
    private String createdAt;
    /**
     * Starts false; only setRemoveGeoFence changes it.
     */
    private boolean removeGeoFence = false;
    /**
     * Both positions are stored as given, with no range check.
     */
    private int fromPostCodePosition;
    private int toPostCodePosition;
    private boolean travelling;

    /**
     * No no-argument constructor exists, so every instance needs all seven values up front.
     */
    public GeoFenceProcessing(String jobId, String fromPostcode, String toPostCode, String createdAt,
                              int fromPostCodePosition, int toPostCodePosition, boolean travelling) {
        this.jobId = jobId;
        this.fromPostcode = fromPostcode;
        this.toPostCode = toPostCode;
        this.createdAt = createdAt;
        this.fromPostCodePosition = fromPostCodePosition;
        this.toPostCodePosition = toPostCodePosition;
        this.travelling = travelling;
    }

    public int getGeoFenceId() {
        return geoFenceId;
    }

    public void setGeoFenceId(int geoFenceId) {
        this.geoFenceId = geoFenceId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getFromPostcode() {
        return fromPostcode;
    }

    public void setFromPostcode(String fromPostcode) {
        this.fromPostcode = fromPostcode;
    }

    public String getToPostCode() {
        return toPostCode;
    }

    public void setToPostCode(String toPostCode) {
        this.toPostCode = toPostCode;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRemoveGeoFence() {
        return removeGeoFence;
    }

    public void setRemoveGeoFence(boolean removeGeoFence) {
        this.removeGeoFence = removeGeoFence;
    }

    public int getFromPostCodePosition() {
        return fromPostCodePosition;
    }

    public void setFromPostCodePosition(int fromPostCodePosition) {
        this.fromPostCodePosition = fromPostCodePosition;
    }

    public int getToPostCodePosition() {
        return toPostCodePosition;
    }

    public void setToPostCodePosition(int toPostCodePosition) {
        this.toPostCodePosition = toPostCodePosition;
    }

    public boolean isTravelling() {
        return travelling;
    }

    public void setTravelling(boolean travelling) {
        this.travelling = travelling;
    }
}
