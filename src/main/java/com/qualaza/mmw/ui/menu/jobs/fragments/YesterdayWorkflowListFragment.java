/*
 * Shows yesterday's jobs as a list. It reads feature flags and the saved sort from Prefs when the
 * view is created, and pulls yesterday's jobs from the server on a background thread on each
 * resume or refresh, with the fragment passed in as the listener. Results arrive at
 * onTaskComplete: a save result triggers a database load, and a database load result fills
 * workflows, applies waypoint order when present, and refreshes the list and the options menu. The
 * sort key and direction live in mCurrentSort and mCurrentDirection and are mirrored to the Prefs
 * keys "existingSort" and "existingDirection". Route optimisation goes through a route-type dialog
 * and JobRoutesUrl, and the Prefs key "optimised_route" records which kind of route is in place.
 */
package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.menu.routes.JobRoutesUrl;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.SaveJobsResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.dialogs.OptimiseRouteDialog;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkUnassignJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.OptimisedMapActivity;
import com.qualaza.mmw.ui.menu.jobs.createjob.CreateJobMenuActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.PlayMediaUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.WorkflowArraySort;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.qualaza.mmw.v2.manager.data.JobManager;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public class YesterdayWorkflowListFragment  extends AbstractWorkflowListFragment implements AsyncTaskCompleteListener<TaskResult>, OptimisedRouteDialogFragment.OptListener {
	
    private static final String TAG = "TodayWorkListFrag";
	
	/**
	 * Defaults to 360 seconds, which is 360000 ms. It is static, so the override made in
	 * getSettingsPreferences for always-unlocked jobs stays in force for later instances of this
	 * fragment.
	 */
	private static long REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(360, TimeUnit.SECONDS);
	private Handler mHandler;
	private Runnable mRefreshJobsRunnable;
	/**
	 * When either of these unlock flags is true, onPause starts a RevertJobsTask for the listed
	 * workflows.
	 */
	private boolean mJobsAlwaysUnlocked = false;							
	private boolean mUnlockTodaysJobsForPortal = false;
	/**
	 * Kept from the last successful database load so the route-optimisation success callback can
	 * reuse its template count. It is null until the first such load.
	 */
	private LoadWorkflowsFromDatabaseResult castedResult;
	/**
	 * Holds either a preference key such as "time" or a sort menu item's title. setWorflowSortIcon
	 * only marks an item whose title equals this value exactly.
	 */
	public String mCurrentSort = "time";
	private Integer mCurrentDirection = WorkflowArraySort.DESC;
	/**
	 * Set when a server pull starts and cleared when a download fails. It gates
	 * optimisingRouteSettings, and it also starts the extra pull after a database load.
	 */
	private Boolean mDownloadedJobs = false;
	/**
	 * Kept so sort icons can be updated after the menu exists. It is null before
	 * onCreateOptionsMenu runs, and setWorflowSortIcon does nothing in that case.
	 */
	private Menu mMenu;

	private boolean mCreateJob = false;
	private boolean mBulkFailJob = false;
	private boolean mUnassignedJob = false;
	private boolean mSearchCustomer = false;
	private boolean mFixJobOrder  = false;
	private String mSortOption;
	private boolean mMessageCenter = false;
	private boolean mLoneWorkers = false;
    private AlertDialog loginAlert;
    private String mDefaultJobOrder;

	
	
	/**
	 * Overwritten by every save result and database load result, and read by
	 * optimisingRouteSettings to decide whether to offer re-optimisation.
	 */
	private Boolean mNewJobs = false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The type is set before settings are read and before the parent builds the view, so the
		// database load and revert tasks are keyed to yesterday's jobs.
		this.workflowType = "YESTERDAY_WORKFLOW";
		mJobType = "YESTERDAY_WORKFLOW";
		this.getSettingsPreferences();
		mHandler = new Handler();
		// Each run pulls jobs and then re-posts itself after REFRESH_INTERVAL, so once posted it
		// repeats until onPause removes it from the handler.
		mRefreshJobsRunnable = new Runnable() {
    		@Override
    		public void run() {
    			Log.d(TAG, "refresh jobs list");

    			YesterdayWorkflowListFragment.this.getJobsFromServer();
    			mHandler.postDelayed(this, REFRESH_INTERVAL);
    		}
    	};
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
        Log.d(TAG, "On Resume");
        // Clearing the opened job and mGoToJobClicked here matters because getJobsFromServer does
        // nothing while that flag is still true from opening a job.
        mJobClicked = null;


        mGoToJobClicked = false;
        // Old rows are dropped so the list stays empty until the next database load fills it.
        if(mWorkflowListAdapter != null)
        	mWorkflowListAdapter.clear();
        
	    this.getJobsFromServer();

	}
	
	@Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_yesterday_jobs, menu);
        
        mMenu = menu;
        
        // This method runs again after each database load calls invalidateOptionsMenu, so the bulk
        // fail and bulk complete items follow the current job count. Each needs its setting
        // enabled and at least one job.
        if(!mBulkFailJob|| workflows == null || this.workflows.size()==0)
        	menu.findItem(R.id.bulkFail).setVisible(false);
        else
        	menu.findItem(R.id.bulkFail).setVisible(true);
        if(Prefs.getBoolean("BULK_COMPLETE", false)&& workflows != null && this.workflows.size()!=0)
        	menu.findItem(R.id.bulkComplete).setVisible(true);
        else
        	menu.findItem(R.id.bulkComplete).setVisible(false);

        ArrayList<String> availableSorts = new ArrayList<String>();

        // With a fixed job order, only the default order is offered and it becomes the current
        // sort. Otherwise SORT_OPTIONS is split on commas. For example, "postcode" alone forces
        // the sort to "postcode", while "time,priority" offers both and switches to
        // DEFAULT_JOB_ORDER when that is non-null.
        if(mFixJobOrder){
            availableSorts.add(mDefaultJobOrder);
            mCurrentSort = mDefaultJobOrder;
        }else if(mSortOption != null && !mSortOption.isEmpty()) {
            // Entries are not trimmed, so the option string must have no spaces around its commas
            // for setupFilters to match "priority" and the other keys.
            String[] options = mSortOption.split(",");
            for(int i = 0; i < options.length; i++){
                availableSorts.add(options[i]);
            }
            if(availableSorts.size() == 1){
                mCurrentSort = availableSorts.get(0);
            }else if(mDefaultJobOrder != null){
                mCurrentSort = mDefaultJobOrder;
            }
        }

        setupFilters(availableSorts, menu);

    }

    /**
     * Only shows the sort items whose keys are in the list and never hides any. It then re-applies
     * the current sort without flipping the direction, so every menu rebuild also re-sorts the
     * list.
     */
    private void setupFilters(ArrayList<String> availableSorts, Menu menu) {
        if(availableSorts.contains("time")){
            MenuItem time = menu.findItem(R.id.menuSortByTime);
            time.setVisible(true);
        }
        if(availableSorts.contains("priority")){
            MenuItem priority = menu.findItem(R.id.menuSortByPriority);
            priority.setVisible(true);
        }
        if(availableSorts.contains("postcode")){
            MenuItem postcode = menu.findItem(R.id.menuSortByPostcode);
            postcode.setVisible(true);
        }
        if(availableSorts.contains("address")){
            MenuItem address = menu.findItem(R.id.menuSortByAddress);
            address.setVisible(true);
        }
        if(availableSorts.contains("job_type")){
            MenuItem jobType = menu.findItem(R.id.menuSortByJobType);
            jobType.setVisible(true);
        }
        if(availableSorts.contains("contact_name")){
            MenuItem contactName = menu.findItem(R.id.menuSortByContactName);
            contactName.setVisible(true);
        }
        if(availableSorts.contains("optimised_route")){
            MenuItem optimisedRoute = menu.findItem(R.id.menuSortByOptimisedRoute);
            optimisedRoute.setVisible(true);
        }
        if(availableSorts.contains("target_date")){
            MenuItem targetDate = menu.findItem(R.id.menuSortByTargetDate);
            targetDate.setVisible(true);
        }
        // Because setDirection is false, the direction is read back from "existingDirection"
        // rather than toggled.
        sortWorkflows(mCurrentSort, false);
        setWorflowSortIcon();
    }

    @Override
	public void onPause()
	{
		// The periodic refresh is stopped first, so no pull runs after the fragment has left the
		// screen.
		mHandler.removeCallbacks(mRefreshJobsRunnable);
		// clear the unlocked jobs for the portal list, if required
		if (mUnlockTodaysJobsForPortal || mJobsAlwaysUnlocked)
		{
    		// The opened job, mJobClicked, is passed along with the list so the revert task has
    		// both.
    		new RevertJobsTask(getActivity(), getWorkflowsToRevert(true, false, this.workflows), workflowType, mJobClicked).execute();
		}
		
		super.onPause();
	}

	private void getSettingsPreferences() 

	{
		
		// When jobs are always unlocked, the refresh interval comes from the global setting in
		// seconds; for example, 60 becomes 60000 ms.
		if (Prefs.contains("JOBS_ALWAYS_UNLOCKED")) 
		{
			mJobsAlwaysUnlocked = Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false);
			if (mJobsAlwaysUnlocked) 
			{
				REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(DataModel.getInstance().getGlobalSettings().getJobsAlwaysUnlockedRefreshRate(), TimeUnit.SECONDS);
			}
		}
		if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false))
		{
			mUnlockTodaysJobsForPortal = Prefs.getBoolean("UNLOCK_TODAY_JOBS", false);
		}
		
		// A saved direction is only restored when a saved sort exists. Otherwise mCurrentDirection
		// keeps its DESC default.
		if(Prefs.contains("existingSort")){
			mCurrentSort  = Prefs.getString("existingSort", "");
			if(Prefs.contains("existingDirection")){
				mCurrentDirection  = Prefs.getInt("existingDirection", 0);
			}
		}
		
		mCreateJob = Prefs.getBoolean("CREATE_JOB", false);
		mBulkFailJob = Prefs.getBoolean("BULK_FAIL_JOBS", false);
		mUnassignedJob = Prefs.getBoolean("ALLOW_UNASSIGNED_JOB", false);
		mSearchCustomer = Prefs.getBoolean("SEARCH_JOBS_BY_CUSTOMER", false);
		mMessageCenter = Prefs.getBoolean("SHOW_MESSAGE_COUNT_JOBSLIST", false);
		mLoneWorkers = Prefs.getBoolean("LONE_WORKERS", false);
		mSortOption = Prefs.getString("SORT_OPTIONS", "");
		mFixJobOrder = Prefs.getBoolean("FIX_JOB_ORDER", false);
		mDefaultJobOrder = Prefs.getString("DEFAULT_JOB_ORDER", "");
	}

	@Override
	protected AdapterView.OnItemClickListener getJobOnClick() 
	{
		// Taps are ignored while mAllowedJobsCliccked is false, which is the case during a server
		// pull. With a fixed job order only the first row can be opened. Opening a job sets
		// mGoToJobClicked, which blocks further server pulls until the next onResume, and locks
		// the job before loading it.
		return (AdapterView<?> parent, View view, int position, long id) -> 
		{
			if(mAllowedJobsCliccked){
				mJobClicked = mWorkflowListAdapter.getItem(position);
				if(mFixJobOrder && position != 0){

					DialogUtils.alertDialog(getActivity().getResources().getString(R.string.jobs_click_error), getActivity());
				} else {
					mGoToJobClicked = true;
					new LockedJobsTask(getActivity(), mJobClicked.getJob()).execute();
					loadWorkflow(position, false);
				}
			}
		};
        
	}

	/**
	 * Clicks are allowed again because the data now comes from the local database. The task gets
	 * the current sort and direction, and its result comes back through onTaskComplete.
	 */
	private void readJobsFromDatabase()
	{
		mAllowedJobsCliccked = true	;
		new LoadWorkflowsFromDatabaseTask(getActivity(), workflowType, this, topProgressBar, mCurrentSort, mCurrentDirection).execute();	
	}
	
	/**
	 * Nothing happens while a job is being opened. getView() must be non-null, so this is only
	 * valid once the view exists. The pull runs on a new thread, and clicks stay disabled until a
	 * result re-enables them.
	 */
	private void getJobsFromServer()
	{
		if (!mGoToJobClicked)
		{
			mAllowedJobsCliccked = false;
			topProgressBar = (ProgressBar) getView().findViewById(R.id.progress_bar_top);
			topProgressBar.setVisibility(View.VISIBLE);
			mDownloadedJobs = true;
			new Thread(new Runnable() {
		            private boolean stopped = false;

		            @Override
		            public void run() {
		                new JobManager().pullYesterdayJobs(getActivity().getBaseContext(), YesterdayWorkflowListFragment.this);
		            }


		        }).start();
		}

	}
	
	@Override
    public void onTaskComplete(final TaskResult result) 
    {
		// Callbacks can arrive from a background thread after the fragment has left its activity.
		// In that case they are dropped, and all other handling is moved onto the UI thread.
		if (getActivity() == null || getActivity().isFinishing()) return;
		
    	getActivity().runOnUiThread(new Runnable() 
    	{
			public void run() 
			{
				if (result instanceof LoadWorkflowsFromDatabaseResult) 
				{
					if(result.getException() == null)
					{
						if(result.getResult())
						{
							castedResult = (LoadWorkflowsFromDatabaseResult)result;
		
							mNewJobs  = castedResult.getNewJob();
							workflows = castedResult.getWorkflows();
							if (getActivity() != null) 
							{

                                // Each job whose waypoint order differs from 1000 switches the
                                // sort to "Optimised Route" and stores the portal-optimised flag.
                                // Several matching jobs give the same result as one.
                                for (WorkflowType workflow : workflows) {
                                    if (workflow.getJob().getWaypointOrder() != 1000) {
                                        Prefs.putString("optimised_route", "OPTIMISED_PORTAL_WORKFLOW");
                                        Prefs.putString("existingSort", "Optimised Route");
                                        mCurrentSort = "Optimised Route";
                                        setWorflowSortIcon();
                                    }
                                }
								if(mCurrentSort.equals("Optimised Route")){
									// Sorts ascending by waypoint order using subtraction; for
									// example, orders 3, 1, 2 become 1, 2, 3.
									Collections.sort(workflows, new Comparator<WorkflowType>() {
										@Override
										public int compare(WorkflowType lhs, WorkflowType rhs) {

                                            return lhs.getJob().getWaypointOrder() - rhs.getJob().getWaypointOrder();

                                        }
                                    });
								}
                                refreshJobsList(workflows, true, true,castedResult.getNumberOfTemplates(), false);
                                // Invalidating the menu makes onCreateOptionsMenu re-evaluate the
                                // bulk items and the sort against the new list.
                                getActivity().invalidateOptionsMenu();
								Prefs.putInt("JOB_COUNT", workflows.size());
                                Log.d(TAG, "Triggered job download for inital page load");
                                // If no pull is marked as started, for example after a failed
                                // download, a server pull starts here. Its save result later leads
                                // back to another database load.
                                if(!mDownloadedJobs){
                                    getJobsFromServer();
                                }

								getActivity().runOnUiThread(new Runnable() 
					            {
                                    public void run()
                                    {
                                        mWorkflowListAdapter.notifyDataSetChanged();
                                    }
                                });
							}
						}
						else
						{
							// Failed loads re-enable clicks so the user can still open any rows
							// already shown.
							mAllowedJobsCliccked = true;
							DialogUtils.alertErrorDialog("Error", "Could not load jobs at this time, please try again later", getActivity());
						}
					}
					else
					{
						mAllowedJobsCliccked = true;
						DialogUtils.alertErrorDialog("Error", "Could not load jobs at this time, please try again later", getActivity());
					}
				} 
				else if (result instanceof SaveJobsResult) 
				{
					// The toast and alert sounds only appear when the result carries a message.
					// The database reload always follows, so the list shows what was just saved.
					SaveJobsResult castedResult = (SaveJobsResult)result;
					mNewJobs  = castedResult.getNewJob();
					if (result.getMessage() != null && getActivity() != null && ! getActivity().isFinishing()) 
                    {
						String message = result.getMessage();
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
						if (castedResult.getAlertsToPlay().size() > 0) 
						{
							PlayMediaUtils player = new PlayMediaUtils(getActivity().getBaseContext(), castedResult.getAlertsToPlay());
							player.execute();
						
						}
					}
					readJobsFromDatabase();
				} 
				else if (result instanceof TaskResult) 
				{
					// A failure message that contains the app's short name is shown as an error
					// dialog. Any other failure shows a login prompt when the message mentions 401
					// or the exception text mentions IOException. It also clears mDownloadedJobs
					// so the next database load retries the pull.
					if (!result.getResult())  
					{
						if (result.getMessage() != null && result.getMessage().contains(getActivity().getApplicationContext().getString(R.string.app_name_short))) 
						{
							DialogUtils.alertErrorDialog(getActivity().getApplicationContext().getString(R.string.label_error_job_list), 
									   result.getMessage(), getActivity());
						}
						else {
			    			// check for a 401
                            if(result != null && result.getMessage() != null && (result.getMessage().contains("401") || (result.getException() != null && result.getException().getMessage() != null &&result.getException().getMessage().contains("IOException")))) {
                                loginAlert = AlertUtils.showLoginPrompt(getActivity(), getActivity().getApplicationContext().getString(R.string.label_error_end_download), null, null);
                            }
                            mAllowedJobsCliccked = true;
                            Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.label_error_download_job), Toast.LENGTH_SHORT).show();
                            mDownloadedJobs = false;
							topProgressBar.setVisibility(View.GONE);
			    		}
					}
				}
					
				// Runs after every kind of result, including failures, and acts only once a pull
				// has been started.
				optimisingRouteSettings();
					
			}
    	});
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// The menu actions need the adapter that the first load creates, so they are refused until
		// it exists.
		if (getListAdapter() == null) 
		{
			AlertUtils.showToast(
										getActivity(),
							"You cannot perform that action until the jobs list has finished loading.");
			return false;
		}

		switch (item.getItemId()) 
		{

			case R.id.createJob: {
				final ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				// Creating a job needs connectivity. The result goes to the activity under
				// INTENT_CODE_CREATE_JOB_MENU.
				if(MMWFile.Common.hasInternetConnection(connectivityManager)){
					// Launch the Create Job menu
	                Intent intent = new Intent(getActivity().getApplicationContext(), CreateJobMenuActivity.class);
					getActivity().startActivityForResult(intent, MMWCommon.INTENT_CODE_CREATE_JOB_MENU);
				}
				else
				{
						AlertUtils.buildSingleButtonAlert(
								getActivity(),
								getActivity().getString(R.string.alert_title_internet_required),
								getActivity().getString(R.string.alert_message_internet_required_create_job),
								getActivity().getString(R.string.label_ok),
								AlertUtils.DO_NOTHING_LISTENER
						).show();
				}
                return true;
			}
			
			case R.id.messageCenter: {
                Intent intent = new Intent(getActivity().getApplicationContext(), MessageCenterActivity.class);
                startActivity(intent);
                return true;
            }
			case R.id.optRoute:{

				// Fewer than two jobs cannot be optimised. A null list skips this check and opens
				// the dialog.
				if(workflows != null && workflows.size() < 2){
					final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					dialog.setTitle("Unable to Optimise Route");
					dialog.setMessage("You need more jobs to optimise the route.");
					dialog.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					dialog.show();
					
				}else{
					
					// The fragment is passed as the dialog's OptListener, whose onMap and
					// onOptimise are implemented below.
					OptimisedRouteDialogFragment optimiseDialog = OptimisedRouteDialogFragment.newInstance(this);
					optimiseDialog.show(getActivity().getFragmentManager(), "optimisedRoute");
				}

				return true;
				}
			case R.id.refreshJobs:	{	
				this.getJobsFromServer();
				return true;
			}
			case android.R.id.home: {
				Intent intent = new Intent(getActivity(),HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	            startActivityForResult(intent, MMWCommon.INTENT_CODE_HOME);
				return true;
			}
			case R.id.bulkFail:	
			{	
				this.executeBulkFail(workflows);
				return true;
			}
			case R.id.bulkComplete:	{	
				executeBulkCompletion(workflows);
				return true;
			}
			case R.id.bulkUnassign:	{
				Intent intent = new Intent(getActivity(), BulkUnassignJobsActivity.class);
				Bundle bundle = new Bundle();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtras(bundle);
				startActivityForResult(intent, MMWCommon.INTENT_CODE_BULK_UNASSIGN_JOBS);
				return true;
			}
			// Each sort item passes its visible title as the sort key, so titles must match what
			// WorkflowArraySort and the "Optimised Route" check expect. Choosing the same item
			// again flips the direction, and all sort choices are ignored with a fixed job order.
			case R.id.menuSortByTime: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
            case R.id.menuSortByPriority:	{
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			case R.id.menuSortByPostcode: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			case R.id.menuSortByAddress: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			case R.id.menuSortByJobType: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			case R.id.menuSortByContactName: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			case R.id.menuSortByOptimisedRoute: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			case R.id.menuSortByTargetDate: {
				if(!mFixJobOrder)
					sortWorkflows(item.getTitle().toString(), true);
				return true;
			}
			default: 
				return super.onOptionsItemSelected(item);
		}

	}

	/**
	 * Offers to re-optimise only when the stored route is "OPTIMISED_WORKFLOW", not a portal
	 * route. The trigger is either the result's new-job flag or the NEW_JOBS preference, and the
	 * preference is removed after asking so that prompt appears once.
	 */
	private void optimisingRouteSettings(){
		if(getActivity() != null && mDownloadedJobs){
			if(mNewJobs && Prefs.contains("optimised_route")  && Prefs.getString("optimised_route", "").equals("OPTIMISED_WORKFLOW")){
				// ask the driver whether to optimise the new jobs into the route
				final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				 dialog.setTitle("New Jobs");
				 dialog.setMessage("You have new jobs would you like to optimise these into your route?");
				 dialog.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					onOptimise();	
					}
				});
				dialog.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				dialog.show();	
			}else{				
				if(Prefs.contains("NEW_JOBS")  && Prefs.contains("optimised_route")  && Prefs.getString("optimised_route", "").equals("OPTIMISED_WORKFLOW")){
					// ask the driver whether to optimise the new jobs into the route
					final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
					 dialog.setTitle("New Jobs");
					 dialog.setMessage("You have new jobs would you like to optimise these into your route?");
					 dialog.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							onOptimise();	
						}
					});
					dialog.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
						}
					});
					dialog.show();
					Prefs.remove("NEW_JOBS");
				}
			}
		
		}
		
		// An empty list after a pull drops the stored optimised-route flag, so onMap no longer
		// opens the map.
		if(getActivity() != null &&mDownloadedJobs && (workflows == null || this.workflows.size()==0)){
			if(Prefs.contains("optimised_route")){
				Prefs.remove("optimised_route");	
				}
			if(Prefs.contains("optimised_route")){
				Prefs.remove("optimised_route");
				Prefs.putString("existingSort", "time");
			}
		}	
					
	}

	/**
	 * Handles both menu taps, with setDirection true, and menu rebuilds, with setDirection false.
	 * Outside a fixed job order, the chosen title is saved as "existingSort".
	 */
	private void sortWorkflows(String title, boolean setDirection){

        GlobalState globalState = (GlobalState) getActivity().getApplicationContext();
        String oldSort = mCurrentSort;
		if(Prefs.getBoolean("FIX_JOB_ORDER", false)) {
            mCurrentSort = Prefs.getString("DEFAULT_JOB_ORDER", "");
            mCurrentSort = title;
		}else{
		    mCurrentSort = title;
            Prefs.putString("existingSort", title);}

		Log.d(TAG, "sortWorkflows - new sort " + title);
		Log.d(TAG, "sortWorkflows - old sort " + oldSort);
		Log.d(TAG, "sortWorkflows - current sort " + mCurrentSort);

		// Optimising needs at least two jobs and an existing route. A first job with no distance
		// and waypoint order 1000 counts as having no route.
		if(title.equals("Optimised Route"))
		{
			if(this.workflows.size() < 2){
				final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("Unable to Optimise Route");
				dialog.setMessage("You need more jobs to optimise the route.");
				dialog.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				dialog.show();
				
			}else if (this.workflows.get(0).getJob().getDistance() == null && this.workflows.get(0).getJob().getWaypointOrder() == 1000){
				
				final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
				dialog.setTitle("No Optimised Route");
				dialog.setMessage("You don't currently have an optimised the route.");
				dialog.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
					}
				});
				dialog.show();
			}else{
				// The list is reloaded from the database. If the first job has a distance, the
				// route is stored as device-optimised and the database order is kept. Otherwise it
				// is stored as portal-optimised and sorted by waypoint order.
				workflows = WorkflowUtils.getWorksflowsForType(globalState.getDatabaseConnector(), getActivity(), workflowType, getActivity());
				if(workflows.get(0).getJob().getDistance() != null){
					Prefs.putString("optimised_route", "OPTIMISED_WORKFLOW");	
				}else{
					Prefs.putString("optimised_route", "OPTIMISED_PORTAL_WORKFLOW");	

					Collections.sort(workflows, new Comparator<WorkflowType>() {
						@Override
						public int compare(WorkflowType lhs, WorkflowType rhs) {

							return lhs.getJob().getWaypointOrder() - rhs.getJob().getWaypointOrder();
						}
					});
				}

				
				 // The time is stored in whole epoch seconds; for example, 12345678 ms is stored
				 // as "12345".
				 Prefs.putString("optimised_date", System.currentTimeMillis()/1000L+"");
				 Prefs.putInt("existingDirection", mCurrentDirection);
				
				setWorflowSortIcon();

			}
			
			
		}else{
			// Any sort other than the route clears the stored optimised-route flag.
			this.revertOptWorkflows(globalState);
			
			// Choosing the same title again flips the direction, and a different title starts at
			// ASC. For example, "time" in DESC becomes ASC on a second Time tap, and a Priority
			// tap gives ASC. Menu rebuilds restore the stored direction instead.
			int newDirection = WorkflowArraySort.DESC;
			if(setDirection){
				if(oldSort != null && oldSort.equalsIgnoreCase(title)){
					newDirection = mCurrentDirection == WorkflowArraySort.ASC ? WorkflowArraySort.DESC : WorkflowArraySort.ASC;
					Prefs.putInt("existingDirection", newDirection);} // flipping
				else{newDirection =  WorkflowArraySort.ASC;} // resetting

			}else{
				newDirection = Prefs.getInt("existingDirection", mCurrentDirection);
			}

			Log.d(TAG, "sortWorkflows - current direction " + mCurrentDirection);
			Log.d(TAG, "sortWorkflows - direction " + newDirection);
            // When the default job order mentions "priority", the sort is forced to "priority",
            // overriding the direction chosen above. A current sort containing "priority_desc"
            // gives DESC, and anything else gives ASC.
            if(mDefaultJobOrder != null && mDefaultJobOrder.contains("priority")) {
                if (mCurrentSort.contains("priority_desc")) {
                    newDirection = WorkflowArraySort.DESC;
                    mCurrentSort = "priority";
                } else {
                    newDirection = WorkflowArraySort.ASC;
                    mCurrentSort = "priority";
                }
            }
            mCurrentDirection = newDirection;
            Prefs.putInt("existingDirection", newDirection);

            setWorflowSortIcon();
			this.workflows = WorkflowArraySort.sortWorkflows(this.workflows, mCurrentSort, mCurrentDirection, getContext());

		}
		// The adapter is notified on the UI thread because this method can change workflows
		// outside a UI callback's own handling.
		getActivity().runOnUiThread(new Runnable() 
         {
             public void run() 
             {
            	 mWorkflowListAdapter.notifyDataSetChanged();
             }
         });
	}
	
	private void revertOptWorkflows(GlobalState globalState) {
		Prefs.remove("optimised_route");
		Prefs.remove("optimised_route");
		Prefs.putString("existingSort", "time");
		
		
	}
	
	 /**
	  * The submenu item whose title equals mCurrentSort gets the collapse icon for ASC or the
	  * expand icon for DESC, and every other item's icon is cleared.
	  */
	 private void setWorflowSortIcon(){

    	 if(mMenu != null)
    	 {
    		 
    		 SubMenu subMenu1 = mMenu.findItem(R.id.menuSort).getSubMenu();
    		 
    		 if(subMenu1 != null){
    		 
    			 for (int i = 0; i < subMenu1.size(); i++) 
    			 {
    				 
    				 MenuItem subMenuItem = subMenu1.getItem(i);
    				 
    				 if(subMenuItem.getTitle().equals(mCurrentSort)){
    					 if(mCurrentDirection == WorkflowArraySort.ASC)
         				subMenuItem.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_action_collapse));
         			else
         				subMenuItem.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_action_expand));
    				 }
    				 else{
    					 subMenuItem.setIcon(null);
    				 }
    						
    			}
    		 }
    	 }
     }

	@Override
	public void onMap() {
		// The map only opens when some optimised route has been recorded in Prefs.
		if(Prefs.contains("optimised_route")){
			 Intent intent = new Intent(getActivity(), OptimisedMapActivity.class);
		     startActivity(intent);
		}else{
			final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
			 dialog.setTitle("No Optimised Route");
			 dialog.setMessage("You don't currently have an optimised route.");
			 dialog.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
				}
			});
			dialog.show();
		}
	}
	
	
	
	@Override
	public void onOptimise() {

        // On success the list is replaced and the sort is set to the route. The refresh reads
        // castedResult, so a database load must have completed before optimising.
        JobRoutesUrl.WaypointsListener listener = new JobRoutesUrl.WaypointsListener() {
            @Override
            public void onSuccess(ArrayList<WorkflowType> workflows) {

                YesterdayWorkflowListFragment.this.workflows = workflows;

                // set the sort to be optimised
                Prefs.putString("existingSort", "Optimised Route");
                mCurrentSort = "Optimised Route";
                setWorflowSortIcon();

                // refresh the workflows list
                YesterdayWorkflowListFragment.this.refreshJobsList(YesterdayWorkflowListFragment.this.workflows, true, true, castedResult.getNumberOfTemplates(), false);

            }

            @Override
            public void onError(ArrayList<WorkflowType> workflows) {

                final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("Optimising route");
                dialog.setMessage("There seems to have been an issue optimising your route, please check that the address is correct.");
                dialog.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                });
                dialog.show();
            }
        };

        OptimiseRouteDialog.OptimisedRouteObserver optListener = new OptimiseRouteDialog.OptimisedRouteObserver() {

            @Override
            public void onSuccess(String optType, String routeType) {
                // The static context is set before the waypoint URL is built from the current
                // list.
                JobRoutesUrl.context = getContext();
                JobRoutesUrl.setupWaypointURL(YesterdayWorkflowListFragment.this.workflows, optType, routeType, getContext(), listener);
            }

            @Override
            public void onError() {

            }
        };


        // Lists of 23 or more jobs are refused with an alert, so 22 is the largest list that
        // reaches the route dialog.
        if(workflows.size() < 23) {
            OptimiseRouteDialog dialog = new OptimiseRouteDialog(optListener, myContext);
            dialog.show(myContext.getFragmentManager(), "route_dialog");
        }else{

            final AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
            dialog.setTitle("Optimising route");
            dialog.setMessage("You are unable to optimise a route with more than 23 jobs");
            dialog.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                }
            });
            dialog.show();

        }

	}
}
