/*
 * Asks the Google Directions API for an optimised driving route through the non-secondary jobs of
 * a workflow list. It then writes the result back onto those jobs and reports it asynchronously.
 * setupWaypointURL builds the request with setupApiEndUrlString and queues a Volley GET through
 * waypointsREquest. The response handler copies each leg onto its job, saves each workflow, stores
 * the final leg and a timestamp in Prefs, and starts a JobOrderTask that posts the new order to
 * the server. Results reach the caller only through WaypointsListener.
 */
package com.qualaza.mmw.models.menu.routes;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.couchbase.lite.util.Log;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class JobRoutesUrl
{
	private static final String TAG = "JobRoutesUrl";
    /**
     * JobOrderTask reads this to reach GlobalState, so it must hold a non-null context before any
     * task runs; setupWaypointURL does not assign it.
     */
    public static Context context;

	/** Start of api url */
	private static final String BASE_URL = "https://maps.googleapis.com/maps/api/directions/json?";


	/**Origin parameter to start direction calculations */
	private static String origin = "origin=";

	/**Destination parameter to end direction calculations */
	private static String destination = "destination=";

	/**waypoint addition to direction start string */
	private static String waypoints = "&waypoints=optimize:true|";

	private static String units = "&units=imperial";

	private static String avoid = "&avoid=tolls";

	private static String arrivalTime = "&arrival_time=";

	private static String departureTime = "&departute_time=";

	private static String apiKey = "&key=";

	private static String mStartAddress;

	private static String mEndAddress;

	/**
	 * Always returns null. The ordered list arrives later through mainListener.onSuccess, and on
	 * failure onError receives the original workflows argument.
	 */
	public static ArrayList<WorkflowType> setupWaypointURL(final ArrayList<WorkflowType> workflows, final String startAddress,
	    final String endAddress, final Context context, final WaypointsListener mainListener)
	{
		waypointsREquest(context, setupApiEndUrlString(context, workflows, startAddress, endAddress), workflows, new WaypointsListener() {
			@Override
			public void onSuccess(final ArrayList<WorkflowType> workflowsList) {
				mainListener.onSuccess(workflowsList);
			}

			@Override
			public void onError(final ArrayList<WorkflowType> workflowsList) {
				mainListener.onError(workflows);
			}
		});
		return null;
	}

	private static void waypointsREquest(final Context context, final String url,
										 final ArrayList<WorkflowType> workflows, final WaypointsListener listener) {
		GlobalState globalState = (GlobalState) context.getApplicationContext();
		final RequestQueue requestQueue = globalState.getRequestQueue();
		StringRequest wapointRequest = new StringRequest(
				Request.Method.GET, url, new Response.Listener<String>() {
			@Override
			public void onResponse(final String response) {

				Date date = new Date();

				Gson gson2 = new Gson();
				RoutesContainer routesContainer =
						gson2.fromJson(response, RoutesContainer.class);

				ArrayList<JsonObject> jobOrderList = new ArrayList<>();
				ArrayList<WorkflowType> sortedWorkflows = new ArrayList<>();

				// An empty routes array is reported as an error with the input list, before any
				// job is modified.
				if (routesContainer.getRoutes().size() == 0) {
					listener.onError(workflows);
				}
				else {
					// Rebuilt with the same non-secondary filter that setupApiEndUrlString used.
					// Position n here is therefore the n-th waypoint in the URL, which is what the
					// waypoint order indexes.
					ArrayList<WorkflowType> waypointWorkflows = new ArrayList<>();
					for (WorkflowType candidate : workflows) {
						if (!candidate.getJob().getSecondaryJob()) {
							waypointWorkflows.add(candidate);
						}
					}
					// Example: jobs A, B, C with waypoint order [2, 0, 1]. Index 0 takes C with
					// leg 0 (origin to C), index 1 takes A with leg 1, and index 2 takes B with
					// leg 2. Each gets setWaypointOrder(index) and jobOrder index + 1, so 1, 2, 3.
					// Leg 3, from B to the destination, is handled after the loop.
					for (int index = 0; index < routesContainer.getRoutes()
							.get(0).getWaypointOrder().length; index++) {

						int orderNumber = routesContainer.getRoutes()
								.get(0).getWaypointOrder()[index];

						Routes.Legs leg = routesContainer.getRoutes()
								.get(0).getLegs().get(index);
						// Indexes into the non-secondary jobs, matching the waypoints sent in the URL.
						WorkflowType workflow = waypointWorkflows.get(orderNumber);
						workflow.getJob().setDistance(leg.getDistance()
								.getDistanceText());
						workflow.getJob().setDuration(leg.getDuration()
								.getDurationext());
						workflow.getJob().setStartAddress(leg
								.getStartAddress());
						workflow.getJob().setEndAddress(leg.getEndAddress());
						workflow.getJob().setWaypointOrder(index);

						Gson gson = new Gson();
						String json = gson.toJson(leg.getSteps());

						workflow.getJob().setRouteSteps(json);
						sortedWorkflows.add(workflow);

						JsonObject jobDetails = new JsonObject();

						jobDetails.addProperty("jobOrder", index + 1);
						jobDetails.addProperty("jobNumber", workflow.getJob().getJobNumber());
						// Every entry shares the single timestamp taken when the response arrived.
						jobDetails.addProperty("dateUpdated", JobRoutesUrl.getDateString(date));

						jobOrderList.add(jobDetails);

						WorkflowUtils.insertWorkflow(workflow,
								globalState.getDatabaseConnector(),
								"WORKFLOW", DataModel.getInstance()
										.getUsername());
					}

					// The last leg runs from the final waypoint to the destination and has no job,
					// so it is stored separately. Its end address, distance text, duration text
					// and steps JSON are joined by the literal separator "hello" under
					// optimised_dest_dets.
					Routes.Legs leg = routesContainer.getRoutes().get(0).getLegs().get(routesContainer
							.getRoutes().get(0).getLegs().size() - 1);

					Prefs.putString("optimised_dest_dets",
							leg.getEndAddress() + "hello" +
									leg.getDistance().getDistanceText() + "hello" +
									leg.getDuration().getDurationext() + "hello" +
									gson2.toJson(leg.getSteps()));
					Prefs.putString("optimised_route", "OPTIMISED_WORKFLOW");

					// Seconds since the epoch, as a decimal string.
					String timeStamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

					Prefs.putString("optimised_date", timeStamp);
					// The list was filled in index order, so sorting by waypointOrder leaves it in
					// visit order.
					Collections.sort(sortedWorkflows, new Comparator<WorkflowType>() {
						@Override
						public int compare(WorkflowType workflowType, WorkflowType workflowType2) {
							return workflowType.getJob().getWaypointOrder() - workflowType2.getJob().getWaypointOrder();
						}
					});

					// The server update runs in the background, and its outcome does not affect
					// the onSuccess call that follows.
					new JobOrderTask(jobOrderList).execute();
					listener.onSuccess(sortedWorkflows);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {
				listener.onError(workflows);
			}
		});
		requestQueue.add(wapointRequest);
	}

	/**
	 * Adds one hour, then formats in UTC as dd/MM/yyyy HH:mm:ss. For example, an instant at
	 * 23:30:00 UTC comes out as 00:30:00 with the next day's date.
	 */
	public static String getDateString(Date timeStamp) {
		SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		df.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar c = Calendar.getInstance();
        c.setTime(timeStamp);
        c.add(Calendar.HOUR_OF_DAY, 1);
        String newTime = df.format(c.getTime());
		return newTime;
	}

	private static String setupApiEndUrlString(final Context context, final ArrayList<WorkflowType> workflows,
	    final String startAddress, final String endAddress)
	{
		mStartAddress = startAddress;
		mEndAddress = endAddress;

		// Spaces in the addresses become "+" for the query string, whereas spaces in the postcodes
		// below are removed.
		String url = BASE_URL + origin + startAddress.replace(" ", "+") + "&";
		url = url + destination + endAddress.replace(" ", "+") + "&";
		url = url + units + avoid;

		url = url + waypoints;
		for (WorkflowType workflow : workflows)
		{
			if (!workflow.getJob().getSecondaryJob())
			{
				// Each non-secondary job appends its postcode followed by "|".
				url = url + workflow.getJob().getPostCode().replace(" ", "") + "|";
			}
		}
		// drop the trailing separator
		String endUrl = url.substring(0, url.length() - 1);

		// The substring above removed the final "|", which is the one after optimize:true when
		// there are no non-secondary jobs. The key comes from the api_key string resource.
		endUrl += apiKey + context.getResources().getString(R.string.api_key);

		// The logged URL includes the API key.
		Log.d(TAG, "endURL " + endUrl);
		return endUrl;
	}

    /**
     * Posts the job order to the server's DO_JOB_ORDER endpoint off the UI thread.
     */
    private static class JobOrderTask extends AsyncTask<Object, String, Boolean> {

	    private ArrayList<JsonObject> orderList;

	    public JobOrderTask(final ArrayList<JsonObject> orderList) {
            this.orderList = orderList;
        }

        @Override
        protected Boolean doInBackground(Object... objects) {
            Map<String, String> headers = new HashMap<>();
            // ArrayList.toString joins the JsonObject strings into a JSON array of jobOrder,
            // jobNumber and dateUpdated objects, which is sent as the jsondata header.
            headers.put("jsondata", orderList.toString());
            String serverUrl = DataModel.getInstance().getServerUrl() + EndPoints.DO_JOB_ORDER;
            GlobalState globals = (GlobalState) context.getApplicationContext();
            // The returned value is only logged, and doInBackground returns true whatever it is.
            long response = globals.insertResQ(serverUrl, headers, null, "", "", "", 0, true);
            Log.d("JOBROUTE", "response - " + response);
            return true;
        }
    }

	/**
	 * Both callbacks run after the Volley response or error has arrived, never synchronously from
	 * setupWaypointURL.
	 */
	public interface WaypointsListener
	{
		void onSuccess(ArrayList<WorkflowType> workflows);

		void onError(ArrayList<WorkflowType> workflows);
	}
}
