/*
 * Maps one XML document onto a single Java object through Simple XML annotations, gathering
 * feature flags, settings blocks, check and form lists, jobs, routes, asset data and damage
 * diagrams under one root. When Simple XML reads the document it creates the object with the
 * no-argument constructor and then fills the private fields directly. Callers then read each block
 * through the getters. Elements marked required=false may be absent and then leave their field
 * null, while every other element must be present for the read to succeed. Apart from storage, the
 * only logic is turning the user_panicked attribute into a boolean.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import com.qualaza.mmw.models.features.RouteSettings;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.damageSheet.DamageDiagram;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class AllFeatures {

    /**
     * Required single element: if "features" is missing, the Simple XML read fails instead of
     * leaving this field null.
     */
    @Element(name = "features")
    private Features features;

    @Element(name = "customisation_settings")
    private CustomisationSettings customisationSettings;

    /**
     * Read from a "vehicle_checks" wrapper element whose children are each named "vehicle_check";
     * the wrapper is required.
     */
    @ElementList(name = "vehicle_checks", entry = "vehicle_check")
    private ArrayList<VehicleCheck> vehicleChecks;

    /**
     * Optional list taken from the "forms" element; when the wrapper is absent the field stays
     * null, so callers of getCompletedChecks must handle null.
     */
    @ElementList(required = false, name = "forms", entry = "form")
    private ArrayList<Form> completedChecks;

    @Element(name = "form_settings")
    private FormSettings formSettings;

    @ElementList(required = false, name = "asset_statuses", entry = "asset_status")
    private ArrayList<AssetStatus> assetStatuses;

    /**
     * Optional, and the class has a getter but no setter for it, so it holds only what the parser
     * put there, or null when the element was absent.
     */
    @Element(required = false, name = "lone_worker_settings")
    private LoneWorkersSettings loneWorkersSettings;

    /**
     * Optional vehicle details, typed with the workflow form model rather than a class from this
     * parser package.
     */
    @Element(required = false, name = "vehicle_details")
    private Vehicle vehicle;

    @ElementList(name = "job_fail_reasons", entry = "fail_reason")
    private ArrayList<FailReason> failReasons;

    @ElementList(name = "fault_codes_descriptions", entry = "fault_code")
    private ArrayList<FaultCode> faultCodes;

    @Element(name = "gps_settings")
    private GPSSettings gpsSettings;

    @Element(name = "items_catalogue_settings")
    private ItemsCatalogSettings itemsCatalogSettings;

    @Element(name = "version")
    private FeaturesVersionNumber featuresVersionNumber;

    @Element(name = "job_settings")
    private JobSettings jobSettings;

    /**
     * Required "jobs" wrapper holding "job" entries, each read as a JobInventory.
     */
    @ElementList(name = "jobs", entry = "job")
    private ArrayList<JobInventory> inventoryJobs;

    @Element(name = "asset_settings")
    private AssetSettings assetSettings;

    /**
     * Routes are optional, but route_settings is required, so a document can carry route settings
     * without any routes.
     */
    @ElementList(required = false, name = "routes", entry = "route")
    private ArrayList<Route> routes;

    @Element(name = "route_settings")
    private RouteSettings routeSettings;

    /**
     * Optional custom field definitions, read from "company_asset_custom_field" entries.
     */
    @ElementList(required = false, name = "company_asset_custom_fields", entry = "company_asset_custom_field")
    private ArrayList<AssetCustomField> assetCustomFields;

    @Element(name = "vehicle_settings")
    private VehicleSettings vehicleSettings;

    @Element(name = "device_settings")
    private DeviceSettings deviceSettings;

    @Element(name = "company_settings")
    private CompanySettings companySettings;

    @Element(required = false, name = "timesheet_settings")
    private TimesheetSettings timesheetSettings;

    /**
     * Optional damage diagrams list; null when the "diagrams" element is absent.
     */
    @ElementList(required = false, name = "diagrams", entry = "diagram")
    private ArrayList<DamageDiagram> diagrams;

    /**
     * Kept as the raw attribute text; isUserPanicked turns it into a boolean.
     */
    @Attribute(required = false, name = "user_panicked")
    private String userPanicked;

    /**
     * Simple XML needs this no-argument constructor to create the object before filling its
     * fields, because the other constructor's parameters carry no XML annotations.
     */
    public AllFeatures() {
    }

    /**
     * Builds the object by hand from the passed settings and lists. Fields not assigned here, such
     * as completedChecks, formSettings, vehicle, diagrams, loneWorkersSettings, timesheetSettings
     * and userPanicked, start as null. That means isUserPanicked returns false for an object built
     * this way.
     */
    public AllFeatures(Features features, CustomisationSettings customisationSettings,
                       ArrayList<VehicleCheck> vehicleChecks, ArrayList<PostJobCheck> postJobChecks,
                       ArrayList<FailReason> failReasons, ArrayList<FaultCode> faultCodes,
                       GPSSettings gpsSettings, ItemsCatalogSettings itemsCatalogSettings,
                       FeaturesVersionNumber featuresVersionNumber, ArrayList<PreJobCheck> preJobChecks,
                       JobSettings jobSettings, ArrayList<JobInventory> inventoryJobs, AssetSettings assetSettings,
                       ArrayList<AssetStatus> assetStatuses, ArrayList<Route> routes, RouteSettings routeSettings,
                       ArrayList<AssetCustomField> assetCustomFields, VehicleSettings vehicleSettings,
                       DeviceSettings deviceSettings, CompanySettings companySettings) {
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
        this.assetSettings = assetSettings;
        this.assetStatuses = assetStatuses;
        this.routes = routes;
        this.routeSettings = routeSettings;
        this.assetCustomFields = assetCustomFields;
        this.vehicleSettings = vehicleSettings;
        this.deviceSettings = deviceSettings;
        this.companySettings = companySettings;
    }

    /**
     * Each getter returns the stored reference itself, so changes made to a returned list are seen
     * by this object as well.
     */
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

    public ArrayList<VehicleCheck> getVehicleChecks() {
        return vehicleChecks;
    }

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

    public FeaturesVersionNumber getFeaturesVersionNumber() {
        return featuresVersionNumber;
    }

    public void setFeaturesVersionNumber(FeaturesVersionNumber featuresVersionNumber) {
        this.featuresVersionNumber = featuresVersionNumber;
    }

    public JobSettings getJobSettings() {
        return jobSettings;
    }

    public void setJobSettings(JobSettings jobSettings) {
        this.jobSettings = jobSettings;
    }

    public ArrayList<JobInventory> getInventoryJobs() {
        return inventoryJobs;
    }

    public void setInventoryJobs(ArrayList<JobInventory> inventoryJobs) {
        this.inventoryJobs = inventoryJobs;
    }

    public AssetSettings getAssetSettings() {
        return assetSettings;
    }

    public void setAssetSettings(AssetSettings assetSettings) {
        this.assetSettings = assetSettings;
    }

    public ArrayList<AssetStatus> getAssetStatuses() {
        return assetStatuses;
    }

    public void setAssetStatuses(ArrayList<AssetStatus> assetStatuses) {
        this.assetStatuses = assetStatuses;
    }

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

    public void setDeviceSettings(DeviceSettings deviceSettings) {
        this.deviceSettings = deviceSettings;
    }

    public CompanySettings getCompanySettings() {
        return companySettings;
    }

    public void setCompanySettings(CompanySettings companySettings) {
        this.companySettings = companySettings;
    }

    /**
     * completedChecks holds the entries of the "forms" element, although the accessor name differs
     * from the XML name.
     */
    public ArrayList<Form> getCompletedChecks() {
        return completedChecks;
    }

    public void setCompletedChecks(ArrayList<Form> completedChecks) {
        this.completedChecks = completedChecks;
    }

    public FormSettings getFormSettings() {
        return formSettings;
    }

    public void setFormSettings(FormSettings formSettings) {
        this.formSettings = formSettings;
    }

    public Vehicle getVehicle() {
        return vehicle;
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
    }

    public LoneWorkersSettings getLoneWorkersSettings() {
        return loneWorkersSettings;
    }

    /**
     * As with loneWorkersSettings, there is no setter, so this is null unless the parser read a
     * "timesheet_settings" element.
     */
    public TimesheetSettings getTimesheetSettings() {
        return timesheetSettings;
    }

    public ArrayList<DamageDiagram> getDiagrams() {
        return diagrams;
    }

    public void setDiagrams(ArrayList<DamageDiagram> diagrams) {
        this.diagrams = diagrams;
    }

    /**
     * Upper-cases before comparing, so "true", "True" and "TRUE" give true, while null, an empty
     * string or other text such as "yes" or "1" give false.
     */
    public boolean isUserPanicked() {
        if (userPanicked == null) {
            return false;
        } else if (userPanicked.toUpperCase().equals("TRUE")) {
            return true;
        }
        return false;
    }
}
