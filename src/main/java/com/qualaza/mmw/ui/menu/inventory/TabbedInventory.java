/*
 * Downloads one day's job inventory with Volley and shows it as a list. A row of day buttons and a
 * refresh button each call loadDay, which cancels any request still in flight under TAG, clears
 * the list and queues a GET for that day's path. On success showInventory rebuilds the container
 * from the parsed jobs: first one summed total per name across all jobs, then each job's own
 * lines. On failure the message view is shown instead. mDay holds the selected day for the refresh
 * button and the empty-day message, and onStop cancels pending requests so no callback reaches a
 * stopped screen.
 */
package com.qualaza.mmw.ui.menu.inventory;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.databinding.ActivityInventoryBinding;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.GetInventoryMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobInventory;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SimpleXmlRequest;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.utils.alert.AlertUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Itinerary (home menu "Inventory", request 2034): what the jobs of today, tomorrow and the day
 * after need, from the server. For the chosen day it shows the totals of items and parts to take
 * and then each job's items, parts and assets.
 */
public class TabbedInventory extends MMWActivity {

    /**
     * Tags every request this screen queues, so cancelAll(TAG) in loadDay and onStop drops only
     * this screen's requests.
     */
    private static final String TAG = "TabbedInventory";
    /**
     * DAY_LABELS and DAY_PATHS are read with the same day index, 0 to 2, and setupUI makes one
     * button per label, so the two arrays must keep the same length and order.
     */
    private static final String[] DAY_LABELS = {"Today", "Tomorrow", "Day after"};
    private static final EndPoints[] DAY_PATHS = {EndPoints.GET_INVENTORY, EndPoints.GET_INVENTORY_TOMORROW, EndPoints.GET_INVENTORY_DAY_AFTER};

    private ActivityInventoryBinding mBinding;
    /**
     * Holds the day buttons in DAY_LABELS order, so the list index equals the day index when
     * loadDay enables them.
     */
    private final List<Button> mDayButtons = new ArrayList<>();
    /**
     * Day of the current or last load; the refresh button reloads it and showInventory names it in
     * the empty message.
     */
    private int mDay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityInventoryBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        setupUI();
    }

    @Override
    protected void setupUI() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.menu_inventory));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Clearing both the layout and the list first keeps a second call from adding a second row
        // of buttons.
        mBinding.buttonInventory.removeAllViews();
        mDayButtons.clear();
        for (int i = 0; i < DAY_LABELS.length; i++) {
            // Copied into a final local because the click lambda cannot capture the changing loop
            // variable.
            final int day = i;
            Button button = new Button(this);
            button.setText(DAY_LABELS[i]);
            // Zero width with weight 1 gives the three buttons equal shares of the row.
            button.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            button.setOnClickListener(v -> loadDay(day));
            mBinding.buttonInventory.addView(button);
            mDayButtons.add(button);
        }
        // Refresh reads mDay at click time, so it reloads whichever day was chosen last.
        mBinding.buttonRefreshInventory.setOnClickListener(v -> loadDay(mDay));
        loadDay(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here keeps a late response or error from updating the views of a stopped
        // screen.
        mGlobalState.getRequestQueue().cancelAll(TAG);
    }

    private void loadDay(final int day) {
        mDay = day;
        for (int i = 0; i < mDayButtons.size(); i++) {
            // The chosen day's button is disabled and the others are enabled; for example, day 1
            // leaves only Today and Day after clickable.
            mDayButtons.get(i).setEnabled(i != day);
        }
        // Cancelling before queuing stops a slower response for an earlier day from overwriting
        // the new day's list.
        mGlobalState.getRequestQueue().cancelAll(TAG);
        // The old list and message are cleared, and only the progress bar shows until one of the
        // callbacks hides it.
        mBinding.inventoryContainer.removeAllViews();
        mBinding.noInventoryTextView.setVisibility(View.GONE);
        mBinding.progressBar.setVisibility(View.VISIBLE);

        // The endpoint is appended by its string form, followed by the session id as a query
        // parameter.
        String url = DataModel.getInstance().getServerUrl() + DAY_PATHS[day] + "?session_id=" + DataModel.getInstance().getSessionId();
        SimpleXmlRequest<GetInventoryMX> request = new SimpleXmlRequest<>(Request.Method.GET, url, GetInventoryMX.class,
                response -> {
                    mBinding.progressBar.setVisibility(View.GONE);
                    // A reply without a response element is treated like no jobs, so showInventory
                    // shows the empty-day message.
                    ArrayList<JobInventory> jobs = response.getResponse() == null ? null : response.getResponse().getInventoryJobs();
                    showInventory(jobs);
                },
                error -> {
                    mBinding.progressBar.setVisibility(View.GONE);
                    // A 401 also prompts for login; the failure message below is shown for every
                    // error.
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                        AlertUtils.showLoginPrompt(this, "download the inventory", null, null);
                    }
                    mBinding.noInventoryTextView.setText("The inventory could not be downloaded, please try again.");
                    mBinding.noInventoryTextView.setVisibility(View.VISIBLE);
                });
        // Sets a 60-second timeout, one retry and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1));
        request.setTag(TAG);
        mGlobalState.getRequestQueue().add(request);
    }

    private void showInventory(List<JobInventory> jobs) {
        // Clears the container itself, so the list never keeps rows from an earlier call.
        mBinding.inventoryContainer.removeAllViews();
        if (jobs == null || jobs.isEmpty()) {
            // For example, day 2 gives "There is no inventory for day after".
            mBinding.noInventoryTextView.setText("There is no inventory for " + DAY_LABELS[mDay].toLowerCase());
            mBinding.noInventoryTextView.setVisibility(View.VISIBLE);
            return;
        }

        // Totals over all jobs, by name.
        Map<String, Double> totals = new LinkedHashMap<>();
        for (JobInventory job : jobs) {
            for (Item item : job.getJobItems()) {
                // Items and parts share one map, so an item and a part with the same name add up
                // into a single total line.
                addTotal(totals, item.getName(), item.getQuantity());
            }
            for (Part part : job.getJobParts()) {
                // A part without a name is totalled under its description; if both are null,
                // addTotal skips it.
                addTotal(totals, part.getName() != null ? part.getName() : part.getDescription(), part.getQuantity());
            }
        }
        // The count includes jobs that need nothing.
        addHeader("To take for " + jobs.size() + " jobs");
        // Reached when there are jobs but none has a named item or part.
        if (totals.isEmpty()) {
            addLine("No items or parts");
        }
        for (Map.Entry<String, Double> total : totals.entrySet()) {
            // For example, quantities "2" and "1.5" for one name print "3.5 x name", while "2" and
            // a blank one print "3 x name".
            addLine(formatQuantity(total.getValue()) + " x " + total.getKey());
        }

        for (JobInventory job : jobs) {
            addHeader("Job " + job.getJobNumber());
            // Only a job with no items, no parts and no assets gets this line.
            if (job.getJobItems().isEmpty() && job.getJobParts().isEmpty() && job.getJobAssets().isEmpty()) {
                addLine("Nothing needed");
            }
            for (Item item : job.getJobItems()) {
                // Per-job lines show the quantity text as received; a blank or missing one shows
                // as 1, the same value addTotal counts for it.
                addLine(quantityOf(item.getQuantity()) + " x " + item.getName());
            }
            for (Part part : job.getJobParts()) {
                String name = part.getName() != null ? part.getName() : part.getDescription();
                // The part code is added in brackets only when it is neither null nor empty.
                addLine(quantityOf(part.getQuantity()) + " x " + name + (part.getCode() != null && !part.getCode().equals("") ? " (" + part.getCode() + ")" : ""));
            }
            for (Asset asset : job.getJobAssets()) {
                // The description falls back to the item name, and the serial number is appended
                // when present.
                String description = asset.getDescription() != null ? asset.getDescription() : asset.getItemName();
                addLine("Asset: " + description + (asset.getSerialNumber() != null ? " " + asset.getSerialNumber() : ""));
            }
        }
    }

    /**
     * Adds the quantity to the running total for the name; the LinkedHashMap keeps names in the
     * order first seen, and a null name adds nothing.
     */
    private static void addTotal(Map<String, Double> totals, String name, String quantity) {
        if (name == null) {
            return;
        }
        double value;
        try {
            value = Double.parseDouble(quantity);
        } catch (Exception e) {
            value = 1;
        }
        Double current = totals.get(name);
        totals.put(name, current == null ? value : current + value);
    }

    private static String quantityOf(String quantity) {
        return quantity == null || quantity.equals("") ? "1" : quantity;
    }

    private static String formatQuantity(double value) {
        // Whole values print without a decimal part, so 3.0 gives "3" while 2.5 stays "2.5".
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private void addHeader(String text) {
        TextView header = new TextView(this);
        header.setText(text);
        header.setTypeface(null, Typeface.BOLD);
        header.setPadding(16, 24, 16, 8);
        mBinding.inventoryContainer.addView(header);
    }

    private void addLine(String text) {
        TextView line = new TextView(this);
        line.setText(text);
        // Padding is in pixels; lines get a wider left inset (32) than headers (16), so they read
        // as indented under them.
        line.setPadding(32, 4, 16, 4);
        mBinding.inventoryContainer.addView(line);
    }
}
