package com.qualaza.mmw.ui.menu.jobs.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.models.menu.routes.JobRoutesUrl;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.processes.managers.JobsManager;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.LockedJobsTask;
import com.qualaza.mmw.tasks.job.RevertJobsTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.SaveJobsResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.custom.CountDrawable;
import com.qualaza.mmw.ui.dialogs.OptimiseRouteDialog;
import com.qualaza.mmw.ui.features.PanicActivity;
import com.qualaza.mmw.ui.features.SessionActivity;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.jobs.BulkUnassignJobsActivity;
import com.qualaza.mmw.ui.menu.jobs.JobCalendarActivity;
import com.qualaza.mmw.ui.menu.jobs.OptimisedMapActivity;
import com.qualaza.mmw.ui.menu.jobs.createjob.CreateJobMenuActivity;
import com.qualaza.mmw.ui.menu.messageCentre.MessageCenterActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.PlayMediaUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.workflow.WorkflowArraySort;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.qualaza.mmw.workflow.utils.SearchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A list fragment representing a list of Workflows.
 *
 * This fragment displays the list of jobs in a list with relevent job details, it also
 * provides the ability to sort the jobs by various fields, create jobs and access to other
 * features such as optimised route and job calendar, depending on which mode the user has
 * set for their jobs.
 *
 */
public class TodayWorkflowListFragment extends AbstractWorkflowListFragment implements AsyncTaskCompleteListener<TaskResult>, OptimisedRouteDialogFragment.OptListener {

	private static final String TAG = "TodayWorkListFrag";

	/**
	 * Interval between job refreshes from the portal while the list is visible. Defaults to
	 * 360 seconds and is replaced by the global refresh rate when jobs are always unlocked.
	 */
	private static long REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(360, TimeUnit.SECONDS);

	/**
	 * The casted result for Load Workflows from Database Task Result
	 */
	private LoadWorkflowsFromDatabaseResult castedResult;

	private boolean hasSecondaryJobs = false;

	/**
	 * The current sort field
	 */
	public String mCurrentSort = "time";

	/**
	 * The current sort direction (98 or 99).
	 */
	private Integer mCurrentDirection = WorkflowArraySort.DESC;

	/**
	 * Whether a job download from the portal has been started
	 */
	private Boolean mDownloadedJobs = false;

	/**
	 * Whether the loaded jobs came from the portal as a new job
	 */
	private Boolean mNewJobs = false;

	/**
	 * If the user is using "Jobs Always Unlocked" then be sure to add this flag so we can
	 * revert the jobs if they navigate away.
	 */
	private boolean mJobsAlwaysUnlocked = false;

	/**
	 * If the user has the option in their app settings to unlock todays jobs we need to use this
	 * flag to unlock the jobs once the user navigates off this activity.
	 */
	private boolean mUnlockTodaysJobsForPortal = false;

	/*
	 * The following reflect the settings preferences from the app and are set in
	 * getSettingsPreferences when the view is created.
	 */
	private boolean mCreateJob = false;
	private boolean mBulkFailJob = false;
	private boolean mUnassignedJob = false;
	private boolean mJobCalendar = false;
	private boolean mSearchCustomer = false;
	private boolean mRouteOptimisation = false;
	private boolean mFixJobOrder = false;
	private boolean mMessageCenter = false;

	/**
	 * Whether the user has a lone worker policy
	 */
	private boolean mLoneWorkers = false;
	private String mSortOption;
	private String mDefaultJobOrder;
	private boolean mDefaultJobOrderApplied = false;

	private Handler mHandler;
	private Menu mMenu;
	private Runnable mRefreshJobsRunnable;
	private AlertDialog loginAlert;

	/**
	 * How long (in milliseconds) the lone worker icon must be held to open the panic screen
	 */
	private int longClickDuration = 2500;
	private boolean isLongPress = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		this.mJobType = "WORKFLOW";
		getSettingsPreferences();

		mHandler = new Handler();

		// The runnable posts itself again after each download, so refreshes repeat every
		// REFRESH_INTERVAL until onPause removes the callback. It must be removed before the
		// fragment leaves the screen, or downloads continue with no view to show them in.
		mRefreshJobsRunnable = new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "refresh jobs list");
				getJobsFromServer();
				mHandler.postDelayed(this, REFRESH_INTERVAL);
			}
		};

		return super.onCreateView(inflater, rootView, savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "On Resume");
		//Refresh our jobs list (offline)
		AbstractWorkflowListFragment.mJobClicked = null;
		mGoToJobClicked = false;

		if (mWorkflowListAdapter != null) {
			mWorkflowListAdapter.clear();
		}

		// get jobs from offline DB
		readJobsFromDatabase();
		// The first server refresh is delayed by a full interval. The database load started above
		// triggers an immediate download through onTaskComplete when no download has been started
		// yet.
		mHandler.postDelayed(mRefreshJobsRunnable, REFRESH_INTERVAL);
	}

	/**
	 * This method creates the action bar menu for the jobs list screen
	 * and sets up the correct menu items based on the user permissions and
	 * links the search to the appropriate method for job search.
	 *
	 * @param menu The menu to inflate onto display from
	 * @param inflater The inflater to inflate the menu from XML
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_jobs, menu);
		mMenu = menu;

		//Show the calendar option if the job calendar is enabled and future jobs are not shown
		if (mJobCalendar && !Prefs.getBoolean("SHOW_FUTURE_JOBS", false)) {
			menu.findItem(R.id.action_calendar).setVisible(true);
		} else {
			menu.findItem(R.id.action_calendar).setVisible(false);
		}

		//Show the bulk unassign option if unassigning jobs is allowed
		if (mUnassignedJob) {
			menu.findItem(R.id.bulkUnassign).setVisible(true);
		} else {
			menu.findItem(R.id.bulkUnassign).setVisible(false);
		}
		
		/*
		 * Display the secondary job menu option if there are jobs flagged as secondary 
		 */
		if (hasSecondaryJobs) {
			menu.findItem(R.id.menuSecondaryJobs).setVisible(true);
		}
		
		//Hide the create job option if creating jobs is not allowed
		if (!mCreateJob) {
			menu.findItem(R.id.createJob).setVisible(false);
		}

		/*
		 * Display the onscreen Panic icon for lone worker users
		 */
		if (mLoneWorkers) {
			MenuItem item = menu.findItem(R.id.loneWorkers);
			item.setVisible(true);
			View actionView = MenuItemCompat.getActionView(item);
			final TextView view = actionView.findViewById(R.id.tvw_warning_badge);

			actionView.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					// Holding for longClickDuration opens the panic screen and finishes this
					// activity. Lifting the finger earlier clears isLongPress, cancels the panic
					// launch, and opens the session screen instead.
					if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
						isLongPress = true;
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								if (isLongPress) {
									isLongPress = false;
									Intent intent = new Intent(getActivity(), PanicActivity.class);
									getActivity().startActivity(intent);
									getActivity().finish();
								}
							}
						}, longClickDuration);

					} else if (motionEvent.getAction() == MotionEvent.ACTION_UP && isLongPress) {
						isLongPress = false;
						Intent intent = new Intent(getActivity(), SessionActivity.class);
						getActivity().startActivity(intent);
					} else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
						isLongPress = false;
					}
					// Returning true consumes the whole touch sequence; without it ACTION_UP would
					// not be delivered to this listener.
					return true;
				}
			});

			/*
			 * If lone worker is used, then if the user's check in has expired
			 * but the session has not then we should run the blinking animation
			 */
			if (DataModel.getInstance().getUser().getCheckinEnds() != null
				&& DataModel.getInstance().getUser().getSessionEnds() != null
				&& DataModel.getInstance().getUser().getSessionEnds().after(new Date())
				&& DataModel.getInstance().getUser().getCheckinEnds().before(new Date())){
				view.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.blink);
				view.startAnimation(animation);
			} else {
				view.setVisibility(View.GONE);
			}

		} else {
			menu.findItem(R.id.loneWorkers).setVisible(false);
		}

		if (mMessageCenter) {
			LayerDrawable icon = (LayerDrawable) menu.findItem(R.id.messageCenter).getIcon();
			Drawable bedge = icon.findDrawableByLayerId(R.id.ic_message_count);
			CountDrawable count;

			if (bedge != null && bedge instanceof CountDrawable) {
				count = (CountDrawable) bedge;
			} else {
				count = new CountDrawable(getContext());
			}
			count.setCount("" + Prefs.getInt("MESSAGE_CENTER_COUNT", 0));
			
			// The icon is mutated before the count layer is replaced so the change does not affect
			// other users of the same drawable.
			icon.mutate();
			icon.setDrawableByLayerId(R.id.ic_message_count, count);
		} else {
			menu.findItem(R.id.messageCenter).setVisible(false);
		}

		/*
		 * Display the 'Bulk Fail' option if the user has that setting enabled.
		 */
		if (mBulkFailJob && workflows != null && workflows.size() != 0) {
			menu.findItem(R.id.bulkFail).setVisible(true);
		} else {
			menu.findItem(R.id.bulkFail).setVisible(false);
		}

		/*
		 * Display the 'Bulk Complete' option if the user has that setting enabled.
		 */
		boolean bulkComplete = Prefs.getBoolean("BULK_COMPLETE", false);
		if (bulkComplete && workflows != null && workflows.size() != 0 ) {
			menu.findItem(R.id.bulkComplete).setVisible(true);
		} else {
			menu.findItem(R.id.bulkComplete).setVisible(false);
		}

		/*
		 * Display the search option if search is enabled
		 */
		if (mSearchCustomer) {
			menu.findItem(R.id.action_search).setVisible(true);
			setupSearchCustomer(menu.findItem(R.id.action_search));
		} else {
			menu.findItem(R.id.action_search).setVisible(false);
		}

		ArrayList<String> allowedSorts = new ArrayList<>();
		/*
		 * Limit the sort options to the fixed job order, or to the configured
		 * sort options if the job order is not fixed
		 */
		if (mFixJobOrder) {
			allowedSorts.add(mDefaultJobOrder);
			mCurrentSort = mDefaultJobOrder;
		} else if (mSortOption != null && !mSortOption.isEmpty()){
			String[] sorts = mSortOption.split(",");
			for (int i =0; i < sorts.length; i++) {
				allowedSorts.add(sorts[i]);
			}
			// The default order is applied at the first build only, so the rebuild after each
			// database load keeps the sort the user picked.
			if (allowedSorts.size() == 1){
				mCurrentSort = allowedSorts.get(0);
			} else if (mDefaultJobOrder != null && !mDefaultJobOrder.isEmpty() && !mDefaultJobOrderApplied) {
				mCurrentSort = mDefaultJobOrder;
				mDefaultJobOrderApplied = true;
			}
		}

		setupFilters(allowedSorts, menu);

		/*
		 * Displays the optimised route option if the user has route optimisation set to true
		 */
		if (mRouteOptimisation) {
			menu.findItem(R.id.optRoute).setVisible(true);
		} else {
			menu.findItem(R.id.optRoute).setVisible(false);
		}
	}

	private void setupSearchCustomer(MenuItem item) {
		SearchView searchView = (SearchView) item.getActionView();
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String newText) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// An empty query restores the full list with the template count from the last
				// database load, or 0 if none has completed.
				if (newText.length() == 0) {
					//No text in search box? Display everything
					int numOfTemplates = castedResult != null ? castedResult.getNumberOfTemplates() : 0;
					refreshJobsList(workflows, false, true, numOfTemplates, false);
				} else {
					Log.d("Workflow check", "onQueryTextChange - main workflow size = " + workflows.size());
					ArrayList<WorkflowType> workflowsSearch = SearchUtils.searchAddress1AndCustomerWorkflow(newText, workflows);
					// Search results are passed as a separate list, so workflows keeps every job
					// for the next query.
					refreshJobsList( workflowsSearch, false, true, workflowsSearch.size(), false);
					Log.d("Workflow check", "onQueryTextChange result - main workflow size = " + workflows.size());
				}

				return false;
			}
		});
	}

	/**
	 * This only makes allowed sort items visible; it never hides any. It then re-applies the
	 * current sort without toggling the direction.
	 */
	private void setupFilters(ArrayList<String> allowedSorts, Menu menu) {
		if (allowedSorts.contains("time")) {
			menu.findItem(R.id.menuSortByTime).setVisible(true);
		}
		if (allowedSorts.contains("priority")) {
			menu.findItem(R.id.menuSortByPriority).setVisible(true);
		}
		if (allowedSorts.contains("postcode")) {
			menu.findItem(R.id.menuSortByPostcode).setVisible(true);
		}
		if (allowedSorts.contains("address")) {
			menu.findItem(R.id.menuSortByAddress).setVisible(true);
		}
		if (allowedSorts.contains("job_type")) {
			menu.findItem(R.id.menuSortByJobType).setVisible(true);
		}
		if (allowedSorts.contains("contact_name")) {
			menu.findItem(R.id.menuSortByContactName).setVisible(true);
		}
		if (allowedSorts.contains("optimised_route")) {
			menu.findItem(R.id.menuSortByOptimisedRoute).setVisible(true);
		}
		if (allowedSorts.contains("target_date")) {
			menu.findItem(R.id.menuSortByTargetDate).setVisible(true);
		}

		//Get the current sort with the default direction and update the workflow sort icon accordingly
		sortWorkflows(mCurrentSort, false);
		setWorflowSortIcon();
	}

	@Override
	public void onPause() {
		mHandler.removeCallbacks(mRefreshJobsRunnable);
		if (mUnlockTodaysJobsForPortal || mJobsAlwaysUnlocked) {
			// Jobs are reverted on every pause when either unlock setting is on, including when
			// opening a workflow. mJobClicked is passed so that job can be handled apart from the
			// others.
			RevertJobsTask revertJobsTask = new RevertJobsTask(getActivity(), getWorkflowsToRevert(true, false, workflows), workflowType, mJobClicked);
			revertJobsTask.execute();
		}
		super.onPause();
	}

	/**
	 * Check the preferences and update the class scope booleans.
	 */
	private void getSettingsPreferences() {

		/*
		 * Jobs always unlocked?
		 */
		if (Prefs.contains("JOBS_ALWAYS_UNLOCKED")) {
			mJobsAlwaysUnlocked = Prefs.getBoolean("JOBS_ALWAYS_UNLOCKED", false);
			if (mJobsAlwaysUnlocked) {
				//Use the refresh rate from the global settings instead of 360 seconds
				REFRESH_INTERVAL = TimeUnit.MILLISECONDS.convert(DataModel.getInstance().getGlobalSettings().getJobsAlwaysUnlockedRefreshRate(), TimeUnit.SECONDS);
			}
		}

		/*
		 * Unlock Today's jobs?
		 */
		if (Prefs.getBoolean("UNLOCK_TODAY_JOBS", false)) {
			mUnlockTodaysJobsForPortal = Prefs.getBoolean("UNLOCK_TODAY_JOBS", false);
		}


		if (Prefs.contains("existingSort")) {
			mCurrentSort = Prefs.getString("existingSort", "");
			if (Prefs.contains("existingDirection")) {
				mCurrentDirection = Prefs.getInt("existingDirection", 0);
			}
		}

		mCreateJob = Prefs.getBoolean("CREATE_JOB", false);
		mBulkFailJob = Prefs.getBoolean("BULK_FAIL_JOBS", false);
		mUnassignedJob = Prefs.getBoolean("ALLOW_UNASSIGNED_JOB", false);
		mJobCalendar = Prefs.getBoolean("JOB_CALENDAR", false);
		mSearchCustomer = Prefs.getBoolean("SEARCH_JOBS_BY_CUSTOMER", false);
		mRouteOptimisation = Prefs.getBoolean("ROUTE_OPTIMISATION", false);
		mMessageCenter = Prefs.getBoolean("SHOW_MESSAGE_COUNT_JOBSLIST", false);
		mLoneWorkers = Prefs.getBoolean("LONE_WORKERS", false);
		mSortOption = Prefs.getString("SORT_OPTIONS", "");
		mFixJobOrder = Prefs.getBoolean("FIX_JOB_ORDER", false);
		mDefaultJobOrder = Prefs.getString("DEFAULT_JOB_ORDER", "");
	}


	@Override
	protected AdapterView.OnItemClickListener getJobOnClick() {
		return new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View clickedView, final int position, long id) {
				if (mAllowedJobsCliccked) {
					mJobClicked = mWorkflowListAdapter.getItem(position);
					// With a fixed job order only the first job in the list may be opened; any
					// other position shows an error and is not locked.
					if (mFixJobOrder && position != 0) {
						DialogUtils.alertDialog(getActivity().getResources().getString(R.string.jobs_click_error), getActivity());
					} else {
						mGoToJobClicked = true;
						//When user clicks to go into workflow lock the job to prevent someone else completing it while the user carries out the workfow
						new LockedJobsTask(getActivity(), mJobClicked.getJob()).execute();
						loadWorkflow(position, false);
					}
				}
			}
		};
	}

	/**
	* This method starts the task to load all workflows from the offline database.
	*/
	private void readJobsFromDatabase() {
		mAllowedJobsCliccked = true;
		new LoadWorkflowsFromDatabaseTask(getActivity(), workflowType, this, topProgressBar, mCurrentSort, mCurrentDirection).execute();
	}

	/**
	 * This method retrieves all active jobs from the portal using a background thread and
	 * saves them to the offline database by passing them to the JobsManager.
	 *
	 */
	private void getJobsFromServer() {
		// No download starts while the user is opening a job, so the list is not replaced
		// underneath the workflow that is loading.
		if (!mGoToJobClicked)
		{
			// Job clicks are blocked until the download result arrives. The load and failure paths
			// in onTaskComplete set the flag back to true.
			this.mAllowedJobsCliccked = false;
			this.topProgressBar = (ProgressBar) getView().findViewById(R.id.progressBar);
			this.topProgressBar.setVisibility(View.VISIBLE);
			// This is set before the thread starts so that the database load which follows the
			// save does not start a second download.
			mDownloadedJobs = true;

			// The download runs off the UI thread. JobsManager reports back through
			// onTaskComplete, which moves the work onto the UI thread.
			new Thread(new Runnable() {

				private boolean stopped = false;

				@Override
				public void run() {
					JobsManager job = new JobsManager(getActivity().getApplicationContext(),
							DataModel.getInstance().getServerUrl(),
							null,
							TodayWorkflowListFragment.this);

					job.downloadTodaysJobs(mJobsAlwaysUnlocked);
				}
			}).start();
		}
	}

	/**
	 * This method fetches results from a background AsyncTask when it is complete.
	 *
	 * @param result
	 */
	@Override
	public void onTaskComplete(final TaskResult result) {
		// Results can arrive after the activity has gone, so they are dropped unless an activity
		// exists that is not finishing.
		if (this.getActivity() != null && !this.getActivity().isFinishing()) {
			this.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (result instanceof LoadWorkflowsFromDatabaseResult) { // Load Workflows Result

						if (result.getException() == null) {
							if (result.getResult()) {

								castedResult = (LoadWorkflowsFromDatabaseResult) result;
								mNewJobs = castedResult.getNewJob();

								//Store the workflows that were successfully loaded from the database
								workflows = castedResult.getWorkflows();

								if (getActivity() != null) {
									for (WorkflowType workflowType : workflows) {
										// A waypoint order other than 1000 is treated as a route
										// optimised by the portal. Any such job switches the
										// current sort to "Optimised Route" and stores the portal
										// flag before the list is refreshed.
										if (workflowType.getJob().getWaypointOrder() != 1000) {
											Prefs.putString("optimised_route", "OPTIMISED_PORTAL_WORKFLOW");
											Prefs.putString("existingSort", "Optimised Route");
											mCurrentSort = "Optimised Route";
											setWorflowSortIcon();
										}

										//Check to see if any jobs have the secondary job flag
										if (workflowType.getJob().getSecondaryJob()) {
											hasSecondaryJobs = true;
											//Display the menu option for secondary jobs
											if (mMenu != null) {
												mMenu.findItem(R.id.menuSecondaryJobs).setVisible(true);
											}
										}
									}
									if (mCurrentSort.equals("Optimised Route")) {
										Collections.sort(workflows, new Comparator<WorkflowType>() {
											@Override
											public int compare(WorkflowType o1, WorkflowType o2) {
												return o1.getJob().getWaypointOrder() - o2.getJob().getWaypointOrder();
											}
										});
									}

									//Get jobs if we haven't downloaded jobs while on the page
									if (!mDownloadedJobs) {
										// This starts only one download per visit. mDownloadedJobs
										// is cleared again only when a download fails.
										getJobsFromServer();
									}

									//Refresh the job list on the view and integrate any new jobs
									refreshJobsList(workflows, true, true, castedResult.getNumberOfTemplates(), false);

									getActivity().invalidateOptionsMenu();

									Prefs.putInt("JOB_COUNT", workflows.size());
									Log.d(TAG, "Triggered job download for inital page load");

									// Notify the adapter that the job list has changed
									getActivity().runOnUiThread(new Runnable() {
										@Override
										public void run() {
											mWorkflowListAdapter.notifyDataSetChanged();
										}
									});
								}
							} else {
								mAllowedJobsCliccked = true;
								DialogUtils.alertErrorDialog("Error", "Could not load jobs at this time, please try again later", getActivity());
							}
						} else {
							mAllowedJobsCliccked = true;
							DialogUtils.alertErrorDialog("Error", "Could not load jobs at this time, please try again later", getActivity());
						}
					} else if (result instanceof SaveJobsResult) { // Save/Download Workflows Result

						SaveJobsResult saveJobResult = (SaveJobsResult) result;
						mNewJobs = saveJobResult.getNewJob();
						//Have we received a message from the server (such as unable to connect etc)
						if (result.getMessage() != null && getActivity() != null && !getActivity().isFinishing()) {
							String message = result.getMessage();
							Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
							if (saveJobResult.getAlertsToPlay().size() > 0) {
								new PlayMediaUtils(getActivity().getBaseContext(), saveJobResult.getAlertsToPlay()).execute();
							}
						}

						// A completed save always reloads from the database, even when a server
						// message was shown. The list on screen therefore reflects the stored
						// jobs, not the downloaded response.
						readJobsFromDatabase();

					} else if (result instanceof TaskResult) {
						if (!result.getResult()) {
							if (result.getMessage() != null && result.getMessage().contains(getActivity().getApplicationContext().getString(R.string.app_name_short))) {
								DialogUtils.alertErrorDialog(getActivity().getApplicationContext().getString(R.string.label_error_job_list), result.getMessage(), getActivity());
								mAllowedJobsCliccked = true;
								mDownloadedJobs = false;
								topProgressBar.setVisibility(View.GONE);

							} else {
								// A message containing "401", or an exception message containing
								// "IOException", is treated as a lost login and shows the login
								// prompt. Other failures only show the toast.
								if (result != null && result.getMessage() != null  && (result.getMessage().contains("401") || (result.getException() != null && result.getException().getMessage() != null && result.getException().getMessage().contains("IOException")))) {
									loginAlert = AlertUtils.showLoginPrompt(getActivity(), getActivity().getApplicationContext().getString(R.string.label_error_end_download), null, null);
								}

								mAllowedJobsCliccked = true;
								Toast.makeText(getActivity().getApplicationContext(), getActivity().getApplicationContext().getString(R.string.label_error_download_job), Toast.LENGTH_SHORT).show();
								mDownloadedJobs = false;
								topProgressBar.setVisibility(View.GONE);
							}
						}
					}
					// This runs after every result, including database loads, so the new-jobs
					// prompt can appear whenever a download has started during this visit.
					optimisingRouteSettings();
				}
			});
		}
	}

	/**
	 * Handles events on the Actionbar menu items.
	 *
	 * @param item The item object from the ActionBar Menu
	 * @return A boolean value to the parent process
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//Prevent the user from performing actions until the job list is actually loaded
		if (this.getListAdapter() == null) {
			AlertUtils.showToast(getActivity(), "You cannot perform that action until the jobs list has finished loading.");
			return false;
		}

		//Get the id of the tapped view and switch accordingly
		switch (item.getItemId()) {

			case android.R.id.home:     //Home button
				Intent homeIntent = new Intent(getActivity(), HomeActivity.class);
				homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(homeIntent, MMWCommon.INTENT_CODE_HOME);
				return true;

			case R.id.refreshJobs:      //Get all jobs from the portal
				getJobsFromServer();
				return true;

			case R.id.menuSecondaryJobs:
				// This relies on castedResult being set by a successful database load.
				refreshJobsList(workflows, true, true, castedResult.getNumberOfTemplates(), true);
				return true;

			case R.id.menuSortByTime:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;
			case R.id.menuSortByPriority:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;
			case R.id.menuSortByPostcode:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;
			case R.id.menuSortByAddress:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;

			case R.id.menuSortByJobType:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;

			case R.id.menuSortByContactName:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;

			case R.id.menuSortByTargetDate:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;

			case R.id.menuSortByOptimisedRoute:
				if (!mFixJobOrder) {
					sortWorkflows(item.getTitle().toString(), true);
				}

				return true;

			case R.id.action_calendar:      //Display Job Calendar
				Intent calendarIntent = new Intent(getActivity().getApplicationContext(), JobCalendarActivity.class);
				startActivity(calendarIntent);
				return true;

			case R.id.createJob:
				ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
				if(MMWFile.Common.hasInternetConnection(connectivityManager)) {
					Intent intent = new Intent(getActivity().getApplicationContext(), CreateJobMenuActivity.class);
					getActivity().startActivityForResult(intent, MMWCommon.INTENT_CODE_CREATE_JOB_MENU);
				} else {
					AlertUtils.buildSingleButtonAlert(getActivity(), getActivity().getString(R.string.alert_title_internet_required), getActivity().getString(R.string.alert_message_internet_required_create_job), getActivity().getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
				}
				return true;

			case R.id.bulkFail:
				executeBulkFail(workflows);
				return true;

			case R.id.bulkComplete:
				executeBulkCompletion(workflows);
				return true;

			case R.id.bulkUnassign:
				Intent bulkUnassignIntent = new Intent(getActivity(), BulkUnassignJobsActivity.class);

				Bundle bulkUnassignBundle = new Bundle();
				//Prevent old activities being loaded if the user hits the back button
				bulkUnassignIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				bulkUnassignIntent.putExtras(bulkUnassignBundle);
				startActivityForResult(bulkUnassignIntent, MMWCommon.INTENT_CODE_BULK_UNASSIGN_JOBS);
				return true;

			case R.id.messageCenter:
				startActivity(new Intent(getActivity().getApplicationContext(), MessageCenterActivity.class));
				return true;

			case R.id.optRoute:
				// The dialog opens when workflows is null, because only a non-null list with fewer
				// than two jobs is rejected.
				if (workflows != null && workflows.size() < 2) {
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
					alertDialogBuilder.setTitle("Unable to Optimise Route");
					alertDialogBuilder.setMessage("You need more jobs to optimise the route.");
					alertDialogBuilder.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					alertDialogBuilder.show();
				} else {
					OptimisedRouteDialogFragment optRouteDialog = OptimisedRouteDialogFragment.newInstance(this);
					optRouteDialog.show(getActivity().getFragmentManager(), "optimisedRoute");
				}
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * This method is used to prompt the user if they want to optimise their route if new jobs
	 * have been downloaded.
	 */
	private void optimisingRouteSettings() {
		// Prompt user if they have new jobs and if they wish to optimise this information
		if (getActivity() != null && mDownloadedJobs) {
			if (mNewJobs && Prefs.contains("optimised_route")
					&& Prefs.getString("optimised_route", "").equals("OPTIMISED_WORKFLOW")) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle("New Jobs");
				alertDialogBuilder.setMessage("You have new jobs would you like to optimise these into your route?");
				alertDialogBuilder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onOptimise();
					}
				});
				alertDialogBuilder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});

				alertDialogBuilder.show();
			} else if (Prefs.contains("NEW_JOBS")
					   && Prefs.contains("optimised_route")
					   && Prefs.getString("optimised_route", "").equals("OPTIMISED_WORKFLOW")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle("New Jobs");
				alertDialogBuilder.setMessage("You have new jobs would you like to optimise these into your route?");
				alertDialogBuilder.setPositiveButton(R.string.label_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onOptimise();
					}
				});
				alertDialogBuilder.setNegativeButton(R.string.label_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				});

				alertDialogBuilder.show();

				Prefs.remove("NEW_JOBS");
			}

		}

		//Remove the optimised route if the job list is empty.
		if (getActivity() != null && mDownloadedJobs && (workflows == null || workflows.size() == 0)) {
			if (Prefs.contains("optimised_route")) {
				Prefs.remove("optimised_route");
			}

			if (Prefs.contains("optimised_route")) {
				Prefs.remove("optimised_route");
				Prefs.putString("existingSort", "time");
			}
		}
	}

	/**
	 * This method sorts all the workflows using WorkflowArraySort, or loads the optimised
	 * route order when the optimised route sort is chosen.
	 *
	 * @param sort The sort to apply
	 * @param toggleDirection Should the existing sort apply (toggle) (true) or should we actually
	 *                        return to what is stored in shared preferences
	 */
	private void sortWorkflows(String sort, boolean toggleDirection) {
		// Check application state
		GlobalState globalState = (GlobalState) getActivity().getApplicationContext();
		String oldSort = this.mCurrentSort;

		// Under a fixed job order the sort passed in is applied but not saved as "existingSort".
		// The assignment from DEFAULT_JOB_ORDER is overwritten on the next line.
		if(Prefs.getBoolean("FIX_JOB_ORDER", false)) {
			this.mCurrentSort = Prefs.getString("DEFAULT_JOB_ORDER", "");
			this.mCurrentSort = sort;
		} else {
			this.mCurrentSort = sort;
			Prefs.putString("existingSort", sort);
		}

		Log.d(TAG, "sortWorkflows - new sort " + sort);
		Log.d(TAG, "sortWorkflows - old sort " + oldSort);
		Log.d(TAG, "sortWorkflows - current sort " + mCurrentSort);

		if (sort.equals("Optimised Route")) {

			// Fewer than two jobs gives nothing to order, so only an alert is shown and the list
			// keeps its current order. The list is still refreshed below.
			if (workflows.size() < 2) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle("Unable to Optimise Route");
				alertDialogBuilder.setMessage("You need more jobs to optimise the route.");
				alertDialogBuilder.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialogBuilder.show();

				//Has the user attempted to load the optimised route and we don;t have an optimised route
			} else if (workflows.get(0).getJob().getDistance() == null && workflows.get(0).getJob().getWaypointOrder() == 1000) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle("No Optimised Route");
				alertDialogBuilder.setMessage("You don't currently have an optimised the route.");
				alertDialogBuilder.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialogBuilder.show();

			} else {
				workflows = WorkflowUtils.getWorksflowsForType(
						globalState.getDatabaseConnector(), getActivity(), workflowType, getActivity());

				// The distance on the first job decides which kind of route is stored. A job with
				// a distance leaves the list in the order loaded from the database; without one,
				// the list is sorted by waypoint order here.
				if (workflows.get(0).getJob().getDistance() != null) {
					Prefs.putString("optimised_route", "OPTIMISED_WORKFLOW");
				} else {
					Prefs.putString("optimised_route", "OPTIMISED_PORTAL_WORKFLOW");
					Collections.sort(workflows, new Comparator<WorkflowType>() {
						@Override
						public int compare(WorkflowType o1, WorkflowType o2) {
							return o1.getJob().getWaypointOrder() - o2.getJob().getWaypointOrder();
						}
					});
				}
				Prefs.putString("optimised_date", Long.valueOf(System.currentTimeMillis() / 1000).toString());
				Prefs.putInt("existingDirection", mCurrentDirection);
				setWorflowSortIcon();
			}
		} else {

			revertOptWorkflows(globalState);
			int idirection = WorkflowArraySort.ASC;
			if (toggleDirection) {
				if (oldSort != null && oldSort.equalsIgnoreCase(sort)) {
					// Direction codes 98 and 99 alternate only when the same sort is picked again.
					// Picking a different sort starts at 99, which setWorflowSortIcon shows with
					// the collapse icon.
					idirection = mCurrentDirection == WorkflowArraySort.ASC ? WorkflowArraySort.DESC : WorkflowArraySort.ASC;
					Prefs.putInt("existingDirection", idirection);
				}
			} else {
				// When the direction is not toggled, the stored direction is reused and the
				// in-memory direction is the fallback. This lets a sort restored from preferences
				// keep its last direction.
				idirection = Prefs.getInt("existingDirection", mCurrentDirection);
			}

			Log.d(TAG, "sortWorkflows - current direction " + mCurrentDirection);
			Log.d(TAG, "sortWorkflows - direction " + idirection);

			// When the default job order contains "priority", every non-route sort is forced to
			// "priority". The direction becomes 98 for "priority_desc" and 99 otherwise, which
			// overrides both the chosen sort and any toggle.
			if (mDefaultJobOrder != null && mDefaultJobOrder.contains("priority")) {
				// Override direction to fix
				if (mCurrentSort.contains("priority_desc")) {
					mCurrentSort = "priority";
					idirection = WorkflowArraySort.DESC;
					sort = "priority";
				} else {
					mCurrentSort = "priority";
					idirection = WorkflowArraySort.ASC;
					sort = "priority";
				}
			}

			mCurrentDirection = idirection;
			Prefs.putInt("existingDirection", mCurrentDirection);
			setWorflowSortIcon();
			workflows = WorkflowArraySort.sortWorkflows(workflows, sort, idirection, getContext());
		}

		// Refreshing is posted to the UI thread because this method is also reached from
		// setupFilters while the options menu is being built.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				refreshJobsList(workflows, true, true, workflows.size(), false);
			}
		});
	}

	/**
	 * Resets the workflow type, clears the optimised route and restores the sort to "time".
	 *
	 * @param globalState unused
	 */
	private void revertOptWorkflows(GlobalState globalState) {
		// This goes back to the plain workflow type and the "time" sort before the other sorts are
		// applied. The parameter is not used.
		workflowType = "WORKFLOW";

		Prefs.remove("optimised_route");
		Prefs.remove("optimised_route");
		Prefs.putString("existingSort", "time");
	}

	private void setWorflowSortIcon() {
		if (mMenu != null) {
			SubMenu menuSort = mMenu.findItem(R.id.menuSort).getSubMenu();

			//If the menu isn't loaded then ignore this otherwise we get a NPE
			if (menuSort != null) {
				for (int i = 0; i < menuSort.size(); i++) {
					MenuItem menuItem = menuSort.getItem(i);
					// Sort items are matched by title, so mCurrentSort must hold the item titles,
					// such as "Optimised Route", for the direction icon to show.
					if (menuItem.getTitle().equals(mCurrentSort)) {
						if (mCurrentDirection == WorkflowArraySort.ASC) {
							menuItem.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_action_collapse));
						} else {
							menuItem.setIcon(getActivity().getResources().getDrawable(R.drawable.ic_action_expand));
						}
					} else {
						menuItem.setIcon(null);
					}
				}
			}
		}
	}

	/**
	 * Starts an activity if there is an optimised route set, or if there isn't an
	 * optimised route set then it will display an alert to the user saying this.
	 */
	@Override
	public void onMap() {
		if (Prefs.contains("optimised_route")) {
			startActivity(new Intent(getActivity(), OptimisedMapActivity.class));
		} else {

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setTitle("No Optimised Route");
			alertDialogBuilder.setMessage("You don't currently have an optimised route.");
			alertDialogBuilder.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialogBuilder.show();

		}
	}

	/**
	 * This method displays the optimised route dialog to the user and ensures that if the
	 * user has 23 or more jobs it will not attempt to optimise.
	 */
	@Override
	public void onOptimise() {
		final JobRoutesUrl.WaypointsListener listener = new JobRoutesUrl.WaypointsListener() {
			@Override
			public void onSuccess(ArrayList<WorkflowType> workflowsWaypoints) {
				// The list returned by the waypoint service replaces workflows and is shown under
				// the "Optimised Route" sort. The template count still comes from the last
				// database load.
				workflows = workflowsWaypoints;
				Prefs.putString("existingSort", "Optimised Route");
				mCurrentSort = "Optimised Route";
				setWorflowSortIcon();
				refreshJobsList(workflows, true, true,castedResult.getNumberOfTemplates(),false);
			}

			@Override
			public void onError(ArrayList<WorkflowType> workflows) {

				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
				alertDialogBuilder.setTitle("Optimising route");
				alertDialogBuilder.setMessage("There seems to have been an issue optimising your route, please check that the address is correct.");
				alertDialogBuilder.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				alertDialogBuilder.show();

			}
		};

		OptimiseRouteDialog.OptimisedRouteObserver observer = new OptimiseRouteDialog.OptimisedRouteObserver() {
			@Override
			public void onSuccess(String startCoords, String endCoords) {
				JobRoutesUrl.context = getContext();
				JobRoutesUrl.setupWaypointURL(workflows, startCoords, endCoords, getContext(), listener);
			}

			@Override
			public void onError() {
				// Do nothing
			}
		};

		//If there's less than 23 workflows then we can optimise otherwise we can't
		if (workflows.size() < 23) {
			OptimiseRouteDialog dialog = new OptimiseRouteDialog(observer, myContext);
			dialog.show(myContext.getFragmentManager(), "route_dialog");
		} else {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setTitle("Optimising route");
			alertDialogBuilder.setMessage("You are unable to optimise a route with more than 23 jobs");
			alertDialogBuilder.setNeutralButton(R.string.label_ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			alertDialogBuilder.show();
		}
	}
}
