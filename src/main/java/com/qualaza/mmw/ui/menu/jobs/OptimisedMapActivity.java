/*
 * Draws the stored workflows on a Google map as a route: an origin marker, one marker per job in
 * waypoint order and an optional destination, joined by straight segments. onCreate loads and
 * sorts the workflows and asks for the map. onMapReady then starts setupPolyMap, which geocodes
 * addresses into mMarkerOptionsList and mPolylineOptions on a background thread. Its onPostExecute
 * adds them to the map, fits the camera and warns when any address failed to geocode.
 * unReadableAddress carries that failure from the background step to the warning.
 */
package com.qualaza.mmw.ui.menu.jobs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OptimisedMapActivity extends AppCompatActivity implements OnMapReadyCallback {

	private GoogleMap mMap;
	/**
	 * Filled in drawing order: origin, then jobs, then destination. The route joins each marker to
	 * the next, so the order here is the route order.
	 */
	private List<MarkerOptions> mMarkerOptionsList = new ArrayList<MarkerOptions>();
	private ArrayList<WorkflowType> mWorkflowList;
	private ArrayList<PolylineOptions> mPolylineOptions = new ArrayList<PolylineOptions>();
	private MarkerOptions mOriginMarker;
	private ProgressDialog mLoadingMapDialog;
	/**
	 * Set whenever an address geocodes to null, and read once after the markers are drawn.
	 */
	private Boolean unReadableAddress = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opt_maps);
		MapFragment mapFragment = (MapFragment) getFragmentManager().findFragmentById(R.id.map);
		// The map arrives through a callback on the main thread. mWorkflowList is loaded and
		// sorted later in this same onCreate, before that callback runs.
		mapFragment.getMapAsync(this);

		GlobalState state = (GlobalState) getApplicationContext();
		DataModel.getInstance().getGlobalState(getApplicationContext()).setCurrentActivity(this);

		mWorkflowList = WorkflowUtils.getWorksflowsForType(state.getDatabaseConnector(), getBaseContext(), "WORKFLOW",
				this);

		arrangeWorkFlow();

		ActionBar actionBar = getSupportActionBar();
		actionBar.setTitle("Optimised Route");
		// The subtitle counts every stored workflow, including any that later fail to geocode and
		// are left off the map.
		actionBar.setSubtitle(mWorkflowList.size() + " Jobs");
		actionBar.setDisplayHomeAsUpEnabled(true);

		// Shown in onPreExecute, and dismissed after drawing, in onPause and in onDestroy.
		mLoadingMapDialog = new ProgressDialog(this);
		mLoadingMapDialog.setTitle("Loading Map");
		mLoadingMapDialog.setMessage("Please wait...");

	}

	/**
	 * Sorts in ascending waypoint order, so orders 3, 1, 2 become 1, 2, 3. Index 0 is then the
	 * first stop, and its job supplies the origin address.
	 */
	private void arrangeWorkFlow() {
		Collections.sort(mWorkflowList, new Comparator<WorkflowType>() {
			@Override
			public int compare(WorkflowType lhs, WorkflowType rhs) {
				return lhs.getJob().getWaypointOrder() - rhs.getJob().getWaypointOrder();
			}

		});
	}

	private ArrayList<LatLng> decodePolyPoints(String encoded) {

		ArrayList<LatLng> polypoints = new ArrayList<LatLng>();
		int index = 0, len = encoded.length();
		int lat = 0, lng = 0;

		while (index < len) {
			int b, shift = 0, result = 1;

			do {
				b = encoded.charAt(index++) - 63 - 1;
				result += b << shift;
				shift += 5;
			} while (b >= 0x1f);

			lat += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			shift = 0;
			result = 1;

			do {
				b = encoded.charAt(index++) - 63 - 1;
				result += b << shift;
				shift += 5;
			} while (b >= 0x1f);

			lng += (result & 1) != 0 ? ~(result >> 1) : (result >> 1);

			polypoints.add(new LatLng(lat * 1e-5, lng * 1e-5));
		}
		return polypoints;
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mMap = googleMap;
		// Marker building starts only once the map exists, because onPostExecute adds markers and
		// lines to mMap.
		new setupPolyMap().execute();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up button closes this screen.
		case android.R.id.home:
			finish();
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public class setupPolyMap extends AsyncTask<Void, Integer, String> {
		@Override
		protected void onPreExecute() {
			mLoadingMapDialog.show();
		}

		@Override
		protected String doInBackground(Void... params) {

			Boolean passiveMarker = false;
			Boolean originMarker = false;

			Gson gson = new Gson();

			// With no workflows stored there is nothing to draw. Otherwise the first job after
			// sorting supplies the start address used for the origin.
			if (mWorkflowList.isEmpty()) {
				return "";
			}
			WorkflowType actWorkflow = mWorkflowList.get(0);

			LatLng tmpLatLng2;

			// With no start address there is no origin marker, and the destination check below is
			// also skipped.
			if (actWorkflow.getJob().getStartAddress() == null) {
				originMarker = true;
			} else {
				tmpLatLng2 = getLocationFromAddress(actWorkflow.getJob().getStartAddress());

				if (tmpLatLng2 != null) {
					mOriginMarker = new MarkerOptions().position(tmpLatLng2)
							.icon(getMarkerIcon(getString(R.string.place_markers))).title("Origin");
					mMarkerOptionsList.add(mOriginMarker);
				} else {
					unReadableAddress = true;
				}
			}

			String maker_colour_code;

			for (int i = 0; i < mWorkflowList.size(); i++) {
				MarkerOptions tmpOptions = null;

				WorkflowType item = mWorkflowList.get(i);

				maker_colour_code = getString(R.string.job_markers);

				// Jobs are placed by geocoding their post code, not a full street address.
				tmpLatLng2 = getLocationFromAddress(item.getJob().getPostCode());

				if (tmpLatLng2 != null) {
					tmpOptions = new MarkerOptions().position(tmpLatLng2).icon(getMarkerIcon(maker_colour_code))
							.title("Job - " + item.getJob().getJobNumber());
					mMarkerOptionsList.add(tmpOptions);
				} else {
					unReadableAddress = true;
				}

				if (i == 0 && tmpOptions != null && mOriginMarker != null) {

					mPolylineOptions.add(new PolylineOptions()
							.add(new LatLng(mOriginMarker.getPosition().latitude, mOriginMarker.getPosition().longitude),
									new LatLng(tmpOptions.getPosition().latitude, tmpOptions.getPosition().longitude))
							.width(5).color(getResources().getColor(R.color.map_route_line)).geodesic(true));
				}
			}

			// A destination marker is added only when the stored preference exists and the first
			// job has a start address. Only the text before the first "hello" in the stored string
			// is geocoded, or the whole string when it holds none.
			if (Prefs.contains("optimised_dest_dets") && actWorkflow.getJob().getStartAddress() != null) {

				String optimised_dest_dets = Prefs.getString("optimised_dest_dets", null);

				String result[] = optimised_dest_dets.split("hello");

				tmpLatLng2 = getLocationFromAddress(result[0]);

				if (tmpLatLng2 != null) {
					MarkerOptions tmpOptions = new MarkerOptions().position(tmpLatLng2)
							.icon(getMarkerIcon(getString(R.string.place_markers))).title("Destination");
					mMarkerOptionsList.add(tmpOptions);
				} else {
					unReadableAddress = true;
				}
			} else {
				passiveMarker = true;
			}

			// Joins each marker to the next, so n markers give n-1 segments. For example, an
			// origin, two jobs and a destination give three segments.
			for (int i = 0; i < mMarkerOptionsList.size(); i++) {
				MarkerOptions tmpOptions = mMarkerOptionsList.get(i);

				if (i != mMarkerOptionsList.size() - 1) {
					MarkerOptions nextOptions = mMarkerOptionsList.get(i + 1);
					mPolylineOptions.add(new PolylineOptions()
							.add(new LatLng(tmpOptions.getPosition().latitude, tmpOptions.getPosition().longitude),
									new LatLng(nextOptions.getPosition().latitude, nextOptions.getPosition().longitude))
							.width(5).color(getResources().getColor(R.color.map_route_line)).geodesic(true));

				}

			}

			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Bounds are built from the markers alone, so the camera is moved only when there is
			// at least one marker (build() throws IllegalStateException without any).
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (MarkerOptions markerOptions : mMarkerOptionsList) {
				mMap.addMarker(markerOptions);
				builder.include(markerOptions.getPosition());
			}
			for (PolylineOptions polylineOptions : mPolylineOptions) {
				mMap.addPolyline(polylineOptions);
			}
			if (!mMarkerOptionsList.isEmpty()) {
				CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(builder.build(), 50);
				mMap.animateCamera(cu);
			}
			mLoadingMapDialog.dismiss();

			if (unReadableAddress) {
				alertValidationError("One job or more may be hidden due to an invalid address.");
			}
		}
	}

	/**
	 * Asks the Geocoder for up to 5 matches and uses the first one. Returns null when the result
	 * list is null. It also returns null when the list is empty or the lookup throws, because the
	 * exception from get(0) or from the Geocoder is caught and printed.
	 */
	public LatLng getLocationFromAddress(String strAddress) {

		List<Address> address;
		LatLng p1 = null;
		Address location;
		double lat = 0.0, lng = 0.0;

		Geocoder coder = new Geocoder(getBaseContext());

		try {

			address = coder.getFromLocationName(strAddress, 5);
			if (address == null) {
				return null;
			}
			location = address.get(0);
			lat = location.getLatitude();
			lng = location.getLongitude();

			p1 = new LatLng(location.getLatitude(), location.getLongitude());

		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return p1;
	}

	/**
	 * Only the hue of the parsed colour is used, since default markers are tinted by hue alone.
	 * For example, "#FF0000" gives hue 0, a red marker.
	 */
	public BitmapDescriptor getMarkerIcon(String color) {
		float[] hsv = new float[3];
		Color.colorToHSV(Color.parseColor(color), hsv);
		return BitmapDescriptorFactory.defaultMarker(hsv[0]);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The progress dialog is dismissed here so it does not stay up while the screen is paused
		// mid-load.
		mLoadingMapDialog.dismiss();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mLoadingMapDialog.dismiss();
	}

	/**
	 * The OK button only dismisses the dialog. Any exception from show() is caught and ignored, so
	 * a failed warning never stops this screen.
	 */
	protected void alertValidationError(String message) {
		final AlertDialog alert = new AlertDialog.Builder(OptimisedMapActivity.this).create();

		alert.setMessage(message);
		alert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		try {
			alert.show();
		} catch (Exception e) {
			e.toString();
		}

	}

	public class PolylineLatLng {

		private LatLng src;

		private LatLng dest;

		public PolylineLatLng(LatLng src, LatLng dest) {
			this.src = src;
			this.dest = dest;
		}

		public LatLng getSrc() {
			return src;
		}

		public LatLng getDest() {
			return dest;
		}

	}

}
