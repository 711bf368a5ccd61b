/*
 * Fills an Android activity's job summary screen from one workflow. Each public setup method looks
 * up its section in the activity and hides it when the workflow has nothing for it. Otherwise the
 * method fills the section with inflated rows or with count tiles. All methods share the workflow,
 * the activity, the context, the tick colour names and two flags, which are fixed at construction.
 * Count tiles for items, photos, videos, lists and checks all go through setupCountUI, with a
 * weight of 1, 1/2 or 1/3 depending on how many tiles the section shows. The activity's layout
 * must already contain every looked-up view, since findViewById results are used without null
 * checks.
 */
package com.qualaza.mmw.workflow.engines.actions;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.screen.types.RequiredScreen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssetCustomFieldResult;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSAppliance;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.gassafe.GSFault;
import com.qualaza.mmw.processes.navigation.BaseNavigation;
import com.qualaza.mmw.ui.custom.ColourEditor;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no view references between calls; each method finds its views in mActivity again every
 * time it runs.
 */
public class JobSummaryEngine {
    /**
     * The workflow that every section reads from. setupNotes can write shortened notes back to it,
     * and a screen row click marks a required screen checked in it.
     */
    private WorkflowType mWorkflow;
    private Context mContext;
    private Activity mActivity;
    /**
     * Colour names that setupItemUI passes to ColourEditor; the result is used as a colour
     * resource id for the tick. A null name makes setupItemUI fall back to a fixed ARGB value
     * instead.
     */
    private String mTickColour;
    private String mTickColourFailed;
    private String mTickColourQuantCompleted;
    /**
     * Boxed flags that are unboxed inside if statements, so a null value throws
     * NullPointerException. quantityHidden is read by setupItemUI and setUpPartsList, and
     * screenChecksRequired by setupScreenUIItem.
     */
    private Boolean quantityHidden;
    private Boolean screenChecksRequired;

    public WorkflowType getWorkflow() {
        return mWorkflow;
    }

    /**
     * Only stores its arguments; no view is touched until a setup method runs. activity is used
     * for view lookups and inflation, and context for resources and for creating tile layouts.
     */
    public JobSummaryEngine(WorkflowType workflow, Activity activity, Context context, String tickColor, String tickColourFailed, String tickColourQuantCompleted, Boolean blnQuantityHidden, Boolean blnScreenChecksRequired)
    {
        this.mWorkflow = workflow;
        this.mContext = context;
        this.mActivity = activity;
        this.mTickColour = tickColor;
        this.mTickColourFailed = tickColourFailed;
        this.mTickColourQuantCompleted = tickColourQuantCompleted;
        this.quantityHidden = blnQuantityHidden;
        this.screenChecksRequired = blnScreenChecksRequired;
    }

    /**
     * Rebuilds the item rows. The container is cleared first, so a second call replaces the rows
     * instead of duplicating them. An empty item list hides the whole section, and getItems must
     * not return null.
     */
    public void setupJobItems()
    {
        List<Item> jobItems = mWorkflow.getItems();
        if (jobItems.size() == 0)
        {
            mActivity.findViewById(R.id.job_items_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_items_layout).setVisibility(View.VISIBLE);
            LinearLayout linearLayout = mActivity.findViewById(R.id.summaryItemDetails);
            linearLayout.removeAllViews();

            for(Item item : jobItems)
            {
                View itemInflate = setupItemUI(item);
                linearLayout.addView(itemInflate);
            }
        }
    }

    /**
     * Inflates one row for an item and fills its name, type, quantity, optional other text and
     * status tick. Returns the row unattached, and setupJobItems adds it to the list.
     */
    private View setupItemUI(Item item)
    {
        View itemInflate = mActivity.getLayoutInflater().inflate(R.layout.summary_item_list_item, null);

        TextView itemQuantity = itemInflate.findViewById(R.id.podcItemQuantity);
        TextView itemOther = itemInflate.findViewById(R.id.podcItemOther);
        TextView itemName = itemInflate.findViewById(R.id.podcItemName);
        TextView itemType = itemInflate.findViewById(R.id.podcItemType);
        TextView mOriginalItemQty = itemInflate.findViewById(R.id.originalQty);

        itemName.setText(item.getName());
        // Shows the end quantity only when it is set and differs from the ordered quantity. For
        // example, quantity "5" with end quantity "3" shows 3 plus "Original Qty : 5", while an
        // end quantity of "5" or "" shows 5 and hides the original line. The comparison is on
        // strings, so "05" and "5" count as different.
        if(item.getEndQuantity() != null && !item.getEndQuantity().equals("") && !item.getQuantity().equals(item.getEndQuantity()))
        {
            itemQuantity.setText(item.getEndQuantity());

            mOriginalItemQty.setVisibility(View.VISIBLE);
            mOriginalItemQty.setText("Original Qty : " + item.getQuantity());
        }
        else
        {
            itemQuantity.setText(item.getQuantity());
            mOriginalItemQty.setVisibility(View.GONE);
        }

        // The extra text line is shown only when it is non-empty; otherwise it is removed from the
        // row's layout.
        if(item.getOther() != null && !item.getOther().equals("")){
            itemOther.setVisibility(View.VISIBLE);
            itemOther.setText(item.getOther());
        }
        else
        {
            itemOther.setVisibility(View.GONE);
        }

        itemType.setText(item.getTypeString());
        // Runs after the quantity branch so that it overrides the VISIBLE set there for the
        // original-quantity line.
        if(quantityHidden)
        {
            itemQuantity.setVisibility(View.GONE);
            mOriginalItemQty.setVisibility(View.GONE);
        }

        TextView itemStatus = itemInflate.findViewById(R.id.podcItemStatus);

        IconView mTickStatus = itemInflate.findViewById(R.id.iconCompleted);

        // An item with no id gets neither a tick nor a status. With an id, both are made visible
        // first, and the status rules below may hide the status again.
        if(item.getItemId() != null && !item.getItemId().equals("")){
            mTickStatus.setVisibility(View.VISIBLE);
            itemStatus.setVisibility(View.VISIBLE);
            itemStatus.setText(item.getStatus());
            // The tick colour is chosen by first match: a failed item, then a fully done quantity
            // (end equals quantity), then the plain tick colour. The failed and quantity-done
            // cases default to the same green ARGB value when no name is configured; the plain
            // case defaults to light grey.
            if(item.isFailed())
            {
                if(mTickColourFailed != null)
                {
                    mTickStatus.setTextColor(
                            mContext.getResources().getColor(
                                    ColourEditor.getColorFromString(mContext, mTickColourFailed)
                            )
                    );
                }
                else
                {
                    mTickStatus.setTextColor(Color.parseColor("#FF00D400"));
                }
            }
            else if(item.getQuantity().equals(item.getEndQuantity()))
            {
                if(mTickColourQuantCompleted != null)
                {
                    mTickStatus.setTextColor(
                            mContext.getResources().getColor(
                                    ColourEditor.getColorFromString(mContext, mTickColourQuantCompleted)
                            )
                    );
                }
                else
                {
                    mTickStatus.setTextColor(Color.parseColor("#FF00D400"));
                }
            }
            else
            {
                if(mTickColour != null)
                {
                    mTickStatus.setTextColor(
                            mContext.getResources().getColor(
                                    ColourEditor.getColorFromString(mContext, mTickColour)
                            )
                    );
                }
                else
                {
                    mTickStatus.setTextColor(Color.parseColor("#FFCCCCCC"));
                }
            }

            // Status text colour: PARTIAL is grey and FAILED is red. COMPLETED hides the label,
            // leaving only the tick, and any other status keeps the default text colour. getStatus
            // must not return null here.
            if(item.getStatus().equals("PARTIAL"))
            {
                itemStatus.setTextColor(Color.parseColor("#FF666666"));
                itemStatus.setVisibility(View.VISIBLE);
            }
            else if (item.getStatus().equals("FAILED"))
            {
                itemStatus.setTextColor(Color.parseColor("#ffff0000"));
                itemStatus.setVisibility(View.VISIBLE);
            }
            else if(item.getStatus().equals("COMPLETED"))
            {
                itemStatus.setVisibility(View.GONE);
            }
        }
        else
        {
            mTickStatus.setVisibility(View.GONE);
            itemStatus.setVisibility(View.GONE);

        }

        return itemInflate;
    }

    /**
     * Sums end quantities by item type code and shows one tile per type with a nonzero total.
     * Unlike setupJobItems, it does not clear summaryItemCountDetails first, so each call appends
     * tiles after any already there.
     */
    public void setupJobItemsCount()
    {
        if(mWorkflow.getItems().size() == 0)
        {
            mActivity.findViewById(R.id.job_items_count_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_items_count_layout).setVisibility(View.VISIBLE);
            LinearLayout jobItemLayout = mActivity.findViewById(R.id.summaryItemCountDetails);
            float weight = (float)1/3;
            int deliveryCount = 0;
            int collectionCount = 0;
            int serviceCount = 0;

            for(Item item : mWorkflow.getItems())
            {
                // Items without an end quantity, failed items and types other than D, C or S add
                // nothing. The end quantity is parsed as an int, so a non-numeric value throws
                // NumberFormatException and ends the method. Example: D with end "2", a failed D
                // with end "3" and C with end "4" give delivery 2, collection 4 and service 0.
                if(item.getEndQuantity() != null && !item.getEndQuantity().equals(""))
                {
                    if(item.getType().equals("D"))
                    {
                        if(!item.isFailed())
                            deliveryCount += Integer.parseInt(item.getEndQuantity());
                    }
                    else if(item.getType().equals("C"))
                    {
                        if(!item.isFailed())
                            collectionCount += Integer.parseInt(item.getEndQuantity());
                    }
                    else if(item.getType().equals("S"))
                    {
                        if(!item.isFailed())
                            serviceCount += Integer.parseInt(item.getEndQuantity());
                    }
                }
            }

            // Picks tiles for the nonzero totals in Delivery, Collection, Service order, each
            // weighted 1 over the number of tiles. With the example totals above, the Delivery and
            // Collection branch adds two tiles of weight 1/2.
            if(collectionCount != 0 && deliveryCount != 0 && serviceCount != 0)
            {
                setupCountUI(weight, jobItemLayout, "Delivery", deliveryCount);
                setupCountUI(weight, jobItemLayout, "Collection", collectionCount);
                setupCountUI(weight, jobItemLayout, "Service", serviceCount);
            }
            else if(collectionCount != 0 && deliveryCount != 0){
                weight = (float)1/2;
                setupCountUI(weight, jobItemLayout, "Delivery", deliveryCount);
                setupCountUI(weight, jobItemLayout, "Collection", collectionCount);
            }
            else if(collectionCount != 0 && serviceCount != 0){
                weight = (float)1/2;
                setupCountUI(weight, jobItemLayout, "Collection", collectionCount);
                setupCountUI(weight, jobItemLayout, "Service", serviceCount);
            }
            else if(deliveryCount != 0 && serviceCount != 0){
                weight = (float)1/2;
                setupCountUI(weight, jobItemLayout, "Delivery", deliveryCount);
                setupCountUI(weight, jobItemLayout, "Service", serviceCount);
            }
            else if(deliveryCount != 0){
                weight = (float)1/1;
                setupCountUI(weight, jobItemLayout, "Delivery", deliveryCount);
            }
            else if(collectionCount != 0){
                weight = (float)1/1;
                setupCountUI(weight, jobItemLayout, "Collection", collectionCount);
            }
            else if(serviceCount != 0){
                weight = (float)1/1;
                setupCountUI(weight, jobItemLayout, "Service", serviceCount);
            }

            // When every total is zero, for instance because all items failed or lack end
            // quantities, no branch above matched. Three zero tiles are then shown rather than an
            // empty section.
            if(collectionCount == 0 && deliveryCount == 0 && serviceCount == 0)
            {
                weight = (float)1/3;
                setupCountUI(weight, jobItemLayout, "Delivery", deliveryCount);
                setupCountUI(weight, jobItemLayout, "Collection", collectionCount);
                setupCountUI(weight, jobItemLayout, "Service", serviceCount);
            }

        }
    }

    /**
     * Shows the general section and fills the repair description and repair code. A null or empty
     * description hides both values and their labels; the code is not tested separately. fields
     * names the enabled summary fields, and without "notes" the notes text and the repair
     * description label are hidden.
     */
    public void setupJobFault(ArrayList<String> fields)
    {
        TextView mFault = mActivity.findViewById(R.id.summaryFaultDesc);
        TextView mRepairCode = mActivity.findViewById(R.id.summaryRepairCode);
        LinearLayout mGeneralLayout = mActivity.findViewById(R.id.job_general_layout);
        mGeneralLayout.setVisibility(View.VISIBLE);
        if (mWorkflow.getRepairDescription() == null || mWorkflow.getRepairDescription().equals("")) {
            mFault.setVisibility(View.GONE);
            mRepairCode.setVisibility(View.GONE);

            mActivity.findViewById(R.id.repairdesclabel).setVisibility(View.GONE);
            mActivity.findViewById(R.id.repaircodelabel).setVisibility(View.GONE);
        }
        else
        {
            mFault.setText(mWorkflow.getRepairDescription());
            mRepairCode.setText(mWorkflow.getRepairCode());
        }
        if(!fields.contains("notes")){
            TextView mNotes = mActivity.findViewById(R.id.summaryNotes);
            mNotes.setVisibility(View.GONE);
            mActivity.findViewById(R.id.repairdesclabel).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the workflow notes with "<br/>" tags turned into line breaks, and hides the notes and
     * their label when there are none. Unlike the other methods, it checks mWorkflow for null.
     * Without "job_fault" in fields, it hides the fault description, the repair code and both
     * labels, so the call order with setupJobFault decides which views stay visible.
     */
    public void setupNotes(ArrayList<String> fields)
    {
        TextView mNotes = mActivity.findViewById(R.id.summaryNotes);
        // Set visible before the checks, so notes hidden by an earlier setupJobFault call reappear
        // when the workflow has notes.
        mNotes.setVisibility(View.VISIBLE);
        if(mWorkflow != null)
        {
            if(mWorkflow.getNotes() == null || mWorkflow.getNotes().equals("")){
                mActivity.findViewById(R.id.job_notes_label).setVisibility(View.GONE);
                mNotes.setVisibility(View.GONE);
            }
            else
            {

                // Drop a trailing "<br/>" tag
                if(mWorkflow.getNotes().endsWith("<br/>"))
                {
                    // When the notes end in "<br/>", that tag is cut off and the shortened text is
                    // written back to the workflow. For example, "Gate code 12<br/>" becomes
                    // "Gate code 12". Any other line breaks are turned into newlines just below.
                    mWorkflow.setNotes(mWorkflow.getNotes().substring(0, mWorkflow.getNotes().length() - 5));
                }
                // Example: "Line one<br/>Line two" shows as two lines of text.
                mNotes.setText(mWorkflow.getNotes().replace("<br/>", "\n"));
                mActivity.findViewById(R.id.job_notes_label).setVisibility(View.VISIBLE);
                mNotes.setVisibility(View.VISIBLE);
                // Notes alone are enough to show the general section, even if setupJobFault has
                // not run.
                LinearLayout mGeneralLayout = mActivity.findViewById(R.id.job_general_layout);
                mGeneralLayout.setVisibility(View.VISIBLE);
            }
        }
        if(!fields.contains("job_fault")){
            TextView mFault = mActivity.findViewById(R.id.summaryFaultDesc);
            TextView mRepairCode = mActivity.findViewById(R.id.summaryRepairCode);
            mFault.setVisibility(View.GONE);
            mRepairCode.setVisibility(View.GONE);
            mActivity.findViewById(R.id.repaircodelabel).setVisibility(View.GONE);
            mActivity.findViewById(R.id.repairdesclabel).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the asset rows after clearing the container. Whether the section is shown depends
     * on the total asset count, deleted ones included, but deleted assets get no row. A workflow
     * whose assets are all deleted therefore shows the section with no rows.
     */
    public void setUpAssets()
    {
        if(mWorkflow.getAssets().size() > 0)
        {
            mActivity.findViewById(R.id.job_assets_layout).setVisibility(View.VISIBLE);
            LinearLayout assetLayout = mActivity.findViewById(R.id.summaryAssetDetails);
            assetLayout.removeAllViews();
            for(Asset asset : mWorkflow.getAssets())
            {
                if(!asset.getDeleted())
                {
                    View assetInflate = mActivity.getLayoutInflater().inflate(R.layout.asset_list_item, null);
                    TextView itemName = assetInflate.findViewById(R.id.labelAssetItemName);
                    TextView itemSN = assetInflate.findViewById(R.id.labelAssetItemSN);
                    TextView status = assetInflate.findViewById(R.id.labelAssetItemStatus);

                    // Each custom field becomes a key and value line under the asset. A null or
                    // empty result shows "- None" dimmed to 40% opacity; any other result is
                    // prefixed with "- ".
                    if(asset.getTheCustomFieldResults().size() != 0)
                    {
                        LinearLayout cfLayout = assetInflate.findViewById(R.id.layoutAssetcustomfields);
                        cfLayout.setVisibility(View.VISIBLE);
                        for(AssetCustomFieldResult customFieldResult : asset.getTheCustomFieldResults())
                        {
                            View cfInflate = mActivity.getLayoutInflater().inflate(R.layout.summary_asset_customfield_item, null);
                            TextView mKey = cfInflate.findViewById(R.id.labelAssetCustomKey);
                            TextView mValue = cfInflate.findViewById(R.id.labelAssetCustomValue);

                            mKey.setText(customFieldResult.getKey());
                            if(customFieldResult.getResult() == null || customFieldResult.getResult().equals("")){
                                mValue.setText("- " + "None");
                                mValue.setAlpha(0.4f);
                            }
                            else
                            {
                                mValue.setText("- " + customFieldResult.getResult());
                            }

                            cfLayout.addView(cfInflate);
                        }
                    }

                    itemName.setText(asset.getItemName());
                    itemSN.setText(asset.getSerialNumber());
                    status.setText(asset.getStatus());

                    assetLayout.addView(assetInflate);

                    // The scanned marker is hidden for assets that were not scanned, and the
                    // checklist status is hidden once the asset status is COMPLETED. The row is
                    // already attached, and these visibility changes still apply to it.
                    if (!asset.isScanned())
                        assetInflate.findViewById(R.id.assetScannedAlready).setVisibility(View.GONE);
                    if (asset.getStatus().equals("COMPLETED")) {
                        assetInflate.findViewById(R.id.checklistStatus).setVisibility(View.GONE);
                    }
                }
            }
        }
        else
        {
            mActivity.findViewById(R.id.job_assets_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds one row per part after clearing the container. When quantities are hidden, the
     * quantity view is hidden and never given text.
     */
    public void setUpPartsList()
    {
        if(mWorkflow.getParts().size() > 0)
        {
            mActivity.findViewById(R.id.job_parts_layout).setVisibility(View.VISIBLE);
            LinearLayout partsLayout = mActivity.findViewById(R.id.summaryPartsDetails);
            partsLayout.removeAllViews();
            for(Part part : mWorkflow.getParts())
            {
                View partInflate = mActivity.getLayoutInflater().inflate(R.layout.part_list_item, null);

                TextView mQuantity = partInflate.findViewById(R.id.labelPartItemQty);

                TextView mItemName = partInflate.findViewById(R.id.labelPartItemName);
                mItemName.setText(part.getName());

                if(quantityHidden)
                    mQuantity.setVisibility(View.GONE);
                else
                    mQuantity.setText(part.getQuantity());

                partsLayout.addView(partInflate);
            }
        }
        else
        {
            mActivity.findViewById(R.id.job_parts_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Shows count tiles for the pre job, job and post job photo stages, or hides the section when
     * all four lists are empty. Edited photos count toward Job only in the three-tile case and in
     * the test for the single Job tile. The container is not cleared, so each call appends tiles.
     */
    public void setUpPhotoCounters()
    {
        int preJobCount = mWorkflow.getPreJobPhotos().size();
        int jobCount = mWorkflow.getPhotos().size();
        int postJobCount = mWorkflow.getPostJobPhotos().size();
        int editedCount = mWorkflow.getEditedPhotos().size();
        if(jobCount == 0 && preJobCount == 0 && postJobCount == 0 && editedCount == 0)
        {
            mActivity.findViewById(R.id.job_photos_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_photos_layout).setVisibility(View.VISIBLE);
            LinearLayout photoLayout = mActivity.findViewById(R.id.summaryPhotosDetails);
            int total = jobCount;
            total += editedCount;
            // Branches are tried in order, and the first match wins. Example: pre 2, job 3, edited
            // 1, post 0 fails the first two tests and matches pre with job, giving two 1/2 tiles,
            // Pre Job 2 and Job 3. Pre 1, job 2, edited 0, post 4 matches the first test and gives
            // three 1/3 tiles.
            if(postJobCount != 0 && preJobCount != 0 && total != 0)
            {
                setupCountUI((float)1/3, photoLayout, "Pre Job", preJobCount);
                setupCountUI((float)1/3, photoLayout, "Job", total);
                setupCountUI((float)1/3, photoLayout, "Post Job", postJobCount);
            }
            else if(postJobCount != 0 && preJobCount != 0){
                setupCountUI((float)1/2, photoLayout, "Pre Job", preJobCount);
                setupCountUI((float)1/2, photoLayout, "Post Job", postJobCount);
            }
            else if(preJobCount != 0 && jobCount != 0){
                setupCountUI((float)1/2, photoLayout, "Pre Job", preJobCount);
                setupCountUI((float)1/2, photoLayout, "Job", jobCount);
            }
            else if(postJobCount != 0 && jobCount != 0){
                setupCountUI((float)1/2, photoLayout, "Job", jobCount);
                setupCountUI((float)1/2, photoLayout, "Post Job", postJobCount);
            }
            else if(preJobCount != 0)
            {
                setupCountUI((float)1/1, photoLayout, "Pre Job", preJobCount);
            }
            else if(total != 0)
            {
                setupCountUI((float)1/1, photoLayout, "Job", jobCount);
            }
            else if(postJobCount != 0){
                setupCountUI((float)1/1, photoLayout, "Post Job", postJobCount);
            }
        }
    }

    /**
     * Logs the count, then either hides the section when there are no videos or appends a single
     * full-weight Videos tile without clearing the container.
     */
    public void setUpVideoCounters()
    {
        int videoCount = mWorkflow.getVideos().size();
        Log.d("JobSummaryEngine", "Video count " + videoCount);
        if(videoCount == 0)
            mActivity.findViewById(R.id.job_videos_layout).setVisibility(View.GONE);
        else
        {
            mActivity.findViewById(R.id.job_videos_layout).setVisibility(View.VISIBLE);
            LinearLayout photoLayout = mActivity.findViewById(R.id.summaryVideosDetails);
            setupCountUI((float)1/1, photoLayout, "Videos", videoCount);
        }
    }

    /**
     * Fills two independent sections from the gas safety inspection: appliances and faults. A
     * missing inspection hides both. Otherwise each section is hidden only when its own list is
     * empty, and each container is cleared before its rows are added.
     */
    public void setUpGasSafeFields()
    {
        if(mWorkflow.getGasSafeInspection() == null || mWorkflow.getGasSafeInspection().getAppliances().size() == 0)
        {
            mActivity.findViewById(R.id.job_appliances_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_appliances_layout).setVisibility(View.VISIBLE);
            LinearLayout appsLayout = mActivity.findViewById(R.id.summaryAppDetails);
            appsLayout.removeAllViews();

            for(GSAppliance appliance : mWorkflow.getGasSafeInspection().getAppliances())
            {
                View appInflate = mActivity.getLayoutInflater().inflate(R.layout.summary_appliance_list_item, null);

                TextView mMake = (TextView)appInflate.findViewById(R.id.appliance_make);
                TextView mModel = (TextView)appInflate.findViewById(R.id.appliance_model);
                TextView mLocation = (TextView)appInflate.findViewById(R.id.appliance_location);
                TextView mType = (TextView)appInflate.findViewById(R.id.appliance_type);

                mMake.setText(appliance.getMake());
                mModel.setText(appliance.getModel());
                mLocation.setText(appliance.getLocation());
                mType.setText(appliance.getType());

                appsLayout.addView(appInflate);
            }
        }


        if(mWorkflow.getGasSafeInspection() == null || mWorkflow.getGasSafeInspection().getFaults().size() == 0)
        {
            mActivity.findViewById(R.id.job_faults_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_faults_layout).setVisibility(View.VISIBLE);
            LinearLayout faultsLayout = mActivity.findViewById(R.id.summaryFaultDetails);
            faultsLayout.removeAllViews();

            for(GSFault fault : mWorkflow.getGasSafeInspection().getFaults())
            {
                View faultInflate = mActivity.getLayoutInflater().inflate(R.layout.summary_fault_list_item, null);

                TextView mFaultItem = (TextView)faultInflate.findViewById(R.id.fault_list_item);

                // Fault text longer than 50 characters is cut to its first 50, with no ellipsis
                // added; a 72-character fault shows characters 0 to 49. getFault must not return
                // null.
                String textLimit = fault.getFault();
                if(textLimit.length() > 50)
                {
                    textLimit = textLimit.substring(0, 50);
                }
                mFaultItem.setText(textLimit);

                faultsLayout.addView(faultInflate);
            }
        }
    }

    /**
     * Shows tiles for check lists and dynamic lists, or hides the section when both counts are
     * zero. Both nonzero gives two 1/2 tiles, check lists first, and one nonzero gives a single
     * full-weight tile. Tiles are appended without clearing the container.
     */
    public void setUpLists()
    {
        int listsCount = mWorkflow.getCheckListArray().size();
        int dynamicListCount = mWorkflow.getDynamicLists().size();
        if(listsCount == 0 && dynamicListCount == 0)
        {
            mActivity.findViewById(R.id.job_list_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_list_layout).setVisibility(View.VISIBLE);
            LinearLayout listsLayout = mActivity.findViewById(R.id.summaryListsDetails);
            float weight;
            if(listsCount != 0 && dynamicListCount != 0)
            {
                weight =(float)1/2;
                setupCountUI(weight, listsLayout, "Check lists", listsCount);
                setupCountUI(weight, listsLayout, "Dynamic lists", dynamicListCount);
            }
            else if(listsCount != 0)
            {
                weight =(float)1/1;
                setupCountUI(weight, listsLayout, "Check lists", listsCount);
            }
            else if(dynamicListCount != 0)
            {
                weight =(float)1/1;
                setupCountUI(weight, listsLayout, "Dynamic lists", dynamicListCount);
            }
        }
    }

    public void setUpChecks()
    {
        int preJobCount = 0;
        int postJobCount = 0;

        // Check lists are read only when the workflow has a job. Without one, both counts stay 0
        // and the section is hidden.
        if(mWorkflow.getJob() != null)
        {
            preJobCount = mWorkflow.getPreJobChecks().size();
            postJobCount = mWorkflow.getPostJobChecks().size();
        }


        if(postJobCount == 0 && preJobCount == 0){
            mActivity.findViewById(R.id.job_checks_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_checks_layout).setVisibility(View.VISIBLE);
            LinearLayout checksLayout = mActivity.findViewById(R.id.summaryChecksDetails);
            float weight;
            // Same tile rule as setUpLists: two 1/2 tiles, pre job before post job, when both
            // counts are nonzero, and otherwise one full-weight tile.
            if(postJobCount != 0 && preJobCount != 0)
            {
                weight =(float)1/2;
                setupCountUI(weight, checksLayout, "Pre Job Checks", preJobCount);
                setupCountUI(weight, checksLayout, "Post Job Checks", postJobCount);
            }
            else if(preJobCount != 0)
            {
                weight =(float)1/1;
                setupCountUI(weight, checksLayout, "Pre Job Checks", preJobCount);
            }
            else if(postJobCount != 0)
            {
                weight =(float)1/1;
                setupCountUI(weight, checksLayout, "Post Job Checks", postJobCount);
            }
        }

    }

    /**
     * Builds one tile, a vertical LinearLayout with the name above the count, and appends it to
     * layout. weight becomes the tile's layout weight, so tiles in a row share space by 1/3, 1/2
     * or 1. Width is MATCH_PARENT and height wraps the content.
     */
    private void setupCountUI(float weight, LinearLayout layout, String name, int count)
    {
        LinearLayout itemLayout = new LinearLayout(mContext);
        itemLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.weight = weight;
        params.gravity = Gravity.CENTER;
        // Margins are given in pixels: 5 above and 5 below each tile, none at the sides.
        params.setMargins(0, 5, 0, 5);
        itemLayout.setLayoutParams(params);

        TextView mKeyView = new TextView(mActivity);
        TextView mValueView;

        // The name is 13 sp and centred. The count below it is 16 sp, bold and in the primary
        // colour; setTextSize with a bare number uses scaled pixels.
        mKeyView.setTextSize(13.0f);
        mKeyView.setGravity(Gravity.CENTER);
        mKeyView.setText(name);

        mValueView = new TextView(mActivity);
        mValueView.setGravity(Gravity.CENTER);
        // Appending an empty string turns the int into text, so 7 becomes "7".
        mValueView.setText(count + "");
        mValueView.setTextColor(mContext.getResources().getColor(R.color.color_primary));
        mValueView.setTypeface(mKeyView.getTypeface(), Typeface.BOLD);
        mValueView.setTextSize(16);

        itemLayout.addView(mKeyView);
        itemLayout.addView(mValueView);

        layout.addView(itemLayout);
    }

    /**
     * Adds one row per required summary screen; a null or empty list hides the section. The
     * container is not cleared first, so each call appends rows.
     */
    public void setupScreens(BaseNavigation mNavigation)
    {
        ArrayList<RequiredScreen> requiredScreens = mWorkflow.getSummaryScreens();
        if(requiredScreens == null || requiredScreens.size() <= 0)
        {
            mActivity.findViewById(R.id.job_screen_layout).setVisibility(View.GONE);
        }
        else
        {
            mActivity.findViewById(R.id.job_screen_layout).setVisibility(View.VISIBLE);
            LinearLayout screenLayout = mActivity.findViewById(R.id.summaryScreensDetails);
            for(RequiredScreen screen : requiredScreens)
            {
                setupScreenUIItem(screenLayout, screen, mNavigation);
            }

        }
    }

    /**
     * Builds a screen row with the screen name, a checked label and a continue button. The label
     * is blanked when screen checks are not required, but a screen already checked still shows
     * "Checked" because that line runs later.
     */
    private void setupScreenUIItem(LinearLayout layout, RequiredScreen screen, BaseNavigation mNavigation) {

        View itemInflate = mActivity.getLayoutInflater().inflate(R.layout.custom_summary_list_item, null);
        TextView mName = itemInflate.findViewById(R.id.screen_name);
        TextView mChecked = itemInflate.findViewById(R.id.screen_checked);
        LinearLayout mContinue = itemInflate.findViewById(R.id.lyt_continue);
        if(!screenChecksRequired)
            mChecked.setText("");

        mName.setText(screen.getScreenName());
        if(screen.getChecked())
            mChecked.setText("Checked");

        mContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the screen checked on the instance the workflow returns for this id, not
                // on the captured screen object. It then hands the workflow to the navigation and
                // opens the screen by id, passing "backwards" and true.
                mWorkflow.getRequiredScreen(screen.getScreenId()).setChecked(true);
                mNavigation.setWorkflow(mWorkflow);
                mNavigation.targetScreen(screen.getScreenId(), mWorkflow.getScreen(screen.getScreenId()), "backwards", true);
            }
        });

        layout.addView(itemInflate);
    }

}
