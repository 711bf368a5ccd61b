/*
 * Wraps a single job or form record and exposes it through the WorkflowType interface, so callers
 * can handle both kinds the same way. Most methods cast the record to BasicData and forward to it.
 * Calls that only make sense for one kind cast to Job or Form directly. A few methods scan the
 * inherited screens list to answer whether the workflow has checks, assets, faults or inventory.
 * State that belongs to the wrapper itself stays in its own fields: task and signature managers,
 * attachment flags and lists, SMS messages, checklist options and summary screens. Android parcels
 * carry the whole object, and the parcel constructor must read fields in exactly the order
 * writeToParcel writes them.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows.types;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.data.MMWFile;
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
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.BasicData;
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
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as both a Parcelable and a Comparable, but compareTo treats every pair as equal, so sorting
 * a list of these keeps the order it already has.
 */
public class ObjectWorkflow extends Workflow implements WorkflowType, Comparable<WorkflowType>, Parcelable {

    /**
     * Log tag used by updateAsset; other log calls in this class pass their tag as a literal.
     */
    private final String TAG = "ObjectWorkflow";

    /**
     * Holds the wrapped record, a Job or a Form. Gson reads it from either an "object" or a "job"
     * key. Shared data goes through a BasicData cast. Kind-specific calls cast to Job or Form, and
     * throw ClassCastException if the other kind is held.
     */
    @Expose @SerializedName(value = "object", alternate = "job")
    public Object object;
    @Expose @SerializedName("task_manager")
    private TaskManager taskManager;
    @Expose @SerializedName("signature_manager")
    private SignatureManager signatureManager;
    /**
     * Local hold flag. isOnHold reports true if either this flag or the wrapped record's flag is
     * set.
     */
    @Expose
    protected boolean isOnHold;
    /**
     * Future-dated flag owned by the wrapper, not by the wrapped record. It defaults to false.
     */
    @Expose
    private boolean isFuture = false;
    /**
     * Stored count that only the setter changes. Nothing here recomputes it from the attachment
     * lists.
     */
    @Expose
    private int attachmentCount = 0;
    @Expose
    private boolean hasProjectAttachments = false;
    @Expose
    private boolean hasCustomerAttachments = false;
    /**
     * Written only by setAttachments and the parcel. getAttachments returns the wrapped record's
     * job attachments instead of this list.
     */
    @Expose
    private List<Attachment> attachments = new ArrayList<>();
    @Expose
    private List<CustomerAttachment> customerAttachments = new ArrayList<>();
    @Expose
    private List<JobAttachment> projectAttachments = new ArrayList<>();
    /**
     * Keyed SMS messages. Both constructors create the map, and writeToParcel calls size() on it,
     * so it must not be set to null.
     */
    @Expose
    private Map<String, SMSMessage> smsMessageMap;
    @Expose
    JobRebook jobRebook;
    /**
     * Attachments waiting to be handled. removePendingAttachment matches entries by their file,
     * not by object identity.
     */
    @Expose
    protected List<Attachment> pendingAttachments = new ArrayList<>();
    /**
     * Boxed flag that starts at false. writeToParcel unboxes it, so it must be non-null whenever
     * the object is parcelled.
     */
    @Expose
    private Boolean isFailedWorkflow = false;
    /**
     * Screen reference kept for the failed-workflow path. It travels through the parcel as a plain
     * string.
     */
    @Expose
    private String mReturnFromFailedScreen;

    /**
     * Parcelled with the untyped writeList/readArrayList pair, unlike the typed attachment lists.
     */
    @Expose
    protected List<ChecklistOptions> checklistOptions = new ArrayList<>();
    /**
     * Starts null under the default constructor. getRequiredScreen iterates it, so it must be set
     * first, either through setSummaryScreens or the parcel.
     */
    @Expose
    private ArrayList<RequiredScreen> summaryScreens;

    /**
     * Gson and other no-argument creation paths start here. Only the SMS map is allocated; the
     * list fields use their declared initialisers, and object stays null until setJob or setForm
     * runs.
     */
    public ObjectWorkflow() {
        super();
        this.smsMessageMap = new HashMap<>();
    }

    /**
     * Rebuilds an instance from a parcel. Each read must match the type and position of the
     * matching write in writeToParcel. Adding, removing or reordering a field on one side alone
     * shifts every later read.
     */
    protected ObjectWorkflow(Parcel in) {
        super();
        // writeParcelable stores the concrete class name, so the same call restores either a Job
        // or a Form, whichever was written.
        object =  in.readParcelable(ObjectWorkflow.class.getClassLoader());
        taskManager = in.readParcelable(TaskManager.class.getClassLoader());
        signatureManager = in.readParcelable(SignatureManager.class.getClassLoader());
        isOnHold = in.readByte() != 0;
        isFuture = in.readByte() != 0;
        attachmentCount = in.readInt();
        hasProjectAttachments = in.readByte() != 0;
        hasCustomerAttachments = in.readByte() != 0;
        attachments = in.createTypedArrayList(Attachment.CREATOR);
        customerAttachments = in.createTypedArrayList(CustomerAttachment.CREATOR);
        projectAttachments = in.createTypedArrayList(JobAttachment.CREATOR);
        // The SMS map arrives as a count followed by that many key and message pairs. Presizing
        // the HashMap avoids rehashing while it is filled.
        int size = in.readInt();
        smsMessageMap = new HashMap<>(size);
        for (int i = 0; i < size; i++) {
            smsMessageMap.put(in.readString(), (SMSMessage) in.readParcelable(SMSMessage.class.getClassLoader()));
        }
        pendingAttachments = in.createTypedArrayList(Attachment.CREATOR);
        isFailedWorkflow = in.readByte() != 0;
        mReturnFromFailedScreen = in.readString();
        jobRebook = in.readParcelable(JobRebook.class.getClassLoader());
        // Read untyped to match writeList on the writing side. The class loader lets the framework
        // rebuild ChecklistOptions elements.
        checklistOptions = in.readArrayList(ChecklistOptions.class.getClassLoader());
        summaryScreens = in.createTypedArrayList(RequiredScreen.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // A Job is written as a Job; anything else is cast to Form. A null object passes the cast
        // and is written as a null parcelable.
        if(object instanceof Job) {
            dest.writeParcelable((Job) object, flags);
        } else {
            dest.writeParcelable((Form) object, flags);
        }
        dest.writeParcelable(taskManager, flags);
        dest.writeParcelable(signatureManager, flags);
        dest.writeByte(isOnHold ? (byte) 1 : (byte) 0);
        dest.writeByte(isFuture ? (byte) 1 : (byte) 0);
        dest.writeInt(attachmentCount);
        dest.writeByte(hasProjectAttachments ? (byte) 1 : (byte) 0);
        dest.writeByte(hasCustomerAttachments ? (byte) 1 : (byte) 0);
        dest.writeTypedList(attachments);
        dest.writeTypedList(customerAttachments);
        dest.writeTypedList(projectAttachments);
        // Writes the size before the entries so the reading constructor knows how many key and
        // message pairs follow.
        dest.writeInt(smsMessageMap.size());
        for (Map.Entry<String, SMSMessage> entry : smsMessageMap.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeParcelable(entry.getValue(), flags);
        }
        dest.writeTypedList(pendingAttachments);
        dest.writeByte(isFailedWorkflow ? (byte) 1 : (byte) 0);
        dest.writeString(mReturnFromFailedScreen);
        dest.writeParcelable(jobRebook, flags);
        // Untyped list write, paired with readArrayList in the constructor.
        dest.writeList(checklistOptions);
        dest.writeTypedList(summaryScreens);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild instances from parcels and to allocate typed arrays of
     * them.
     */
    public static final Parcelable.Creator<ObjectWorkflow> CREATOR = new Parcelable.Creator<ObjectWorkflow>() {
        @Override
        public ObjectWorkflow createFromParcel(Parcel in) {
            return new ObjectWorkflow(in);
        }

        @Override
        public ObjectWorkflow[] newArray(int size) {
            return new ObjectWorkflow[size];
        }
    };

    /**
     * Returns the wrapped record's map itself. deleteAttachments removes entries from it directly.
     */
    @Override
    public HashMap<String, EditingAttachment> getEditingAttachments() {
        return ((BasicData)object).getEditingAttachments();
    }

    @Override
    public void setJob(Job job) {
        this.object = job;
    }

    @Override
    public EditedPhoto getEditedPhoto(String key) {
        return ((BasicData)object).getEditedPhoto(key);
    }

    /**
     * Same forwarded call as getEditedPhotos; it returns the wrapped record's edited-photo list.
     */
    public ArrayList<EditedPhoto> getAllEditingPhotos() {
        return ((BasicData)object).getEditedPhotos();
    }

    /**
     * Appends through the wrapped record. updateEditedPhoto calls this only when no existing entry
     * has the same photo name.
     */
    @Override
    public void putEditingPhotos(EditedPhoto photo) {
        ((BasicData)object).addEditedPhoto(photo);
    }

    @Override
    public Boolean hasEditedPhoto(String photoId) {
        return ((BasicData)object).hasEditedPhoto(photoId);
    }

    @Override
    public List<JobAttachment> getProjectAttachments() {
        return projectAttachments;
    }

    @Override
    public void setProjectAttachments(List<JobAttachment> projectAttachments) {
        this.projectAttachments = projectAttachments;
    }

    @Override
    public List<CustomerAttachment> getCustomerAttachmentsList() {
        return customerAttachments;
    }

    @Override
    public void setCustomerAttachmentsList(List<CustomerAttachment> customerAttachments) {
        this.customerAttachments = customerAttachments;
    }

    @Override
    public TaskManager getTaskManager() {
        return taskManager;
    }

    @Override
    public void setTaskManager(TaskManager taskManager) {
        this.taskManager = taskManager;
    }

    /**
     * Looks up completed-subworkflow entries by nav key. The sibling overloads below search by
     * UUID, by checklist id, or by workflow key plus order.
     */
    @Override
    public SubWorkflowNav getCompletedSubWorkflowNav(String navKey) {
        return ((BasicData)object).getCompletedSubWorkflowNav(navKey);
    }

    @Override
    public SubWorkflowNav getCompletedSubWorkflowNavUUID(String uuid) {
        return ((BasicData)object).getCompletedSubWorkflowNavUUID(uuid);
    }

    @Override
    public SubWorkflowNav getCompletedSubWorkflowNavByChecklist(String checklistId) {
        return ((BasicData)object).getCompletedSubWorkflowNavByChecklist(checklistId);
    }

    @Override
    public SubWorkflowNav getCompletedSubWorkflowNav(String workflowKey, String order) {
        return ((BasicData)object).getCompletedSubWorkflowNav(workflowKey, order);
    }

    /**
     * Appends to the wrapped record's completed list. removeSubWorkfloWNav(String, WorkflowType)
     * relies on this to move an active nav into the completed list.
     */
    @Override
    public void addSubWorkflowCompletion(SubWorkflowNav subWorkflowNav) {
        ((BasicData)object).addSubWorkflowCompletion(subWorkflowNav);
    }

    @Override
    public SubWorkflowNav getSubWorkflowNav(String key) {
        // Plain map lookup on the active nav map, so a missing key gives null.
        return ((BasicData)object).getSubWorkflowNav().get(key);
    }

    @Override
    public LinkedHashMap<String, SubWorkflowNav> getSubWorkflowNav() {
        return ((BasicData)object).getSubWorkflowNav();
    }

    @Override
    public ArrayList<SubWorkflowNav> getSubWorkflowCompletion() {
        return ((BasicData)object).getSubWorkflowCompletion();
    }

    /**
     * Scans the completed list without stopping early, so the last entry with a matching workflow
     * key wins. For example, if entries with keys A, B, A are at positions 0 to 2, it returns the
     * entry at position 2. It returns null when nothing matches.
     */
    @Override
    public SubWorkflowNav getSubWorkflowCompletion(String workflowKey) {
        SubWorkflowNav nav = null;
        for(SubWorkflowNav subWorkflowNav : ((BasicData)object).getSubWorkflowCompletion()) {
            if(subWorkflowNav.getWorkflowKey().equals(workflowKey)) {
                nav = subWorkflowNav;
            }
        }
        return nav;
    }

    /**
     * Removes the active nav stored under the given nav's workflow key. The completed list is left
     * unchanged.
     */
    @Override
    public void removeSubWorkfloWNav(SubWorkflowNav nav) {
        ((BasicData)object).getSubWorkflowNav().remove(nav.getWorkflowKey());
    }

    /**
     * Moves an active nav into the completed list. It copies the workflow name and template id
     * from workflowType, numbers the entry, appends it, and then deletes it from the active map.
     * The key must exist in the active map, because the nav is used without a null check.
     */
    @Override
    public void removeSubWorkfloWNav(String workflowKey, WorkflowType workflowType) {
        SubWorkflowNav nav = ((BasicData)object).getSubWorkflowNav().get(workflowKey);
        nav.setWorkflowName(workflowType.getWorkflowName());
        nav.setWorkflowTemplateId(workflowType.getWorkflowTemplateId());
        // Order is the completed count plus one and is computed before the append. With two
        // completed entries, the moved nav gets order 3.
        nav.setOrder(((BasicData)object).getSubWorkflowCompletion().size() + 1);
        ((BasicData)object).addSubWorkflowCompletion(nav);
        ((BasicData)object).getSubWorkflowNav().remove(workflowKey);
    }

    /**
     * Removes the given entry from the completed list, using the list's equality.
     */
    @Override
    public void removeCompletedSubWorkflowNav(SubWorkflowNav nav) {
        ((BasicData)object).getSubWorkflowCompletion().remove(nav);
    }

    /**
     * Returns the live list, not a copy, so changes made by callers are visible here.
     */
    @Override
    public ArrayList<RequiredScreen> getSummaryScreens() {
        return summaryScreens;
    }

    @Override
    public void setSummaryScreens(ArrayList<RequiredScreen> summaryScreens) {
        this.summaryScreens = summaryScreens;
    }

    @Override
    public List<ChecklistOptions> getChecklistOptions() {
        return checklistOptions;
    }

    @Override
    public void setSubWorkflowOptions(ArrayList<SubworkflowOptions> subWorkflowOptions) {
        ((BasicData)object).setSubWorkflowOptions(subWorkflowOptions);
    }

    @Override
    public ArrayList<SubworkflowOptions> getSubWorkflowOptions() {
        return ((BasicData)object).getSubWorkflowOptions();
    }

    public void setChecklistOptions(List<ChecklistOptions> checklistOptions) {
        this.checklistOptions = checklistOptions;
    }

    /**
     * Returns the first summary screen whose id matches. The identity test lets a null
     * requiredScreenId match a screen with a null id. The equals test covers matching text held in
     * different String instances. It returns null when nothing matches.
     */
    @Override
    public RequiredScreen getRequiredScreen(String requiredScreenId) {
        for (RequiredScreen requiredScreen : summaryScreens) {
            if (requiredScreen.getScreenId() == requiredScreenId
                    || (requiredScreen.getScreenId() != null && requiredScreen.getScreenId().equals(requiredScreenId))) {
                return requiredScreen;
            }
        }
        return null;
    }

    @Override
    public String getChecklistName(Checklist checklist) {
        return checklist.getName();
    }

    /**
     * Returns null when no active nav is stored under the key; otherwise it returns that nav's
     * UUID.
     */
    @Override
    public String getSubWorkflowNavUuid(String nav) {
        SubWorkflowNav subWorkflowNav = ((BasicData)object).getSubWorkflowNav().get(nav);
        if (subWorkflowNav == null) {
            return null;
        } else {
            return subWorkflowNav.getUuid();
        }
    }

    @Override
    public SubWorkflowNav getSubWorkflowNavigation(String workflowId) {
        return ((BasicData)object).getSubWorkflowNavigation(workflowId);
    }

    /**
     * Active-nav lookup by workflow key. It returns null for a missing key, the same as a direct
     * map get.
     */
    public SubWorkflowNav getSubWorkflow(String workFlowKey) {
        SubWorkflowNav subNav = ((BasicData)object).getSubWorkflowNav().get(workFlowKey);
        if (subNav == null) {
            return null;
        } else {
            return subNav;
        }
    }

    /**
     * Removes every signature whose subworkflow UUID contains nav as a substring. Matches are
     * gathered first and removed in one removeAll call, because removing inside the for-each loop
     * would throw ConcurrentModificationException.
     */
    @Override
    public void deleteSignatures(String nav) {
        ArrayList<Signature> removeSigList = new ArrayList<>();
        for (Signature sig : ((BasicData)object).getSignatures()) {
            if (sig.getSubworkflowUuid() != null && sig.getSubworkflowUuid().contains(nav)) {
                removeSigList.add(sig);
            }
        }
        ((BasicData)object).getSignatures().removeAll(removeSigList);
    }

    /**
     * Finds checklists whose subworkflow UUID contains uuid, then removes them from the checklist
     * map by the composite key uuid + "_" + name. For example, uuid "s1" and name "Brakes" remove
     * key "s1_Brakes". An entry stored under any other key stays in place.
     */
    @Override
    public void deleteChecklists(String uuid) {
        ArrayList<Checklist> removalList = new ArrayList<Checklist>();
        for (Checklist checklist : ((BasicData)object).getCheckListArray()) {
            if (checklist.getSubworkflowUuid() != null && checklist.getSubworkflowUuid().contains(uuid)) {
                removalList.add(checklist);
            }
        }
        for (Checklist checklist : removalList) {
            ((BasicData)object).getCheckLists().remove(uuid + "_" + checklist.getName());
        }
    }

    /**
     * Same two-pass pattern: collect dynamic lists whose subworkflow UUID contains uuid, then
     * removeAll them from the list that getDynamicListArray returns.
     */
    @Override
    public void deleteDynamiclist(String uuid) {
        ArrayList<DynamicList> iterationList = ((BasicData)object).getDynamicListArray();
        ArrayList<DynamicList> removalList = new ArrayList<DynamicList>();

        for (DynamicList dynamicList : iterationList) {
            if (dynamicList.getSubworkflowUuid() != null && dynamicList.getSubworkflowUuid().contains(uuid)) {
                removalList.add(dynamicList);
            }
        }
        ((BasicData)object).getDynamicListArray().removeAll(removalList);
    }

    /**
     * Collects edited photos whose own UUID contains subNavKey, then deletes each one through the
     * wrapped record. There is no null check, so every edited photo needs a non-null UUID.
     */
    @Override
    public void deleteEditedPhotos(String subNavKey) {
        ArrayList<EditedPhoto> photos = new ArrayList<>();

        for (EditedPhoto photo : this.getEditedPhotos()) {
            if (photo.getUuid().contains(subNavKey)) {
                photos.add(photo);
            }
        }
        for(EditedPhoto photo : photos){
            ((BasicData)object).deleteEditedPhoto(photo);
        }
    }

    /**
     * Job-only, because of the cast. It collects pre-job photos whose subworkflow UUID contains
     * subNavKey, then removes them from the list that getPreJobPhotos returns, which for a Job is
     * the same getter.
     */
    @Override
    public void deletePrePhotos(String subNavKey) {
        ArrayList<Photo> photos = new ArrayList<>();

        for (Photo photo : ((Job)object).getPreJobPhotos()) {
            if (photo.getSubworkflowUUid() != null && photo.getSubworkflowUUid().contains(subNavKey)) {
                photos.add(photo);
            }
        }
        this.getPreJobPhotos().removeAll(photos);
    }

    /**
     * Matches by UUID and returns the stored instance, not the argument. Callers can then change
     * the stored photo. It returns null when nothing matches.
     */
    @Override
    public Photo getPhoto(Photo photo) {
        for(Photo thisPhoto : ((BasicData)object).getPhotos()){
            if(photo.getUuid().equals(thisPhoto.getUuid())){
                return thisPhoto;
            }
        }
        return null;
    }

    @Override
    public Video getVideo(Video video) {
        for(Video thisVideo : ((BasicData)object).getVideos()){
            if(video.getUuid().equals(thisVideo.getUuid())){
                return thisVideo;
            }
        }
        return null;
    }

    /**
     * Adds a photo unless one with the same path already exists. The path comes back in both
     * cases, so callers cannot tell a new photo from a duplicate. New photos get a timestamp in
     * dd/MM/yy HH:mm:ss format.
     */
    public String addPhoto(String path, String name, String uuid, String annotation, String latitude, String longitude, String subworkflowUUid) {
        for(Photo p : this.getPhotos()){
            if(p.getPath().equals(path)){
                return p.getPath();
            }
        }
        // The constructor sets path, name and the current timestamp; the setters below fill in the
        // remaining fields.
        Photo photo = new Photo(path, name, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
        photo.setUuid(uuid);
        photo.setAnnotation(annotation);
        photo.setLatitude(latitude);
        photo.setLongitude(longitude);
        photo.setSubworkflowUUid(subworkflowUUid);
        this.getPhotos().add(photo);
        return photo.getPath();
    }

    /**
     * Removes photos whose subworkflow UUID contains subNavKey. Photos without a subworkflow UUID
     * are always kept.
     */
    @Override
    public void deletePhotos(String subNavKey) {
        ArrayList<Photo> photos = new ArrayList<>();

        for (Photo photo : ((BasicData)object).getPhotos()) {
            if (photo.getSubworkflowUUid() != null && photo.getSubworkflowUUid() != null &&
                    photo.getSubworkflowUUid().contains(subNavKey)) {
                photos.add(photo);
            }
        }
        this.getPhotos().removeAll(photos);
    }

    /**
     * Collects job exports tied to the subworkflow key, then removes them from the same export
     * list in one call.
     */
    @Override
    public void deleteJobExports(String subNavKey) {
        ArrayList<JobExport> exports = new ArrayList<>();

        for (JobExport export : getJobExports()) {
            if (export.getSubworkflowUuid() != null && export.getSubworkflowUuid().contains(subNavKey)) {
                exports.add(export);
            }
        }
        this.getJobExports().removeAll(exports);
    }

    /**
     * Clears one subworkflow's attachments in two passes. First, job attachments whose subworkflow
     * UUID contains subNavKey are removed. Then matching editing attachments are gathered into a
     * side map and deleted by key, so the map's key set is never changed while it is being
     * iterated.
     */
    @Override
    public void deleteAttachments(String subNavKey) {
        ArrayList<JobAttachment> attachments = new ArrayList<>();
        Map<String, EditingAttachment> editingAttachments = new HashMap<>();

        for (JobAttachment attachment : ((BasicData)object).getAttachments()) {
            if (attachment.getSubworkflowUuid() != null && attachment.getSubworkflowUuid().contains(subNavKey)) {
                attachments.add(attachment);
            }
        }
        ((BasicData)object).getAttachments().removeAll(attachments);
        for (String key : this.getEditingAttachments().keySet()) {
            // No null guard here, so every editing attachment must carry a non-null subworkflow
            // UUID.
            if (this.getEditingAttachments().get(key).getSubworkflowUUid().contains(subNavKey)) {
                editingAttachments.put(key, this.getEditingAttachments().get(key));
            }
        }
        for (String key : editingAttachments.keySet()) {
            this.getEditingAttachments().remove(key);
        }
    }

    /**
     * Same substring-match and removeAll pattern, applied to items.
     */
    @Override
    public void deleteItems(String navKey) {
        ArrayList<Item> deletions = new ArrayList<>();
        for (Item item : ((BasicData)object).getItems()) {
            if (item.getSubworkflowUuid() != null && item.getSubworkflowUuid().contains(navKey)) {
                deletions.add(item);
            }
        }
        ((BasicData)object).getItems().removeAll(deletions);
    }

    /**
     * Same substring-match and removeAll pattern, applied to assets.
     */
    @Override
    public void deleteAssets(String subWorkFlowKey) {
        ArrayList<Asset> assets = new ArrayList<>();
        for (Asset asset : ((BasicData)object).getAssets()) {
            if (asset.getSubworkflowUuid() != null && asset.getSubworkflowUuid().contains(subWorkFlowKey)) {
                assets.add(asset);
            }
        }
        ((BasicData)object).getAssets().removeAll(assets);
    }

    /**
     * Same substring-match and removeAll pattern, applied to parts.
     */
    @Override
    public void deleteParts(String navKey) {
        ArrayList<Part> parts = new ArrayList<>();

        for (Part part : ((BasicData)object).getParts()) {
            if (part.getSubworkflowUuid() != null && part.getSubworkflowUuid().contains(navKey)) {
                parts.add(part);
            }
        }
        ((BasicData)object).getParts().removeAll(parts);
    }

    /**
     * Logs the key, then stores the nav in the wrapped record's active map under that key.
     */
    @Override
    public void addSubWorkflow(String key, SubWorkflowNav subWorkflowNav) {
        Log.d("SUBWORKFLOW","sub workflow - " + key);
        ((BasicData)object).addSubWorkflowNav(key, subWorkflowNav);
    }

    @Override
    public Boolean isComplete() {
        return ((BasicData)object).getComplete();
    }

    @Override
    public void setJobExport(JobExport jobExport) {
        ((BasicData)object).addJobExports(jobExport);
    }

    @Override
    public ArrayList<JobExport> getJobExports() {
        return ((BasicData)object).getJobExportsList();
    }

    @Override
    public void setFormExport(FormExport formExport) {
        ((BasicData)object).addFormExports(formExport);
    }

    @Override
    public ArrayList<FormExport> getFormExports() {
        return ((BasicData)object).getFormExportsList();
    }

    @Override
    public String getExportUrl() {
        return ((BasicData)object).getExportUrl();
    }

    @Override
    public void setExportUrl(String exportUrl) {
        ((BasicData)object).setExportUrl(exportUrl);
    }

    @Override
    public List<Attachment> getPendingAttachments() {
        return pendingAttachments;
    }

    @Override
    public void setPendingAttachments(List<Attachment> pendingAttachments) {
        this.pendingAttachments = pendingAttachments;
    }

    @Override
    public SignatureManager getSignatureManager() {
        return this.signatureManager;
    }

    @Override
    public void setSignatureManager(SignatureManager signatureManager) {
        this.signatureManager = signatureManager;
    }

    @Override
    public JobRebook getJobRebook() {
        return jobRebook;
    }

    @Override
    public void setJobRebook(JobRebook jobRebook) {
        this.jobRebook = jobRebook;
    }

    /**
     * Returns the stored flag on every path. The catch block resets it to false before returning.
     */
    @Override
    public boolean isFuture() {

        try {
            if (!this.isFuture) {
                return isFuture;
            }
        } catch (NullPointerException e) {
            this.isFuture = false;
            return isFuture;
        }

        return isFuture;
    }

    @Override
    public void setFuture(boolean future) {
        isFuture = future;
    }

    /**
     * Reports on hold if the local flag is set; otherwise it uses the wrapped record's flag. For
     * example, a local false with a record true gives true.
     */
    @Override
    public boolean isOnHold() {
        if(isOnHold){
            return isOnHold;
        }
        return ((BasicData)object).isOnHold();
    }

    /**
     * Writes the same value to both flags so the two sources agree afterwards.
     */
    @Override
    public void setOnHold(boolean isOnHold) {
        this.isOnHold = isOnHold;
        ((BasicData)object).setOnHold(isOnHold);
    }

    @Override
    public String getLat() {
        return ((BasicData)object).getLat();
    }

    @Override
    public String getLng() {
        return((BasicData)object).getLng();
    }

    /**
     * Converts the record's extracted latitude with toString, so that value must be non-null.
     */
    @Override
    public String getExtractedLat() {
        return((BasicData)object).getExtractedLat().toString();
    }

    /**
     * Converts the extracted longitude the same way as getExtractedLat.
     */
    @Override
    public String getExtractedLng() {
        return ((BasicData)object).getExtractedLng().toString();
    }

    @Override
    public String getRouteCode() {
        return ((Job)object).getRouteCode();
    }

    @Override
    public String getCustomerCompanyName() {
        return ((Job)object).getCustomerCompanyName();
    }

    /**
     * Silently ignored when the wrapped record is a Form.
     */
    @Override
    public void setVehicle(String vehicle) {
        if (object instanceof Job) {
            ((Job) object).setVehicleId(vehicle);
        }
    }

    /**
     * Safe accessor: returns null instead of throwing when a Form or nothing is wrapped.
     */
    @Override
    public Job getJob() {
        if (object instanceof Job) {
            return (Job) object;
        }
        return null;
    }

    /**
     * Returns "job" for a Job, "form" for a Form, and "other" when object is null or some other
     * type.
     */
    @Override
    public String objectType() {
        return getJob() != null ? "job" : (getForm() != null ? "form" : "other");
    }

    /**
     * Safe accessor, the Form counterpart of getJob.
     */
    @Override
    public Form getForm(){
        if(object instanceof Form){
            return (Form) object;
        }
        return null;
    }

    /**
     * Form-only: throws ClassCastException when a Job is wrapped. The same holds for
     * getCompletedAt and the message-attachment methods below.
     */
    @Override
    public void setCompletedAt(String completedAt) {
        ((Form)object).setCompletedAt(completedAt);
    }

    @Override
    public String getCompletedAt() {
        return ((Form)object).getCompletedAt();
    }

    @Override
    public void addMessageAttachments(ArrayList<Attachment> messageAttachments) {
        ((Form)object).setMessageAttachments(messageAttachments);
    }

    @Override
    public ArrayList<Attachment> getMessageAttachments() {
        return ((Form)object).getMessageAttachments();
    }

    /**
     * Job-only cast; a wrapped Form throws ClassCastException.
     */
    @Override
    public String getJobType() {
        return ((Job)object).getJobType();
    }

    @Override
    public ArrayList<String> getVehiclesList() {
        return ((BasicData)object).getVehiclesList();
    }

    @Override
    public void setVehiclesList(ArrayList<String> vehiclesList) {
        ((BasicData)object).setVehiclesList(vehiclesList);
    }

    @Override
    public void addVehiclesList(ArrayList<String> vehiclesToAdd) {
        ((BasicData)object).addVehiclesList(vehiclesToAdd);
    }

    @Override
    public void removeAllVehicles() {
        ((BasicData)object).removeAllVehicles();
    }

    @Override
    public ArrayList<ScoringBand> getScoringBands() {
        return ((BasicData)object).getScoringBands();
    }

    @Override
    public void setScoringBands(ArrayList<ScoringBand> scoringBands) {
        ((BasicData)object).setScoringBands(scoringBands);
    }

    @Override
    public Boolean hasStarted() {
        return ((BasicData)object).hasStarted();
    }

    @Override
    public void setStarted(boolean hasStarted) {
        ((BasicData)object).setHasStarted(hasStarted);
    }

    @Override
    public void setHasProjectItem(Boolean hasProjectItem) {
        ((BasicData)object).setHasProjectItems(hasProjectItem);
    }

    @Override
    public void setTimeLeft(long timerTimeLeft) {
        ((BasicData)object).setTimeLeft(timerTimeLeft);
    }

    @Override
    public long getTimeLeft() {
        return ((BasicData)object).getTimeLeft();
    }

    @Override
    public boolean isDurationTimerStarted() {
        return ((BasicData)object).isDurationTimerStarted();
    }

    @Override
    public void setDurationTimerStarted(boolean durationTimerStarted) {
        ((BasicData)object).setDurationTimerStarted(durationTimerStarted);
    }

    @Override
    public void setTimerStatus(String timerStatus) {
        ((BasicData)object).setTimerStatus(timerStatus);
    }

    @Override
    public String getTimerStatus() {
        return ((BasicData)object).getTimerStatus();
    }

    @Override
    public boolean getTimerStatusPass() {
        return ((BasicData)object).isPassedTimerStatus();
    }

    @Override
    public void setTimeStatusPass(Boolean passedTimerStatus) {
        ((BasicData)object).setPassedTimerStatus(passedTimerStatus);
    }

    /**
     * The UUID cannot be set through the wrapper. getUuid derives it from a wrapped Form.
     */
    @Override
    public void setUuid(String uuid) {
        //do nothing
    }

    /**
     * A Job supplies its job id directly. A Form's id is concatenated with the empty string to
     * make it a String.
     */
    @Override
    public String getId() {

        if(object instanceof Job) {
            return ((Job)object).getJobId();
        } else {
            return ((Form)object).getFormId() + "";
        }

    }

    @Override
    public int getAttachmentCount() {
        return attachmentCount;
    }

    @Override
    public void setAttachmentCount(int attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    @Override
    public boolean isProjectAttachments() {
        return hasProjectAttachments;
    }

    @Override
    public void setProjectAttachments(boolean projectAttachments) {
        hasProjectAttachments = projectAttachments;
    }

    @Override
    public boolean isCustomerAttachments() {
        return hasCustomerAttachments;
    }

    @Override
    public void setCustomerAttachments(boolean customerAttachments) {
        hasCustomerAttachments = customerAttachments;
    }

    /**
     * Reads from the wrapped record, not from the attachments field that setAttachments writes.
     */
    @Override
    public List<JobAttachment> getAttachments() {
        return ((BasicData)object).getAttachments();
    }

    @Override
    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    @Override
    public void setJobAttachments(ArrayList<JobAttachment> jobAttachments) {
        ((BasicData)object).setJobAttachments(jobAttachments);
    }

    /**
     * Appends without checking for duplicates, so the same file can be pending more than once.
     */
    @Override
    public void addPendingAttachment(Attachment jobAttachment) {
        pendingAttachments.add(jobAttachment);
    }

    /**
     * Removes every pending attachment whose file equals the argument's file, so duplicates go
     * too. It uses Iterator.remove so the list can shrink during the walk. A null argument or a
     * null list does nothing. Each entry needs a non-null file.
     */
    @Override
    public void removePendingAttachment(Attachment jobAttachment) {

        if(jobAttachment != null && pendingAttachments != null) {
            Iterator<Attachment> iterator = pendingAttachments.iterator();
            while (iterator.hasNext()) {
                Attachment attachment = iterator.next();
                if (attachment.getFile().equals(jobAttachment.getFile())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * True when any screen, under either activity name, has a type attribute equal to "pre". The
     * checks are nested so getAttribute is only called after hasAttribute succeeds.
     */
    @Override
    public Boolean hasPreJobChecks() {
        for(Screen s : screens){
            if(s.getActivity().equals("JobChecksActivity") || s.getActivity().equals("Checks")){
                if(s.hasAttribute("type")){
                    if(s.getAttribute("type").equals("pre")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Mirrors hasPreJobChecks but looks for type "post".
     */
    @Override
    public Boolean hasPostJobChecks() {
        for(Screen s : screens){
            if(s.getActivity().equals("JobChecksActivity") || s.getActivity().equals("Checks")){
                if(s.hasAttribute("type")){
                    if(s.getAttribute("type").equals("post")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * An asset screen counts only when its type attribute is "post"; asset screens without that
     * attribute give false.
     */
    @Override
    public Boolean hasAssets() {
        for(Screen s : screens){
            if(s.getActivity().equals("JobAssets") || s.getActivity().equals("Assets")){
                if(s.hasAttribute("type")){
                    if(s.getAttribute("type").equals("post")){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public String getCreatedAt() {
        return ((BasicData)object).getCreatedAt();
    }

    /**
     * Forwards the UUID search to the wrapped record; getAsset below uses a separate forwarded
     * call.
     */
    @Override
    public Asset findAsset(String uuid) {
        return ((BasicData)object).findAsset(uuid);
    }

    /**
     * Returns null for a Form.
     */
    @Override
    public ArrayList<JobCustomFields> getObjectCustomFields() {
        if(object instanceof Job) {
            return ((Job) object).getCustomFields();
        }
        return null;
    }

    @Override
    public void deleteEditedPhoto(String uuid) {
        ((BasicData)object).deleteEditedPhoto(uuid);
    }

    /**
     * True when any screen uses either fault activity name; attributes are not checked.
     */
    @Override
    public Boolean hasFaults() {
        for(Screen s : screens){
            if(s.getActivity().equals("JobFault") || s.getActivity().equals("Fault")){
                return true;
            }
        }
        return false;
    }

    /**
     * True when any screen uses one of the five inventory activity names. Failing that, it is true
     * for a secondary job that already has items.
     */
    @Override
    public Boolean hasInventory() {
        Boolean hasInventory = false;
        for(Screen s : screens){
            if(s.getActivity().equals("BarcodeItems") || s.getActivity().equals("Assets") ||
                    s.getActivity().equals("Items") || s.getActivity().equals("Parts") ||
                    s.getActivity().equals("ItemChecklists")){
                hasInventory = true;
            }
        }
        // Reached only when no screen matched. The Job casts mean this fallback needs a wrapped
        // Job. Example: no inventory screens, a secondary job and 2 items gives true.
        if(!hasInventory && ((Job)object).getSecondaryJob() && ((Job)object).getItems().size() > 0){
            hasInventory = true;
        }
        return hasInventory;
    }

    /**
     * Returns null for an unknown UUID.
     */
    @Override
    public SMSMessage getSmsMessageMapById(String uuid) {
        if (smsMessageMap.containsKey(uuid)) {
            return smsMessageMap.get(uuid);
        } else {
            return null;
        }
    }

    /**
     * Replaces any message already stored under the same key.
     */
    @Override
    public void addSmsMessage(String key, SMSMessage smsMessage) {
        this.smsMessageMap.put(key, smsMessage);
    }

    @Override
    public EditingAttachment getEditingAttachmentByFilename(String fileName) {
        return ((BasicData)object).getEditingAttachmentByFilename(fileName);
    }

    @Override
    public void addEditingAttachment(EditingAttachment editingAttachment) {
        ((BasicData)object).addEditingAttachment(editingAttachment);
    }

    @Override
    public void deleteBulkEditingFileAttachments(String uuid) {
        ((BasicData)object).deleteBulkEditingFileAttachments(uuid);
    }

    @Override
    public ArrayList<EditingAttachment> getBulkEditingFileAttachments(String uuid) {
        return ((BasicData)object).getBulkEditingFileAttachments(uuid);
    }

    /**
     * Concatenates non-empty custom-field lists from all screens, in screen order. Duplicates
     * across screens are kept.
     */
    @Override
    public ArrayList<CustomFields> getCustomFields() {
        ArrayList<CustomFields> screenCustomFields = new ArrayList<>();

        for(Screen s : screens){
            if(s.getCustomFields() != null && s.getCustomFields().size() > 0){
                screenCustomFields.addAll(s.getCustomFields());
            }
        }

        return screenCustomFields;
    }

    @Override
    public Boolean getFailedWorkflow() {
        return isFailedWorkflow;
    }

    @Override
    public void setFailedWorkflow(Boolean failedWorkflow) {
        isFailedWorkflow = failedWorkflow;
    }

    @Override
    public ArrayList<DamageSheet> getDamageSheets() {
        return ((BasicData)object).getDamageSheetsList();
    }

    @Override
    public void setDamageSheets(ArrayList<DamageSheet> damageSheets) {
        ((BasicData)object).setDamageSheetsList(damageSheets);
    }

    @Override
    public DamageSheet getDamageSheet(String uuid) {
        return ((BasicData)object).getDamageSheet(uuid);
    }

    @Override
    public DamageSheet getDamageSheetByName(String name, String surface) {
        return ((BasicData)object).getDamageSheetByName(name, surface);
    }

    /**
     * Adds through the wrapped record's method of the same purpose.
     */
    @Override
    public void addDamageSheet(DamageSheet damageSheet) {
        ((BasicData)object).addDamsgeSheet(damageSheet);
    }

    @Override
    public void updateDamageSheet(DamageSheet oldDamageSheet, DamagePoints damagePoints) {
        ((BasicData)object).updateDamageSheet(oldDamageSheet, damagePoints);
    }

    /**
     * Moves a damage point through the wrapped record's moveDamagePoint, passing the target sheet
     * name.
     */
    @Override
    public void moveDamageSheet(DamageSheet oldDamageSheet, DamagePoints damagePoints, String newSheet) {
        ((BasicData)object).moveDamagePoint(oldDamageSheet, damagePoints, newSheet);
    }

    @Override
    public void deleteDamagePoint(DamagePoints damagePoint) {
        ((BasicData)object).deleteDamagePoint(damagePoint);
    }

    /**
     * Stores a checklist under any key the caller chooses. saveChecklist below always uses the
     * checklist's name as the key.
     */
    public void setCheckList(String key, Checklist checkList) {
        ((BasicData)object).setCheckList(key, checkList);
    }

    @Override
    public void saveChecklist(Checklist checklist) {
        ((BasicData)object).setCheckList(checklist.getName(), checklist);
    }

    /**
     * Uses the same lookup as getChecklist, so the uuid argument is treated as a checklist key.
     */
    @Override
    public Checklist getChecklistBySubNav(String uuid) {
        return ((BasicData)object).getChecklist(uuid);
    }

    @Override
    public Checklist getChecklist(String name) {
        return ((BasicData)object).getChecklist(name);
    }

    @Override
    public boolean containsChecklist(String name) {
        return ((BasicData)object).containsChecklist(name);
    }

    @Override
    public void setFailWorkflow(FailWorkflow failWorkflow) {
        ((BasicData)object).setFailJob(failWorkflow);
    }

    @Override
    public void addGoogleMap(GoogleMap googleMap) {
        ((BasicData)object).addGoogleMap(googleMap);
    }

    @Override
    public GoogleMap getGoogleMap(String uuid) {
        return ((BasicData)object).getGoogleMap(uuid);
    }

    @Override
    public Signature getSignatureByName(String name) {
        return ((BasicData)object).getSignatureByName(name);
    }

    @Override
    public void removeSignature(Signature signatureToRemove) {
        ((BasicData)object).removeSignature(signatureToRemove);
    }

    /**
     * Returns null for a Form instead of casting.
     */
    @Override
    public String getSignatureSatifaction() {
        if(object instanceof Job) {
            return ((Job)object).getSatisfaction();
        }
        return null;
    }

    @Override
    public String getJobNumber() {
        return ((Job)object).getJobNumber();
    }

    /**
     * Counts by the checklist's UUID, not by its name.
     */
    @Override
    public int getPhotoCount(Checklist checklist) {
        return ((BasicData)object).countPhotos(checklist.getUuid());
    }

    @Override
    public int getVideoCount(Checklist checklist) {
        return ((BasicData)object).countVideos(checklist.getUuid());
    }

    @Override
    public List<Photo> getPhotoListChecklist(Checklist checklist) {
        return ((BasicData)object).getPhotosList(checklist.getUuid());
    }

    @Override
    public List<Video> getVideoListChecklist(Checklist checklist) {
        return ((BasicData)object).getVideosList(checklist.getUuid());
    }

    @Override
    public void setVideos(ArrayList<Video> videos) {
        ((BasicData)object).setVideos(videos);
    }

    @Override
    public void setPhotos(ArrayList<Photo> photos) {
        ((BasicData)object).setPhotos(photos);
    }

    @Override
    public void setPrePhotos(ArrayList<Photo> prePhotos) {
        ((Job)object).setPreJobPhotos(prePhotos);
    }

    @Override
    public void setPostPhotos(ArrayList<Photo> postPhotos) {
        ((Job)object).setPostJobPhotos(postPhotos);
    }

    @Override
    public void addItem(Item item) {
        ((BasicData)object).addItem(item);
    }

    @Override
    public boolean containsDynamiclist(String name) {
        return ((BasicData)object).containsDynamiclist(name);
    }

    @Override
    public DynamicList getDynamicList(String name) {
        return ((BasicData)object).getDynamicList(name);
    }

    @Override
    public void saveDynamicList(DynamicList dynamicList) {
        ((BasicData)object).setDynamicList(dynamicList.getName(), dynamicList);
    }

    public void setDynamicList(String key, DynamicList dynamicList) {
        ((BasicData)object).setDynamicList(key, dynamicList);
    }

    /**
     * Returns the wrapped record's list. addPhoto and the delete methods change it in place.
     */
    @Override
    public ArrayList<Photo> getPhotos() {
        return ((BasicData)object).getPhotos();
    }

    @Override
    public ArrayList<Video> getVideos() {
        return ((BasicData)object).getVideos();
    }

    @Override
    public void addPhoto(Photo newPhoto) {
        ((BasicData)object).addPhoto(newPhoto);
    }

    @Override
    public void addVideo(Video newVideo) {
        ((BasicData)object).addVideo(newVideo);
    }

    /**
     * Forwards with an empty string as the final argument.
     */
    @Override
    public Photo addFaultPhoto(String path, String timeStamp, String colour, String faultDescription) {
        return ((BasicData)object).addFailurePhoto(path, timeStamp, colour, faultDescription, "");
    }

    @Override
    public Video addFaultVideo(String path, String timeStamp, String colour, String faultDescription) {
        return ((BasicData)object).addFailureVideo(path, timeStamp, colour, faultDescription, "");
    }

    /**
     * These addPhoto overloads each pass an empty string as the last argument to the wrapped
     * record's matching overload.
     */
    @Override
    public String addPhoto(String path, String timeStamp, String compressedpath, String annotation) {
        return ((BasicData)object).addPhoto(path,timeStamp,compressedpath,annotation, "");
    }

    @Override
    public String addPhoto(String path, String timeStamp, String compressedpath, String annotation, String latitude, String longitude) {
        return ((BasicData)object).addPhoto(path,timeStamp,compressedpath,annotation, latitude, longitude, "");
    }

    @Override
    public String addPhoto(String path, String timeStamp, String compressedpath, String annotation, String subWorkflowUuid) {
        return ((BasicData)object).addPhoto(path,timeStamp,compressedpath,annotation, subWorkflowUuid, "");
    }

    @Override
    public String addVideo(String path, String timeStamp, String compressedpath, String annotation, String subworkflowUuid, String screenId) {
        return ((BasicData)object).addVideo(path, timeStamp, compressedpath, annotation, subworkflowUuid, screenId, "");
    }

    /**
     * Sets the note on the first photo whose path matches, then stops. If none matches, it logs
     * the miss and changes nothing.
     */
    @Override
    public void annotatePhoto(String photo, String note) {
        for(Photo p : ((BasicData)object).getPhotos()){
            if(p.getPath().equals(photo)){
                p.setAnnotation(note);
                return;
            }
        }
        Log.d("ObjectWorkflow","ERROR: tried to attach an annotation to a photo however the photo didnt exist!");
    }

    /**
     * Video counterpart of annotatePhoto, with the same first-match and log-on-miss behaviour.
     */
    @Override
    public void annotateVideo(String video, String note) {
        for(Video p : ((BasicData)object).getVideos()){
            if(p.getPath().equals(video)){
                p.setAnnotation(note);
                return;
            }
        }
        Log.d("ObjectWorkflow","ERROR: tried to attach an annotation to a video however the video didnt exist!");
    }

    /**
     * Counts photos tied to screenId. For example, photos with screen ids X, null and X give 2 for
     * X. Null ids never match.
     */
    @Override
    public Integer countPhotos(String annotation, String screenId) {
        int photoCount = 0;
        for(Photo photo : ((BasicData)object).getPhotos()){
            if(photo.getScreenId() != null && photo.getScreenId().equals(screenId)){
                photoCount++;
            }
        }
        return photoCount;
    }

    /**
     * Counts videos whose screen id equals screenId, skipping null ids.
     */
    @Override
    public Integer countVideos(String video, String screenId) {
        int videoCount = 0;
        for(Video video1 : ((BasicData)object).getVideos()){
            if(video1.getScreenId() != null && video1.getScreenId().equals(screenId)){
                videoCount++;
            }
        }
        return videoCount;
    }

    @Override
    public Integer countPhotos(Checklist checklist) {
        return ((BasicData)object).countPhotos(checklist.getUuid());
    }

    @Override
    public Integer countVideos(Checklist checklist) {
        return ((BasicData)object).countVideos(checklist.getUuid());
    }

    @Override
    public boolean hasPhotos() {
        return ((BasicData)object).hasPhotos();
    }

    @Override
    public boolean hasVideos() {
        return ((BasicData)object).hasVideos();
    }

    /**
     * For a Form this returns a new empty list on every call, so anything added to it is not kept.
     */
    @Override
    public ArrayList<Photo> getPreJobPhotos() {
        if(object instanceof Job) {
            return ((Job) object).getPreJobPhotos();
        }
        return new ArrayList<>();
    }

    /**
     * Same behaviour as getPreJobPhotos, for post-job photos.
     */
    @Override
    public ArrayList<Photo> getPostJobPhotos() {
        if(object instanceof Job){
            return ((Job)object).getPostJobPhotos();
        }
        return new ArrayList<>();
    }

    @Override
    public ArrayList<EditedPhoto> getEditedPhotos() {
        return ((BasicData)object).getEditedPhotos();
    }

    /**
     * Logs, then replaces the item through the wrapped record.
     */
    @Override
    public void updateItem(Item updateItem) {
        Log.d("ObjectWorkflow", "UpdateJobItem");
        ((BasicData)object).updateItem(updateItem);
    }

    @Override
    public void updateAsset(Asset asset) {
        Log.d(TAG, "UpdateJobAsset");
        ((BasicData)object).updateAsset(asset);
    }

    @Override
    public Item getItem(String uuid) {
        return ((BasicData)object).getItem(uuid);
    }

    @Override
    public Asset getAsset(String uuid) {
        return ((BasicData)object).getAsset(uuid);
    }

    @Override
    public void addActivityLogs(ActivityLog activityLog) {
        ((BasicData)object).addActivityLogs(activityLog);
    }

    @Override
    public ArrayList<ActivityLog> getActivityLogs() {
        return ((BasicData)object).getActivityLogs();
    }

    @Override
    public ArrayList<Part> getParts() {
        return ((BasicData)object).getParts();
    }

    @Override
    public void setParts(ArrayList<Part> parts) {
        ((BasicData)object).setParts(parts);
    }

    @Override
    public ArrayList<Asset> getAssets() {
        return ((BasicData)object).getAssets();
    }

    @Override
    public void setAssets(ArrayList<Asset> assets) {
        ((BasicData)object).setAssets(assets);
    }

    @Override
    public ArrayList<Item> getItems() {
        return ((BasicData)object).getItems();
    }

    /**
     * Keeps only items whose asset flag is set. getItemsNoAssets returns the complement, so the
     * two lists together cover every item.
     */
    @Override
    public ArrayList<Item> getItemAssets() {
        ArrayList<Item> items = new ArrayList<>();

        for(Item item : ((BasicData)object).getItems()){
            if(item.getAssetFlag()){
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Items whose asset flag is clear, in their original order.
     */
    @Override
    public ArrayList<Item> getItemsNoAssets() {
        ArrayList<Item> items = new ArrayList<>();

        for(Item item : ((BasicData)object).getItems()){
            if(!item.getAssetFlag()){
                items.add(item);
            }
        }

        return items;
    }

    @Override
    public  ArrayList<Checklist> getCheckListArray(){
        return ((BasicData)object).getCheckListArray();
    }

    @Override
    public ArrayList<ProjectItem> getProjectItems() {
        return ((BasicData)object).getProjectItems();
    }

    @Override
    public void setProjectItems(ArrayList<ProjectItem> projectItems) {
        ((BasicData)object).setProjectItems(projectItems);
    }

    @Override
    public void updateProjectItem(ProjectItem updatedProjectItem) {
        ((BasicData)object).updateProjectItem(updatedProjectItem);
    }

    @Override
    public ProjectItem getProjectItem(String uuid) {
        return ((BasicData)object).getProjectItem(uuid);
    }

    @Override
    public void addScreenIdPhoto(String photoId, String screenId) {
        ((BasicData)object).addScreenIdPhoto(photoId, screenId);
    }

    @Override
    public void addScreenIdVideo(String videoId, String screenId) {
        ((BasicData)object).addScreenIdVideo(videoId, screenId);
    }

    @Override
    public void setItems(ArrayList<Item> items) {
        ((BasicData)object).setItems(items);
    }

    /**
     * Needs an exact UUID match, unlike the substring matching in the delete methods. It returns
     * the first match or null.
     */
    public Signature getSignatureBySubWorkflowUuid(String uuid) {
        for (Signature signature : this.getSignatures()) {
            if (signature.getSubworkflowUuid() != null && signature.getSubworkflowUuid().equals(uuid)) {
                return signature;
            }
        }
        return null;
    }

    @Override
    public ArrayList<Signature> getSignatures() {
        return ((BasicData)object).getSignatures();
    }

    @Override
    public void setSignatures(ArrayList<Signature> signature) {
        ((BasicData)object).setSignatures(signature);
    }

    @Override
    public void setSignee(String signee) {
        ((BasicData)object).setSignee(signee);
    }

    /**
     * Replaces the wrapped record. Every forwarded call from then on acts on the new form.
     */
    @Override
    public void setForm(Form form) {
        this.object = form;
    }


    /**
     * Job-only cast. The address, product, check and customer getters below need a wrapped Job in
     * the same way.
     */
    @Override
    public String getContactName() {
        return ((Job)object).getContactName();
    }

    /**
     * Returns null for a Form; getPhoneNo2 and getPhoneNo3 follow the same rule.
     */
    @Override
    public String getPhoneNo1() {
        if(object instanceof Job) {
            return ((Job)object).getPhoneNo1();
        }
        return null;
    }

    @Override
    public String getPhoneNo2() {
        if(object instanceof Job){
            return ((Job)object).getPhoneNo2();
        }
        return null;
    }

    @Override
    public String getPhoneNo3() {
        if(object instanceof Job) {
            return ((Job) object).getPhoneNo3();
        }
        return null;
    }

    @Override
    public HashMap<String, Object> getValues() {
        return ((BasicData)object).getValues();
    }

    @Override
    public void setValues(HashMap<String, Object> values) {
        ((BasicData)object).setValues(values);
    }

    /**
     * The phone setters, unlike their getters, cast without checking and throw for a Form.
     */
    @Override
    public void setPhoneNo1(String phoneNo1) {
        ((Job)object).setPhoneNo1(phoneNo1);
    }

    @Override
    public void setPhone2(String phoneNo2) {
        ((Job)object).setPhone2(phoneNo2);
    }

    @Override
    public void setPhone3(String phoneNo3) {
        ((Job)object).setPhone3(phoneNo3);
    }

    @Override
    public void addSecondaryAddress(SecondaryAddress secondaryAddress) {
        ((Job)object).setSecondaryAddress(secondaryAddress);
    }

    @Override
    public String getAddress1() {
        return ((Job)object).getAddress1();
    }

    @Override
    public String getAddress2() {
        return ((Job)object).getAddress2();
    }

    @Override
    public String getAddress3() {
        return ((Job)object).getAddress3();
    }

    @Override
    public String getAddress4() {
        return ((Job)object).getAddress4();
    }

    @Override
    public String getPostCode() {
        return ((Job)object).getPostCode();
    }

    @Override
    public void setStatus(String status) {
        ((BasicData)object).setStatus(status);
    }

    @Override
    public void updateOnHoldStatus(String status) {
        ((BasicData) object).updateOnHoldStatus(status);
    }

    @Override
    public String getStatus() {
        return ((BasicData)object).getStatus();
    }

    @Override
    public void setExternalId(String externalId) {
        ((BasicData)object).setExternalId(externalId);
    }

    @Override
    public String getExternalId() {
        return ((BasicData)object).getExternalId();
    }

    @Override
    public void setNotes(String notes) {
        ((BasicData)object).setNotes(notes);
    }

    @Override
    public String getNotes() {
        return ((BasicData)object).getNotes();
    }

    @Override
    public void deleteItem(Item item) {
        ((BasicData)object).deleteItem(item);
    }

    @Override
    public Photo addFailurePhoto(String path, String timeStamp, String colour) {
        return ((BasicData)object).addFailurePhoto(path, timeStamp, colour);
    }

    /**
     * Counts the wrapped record's photos of type "job_fail"; failureVideoSize counts videos of
     * that type.
     */
    @Override
    public int failurePhotoSize() {
        return ((BasicData)object).photoTypeSize("job_fail");
    }

    @Override
    public Video addFailureVideo(String path, String timeStamp, String colour) {
        return ((BasicData)object).addFailureVideo(path, timeStamp, colour);
    }

    @Override
    public int failureVideoSize() {
        return ((BasicData)object).videoTypeSize("job_fail");
    }

    @Override
    public ArrayList<SecondaryAddress> getMultipleAddresses() {
        return ((Job)object).getJobMultipleAddresses();
    }

    @Override
    public SecondaryAddress getSecondaryAddress() {
        return ((Job)object).getSecondaryAddress();
    }

    @Override
    public ArrayList<SecondaryUser> getSecondaryUsers() {
        return ((BasicData)object).getSecondaryUsers();
    }

    @Override
    public void setSecondaryUsers(ArrayList<SecondaryUser> secondaryUsers) {
        ((BasicData)object).setSecondaryUsers(secondaryUsers);
    }

    @Override
    public void deleteSecondaryUser(String uuid) {

    }

    @Override
    public String getProduct() {
        return ((Job)object).getProduct();
    }

    @Override
    public String getTask() {
        return ((BasicData)object).getTask();
    }

    /**
     * Updates every edited photo whose name matches, copying the completion flag, original path,
     * path and annotation. If none matches, the argument itself is appended.
     */
    @Override
    public void updateEditedPhoto(EditedPhoto editedPhoto) {
        Boolean found = false;

        for(EditedPhoto ePhoto : this.getEditedPhotos()){
            if(ePhoto.getPhotoName().equals(editedPhoto.getPhotoName())){
                found = true;
                ePhoto.setComplete(editedPhoto.isComplete());
                ePhoto.setOriginalPath(editedPhoto.getOriginalPath());
                ePhoto.setPath(editedPhoto.getPath());
                ePhoto.setAnnotation(editedPhoto.getAnnotation());
            }
        }

        if(!found) {
            putEditingPhotos(editedPhoto);
        }
    }

    @Override
    public void setJobSelectedToFail(Boolean selectedToFail) {
        ((Job)object).setJobSelectedToFail(selectedToFail);
    }

    @Override
    public FailWorkflow getFailJob() {
        return ((BasicData)object).getFailJob();
    }

    @Override
    public void setSatisfaction(String satisfaction) {
        ((Job)object).setSatisfaction(satisfaction);
    }

    @Override
    public String getSatisfaction() {
        return ((Job)object).getSatisfaction();
    }

    @Override
    public boolean hasUserGeneratedLocation() {
        return ((BasicData)object).hasUserGeneratedLocation();
    }

    @Override
    public Signature setSignatureUuid(Signature signature) {
        return null;
    }

    @Override
    public Asset setAssetUuid(Asset asset) {
        return null;
    }

    @Override
    public void setContactName(String contactName) {
        ((Job)object).setContactName(contactName);
    }

    @Override
    public ArrayList<Projects> getProjects() {
        return ((Job)object).getProjects();
    }

    @Override
    public HashMap<String, DynamicList> getDynamicLists() {
        return ((BasicData)object).getDynamicLists();
    }

    @Override
    public DynamicList getDynamicListByName(String name) {
        return ((BasicData)object).getDynamicList(name);
    }

    @Override
    public ArrayList<PreJobCheck> getPreJobChecks() {
        return ((Job)object).getPreJobChecks();
    }

    @Override
    public ArrayList<PostJobCheck> getPostJobChecks() {
        return ((Job)object).getPostJobChecks();
    }

    @Override
    public void setRepairCode(String repairCode) {
        ((BasicData)object).setRepairCode(repairCode);
    }

    @Override
    public String getRepairCode() {
        return ((BasicData)object).getRepairCode();
    }

    @Override
    public void setRepairDescription(String description) {
        ((BasicData)object).setRepairDescription(description);
    }

    @Override
    public String getRepairDescription() {
        return ((BasicData)object).getRepairDescription();
    }

    @Override
    public String getSpecialInstructions() {
        return ((Job)object).getSpecialInstructions();
    }

    @Override
    public void setFailedCustomerNotPresent(boolean failedCustomerNotPresent) {
        ((Job)object).setFailedCustomerNotPresent(failedCustomerNotPresent);
    }

    @Override
    public String getCustomerContactId() {
        return ((Job)object).getCustomerContactId();
    }

    @Override
    public String getCustomerId() {
        return ((Job)object).getCustomerId();
    }

    @Override
    public void setDistance(String distance) {
        ((Job)object).setDistance(distance);
    }

    @Override
    public void setDuration(String duration) {
        ((Job)object).setDuration(duration);
    }

    @Override
    public void setWaypointOrder(int waypoint) {
        ((Job)object).setWaypointOrder(waypoint);
    }

    @Override
    public void setStartAddress(String startAddress) {
        ((Job)object).setStartAddress(startAddress);
    }

    @Override
    public GasSafeInspection getGasSafeInspection() {
        // Returns null for a Form; the setter below casts without checking.
        if(object instanceof Job) {
            return ((Job) object).getGasSafeInspection();
        }
        return null;
    }

    @Override
    public void setGasSafeInspection(GasSafeInspection gasSafeInspection) {
        ((Job)object).setGasSafeInspection(gasSafeInspection);
    }

    /**
     * Returns the wrapped record's values map, with a Job's custom fields added to it. When fields
     * with the same value key follow one another, their values are joined with "<br/>". A
     * different key starts a new joined value.
     */
    @Override
    public HashMap<String, Object> getAllWorkflowValues() {
        HashMap<String, Object> returnedValues = ((BasicData)object).getValues();

        if(object instanceof Job) {
            ArrayList<JobCustomFields> jobCustomFields = ((Job) object).getCustomFields();

            if(jobCustomFields != null && jobCustomFields.size() > 0) {
                String previous = "";
                String value = "";
                for (JobCustomFields customFields : jobCustomFields) {
                    // Example: fields (k,"a"), (k,"b"), (m,"c"). The first sets k to "a". The
                    // second sees k stored and equal to the previous key, so k becomes "a<br/>b".
                    // The third has a new key, so m becomes "c".
                    if (returnedValues.containsKey(previous) && customFields.getValueKey().equals(previous)) {
                        if (value.equals("")) {
                            value += customFields.getValue();
                        } else {
                            value += "<br/>" + customFields.getValue();
                        }
                        returnedValues.put(customFields.getValueKey(), value);
                        previous = customFields.getValueKey();
                    } else {
                        value = customFields.getValue();
                        returnedValues.put(customFields.getValueKey(), customFields.getValue());
                        previous = customFields.getValueKey();
                    }
                }
            }
        }

        return returnedValues;
    }

    @Override
    public void addWorkflowValue(String key, Object value) {
        ((BasicData)object).getValues().put(key, value);
    }

    /**
     * Forwards to the wrapped record; isComplete returns the same value.
     */
    public Boolean getComplete() {
        return ((BasicData)object).getComplete();
    }

    /**
     * Marks the wrapped record and every screen with the same value, so screen states follow the
     * workflow state.
     */
    @Override
    public void setComplete(Boolean complete) {
        ((BasicData)object).setComplete(complete);
        for(Screen s : this.getScreens()){
            s.setComplete(complete);
        }
    }

    @Override
    public void removeValue(String value) {
        ((BasicData)object).removeValue(value);
    }

    @Override
    public JobCustomFields getCustomField(String customValueKey) {
        return ((Job)object).getCustomField(customValueKey);
    }

    @Override
    public ArrayList<JobCustomFields> getCustomFieldList(String customValueKey) {
        return ((Job)object).getCustomFieldList(customValueKey);
    }

    @Override
    public String getObjectCustomFieldsListString(String remove) {
        return ((Job)object).getJobCustomFieldListString(remove);
    }

    /**
     * Only a Form provides a UUID; a Job gives null.
     */
    @Override
    public String getUuid() {
        if (object instanceof Form){
            return ((Form)object).getUuid();
        }
        return null;
    }

    /**
     * Reports every pair as equal. A stable sort therefore leaves workflows in their input order.
     */
    @Override
    public int compareTo(WorkflowType another) {
        return 0;
    }

    @Override
    public SubWorkflowNav getSubWorkflowNavByUUid(String uuid) {
        return null;
    }

    /**
     * Returns the name unchanged.
     */
    @Override
    public String getDynamicListName(String name) {
        return name;
    }
}
