/*
 * Scopes the shared BasicData store in the inherited object field to one task, using uuid as the
 * only owner key. Save methods tag checklists, signatures, lists, items, parts, edited photos and
 * damage sheets with uuid or "<uuid>_<name>" before storing them. Lookups rebuild the same key
 * from a bare name, so uuid must be set before saving and stay fixed afterwards. setUuid only
 * fills an unset or "null" uuid.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows.types;

import com.google.gson.annotations.Expose;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.BasicData;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;

import java.util.ArrayList;

public class TaskWorkflow extends ObjectWorkflow{
    @Expose
    private String uuid;


    public TaskWorkflow(){
        super();
    }

    public String getUuid() {
        return uuid;
    }

    // only assign when no real uuid has been set yet
    public void setUuid(String uuid) {
        if (this.uuid == null || this.uuid.equals("null"))
            this.uuid = uuid;
    }


    public void saveChecklist(Checklist checklist) {
        //make uuid a combination of workflow uuid and checklist name
        checklist.setSubworkflowUuid(getUuid() + '_' + checklist.getName());
        // The tag and the storage key are the same uuid-prefixed name, so getChecklist finds it by
        // the bare name.
        setCheckList(getUuid() + '_' + checklist.getName(), checklist);
    }

    public Checklist getChecklist(String name) {
        return ((BasicData)object).getChecklist(uuid + '_' + name);
    }

    public String getChecklistName(Checklist checklist) {
        return getUuid() + '_' + checklist.getName();
    }

    /**
     * An empty name is not defaulted, so with uuid "ab12" the tag becomes "ab12_".
     */
    public Signature setSignatureUuid(Signature signature){
        signature.setSubworkflowUuid(getUuid() + '_' + signature.getName());
        return signature;
    }

    public Signature getSignatureByName(String name){
        return getSignatureBySubWorkflowUuid(uuid + '_' + name);
    }

    public DynamicList getDynamicList(String name){
        return ((BasicData)object).getDynamicList(uuid + '_' + name);
    }

    public String getDynamicListName(String name) {
        return getUuid() + '_' + name;
    }

    /**
     * The parameter uuid shadows the field and is the full storage key, not this task's uuid.
     */
    public void setDynamicList(String uuid, DynamicList dynamicList) {
        ((BasicData)object).setDynamicList(uuid, dynamicList);
    }

    public void saveDynamicList(DynamicList list) {
        list.setSubworkflowUuid(getUuid() + '_' + list.getName());
        // The tag set just above is reused as the storage key, matching the key getDynamicList
        // builds.
        setDynamicList(list.getSubworkflowUuid(), list);
    }

    public void addItem(Item item){
        // Items get the bare uuid with no name suffix.
        item.setSubworkflowUuid(uuid);
        ((BasicData)object).addItem(item);
    }

    public void setItems(ArrayList<Item> items){
        for(Item item : items)
        {
            item.setSubworkflowUuid(uuid);
        }

        ((BasicData)object).setItems(items);
    }

    public ArrayList<Item> getItems(){
        return ((BasicData)object).getItems();
    }

    public void setParts(ArrayList<Part> parts){
        for(Part part : parts)
        {
            part.setSubworkflowUuid(uuid);
        }

        ((BasicData)object).setParts(parts);
    }

    public ArrayList<Part> getParts(){
        return ((BasicData)object).getParts();
    }

    public void putEditingPhotos(EditedPhoto editedPhoto){
        editedPhoto.setPhotoName(uuid + "_" + editedPhoto.getPhotoName());
        ((BasicData)object).addEditedPhoto(editedPhoto);
    }

    /**
     * The name is prefixed in place before the duplicate check, so a photo whose path is already
     * present is renamed but not added. Duplicates are matched by path, not name. The path is
     * returned in both cases, and the photo is added directly to the list returned by
     * getEditedPhotos rather than through BasicData.
     */
    public String addEditedPhoto(EditedPhoto editedPhoto){
        String name = editedPhoto.getPhotoName();
        editedPhoto.setPhotoName(uuid + "_" + name);

        for(EditedPhoto photo: getEditedPhotos()){
            if(photo.getPath().equals(editedPhoto.getPath()))
                return editedPhoto.getPath();
        }
        getEditedPhotos().add(editedPhoto);
        return editedPhoto.getPath();
    }

    public EditedPhoto getEditedPhoto(String name){
        name = uuid + "_" + name;
        return ((BasicData)object).getEditedPhoto(name);
    }

    /**
     * The prefixed name is handed to BasicData's own check, so callers pass the bare name.
     */
    public Boolean hasEditedPhoto(String name){
        name = uuid + "_" + name;
        return ((BasicData)object).hasEditedPhoto(name);
    }

    public ArrayList<DamageSheet> getDamageSheets(){
        return ((BasicData)object).getDamageSheetsList();
    }

    public void setDamageSheets(ArrayList<DamageSheet> list)
    {
        ((BasicData)object).setDamageSheetsList(list);
    }

    /**
     * uuid goes to BasicData as the owner filter alongside id.
     */
    public DamageSheet getDamageSheet(String id){
        return ((BasicData)object).getDamageSheet(id, uuid);
    }

    public void addDamageSheet(DamageSheet damageSheet){
        // The sheet is tagged before it is stored, so getDamageSheet can match it by uuid.
        damageSheet.setSubworkflowUuid(uuid);
        ((BasicData)object).addDamsgeSheet(damageSheet);
    }
}
