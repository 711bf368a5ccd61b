/*
 * Holds one dynamic list read from a dynamic_list XML element, with its checklist entries,
 * sub-workflow links, photos and videos, and moves it between Android components as a Parcelable
 * and into JSON through its @Expose fields. Both public constructors start every list empty, mark
 * the list unsent and assign a random UUID. The parcel constructor instead rebuilds the state in
 * the exact field order writeToParcel uses. Lookup and update methods scan the checklist and
 * sub-workflow lists by uuid or name, and the getters hand those same list objects to callers, so
 * changes made through them change this instance.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "dynamic_list")
public class DynamicList implements Parcelable {


    /**
     * Needed by the Parcelable contract; createFromParcel delegates to the Parcel constructor, so
     * any change to the write order in writeToParcel must be mirrored there.
     */
    public static final Creator<DynamicList> CREATOR = new Creator<DynamicList>() {
        @Override
        public DynamicList createFromParcel(Parcel in) {
            return new DynamicList(in);
        }

        @Override
        public DynamicList[] newArray(int size) {
            return new DynamicList[size];
        }
    };
    @Expose
    @Attribute(name = "name")
    String name;
    @Expose
    @Attribute(name = "uuid")
    String uuid;
    @Expose
    @Attribute(name = "order_id")
    private Integer orderId;
    @Attribute(name = "form_id", required = false)
    private String formId;
    @Expose
    @Attribute(name = "failure")
    Boolean failure;

    /**
     * Read from a nested photos element holding photo entries; when that element is absent the
     * list set up by the constructor is kept.
     */
    @Expose
    @SerializedName("photos")
    @ElementList(entry = "photo", name = "photos", inline = false, required = false)
    private List<Photo> photosList;

    @Expose
    @SerializedName("videos")
    @ElementList(entry = "video", name = "videos", inline = false, required = false)
    private List<Video> videosList;


    /**
     * Checklist entries go to JSON and to the parcel.
     */
    @Expose
    @ElementList(name = "checklists", required = false)
    ArrayList<Checklist> dynamicCheckListItems;
    @Expose
    @ElementList(name = "sub_workflows", required = false)
    ArrayList<SubWorkflowNav> dynamicSubWorkflow;

    /**
     * Not mapped to XML; it gets its value from the constructors (false), setSent or the parcel.
     */
    @Expose
    Boolean sent ;

    @Attribute(name = "job_id", required = false)
    private String jobId;
    /**
     * Read from the linked_uuid attribute and kept separate from this list's own uuid.
     */
    @Expose
    @Attribute(name = "linked_uuid", required = false)
    String subworkflowUuid;


    public DynamicList() {
        photosList = new ArrayList<>();
        videosList = new ArrayList<>();
        dynamicCheckListItems = new ArrayList<>();
        dynamicSubWorkflow = new ArrayList<>();
        sent = false;

        // uuid has no initializer, so this check passes for every new instance and each one gets a
        // fresh random UUID; a uuid attribute bound after construction replaces it.
        if(uuid == null) {
            uuid = UUID.randomUUID().toString();
        }
    }

    /**
     * Reads name, checklists, failure, subworkflowUuid, uuid, jobId, sent, orderId, photos,
     * sub-workflows and videos, matching writeToParcel one for one; the empty lists made first are
     * replaced by the typed lists read back.
     */
    protected DynamicList(Parcel in) {
        photosList = new ArrayList<>();
        videosList = new ArrayList<>();
        dynamicCheckListItems = new ArrayList<>();
        dynamicSubWorkflow = new ArrayList<>();

        name = in.readString();
        dynamicCheckListItems = in.createTypedArrayList(Checklist.CREATOR);
        // writeValue and readValue are paired for the Boolean and Integer fields so a null stays
        // distinct from false or zero.
        failure = (Boolean) in.readValue(Boolean.class.getClassLoader());
        subworkflowUuid = in.readString();
        uuid = in.readString();
        jobId = in.readString();
        sent = (Boolean) in.readValue(Boolean.class.getClassLoader());
        orderId = (Integer)in.readValue(Integer.class.getClassLoader());
        photosList = in.createTypedArrayList(Photo.CREATOR);
        dynamicSubWorkflow = in.createTypedArrayList(SubWorkflowNav.CREATOR);
        videosList = in.createTypedArrayList(Video.CREATOR);
    }



    public DynamicList(String _name) {
        photosList = new ArrayList<>();
        videosList = new ArrayList<>();
        dynamicCheckListItems = new ArrayList<>();
        dynamicSubWorkflow = new ArrayList<>();
        sent = false;
        name = _name;
        if(uuid == null) {
            uuid = UUID.randomUUID().toString();
        }

    }


    public List<Photo> getPhotosList() {
        return photosList;
    }

    /**
     * A non-empty argument is merged, not swapped in: it is appended to the current list, or
     * copied when the current list is null. Example: current [a], argument [b, c] gives [a, b, c].
     * A null argument sets the field to null, and an empty one replaces it with a new empty list.
     */
    public void setPhotosList(List<Photo> photosList) {
        if(photosList == null || photosList.size() == 0)
            this.photosList = photosList == null ? null : new ArrayList<>(photosList);
        else if(this.photosList == null)
            this.photosList = new ArrayList<>(photosList);
        else
            this.photosList.addAll(photosList);
    }

    public List<Video> getVideosList() {
        return videosList;
    }

    /**
     * A null or empty argument is stored as the very reference passed in; a non-empty one is
     * appended to the existing videos.
     */
    public void setVideosList(List<Video> videosList) {
        if(videosList == null || videosList.size() == 0)
            this.videosList = videosList;
        else
            this.videosList.addAll(videosList);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Creates the list on demand, so callers get an empty list instead of null.
     */
    public ArrayList<Checklist> getDynamicCheckListItems() {
        if(dynamicCheckListItems == null)
            dynamicCheckListItems = new ArrayList<>();

        return dynamicCheckListItems;
    }

    public void setDynamicCheckListItems(ArrayList<Checklist> dynamicCheckListItems) {
        this.dynamicCheckListItems = dynamicCheckListItems;
    }

    public Boolean getFailure() {
        return failure;
    }

    public void setFailure(Boolean failure) {
        this.failure = failure;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    /**
     * Creates the list on first use so adding works even after the field was set to null.
     */
    public void addSubWorkflow(SubWorkflowNav subWorkflow) {
        if(dynamicSubWorkflow == null)
            dynamicSubWorkflow = new ArrayList<>();

        dynamicSubWorkflow.add(subWorkflow);
    }

    public void addDynamicCheckListItem(Checklist checklist) {
        if(dynamicCheckListItems == null)
            dynamicCheckListItems = new ArrayList<>();

        dynamicCheckListItems.add(checklist);
    }

    /**
     * Marks only the first sub-workflow whose uuid equals the argument and stops; an unmatched
     * uuid changes nothing. Each entry's getUuid() is called, so every entry scanned needs a
     * non-null uuid.
     */
    public void setSubworkflowComplete(String subworflowUuid) {
        SubWorkflowNav subWorkflowNav;

        for(int i = 0; i < dynamicSubWorkflow.size(); i++) {
            subWorkflowNav = dynamicSubWorkflow.get(i);
            if(subWorkflowNav.getUuid().equals(subworflowUuid)) {
                subWorkflowNav.setCompleted(true);
                break;
            }
        }
    }

    public ArrayList<SubWorkflowNav> getDynamicSubWorkflow() {
        return dynamicSubWorkflow;
    }

    /**
     * Returns the first entry with a matching uuid, or a newly built SubWorkflowNav when none
     * matches; the result is never null, but the fallback object is not part of the list.
     */
    public SubWorkflowNav getSubWorkflowItems(String subWorkflowUuid) {

        SubWorkflowNav subWorkflow = new SubWorkflowNav();

        for(int i =0; i < dynamicSubWorkflow.size(); i++) {
            SubWorkflowNav candidate = dynamicSubWorkflow.get(i);
            if(candidate.getUuid().equals(subWorkflowUuid)) {
                return candidate;
            }
        }

        return subWorkflow;
    }

    /**
     * Returns null when no entry matches, unlike getSubWorkflowItems, so callers must check the
     * result.
     */
    public Checklist getDynamicCheckListItem(String uuid) {
        for(int i =0; i < dynamicCheckListItems.size(); i++) {
            Checklist item = dynamicCheckListItems.get(i);
            if(item.getUuid().equals(uuid)) {
                //sitting on the exact item
                return item;
            }
        }

        return null;
    }


    /**
     * Matches names with case-sensitive String.equals and returns the first hit, or null.
     */
    public Checklist getDynamicCheckListItemByName(String dynamicItemName) {
        for(int i =0; i < dynamicCheckListItems.size(); i++) {
            Checklist dynamicCheck = dynamicCheckListItems.get(i);
            if(dynamicCheck.getName().equals(dynamicItemName)) {
                //sitting on the exact item
                return dynamicCheck;
            }
        }

        return null;
    }


    /**
     * Replaces the first checklist whose uuid matches, or appends. Example: entries with uuids [x,
     * y] and uuid y swap the new checklist in at position 1, while uuid z grows the list to three
     * entries.
     */
    public void updateDynamicCheckListItem(Checklist checklist, String uuid) {

        if(dynamicCheckListItems == null)
            dynamicCheckListItems = new ArrayList<>();

        // replace the item with the matching uuid, otherwise append
        for(int i = 0; i < dynamicCheckListItems.size(); i++) {
            Checklist check = dynamicCheckListItems.get(i);
            if(check.getUuid().equals(uuid)) {
                int index = dynamicCheckListItems.indexOf(check);
                dynamicCheckListItems.set(index, checklist);
                return;
            }
        }

        dynamicCheckListItems.add(checklist);

    }


    public Boolean getSent() {
        return sent;
    }

    public void setSent(Boolean sent) {
        this.sent = sent;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }
    public String getFormId() {
        return formId;
    }
    public void setFormId(String formId) {
        this.formId = formId;
    }

    public String getSubworkflowUuid() {
        return subworkflowUuid;
    }

    public void setSubworkflowUuid(String subworkflowUuid) {
        this.subworkflowUuid = subworkflowUuid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(dynamicCheckListItems);
        dest.writeValue(failure);
        dest.writeString(subworkflowUuid);
        dest.writeString(uuid);
        dest.writeString(jobId);
        dest.writeValue(sent);
        dest.writeValue(orderId);
        dest.writeTypedList(photosList);
        dest.writeTypedList(dynamicSubWorkflow);
        dest.writeTypedList(videosList);


    }
}
