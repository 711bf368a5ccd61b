/*
 * Gathers the whole set of feature and settings objects into one container: feature flags,
 * customisation text, vehicle checks, fail reasons, fault codes, GPS, catalogue, job, asset,
 * route, vehicle, device and company settings, and a version number. It does no parsing or
 * checking of its own. One side fills it through the all-arguments constructor or the setters, and
 * the other reads the parts back through the getters. Every getter returns the stored object
 * itself, so a change made to a returned list is seen by every other holder of this instance.
 */
package com.qualaza.mmw.models.features;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetCustomField;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CompanySettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FailReason;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FaultCode;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Route;

import java.util.ArrayList;

public class AllFeatures {

    /**
     * With the no-argument constructor, every field starts as null and stays null until its setter
     * is called, so readers must check before use.
     */
    private Features features;
    private CustomisationSettings customisationSettings;
    /**
     * Nothing here turns a null list into an empty one, so an absent list and an empty list remain
     * different states for callers.
     */
    private ArrayList<VehicleCheck> vehicleChecks;
    private ArrayList<FailReason> failReasons;
    private ArrayList<FaultCode> faultCodes;
    private GPSSettings gpsSettings;
    private ItemsCatalogSettings itemsCatalogSettings;
    /**
     * The version number is kept as its own object, separate from the settings it describes, and
     * is replaced only through its setter or the constructor.
     */
    private FeaturesVersionNumber featuresVersionNumber;
    private JobSettings jobSettings;
    private ArrayList<JobInventory> inventoryJobs;
    private AssetSettings assetSettings;
    private ArrayList<AssetStatus> assetStatuses;
    private ArrayList<Route> routes;
    private RouteSettings routeSettings;
    private ArrayList<AssetCustomField> assetCustomFields;
    private VehicleSettings vehicleSettings;
    private DeviceSettings deviceSettings;
    private CompanySettings companySettings;

    public AllFeatures() {
    }

    /**
     * Stores each passed reference as is, with no copying of lists and no null checks. Several
     * parameters share the same ArrayList type, so swapping a pair such as failReasons and
     * faultCodes still compiles but puts each list in the wrong field. Arguments must therefore
     * follow this signature's order, which differs from the field order.
     */
    public AllFeatures(Features features, CustomisationSettings customisationSettings,
                       ArrayList<VehicleCheck> vehicleChecks, ArrayList<PostJobCheck> vehicleChecksPJ,
                       ArrayList<FailReason> failReasons, ArrayList<FaultCode> faultCodes,
                       GPSSettings gpsSettings, ItemsCatalogSettings itemsCatalogSettings,
                       FeaturesVersionNumber featuresVersionNumber,
                       ArrayList<PreJobCheck> vehicleChecksBJ,
                       JobSettings jobSettings,ArrayList<JobInventory> inventoryJobs,
                       AssetSettings assetSettings,
                       ArrayList<AssetStatus> assetStatuses,ArrayList<Route> routes,
                       RouteSettings routeSettings, ArrayList<AssetCustomField> assetCustomFields,
                       VehicleSettings vehicleSettings ,DeviceSettings deviceSettings,
                       CompanySettings companySettings) {
        this.features = features;
        this.customisationSettings = customisationSettings;
        this.vehicleChecks = vehicleChecks;
        this.failReasons = failReasons;
        this.faultCodes = faultCodes;
        this.gpsSettings = gpsSettings;
        this.itemsCatalogSettings = itemsCatalogSettings;
        this.featuresVersionNumber = featuresVersionNumber;
        this.jobSettings = jobSettings;
        this.inventoryJobs = inventoryJobs;
        this.assetSettings= assetSettings;
        this.assetStatuses = assetStatuses;
        this.routes = routes;
        this.routeSettings = routeSettings;
        this.assetCustomFields = assetCustomFields;
        this.vehicleSettings = vehicleSettings;
        this.deviceSettings = deviceSettings;
        this.companySettings = companySettings;
    }

    public Features getFeatures() {
        return features;
    }

    public void setFeatures(Features features) {
        this.features = features;
    }

    public CustomisationSettings getCustomisationSettings() {
        return customisationSettings;
    }

    public void setCustomisationSettings(CustomisationSettings customisationSettings) {
        this.customisationSettings = customisationSettings;
    }

    /**
     * Returns the live list. Adding or removing checks through it changes what this object holds
     * without any setter call.
     */
    public ArrayList<VehicleCheck> getVehicleChecks() {
        return vehicleChecks;
    }

    /**
     * Replaces the reference only. The old list is not cleared and stays valid for anyone who
     * still holds it.
     */
    public void setVehicleChecks(ArrayList<VehicleCheck> vehicleChecks) {
        this.vehicleChecks = vehicleChecks;
    }

    public ArrayList<FailReason> getFailReasons() {
        return failReasons;
    }

    public void setFailReasons(ArrayList<FailReason> failReasons) {
        this.failReasons = failReasons;
    }

    public ArrayList<FaultCode> getFaultCodes() {
        return faultCodes;
    }

    public void setFaultCodes(ArrayList<FaultCode> faultCodes) {
        this.faultCodes = faultCodes;
    }

    public GPSSettings getGpsSettings() {
        return gpsSettings;
    }

    public void setGpsSettings(GPSSettings gpsSettings) {
        this.gpsSettings = gpsSettings;
    }

    public ItemsCatalogSettings getItemsCatalogSettings() {
        return itemsCatalogSettings;
    }

    public void setItemsCatalogSettings(ItemsCatalogSettings itemsCatalogSettings) {
        this.itemsCatalogSettings = itemsCatalogSettings;
    }

    public FeaturesVersionNumber getFeaturesVersionNumber() { return featuresVersionNumber; }

    /**
     * Overwrites only the version object; the settings fields are left untouched, so the two can
     * differ if only one is updated.
     */
    public void setFeaturesVersionNumber(FeaturesVersionNumber featuresVersionNumber) {  this.featuresVersionNumber = featuresVersionNumber;  }

    public JobSettings getJobSettings(){
        return jobSettings;
    }
    public void setJobSettings(JobSettings jobSettings) {
        this.jobSettings = jobSettings;
    }

    /**
     * Returns the live inventory list held by this object, or null if it was never set.
     */
    public ArrayList<JobInventory> getInventoryJobs() {  return inventoryJobs;  }

    public void setInventoryJobs(ArrayList<JobInventory> inventoryJobs) { this.inventoryJobs = inventoryJobs; }

    public AssetSettings getAssetSettings(){
        return assetSettings;
    }

    public void setAssetSettings(AssetSettings assetSettings) {
        this.assetSettings = assetSettings;
    }

    public ArrayList<AssetStatus> getAssetStatuses(){  return assetStatuses;  }

    /**
     * Replaces the status list reference. Any earlier list a caller still holds is no longer
     * linked to this object.
     */
    public void setAssetStatuses(ArrayList<AssetStatus> assetStatuses) {  this.assetStatuses = assetStatuses; }

    public ArrayList<Route> getRoutes() {
        return routes;
    }

    public void setRoutes(ArrayList<Route> routes) {
        this.routes = routes;
    }

    public RouteSettings getRouteSettings() {
        return routeSettings;
    }

    public void setRouteSettings(RouteSettings routeSettings) {
        this.routeSettings = routeSettings;
    }

    public ArrayList<AssetCustomField> getAssetCustomFields() {
        return assetCustomFields;
    }

    public void setAssetCustomFields(ArrayList<AssetCustomField> assetCustomFields) {
        this.assetCustomFields = assetCustomFields;
    }

    public VehicleSettings getVehicleSettings() {
        return vehicleSettings;
    }

    public void setVehicleSettings(VehicleSettings vehicleSettings) {
        this.vehicleSettings = vehicleSettings;
    }

    public DeviceSettings getDeviceSettings() {
        return deviceSettings;
    }

    /**
     * Replaces the device settings reference; null is accepted and is later returned as null by
     * the getter.
     */
    public void setDeviceSettings(DeviceSettings deviceSettings) {     this.deviceSettings = deviceSettings;    }

    public CompanySettings getCompanySettings() {
        return companySettings;
    }

    public void setCompanySettings(CompanySettings companySettings) {
        this.companySettings = companySettings;
    }
}
