/*
 * Declares the contract that workflow objects in this model layer meet: job and customer details,
 * screen order and navigation, sub-workflow navigation records, checklists and dynamic lists,
 * photos and videos, attachments, damage sheets, signatures and a free-form value map.
 * Implementations are both Comparable with one another and Serializable, so they can be sorted and
 * written out with Java serialization. Navigation runs through the current, furthest, previous and
 * next screen methods, and the next and previous lookups report failure through checked exceptions
 * rather than return values. The interface holds no state of its own apart from one shared setting
 * key; all storage lives in the implementing classes.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows;

import android.content.Context;

import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.data.exception.ScreenHasNoOrderException;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.attachments.CustomerAttachment;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.ActivityLog;
import com.qualaza.mmw.models.workflow.GoogleMap;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.items.ProjectItem;
import com.qualaza.mmw.models.workflow.questions.scoringList.ScoringBand;
import com.qualaza.mmw.models.workflow.screen.ChecklistOptions;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.models.workflow.screen.types.RequiredScreen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Form;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.FormExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobRebook;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PostJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PreJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SMSMessage;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.TaskManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GasSafeInspection;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.FailWorkflow;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Extending Comparable<WorkflowType> means each implementation must supply compareTo against any
 * other WorkflowType, so a list mixing implementations can be sorted in one pass. Extending
 * Serializable means default Java serialization of an implementation fails with
 * NotSerializableException if any non-transient field it holds is not itself serializable.
 */
public interface WorkflowType extends Comparable<WorkflowType>, Serializable {
    /**
     * Interface fields are implicitly public static final, so this is one constant reachable as
     * WorkflowType.VISIBLE_TO_CUSTOMER_SETTING without an instance; changing its text changes the
     * key for all code that reads it through this constant.
     */
    String VISIBLE_TO_CUSTOMER_SETTING = "new_attachments_visible_to_customer";

    //Need to return object type
    String objectType();

    String getTargetWorkflow();

    void setTargetWorkflow(String targetWorkflow);

    String getWorkflowName();

    void setWorkflowVersion(int workflowVersion);

    /**
     * Version and template id come back as primitive int, so callers never get null here, unlike
     * the Boolean-returning queries further down, which can yield null and throw on auto-unboxing.
     */
    int getWorkflowVersion();

    void setWorkflowTemplateId(int workflowTemplateId);

    int getWorkflowTemplateId();

    String getUuid();

    void setUuid(String uuid);

    Job getJob();

    void setJob(Job job);

    String getNotes();

    void setNotes(String notes);

    String getProduct();

    String getPhoneNo1();

    void setPhoneNo1(String value);

    String getTimerStatus();

    void setTimerStatus(String timerStatus);

    boolean getTimerStatusPass();

    void setTimeStatusPass(Boolean timeStatusPass);

    long getTimeLeft();

    void setTimeLeft(long timeLeft);

    String getRepairCode();

    void setRepairCode(String repairCode);

    String getRepairDescription();

    void setRepairDescription(String repair_description);

    String getJobNumber();

    String getJobType();

    String getCreatedAt();

    String getCustomerId();

    String getCustomerContactId();

    String getCustomerCompanyName();

    String getExportUrl();

    void setExportUrl(String exportUrl);

    String getStatus();

    void setStatus(String status);

    String getCompletedAt();

    void setCompletedAt(String completedAt);

    ArrayList<Photo> getPhotos();

    void setPhotos(ArrayList<Photo> values);

    /**
     * Pre- and post-job photos are set here and read back through getPreJobPhotos and
     * getPostJobPhotos; deletePrePhotos and deletePostPhotos remove them by running workflow id,
     * not by checklist id.
     */
    void setPrePhotos(ArrayList<Photo> photos);

    void setPostPhotos(ArrayList<Photo> photos);

    ArrayList<Video> getVideos();

    void addVideo(Video video);

    void setVideos(ArrayList<Video> arrayList);

    ArrayList<Asset> getAssets();

    void setAssets(ArrayList<Asset> values);

    void setItems(ArrayList<Item> values);

    ArrayList<Item> getItems();

    /**
     * Single-item lookup keyed by uuid, alongside getItems for the whole list and getItemsNoAssets
     * and getItemAssets for subsets.
     */
    Item getItem(String uuid);

    void addItem(Item item);

    ArrayList<Part> getParts();

    void setParts(ArrayList<Part> values);

    boolean hasPhotos();

    boolean hasVideos();

    ArrayList<Projects> getProjects();

    ArrayList<ProjectItem> getProjectItems();

    void setProjectItems(ArrayList<ProjectItem> projectItem);

    void updateProjectItem(ProjectItem projectItem);

    ArrayList<Photo> getPreJobPhotos();

    ArrayList<Photo> getPostJobPhotos();

    ArrayList<PreJobCheck> getPreJobChecks();

    ArrayList<PostJobCheck> getPostJobChecks();

    FailWorkflow getFailJob();

    void setFailWorkflow(FailWorkflow failJob);

    void setScreens(List<Screen> screens);

    List<Screen> getScreens();

    /**
     * Screens can be fetched by id or located by object through getScreenListPosition, which
     * returns an int position rather than the Screen.
     */
    Screen getScreen(String id);

    int getScreenListPosition(Screen screen);

    Screen getCurrentScreen();

    void setCurrentScreen(Screen screen);

    /**
     * The current screen can be set either as a Screen object or by its id, so both setters and
     * getCurrentScreenId must stay in agreement in any implementation.
     */
    void setCurrentScreenId(String id);

    String getCurrentScreenId();

    String getFirstScreen();

    String getLastOrderedScreenId();

    void setLastOrderedScreenId(String lastOrderedScreenId);

    void setCurrentWorkflow(String current_workflow);

    String getCurrentWorkflow();

    void setWaypointOrder(int iterator);

    String getWorkflowType();

    String getExternalId();

    void setExternalId(String external_id);

    String getSatisfaction();

    void setSatisfaction(String satisfaction);

    void setAttachments(List<Attachment> list);

    List<JobAttachment> getAttachments();

    void setJobAttachments(ArrayList<JobAttachment> jobAttachments);

    List<JobAttachment> getProjectAttachments();

    void setProjectAttachments(List<JobAttachment> attachments);

    /**
     * Overloaded with the List version above; passing a boolean literal selects this flag setter,
     * which pairs with isProjectAttachments, while a list selects the other.
     */
    void setProjectAttachments(boolean attachments);

    boolean isProjectAttachments();

    List<CustomerAttachment> getCustomerAttachmentsList();

    void setCustomerAttachmentsList(List<CustomerAttachment> customerAttachmentsList);

    void setCustomerAttachments(boolean attachments);

    boolean isCustomerAttachments();

    void setAttachmentCount(int attachmentCount);

    int getAttachmentCount();

    List<Attachment> getPendingAttachments();

    /**
     * Pending attachments can be replaced as a whole list here or changed one at a time through
     * addPendingAttachment and removePendingAttachment.
     */
    void setPendingAttachments(List<Attachment> pendingAttachments);

    void addPendingAttachment(Attachment attachment);

    void removePendingAttachment(Attachment attachment);

    void setHasProjectItem(Boolean hasProjectItem);

    /**
     * Sub-workflow navigation records can be looked up by type, by uuid, or among completed
     * records by uuid or checklist name; the no-argument getSubWorkflowNav further down returns
     * the whole map.
     */
    SubWorkflowNav getSubWorkflowNav(String type);

    String getSubWorkflowNavUuid(String uuid);

    SubWorkflowNav getSubWorkflowNavByUUid(String uuid);

    SubWorkflowNav getSubWorkflowNavigation(String type);

    SubWorkflowNav getCompletedSubWorkflowNav(String uuid);

    SubWorkflowNav getCompletedSubWorkflowNavUUID(String uuid);

    SubWorkflowNav getCompletedSubWorkflowNavByChecklist(String checklistName);

    void addSubWorkflowCompletion(SubWorkflowNav subWorkflowNav);

    void removeCompletedSubWorkflowNav(SubWorkflowNav subWorkflowNav);

    ArrayList<SubWorkflowNav> getSubWorkflowCompletion();

    /**
     * Overload of the list getter above: with a uuid it returns one completion record instead of
     * the full ArrayList.
     */
    SubWorkflowNav getSubWorkflowCompletion(String uuid);

    /**
     * Registers a navigation record together with a url string; the two arguments arrive
     * separately and the interface puts no link between them.
     */
    void addSubWorkflow(String url, SubWorkflowNav navigation);

    void saveChecklist(Checklist checklist);

    /**
     * Checklists and dynamic lists are stored through saveChecklist and saveDynamicListBySubNav
     * and fetched back by a sub-workflow type string.
     */
    Checklist getChecklistBySubNav(String type);

    String getChecklistName(Checklist checklist);

    void saveDynamicListBySubNav(DynamicList dynamicList);

    DynamicList getDynamicListBySubNav(String type);

    void setDynamiclistUuid(String uuid);

    ArrayList<JobCustomFields> getObjectCustomFields();

    String getObjectCustomFieldsListString(String name);

    boolean hasUserGeneratedLocation();

    ProjectItem getProjectItem(String uuid);

    Boolean firstScreenInWorkflow(String type);

    Boolean lastScreenInWorkflow(String type);

    int failurePhotoSize();

    int failureVideoSize();

    Boolean hasFaults();

    ArrayList<Attachment> getMessageAttachments();

    void addMessageAttachments(ArrayList<Attachment> attachments);

    void addVehiclesList(ArrayList<String> value);

    void setVehiclesList(ArrayList<String> vehiclesList);

    void removeAllVehicles();

    ArrayList<String> getVehiclesList();

    Integer countPhotos(Checklist checklist);

    /**
     * Media counts can be asked for either with a Checklist object or with a checklist name and
     * item pair; these return boxed Integer, while getPhotoCount and getVideoCount return
     * primitive int.
     */
    Integer countPhotos(String checklistName, String checklistItem);

    Integer countVideos(Checklist checklist);

    Integer countVideos(String checklistName, String checklistItem);

    boolean containsDynamiclist(String dynamiclistName);

    void addDamageSheet(DamageSheet damageSheet);

    ArrayList<DamageSheet> getDamageSheets();

    DamageSheet getDamageSheet(String damageSheetUUID);

    /**
     * Takes the sheet and the changed damage point together, so the point is passed alongside its
     * sheet rather than alone.
     */
    void updateDamageSheet(DamageSheet updatedDamageSheet, DamagePoints updatedDamagePoint);

    /**
     * Moving names the destination sheet by string, not by DamageSheet object.
     */
    void moveDamageSheet(DamageSheet damageSheet, DamagePoints updatedDamagePoint, String toDamageSheetName);

    void setDamageSheets(ArrayList<DamageSheet> damageSheets);

    DamageSheet getDamageSheetByName(String id, String newName);

    DamagePoints getDamagePoint(String damageId);

    void deleteDamagePoint(DamagePoints damagePoint);

    DynamicList getDynamicList(String uuid);

    DynamicList getDynamicListByName(String name);

    String getDynamicListName(String uuid);

    /**
     * The returned HashMap gives no iteration order, so code walking these lists must not rely on
     * a stable sequence.
     */
    HashMap<String, DynamicList> getDynamicLists();

    void setScoringBands(ArrayList<ScoringBand> scoringBand);

    ArrayList<ScoringBand> getScoringBands();

    void setSignatureManager(SignatureManager signatureManager);

    SignatureManager getSignatureManager();

    void setTaskManager(TaskManager taskManager);

    TaskManager getTaskManager();

    void setForm(Form form);

    Form getForm();

    void addSecondaryAddress(SecondaryAddress address);

    ArrayList<SecondaryAddress> getMultipleAddresses();

    SecondaryAddress getSecondaryAddress();

    ArrayList<SecondaryUser> getSecondaryUsers();

    void setSecondaryUsers(ArrayList<SecondaryUser> secondaryUsers);

    void deleteSecondaryUser(String uuid);

    /**
     * SMS messages are stored and read back by the same caller-supplied id string.
     */
    void addSmsMessage(String id, SMSMessage smsMessage);

    SMSMessage getSmsMessageMapById(String id);

    void setFailedCustomerNotPresent(boolean failedCustomerNotPresent);

    int getPhotoCount(Checklist checklist);

    int getVideoCount(Checklist checklist);

    List<Photo> getPhotoListChecklist(Checklist checklist);

    List<Video> getVideoListChecklist(Checklist checklist);

    Boolean hasStarted();

    void setStarted(boolean started);

    Boolean getFailedWorkflow();

    void setFailedWorkflow(Boolean failedWorkflow);

    /**
     * Two-argument overload of getCompletedSubWorkflowNav that takes a sub-workflow type along
     * with the uuid.
     */
    SubWorkflowNav getCompletedSubWorkflowNav(String subWorkflowType, String uuid);

    void setJobSelectedToFail(Boolean jobSelectedToFail);

    void setShownMinVersion(boolean shownMinVersion);

    boolean isShownMinVersion();

    void addActivityLogs(ActivityLog activityLogs);

    ArrayList<ActivityLog> getActivityLogs();

    void setDuration(String durationTimerStarted);

    boolean isDurationTimerStarted();

    void setDurationTimerStarted(boolean durationTimerStarted);

    String getTask();

    String getSpecialInstructions();

    String getRouteCode();

    String getPostCode();

    String getAddress1();

    String getAddress2();

    String getAddress3();

    String getAddress4();

    void setOnHold(boolean onHold);

    void updateOnHoldStatus(String status);

    void setDistance(String configureEnabled);

    /**
     * The value map holds Object values under String keys; because implementations are
     * Serializable, anything stored here must itself be serializable for default serialization of
     * the workflow to succeed.
     */
    void setValues(HashMap<String, Object> values);

    HashMap<String, Object> getValues();

    void addWorkflowValue(String key, Object value);

    String getWorkflowAttribute(String key);

    ArrayList<Object> getWorkflowAttributeArrayList(String key);

    Boolean hasWorkflowAttribute(String key);

    /**
     * Takes a Boolean fallback alongside the key, so callers of this reader supply their own
     * default rather than handling a missing key themselves.
     */
    Boolean getWorkflowAttributeBoolean(String key, Boolean defaultValue);

    void removeSubWorkfloWNav(SubWorkflowNav subWorkflowNav);

    void removeValue(String key);

    ArrayList<EditingAttachment> getBulkEditingFileAttachments(String uuid);

    void addEditingAttachment(EditingAttachment editingAttachment);

    HashMap<String, EditingAttachment> getEditingAttachments();

    EditingAttachment getEditingAttachmentByFilename(String uuid);

    ArrayList<EditedPhoto> getEditedPhotos();

    void putEditingPhotos(EditedPhoto editedPhoto);

    EditedPhoto getEditedPhoto(String bulkEditingFileUUID);

    Boolean hasEditedPhoto(String bulkEditingFileUUID);

    void annotatePhoto(String photoUUID, String annotation);

    void annotateVideo(String videoUUID, String annotation);

    void removeSignature(Signature signature);

    Asset setAssetUuid(Asset asset);

    Signature setSignatureUuid(Signature signature);

    int getWorkflowScreenOrder(Screen currentScreen);

    ArrayList<Signature> getSignatures();

    String getSignatureSatifaction();

    /**
     * Overload of the single-argument removeSubWorkfloWNav that names the record by type and also
     * takes a WorkflowType argument.
     */
    void removeSubWorkfloWNav(String subWorkflowType, WorkflowType workflow);

    /**
     * The LinkedHashMap return type gives a predictable iteration order, unlike the HashMap from
     * getDynamicLists.
     */
    LinkedHashMap<String, SubWorkflowNav> getSubWorkflowNav();

    ArrayList<SubworkflowOptions> getSubWorkflowOptions();

    void setSubWorkflowOptions(ArrayList<SubworkflowOptions> subWorkflowOptions);

    ArrayList<RequiredScreen> getSummaryScreens();

    void setSummaryScreens(ArrayList<RequiredScreen> summaryScreens);

    String getLat();

    String getLng();

    /**
     * Takes an Android Context, the only platform type in this contract.
     */
    void build(Context context);

    void setFormExport(FormExport formExport);

    ArrayList<FormExport> getFormExports();

    void addPhoto(Photo photo);

    /**
     * Four addPhoto overloads exist: one takes a ready Photo and returns nothing, the others take
     * ids and a uri string, optionally an offline url and format type, and return a String.
     */
    String addPhoto(String runningWorkflowId, String checklistId, String checklistFieldUuid, String stringUri);

    String addVideo(String runningWorkflowId, String checklistId, String checklist_field_uuid, String formatType, String stringUri, String offlineUrl);

    String addPhoto(String runningWorkflowId, String checklistId, String checklistFieldUuid, String stringUri, String offlineUrl, String formatType);

    /**
     * Failure and fault media methods return the created Photo or Video object rather than a
     * String; the fault variants also take a leading id argument.
     */
    Photo addFailurePhoto(String runningWorkflowId, String checklistId, String stringUri);

    Video addFailureVideo(String runningWorkflowId, String checklistId, String stringUri);

    Photo addFaultPhoto(String id, String runningWorkflowId, String checklistId, String stringUri);

    Video addFaultVideo(String id, String runningWorkflowId, String checklistId, String stringUri);

    boolean containsChecklist(String checklistName);

    String getId();

    void setId();

    Boolean isComplete();

    void setComplete(Boolean complete);

    /**
     * Overload of the no-argument getCurrentScreen that takes a screen string.
     */
    Screen getCurrentScreen(String currentScreen);

    Screen getFurthestScreen();

    Screen getFurthestScreen(String workflowType);

    int getFurthestScreenOrderId();

    /**
     * The furthest screen is tracked both overall and per workflow type, and the setFurthestScreen
     * overloads below mirror these getters.
     */
    int getFurthestScreenOrderId(String workflowType);

    RequiredScreen getRequiredScreen(String screenId);

    void setFurthestScreen(int furthestScreenOrderId);

    void setFurthestScreen(String workflowType, int furthestScreenOrderId);

    void setFuture(boolean future);

    boolean isFuture();

    boolean isFirstScreen();

    /**
     * Only a missing screen is reported going back, so callers handle one checked exception here.
     */
    Screen getPreviousScreen(Screen currentScreen) throws CannotFindScreenException;

    /**
     * Going forward can also fail with ScreenHasNoOrderException, so callers must handle both
     * checked exceptions.
     */
    Screen getNextScreen(Screen currentScreen) throws CannotFindScreenException, ScreenHasNoOrderException;

    List<ChecklistOptions> getChecklistOptions();

    void setChecklistOptions(List<ChecklistOptions> scrOptns);

    String getNavigation();

    String getTargetScreenId();

    void setTargetScreenId(String targetScreenId);

    ArrayList<Item> getItemsNoAssets();

    void setJobExport(JobExport jobExport);

    ArrayList<JobExport> getJobExports();

    ArrayList<JobCustomFields> getCustomFieldList(String fieldName);

    JobCustomFields getCustomField(String fieldName);

    void setVehicle(String id);

    String getPhoneNo2();

    void setPhone2(String phone2);

    String getPhoneNo3();

    void setPhone3(String phone3);

    String getContactName();

    void setContactName(String contactName);

    Signature getSignatureByName(String signatureKey);

    void setSignee(String value);

    String addEditedPhoto(EditedPhoto editedPhoto);

    void saveDynamicList(DynamicList dynamicList);

    Checklist getChecklist(String checklistName);

    void addScreenIdPhoto(String screenId, String filepath);

    void addScreenIdVideo(String screenId, String filepath);

    /**
     * This group of delete methods takes a checklist id, so callers clear one checklist's photos,
     * parts, items, assets, signatures, checklists, dynamic lists, attachments or job exports
     * without touching the rest.
     */
    void deletePhotos(String checklistId);

    void deletePrePhotos(String runningWorkflowId);

    void deletePostPhotos(String runningWorkflowId);

    void deleteParts(String checklistId);

    void deleteItems(String checklistId);

    void deleteItem(Item item);

    void updateItem(Item item);

    void deleteAssets(String checklistId);

    Asset getAsset(String uuid);

    void deleteSignatures(String checklistId);

    void deleteChecklists(String checklistId);

    void deleteDynamiclist(String checklistId);

    void deleteAttachments(String checklistId);

    void deleteJobExports(String checklistId);

    void updateAsset(Asset item);

    Asset findAsset(String assetId);

    ArrayList<Checklist> getCheckListArray();

    Photo getPhoto(Photo photo);

    Video getVideo(Video video);

    String addPhoto(String runningWorkflowId, String checklistId, String checklistFieldUuid, String stringUri, String checklistItemOfflineUrl);

    ArrayList<CustomFields> getCustomFields();

    void setSignatures(ArrayList<Signature> signatureArray);

    ArrayList<Item> getItemAssets();

    boolean isOnHold();

    void setJobRebook(JobRebook jobRebook);

    JobRebook getJobRebook();

    String getExtractedLat();

    String getExtractedLng();

    void setStartAddress(String address);

    Boolean hasPreJobChecks();

    Boolean hasPostJobChecks();

    Boolean hasInventory();

    Boolean hasAssets();

    /**
     * Bulk editing attachments and edited photos are both deleted by the same id argument.
     */
    void deleteBulkEditingFileAttachments(String alfrescoId);

    void deleteEditedPhotos(String alfrescoId);

    void updateEditedPhoto(EditedPhoto editedPhoto);

    void deleteEditedPhoto(String uuid);

    GasSafeInspection getGasSafeInspection();

    void setGasSafeInspection(GasSafeInspection gsInspection);

    void addGoogleMap(GoogleMap map);

    GoogleMap getGoogleMap(String uuid);

    /**
     * Returns a HashMap of String keys to Object values, the same map type as getValues.
     */
    HashMap<String, Object> getAllWorkflowValues();
}
