/*
 * Scopes the shared BasicData store held in the inherited object field to one sub-workflow. Most
 * save methods tag a checklist, signature, list, item, part, asset, photo, attachment, export or
 * damage sheet with an owner key before passing it to BasicData. The owner key is dynamiclistUuid
 * when it is set, otherwise uuid, and named entries take the form "<key>_<name>". Lookups rebuild
 * the same prefixed key, so uuid, and dynamiclistUuid if used, must be set before saving and must
 * not change before later reads.
 */
package com.qualaza.mmw.models.workflow.workflowTypes.workflows.types;

import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.qualaza.mmw.models.attachments.Attachment;
import com.qualaza.mmw.models.workflow.damageSheet.DamageSheet;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.BasicData;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobExport;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;

import java.util.ArrayList;
import java.util.Iterator;

public class SubWorkflow extends ObjectWorkflow implements WorkflowType, Comparable<WorkflowType>, Parcelable {
    @Expose
    private String id,uuid,navigation,dynamiclistUuid;


    public SubWorkflow(){
        super();
    }


    public String getNavigation() {
        return navigation;
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    // only assign when no real uuid has been set yet
    public void setUuid(String uuid) {
        // The text "null" counts as unset, so a uuid read back as that string can still be
        // replaced. Once any other value is stored, later calls leave it unchanged.
        if (this.uuid == null || this.uuid.equals("null"))
            this.uuid = uuid;
    }


    public void setDynamiclistUuid(String dynamiclistUuid) {
        this.dynamiclistUuid = dynamiclistUuid;
    }


    /**
     * The tag uses dynamiclistUuid when set, but the storage key always uses uuid. With uuid
     * "ab12" and dynamiclistUuid "dl9", checklist "Brakes" is stored under "ab12_Brakes" and
     * tagged "dl9_Brakes", and getChecklist finds it by the uuid key.
     */
    public void saveChecklist(Checklist checklist) {
        //make uuid a combination of workflow uuid and checklist name
        if(dynamiclistUuid != null)
            checklist.setSubworkflowUuid(dynamiclistUuid+ '_' + checklist.getName());
        else
            checklist.setSubworkflowUuid(getUuid() + '_' + checklist.getName());

        ((BasicData)object).setCheckList(getUuid() + '_' + checklist.getName(), checklist);
    }

    public Checklist getChecklist(String name) {
        return ((BasicData)object).getChecklist(uuid + '_' + name);
    }

    /**
     * nav is used as the full store key, with no prefix added.
     */
    public Checklist getChecklistBySubNav(String nav) {
        return ((BasicData)object).getChecklist(nav);
    }

    public String getChecklistName(Checklist checklist) {
        return getUuid() + '_' + checklist.getName();
    }

    /**
     * An empty name becomes "Customer" before tagging, so in sub-workflow "ab12" it is tagged
     * "ab12_Customer". The signature is changed in place and the same object is returned.
     */
    public Signature setSignatureUuid(Signature signature){
        if(signature.getName().equals(""))
            signature.setName("Customer");

        if(dynamiclistUuid != null)
            signature.setSubworkflowUuid(dynamiclistUuid + '_' + signature.getName());
        else
            signature.setSubworkflowUuid(getUuid() + '_' + signature.getName());

        return signature;
    }

    /**
     * The key is built from uuid even when dynamiclistUuid is set.
     */
    public Signature getSignatureByName(String name) {
        return getSignatureBySubWorkflowUuid(uuid + '_' + name);
    }

    /**
     * The prefix follows the same choice as saveDynamicList, so a list saved there can be found
     * here by its bare name.
     */
    public DynamicList getDynamicList(String name){
        if(dynamiclistUuid != null)
            return ((BasicData)object).getDynamicList(dynamiclistUuid + '_' + name);
        return ((BasicData)object).getDynamicList(uuid + '_' + name);
    }

    public void saveDynamicList(DynamicList list) {
        if(dynamiclistUuid != null)
            list.setSubworkflowUuid(dynamiclistUuid + '_' + list.getName());
        else
            list.setSubworkflowUuid(getUuid() + '_' + list.getName());

        // The tag set just above doubles as the storage key.
        setDynamicList(list.getSubworkflowUuid(), list);
    }

    /**
     * The list's subworkflow uuid must already hold the full key, because it is used unchanged.
     */
    public void saveDynamicListBySubNav(DynamicList list) {
        setDynamicList(list.getSubworkflowUuid(), list);
    }

    public DynamicList getDynamicListBySubNav(String name){
        // Applies the prefix via getDynamicList, so the argument must be the bare name.
        return getDynamicList(name);
    }

    public DynamicList getDynamicListByName(String name){
        // The name gets a prefix twice, once here and again in getDynamicList, e.g.
        // "ab12_ab12_Tires".
        return getDynamicList(getUuid() + '_' + name);
    }

    /**
     * This always uses uuid, so when dynamiclistUuid is set it differs from the key
     * saveDynamicList stores under.
     */
    public String getDynamicListName(String name) {
        return getUuid() + '_' + name;
    }

    /**
     * Items get the bare owner key with no name suffix, so all items of this sub-workflow share
     * one tag.
     */
    public void addItem(Item item){
        if(dynamiclistUuid != null)
            item.setSubworkflowUuid(dynamiclistUuid);
        else
            item.setSubworkflowUuid(uuid);

        ((BasicData)object).addItem(item);
    }

    /**
     * Each item is tagged in place before the whole list goes to BasicData. An empty list is
     * passed on untagged.
     */
    public void setItems(ArrayList<Item> items){
        for(Item item : items){
            if(dynamiclistUuid != null)
                item.setSubworkflowUuid(dynamiclistUuid);
            else
                item.setSubworkflowUuid(uuid);
        }

        ((BasicData)object).setItems(items);
    }

    /**
     * uuid must be set first. With a null uuid the id ends in "_null".
     */
    public void setId() {
        id = getWorkflowName() + "_" + uuid;
    }

    public ArrayList<Item> getItems(){
        return ((BasicData)object).getItems();
    }

    public void setParts(ArrayList<Part> parts){
        for(Part part : parts)
        {
            if(dynamiclistUuid != null)
                part.setSubworkflowUuid(dynamiclistUuid);
            else
                part.setSubworkflowUuid(uuid);
        }

        ((BasicData)object).setParts(parts);
    }

    /**
     * The asset is tagged in place and returned. It is not added to the store here.
     */
    @Override
    public Asset setAssetUuid(Asset asset) {
        if(dynamiclistUuid != null)
            asset.setSubworkflowUuid(dynamiclistUuid);
        else
            asset.setSubworkflowUuid(uuid);

        return asset;
    }

    public ArrayList<Part> getParts(){
        return ((BasicData)object).getParts();
    }

    /**
     * The name is rewritten in place, for example "front.jpg" becomes "ab12_front.jpg". The get,
     * delete and has methods add the same prefix, so callers pass the bare name.
     */
    public void putEditingPhotos(EditedPhoto editedPhoto){
        editedPhoto.setPhotoName(uuid + "_" + editedPhoto.getPhotoName());
        ((BasicData)object).addEditedPhoto(editedPhoto);
    }

    public EditedPhoto getEditedPhoto(String name){
        name = uuid + "_" + name;
        return ((BasicData)object).getEditedPhoto(name);
    }

    /**
     * The iterator's remove allows removal during the loop without
     * ConcurrentModificationException. Every matching entry is removed, not just the first.
     */
    public void deleteEditedPhoto(String name) {
        name = uuid + "_" + name;
        Iterator<EditedPhoto> iterator = getEditedPhotos().iterator();
        while(iterator.hasNext())
        {
            if(iterator.next().getPhotoName().equals(name))
                iterator.remove();
        }
    }


    /**
     * Returns false for an empty list. The loop keeps scanning after a match.
     */
    public Boolean hasEditedPhoto(String name){
        name = uuid + "_" + name;
        Boolean hasEdit = false;
        for(EditedPhoto photo: getEditedPhotos()){
            if(photo.getPhotoName().equals(name))
                hasEdit = true;
        }
        return hasEdit;
    }

    /**
     * Uses uuid only and adds to the inherited pendingAttachments list instead of BasicData.
     */
    public void addPendingAttachment(Attachment attachment){
        attachment.setSubworkflowUuid(uuid);
        pendingAttachments.add(attachment);
    }

    public void addEditingAttachment(EditingAttachment attachment){
        if(dynamiclistUuid != null)
            attachment.setSubworkflowUUid(dynamiclistUuid);
        else
            attachment.setSubworkflowUUid(uuid);

        ((BasicData)object).addEditingAttachment(attachment);
    }

    public void setJobExport(JobExport jobExport) {
        if(dynamiclistUuid != null)
            jobExport.setSubworkflowUuid(dynamiclistUuid);
        else
            jobExport.setSubworkflowUuid(uuid);

        ((BasicData)object).addJobExports(jobExport);
    }

    public void addPhoto(Photo photo) {
        if(dynamiclistUuid != null)
            photo.setSubworkflowUUid(dynamiclistUuid);
        else
            photo.setSubworkflowUUid(uuid);

        ((BasicData)object).addPhoto(photo);
    }

    /**
     * This and the next two overloads forward to BasicData with an empty string as the last
     * argument and return its result. No owner key is applied.
     */
    public String addPhoto(String id, String barcodeRef, String binaryPath, String photoNav) {
        return ((BasicData)object).addPhoto(id, barcodeRef, binaryPath, photoNav, "");
    }

    public String addPhoto(String id, String barcodeRef, String binaryPath, String photoNav, String binary2Path, String photoNav2) {
        return ((BasicData)object).addPhoto(id, barcodeRef, binaryPath, photoNav, binary2Path, photoNav2, "");
    }

    public String addPhoto(String id, String barcodeRef, String binaryPath, String photoNav, String annotationPath) {
        return ((BasicData)object).addPhoto(id, barcodeRef, binaryPath, photoNav, annotationPath, "");
    }

    public ArrayList<DamageSheet> getDamageSheets(){
        return ((BasicData)object).getDamageSheetsList();
    }

    public void setDamageSheets(ArrayList<DamageSheet> list)
    {
        ((BasicData)object).setDamageSheetsList(list);
    }

    /**
     * The owner key is passed alongside id, so the result depends on which key is active.
     */
    public DamageSheet getDamageSheet(String id){

        if(dynamiclistUuid != null )
            return ((BasicData)object).getDamageSheet(id, dynamiclistUuid);
        else
            return ((BasicData)object).getDamageSheet(id, uuid);
    }

    public void addDamageSheet(DamageSheet damageSheet){
        if(dynamiclistUuid!= null)
            damageSheet.setSubworkflowUuid(dynamiclistUuid);
        else
            damageSheet.setSubworkflowUuid(uuid);

        ((BasicData)object).addDamsgeSheet(damageSheet);
    }
}
