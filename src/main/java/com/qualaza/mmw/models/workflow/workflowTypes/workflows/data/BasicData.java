/*
 * Holds the full state of one job as it moves through a workflow: scalar attributes such as
 * status, dates, location and timer flags, plus lists and maps of items, assets, photos, videos,
 * signatures, checklists, sub-workflow navigation, damage sheets and editing attachments. The same
 * object is read and written three ways: by Gson through @Expose and @SerializedName, by Simple
 * XML through @Attribute and @ElementList, and as an Android Parcel through the Parcel
 * constructor, writeToParcel and CREATOR. Most lookups are linear scans that match on a uuid, file
 * path, serial, type or screen id. Several add methods check that key first, then skip the new
 * entry or replace the old one. Status changes made through setStatus can set permanentlyLocked,
 * and the Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.GoogleMap;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Task;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;

/**
 * Implements Parcelable by pairing the Parcel constructor with writeToParcel and exposing the
 * static CREATOR. This lets a whole job pass between Android components without going through JSON
 * or XML.
 */
public class BasicData implements Parcelable {
    @Expose
    @SerializedName("workflow_version")
    @Attribute(name = "workflow_version", required = false)
    public int workflowVersion;

    @Expose
    @SerializedName("target_date")
    @Attribute(name = "target_date", required = false)
    private String targetDate;

    @Expose
    @SerializedName("target_time")
    @Attribute(name = "target_time", required = false)
    private String targetTime;

    @Expose
    @SerializedName("failed")
    @Attribute(name = "failed", required = false)
    public boolean isFailed;

    /**
     * Has no XML annotation, so Simple XML ignores it. Gson stores it under the key hasStarted,
     * and it reaches other components only through the Parcel methods.
     */
    @Expose
    protected boolean hasStarted = false;
    @Expose
    @SerializedName("has_project_items")
    @Attribute(name = "has_project_items", required = false)
    protected boolean hasProjectItems = false;
    @Expose
    @SerializedName("failed_workflow")
    @Attribute(name = "failed_workflow", required = false)
    private String failedWorkflow;

    @Expose
    @SerializedName("fail_job")
    @Attribute(name = "fail_job", required = false)
    private FailWorkflow failJob;

    @Expose
    @SerializedName("created_at")
    @Attribute(name = "created_at", required = false)
    private String createdAt;

    @Expose
    @SerializedName("fault")
    @Attribute(name = "fault", required = false)
    private String fault;

    @Expose
    @SerializedName("external_id")
    @Attribute(name = "external_id", required = false)
    private String externalId;

    @Expose
    @SerializedName("notes")
    @Attribute(name = "notes", required = false)
    private String notes;

    /**
     * Unlike most attributes here, repair_code, repair_description and status omit required =
     * false. Simple XML therefore treats them as mandatory, and reading an element that lacks any
     * of them fails.
     */
    @Expose
    @SerializedName("repair_code")
    @Attribute(name = "repair_code")
    private String repairCode;

    @Expose
    @SerializedName("repair_description")
    @Attribute(name = "repair_description")
    private String repairDescription;

    @Expose
    @SerializedName("status")
    @Attribute(name = "status")
    private String status;

    @Expose
    @SerializedName("job_date")
    @Attribute(name = "job_date", required = false)
    private String date;

    @Expose
    @SerializedName("job_time")
    @Attribute(name = "job_time", required = false)
    private String time;

    @Expose
    @SerializedName("lat")
    @Attribute(name = "lat", required = false)
    private String lat;

    @Expose
    @SerializedName("lng")
    @Attribute(name = "lng", required = false)
    private String lng;

    /**
     * A boxed Boolean, so the Parcel methods carry it with writeValue and readValue and it can
     * come back null.
     */
    @Expose
    private Boolean partialFailedStatus = false;
    @Expose
    private int itemPricingTotal;
    @Expose
    @SerializedName("signee")
    @Deprecated
    @Attribute(name = "signee", required = false)
    private String signee;

    @Expose
    protected boolean isOnHold;

    @Expose
    @SerializedName("export")
    @Attribute(name = "export", required = false)
    private String export;

    /**
     * Boxed like partialFailedStatus, and parcelled last of all with writeValue.
     */
    @Expose
    private Boolean isComplete = false;

    @Expose
    @SerializedName("time_left")
    @Attribute(name = "time_left", required = false)
    private long timeLeft;

    /**
     * Status of the job duration timer
     */
    @Expose
    private String timerStatus;

    /**
     * Passed state of the timer status; true by default
     */
    @Expose
    private boolean passedTimerStatus = true;

    // Activity logs
    @Expose
    @SerializedName("activity_logs")
    @ElementList(entry = "activity_log", name = "activity_logs", required = false)
    private ArrayList<ActivityLog> activityLogs = new ArrayList<>();

    // Google map entries, one per screen
    @Expose
    @SerializedName("google_maps")
    @ElementList(entry = "google_map", name = "google_maps", required = false)
    private ArrayList<GoogleMap> googleMaps = new ArrayList<>();

    /**
     * Entries are identified by Item uuid in deleteItem, updateItem and getItem.
     */
    @Expose
    @SerializedName("items")
    @ElementList(entry = "item", name = "items", required = false)
    private ArrayList<Item> jobItems = new ArrayList<>();

    /**
     * Entries are identified by ProjectItem item uuid in updateProjectItem and getProjectItem.
     */
    @Expose
    @SerializedName("project_items")
    @ElementList(entry = "project_item", name = "project_items", required = false)
    private ArrayList<ProjectItem> projectItems = new ArrayList<>();

    @Expose
    @SerializedName("parts")
    @ElementList(entry = "part", name = "parts", required = false)
    private ArrayList<Part> jobParts = new ArrayList<>();

    @Expose
    @SerializedName("score_bands")
    @ElementList(entry = "score_band", name = "score_bands", required = false)
    private ArrayList<ScoringBand> scoringBands = new ArrayList<>();

    @Expose
    @SerializedName("damage_sheets")
    @ElementList(entry = "damage_sheet", name = "damage_sheets", required = false)
    protected ArrayList<DamageSheet> damageSheetsList = new ArrayList<>();

    /**
     * Searched by serial number in findAsset and updateAsset, and by id in getAsset.
     */
    @Expose
    @SerializedName("assets")
    @ElementList(entry = "asset", name = "assets", required = false)
    private ArrayList<Asset> jobAssets = new ArrayList<>();

    @Expose
    @SerializedName("attachments")
    @ElementList(entry = "attachment", name = "attachments", required = false)
    protected ArrayList<JobAttachment> jobAttachments = new ArrayList<>();

    /**
     * The add methods keep file paths unique in this list, since each one returns early when the
     * path is already present.
     */
    @Expose
    @SerializedName("photos")
    @ElementList(entry = "photo", name = "photos", required = false)
    private ArrayList<Photo> jobPhotos = new ArrayList<>();

    @Expose
    @SerializedName("videos")
    @ElementList(entry = "video", name = "videos", required = false)
    private ArrayList<Video> jobVideos = new ArrayList<>();

    /**
     * The entry element name is the same as the list element name, edited_photos. Entries are
     * identified by photo name.
     */
    @Expose
    @SerializedName("edited_photos")
    @ElementList(entry = "edited_photos", name = "edited_photos", required = false)
    private ArrayList<EditedPhoto> editedJobPhotos = new ArrayList<>();

    @Expose
    @ElementList(entry = "signature", name = "signatures", required = false)
    private ArrayList<Signature> signatures = new ArrayList<>();

    /**
     * Has no XML annotation, so it travels only through JSON and Parcel. getChecklist uses exact
     * keys, while containsChecklist matches any key that contains the given text.
     */
    @Expose
    @SerializedName("checklists")
    private HashMap<String, Checklist> checkLists = new HashMap<>();

    @Expose
    @SerializedName("dynamic_lists")
    private HashMap<String, DynamicList> dynamicLists = new HashMap<>();

    /**
     * Values are typed as Object, and the map is parcelled with writeSerializable. Every stored
     * value must therefore be Serializable, or writeToParcel fails at runtime.
     */
    @Expose
    private HashMap<String, Object> values = new HashMap<>();

    @Expose
    @ElementList(entry = "subworkflowOption", name = "subworkflowOptions", required = false)
    protected ArrayList<SubworkflowOptions> subworkflowOptions = new ArrayList<>();

    @Expose
    @SerializedName("secondary_users")
    @ElementList(entry = "secondary_user", name = "secondary_users", required = false)
    private ArrayList<SecondaryUser> secondaryUsers = new ArrayList<>();

    @Expose
    @SerializedName("job_exports")
    @ElementList(entry = "job_exports", name = "job_exports", required = false)
    protected ArrayList<JobExport> jobExportsList = new ArrayList<>();

    @Expose
    @SerializedName("form_exports")
    @ElementList(entry = "form_exports", name = "form_exports", required = false)
    protected ArrayList<FormExport> formExportsList = new ArrayList<>();

    /**
     * A LinkedHashMap, so iteration follows the order in which keys were first added. Re-putting
     * an existing key does not move it.
     */
    @Expose
    @SerializedName("sub_workflows_navigation")
    private LinkedHashMap<String, SubWorkflowNav> subWorkflowNav = new LinkedHashMap<>();

    /**
     * Completed sub-workflows are only appended, and each lookup below returns the first entry
     * that matches.
     */
    @Expose
    @SerializedName("sub_workflows_completed")
    @ElementList(entry = "sub_workflows", name = "sub_workflows_completed", required = false)
    private ArrayList<SubWorkflowNav> subWorkflowCompletion = new ArrayList<>();

    @Expose
    @SerializedName("custom_fields")
    @ElementList(entry = "custom_fields", name = "custom_fields", required = false)
    private ArrayList<JobCustomFields> jobCustomFields = new ArrayList<>();

    @Expose
    private ArrayList<Task> tasks = new ArrayList<>();

    /**
     * Only setStatus and the Parcel constructor assign this within the class, and setStatus only
     * ever sets it to true.
     */
    @Expose
    protected Boolean permanentlyLocked = false;
    @Expose
    private boolean durationTimerStarted = false;
    /**
     * Defaults to true, so a job built without this attribute counts as having its export
     * downloaded.
     */
    @Expose
    @SerializedName("export_downloaded")
    @Attribute(name = "export_downloaded", required = false)
    private boolean exportDownloaded = true;

    /**
     * Keyed by attachment filename through addEditingAttachment, which keeps one entry per
     * filename.
     */
    @Expose
    protected LinkedHashMap<String, EditingAttachment> editingAttachments = new LinkedHashMap<>();

    /**
     * Has no XML annotation; it is parcelled as a plain string list.
     */
    @Expose
    @SerializedName("vehicles")
    private ArrayList<String> vehiclesList = new ArrayList<>();

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public boolean isDurationTimerStarted() {
        return durationTimerStarted;
    }

    public void setDurationTimerStarted(boolean durationTimerStarted) {
        this.durationTimerStarted = durationTimerStarted;
    }

    public String getTimerStatus() {
        return timerStatus;
    }

    public void setTimerStatus(String timerStatus) {
        this.timerStatus = timerStatus;
    }

    public boolean isPassedTimerStatus() {
        return passedTimerStatus;
    }

    public void setPassedTimerStatus(boolean passedTimerStatus) {
        this.passedTimerStatus = passedTimerStatus;
    }

    /**
     * Parses the raw job_date string with the same pattern that java.util.Date.toString produces.
     * What comes back for a null or unparseable date depends on DateUtils.
     */
    public Date getDateFormatted() {
        return DateUtils.getCreatedAtDateWithFormat(date, "EEE MMM dd HH:mm:ss z yyyy");
    }

    /**
     * Leaves every field at its declared initialiser, so all collections start empty rather than
     * null.
     */
    public BasicData() {
    }

    public ArrayList<JobCustomFields> getCustomFields() {
        return jobCustomFields;
    }

    public void setCustomFields(ArrayList<JobCustomFields> jobCustomFields) {
        this.jobCustomFields = jobCustomFields;
    }

    /**
     * Scans the whole list without breaking, so when several fields share a key the last one wins.
     * With no match it returns a new empty JobCustomFields rather than null.
     */
    public JobCustomFields getCustomField(String key) {
        JobCustomFields field = new JobCustomFields();
        for (JobCustomFields item : jobCustomFields) {
            if (item.getValueKey().equals(key)) {
                field = item;
            }
        }
        return field;
    }

    /**
     * Collects every field whose value key matches, in list order. It returns an empty list when
     * there is none.
     */
    public ArrayList<JobCustomFields> getCustomFieldList(String key) {
        ArrayList<JobCustomFields> fields = new ArrayList<>();
        for (JobCustomFields item : jobCustomFields) {
            if (item.getValueKey().equals(key)) {
                fields.add(item);
            }
        }
        return fields;
    }

    /**
     * The outer loop only checks that at least one field has the key, then joins all matches once
     * and stops. For values "A" and "B" under one key the result is A, the line separator, then B.
     * An empty value leaves the result empty, so with "" then "B" the result is just "B".
     */
    public String getJobCustomFieldListString(String key) {
        String retValue = "";
        for (JobCustomFields item : jobCustomFields) {
            if (item.getValueKey().equals(key)) {
                for (JobCustomFields field : getCustomFieldList(key)) {
                    if (retValue.equals("")) {
                        retValue = field.getValue();
                    } else {
                        retValue += System.getProperty("line.separator") + field.getValue();
                    }
                }
                break;
            }
        }
        return retValue;
    }

    public Boolean getComplete() {
        return this.isComplete;
    }

    public void setComplete(Boolean canComplete) {
        this.isComplete = canComplete;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getTargetDate() {
        return targetDate;
    }

    /**
     * used to get the target date into a format that can be sorted by date from earliest to latest
     *
     * @return parsed date
     */
    public Date getTargetDateToSort() {
        // Falls back to a fixed date string written in the same pattern, so a job with no target
        // date still yields a constant, parseable sort key instead of a null input.
        String sortDate = targetDate;
        if (sortDate == null) {
            sortDate = "Fri Nov 23 00:00:00 UTC 2098";
        }

        return DateUtils.getCreatedAtDateWithFormat(sortDate, "EEE MMM dd HH:mm:ss z yyyy");
    }

    public void setTargetDate(String targetDate) {
        this.targetDate = targetDate;
    }

    public String getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(String targetTime) {
        this.targetTime = targetTime;
    }

    public void setSubWorkflowOptions(ArrayList<SubworkflowOptions> subworkflowOptions) {
        this.subworkflowOptions = subworkflowOptions;
    }

    public ArrayList<SubworkflowOptions> getSubWorkflowOptions() {
        return subworkflowOptions;
    }

    public ArrayList<Asset> getAssets() {
        return jobAssets;
    }

    public void setAssets(ArrayList<Asset> jobAssets) {
        this.jobAssets = jobAssets;
    }

    /**
     * Compares lower-cased serials, so "ab12" matches an asset stored as "AB12". It returns the
     * first match, or null.
     */
    public Asset findAsset(String serial) {
        for (Asset item : jobAssets) {
            if (item.getSerialNumber().toLowerCase().equals(serial.toLowerCase())) {
                return item;
            }
        }
        return null;
    }

    public ArrayList<ProjectItem> getProjectItems() {
        return projectItems;
    }

    public void setProjectItems(ArrayList<ProjectItem> projectItems) {
        this.projectItems = projectItems;
    }

    public ArrayList<Item> getItems() {
        return jobItems;
    }

    /**
     * Matches by uuid, so the argument need not be the same instance. The break after remove is
     * required, because continuing a for-each over an ArrayList after a structural change throws
     * ConcurrentModificationException.
     */
    public void deleteItem(Item item) {
        for (Item i : jobItems) {
            if (i.getUuid().equals(item.getUuid())) {
                jobItems.remove(i);
                break;
            }
        }
    }

    /**
     * Replaces the entry in place, so its position in the list is kept. When no uuid matches it
     * returns false and leaves the list unchanged, and adding a new item is left to addItem.
     */
    public Boolean updateItem(Item item) {
        Boolean orgItem = false;
        for (int i = 0; i < jobItems.size(); i++) {
            if (jobItems.get(i).getUuid().equals(item.getUuid())) {
                jobItems.set(i, item);
                orgItem = true;
                break;
            }
        }
        return orgItem;
    }

    /**
     * Matches serials exactly, unlike findAsset's case-insensitive comparison. It returns true
     * only when an entry was replaced.
     */
    public Boolean updateAsset(Asset item) {
        Boolean orgItem = false;
        for (int i = 0; i < jobAssets.size(); i++) {
            if (jobAssets.get(i).getSerialNumber().equals(item.getSerialNumber())) {
                jobAssets.set(i, item);
                orgItem = true;
                break;
            }
        }
        return orgItem;
    }

    /**
     * Same replace-in-place rule as updateItem, keyed on the project item uuid.
     */
    public Boolean updateProjectItem(ProjectItem item) {
        Boolean orgItem = false;
        for (int i = 0; i < projectItems.size(); i++) {
            if (projectItems.get(i).getItemUuid().equals(item.getItemUuid())) {
                projectItems.set(i, item);
                orgItem = true;
                break;
            }
        }
        return orgItem;
    }

    public ProjectItem getProjectItem(String uuid) {

        for (ProjectItem item : projectItems) {

            if (item.getItemUuid().equals(uuid)) {

                return item;

            }

        }

        return null;

    }

    /**
     * Returns the first item with the given uuid, or null.
     */
    public Item getItem(String uuid) {
        for (Item item : jobItems) {
            if (item.getUuid().equals(uuid)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Looks assets up by id rather than by serial. It returns the first match, or null.
     */
    public Asset getAsset(String id) {
        for (Asset ass : jobAssets) {
            if (ass.getId().equals(id)) {
                return ass;
            }
        }
        return null;
    }

    public ArrayList<ActivityLog> getActivityLogs() {
        return activityLogs;
    }

    /**
     * Appends without any duplicate check, so repeated calls log the same entry again.
     */
    public void addActivityLogs(ActivityLog activityLog) {
        activityLogs.add(activityLog);
    }

    public void setItems(ArrayList<Item> jobItems) {
        this.jobItems = jobItems;
    }

    public void setParts(ArrayList<Part> jobParts) {
        this.jobParts = jobParts;
    }

    public ArrayList<Part> getParts() {
        return jobParts;
    }

    /**
     * Appends without checking for an existing uuid. If a uuid is added twice, getItem and
     * updateItem only ever reach the first copy.
     */
    public void addItem(Item item) {
        jobItems.add(item);
    }

    public ArrayList<JobAttachment> getAttachments() {
        return jobAttachments;
    }

    public void setJobAttachments(ArrayList<JobAttachment> jobAttachments) {
        this.jobAttachments = jobAttachments;
    }

    /**
     * Builds a new list from the map's values, so changes to the list do not touch the map. The
     * order follows HashMap iteration, not insertion.
     */
    public ArrayList<Checklist> getCheckListArray() {
        ArrayList<Checklist> c = new ArrayList<>();
        c.addAll(checkLists.values());
        return c;
    }

    public HashMap<String, Checklist> getCheckLists() {
        return checkLists;
    }

    public void setCheckLists(HashMap<String, Checklist> checkLists) {
        this.checkLists = checkLists;
    }

    /**
     * Putting an existing key replaces the previous checklist stored under it.
     */
    public void setCheckList(String key, Checklist checklist) {
        checkLists.put(key, checklist);
    }

    public ArrayList<DynamicList> getDynamicListArray() {
        ArrayList<DynamicList> c = new ArrayList<>();
        c.addAll(dynamicLists.values());
        return c;
    }

    /**
     * Returns true when any key contains the name as a substring; for example, a key "list_abc"
     * matches the name "abc". A null name returns false before the loop runs.
     */
    public boolean containsDynamiclist(String name) {
        boolean exists = false;
        if (name == null)
            return false;

        for (Map.Entry<String, DynamicList> entry : dynamicLists.entrySet()) {
            if (entry.getKey().contains(name)) {
                if (!exists)
                    exists = true;
            }
        }
        return exists;
    }

    /**
     * Guards against the map having been set to null. It returns null both in that case and when
     * the key is absent.
     */
    public DynamicList getDynamicList(String key) {
        if (dynamicLists != null) {
            if (dynamicLists.containsKey(key)) {
                return dynamicLists.get(key);
            }
        }

        return null;
    }

    public void setDynamicList(String key, DynamicList dynamicList) {
        dynamicLists.put(key, dynamicList);
    }

    public HashMap<String, DynamicList> getDynamicLists() {
        return dynamicLists;
    }

    public Checklist getChecklist(String key) {
        if (checkLists.containsKey(key)) {
            return checkLists.get(key);
        }
        return null;
    }

    /**
     * Uses the same substring rule as containsDynamiclist, applied to checklist keys.
     */
    public boolean containsChecklist(String name) {
        boolean exists = false;
        if (name == null)
            return false;

        for (Map.Entry<String, Checklist> entry : checkLists.entrySet()) {
            if (entry.getKey().contains(name)) {
                if (!exists)
                    exists = true;
            }
        }
        return exists;
    }

    public ArrayList<Signature> getSignatures() {
        return signatures;
    }

    public String getSignee() {
        return signee;
    }

    public void setSignee(String signee) {
        this.signee = signee;
    }

    /**
     * Skips signatures that have no name, and returns the first one whose name equals the
     * argument, or null.
     */
    public Signature getSignatureByName(String name) {
        for (Signature signature : signatures) {
            if (signature.getName() != null) {
                if (signature.getName().equals(name)) {
                    return signature;
                }
            }
        }

        return null;
    }

    /**
     * Removal depends on Signature.equals; with the default identity equality, only the same
     * instance is removed.
     */
    public void removeSignature(Signature signature) {
        if (signatures.contains(signature)) {
            signatures.remove(signature);
        }
    }

    public void setSignatures(ArrayList<Signature> signatures) {
        this.signatures = signatures;
    }

    /**
     * Counts photos whose uuid equals the argument. Photos with a null uuid are skipped, so
     * passing null counts 0.
     */
    public Integer countPhotos(String uuidValue) {
        Integer total = 0;
        for (Photo photo : jobPhotos) {
            if (photo.getUuid() != null) {
                if (photo.getUuid().equals(uuidValue)) {
                    total++;
                }
            }
        }

        return total;
    }

    public Integer countVideos(String uuidValue) {
        Integer total = 0;
        for (Video video : jobVideos) {
            if (video.getUuid() != null) {
                if (video.getUuid().equals(uuidValue)) {
                    total++;
                }
            }
        }

        return total;
    }

    public void setPhotos(ArrayList<Photo> jobPhotos) {
        this.jobPhotos = jobPhotos;
    }

    public void setVideos(ArrayList<Video> jobVideos) {
        this.jobVideos = jobVideos;
    }

    /**
     * Counts photos by exact type. Unlike countPhotos, it does not skip a null type.
     */
    public int photoTypeSize(String type) {
        int total = 0;
        for (Photo photo : jobPhotos) {
            if (photo.getType().equals(type)) {
                total += 1;
            }
        }
        return total;
    }

    public int videoTypeSize(String type) {
        int total = 0;
        for (Video video : jobVideos) {
            if (video.getType().equals(type)) {
                total += 1;
            }
        }
        return total;
    }

    /**
     * Returns a new list of the photos linked to the uuid, in the order they were added.
     */
    public List<Photo> getPhotosList(String uuidValue) {
        List<Photo> photos = new ArrayList<>();
        for (Photo photo : jobPhotos) {
            if (photo.getUuid() != null) {
                if (photo.getUuid().equals(uuidValue)) {
                    photos.add(photo);
                }
            }
        }
        return photos;
    }

    public List<Video> getVideosList(String uuidValue) {
        List<Video> videos = new ArrayList<>();
        for (Video video : jobVideos) {
            if (video.getUuid() != null) {
                if (video.getUuid().equals(uuidValue)) {
                    videos.add(video);
                }
            }
        }
        return videos;
    }

    public ArrayList<Photo> getPhotos() {
        return jobPhotos;
    }

    public ArrayList<Video> getVideos() {
        return jobVideos;
    }

    /**
     * Delegates with a null uuid, so the new photo is not tied to any question uuid.
     */
    public Photo addFailurePhoto(String photoPath, String annotation, String lat, String lng, String subworkflowUuid) {
        return addFailurePhoto(photoPath, annotation, null, lat, lng, subworkflowUuid);
    }

    public Video addFailureVideo(String videoPath, String annotation, String lat, String lng, String subworkflowUuid) {
        return addFailureVideo(videoPath, annotation, null, lat, lng, subworkflowUuid);
    }

    /**
     * Delegates with a null uuid to the six-argument addPhoto.
     */
    public String addPhoto(String photoPath, String type, String lat, String lng, String subworkflowUuid) {
        return addPhoto(photoPath, type, null, lat, lng, subworkflowUuid);
    }

    /**
     * Deduplicates on file path. It returns the incoming photo's path whether or not it was added,
     * so callers cannot tell from the result which case happened.
     */
    public String addPhoto(Photo photo) {
        for (Photo p : jobPhotos) {
            if (p.getPath().equals(photo.getPath())) {
                return photo.getPath();
            }
        }
        jobPhotos.add(photo);

        return photo.getPath();
    }

    /**
     * Same path-based deduplication as addPhoto(Photo), applied to videos.
     */
    public String addVideo(Video video) {
        for (Video v : jobVideos) {
            if (v.getPath().equals(video.getPath())) {
                return video.getPath();
            }
        }
        jobVideos.add(video);

        return video.getPath();
    }

    /**
     * An existing photo with the same path is returned unchanged, and its annotation and location
     * are not updated. A new photo is stamped with the current time in dd/MM/yy HH:mm:ss form. The
     * annotation goes into the same constructor slot that addPhoto fills with the type.
     */
    public Photo addFailurePhoto(String photoPath, String annotation, String uuid, String lat, String lng, String subworkflowUuid) {
        for (Photo photo : jobPhotos) {
            if (photo.getPath().equals(photoPath)) {
                return photo;
            }
        }
        Photo photo = new Photo(photoPath, annotation, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        photo.setUuid(uuid);
        photo.setLatitude(lat);
        photo.setLongitude(lng);
        photo.setSubworkflowUUid(subworkflowUuid);
        jobPhotos.add(photo);
        return photo;
    }

    /**
     * Mirrors addFailurePhoto for videos: it returns an existing match by path, otherwise it
     * creates, stamps and appends a new video.
     */
    public Video addFailureVideo(String videoPath, String annotation, String uuid, String lat, String lng, String subworkflowUuid) {
        for (Video video : jobVideos) {
            if (video.getPath().equals(videoPath)) {
                return video;
            }
        }
        Video video = new Video(videoPath, annotation, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        video.setUuid(uuid);
        video.setLatitude(lat);
        video.setLongitude(lng);
        video.setSubworkflowUUid(subworkflowUuid);
        jobVideos.add(video);
        return video;
    }

    /**
     * Returns the path in both branches, so the result is the same whether the photo was new or
     * already present.
     */
    public String addPhoto(String photoPath, String type, String uuid, String lat, String lng, String subworkflowUuid) {
        for (Photo photo : jobPhotos) {
            if (photo.getPath().equals(photoPath)) {
                return photo.getPath();
            }
        }
        Photo photo = new Photo(photoPath, type, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        photo.setUuid(uuid);
        photo.setLatitude(lat);
        photo.setLongitude(lng);
        photo.setSubworkflowUUid(subworkflowUuid);
        jobPhotos.add(photo);
        return photo.getPath();
    }

    /**
     * Like the six-argument addPhoto, but it also sets the annotation separately from the type
     * passed to the constructor.
     */
    public String addPhoto(String photoPath, String type, String uuid, String annotation, String lat, String lng, String subworkflowUuid) {
        for (Photo photo : jobPhotos) {
            if (photo.getPath().equals(photoPath)) {
                return photo.getPath();
            }
        }
        Photo photo = new Photo(photoPath, type, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        photo.setUuid(uuid);
        photo.setAnnotation(annotation);
        photo.setLatitude(lat);
        photo.setLongitude(lng);
        photo.setSubworkflowUUid(subworkflowUuid);
        jobPhotos.add(photo);
        return photo.getPath();
    }

    /**
     * Video counterpart of the seven-argument addPhoto, with the same path-based deduplication.
     */
    public String addVideo(String videoPath, String type, String uuid, String annotation, String lat, String lng, String subworkflowUuid) {
        for (Video video : jobVideos) {
            if (video.getPath().equals(videoPath)) {
                return video.getPath();
            }
        }
        Video video = new Video(videoPath, type, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        video.setUuid(uuid);
        video.setAnnotation(annotation);
        video.setLatitude(lat);
        video.setLongitude(lng);
        video.setSubworkflowUUid(subworkflowUuid);
        jobVideos.add(video);
        return video.getPath();
    }

    public boolean hasPhotos() {
        return !jobPhotos.isEmpty();
    }

    public boolean hasVideos() {
        return !jobVideos.isEmpty();
    }

    /**
     * Tags only the first photo with that path. If no path matches, it does nothing.
     */
    public void addScreenIdPhoto(String photoPath, String screenId) {
        for (Photo photo : jobPhotos) {
            if (photo.getPath().equals(photoPath)) {
                photo.setScreenId(screenId);
                break;
            }
        }
    }

    public void addScreenIdVideo(String videoPath, String screenId) {
        for (Video video : jobVideos) {
            if (video.getPath().equals(videoPath)) {
                video.setScreenId(screenId);
                break;
            }
        }
    }

    /**
     * Passes the literal "job_fail" as the annotation and an empty string as the subworkflow uuid,
     * with no question uuid.
     */
    public Photo addFailurePhoto(String photoPath, String lat, String lng) {
        return addFailurePhoto(photoPath, "job_fail", lat, lng, "");
    }

    public Video addFailureVideo(String videoPath, String lat, String lng) {
        return addFailureVideo(videoPath, "job_fail", lat, lng, "");
    }

    public String getFailedWorkflow() {
        return failedWorkflow;
    }

    public FailWorkflow getFailJob() {
        return failJob;
    }

    public void setFailJob(FailWorkflow failJob) {
        this.failJob = failJob;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void removeValue(String key) {
        values.remove(key);
    }

    public void setValues(HashMap<String, Object> values) {
        this.values = values;
    }

    public HashMap<String, Object> getValues() {
        return values;
    }

    public String getRepairCode() {
        return repairCode;
    }

    public void setRepairCode(String repairCode) {
        this.repairCode = repairCode;
    }

    public String getRepairDescription() {
        return repairDescription;
    }

    public void setRepairDescription(String repairDescription) {
        this.repairDescription = repairDescription;
    }

    /**
     * Turns an empty fault into null and stores that back in the field, so after the first call
     * the field itself is null. Callers only need to test for null.
     */
    public String getTask() {

        if (fault != null && fault.equals("")) {
            fault = null;
        }

        return fault;
    }

    public ArrayList<SecondaryUser> getSecondaryUsers() {
        return secondaryUsers;
    }

    public void setSecondaryUsers(ArrayList<SecondaryUser> secondaryUsers) {
        this.secondaryUsers = secondaryUsers;
    }

    /**
     * Returns an empty string instead of null, so callers can call string methods on the result
     * directly.
     */
    public String getStatus() {
        return status == null ? "" : status;
    }

    /**
     * The lock is set only when a status already exists and the new one is neither NEW nor
     * JOB_VIEWED. For example, NEW to STARTED locks, while a first set from null to STARTED does
     * not.
     */
    public void setStatus(String status) {
        if (this.status != null) {
            if (!status.equals("NEW") && !status.equals("JOB_VIEWED") && !permanentlyLocked) {
                permanentlyLocked = true;
            }
        }

        // a status past NEW is not set back to JOB_VIEWED
        if (this.status == null || this.status.equals("NEW") || !status.equals("JOB_VIEWED")) {
            // For example, a current STARTED with an incoming JOB_VIEWED keeps STARTED, while NEW
            // to JOB_VIEWED is accepted.
            this.status = status;
        }
    }

    /**
     * Writes the status directly and bypasses setStatus, so it neither sets permanentlyLocked nor
     * blocks a return to JOB_VIEWED.
     */
    public void updateOnHoldStatus(String preHoldStatus) {
        this.status = preHoldStatus;
    }

    public boolean isOnHold() {
        return isOnHold;
    }

    public void setOnHold(boolean onHold) {
        isOnHold = onHold;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLng() {
        return lng;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    /**
     * Parses only after hasUserGeneratedLocation has confirmed that both coordinates parse, so
     * this never throws; otherwise it returns null.
     */
    public Double getExtractedLat() {

        return hasUserGeneratedLocation() ? Double.valueOf(getLat()) : null;

    }

    /**
     * Same guard as getExtractedLat, applied to the longitude.
     */
    public Double getExtractedLng() {

        return hasUserGeneratedLocation() ? Double.valueOf(getLng()) : null;

    }

    /**
     * Requires both strings to be non-null, non-empty and parseable as Double. For example, "51.5"
     * and "-0.12" give true, while "" or "abc" give false, because the NumberFormatException is
     * caught.
     */
    public boolean hasUserGeneratedLocation() {

        Boolean hasUserGeneratedLocation = false;

        if (getLng() != null && getLat() != null && !getLat().equals("") && !getLng().equals("")) {

            try {

                Double latitude = Double.valueOf(getLat());
                Double longitude = Double.valueOf(getLng());

                if (latitude != null && longitude != null) {

                    hasUserGeneratedLocation = true;

                }

            } catch (Exception e) {

                hasUserGeneratedLocation = false;

            }

        }

        return hasUserGeneratedLocation;

    }

    /**
     * Returns a boxed Boolean built from the primitive field, so it is never null.
     */
    public Boolean hasStarted() {
        return hasStarted;
    }

    public void setHasStarted(boolean hasStarted) {
        this.hasStarted = hasStarted;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isHasProjectItems() {
        return hasProjectItems;
    }

    public void setHasProjectItems(boolean hasProjectItems) {
        this.hasProjectItems = hasProjectItems;
    }

    /**
     * Appends without deduplication, so the lookups below return the earliest matching completion.
     */
    public void addSubWorkflowCompletion(SubWorkflowNav subWorkflowNav) {
        subWorkflowCompletion.add(subWorkflowNav);
    }

    public LinkedHashMap<String, SubWorkflowNav> getSubWorkflowNav() {
        return subWorkflowNav;
    }

    public ArrayList<SubWorkflowNav> getSubWorkflowCompletion() {
        return subWorkflowCompletion;
    }

    /**
     * Compares workflow keys exactly. It returns the first match, or null.
     */
    public SubWorkflowNav getCompletedSubWorkflowNav(String name) {

        for (SubWorkflowNav subWorkflow : subWorkflowCompletion) {

            if (subWorkflow.getWorkflowKey().equals(name)) {

                return subWorkflow;

            }

        }

        return null;

    }

    public SubWorkflowNav getCompletedSubWorkflowNavUUID(String uuid) {

        for (SubWorkflowNav subWorkflow : subWorkflowCompletion) {

            if (subWorkflow.getUuid().equals(uuid)) {

                return subWorkflow;

            }

        }

        return null;

    }

    /**
     * Skips completions without a checklist id, so passing null matches nothing.
     */
    public SubWorkflowNav getCompletedSubWorkflowNavByChecklist(String checklistId) {

        for (SubWorkflowNav subWorkflow : subWorkflowCompletion) {

            if (subWorkflow.getChecklistId() != null && subWorkflow.getChecklistId().equals(checklistId)) {

                return subWorkflow;

            }

        }

        return null;

    }

    /**
     * The workflow key must equal throughText exactly, while the uuid only has to appear inside
     * the question id or inside the completion's own uuid. For example, a question id "q1,q2"
     * matches the uuid "q2".
     */
    public SubWorkflowNav getCompletedSubWorkflowNav(String throughText, String uuid) {

        for (SubWorkflowNav subWorkflow : subWorkflowCompletion) {

            if (subWorkflow.getWorkflowKey().equals(throughText)) {

                if ((subWorkflow.getQuestionId() != null && subWorkflow.getQuestionId().contains(uuid)) || subWorkflow.getUuid().contains(uuid)) {

                    return subWorkflow;

                }

            }

        }

        return null;

    }

    /**
     * Returns null when no navigation entry exists for the key.
     */
    public SubWorkflowNav getSubWorkflowNavigation(String key) {
        return subWorkflowNav.get(key);
    }

    public void setSubWorkflowNav(LinkedHashMap<String, SubWorkflowNav> subWorkflowNav) {
        this.subWorkflowNav = subWorkflowNav;
    }

    /**
     * Putting an existing loop item uuid replaces the value but keeps that key's original position
     * in the LinkedHashMap.
     */
    public void addSubWorkflowNav(String loopItemUuid, SubWorkflowNav subWorkflowNav) {
        this.subWorkflowNav.put(loopItemUuid, subWorkflowNav);
    }

    public void setCompletedTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }

    public void setPartialFailedStatus(Boolean val) {
        partialFailedStatus = val;
    }

    public void addEditedPhoto(EditedPhoto photo) {

        editedJobPhotos.add(photo);

    }

    /**
     * Keeps scanning to the end, so if several entries share the name, only the last one is
     * removed.
     */
    public void deleteEditedPhoto(String photoPath) {

        EditedPhoto photo = null;

        for (EditedPhoto p : editedJobPhotos) {

            if (p.getPhotoName().equals(photoPath)) {

                photo = p;

            }

        }

        if (photo != null) {

            editedJobPhotos.remove(photo);

        }

    }

    /**
     * Removes the first entry equal to the argument, using EditedPhoto.equals.
     */
    public void deleteEditedPhoto(EditedPhoto photo) {

        editedJobPhotos.remove(photo);

    }

    /**
     * Returns the first edited photo whose name equals the argument, or null.
     */
    public EditedPhoto getEditedPhoto(String photoPath) {

        for (EditedPhoto p : editedJobPhotos) {

            if (p.getPhotoName().equals(photoPath)) {

                return p;

            }

        }

        return null;
    }

    public ArrayList<EditedPhoto> getEditedPhotos() {

        return editedJobPhotos;

    }

    /**
     * Returns true if any edited photo has the name. The loop keeps going after a match, which
     * does not change the result.
     */
    public Boolean hasEditedPhoto(String photoName) {

        Boolean hasEditedPhoto = false;

        for (EditedPhoto p : editedJobPhotos) {

            if (p.getPhotoName().equals(photoName)) {

                hasEditedPhoto = true;

            }

        }

        return hasEditedPhoto;

    }

    /**
     * Returns the first capture group of the first match that TEXT_IN_BRACKETS_PATTERN finds
     * anywhere in the status. When the pattern finds nothing, the input is returned unchanged.
     */
    public static String getPreHoldStatus(String status) {
        String preHoldStatus = status;
        Matcher matcher = MMWCommon.TEXT_IN_BRACKETS_PATTERN.matcher(status);
        if (matcher.find()) {
            preHoldStatus = matcher.group(1);
        }
        return preHoldStatus;
    }

    @Deprecated
    public boolean isHeld() {
        // Goes through getStatus, so a null status is tested as an empty string and gives false.
        return getStatus().contains(JobStatusEnum.ON_HOLD.toString());
    }

    public boolean isFailed() {
        return isFailed;
    }

    public void setFailed(boolean isFailed) {
        this.isFailed = isFailed;
    }

    public Boolean getPartialFailedStatus() {
        return partialFailedStatus;
    }

    public void setFailedWorkflow(String failedWorkflow) {
        this.failedWorkflow = failedWorkflow;
    }

    public int getWorkflowVersion() {
        return workflowVersion;
    }

    public void setWorkflowVersion(int workflowVersion) {
        this.workflowVersion = workflowVersion;
    }

    public String getExportUrl() {
        return export;
    }

    public void setExportUrl(String export) {
        this.export = export;
    }

    public boolean isExportDownloaded() {
        return exportDownloaded;
    }

    public void setExportDownloaded(boolean exportDownloaded) {
        this.exportDownloaded = exportDownloaded;
    }

    /**
     * Keeps one map per screen id: the last existing entry for the screen is removed and the new
     * one is appended. A replaced map therefore moves to the end of the list.
     */
    public void addGoogleMap(GoogleMap googleMap) {

        GoogleMap foundGoogleMap = null;

        for (GoogleMap g : googleMaps) {

            if (g.getScreenId().equals(googleMap.getScreenId())) {

                foundGoogleMap = g;

            }

        }

        if (foundGoogleMap != null) {

            googleMaps.remove(foundGoogleMap);

        }

        googleMaps.add(googleMap);

    }

    /**
     * Returns the first map whose screen id equals the key, or null.
     */
    public GoogleMap getGoogleMap(String key) {

        for (GoogleMap gm : googleMaps) {

            if (gm.getScreenId().equals(key)) {

                return gm;

            }

        }

        return null;

    }

    public ArrayList<ScoringBand> getScoringBands() {
        return scoringBands;
    }

    public void setScoringBands(ArrayList<ScoringBand> scoringBands) {
        this.scoringBands = scoringBands;
    }

    public ArrayList<DamageSheet> getDamageSheetsList() {
        return damageSheetsList;
    }

    public void setDamageSheetsList(ArrayList<DamageSheet> damageSheetsList) {
        this.damageSheetsList = damageSheetsList;
    }

    /**
     * Replaces the first sheet of the same type, or simply appends when none matches;
     * ArrayList.remove(null) then removes nothing. Either way the new sheet ends up last.
     */
    public void addDamsgeSheet(DamageSheet damageSheet) {
        DamageSheet replace = null;

        for (DamageSheet ds : damageSheetsList) {
            if (ds.getType().equals(damageSheet.getType())) {
                replace = ds;
                break;
            }
        }

        damageSheetsList.remove(replace);
        damageSheetsList.add(damageSheet);
    }

    /**
     * "new_damage_point" moves the point from the old list to the new list and stamps it with the
     * sheet's damage sheet uuid. Any other destination moves it back and clears that uuid.
     */
    public void moveDamagePoint(DamageSheet damageSheet, DamagePoints damagePoint, String destination) {

        if (destination.equals("new_damage_point")) {

            damagePoint.setDs_uuid(damageSheet.getDamageSheetUuid());
            damageSheet.getOldDamagePointsList().remove(damagePoint);
            damageSheet.getNewDamagePointsList().add(damagePoint);

        } else {

            damagePoint.setDs_uuid(null);
            damageSheet.getNewDamagePointsList().remove(damagePoint);
            damageSheet.getOldDamagePointsList().add(damagePoint);

        }

    }

    /**
     * Removes the point from the new-points list of every sheet whose uuid equals the point's
     * stored sheet uuid. Old points are not touched.
     */
    public void deleteDamagePoint(DamagePoints damagePoint) {
        for (DamageSheet ds : damageSheetsList) {
            if (ds.getUuid().equals(damagePoint.getDs_uuid())) {
                ds.getNewDamagePointsList().remove(damagePoint);
            }
        }
    }

    /**
     * First drops every new point that shares the given point's uuid, then appends the given
     * point, so a point id appears once. After that the sheet itself is swapped in by uuid and
     * moved to the end of the list.
     */
    public void updateDamageSheet(DamageSheet damageSheet, DamagePoints damagePoint) {

        if (damagePoint != null) {

            ArrayList<DamagePoints> removeDPList = new ArrayList<>();
            for (DamagePoints _dp : damageSheet.getNewDamagePointsList()) {
                if (damagePoint.getUuid().equals(_dp.getUuid())) {
                    removeDPList.add(_dp);
                }
            }
            damageSheet.getNewDamagePointsList().removeAll(removeDPList);
            damageSheet.getNewDamagePointsList().add(damagePoint);

        }

        DamageSheet replace = null;

        for (DamageSheet ds : damageSheetsList) {
            if (ds.getUuid().equals(damageSheet.getUuid())) {
                replace = ds;
                break;
            }
        }

        damageSheetsList.remove(replace);
        damageSheetsList.add(damageSheet);
    }

    /**
     * Returns the first sheet of the given type, or null.
     */
    public DamageSheet getDamageSheet(String type) {
        for (DamageSheet ds : damageSheetsList) {
            if (ds.getType().equals(type)) {
                return ds;
            }
        }
        return null;
    }

    public DamageSheet getDamageSheetByName(String name, String type) {

        for (DamageSheet ds : damageSheetsList) {

            if (ds.getType().equals(type)) {

                return ds;

            }

        }

        return null;

    }

    /**
     * Both the type and the subworkflow uuid must match. It returns the first sheet that fits, or
     * null.
     */
    public DamageSheet getDamageSheet(String type, String uuid) {
        for (DamageSheet ds : damageSheetsList) {
            if (ds.getType().equals(type)) {
                if (ds.getSubworkflowUuid().equals(uuid)) {
                    return ds;
                }
            }
        }
        return null;
    }

    public LinkedHashMap<String, EditingAttachment> getEditingAttachments() {
        return editingAttachments;
    }

    public void setEditingAttachments(LinkedHashMap<String, EditingAttachment> editingAttachments) {
        this.editingAttachments = editingAttachments;
    }

    /**
     * Looks the attachment up by its exact filename key, and returns null when the key is absent.
     */
    public EditingAttachment getEditingAttachmentByFilename(String filename) {
        if (editingAttachments.containsKey(filename)) {
            return editingAttachments.get(filename);
        }
        return null;
    }

    /**
     * Keys the map on the attachment's own filename, so adding a second attachment with the same
     * filename replaces the first.
     */
    public void addEditingAttachment(EditingAttachment editingAttachment) {
        editingAttachments.put(editingAttachment.getAttachmentFilename(), editingAttachment);
    }

    /**
     * Removes the matching entry from the map and deletes its file on disk; the boolean result of
     * File.delete is not checked. The immediate break is required, because the values view must
     * not be iterated again after the map has changed.
     */
    public void deleteBulkEditingFileAttachments(String bulkEditFilename) {
        for (EditingAttachment editAttachment : editingAttachments.values()) {

            if (editAttachment.getAttachmentFilename().equals(bulkEditFilename)) {
                editingAttachments.remove(editAttachment.getAttachmentFilename());
                File file = new File(editAttachment.getAttachmentFilepath());
                file.delete();
                break;
            }

        }
    }

    /**
     * Collects every attachment tied to the given bulk-edit filename, skipping entries that have
     * none. It returns an empty list when nothing matches.
     */
    public ArrayList<EditingAttachment> getBulkEditingFileAttachments(String bulkEditFilename) {

        ArrayList<EditingAttachment> editingAttachmentList = new ArrayList<>();

        for (EditingAttachment editAttachment : editingAttachments.values()) {

            if (editAttachment.getBulkFileEditFilename() != null) {
                if (editAttachment.getBulkFileEditFilename().equals(bulkEditFilename)) {
                    editingAttachmentList.add(editAttachment);
                }
            }

        }

        return editingAttachmentList;

    }

    public void setJobExportsList(ArrayList<JobExport> jobExportsList) {
        this.jobExportsList = jobExportsList;
    }

    /**
     * Appends with no duplicate check.
     */
    public void addJobExports(JobExport jobExports) {
        this.jobExportsList.add(jobExports);
    }

    public ArrayList<JobExport> getJobExportsList() {
        return jobExportsList;
    }

    public void addFormExports(FormExport formExport) {
        this.formExportsList.add(formExport);
    }

    public ArrayList<FormExport> getFormExportsList() {
        return formExportsList;
    }

    /**
     * Rebuilds the object from a Parcel. Each field must be read in exactly the order and with the
     * same method that writeToParcel used to write it, because a Parcel carries no field names.
     * Reordering, adding or removing one field on only one side shifts every value after it.
     * Nullable Boolean fields go through readValue and can come back null, while primitive
     * booleans are packed as one byte. Fields not handled here keep their initialisers.
     */
    protected BasicData(Parcel in) {
        isFailed = in.readByte() != 0;
        failedWorkflow = in.readString();
        // Pairs with writeSerializable in writeToParcel. The cast back to FailWorkflow works only
        // if the same type was written.
        failJob = (FailWorkflow) in.readSerializable();
        hasStarted = in.readByte() != 0;
        createdAt = in.readString();
        fault = in.readString();
        externalId = in.readString();
        notes = in.readString();
        repairCode = in.readString();
        repairDescription = in.readString();
        status = in.readString();
        date = in.readString();
        time = in.readString();
        lat = in.readString();
        lng = in.readString();
        // readValue returns whatever writeValue stored, including null. Unboxing this field
        // elsewhere would then fail.
        partialFailedStatus = (Boolean) in.readValue(Boolean.class.getClassLoader());
        jobItems = in.createTypedArrayList(Item.CREATOR);
        jobParts = in.createTypedArrayList(Part.CREATOR);
        itemPricingTotal = in.readInt();
        jobAssets = in.createTypedArrayList(Asset.CREATOR);
        jobAttachments = in.createTypedArrayList(JobAttachment.CREATOR);
        jobPhotos = in.createTypedArrayList(Photo.CREATOR);
        jobVideos = in.createTypedArrayList(Video.CREATOR);
        editedJobPhotos = in.createTypedArrayList(EditedPhoto.CREATOR);
        signatures = in.createTypedArrayList(Signature.CREATOR);
        // The HashMap casts are unchecked: the maps come back through Java serialisation, and
        // their contents are not type-checked until they are used.
        checkLists = (HashMap<String, Checklist>) in.readSerializable();
        dynamicLists = (HashMap<String, DynamicList>) in.readSerializable();
        values = (HashMap<String, Object>) in.readSerializable();
        signee = in.readString();
        secondaryUsers = in.createTypedArrayList(SecondaryUser.CREATOR);
        subWorkflowNav = (LinkedHashMap<String, SubWorkflowNav>) in.readSerializable();
        subWorkflowCompletion = in.createTypedArrayList(SubWorkflowNav.CREATOR);
        isOnHold = in.readByte() != 0;
        tasks = in.createTypedArrayList(Task.CREATOR);
        permanentlyLocked = (Boolean) in.readValue(Boolean.class.getClassLoader());
        export = in.readString();
        timeLeft = in.readLong();
        durationTimerStarted = in.readByte() != 0;
        exportDownloaded = in.readByte() != 0;
        scoringBands = in.createTypedArrayList(ScoringBand.CREATOR);
        editingAttachments = (LinkedHashMap<String, EditingAttachment>) in.readSerializable();
        activityLogs = in.createTypedArrayList(ActivityLog.CREATOR);
        timerStatus = in.readString();
        passedTimerStatus = in.readByte() != 0;
        projectItems = in.createTypedArrayList(ProjectItem.CREATOR);
        hasProjectItems = in.readByte() != 0;
        jobExportsList = in.createTypedArrayList(JobExport.CREATOR);
        formExportsList = in.createTypedArrayList(FormExport.CREATOR);
        damageSheetsList = in.createTypedArrayList(DamageSheet.CREATOR);
        googleMaps = in.createTypedArrayList(GoogleMap.CREATOR);
        subworkflowOptions = in.createTypedArrayList(SubworkflowOptions.CREATOR);
        // readList appends into the list the field initialiser already created, rather than
        // replacing it.
        in.readList(jobCustomFields, JobCustomFields.class.getClassLoader());
        workflowVersion = in.readInt();
        targetDate = in.readString();
        targetTime = in.readString();
        // Pairs with writeStringList. A list written as null comes back null.
        vehiclesList = in.createStringArrayList();
        isComplete = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // Returns 0 to declare that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. Booleans are packed as
     * one byte, boxed Booleans use writeValue so that null survives, and lists use writeTypedList
     * with each element type's CREATOR on the read side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isFailed ? 1 : 0));
        dest.writeString(failedWorkflow);
        // writeSerializable takes a Serializable parameter, so FailWorkflow must implement it for
        // this to compile.
        dest.writeSerializable(failJob);
        dest.writeByte((byte) (hasStarted ? 1 : 0));
        dest.writeString(createdAt);
        dest.writeString(fault);
        dest.writeString(externalId);
        dest.writeString(notes);
        dest.writeString(repairCode);
        dest.writeString(repairDescription);
        dest.writeString(status);
        dest.writeString(date);
        dest.writeString(time);
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeValue(partialFailedStatus);
        dest.writeTypedList(jobItems);
        dest.writeTypedList(jobParts);
        dest.writeInt(itemPricingTotal);
        dest.writeTypedList(jobAssets);
        dest.writeTypedList(jobAttachments);
        dest.writeTypedList(jobPhotos);
        dest.writeTypedList(jobVideos);
        dest.writeTypedList(editedJobPhotos);
        dest.writeTypedList(signatures);
        // The maps are written with Java serialisation, which fails at runtime if any key or value
        // inside is not Serializable.
        dest.writeSerializable(checkLists);
        dest.writeSerializable(dynamicLists);
        dest.writeSerializable(values);
        dest.writeString(signee);
        dest.writeTypedList(secondaryUsers);
        dest.writeSerializable(subWorkflowNav);
        dest.writeTypedList(subWorkflowCompletion);
        dest.writeByte((byte) (isOnHold ? 1 : 0));
        dest.writeTypedList(tasks);
        dest.writeValue(permanentlyLocked);
        dest.writeString(export);
        dest.writeLong(timeLeft);
        dest.writeByte((byte) (durationTimerStarted ? 1 : 0));
        dest.writeByte((byte) (exportDownloaded ? 1 : 0));
        dest.writeTypedList(scoringBands);
        dest.writeSerializable(editingAttachments);
        dest.writeTypedList(activityLogs);
        dest.writeString(timerStatus);
        dest.writeByte((byte) (passedTimerStatus ? 1 : 0));
        dest.writeTypedList(projectItems);
        dest.writeByte((byte) (hasProjectItems ? 1 : 0));
        dest.writeTypedList(jobExportsList);
        dest.writeTypedList(formExportsList);
        dest.writeTypedList(damageSheetsList);
        dest.writeTypedList(googleMaps);
        dest.writeTypedList(subworkflowOptions);
        // Uses the untyped writeList, matching readList in the constructor, instead of
        // writeTypedList like the other lists.
        dest.writeList(jobCustomFields);
        dest.writeInt(workflowVersion);
        dest.writeString(targetDate);
        dest.writeString(targetTime);
        dest.writeStringList(vehiclesList);
        // The final write. A new field added at the end of both this method and the constructor
        // leaves every earlier field aligned.
        dest.writeValue(isComplete);
    }

    public ArrayList<String> getVehiclesList() {
        return vehiclesList;
    }

    public void setVehiclesList(ArrayList<String> vehiclesList) {
        this.vehiclesList = vehiclesList;
    }

    public void addVehiclesList(ArrayList<String> vehiclesList) {
        this.vehiclesList = vehiclesList;
    }

    /**
     * Clears the list in place, so any reference previously returned by getVehiclesList is emptied
     * as well.
     */
    public void removeAllVehicles() {

        vehiclesList.clear();

    }

    /**
     * Android finds this static CREATOR field by name when it rebuilds a BasicData from a Parcel.
     * createFromParcel delegates to the Parcel constructor, and newArray only allocates an empty
     * array.
     */
    public static final Creator<BasicData> CREATOR = new Creator<BasicData>() {
        @Override
        public BasicData createFromParcel(Parcel in) {
            return new BasicData(in);
        }

        @Override
        public BasicData[] newArray(int size) {
            return new BasicData[size];
        }

    };
}
