/*
 * Models a checklist result that Simple XML maps to a checklist_result element and Gson maps
 * through its @Expose fields. It carries questions, validations, failure tracking, photos and
 * videos, and job and order identifiers. The no-argument constructor, the name constructor and the
 * name-plus-questions constructor each assign a random UUID. Failed question uuids are kept in two
 * lists that never hold the same uuid twice, and photo and video lists are merged by file path. As
 * a Parcelable it copies most fields, and writeToParcel and the Parcel constructor must use
 * exactly the same field order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name="checklist_result")
public class Checklist implements Parcelable, Serializable {

    /**
     * These are the codes for the status field, which starts at NONE. The class only stores the
     * code, and setStatus accepts any int without checking it against these values.
     */
    public static final int NONE = 0;
    public static final int REQUIRED = 1;
    public static final int REDUNDANT = 2;
    public static final int COMPLETE = 3;
    public static final int POSTPONED = 4;

    @Expose
    @Attribute(name = "asset_id", required = false)
    private String assetId;

    /**
     * Simple XML treats this attribute as required by default, as it does name and uuid, so
     * parsing a checklist_result without any of them fails. Instances built in code start with
     * false.
     */
    @Expose
    @Attribute(name = "failure")
    Boolean failure = false;

    @Expose
    @Attribute(name = "name")
    String name;

    @Expose
    @Attribute(name = "screenId", required = false)
    String screenId;

    /**
     * The questions must sit inside a questions element, which is required, so the XML has to
     * contain that element even when it is empty. Instances built in code start with an empty
     * list.
     */
    @Expose
    @ElementList(name = "questions")
    ArrayList<ChecklistQuestion> checklistQuestionArrayList = new ArrayList<ChecklistQuestion>();

    /**
     * This list and the two failed-question lists below have no Simple XML annotation, so the XML
     * mapping skips them. They travel only through Gson and the parcel.
     */
    @Expose
    ArrayList<Validation> checklistValidation = new ArrayList<Validation>();

    @Expose
    @Attribute(name = "failure_type", required = false)
    String failureType;

    /**
     * Holds the uuids of failed questions. addFailedUuidQuestion keeps this list free of
     * duplicates, and failedTriggersQuestions follows the same rule through its own add method.
     */
    @Expose
    ArrayList<String> failedUuidQuestions = new ArrayList<>();

    @Expose
    ArrayList<String> failedTriggersQuestions = new ArrayList<>();

    @Expose
    @Attribute(name = "uuid")
    String uuid;

    /**
     * Filled from the linked_uuid attribute when the XML provides it.
     */
    @Expose
    @Attribute(name = "linked_uuid", required = false)
    String subworkflowUuid;

    @Expose
    Boolean sent = false;

    @Expose
    Boolean completed = false;

    @Attribute(name = "job_id", required = false)
    private String jobId;

    @Attribute(name = "form_id", required = false)
    private String formId;

    @Expose
    @Attribute(name = "job_item_id", required = false)
    private String jobItemId;

    /**
     * When the XML omits them, orderId stays at 1 and dynamicOrderId at -1, because Simple XML
     * leaves an absent optional attribute at its initial value. The big constructor can set either
     * one to null.
     */
    @Expose
    @Attribute(name = "order_id", required = false)
    private Integer orderId = 1;

    @Expose
    @Attribute(name = "dynamic_order_id", required = false)
    private Integer dynamicOrderId = -1;

    /**
     * Has no XML annotation, so it is set only in code or through Gson and the parcel.
     */
    @Expose
    private String navigatesTosubworkflow;

    /**
     * Photos are read as photo entries nested in a photos element. addPhotos merges into this same
     * list.
     */
    @Expose
    @SerializedName("photos")
    @ElementList(entry = "photo", name = "photos", required = false)
    private List<Photo> photosList;

    @Expose
    @SerializedName("videos")
    @ElementList(entry = "video", name = "videos", required = false)
    private List<Video> videosList;

    /**
     * A path-keyed index of photos that only setPhotosList fills; addPhotos does not update it. It
     * travels in the parcel through Java serialization.
     */
    @Expose
    private ConcurrentHashMap<String, Photo> photosListHash;

    @Expose
    private ConcurrentHashMap<String, Video> videosListHash;

    /**
     * Mapped from the project_item_id attribute.
     */
    @Attribute(name = "project_item_id", required = false)
    private String projectItemUuid;

    @Expose
    @Attribute(name = "item-uuid", required = false)
    private String itemUuid;

    @Expose
    private HashMap<String, Boolean> customlistUpdateMap;

    /**
     * Holds one of the NONE to POSTPONED codes above and defaults to NONE when the attribute is
     * absent.
     */
    @Expose
    @Attribute(name = "status", required = false)
    private int status = NONE;

    @Expose
    @Attribute(name = "save_as_action", required = false)
    private boolean saveAsAction = false;

    @Expose
    @Attribute(name = "question_uuid", required = false)
    String questionUuid;

    /**
     * Android uses this to rebuild a Checklist from a parcel through the Parcel constructor, and
     * to create typed arrays of a given size.
     */
    public static final Parcelable.Creator<Checklist> CREATOR = new Parcelable.Creator<Checklist>() {

        public Checklist createFromParcel(Parcel in) {
            return new Checklist(in);
        }

        public Checklist[] newArray(int size) {
            return new Checklist[size];
        }
    };

    /**
     * A new instance has no uuid yet, so this constructor always assigns a random UUID. All media
     * collections and the update map start empty, so the add and set methods can use them without
     * null checks.
     */
    public Checklist(){
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
        photosList = new ArrayList<>();
        videosList = new ArrayList<>();
        photosListHash = new ConcurrentHashMap<>();
        videosListHash = new ConcurrentHashMap<>();
        customlistUpdateMap = new HashMap<>();
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Moving or adding a read
     * without the matching write shifts and corrupts every field read after it.
     */
    protected Checklist(Parcel in) {
        // videosListHash is not part of the parcel
        videosListHash = new ConcurrentHashMap<>();
        name = in.readString();
        screenId = in.readString();
        checklistQuestionArrayList = in.createTypedArrayList(ChecklistQuestion.CREATOR);
        checklistValidation = in.createTypedArrayList(Validation.CREATOR);
        // readValue returns the boxed value that writeValue stored, so a null Boolean or Integer
        // written there comes back as null.
        failure = (Boolean) in.readValue(Boolean.class.getClassLoader());
        failureType = in.readString();
        failedUuidQuestions = in.createStringArrayList();
        failedTriggersQuestions = in.createStringArrayList();
        uuid = in.readString();
        subworkflowUuid = in.readString();
        sent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        jobId = in.readString();
        formId = in.readString();
        jobItemId = in.readString();
        orderId = (Integer)in.readValue(Integer.class.getClassLoader());
        dynamicOrderId= (Integer)in.readValue(Integer.class.getClassLoader());
        navigatesTosubworkflow = in.readString();
        photosList = in.createTypedArrayList(Photo.CREATOR);
        videosList = in.createTypedArrayList(Video.CREATOR);
        // Both maps are restored through Java serialization, so their keys and values must be
        // serializable for the round trip to succeed.
        customlistUpdateMap = (HashMap<String,Boolean>)in.readSerializable();
        photosListHash = (ConcurrentHashMap<String,Photo>)in.readSerializable();
        projectItemUuid = in.readString();
        itemUuid = in.readString();
        // These unboxing casts rely on status and saveAsAction having been written from primitives
        // by writeValue, so the value read back is never null.
        status = (int) in.readValue(Integer.class.getClassLoader());
        saveAsAction = (boolean) in.readValue(Boolean.class.getClassLoader());
        questionUuid = in.readString();
    }

    /**
     * Does the same setup as the no-argument constructor and also stores the name.
     */
    public Checklist(String name){
        this.name=name;
        if(uuid==null){
            uuid = UUID.randomUUID().toString();
        }
        photosList = new ArrayList<>();
        videosList = new ArrayList<>();
        photosListHash = new ConcurrentHashMap<>();
        videosListHash = new ConcurrentHashMap<>();
        customlistUpdateMap = new HashMap<>();
    }

    /**
     * Copies each argument as given, so a null uuid or list stays null and nothing is generated.
     * Only the photo and video path maps and the custom list map are created fresh. formId,
     * itemUuid, projectItemUuid and assetId are not set here, status keeps NONE and saveAsAction
     * keeps false.
     */
    public Checklist(String name, String screenId, ArrayList<ChecklistQuestion> checklistQuestionArrayList, ArrayList<Validation> checklistValidation, Boolean failure, String failureType, ArrayList<String> failedUuidQuestions, ArrayList<String> failedTriggersQuestions, String uuid, String subworkflowUuid, Boolean sent, Boolean completed, String jobId, String jobItemId, Integer orderId, Integer dynamicOrderId, String navigatesTosubworkflow, List<Photo> photosList, List<Video> videosList, String questionUuid) {
        this.name=name;
        this.screenId = screenId;
        this.checklistQuestionArrayList=checklistQuestionArrayList;
        this.checklistValidation=checklistValidation;
        this.failure = failure;
        this.failureType = failureType;
        this.failedUuidQuestions = failedUuidQuestions;
        this.failedTriggersQuestions = failedTriggersQuestions;
        this.uuid = uuid;
        this.subworkflowUuid = subworkflowUuid;
        this.questionUuid = questionUuid;
        this.sent = sent;
        this.completed = completed;
        this.jobId = jobId;
        this.jobItemId = jobItemId;
        this.orderId = orderId;
        this.dynamicOrderId = dynamicOrderId;
        this.navigatesTosubworkflow = navigatesTosubworkflow;
        this.photosList = photosList;
        this.videosList = videosList;
        photosListHash = new ConcurrentHashMap<>();
        videosListHash = new ConcurrentHashMap<>();
        customlistUpdateMap = new HashMap<>();
    }

    /**
     * Stores the questions list by reference, and any later change to the caller's list shows
     * here.
     */
    public Checklist(String name, ArrayList<ChecklistQuestion> checklistQuestionArrayList) {
        this.name=name;
        this.checklistQuestionArrayList=checklistQuestionArrayList;
        if(uuid==null){
            uuid = UUID.randomUUID().toString();
        }
        photosList = new ArrayList<>();
        videosList = new ArrayList<>();
        photosListHash = new ConcurrentHashMap<>();
        videosListHash = new ConcurrentHashMap<>();
        customlistUpdateMap = new HashMap<>();
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScreenId() {
        return screenId;
    }

    public void setScreenId(String screenId) {
        this.screenId = screenId;
    }

    public ArrayList<ChecklistQuestion> getChecklistQuestionArrayList() {
        return checklistQuestionArrayList;
    }

    public void setChecklistQuestionArrayList(ArrayList<ChecklistQuestion> checklistQuestionArrayList) {
        this.checklistQuestionArrayList = checklistQuestionArrayList;
    }

    public ArrayList<Validation> getChecklistValidation() {
        return checklistValidation;
    }

    public void setChecklistValidation(ArrayList<Validation> checklistValidation) {
        this.checklistValidation = checklistValidation;
    }

    public void saveQuestion(ChecklistQuestion question) {
        for (ChecklistQuestion q:checklistQuestionArrayList) {
            if (q.getUuid().equals(question.getUuid())) {
                break;
            }
        }
    }

    public Boolean getFailure() {
        return failure;
    }

    public ArrayList<String> getFailedUuidQuestion() {
        return failedUuidQuestions;
    }

    public ArrayList<String> getFailedTriggerUuidQuestion() {
        return failedTriggersQuestions;
    }

    /**
     * Adds the uuid only when it is absent, so the list never holds it twice. For that reason,
     * removeFailedTriggerUidQuestion, which drops only the first match, clears the uuid
     * completely.
     */
    public void addFailedTriggersUuidQuestion(String uuidQuestion) {
        if (!failedTriggersQuestions.contains(uuidQuestion)) {
            failedTriggersQuestions.add(uuidQuestion);
        }
    }

    public void removeFailedTriggerUidQuestion(String uuidQuestion) {
        failedTriggersQuestions.remove(uuidQuestion);
    }

    /**
     * Applies the same add-if-absent rule to the general failed list, which pairs with
     * removeFailedUidQuestion below.
     */
    public void addFailedUuidQuestion(String uuidQuestion) {
        if (!failedUuidQuestions.contains(uuidQuestion)) {
            failedUuidQuestions.add(uuidQuestion);
        }
    }

    public void removeFailedUidQuestion(String uuidQuestion) {
        failedUuidQuestions.remove(uuidQuestion);
    }

    public Boolean hasFailedTriggerUuidQuestion(String uuidQuestion) {
        return failedTriggersQuestions.contains(uuidQuestion);
    }

    public Boolean hasFailedUuidQuestion(String uuidQuestion) {
        return failedUuidQuestions.contains(uuidQuestion);
    }

    public void setFailure(Boolean failure) {
        this.failure = failure;
    }

    public String getFailureType() {
        return failureType;
    }

    public void setFailureType(String failureType) {
        this.failureType = failureType;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Boolean getSent() {
        return sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }

    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public Integer getDynamicOrderId() {
        return dynamicOrderId;
    }

    public void setDynamicOrderId(Integer dynamicOrderId) {
        this.dynamicOrderId = dynamicOrderId;
    }

    public String getJobItemId() {
        return jobItemId;
    }

    public void setJobItemId(String jobItemId) {
        this.jobItemId = jobItemId;
    }

    public String getItemUuid() {
        return itemUuid;
    }

    public void setItemUuid(String itemUuid) {
        this.itemUuid = itemUuid;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public List<Photo> getPhotosList() {
        return photosList;
    }

    /**
     * Merges photos by file path. Each incoming photo is compared against photosList, which
     * already includes photos added earlier in this loop, so duplicates within the batch are
     * skipped too. For example, existing [a] with incoming [a, b, b] gives [a, b]. Each incoming
     * path must be non-null, because equals is called on it. photosListHash is left unchanged.
     */
    public void addPhotos(List<Photo> photos) {
        for(Photo photo: photos) {
            Boolean found = false;
            for(Photo photoLocal: photosList) {
                if(photo.getPath().equals(photoLocal.getPath())) {
                    found = true;
                }
            }
            if(!found) {
                photosList.add(photo);
            }
        }
    }

    /**
     * Indexes the new list by path into photosListHash, where the first photo seen for a path wins
     * and entries for paths no longer in the list remain. The list is then stored by reference,
     * not copied. ConcurrentHashMap rejects null keys, so each photo needs a non-null path.
     */
    public void setPhotosList(List<Photo> photosList) {
        for(Photo photo: photosList) {
            if(photosListHash.get(photo.getPath())==null) {
                photosListHash.put(photo.getPath(), photo);
            }
        }
        this.photosList = photosList;
    }

    public List<Video> getVideosList() {
        return videosList;
    }

    /**
     * Uses the same path-based merge as addPhotos, applied to videosList, and leaves
     * videosListHash unchanged.
     */
    public void addVideos(List<Video> videos) {
        for(Video video: videos) {
            Boolean found = false;
            for(Video videoLocal: videosList) {
                if(video.getPath().equals(videoLocal.getPath())) {
                    found = true;
                }
            }
            if(!found) {
                videosList.add(video);
            }
        }
    }

    /**
     * Mirrors setPhotosList for videos: it indexes by path into videosListHash, keeps the first
     * video per path, and then stores the given list by reference.
     */
    public void setVideosList(List<Video> videosList) {
        for(Video video: videosList) {
            if(videosListHash.get(video.getPath())==null) {
                videosListHash.put(video.getPath(), video);
            }
        }
        this.videosList = videosList;
    }

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }

    public String getNavigatesTosubworkflow() {
        return navigatesTosubworkflow;
    }

    public void setNavigatesTosubworkflow(String navigatesTosubworkflow) {
        this.navigatesTosubworkflow = navigatesTosubworkflow;
    }

    /**
     * Marks only the first question whose uuid matches as having completed its sub-workflow. It
     * also marks that question's trigger as completed when getTriggerFromBand is true. If nothing
     * matches, every question is left unchanged. Each question needs a non-null uuid, because
     * equals is called on it.
     */
    public void setChecklistComplete(String questionUuid) {
        for (ChecklistQuestion q:checklistQuestionArrayList) {
            if (q.getUuid().equals(questionUuid)) {
                q.setSubWorkflowCompleted(true);
                if (q.getTriggerFromBand()) {
                    q.setTriggerCompleted(true);
                }
                break;
            }
        }
    }

    public HashMap<String, Boolean> getCustomlistUpdateMap() {
        return customlistUpdateMap;
    }

    public void setCustomlistUpdateMap(HashMap<String, Boolean> customlistUpdateMap) {
        this.customlistUpdateMap = customlistUpdateMap;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isSaveAsAction() {
        return saveAsAction;
    }

    public void setSaveAsAction(boolean saveAsAction) {
        this.saveAsAction = saveAsAction;
    }

    public String getQuestionUuid() {
        return questionUuid;
    }

    public void setQuestionUuid(String questionUuid) {
        this.questionUuid = questionUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(screenId);
        dest.writeTypedList(checklistQuestionArrayList);
        dest.writeTypedList(checklistValidation);
        dest.writeValue(failure);
        dest.writeString(failureType);
        dest.writeStringList(failedUuidQuestions);
        dest.writeStringList(failedTriggersQuestions);
        dest.writeString(uuid);
        dest.writeString(subworkflowUuid);
        dest.writeValue(sent);
        dest.writeValue(completed);
        dest.writeString(jobId);
        dest.writeString(formId);
        dest.writeString(jobItemId);
        dest.writeValue(orderId);
        dest.writeValue(dynamicOrderId);
        dest.writeString(navigatesTosubworkflow);
        dest.writeTypedList(photosList);
        dest.writeTypedList(videosList);
        dest.writeSerializable(customlistUpdateMap);
        dest.writeSerializable(photosListHash);
        dest.writeString(projectItemUuid);
        dest.writeString(itemUuid);
        dest.writeValue(status);
        dest.writeValue(saveAsAction);
        dest.writeString(questionUuid);
    }
}
