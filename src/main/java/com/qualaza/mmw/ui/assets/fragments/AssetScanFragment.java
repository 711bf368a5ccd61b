/*
 * Lets the user identify an asset by serial number, typed into a box or read through the barcode
 * intent integrator, and reports the outcome to the host activity through
 * OnFragmentInteractionListener. A typed search first looks for a cached copy in the linked job's
 * workflow. Otherwise it builds a GET request carrying the session id and the encoded serial
 * number and queues it on the application's shared Volley queue. The request callbacks, the
 * network-error fallbacks and the database task that loads workflows each end in onAssetObtained
 * or onAssetNotObtained. In JOB_ASSET_EDIT mode a scan only confirms that the code matches the
 * asset passed in, then locks the search controls.
 */
package com.qualaza.mmw.ui.assets.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.couchbase.lite.util.TextUtils;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetAsset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest;
import com.qualaza.mmw.tasks.LoadWorkflowsFromDatabaseTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadWorkflowsFromDatabaseResult;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult;
import com.qualaza.mmw.utils.workflow.WorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the task listener so that searchForAssetsEverywhere can pass itself to
 * LoadWorkflowsFromDatabaseTask and receive the loaded workflows in onTaskComplete.
 */
public class AssetScanFragment extends Fragment implements AsyncTaskCompleteListener<TaskResult> {

    /**
     * Also used as the Volley request tag, so the cancel in onPause removes every queued request
     * tagged with this string, including requests from any other instance of this fragment sharing
     * the queue.
     */
    private static final String TAG = "AssetScanFragment";

    private ProgressBar topProgressBar;
    /**
     * Read from the assets_mode argument; the code compares it with "offline" and "hybrid" to
     * decide when a cached or local copy may stand in for a server answer.
     */
    private String assetMode;

    /**
     * Screen attributes from the arguments, null when absent; the keys read are streamlined_ui,
     * search_asset_statuses and match_customer.
     */
    private HashMap<String,Object> attributes;

    /**
     * Compared with "JOB_ASSET_EDIT" (scan confirms the given asset) and "HomeActivity" (changes
     * the hybrid error fallback).
     */
    private String openedFrom;
    /**
     * The asset passed to newInstance; in JOB_ASSET_EDIT mode a scanned code must equal its serial
     * number.
     */
    Asset asset;
    EditText serialNumberScanBox;
    FontAwesomeButton buttonAssetSearch;
    FontAwesomeButton buttonAssetScan;

    /**
     * Stays null until the first launchDownloadAssetTask, so a pause before any search cancels
     * nothing.
     */
    private RequestQueue mRequestQueue;

    /**
     * Loaded only when the object_id argument is "job"; while null, cached lookups and the
     * customer and status filters are skipped.
     */
    WorkflowType workflow;

    private OnFragmentInteractionListener mListener;

    // this fragment requires that the supplied activity implements the following interface
    public interface OnFragmentInteractionListener {
        // called if the fragment fails to obtain the target asset
        void onAssetNotObtained(String reason, Boolean drop, String sn);
        // called if the fragment succeeds in obtaining the target asset
        void onAssetObtained(Asset a);
        String getSessionId();
        void onAuthenticationProblem();

    }

    /**
     * Receives the database load started by searchForAssetsEverywhere. It walks the workflows in
     * order and hands over the first asset whose job holds the serial number currently in the scan
     * box, with a toast. If the load reports false, the activity is gone or nothing matches, a
     * failure with drop false is reported. When the result carries an exception, nothing is
     * reported.
     */
    @Override
    public void onTaskComplete(TaskResult result) {
        Log.d(TAG, "in oncomplete");
        if (mListener == null) {
            return;
        }
        // does it have any exception?
        if (result.getException() == null) {
            Log.d(TAG, "in no exceptions");
            if (result.getResult()) {
                ArrayList<WorkflowType> wfs = ((LoadWorkflowsFromDatabaseResult) result).getWorkflows();
                if (getActivity() != null) {
                    String enteredSerialNo = serialNumberScanBox.getText().toString();
                    if (enteredSerialNo != null) {
                        for (WorkflowType wf : wfs) {
                            Asset ast = wf.getJob().findAsset(enteredSerialNo);
                            if (ast != null) {
                                mListener.onAssetObtained(ast);
                                Toast.makeText(getActivity().getApplicationContext(), "Using offline copy of selected asset found in a job", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }
                    }
                }
            }

            Log.d(TAG, "Asset could not be found in jobs list");
            mListener.onAssetNotObtained("Could not make a connection to the server or find asset locally", false, serialNumberScanBox.getText().toString());

        }
    }

    /**
     * Stores only the opened_from and asset arguments; onCreate reads them back under the same
     * keys.
     */
    public static AssetScanFragment newInstance(String openedFrom, Asset asset) {
        AssetScanFragment fragment = new AssetScanFragment();
        Bundle arg = new Bundle();
        arg.putString("opened_from", openedFrom);
        arg.putParcelable("asset", asset);
        fragment.setArguments(arg);
        return fragment;
    }

    public AssetScanFragment() {
        // Required empty public constructor
        if (getArguments() != null) {
            openedFrom = getArguments().getString("opened_from");
            asset = getArguments().getParcelable("asset");
            assetMode = getArguments().getString("assets_mode");

            if(getArguments().containsKey("screen_attributes")) {
                attributes = (HashMap<String, Object>) getArguments().getSerializable("screen_attributes");
            }

            if (getArguments().getString("object_id").equals("job")) {
                workflow = WorkflowUtils.getWorkflowById(getArguments().getString("id"),
                        getContext(),
                        DataModel.getInstance().getDatabase());
            }

            Log.d(TAG, "asset mode is " + assetMode);
        }
    }

    /**
     * Reads the arguments bundle on every creation, including when the framework recreates the
     * fragment. The "job".equals form tolerates a missing object_id; on a match the workflow is
     * looked up in the DataModel database by the id argument.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            openedFrom = getArguments().getString("opened_from");
            assetMode = getArguments().getString("assets_mode");
            asset = getArguments().getParcelable("asset");
            if(getArguments().containsKey("screen_attributes")) {
                attributes = (HashMap<String, Object>) getArguments().getSerializable("screen_attributes");
            }
            if ("job".equals(getArguments().getString("object_id"))) {
                workflow = WorkflowUtils.getWorkflowById(getArguments().getString("id"),
                        getContext(),
                        DataModel.getInstance().getDatabase());
            }
        }

        Log.d(TAG, "asset mode is " + assetMode);
    }

    /**
     * Runs after onCreateView, so the scan box exists when startScan clears it; a streamlined_ui
     * key with any value opens the scanner at once.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(attributes != null && attributes.containsKey("streamlined_ui") ) {
            startScan();
        }
    }

    /**
     * The buttons must be set up before the scan box, because setUpScanBox ends in
     * enableSerialNumberSearch, which uses both button fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_asset_scan, container, false);
        setUpButtons(view);
        setUpScanBox(view);
        return view;
    }

    private void setUpScanBox(View view) {
        // we don't want the keyboard to offer suggestions
        serialNumberScanBox = (EditText) view.findViewById(R.id.serialNumber);
        serialNumberScanBox.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // set up a text watcher so the buttons can be re-enabled when the text changes
        serialNumberScanBox.addTextChangedListener(serialNumberTextWatcher);
        serialNumberScanBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus re-enables the controls only when ASSETS_FORCE_SCAN is on and
                // ASSETS_CREATE_ON_DEVICE is off, the same condition the text watcher uses.
                if (b == false && Prefs.getBoolean("ASSETS_FORCE_SCAN", false)
                && Prefs.getBoolean("ASSETS_CREATE_ON_DEVICE", false) == false) {
                    enableSerialNumberSearch();
                }
            }
        });
        // initially we enable all the buttons etc.
        enableSerialNumberSearch();
    }

    /**
     * With JOB_ASSET_EDIT and forced scanning, the search button is hidden and gets no listener,
     * which leaves the scanner as the only way in.
     */
    private void setUpButtons(View view) {
        buttonAssetScan = (FontAwesomeButton) view.findViewById(R.id.assetScanButton);
        buttonAssetScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startScan();
            }
        });

        buttonAssetSearch = (FontAwesomeButton) view.findViewById(R.id.assetSearchButton);

        if(openedFrom.equals("JOB_ASSET_EDIT") && Prefs.getBoolean("ASSETS_FORCE_SCAN", false))
        {
            buttonAssetSearch.setVisibility(View.GONE);
        }else
        {
            buttonAssetSearch.setOnClickListener (v->{

                // if we have something then we should really return it rather than carry on past here
                Asset obtained = null;

                if(workflow != null)
                {
                    // we get this for free based on what is in the db
                    String enteredSerialNo =serialNumberScanBox.getText().toString();
                    obtained =
                            workflow.findAsset(enteredSerialNo);
                }

                // A cached asset is used only if it was scanned before or the mode is offline. For
                // example, an unscanned cached asset in hybrid mode still goes to the server, and
                // because it is found in the workflow the request carries no customer or status
                // filters.
                if((obtained != null && obtained.isScanned()) || (obtained != null  && assetMode.equals("offline"))) {
                    Log.d(TAG, "Loading cached asset, assets either in offline mode or has been scanned before");
                    mListener.onAssetObtained(obtained);
                }else
                {
                    Log.d(TAG, "Going to hit server for asset");
                    launchDownloadAssetTask();
                }
            });
        }
    }

    /**
     * Exact, case-sensitive comparison. On a match the controls are disabled so a later search
     * cannot replace the confirmed asset; on a mismatch the dialog shows and the controls keep
     * their state.
     */
    private void validateScanToUnlock(String scannedSerialNumber)
    {
        if(asset.getSerialNumber().equals(scannedSerialNumber))
        {
            disableSerialNumberSearch();
            mListener.onAssetObtained(asset);
        }else
        {
            alertNotAMatch();
        }
    }

    /**
     * Cancelling here stops Volley from delivering responses for this tag while the fragment is
     * paused, so none of the listener callbacks below run after the pause.
     */
    public void onPause()
    {
        cancelPendingRequests(TAG, mRequestQueue);
        super.onPause();
    }

    public void cancelPendingRequests(Object tag, RequestQueue requestQueue) {
        if (requestQueue != null) {
            Log.d(TAG, "Cancel all from " + tag);
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Not cancelable, so only the OK button dismisses it; its handler is empty because dismissal
     * is all that is needed.
     */
    private void alertNotAMatch() {
// show the 'not a match' warning
        AlertDialog doubleCheckAlert = new AlertDialog.Builder(getActivity()).create();
        doubleCheckAlert.setCancelable(false);
        // setting the title
        doubleCheckAlert.setTitle("Warning");
        doubleCheckAlert.setMessage("Serial number provided is not a match. Please ensure you have the correct asset");

        // ok button
        doubleCheckAlert.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        doubleCheckAlert.show();
    }

    /**
     * Clearing the box first keeps an earlier serial number from being read if the scan yields
     * nothing; the text change also fires the text watcher.
     */
    public void startScan() {
        serialNumberScanBox.setText("");
        Log.d(TAG, "Scan button pressed!!");
        IntentIntegrator integrator = new IntentIntegrator(this.getActivity());
        integrator.initiateScan();
        Log.d(TAG, "integrator.initiateScan()");
    }

    /**
     * Reads the serial number from the box, not from a parameter, so the box must hold the value
     * before this is called. The serial is URL-encoded, e.g. "AB 12/3" becomes "AB+12%2F3".
     */
    private void launchDownloadAssetTask() {
        mRequestQueue = ((GlobalState) this.getActivity().getApplicationContext()).getRequestQueue();
        String session_id = DataModel.getInstance().getSessionId();
        String url = DataModel.getInstance().getServerUrl() + EndPoints.GET_ASSET;

        final String scannedSn = serialNumberScanBox.getText().toString();

        try {
            String encodedSerialNumber = URLEncoder.encode(scannedSn, "utf-8");

            String completeUrl = String.format(url + "?session_id=%1$s&serial_number=%2$s", session_id,
                    encodedSerialNumber);

            // The customer and status filters are added only for a linked job that does not
            // already contain this serial number.
            if(workflow != null && workflow.findAsset(scannedSn) ==null) {

                String customerMatch = getCustomerMatch();
                if(customerMatch != null) //we have customer matching set up
                {
                    completeUrl+=String.format("&match_customer=%1$s&job_id=%2$s", customerMatch, workflow.getId());
                }

                // Statuses are joined with commas and then encoded, so a list of "A" and "B" is
                // sent as allowed_statuses=A%2CB.
                ArrayList<String> allowedAssetStatuses = getAllowedStatuses();
                // if not needed it will be null
                if(allowedAssetStatuses != null) //we are allowed to search for assets with a specific status
                {
                    // we URL-encode the allowed statuses separated by ,
                    completeUrl+=String.format("&allowed_statuses=%1$s", URLEncoder.encode(TextUtils.join(",", allowedAssetStatuses), "utf-8"));
                }

            }

            Log.d(TAG, "completed URL is " + completeUrl);


            // On "OK" with an asset the asset is handed over; on "OK" without one the failure
            // carries drop true. Any other message gives drop false, with the server's validation
            // message when present. The lambda parameter shadows the asset field.
            SimpleXmlRequest<GetAsset> getAssetRequest = new SimpleXmlRequest<GetAsset>(Request.Method.GET,
                    completeUrl,
                    GetAsset.class,
                    asset -> {
                        // topProgressBar is assigned after the request is queued; Volley delivers
                        // responses on the main thread after this method returns, so it is set by
                        // the time this runs.
                        topProgressBar.setVisibility(View.GONE);
                        if(asset.getResponse().getMessage().equals("OK")) {
                            Log.d(TAG, "Successfully GetAsset");
                            if(asset.getResponse().getAsset() != null) {
                                Log.d(TAG, "ASSET found" + asset.getResponse().getAsset().getDescription());
                                mListener.onAssetObtained(asset.getResponse().getAsset());

                            }else
                            {
                                mListener.onAssetNotObtained("The asset you scanned does not exist", true, serialNumberScanBox.getText().toString());
                            }
                        }else
                        {
                            if(asset.getResponse().getValidationMessage() != null)
                            {
                                mListener.onAssetNotObtained(asset.getResponse().getValidationMessage(), false, serialNumberScanBox.getText().toString());
                            }else
                            {
                                mListener.onAssetNotObtained("The asset you scanned does not exist", false, serialNumberScanBox.getText().toString());
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                 // we have to decide if we are in hybrid mode and whether we can start looking to local stuff
                    topProgressBar.setVisibility(View.GONE);

                    // networkResponse is null when no response arrived, such as on a timeout or
                    // with no connection, so those errors go on to the mode checks.
                    NetworkResponse fk = error.networkResponse;
                    if (fk != null && fk.statusCode == 401) {
                        AlertUtils.showLoginPrompt(getActivity(), "scan any assets", null, null);
                        return;
                    }

                    if(assetMode.equals("hybrid") && workflow != null && openedFrom.equals("HomeActivity")==false)
                    {
                        Log.d(TAG, "In Hybrid mode with no signal, attempting to find local copy..");
                        Asset backup = workflow.findAsset(scannedSn);
                        if(backup!= null)
                        {
                            mListener.onAssetObtained(backup);
                            Toast.makeText(getActivity().getApplicationContext(),
                                    "Using offline copy of selected asset", Toast.LENGTH_LONG).show();
                        }else
                        {
                            mListener.onAssetNotObtained("Could not make a connection to the server", false, serialNumberScanBox.getText().toString());
                        }
                    }
                    else if(assetMode.equals("hybrid") && openedFrom.equals("HomeActivity"))
                    {
                        searchForAssetsEverywhere();

                    } else if(assetMode.equals("hybrid"))
                    {
                        searchForAssetsEverywhere();
                    }else
                    {
                        Log.d(TAG, "Not in hybrid mode so failing to get asset from server");
                        mListener.onAssetNotObtained("Could not make a connection to the server", false, serialNumberScanBox.getText().toString());
                    }
                }
            });

            getAssetRequest.setTag(TAG);
            mRequestQueue.add(getAssetRequest);
            // Looked up on each launch from the current view, so it needs the fragment's view to
            // exist.
            topProgressBar = (ProgressBar)  getView().findViewById(R.id.request_working);
            topProgressBar.setVisibility(View.VISIBLE);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only afterTextChanged acts; the other two methods are required by the interface.
     */
    private TextWatcher serialNumberTextWatcher = new TextWatcher() {

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // Any edit, including the setText calls in startScan and onActivityResult, re-enables all
        // three controls under the force-scan rule.
        public void afterTextChanged(Editable s) {
            // a text field (edittext) might be null if it has been wiped from memory
            if (getActivity() == null)
                return;

            if (Prefs.getBoolean("ASSETS_FORCE_SCAN", false) && Prefs.getBoolean("ASSETS_CREATE_ON_DEVICE", false) == false) {

                serialNumberScanBox.setEnabled(true);
                buttonAssetSearch.setEnabled(true);
                buttonAssetScan.setEnabled(true);
            }

        }
    };

    /**
     * Used after a successful scan confirmation so the matched asset stays locked in.
     */
    private void disableSerialNumberSearch() {
        serialNumberScanBox.setEnabled(false);
        buttonAssetSearch.setEnabled(false);
        buttonAssetScan.setEnabled(false);
    }

    /**
     * Called on view setup and on focus loss under the force-scan rule.
     */
    private void enableSerialNumberSearch() {

        serialNumberScanBox.setEnabled(true);
        buttonAssetSearch.setEnabled(true);
        buttonAssetScan.setEnabled(true);
    }

    /**
     * Fails fast with a message naming the activity if it does not implement the listener, since
     * every outcome is delivered through it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Cleared so the fragment holds no reference to a detached activity; onTaskComplete checks for
     * this null.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    // this is how we receive the result from the scan
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Outside JOB_ASSET_EDIT the scanned text is put into the box before the lookup, because
        // launchDownloadAssetTask and the failure callbacks read the serial from the box rather
        // than from this result.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {

            if(openedFrom.equals("JOB_ASSET_EDIT")==false) {
                serialNumberScanBox.setText(scanResult.getContents());
                launchDownloadAssetTask();
            }else
            {
                validateScanToUnlock(scanResult.getContents());
            }

        }

    }

    /**
     * Runs the database load with this fragment as listener; the workflows arrive in
     * onTaskComplete, which matches against the serial then in the box.
     */
    public void searchForAssetsEverywhere() {
        // we search the local database of assets (from jobs only)
        Log.d(TAG, "Searching for assets everywhere");
        new LoadWorkflowsFromDatabaseTask(getActivity(), "COMPLETED", this).execute();

    }

    /**
     * Returns the list only when the value is an ArrayList; any other type is treated as absent. A
     * null return means no allowed_statuses parameter is sent.
     */
    public ArrayList<String> getAllowedStatuses()
    {
        if(attributes != null && attributes.containsKey("search_asset_statuses"))
        {
            if(attributes.get("search_asset_statuses") instanceof ArrayList) {
                ArrayList<String> allowedAssetStatuses = (ArrayList) attributes.get("search_asset_statuses");
                return allowedAssetStatuses;
            }
        }
        return null;
    }

    /**
     * Null when there are no attributes or no match_customer key; the request then carries neither
     * match_customer nor job_id.
     */
    public String getCustomerMatch()
    {
        if(attributes != null && attributes.containsKey("match_customer"))
        {
            return (String)attributes.get("match_customer");
        }
        return null;
    }
}
