/*
 * Job record for one work visit, mapped both ways: Simple XML reads and writes it as a finish_job
 * element with attributes and nested lists, and Gson handles the @Expose/@SerializedName fields.
 * It holds address lines, contact details, route and timing data, priority, photos, checks, gas
 * safe inspections and what3words entries, plus fields inherited from BasicData. Several getters
 * change state as they read: the multiple-address getter sorts the list in place, the product and
 * special-instruction getters turn an empty string into null, and the single gas safe inspection
 * getter creates and stores an inspection when none exists. The photo adders skip duplicates by
 * path, so repeated captures of one image return the photo already held.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.What3Words;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.BonusShift;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PlannedVehicles;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PostJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PreJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SheetItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.utils.DateUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Simple XML uses this root name for the element, so XML produced from or parsed into a Job has
 * finish_job as its top-level tag.
 */
@Root(name = "finish_job")
public class Job extends BasicData {

    /**
     * Kept in whatever order it was parsed or added; getJobMultipleAddresses reorders it
     * numerically by each entry's order value, so every order must hold an integer string.
     */
    @Expose
    @ElementList(entry = "multiple_addresses", name = "multiple_addresses", required = false)
    @SerializedName("multiple_addresses")
    private ArrayList<SecondaryAddress> jobAddresses = new ArrayList<>();

    @Expose
    @ElementList(entry = "planned_vehicle", name = "planned_vehicles", required = false)
    @SerializedName("planned_vehicles")
    private ArrayList<PlannedVehicles> plannedVehicles = new ArrayList<>();

    /**
     * The four address lines and post code are required XML attributes, so Simple fails to read a
     * finish_job element that lacks any of them.
     */
    @Expose
    @SerializedName("address_1")
    @Attribute(name = "address_1")
    private String address1;

    @Expose
    @SerializedName("address_2")
    @Attribute(name = "address_2")
    private String address2;

    @Expose
    @SerializedName("address_3")
    @Attribute(name = "address_3")
    private String address3;

    @Expose
    @SerializedName("address_4")
    @Attribute(name = "address_4")
    private String address4;

    /**
     * The secondary address is optional in both XML and JSON and stays null when absent; the
     * ordered list above holds the other addresses.
     */
    @Expose
    @SerializedName("secondary_address")
    @Element(name = "secondary_address", required = false)
    @Attribute(name = "secondary_address", required = false)
    private SecondaryAddress secondaryAddress;

    @Expose
    @SerializedName("job_id")
    @Attribute(name = "job_id")
    private String jobId;

    /**
     * With no Simple annotation, this and the other route_* fields without one are skipped by
     * Simple XML and travel only through Gson.
     */
    @Expose
    @SerializedName("route_external_id")
    private String routeExternalId;

    /**
     * Optional in XML, so a job read without vehicle_id keeps a null vehicle id until setVehicleId
     * is called.
     */
    @Expose
    @Attribute(name = "vehicle_id", required = false)
    @SerializedName("vehicle_id")
    private String vehicleId;

    @Expose
    @SerializedName("route_id")
    private String routeId;

    @Expose
    @SerializedName("route_code")
    private String routeCode;

    @Expose
    @Attribute(name = "job_number")
    @SerializedName("job_number")
    private String jobNumber;

    @Expose
    @Attribute(name = "contact_name")
    @SerializedName("contact_name")
    private String contactName;

    @Expose
    @Attribute(name = "job_type")
    @SerializedName("job_type")
    private String jobType;

    @Expose
    @SerializedName("customer_id")
    @Attribute(name = "customer_id", required = false)
    private String customerId;

    @Expose
    @SerializedName("customer_contact_id")
    @Attribute(name = "customer_contact_id", required = false)
    private String customerContactId;

    @Expose
    @Attribute(name = "post_code")
    @SerializedName("post_code")
    private String postCode;

    /**
     * Read from the phone_no attribute and exposed to Gson as phone_no; the phone_no_1 attribute
     * goes to a separate field below.
     */
    @Expose
    @Attribute(name = "phone_no", required = false)
    @SerializedName("phone_no")
    private String phoneNo1;

    @Attribute(name = "phone_no_1", required = false)
    private String legacyPhoneNo1;

    @Expose
    @Attribute(name = "phone_no_2")
    @SerializedName("phone_no_2")
    private String phoneNo2;

    @Expose
    @Attribute(name = "phone_no_3", required = false)
    @SerializedName("phone_no_3")
    private String phoneNo3;

    @Expose
    @Attribute(name = "job_email", required = false)
    @SerializedName("job_email")
    private String jobEmailAddress;

    @Expose
    @Attribute(name = "customer_company_name", required = false)
    @SerializedName("customer_company_name")
    private String customerCompanyName;

    /**
     * Filled only from XML and returned by getCustomerName; customerCompanyName is the field
     * carried through Gson.
     */
    @Deprecated
    @Attribute(name = "customer_name", required = false)
    private String customerName;

    @Expose
    @Attribute(name = "priority_text", required = false)
    @SerializedName("priority_text")
    private String priorityText;

    @Expose
    @Attribute(name = "priority_colour", required = false)
    @SerializedName("priority_colour")
    private String priorityColour;

    @Expose
    @SerializedName("route_name")
    private String routeName;

    @Expose
    @SerializedName("timeslot")
    @Attribute(name = "timeslot")
    private String timeslot;

    /**
     * Defaults to 1000 when the XML attribute is missing; Gson uses the field name waypointOrder
     * because no serialized name is given.
     */
    @Expose
    @Attribute(name = "waypoint_order", required = false)
    private int waypointOrder = 1000;

    @Expose
    @SerializedName("end_date")
    @Attribute(name = "end_date", required = false)
    private String endDate;

    /**
     * Stored as text and read through getSecondaryJob, which parses it, so the default "false" and
     * any value other than a case-insensitive "true" read as false.
     */
    @Expose
    @Attribute(name = "secondary_job", required = false)
    @SerializedName("secondary_job")
    private String secondaryJob = "false";

    /**
     * Defaults to "-1" when the XML attribute is absent; it is handed back as text without
     * parsing.
     */
    @Expose
    @Attribute(name = "secondary_workflow_id", required = false)
    @SerializedName("secondary_workflow_id")
    private String secondaryWorkflowId = "-1";

    @Expose
    @Attribute(name = "product", required = false)
    @SerializedName("product")
    private String product;

    @Expose
    @SerializedName("route_limit")
    private String routeLimit;

    @Expose
    @Attribute(name = "special_instructions", required = false)
    @SerializedName("special_instructions")
    private String specialInstructions;

    /**
     * The start/end addresses, distance, duration and route steps are optional XML attributes and
     * appear in Gson under their Java field names.
     */
    @Expose
    @Attribute(name = "start_address", required = false)
    private String startAddress;

    @Expose
    @Attribute(name = "end_address", required = false)
    private String endAddress;

    @Expose
    @Attribute(name = "distance", required = false)
    private String distance;

    @Expose
    @Attribute(name = "duration", required = false)
    private String duration;

    @Expose
    @Attribute(name = "route_steps", required = false)
    private String routeSteps;

    /**
     * Neither exposed nor annotated for XML, so Simple never reads or writes it and Gson skips it
     * when limited to exposed fields; it starts false, and setJobSelectedToFail can store any
     * Boolean, null included.
     */
    private Boolean jobSelectedToFail = false;

    @Expose
    @SerializedName("projects")
    @ElementList(entry = "project", name = "projects", required = false)
    private ArrayList<Projects> projects = new ArrayList<>();

    @Expose
    @SerializedName("pre_job_photos")
    @ElementList(entry = "photo", name = "pre_job_photos", required = false)
    private ArrayList<Photo> preJobPhotos = new ArrayList<>();

    @Expose
    @SerializedName("post_job_photos")
    @ElementList(entry = "photo", name = "post_job_photos", required = false)
    private ArrayList<Photo> postJobPhotos = new ArrayList<>();

    /**
     * Exposed to Gson under its field name but not mapped to XML, so parsing a finish_job element
     * leaves it at false.
     */
    @Expose
    private Boolean failedCustomerNotPresent = false;

    @Expose
    @SerializedName("gas_safe_inspections")
    @ElementList(entry = "gas_safe_inspection", name = "gas_safe_inspections", required = false)
    private ArrayList<GasSafeInspection> gasSafeInspections = new ArrayList<>();

    /**
     * The pre- and post-job check lists have only Gson mappings; a job parsed from XML starts with
     * them empty.
     */
    @Expose
    @SerializedName("pre_job_checks")
    private ArrayList<PreJobCheck> preJobChecks = new ArrayList<>();

    @Expose
    @SerializedName("post_job_checks")
    private ArrayList<PostJobCheck> postJobChecks = new ArrayList<>();

    @Expose
    @SerializedName("what3words")
    @ElementList(entry = "what3word", name = "what3words", required = false)
    private ArrayList<What3Words> what3Words = new ArrayList<>();

    @Expose
    @SerializedName("satisfaction")
    @Attribute(name = "satisfaction", required = false)
    private String satisfaction;

    /**
     * Starts as a fresh SheetItem, so callers get a non-null item unless setSheetItem is given
     * null.
     */
    @Expose
    @SerializedName("sheet_item")
    @Attribute(name = "sheet_item", required = false)
    private SheetItem sheetItem = new SheetItem();

    /**
     * Null until XML, Gson or setBonusShift supplies one; callers of getBonusShift must handle
     * null.
     */
    @Expose
    @SerializedName("bonus")
    @Element(name = "bonus", required = false)
    @Attribute(name = "bonus", required = false)
    private BonusShift bonusShift = null;

    public String getDistance() {
        return distance;
    }

    public String getDuration() {
        return duration;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public String getStartAddress() {
        return startAddress;
    }

    /**
     * Returns the boxed value as stored, which is null if setJobSelectedToFail(null) was called.
     */
    public Boolean isJobSelectedToFail() {
        return jobSelectedToFail;
    }

    public int getWaypointOrder() {
        return waypointOrder;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setWaypointOrder(int waypointOrder) {
        this.waypointOrder = waypointOrder;
    }

    public String getCustomerContactId() {
        return customerContactId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getContactName() {
        return contactName;
    }

    public String getPhoneNo1() {
        return phoneNo1;
    }

    public void setPhoneNo1(String phoneNo1) {
        this.phoneNo1 = phoneNo1;
    }

    public String getPhoneNo2() {
        return phoneNo2;
    }

    public void setPhone2(String phoneNo2) {
        this.phoneNo2 = phoneNo2;
    }

    public String getPhoneNo3() {
        return phoneNo3;
    }

    public void setPhone3(String phoneNo3) {
        this.phoneNo3 = phoneNo3;
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any case, so "TRUE" yields true while
     * "yes", "1" and null all yield false.
     */
    public boolean getSecondaryJob() {
        return Boolean.parseBoolean(this.secondaryJob);
    }

    public void setSecondaryJob(String secondaryJob) {
        this.secondaryJob = secondaryJob;
    }

    public String getSecondaryWorkflowId() {
        return secondaryWorkflowId;
    }

    public void setSecondaryWorkflowId(String secondaryWorkflowId) {
        this.secondaryWorkflowId = secondaryWorkflowId;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public String getAddress4() {
        return address4;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setSecondaryAddress(SecondaryAddress secondaryAddress) {
        this.secondaryAddress = secondaryAddress;
    }

    public String getJobEmailAddress() {
        return jobEmailAddress;
    }

    public void setJobEmailAddress(String jobEmailAddress) {
        this.jobEmailAddress = jobEmailAddress;
    }

    public ArrayList<Photo> getPreJobPhotos() {
        return preJobPhotos;
    }

    public void setPostJobPhotos(ArrayList<Photo> postJobPhotos) {
        this.postJobPhotos = postJobPhotos;
    }

    public void setPreJobPhotos(ArrayList<Photo> preJobPhotos) {
        this.preJobPhotos = preJobPhotos;
    }

    public ArrayList<Photo> getPostJobPhotos() {
        return postJobPhotos;
    }

    public String getRouteCode() {
        return routeCode;
    }

    public String getCustomerCompanyName() {
        return customerCompanyName;
    }

    public BonusShift getBonusShift() {
        return bonusShift;
    }

    public void setBonusShift(BonusShift bonusShift) {
        this.bonusShift = bonusShift;
    }

    public ArrayList<SecondaryAddress> getJobMultipleAddresses() {
        // Sorts the stored list in place on every call and returns the list itself, so callers see
        // and share the sorted order. Orders are compared as integers, so "10" and "2" come out as
        // 2 then 10 rather than in text order; a null or non-numeric order makes parseInt throw
        // NumberFormatException.
        Collections.sort(jobAddresses, new Comparator<SecondaryAddress>() {
            @Override
            public int compare(SecondaryAddress secondaryAddress, SecondaryAddress otherAddress) {
                return Integer.valueOf(Integer.parseInt(secondaryAddress.getOrder())).compareTo(Integer.parseInt(otherAddress.getOrder()));
            }
        });

        return jobAddresses;
    }

    public ArrayList<PlannedVehicles> getPlannedVehicles() {
        return plannedVehicles;
    }

    public void setPlannedVehicles(ArrayList<PlannedVehicles> plannedVehicles) {
        this.plannedVehicles = plannedVehicles;
    }

    public SecondaryAddress getSecondaryAddress() {
        return secondaryAddress;
    }

    public String getProduct() {
        // An empty product is replaced by null in the field itself, so every later read returns
        // null; a blank made only of spaces is kept as is.
        if (product != null && product.equals("")) {
            product = null;
        }
        return product;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public ArrayList<Projects> getProjects() {
        return projects;
    }

    public void setProjects(ArrayList<Projects> projects) {
        this.projects = projects;
    }

    public ArrayList<PreJobCheck> getPreJobChecks() {
        return preJobChecks;
    }

    public ArrayList<PostJobCheck> getPostJobChecks() {
        return postJobChecks;
    }

    public String getSpecialInstructions() {
        // Same normalisation as getProduct: an exact empty string becomes a stored null, so
        // callers only need a null check.
        if (specialInstructions != null && specialInstructions.equals("")) {
            specialInstructions = null;
        }
        return specialInstructions;
    }

    public Boolean getFailedCustomerNotPresent() {
        return failedCustomerNotPresent;
    }

    public void setFailedCustomerNotPresent(Boolean failedCustomerNotPresent) {
        this.failedCustomerNotPresent = failedCustomerNotPresent;
    }

    public ArrayList<GasSafeInspection> getGasSafeInspections() {
        return gasSafeInspections;
    }

    public void setGasSafeInspections(ArrayList<GasSafeInspection> gasSafeInspections) {
        this.gasSafeInspections = gasSafeInspections;
    }

    public ArrayList<What3Words> getWhat3Words() {
        return what3Words;
    }

    public void setWhat3Words(ArrayList<What3Words> what3Words) {
        this.what3Words = what3Words;
    }

    public Date getTimeslotFormatted() {
        // Parses the timeslot with a pattern that has no time-zone token; getTimeslotAsDate
        // handles timeslots that carry a zone name such as UTC or BST.
        return DateUtils.getCreatedAtDateWithFormat(timeslot, "EEE MMM dd HH:mm:ss yyyy");
    }

    public GasSafeInspection getGasSafeInspection() {
        // Creates the inspection lazily and adds it to the list, so later calls return the same
        // object and edits to it are kept with the job.
        if (gasSafeInspections.size() > 0) {
            return gasSafeInspections.get(0);
        } else {
            GasSafeInspection gasSafeInspection = new GasSafeInspection();
            gasSafeInspections.add(gasSafeInspection);
            return gasSafeInspection;
        }
    }

    public void setGasSafeInspection(GasSafeInspection gasSafeInspection) {
        // Replaces the whole list with a new one-element list, so any earlier inspections are
        // dropped; a null argument is stored as that single element.
        ArrayList<GasSafeInspection> gasSafeInspections = new ArrayList<>();
        gasSafeInspections.add(gasSafeInspection);
        this.gasSafeInspections = gasSafeInspections;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getPrettyTimeslotNoTimezone() {
        String timeslotPrint;
        try {
            // getDate() is split on single spaces and its first, third and second parts are joined
            // in that order with " - " added, so a date "a b c" becomes "a c b - ". A date with
            // fewer than three parts, or a null date, throws and falls to the catch.
            String[] fullDate = getDate().split(" ");
            timeslotPrint = fullDate[0] + " " + fullDate[2] + " " + fullDate[1] + " - ";

            // An empty or null time prints "Any Time"; otherwise only hours and minutes are kept,
            // so "09:30:00" prints as "09:30".
            if (getTime() == null || getTime().equals("")) {
                timeslotPrint += "Any Time";
            } else {
                String[] time = getTime().split(":");
                timeslotPrint += time[0] + ":" + time[1];
            }
            return timeslotPrint;
        } catch (Exception e) {
            // Fall back to the raw timeslot if the date or time cannot be split
            return getTimeslot();
        }
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setJobSelectedToFail(Boolean selectedToFail) {
        this.jobSelectedToFail = selectedToFail;
    }

    public void setPreJobChecks(ArrayList<PreJobCheck> preJobChecks) {
        this.preJobChecks = preJobChecks;
    }

    public void setPostJobChecks(ArrayList<PostJobCheck> postJobChecks) {
        this.postJobChecks = postJobChecks;
    }

    public Photo addPreJobPhoto(String image, String annotation, String latitude, String longitude) {
        // Matches on path, so a second add of the same image returns the photo already stored and
        // ignores the new annotation and coordinates.
        for (Photo photo : preJobPhotos) {
            if (photo.getPath().equals(image)) {
                return photo;
            }
        }
        // New photos are stamped with the current time in dd/MM/yy HH:mm:ss form when added.
        Photo photo = new Photo(image, annotation, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        photo.setLongitude(longitude);
        photo.setLatitude(latitude);
        preJobPhotos.add(photo);
        return photo;
    }

    public void annotatePreJobPhoto(String image, String annotation) {
        // Annotates only the first pre-job photo whose path matches; with no match it does
        // nothing.
        for (Photo photo : preJobPhotos) {
            if (photo.getPath().equals(image)) {
                photo.setAnnotation(annotation);
                break;
            }
        }
    }

    public void annotatePostJobPhoto(String image, String annotation) {
        // Works like annotatePreJobPhoto but on the post-job list, stopping at the first matching
        // path.
        for (Photo photo : postJobPhotos) {
            if (photo.getPath().equals(image)) {
                photo.setAnnotation(annotation);
                break;
            }
        }
    }

    public Photo addPostJobPhoto(String image, String annotation, String latitude, String longitude) {
        // Same duplicate rule as addPreJobPhoto: a path already in the post-job list returns that
        // photo unchanged.
        for (Photo photo : postJobPhotos) {
            if (photo.getPath().equals(image)) {
                return photo;
            }
        }
        Photo photo = new Photo(image, annotation, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        photo.setLatitude(latitude);
        photo.setLongitude(longitude);
        postJobPhotos.add(photo);
        return photo;
    }

    /**
     * Returns the attachment list inherited from BasicData as stored, not a copy.
     */
    public ArrayList<JobAttachment> getJobAttachments() {
        return jobAttachments;
    }

    public boolean isRepairJob() {
        // jobType must hold an integer string; a null or non-numeric value makes parseInt throw
        // NumberFormatException, and the same holds for isPodcJob and isGasSafeJob.
        return Integer.parseInt(jobType) == MMWCommon.TYPE_REPAIR;
    }

    public boolean isPodcJob() {
        return Integer.parseInt(jobType) == MMWCommon.TYPE_PODC;
    }

    public boolean isGasSafeJob() {
        return Integer.parseInt(jobType) == MMWCommon.TYPE_GAS_SAFE;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setRouteSteps(String routeSteps) {
        this.routeSteps = routeSteps;
    }

    /**
     * Reads the started flag inherited from BasicData; this class has no setter for it.
     */
    public boolean isHasStarted() {
        return this.hasStarted;
    }

    public String getJobType() {
        return jobType;
    }

    /**
     * Returns the inherited boxed lock flag directly, so callers must handle null if BasicData can
     * leave it unset.
     */
    public Boolean isPermanentlyLocked() {
        return permanentlyLocked;
    }

    @Override
    public String getFailedWorkflow() {
        // Only delegates to BasicData; the override gives the same result as the inherited method.
        return super.getFailedWorkflow();
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getTimeslot() {
        return timeslot;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getPriorityText() {
        return priorityText;
    }

    public String getPriorityColour() {
        return priorityColour;
    }

    public Date getTimeslotAsDate() {
        try {
            // UTC and BST are rewritten as explicit GMT offsets, BST becoming GMT+01:00, before
            // parsing with a zone-aware pattern. A parse failure returns null, and the timeslot
            // must be non-null because replace is called on it.
            return MMWFile.Common.getDateFromTimestamp(getTimeslot().replace("UTC", "GMT+00:00").replace("BST", "GMT+01:00"), "EEE MMM dd HH:mm:ss z yyyy");
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public ArrayList<JobExport> getJobExportsList() {
        return jobExportsList;
    }

    public SheetItem getSheetItem() {
        return sheetItem;
    }

    public void setSheetItem(SheetItem sheetItem) {
        this.sheetItem = sheetItem;
    }
}
