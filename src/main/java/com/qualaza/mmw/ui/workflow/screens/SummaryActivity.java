/*
 * Builds a job summary screen whose sections come from the screen's "summary_info" list, or from a
 * fixed list of twelve when that attribute is absent. setupAttributes reads the tick colours, the
 * quantity flag and the section list, and setupUI passes them to a JobSummaryEngine and calls one
 * setup method per section. On continue, when screen checks are required and summary screens
 * exist, every one must be checked before the workflow advances.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.screen.types.RequiredScreen;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.workflow.engines.actions.JobSummaryEngine;

import java.util.ArrayList;
import java.util.Arrays;

public class SummaryActivity extends WorkflowTypeActivity {
	private String TAG = "JobSummaryActivity";





	/**
	 * Created in setupUI with the colours and flags from setupAttributes, so those fields must be
	 * set first.
	 */
	JobSummaryEngine mSummaryEngine;




	/**
	 * Section tokens in the order they are drawn; null until setupAttributes runs.
	 */
	private ArrayList<String> summaryInfo;// used to store the types of summary info required.

	private Boolean quantityHidden = false;
	private Boolean screenChecksRequired = true;

	private String mTickColour;
	private String mTickColourQuantCompleted;
	private String mTickColourFailed;


	@Override
	protected void setupUI() {

		// Defaults to true, so checks are enforced unless the screen turns them off.
		screenChecksRequired = mWorkflow.getCurrentScreen().getScreenAttributeBoolean("screen_checks_required", true);
		mSummaryEngine = new JobSummaryEngine(getWorkflow(), this, getApplicationContext(), mTickColour,
				mTickColourFailed, mTickColourQuantCompleted, quantityHidden,screenChecksRequired);

		// Sections are set up in list order; tokens match exactly and case-sensitively, unknown
		// tokens are ignored, and a repeated token runs its setup again.
		for(String info:summaryInfo){//Loop through required screen option for summary screen
			if(info.equals("job_items")){
				mSummaryEngine.setupJobItems();// set up the job items
			}
			if(info.equals("job_items_count")){
				mSummaryEngine.setupJobItemsCount();// set up the job items count
			}
			if(info.equals("job_fault")){
				// Fault and notes setup also receive the whole list, so they can see which other
				// sections were requested.
				mSummaryEngine.setupJobFault(summaryInfo);// set up the job fault
			}
			if(info.equals("notes")){
				mSummaryEngine.setupNotes(summaryInfo);// setup notes
			}
			if(info.equals("assets")){
				mSummaryEngine.setUpAssets();
			}
			if(info.equals("job_parts")){
				mSummaryEngine.setUpPartsList();// setup up list of parts added to this job
			}
			if(info.equals("photos")){
				mSummaryEngine.setUpPhotoCounters();// setup up job photos
			}
			if(info.equals("videos")){
				mSummaryEngine.setUpVideoCounters();// setup up job videos
			}
			if(info.equals("lists")){
				mSummaryEngine.setUpLists();// setup up selected list items
			}
			if(info.equals("applicances")){
				mSummaryEngine.setUpGasSafeFields();
			}
			if(info.equals("checks")){
				mSummaryEngine.setUpChecks();
			}
			if(info.equals("screens")){
				// The screens list is parsed once and kept on the workflow, so the checked flags
				// read by continueClicked survive a return to this screen.
				if(getWorkflow().getSummaryScreens() == null){
					ArrayList<Object> summaryScreens = mWorkflow.getCurrentScreen().getScreenAttributeArrayList("screens");
					if(summaryScreens != null) {
						getWorkflow().setSummaryScreens(RequiredScreen.parseScreens(summaryScreens));
					}
				}
				mSummaryEngine.setupScreens(mNavigation);
			}
		}
	}

	@Override
	protected void setupAttributes() {
		// Tick colours and quantity display
		mTickColour = mAttShortCut.stringAttr(getWorkflow(), "tick_colour");
		mTickColourQuantCompleted = mAttShortCut.stringAttr(getWorkflow(), "tick_colour_full_quant");
		mTickColourFailed = mAttShortCut.stringAttr(getWorkflow(), "tick_colour_failed");
		quantityHidden = getWorkflow().getWorkflowAttributeBoolean("item_quantity_hidden", false);

		// Work out what needs to be displayed
		if(mAttShortCut.stringAttr(getCurrentScreen(), "summary_info") != null){
			// Comma plus space separates tokens, e.g. "notes, photos" gives ["notes", "photos"].
			String[] summaryInfoArray = mAttShortCut.stringAttr(getCurrentScreen(), "summary_info").split(", ");
			summaryInfo = new ArrayList<String>(Arrays.asList(summaryInfoArray));
		}else{
			// Without "summary_info", every section is shown in this order.
			summaryInfo = new ArrayList<>();
			summaryInfo.add("job_items");
			summaryInfo.add("job_items_count");
			summaryInfo.add("job_parts");
			summaryInfo.add("photos");
			summaryInfo.add("videos");
			summaryInfo.add("assets");
			summaryInfo.add("applicances");
			summaryInfo.add("job_fault");
			summaryInfo.add("notes");
			summaryInfo.add("lists");
			summaryInfo.add("checks");
			summaryInfo.add("screens");
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set up the view
		setupContentView(R.layout.activity_job_summary);
	}

	@OnClick(R.id.buttonArrive)
	public void continueClicked(View view) {
		if (hasValidationPassed) {
			return;
		}
		// Set first to block a double tap; reset below when checks are still outstanding.
		hasValidationPassed = true;
		if(screenChecksRequired && getWorkflow().getSummaryScreens() != null && getWorkflow().getSummaryScreens().size() != 0){//If checks required
			int checkedCount = 0;
			for(RequiredScreen summaryScreen:getWorkflow().getSummaryScreens()){
				if(summaryScreen.getChecked()){
					checkedCount++;
				}
			}
			// For example, 3 summary screens with 2 checked shows "1 screen(s) left to check" and
			// lets the user tap again.
			if(getWorkflow().getSummaryScreens().size() - checkedCount >0){
				hasValidationPassed = false;
				new AlertDialog.Builder(this)
					.setTitle("Checks Required")
					.setMessage((getWorkflow().getSummaryScreens().size() - checkedCount) + " screen(s) left to check")
					.show();
			}else{
				onContinueActivityLog();
				initNextWorkflowScreen();
			}
		}else {
			onContinueActivityLog();
			initNextWorkflowScreen();
		}



	}
}
