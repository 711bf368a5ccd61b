/*
 * Builds the rows of a job list from WorkflowType entries, picking one of three row layouts per
 * position from the Android version and the workflow's "list_template" attribute, then filling
 * shared fields such as status progress, priority, projects, addresses and row buttons. When the
 * "optimised_route" preference exists and the optimised UI is requested, the constructor sorts the
 * list by waypoint order, and each row shows origin and destination route markers worked out from
 * its neighbour. The row buttons open attachments, a map location, a completed-job export
 * download, an inventory dialog or a planned-vehicle dialog for the job at that row's position.
 * getView stores the row being built in a shared field that setUpButtons reads afterwards, so the
 * helpers rely on being called from getView in that order.
 */
package com.qualaza.mmw.ui.adapter.job;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.JobStatusEnum;
import com.qualaza.mmw.data.database.DatabaseConnector;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Projects;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.processes.managers.ExportsManager;
import com.qualaza.mmw.ui.adapter.AssetListAdapter;
import com.qualaza.mmw.ui.adapter.JobItemListAdapter;
import com.qualaza.mmw.ui.adapter.JobPartListAdapter;
import com.qualaza.mmw.ui.attachments.TabbedAttachmentsList;
import com.qualaza.mmw.ui.custom.CircularProgressBar;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.menu.jobs.fragments.AbstractWorkflowListFragment;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.workflow.IconUtils;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Provides the job list views based on a list of {@link WorkflowType} objects.
 * Displays them appropriately based on a number of rules
 */
public class WorkflowListAdapter extends ArrayAdapter<WorkflowType> {

    /**
     * Reassigned at the start of every getView call and read later by setUpButtons for the
     * inventory check, so it only holds the row currently being built, not a lasting selection.
     */
    private WorkflowType aWorkflow;
    private Context context;

    /**
     * Only the second constructor assigns this. It is the same list instance handed to
     * ArrayAdapter's constructor, so sorting it in arrangeWorkFlow also reorders what the adapter
     * reports.
     */
    private ArrayList<WorkflowType> workflowList;

    /**
     * Compared against "WORKFLOW" and "COMPLETED" to choose between attachment and download
     * behaviour, and passed to the attachments screen as its "type" extra.
     */
    private String workflowType;//e.g. WORKFLOW / COMPLETED

    private final LayoutInflater vi;

    /**
     * Only set by the second constructor. It is used to size the vehicles dialog, to show the
     * navigation error dialog and for export downloads.
     */
    private Activity activity;

    /**
     * The three view type values must stay within 0 to getViewTypeCount() - 1, because ListView
     * uses them as indices when recycling row views.
     */
    private final int VIEW_TYPE_OLD_ANDROID = 0;
    private final int VIEW_TYPE_DEFAULT = 1;
    private final int VIEW_TYPE_EXTENDED_REPAIR = 2;

    /**
     * Read once at construction and compared in getItemViewType to choose the old layout.
     */
    private Integer androidVersion;

    private static final String TAG = "WorkflowListAdapter";

    /**
     * Only the second constructor sets this to true. With the first constructor the job type label
     * is hidden and the created date is never filled.
     */
    private boolean showWorkflowType = false;

    /**
     * Passed to WorkflowUtils when the attachments button looks up the clicked workflow.
     */
    private DatabaseConnector database;
    
    /**
     * Together with the "optimised_route" preference, this gates the waypoint sort, the route
     * marker views and the zero top and bottom margin rule in getView.
     */
    private boolean showOptUI = false; // true when the optimised route views are shown

    /**
     * Creates the adapter without a job list.
     *
     * @param context      Calling context.
     * @param layout       Item layout resource.
     * @param workflowType Type of the list.
     */
    public WorkflowListAdapter(Context context, int layout, String workflowType) {
        super(context, layout);
        this.context = context;
        // The inflater is fetched once here and reused for every row and for the vehicle dialog
        // items.
        vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        androidVersion = Build.VERSION.SDK_INT;
        this.workflowType = workflowType;
    }


    /**
     * Populates dynamically the job list
     *
     * @param context          Calling context
     * @param layout           Item layout resource.
     * @param jobList          Jobs to display
     * @param displayListIcons Not used.
     * @param showOptimisedUI  Whether the optimised route views are shown.
     */
    public WorkflowListAdapter(Context context, int layout, ArrayList<WorkflowType> jobList, Boolean displayListIcons,
                               Boolean showOptimisedUI,
                               String workflowType, Activity activity, DatabaseConnector database) {
        // ArrayAdapter is given the same jobList, so its count and items follow this list.
        super(context, layout, jobList);
        this.context = context;
        this.database = database;

        this.workflowList = jobList;
        this.showOptUI = showOptimisedUI;

        vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        androidVersion = Build.VERSION.SDK_INT;

        this.workflowType = workflowType;

        this.activity = activity;

        // An empty list with a stored route drops the "optimised_route" entry and resets
        // "existingSort" to "time". The else branch also runs when the list is empty but no route
        // is stored. In that case Prefs.contains is false and short-circuits before
        // jobList.get(0), so the order of the conditions matters.
        if(jobList.size()==0 && Prefs.contains("optimised_route")){
            Log.d("WORKFLOWSSS", "workflow size == 0");
            Prefs.remove("optimised_route");
            Prefs.remove("optimised_route");
            Prefs.putString("existingSort", "time");
        }else{
            // The route order is applied only when the first job is not a future job, and only
            // when the caller asked for the optimised UI.
            if(Prefs.contains("optimised_route") && showOptimisedUI && !jobList.get(0).isFuture()){
                arrangeWorkFlow();
            }
        }

        showWorkflowType = true;
    }

    /**
     * Sorts workflowList in place by ascending waypoint order. Because the same list backs the
     * adapter, the displayed order changes without copying.
     */
    private void arrangeWorkFlow(){
        //Sort workflowList into route order
        Collections.sort(workflowList, new Comparator<WorkflowType>() {
            @Override
            public int compare(WorkflowType lhs, WorkflowType rhs) {
                // Subtraction gives a negative, zero or positive result. For example, orders 3 and
                // 1 give 2, so the job with order 1 comes first. A job with order 1000 sorts after
                // every lower order, which is where setupOptimisedRouteViews expects the
                // non-routed block to begin.
                return lhs.getJob().getWaypointOrder() - rhs.getJob().getWaypointOrder();
            }
        });
    }

    /**
     * Provides the view type, based on the Android version and the workflow's list template.
     *
     * @param position Current list item.
     * @return View type
     */
    @Override
    public int getItemViewType(int position) {
        try {
            // A missing "list_template" attribute comes back as null, and that selects the default
            // layout.
            String listTemplate = workflowList.get(position).getWorkflowAttribute("list_template");

            // The old-version check comes first, so a pre-ICS device always gets the old layout
            // whatever template the workflow names.
            if(androidVersion < Build.VERSION_CODES.ICE_CREAM_SANDWICH){
                return VIEW_TYPE_OLD_ANDROID;
            }else if(listTemplate==null){
                return VIEW_TYPE_DEFAULT;
            }else if (listTemplate.equals("extended_repair")){
                return VIEW_TYPE_EXTENDED_REPAIR;
            }

        } catch (IndexOutOfBoundsException e) {
            // An out-of-range position is logged, and the default type is returned instead of
            // throwing.
            LoggingUtils.setExceptionLog(context, "Jobs list", "IndexOutOfBoundsException - " + e.getMessage(), null, null);
        }
        return VIEW_TYPE_DEFAULT;
    }


    /**
     * Displays the job list items (all the information)
     *
     * @param position    Current list item position.
     * @param convertView Current item view.
     * @param parent      Parent ViewGroup.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The shared field is set here before any helper runs. setUpButtons reads it, so it must
        // be assigned before that call.
        aWorkflow = workflowList.get(position);
        View view = convertView;

        // This flag is false only for the old layout. In that case the plain job icon and text
        // status are used instead of the circular progress bar.
        Boolean progressbar = true;

        int type = getItemViewType(position);

        // Controls whether the "Created:" line and its divider are shown in the default and
        // extended layouts.
        Boolean isCreatedDateShown = Prefs.getBoolean("SHOW_CREATE_DATE", false);

        if(type == VIEW_TYPE_OLD_ANDROID){
            if (view == null) {
                // A recycled convertView is reused as it is. ListView passes back only views of
                // the same type, so each layout is inflated once per recycled slot.
                view = vi.inflate(R.layout.job_item_old, parent, false);
            }
            progressbar = false;
        }else if (type == VIEW_TYPE_DEFAULT) {
            if (view == null) {
                view = vi.inflate(R.layout.job_item, parent, false);
            }

            // When the job type label is shown, the created date text is filled if the preference
            // is on. Otherwise the date and its divider are hidden.
            if(showWorkflowType){
                ((TextView)view.findViewById(R.id.jobType)).setText(aWorkflow.getWorkflowName());
                TextView createdDateText = ((TextView)view.findViewById(R.id.jobCreated));
                if(isCreatedDateShown) {
                    createdDateText.setText("Created: "+aWorkflow.getJob().getCreatedAt());
                }else{
                    createdDateText.setVisibility(View.GONE);
                    view.findViewById(R.id.jobCreatedDivider).setVisibility(View.GONE);
                }
            }else{
                ((TextView)view.findViewById(R.id.jobType)).setVisibility(View.GONE);
            }


        } else if (type == VIEW_TYPE_EXTENDED_REPAIR) {
            if (view == null) {
                view = vi.inflate(R.layout.job_item_repair_extended, parent, false);
            }

            // A large screen always gets the full multi-line address. An xlarge screen gets it
            // only when the job is non-null.
            if(getSizeName(context).equals("large") ||
                    (getSizeName(context).equals("xlarge") && aWorkflow.getJob()!=null)){
                setUpFullAddressDisplay(aWorkflow, view);
            }

            if(showWorkflowType){
                ((TextView)view.findViewById(R.id.jobType)).setText(aWorkflow.getWorkflowName());
                TextView createdDateText = ((TextView)view.findViewById(R.id.jobCreated));
                if(isCreatedDateShown) {
                    createdDateText.setText("Created: "+aWorkflow.getJob().getCreatedAt());
                }else{
                    createdDateText.setVisibility(View.GONE);
                    view.findViewById(R.id.jobCreatedDivider).setVisibility(View.GONE);
                }
            }else{
                ((TextView)view.findViewById(R.id.jobType)).setVisibility(View.GONE);
            }

            Log.d(TAG, getSizeName(context));
            // Fills the product, task and special instruction fields that only the extended repair
            // layout has.
            setUpExtendedRepairSpecificViews(aWorkflow, view);
        }

        // Stores the row's workflow on the view as its tag.
        view.setTag(aWorkflow);

        if (aWorkflow != null) {


            // The "attachments" attribute defaults to true when absent. On the completed list with
            // exports enabled, the same icon is reused with icon 25 as a download button. A
            // completed list without exports matches no branch, so the icon keeps whatever
            // visibility the layout or recycled view already had.
            if(aWorkflow.getWorkflowAttributeBoolean("attachments", true) && workflowType.equals("WORKFLOW")){
                // attachments are enabled and the list is the workflow list
                view.findViewById(R.id.attachments).setVisibility(View.VISIBLE);
            }else if(workflowType.equals("COMPLETED") && Prefs.getBoolean("COMPLETED_JOB_EXPORT", false)){
                //allows the user to download the zip for attachments and export
                IconView iconButton = ((IconView) view.findViewById(R.id.attachments));
                iconButton.setVisibility(View.VISIBLE);
                iconButton.setIcon(25);
            }else if(workflowType.equals("WORKFLOW")){
                view.findViewById(R.id.attachments).setVisibility(View.GONE);
            }

            // The vehicles button is hidden when the job has no planned vehicles or its status
            // text contains "JOB_COMPLETED".
            if (aWorkflow.getJob().getPlannedVehicles().size() == 0 || aWorkflow.getJob().getStatus().contains("JOB_COMPLETED")) {
                view.findViewById(R.id.vehicles).setVisibility(View.GONE);
            } else {
                view.findViewById(R.id.vehicles).setVisibility(View.VISIBLE);

                // Captured in a final local so the click opens this row's job, even after the
                // shared aWorkflow has moved on to another row.
                final Job rowJob = aWorkflow.getJob();
                view.findViewById(R.id.vehicles).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        executeVehicleAction(rowJob);
                    }
                });
            }

            //set secondary job from the arrow
            if (aWorkflow.getJob().getSecondaryJob()) {
                ((RelativeLayout) view.findViewById(R.id.secondary_job)).setVisibility(View.VISIBLE);
            } else {
                ((RelativeLayout) view.findViewById(R.id.secondary_job)).setVisibility(View.GONE);
            }


            // A non-null bonus shift shows its name in the bonus row. Otherwise the whole row is
            // hidden.
            if (aWorkflow.getJob().getBonusShift() != null) {
                ((LinearLayout) view.findViewById(R.id.lyt_bonus_shift)).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txt_bonus_shift)).setText(aWorkflow.getJob().getBonusShift().getBonusName());
            } else {
                ((LinearLayout) view.findViewById(R.id.lyt_bonus_shift)).setVisibility(View.GONE);
            }

            // Set projects for this job (if this job has projects)
            if (aWorkflow.getJob() != null && aWorkflow.getJob().getProjects().size() != 0) {
                // This branch only runs when at least one project exists, so the substring below
                // always has a trailing ", " to remove.
                TextView jobsProjects = ((TextView) view.findViewById(R.id.jobProjects));
                jobsProjects.setVisibility(View.VISIBLE);

                String projectName = "";

                // Each project's name is appended followed by ", ".
                // The substring then removes the trailing ", ", so with projects "A","B" the text
                // is "Project: A, B".
                for (Projects project : aWorkflow.getJob().getProjects()) {
                    projectName += project.getName() + ", ";
                }
                jobsProjects.setText("Project: " + projectName.substring(0, projectName.length() - 2));
            } else {
                view.findViewById(R.id.jobProjects).setVisibility(View.GONE);
            }


            // Jobs marked as selected to fail get the selected box background. All others get the
            // normal box, which also resets recycled views.
            if (aWorkflow.getJob() != null && aWorkflow.getJob().isJobSelectedToFail()) {
                view.findViewById(R.id.job_item_container).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.job_box_selected));
            } else {
                view.findViewById(R.id.job_item_container).setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.job_box));
            }

            // Both route layouts are hidden first, so a recycled row does not keep markers from
            // another position. The null checks cover layouts that lack these views.
            // setupOptimisedRouteViews then re-shows what this position needs.
            if(view.findViewById(R.id.origin_layout)!=null)
                view.findViewById(R.id.origin_layout).setVisibility(View.GONE);

            if(view.findViewById(R.id.destination_layout)!=null)
                view.findViewById(R.id.destination_layout).setVisibility(View.GONE);

            // Route markers are only built in optimised mode and when the job is present, because
            // the helper reads the job's addresses and waypoint order.
            if (Prefs.contains("optimised_route") && showOptUI && aWorkflow.getJob() != null) {//for optimise route
                setupOptimisedRouteViews(aWorkflow, view, position);
            }

            if(aWorkflow.getJob()!=null){
                setUpGenericViews(aWorkflow, view);
            }

            // Must run after aWorkflow is set for this position, because the inventory check
            // inside reads that field.
            setUpButtons(position, view);


            IconView jobIcon = (IconView) view.findViewById(R.id.jobTypeIcon);
            // The icon id is computed once and used either on the progress bar or on the plain job
            // icon, depending on the layout.
            int iconId =  IconUtils.getJobIconId(aWorkflow);

            TextView jobStats = ((TextView) view.findViewById(R.id.jobItemStatus));
            // The text status is set for every layout, then hidden below when the progress bar is
            // shown, because the bar repeats the same text as its subtitle.
            jobStats.setText(parseJobStatus(aWorkflow.getStatus()));

            if (progressbar) {
                // The percentage comes from the job's status while the subtitle and colour come
                // from the workflow's status. For example, "JOB_STARTED" gives 28 percent.
                int progressPercentage = resolveStatusToPercentage(aWorkflow.getJob().getStatus());
                jobIcon.setVisibility(View.GONE);

                CircularProgressBar circularprogressbar = (CircularProgressBar) view.findViewById(R.id.circularprogressbar1);
                circularprogressbar.setSubTitle(parseJobStatus(aWorkflow.getStatus()));
                circularprogressbar.setProgress(progressPercentage);
                int color = resolveStatusToColor(aWorkflow.getStatus());
                circularprogressbar.setProgressColorPaint(color);
                circularprogressbar.setIcon(iconId);

                jobStats.setVisibility(View.GONE);

            } else {
                jobIcon.setIcon(iconId);
            }
        }


        // The parent layout and context are null-checked because not every layout has this view.
        LinearLayout parentLayout = (LinearLayout) view.findViewById(R.id.layout);
        if (parentLayout != null && context !=null) {
            parentLayout.setBackgroundColor(context.getResources().getColor(R.color.home_background));
        }

        RelativeLayout jobItemContainer = (RelativeLayout) view.findViewById(R.id.job_item_container);
        // The cast assumes job_item_container sits directly inside a LinearLayout in every row
        // layout.
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) jobItemContainer.getLayoutParams();
        int margins = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

        // In optimised mode with a start address, the top and bottom margins are removed so the
        // origin block can sit directly below. Otherwise, with margins of 16 px, the first of
        // several rows gets 16/16/16/8, middle rows get 8 top and bottom, and the last gets 8 top
        // and 16 bottom, so adjacent rows are separated by 16 px just like the outer edges.
        if(showOptUI  && Prefs.contains("optimised_route") && aWorkflow.getJob().getStartAddress()!=null) {//job has a start address, so no vertical space so the origin can be shown underneath
            llp.setMargins(margins, 0, margins, 0);//left, top, right, bottom
        }else if (workflowList.size() == 1) {
            llp.setMargins(margins, margins, margins, margins);//left, top, right, bottom
        } else if (position == 0) {
            llp.setMargins(margins, margins, margins, margins / 2);//left, top, right, bottom
        } else if (position == workflowList.size() - 1) {
            llp.setMargins(margins, (margins / 2), margins, margins);//left, top, right, bottom
        } else {
            llp.setMargins(margins, (margins / 2), margins, (margins / 2));//left, top, right, bottom
        }

        jobItemContainer.setLayoutParams(llp);

        return view;
    }

    /**
     * Builds the primary and secondary address blocks as newline-joined text, skipping empty
     * middle lines. For example, lines "A1", "", "A3" and postcode "P" give "A1\nA3\nP".
     */
    private void setUpFullAddressDisplay(WorkflowType workflow, View view){

        // A workflow attribute can replace the primary address label. Without it, the label keeps
        // its layout text.
        if(workflow.hasWorkflowAttribute("primary_address_label")){//custom job label functionality
            TextView customLabelTextView = (TextView) view.findViewById(R.id.address_label_1);
            customLabelTextView.setText(workflow.getWorkflowAttribute("primary_address_label"));
        }

        Log.d(TAG, "Fired full address setup");
        Job job = workflow.getJob();

        String fullAddress = job.getAddress1() + "\n";

        if(job.getAddress2()!=null && !job.getAddress2().equals("")){
            fullAddress+=job.getAddress2()+"\n";
        }
        if(job.getAddress3()!=null && !job.getAddress3().equals("")){
            fullAddress+=job.getAddress3()+"\n";
        }
        if(job.getAddress4()!=null && !job.getAddress4().equals("")){
            fullAddress+=job.getAddress4()+"\n";
        }
        fullAddress +=job.getPostCode();

        ((TextView)view.findViewById(R.id.jobViewAddress)).setText(fullAddress);

        // The separate postcode view is hidden because the full address already ends with the
        // postcode.
        view.findViewById(R.id.jobPostcode).setVisibility(View.GONE);

        // The second address block and its optional custom label are only filled when the job has
        // a secondary address.
        if(workflow.getJob().getSecondaryAddress()!=null){
            SecondaryAddress secondAddress = workflow.getJob().getSecondaryAddress();

            String fullAddress2 = secondAddress.getAddress1() + "\n";

            if(secondAddress.getAddress2()!=null && !secondAddress.getAddress2().equals("")){
                fullAddress2+=secondAddress.getAddress2()+"\n";
            }
            if(secondAddress.getAddress3()!=null && !secondAddress.getAddress3().equals("")){
                fullAddress2+=secondAddress.getAddress3()+"\n";
            }
            if(secondAddress.getAddress4()!=null && !secondAddress.getAddress4().equals("")){
                fullAddress2+=secondAddress.getAddress4()+"\n";
            }
            fullAddress2+=secondAddress.getPostcode();

            ((TextView)view.findViewById(R.id.jobViewAddress2)).setText(fullAddress2);

            if(workflow.hasWorkflowAttribute("secondary_address_label")){
                TextView customSecondaryLabelTextView = (TextView) view.findViewById(R.id.address_label_2);
                customSecondaryLabelTextView.setText(workflow.getWorkflowAttribute("secondary_address_label"));
            }



        }


    }




    /**
     * Shows the route markers for one row. The first row gets an origin (the start address or
     * "Start of Route"). The last row gets travel details and a destination taken from
     * preferences. Any other row is compared with the next job in the sorted list to decide
     * whether it ends the route or leads into a new start.
     */
    private void setupOptimisedRouteViews(WorkflowType aWorkflow, View view, int position){
        LinearLayout originLayout = ((LinearLayout) view.findViewById(R.id.origin_layout));
        originLayout.setVisibility(View.GONE);
        view.findViewById(R.id.origin_title).setVisibility(View.GONE);

        LinearLayout destinationLayout = ((LinearLayout) view.findViewById(R.id.destination_layout));
        destinationLayout.setVisibility(View.GONE);
        view.findViewById(R.id.destination_title).setVisibility(View.GONE);


        view.findViewById(R.id.divider).setVisibility(View.GONE);


        TextView origin = (TextView) view.findViewById(R.id.origin);

        // The origin is shown only on the first row. The visibility is set to GONE and then back
        // to VISIBLE within the same call, so the final state is visible.
        if (position == 0 && aWorkflow.getJob().getStartAddress() != null) {
            Log.d("WorkflowListAdapter", "origin layout " + position);
            origin.setVisibility(View.GONE);
            originLayout.setVisibility(View.VISIBLE);

            view.findViewById(R.id.origin_title).setVisibility(View.VISIBLE);

            origin.setVisibility(View.VISIBLE);
            origin.setText(aWorkflow.getJob().getStartAddress());
        } else if (position == 0) {
            originLayout.setVisibility(View.VISIBLE);
            view.findViewById(R.id.origin_title).setVisibility(View.VISIBLE);

            origin.setText("Start of Route");
            origin.setVisibility(View.VISIBLE);

        }

        // The last row shows its own distance and duration when it has a start address, and the
        // stored destination when it has an end address.
        if ((workflowList.size() - 1) == position) {/*last Item*/
            if (aWorkflow.getJob().getStartAddress() != null) {
                Log.d("WorkflowListAdapter", "details info " + position);
                originLayout.setVisibility(View.VISIBLE);

                TextView details = ((TextView) view.findViewById(R.id.travel_details_origin));
                details.setVisibility(View.VISIBLE);
                details.setText(aWorkflow.getJob().getDistance() + " / " + aWorkflow.getJob().getDuration());
            }

            if (aWorkflow.getJob().getEndAddress() != null) {
                view.findViewById(R.id.divider).setVisibility(View.INVISIBLE);
                // The "optimised_dest_dets" preference is split on the literal separator "hello".
                // The code expects at least three parts: the destination text, then two values
                // shown as "first / second".
                String destinationDetails = Prefs.getString("optimised_dest_dets", null);
                String[] result = destinationDetails.split("hello");
                Log.d("WorkflowListAdapter", "destination layout " + position);
                destinationLayout.setVisibility(View.VISIBLE);
                view.findViewById(R.id.destination_title).setVisibility(View.VISIBLE);
                TextView destination = (TextView) view.findViewById(R.id.destination);
                destination.setText(result[0]);
                destination.setVisibility(View.VISIBLE);

                TextView details = ((TextView) view.findViewById(R.id.travel_details_des));
                details.setVisibility(View.VISIBLE);
                details.setText(result[1] + " / " + result[2]);
            }

        } else {
            // The next row exists here because the last position was handled above.
            WorkflowType nextWJ = workflowList.get(position + 1);//get the next job to this job
            // This row ends a route when it has an end address and the next job has no start
            // address, or when the next job is the first one with waypoint order 1000 while this
            // one is not.
            if (( aWorkflow.getJob().getEndAddress() != null && nextWJ.getJob().getStartAddress() == null) ||
                    (nextWJ.getJob().getWaypointOrder() == 1000 && aWorkflow.getJob().getWaypointOrder() != 1000)) {//Destination point
                // At the boundary with order-1000 jobs, the destination reads "Non-routed Jobs"
                // and the details read "End of Route".
                if (nextWJ.getJob().getWaypointOrder() == 1000) {//last Waypoint
                    TextView destination = (TextView) view.findViewById(R.id.destination);
                    destination.setVisibility(View.VISIBLE);
                    destination.setText("Non-routed Jobs");

                    TextView details = ((TextView) view.findViewById(R.id.travel_details_des));
                    details.setText("End of Route");
                    details.setVisibility(View.VISIBLE);

                    view.findViewById(R.id.divider).setVisibility(View.VISIBLE);

                } else {
                    originLayout.setVisibility(View.VISIBLE);
                    TextView details = ((TextView) view.findViewById(R.id.travel_details_origin));
                    details.setVisibility(View.VISIBLE);
                    details.setText(aWorkflow.getJob().getDistance() + " / " + aWorkflow.getJob().getDuration());

                    Log.d("WorkflowListAdapter", "destination layout " + position);
                    String destinationDetails = Prefs.getString("optimised_dest_dets", null);
                    String[] result = destinationDetails.split("hello");

                    Log.d("WorkflowListAdapter", "destination layout " + position);
                    destinationLayout.setVisibility(View.VISIBLE);
                    view.findViewById(R.id.destination_title).setVisibility(View.VISIBLE);
                    TextView destination = (TextView) view.findViewById(R.id.destination);
                    destination.setText(result[0]);
                    destination.setVisibility(View.VISIBLE);

                    TextView info = ((TextView) view.findViewById(R.id.travel_details_des));
                    info.setVisibility(View.VISIBLE);
                    info.setText(result[1] + " / " + result[2]);

                }
            }
            // When the next job starts a new leg with its own start address, this row shows its
            // distance and duration in the origin block. Otherwise a routed row shows the
            // destination layout.
            if (nextWJ.getJob().getStartAddress() != null) {
                Log.d("WorkflowListAdapter", "details info " + position);
                originLayout.setVisibility(View.VISIBLE);

                TextView details = ((TextView) view.findViewById(R.id.travel_details_origin));
                details.setVisibility(View.VISIBLE);
                details.setText(aWorkflow.getJob().getDistance() + " / " + aWorkflow.getJob().getDuration());
            } else if (aWorkflow.getJob().getWaypointOrder() != 1000) {
                ((LinearLayout) view.findViewById(R.id.destination_layout)).setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Fills the fields shared by the default and extended layouts. The caller only calls this when
     * the job is non-null.
     */
    private void setUpGenericViews(WorkflowType workflow, View view){
        ((TextView) view.findViewById(R.id.jobPostcode)).setText(workflow.getJob().getPostCode());

        ((TextView) view.findViewById(R.id.jobFirstLine)).setText(workflow.getJob().getAddress1());

        // The arrow and second postcode are only used on screens that are neither large nor
        // xlarge, because larger screens show the full secondary address instead.
        if(workflow.getJob().getSecondaryAddress()!=null && !getSizeName(context).equals("large") && !getSizeName(context).equals("xlarge")){
            view.findViewById(R.id.long_arrow).setVisibility(View.VISIBLE);
            TextView secondAddressPost = (TextView) view.findViewById(R.id.jobPostcode2);
            secondAddressPost.setVisibility(View.VISIBLE);
            secondAddressPost.setText(workflow.getJob().getSecondaryAddress().getPostcode());
        } else if (view.findViewById(R.id.long_arrow) != null && view.findViewById(R.id.jobPostcode2) != null) {
            view.findViewById(R.id.long_arrow).setVisibility(View.GONE);
            view.findViewById(R.id.jobPostcode2).setVisibility(View.GONE);
        }

        ((TextView) view.findViewById(R.id.jobItemCustomerName)).setText(workflow.getJob().getContactName());

        ((TextView) view.findViewById(R.id.jobItemJobNumber)).setText(workflow.getJob().getJobNumber());

        ((TextView) view.findViewById(R.id.jobItemTimeslot)).setText(workflow.getJob().getPrettyTimeslotNoTimezone());


        TextView jobViewCustomer = (TextView) view.findViewById(R.id.jobViewCustomer);
        // The company name is shown only when it is non-empty and differs from the customer name,
        // to avoid showing the same name twice.
        if (workflow.getJob().getCustomerCompanyName() != null && !workflow.getJob().getCustomerCompanyName().equals("") && !workflow.getJob().getCustomerCompanyName().equals(workflow.getJob().getCustomerName())) {
            jobViewCustomer.setVisibility(View.VISIBLE);
            jobViewCustomer.setText(workflow.getJob().getCustomerCompanyName());
        } else {
            jobViewCustomer.setVisibility(View.GONE);
        }


        //set the job priority
        TextView jobPriorityTextView = (TextView) view.findViewById(R.id.jobPriorityTextView);
        IconView jobPriorityCircle = (IconView) view.findViewById(R.id.jobPriorityColourCircle);

        if (workflow.getJob().getPriorityText() != null) {
            jobPriorityTextView.setVisibility(View.VISIBLE);
            jobPriorityTextView.setText(workflow.getJob().getPriorityText());
        } else {
            jobPriorityTextView.setVisibility(View.GONE);
        }

        // The colour is stored without a leading "#", so "FF0000" becomes "#FF0000" before
        // parsing. Color.parseColor throws IllegalArgumentException for text it cannot parse.
        if (workflow.getJob().getPriorityColour() != null && !workflow.getJob().getPriorityColour().equals("")) {
            int parsedColour = Color.parseColor("#" + workflow.getJob().getPriorityColour());
            jobPriorityCircle.setTextColor(parsedColour);
            jobPriorityCircle.setVisibility(View.VISIBLE);
        } else {
            jobPriorityCircle.setVisibility(View.GONE);
        }
    }

    /**
     * Each optional field hides its title together with its value when the value is null or empty,
     * so recycled rows do not show empty headings.
     */
    private void setUpExtendedRepairSpecificViews(WorkflowType aW, View view){
        if(aW!=null){
            TextView productTextView = (TextView) view.findViewById(R.id.jobProduct);
            TextView productTitle = (TextView) view.findViewById(R.id.productTitle);
            if(aW.getJob().getProduct()!=null && !aW.getJob().getProduct().equals("")) {
                productTextView.setVisibility(View.VISIBLE);
                productTitle.setVisibility(View.VISIBLE);
                productTextView.setText(aW.getJob().getProduct());
            }else{
                productTextView.setVisibility(View.GONE);
                productTitle.setVisibility(View.GONE);
            }

            TextView taskTextView = (TextView) view.findViewById(R.id.jobTask);
            TextView taskTitle = (TextView) view.findViewById(R.id.taskTitle);
            if(aW.getJob().getTask()!=null && !aW.getJob().getTask().equals("")) {
                taskTextView.setVisibility(View.VISIBLE);
                taskTitle.setVisibility(View.VISIBLE);
                taskTextView.setText(aW.getJob().getTask());
            }else{
                taskTextView.setVisibility(View.GONE);
                taskTitle.setVisibility(View.GONE);
            }


            //webview
            WebView jobInstructionsWebView = (WebView) view.findViewById(R.id.jobSpecialInstructions);
            // TEXT_AUTOSIZING only exists from KitKat onward, so older devices fall back to the
            // NORMAL layout algorithm.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                jobInstructionsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } else {
                jobInstructionsWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
            }

            TextView SpecialInstaTitle = (TextView) view.findViewById(R.id.specialInstructionsTitle);
            if (aW.getJob().getSpecialInstructions() != null && !aW.getJob().getSpecialInstructions().equals("")) {
                String text;

                // The instructions are treated as HTML and wrapped in a body with no padding or
                // margin and grey text.
                text = "<html><body style=\"padding:0px;margin:0px;color:#6e6e6e;\">"
                        + aW.getJob().getSpecialInstructions()
                        + "</body></html>";


                // Newlines are turned into <br> because HTML rendering would otherwise collapse
                // them into spaces.
                text = text.replace("\n", "<br>");

                SpecialInstaTitle.setVisibility(View.VISIBLE);
                jobInstructionsWebView.setVisibility(View.VISIBLE);
                // With a null base URL, the content is loaded from the string without any page
                // origin.
                jobInstructionsWebView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                jobInstructionsWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
                // A transparent background lets the row's box drawable show through the WebView.
                jobInstructionsWebView.setBackgroundColor(Color.TRANSPARENT);

            } else {
                SpecialInstaTitle.setVisibility(View.GONE);
                jobInstructionsWebView.setVisibility(View.GONE);
            }



        }
    }

    /**
     * Wires the click handlers for one row. Handlers look up the job by position in the list when
     * clicked, not when bound.
     */
    private void setUpButtons(final int finalPosition, View view){

        //sets buttons that appear on all jobs list screens

        // on click attachments button
        final ArrayList finalWorkflowList = workflowList;//so that it can be used in the local class below

        IconView attachmentsButton = ((IconView) view.findViewById(R.id.attachments));//attachmentIcon
        attachmentsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An IndexOutOfBoundsException is caught because the list may have shrunk between
                // binding and clicking.
                try {
                    executeAttachmentsAction(((WorkflowType) finalWorkflowList.get(finalPosition)).getJob());//this invokes the 'executeAttachmentAction' AND passes on the job details
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, e.getMessage());
                    LoggingUtils.setExceptionLog(context, "setUpButtons() attachmentsButton", e.getMessage(), null, null);
                }

            }
        });

        // on click location button
        IconView locationButton = ((IconView) view.findViewById(R.id.locationIconButton));
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    executeLocationAction(((WorkflowType) finalWorkflowList.get(finalPosition)).getJob());
                } catch (IndexOutOfBoundsException e) {
                    Log.e(TAG, e.getMessage());
                    LoggingUtils.setExceptionLog(context, "setUpButtons() attachmentsButton", e.getMessage(), null, null);
                }

            }
        });

        //on the completed list with job exports enabled, the attachments button becomes a download button
        if (workflowType.equals("COMPLETED") && Prefs.getBoolean("COMPLETED_JOB_EXPORT", false)) {
            ((IconView) view.findViewById(R.id.attachments)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeDownloadAction(((WorkflowType) finalWorkflowList.get(finalPosition)).getJob());
                }
            });
        }


        final IconView infoButton = (IconView) view.findViewById(R.id.info);
        // Reads the shared aWorkflow field, so this only gives the right answer while called from
        // getView for the same position.
        if (aWorkflow.hasInventory()) {
            infoButton.setVisibility(View.VISIBLE);
            infoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    executeInfoAction(((WorkflowType) finalWorkflowList.get(finalPosition)).getJob());
                }
            });
        } else {
            infoButton.setVisibility(View.GONE);
        }
    }

    protected void executeDownloadAction(Job job) {
        // Starts a download of the completed job's export using the job's export URL.
        ExportsManager exportsManger = new ExportsManager();

        //Get the export URL from the job
        String url = job.getExportUrl() + "";
        exportsManger.downloadCompletedExport("jobs_completed", context, activity, job.getJobId(), null, "job", url, true);
    }

    protected void executeAttachmentsAction(Job job) {
        // Project ids are joined with a comma after each one. For example, ids 5 and 9 give
        // "5,9,", and no projects give an empty string.
        String projectIds = "";
        if (job.getProjects().size() != 0) {
            for (Projects projects : job.getProjects()) {
                projectIds += "" + projects.getProjectId() + ",";
            }

        }
        // The customer id and the contact id travel in one extra, for example "12,34".
        String customer_id = job.getCustomerId() + "," + job.getCustomerContactId() + "";//customer id and the customer contact id in a single String separated by a comma
        Intent attachmentsIntent = new Intent(context, TabbedAttachmentsList.class);//Brings the user to the attachments screen
        attachmentsIntent.putExtra("job_id", job.getJobId());

        //tells the attachments screen which list it was opened from
        attachmentsIntent.putExtra("type", workflowType);

        attachmentsIntent.putExtra("customer_id", customer_id);
        attachmentsIntent.putExtra("project_id", projectIds);
        attachmentsIntent.putExtra("project_attachments", true);
        attachmentsIntent.putExtra("customer_attachments", true);
        attachmentsIntent.putExtra("opened_from", "JobsList");

        // The static field is set before the attachments activity starts, so the workflow is
        // already available to that screen when it opens.
        AbstractWorkflowListFragment.mJobClicked = WorkflowUtils.getWorkflowById(job.getJobId(), context, database);

        context.startActivity(attachmentsIntent);
    }

    /**
     * Uses the extracted coordinates as "lat,lng" when the location was user generated, and the
     * postcode otherwise. The value becomes the query of a geo URI.
     */
    protected void executeLocationAction(Job job) {
        String address = "";
        if (job.hasUserGeneratedLocation()) {
            address = job.getExtractedLat().toString() + "," + job.getExtractedLng().toString();
        } else {
            address = job.getPostCode();
        }
        try {
            // With no app able to handle the geo intent, ActivityNotFoundException is caught, and
            // an error dialog is shown and logged.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + address)));
        } catch (ActivityNotFoundException e) {
            DialogUtils.alertErrorDialog("Unable to find any navigation applications on your device", activity);
            LoggingUtils.setExceptionLog(context, "Job List - location", "ActivityNotFound " + e.getMessage(), null, null);
        }
    }

    protected void executeInfoAction(Job job) {
        // The dialog is created fresh on each click and filled with the job's items, parts and
        // assets before showing.
        Dialog inventoryDialog = new Dialog(context);
        inventoryDialog.setContentView(R.layout.job_inventory_dialog);
        inventoryDialog.setTitle("Job: " + job.getJobNumber());

        fillDialog(inventoryDialog, job);

        inventoryDialog.show();
    }

    /**
     * Displays the planned vehicles of the given job
     *
     * @param job Job whose vehicles are shown
     */
    protected void executeVehicleAction(Job job) {
        Dialog vehiclesDialog = new Dialog(context);
        vehiclesDialog.setContentView(R.layout.dialog_job_vehicles);
        vehiclesDialog.setTitle("Job planned vehicles: " + job.getJobNumber());
        // The dialog is sized from the activity's display. For example, 1080 by 1920 pixels gives
        // 864 by 960 pixels.
        double width = activity.getResources().getDisplayMetrics().widthPixels * 0.80;
        double height = activity.getResources().getDisplayMetrics().heightPixels * 0.50;
        vehiclesDialog.getWindow().setLayout((int) width, (int) height);

        LinearLayout vehiclesList = ((LinearLayout) vehiclesDialog.findViewById(R.id.lyt_planned_vehicles));

        for (int i = 0; i < job.getPlannedVehicles().size(); i++) {
            // Each vehicle row is inflated without a parent and added to the list in order. The
            // type row is hidden when the vehicle has no type.
            View vehiclesListView = vi.inflate(R.layout.dialog_job_vehicles_items, null, false);
            //set vehicle name
            ((TextView) vehiclesListView.findViewById(R.id.txtvw_planned_vehicle))
                    .setText(job.getPlannedVehicles().get(i).getPlannedVehicle());
            //set vehicle type if any
            if (job.getPlannedVehicles().get(i).getPlannedVehicleType() != null) {
                ((TextView) vehiclesListView.findViewById(R.id.txtvw_vehicle_type))
                        .setText(job.getPlannedVehicles().get(i).getPlannedVehicleType());
            } else {
                ((LinearLayout) vehiclesListView.findViewById(R.id.lyt_vehicle_type))
                        .setVisibility(View.GONE);
            }

            vehiclesList.addView(vehiclesListView);
        }

        vehiclesDialog.show();
    }


    /**
     * Shows the "no inventory" text only when items, parts and assets are all empty. Otherwise it
     * adds a header and a fully measured list for each non-empty group, in the order items, parts,
     * assets.
     */
    private void fillDialog(Dialog dialog, Job job) {
        LinearLayout inventoryLinearLayout = (LinearLayout) dialog.findViewById(R.id.inventoryDialogLinearLayout);
        TextView noInventoryTextView = (TextView) dialog.findViewById(R.id.noInventoryTextView);

        if (job.getItems().isEmpty() && job.getParts().isEmpty() && job.getAssets().isEmpty()) {
            noInventoryTextView.setVisibility(View.VISIBLE);
        } else {
            noInventoryTextView.setVisibility(View.GONE);

            if (!job.getItems().isEmpty()) {
                inventoryLinearLayout.addView(getItemsInventoryHeader());
                inventoryLinearLayout.addView(setUpItemsList(job.getItems()));
            }

            if (!job.getParts().isEmpty()) {
                inventoryLinearLayout.addView(getPartsInventoryHeader());
                inventoryLinearLayout.addView(setUpPartsList(job.getParts()));
            }

            if (!job.getAssets().isEmpty()) {
                inventoryLinearLayout.addView(getAssetsInventoryHeader());
                inventoryLinearLayout.addView(setUpAssetsList(job.getAssets()));
            }
        }
    }

    /**
     * Each header is a bold black centred label inside a full-width LinearLayout. The three header
     * builders differ only in their text.
     */
    private View getItemsInventoryHeader() {
        LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        TextView header = new TextView(context);
        header.setText("Items");
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.7f);
        header.setLayoutParams(params);
        header.setEms(14);
        header.setTextColor(Color.BLACK);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(10, 10, 5, 5);
        layout.addView(header);
        return layout;
    }

    private View getPartsInventoryHeader() {
        LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        TextView header = new TextView(context);
        header.setText("Parts");
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.7f);
        header.setLayoutParams(params);
        header.setEms(14);
        header.setTextColor(Color.BLACK);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(10, 10, 5, 5);
        layout.addView(header);
        return layout;
    }

    private View getAssetsInventoryHeader() {
        LinearLayout layout = new LinearLayout(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lp);
        TextView header = new TextView(context);
        header.setText("Assets");
        header.setGravity(Gravity.CENTER_HORIZONTAL);
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                0.7f);
        header.setLayoutParams(params);
        header.setEms(14);
        header.setTextColor(Color.BLACK);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(10, 10, 5, 5);
        layout.addView(header);
        return layout;
    }

    /**
     * Each list builder fills a fresh adapter and turns off the list's scroll container. It then
     * gives the ListView a fixed height that fits every row, so the whole list shows inside the
     * dialog.
     */
    private View setUpAssetsList(ArrayList<Asset> assets) {
        ListView listView = new ListView(context);
        listView.setScrollContainer(false);
        AssetListAdapter adapter = new AssetListAdapter(context, R.layout.asset_list_item, false, assets.size(), "");
        for (Asset asset : assets) {
            adapter.add(asset);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setMinimumHeight(55);
        return setListViewHeightBasedOnChildren(listView);
    }

    private View setUpItemsList(ArrayList<Item> items) {
        ListView listView = new ListView(context);
        listView.setScrollContainer(false);
        JobItemListAdapter adapter = new JobItemListAdapter(context, R.layout.podc_item_list_item, items.size(), true);
        for (Item item : items) {
            adapter.add(item);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setMinimumHeight(55);
        return setListViewHeightBasedOnChildren(listView);
    }

    private View setUpPartsList(ArrayList<Part> parts) {
        ListView listView = new ListView(context);
        listView.setScrollContainer(false);
        JobPartListAdapter adapter = new JobPartListAdapter(context, R.layout.part_list_item, parts.size());
        for (Part part : parts) {
            adapter.add(part);
        }
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setMinimumHeight(55);
        return setListViewHeightBasedOnChildren(listView);
    }

    /**
     * Measures every adapter row with UNSPECIFIED specs, sums their heights and adds one divider
     * per gap. For example, three rows of 50 px with a 2 px divider give 150 + 2 × 2 = 154 px. It
     * returns null only when the list has no adapter, which the builders above always set.
     */
    public ListView setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return null;

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            View view = listAdapter.getView(i, null, listView);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }

        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
        return listView;
    }


    /**
     * Resolve job status to matching colour.
     *
     * @param status Job status.
     * @return Int colour.
     */
    private int resolveStatusToColor(String status) {
        // Each known status returns its own enum colour. Any status not listed falls back to the
        // BAD_STATUS colour.
        JobStatusEnum s = JobStatusEnum.toJobStatus(status);

        switch (s) {
            case NEW:
                return JobStatusEnum.NEW.getColor();

            case JOB_VIEWED:
                return JobStatusEnum.JOB_VIEWED.getColor();

            case JOB_STARTED:
                return JobStatusEnum.JOB_STARTED.getColor();

            case JOB_ARRIVED:
                return JobStatusEnum.JOB_ARRIVED.getColor();

            case JOB_ASSESSED:
                return JobStatusEnum.JOB_ASSESSED.getColor();

            case PRE_JOB_CHECKED:
                return JobStatusEnum.PRE_JOB_CHECKED.getColor();

            case SAFETY_CHECKED:
                return JobStatusEnum.SAFETY_CHECKED.getColor();

            case SATISFACTION:
                return JobStatusEnum.SATISFACTION.getColor();

            case JOB_FINISHED:
                return JobStatusEnum.JOB_FINISHED.getColor();

            case JOB_COMPLETED:
                return JobStatusEnum.JOB_COMPLETED.getColor();

            case JOB_FAILED:
                return JobStatusEnum.JOB_FAILED.getColor();

            case ON_HOLD:
                return JobStatusEnum.ON_HOLD.getColor();

            case BAD_STATUS:
                return JobStatusEnum.BAD_STATUS.getColor();

            default:
                return JobStatusEnum.BAD_STATUS.getColor();
        }
    }

    /**
     * Maps the screen size bits to a name. Unknown sizes give "undefined".
     */
    private static String getSizeName(Context context) {
        // Masking keeps only the screen size bits of screenLayout, so other layout flags do not
        // affect the match.
        int screenLayout = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (screenLayout) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                return "small";
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                return "normal";
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return "large";
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return "xlarge";
            default:
                return "undefined";
        }
    }

    /**
     * Resolve job status to percentage.
     *
     * @param status Job status.
     * @return Returns a percentage
     */
    private int resolveStatusToPercentage(String status) {
        // Maps each status to a fixed progress step. An on-hold status is resolved to the status
        // inside its parentheses, and that status's percentage is used. Any exception, including
        // one from resolving the held status, gives 0.
        int response = 0;
        try {
            JobStatusEnum s = JobStatusEnum.toJobStatus(status);
            switch (s) {
                case NEW:
                case BAD_STATUS:
                    response = 0;
                    break;
                case JOB_VIEWED:
                    response = 14;
                    break;
                case JOB_STARTED:
                    response = 28;
                    break;
                case JOB_ARRIVED:
                case JOB_ASSESSED:
                    response = 42;
                    break;
                case PRE_JOB_CHECKED:
                    response = 57;
                    break;
                case SAFETY_CHECKED:
                    response = 85;
                    break;
                case SATISFACTION:
                case JOB_FINISHED:
                    response = 90;
                    break;
                case JOB_COMPLETED:
                case JOB_FAILED:
                    response = 100;
                    break;
                case ON_HOLD:
                    // For example, a status that maps to ON_HOLD with "(JOB_ARRIVED)" inside
                    // recurses with "JOB_ARRIVED" and returns 42.
                    response = resolveStatusToPercentage(resolveHeldStatusToOriginal(status));
                    break;
                default:
                    response = JobStatusEnum.BAD_STATUS.getColor();
                    break;
            }
        } catch (Exception e) {
            response = 0;
        }

        return response;
    }

    /**
     * Resolves an on-hold status to the original status held within its parentheses.
     *
     * @param status Job status.
     * @return Original status.
     */
    public String resolveHeldStatusToOriginal(String status) {
        // Takes the text between the first "(" and the last ")". If the ON_HOLD text appears
        // without both parentheses, substring throws StringIndexOutOfBoundsException, which
        // resolveStatusToPercentage catches.
        if (status.contains(JobStatusEnum.ON_HOLD.toString())) {
            status = status.substring(status.indexOf("(") + 1, status.lastIndexOf(")"));
            Log.d("status", "heldstatus: " + status);
            return status;
        } else {
            return status;
        }
    }

    /**
     * Display status in format for user
     *
     * @param status Job status string. ie JOB_STARTED
     * @return Status in correct string format. ie "Started"
     */
    private String parseJobStatus(String status) {
        String response = "";
        // Strips a leading "JOB_", turns underscores into spaces and capitalises only the first
        // letter. For example, "JOB_STARTED" gives "Started" and "PRE_JOB_CHECKED" gives "Pre job
        // checked". The status must be non-empty after stripping, or substring(0, 1) throws.
        response = status.replaceAll("^JOB_", "").replace('_', ' ');
        response = response.substring(0, 1).toUpperCase() + response.substring(1).toLowerCase();
        return response;
    }

    /**
     * Notifies that the data changed and forces a refresh.
     */
    public void invalidate() {
        // Rows are rebuilt from the current list, including any reordering already made to it.
        this.notifyDataSetChanged();
    }

    /**
     * Provides number of view types currently being used by this adapter
     *
     * @return integer
     */
    @Override
    public int getViewTypeCount() {
        // Must equal the number of VIEW_TYPE constants, because ListView sizes its recycler from
        // this count.
        return 3;
    }

}
