/*
 * Loading the routes and assigning one follow the same pattern. Each shows a blocking progress
 * dialog, makes its HTTP call on a plain background thread, and then goes back through
 * runOnUiThread to hide the dialog and act on the status code. A status of 200 is success, 401
 * leads to a login prompt, -1 stands for any exception, and any other code gives an error dialog.
 * The parsed routes are kept in mRoutes, and both the spinner and the search field are filled from
 * that list, so a position or a typed name can be mapped back to a route id.
 */
package com.qualaza.mmw.ui.menu;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.databinding.ActivityRouteSelfAssignmentBinding;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.pixplicity.easyprefs.library.Prefs;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Route self assignment (home menu "Routes", request 2033): the user picks one of the company's
 * routes (/get_routes) and takes its jobs (/assign_jobs_to_route); the jobs list then opens and
 * downloads them. The company's route entry style (ROUTE_SELECTION_METHOD) chooses a list or a
 * search field.
 */
public class RouteSelfAssignmentActivity extends MMWActivity {

    private ActivityRouteSelfAssignmentBinding mBinding;
    /**
     * Each entry is {id, display name}. Spinner positions follow the order of this list.
     */
    private final List<String[]> mRoutes = new ArrayList<>();
    private boolean mSearchEntry;
    /**
     * The dialog that is showing now, or null; hideProgress sets it back to null.
     */
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityRouteSelfAssignmentBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.title_routes));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        String entryStyle = Prefs.getString("ROUTE_SELECTION_METHOD", "");
        // A null stored value is treated as empty, which selects the spinner.
        entryStyle = entryStyle == null ? "" : entryStyle.toLowerCase(Locale.UK);
        // Any style that contains auto, search or text selects the search field. For example,
        // AutoComplete lower-cases to autocomplete and matches, while List or an empty value keeps
        // the spinner.
        mSearchEntry = entryStyle.contains("auto") || entryStyle.contains("search") || entryStyle.contains("text");
        mBinding.LinearRouteSpinner.setVisibility(mSearchEntry ? View.GONE : View.VISIBLE);
        mBinding.LinearRouteAutoComplete.setVisibility(mSearchEntry ? View.VISIBLE : View.GONE);
        mBinding.routeHint.setText("Choose the route you are working today. Its jobs are assigned to you.");

        mBinding.buttonRouteAssignCancel.setOnClickListener(v -> finish());
        mBinding.buttonRouteAssignContinue.setOnClickListener(v -> assignRoute());

        // The routes are fetched again each time setupUI runs.
        loadRoutes();
    }

    private void loadRoutes() {
        // With no connection nothing is loaded, so mRoutes stays empty and Continue reports that
        // no route is chosen.
        if (!InternetUtils.hasInternetConnection(this)) {
            DialogUtils.alertErrorDialog(getString(R.string.alert_title_internet_required), "An internet connection is required to choose a route.", this);
            return;
        }
        showProgress("Loading routes...");
        new Thread(() -> {
            List<String[]> routes = new ArrayList<>();
            int code = 0;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("session_id", DataModel.getInstance().getSessionId());
                HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.GET_ROUTES, params);
                code = response.getStatusLine().getStatusCode();
                if (code == 200) {
                    routes = parseRoutes(Get.httpResponseBody(response));
                }
            } catch (Exception e) {
                // Any failure, including a parse error on a 200 reply, becomes -1 and is reported
                // as a failed download.
                code = -1;
            }
            final int status = code;
            final List<String[]> found = routes;
            runOnUiThread(() -> {
                hideProgress();
                // The screen may have closed while the request ran. The dialog is hidden before
                // this check, so it is never left on a finishing activity.
                if (isFinishing()) {
                    return;
                }
                if (status == 401) {
                    AlertUtils.showLoginPrompt(this, "download the routes", null, null);
                } else if (status != 200) {
                    DialogUtils.alertErrorDialog("Routes", "The routes could not be downloaded, please try again.", this);
                }
                // This runs on failure too, with an empty list, so the widgets are reset and the
                // no-routes hint appears.
                showRoutes(found);
            });
        }).start();
    }

    /**
     * Each route element carries its id and name as attributes.
     */
    private static List<String[]> parseRoutes(String xml) throws Exception {
        List<String[]> routes = new ArrayList<>();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Only route start tags are read; all other elements and any text are skipped.
            if (event == XmlPullParser.START_TAG && parser.getName().equals("route")) {
                String id = parser.getAttributeValue(null, "id");
                // Both attribute spellings are accepted, and id wins over route_id. A route with
                // neither id is dropped. A route with no name shows its id, so a route element
                // with only route_id 7 becomes {7, 7}.
                if (id == null) {
                    id = parser.getAttributeValue(null, "route_id");
                }
                String name = parser.getAttributeValue(null, "name");
                if (name == null) {
                    name = parser.getAttributeValue(null, "route_name");
                }
                if (id != null) {
                    routes.add(new String[]{id, name == null ? id : name});
                }
            }
            event = parser.next();
        }
        return routes;
    }

    private void showRoutes(List<String[]> routes) {
        mRoutes.clear();
        mRoutes.addAll(routes);
        List<String> names = new ArrayList<>();
        for (String[] route : mRoutes) {
            names.add(route[1]);
        }
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBinding.routeSpinner.setAdapter(spinnerAdapter);
        mBinding.routeAutoComplete.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, names));
        // Suggestions appear from the first typed character.
        mBinding.routeAutoComplete.setThreshold(1);
        if (mRoutes.isEmpty()) {
            mBinding.routeHint.setText("There are no routes to choose from.");
        }
    }

    private String[] selectedRoute() {
        if (mSearchEntry) {
            // The typed text must match a whole route name, ignoring case and outer spaces; a
            // partial match gives null. If two routes share a name, the first in the list wins.
            String typed = mBinding.routeAutoComplete.getText().toString().trim();
            for (String[] route : mRoutes) {
                if (route[1].equalsIgnoreCase(typed)) {
                    return route;
                }
            }
            return null;
        }
        int position = mBinding.routeSpinner.getSelectedItemPosition();
        // An empty spinner reports -1, and the range check turns that into null.
        return position >= 0 && position < mRoutes.size() ? mRoutes.get(position) : null;
    }

    private void assignRoute() {
        final String[] route = selectedRoute();
        if (route == null) {
            DialogUtils.alertErrorDialog("Choose a route from the list", this);
            return;
        }
        showProgress("Assigning route...");
        new Thread(() -> {
            int code = 0;
            String body = null;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("session_id", DataModel.getInstance().getSessionId());
                params.put("route_id", route[0]);
                HttpReturn hr = Post.execute(DataModel.getInstance().getServerUrl() + EndPoints.ASSIGN_JOBS_TO_ROUTE, params);
                code = hr.getResponse().getStatusLine().getStatusCode();
                // The body is read whatever the status, so an error text from the server can be
                // shown.
                body = Get.httpResponseBody(hr.getResponse());
            } catch (Exception e) {
                code = -1;
            }
            final int status = code;
            final String reply = body;
            runOnUiThread(() -> onRouteAssigned(route, status, reply));
        }).start();
    }

    private void onRouteAssigned(String[] route, int status, String body) {
        hideProgress();
        if (isFinishing()) {
            return;
        }
        if (status == 401) {
            AlertUtils.showLoginPrompt(this, "assign the route", null, null);
            return;
        }
        if (status != 200) {
            // A non-empty body that does not start with < is taken as a plain text message and
            // shown as it is. An empty body or a markup body gives the generic message.
            String message = body != null && !body.trim().equals("") && !body.trim().startsWith("<")
                    ? body : "The route could not be assigned, please try again.";
            DialogUtils.alertErrorDialog("Routes", message, this);
            return;
        }
        Intent intent = new Intent(this, TabbedJobsListActivity.class);
        // CLEAR_TOP brings a jobs list already in the task to the front and closes the activities
        // above it, instead of stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // RESULT_OK tells a caller that started this screen for a result that a route was taken.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void showProgress(String message) {
        mProgress = new ProgressDialog(this);
        mProgress.setMessage(message);
        // Not cancelable, so the back key cannot dismiss the dialog while the request runs.
        mProgress.setCancelable(false);
        mProgress.show();
    }

    private void hideProgress() {
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = null;
    }
}
