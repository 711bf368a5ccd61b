/*
 * Builds the home screen's grid of menu buttons from feature preferences and sends their taps to
 * the screens they open. buildMenuOptions fills mMenuOptionMap from a MenuOptionFactory according
 * to Prefs flags and the app's debuggable flag, then calls setUpDynamicLayout, which lays the
 * enabled options into rows of two, led by a Current Job cell when a job is set. A tap on any
 * option button goes to handleButtonPress, which switches on the option id and usually starts an
 * activity for a result on the host activity; the Current Job cell instead calls
 * DynamicMenuListener.currentJob. mJob feeds both the layout and the job_id extras, and
 * mTotalEnabled links the row logic to each button's margins.
 */
package com.qualaza.mmw.workflow.engines;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.general.MMWMenuOptions;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.data.Job;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.menu.jobs.createjob.CreateJobMenuActivity;
import com.qualaza.mmw.ui.support.DebugToolsActivity;
import com.qualaza.mmw.ui.vehicle.VehicleCheckInActivity;
import com.qualaza.mmw.ui.vehicle.VehicleCheckOutActivity;
import com.qualaza.mmw.utils.AnalyticsUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.menu.MenuOption;
import com.qualaza.mmw.utils.menu.MenuOptionFactory;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Bound to one host activity: views are created from mContext, the container is looked up in
 * mActivity, and most screens are started for a result from mActivity.
 */
public class DynamicMenuEngine {

    private static final String TAG = "DynamicMenuEngine";
    private Context mContext;
    private Activity mActivity;
    /**
     * Keyed by option id; a SparseArray keeps its keys sorted, so buttons appear in ascending id
     * order, not in the order the options are put. Values may be null and are skipped wherever the
     * map is walked.
     */
    public SparseArray<MenuOption> mMenuOptionMap;
    /**
     * Set by each buildMenuOptions call; when non-null it adds the Current Job cell and supplies
     * the job_id extra for several destinations.
     */
    private Job mJob;
    /**
     * Number of grid cells, counting the Current Job cell; generateCustomButton reads it, so it
     * must be final before any option button is built.
     */
    private int mTotalEnabled = 0;
    /**
     * Cached screen density, used to turn pixel dimensions into values for TextView.setTextSize,
     * which takes scaled pixels.
     */
    private float mDensity = 0;

    private DynamicMenuListener mListener;

    public DynamicMenuEngine(Context context, Activity activity, DynamicMenuListener listener) {
        mContext = context;
        mActivity = activity;
        mListener = listener;
        mDensity = mContext.getResources().getDisplayMetrics().density;
    }

    /**
     * Must run after the host activity's layout, which holds R.id.homeDynamicContent, is in place,
     * since the final step looks that view up and rebuilds it.
     */
    public void buildMenuOptions(Job job) {

        mJob = job;
        // A fresh map on each call, so options and button references from an earlier build are
        // dropped.
        mMenuOptionMap = new SparseArray<>();
        MenuOptionFactory factory = MenuOptionFactory.newInstance(mContext);

        // Options are keyed by their menu option id
        mMenuOptionMap.put(MMWMenuOptions.USER_PROFILE,factory.buildUserProfileOption());

        // Preference-gated options default to false, so each is left out of the map unless its
        // flag was stored as true.
        if(Prefs.getBoolean("MESSAGE_CENTRE",false)) {
            mMenuOptionMap.put(MMWMenuOptions.MESSAGE_CENTRE
                    ,factory.buildMessageCentreOption()); }

        if(Prefs.getBoolean("CUSTOM_FORMS",false)) {
            mMenuOptionMap.put(MMWMenuOptions.CUSTOM_FORM
                    ,factory.buildCustomFormOption()); }

        if(Prefs.getBoolean("LONE_WORKERS",false)) {
            mMenuOptionMap.put(MMWMenuOptions.LONE_WORKERS
                    ,factory.buildCustomLoneworkersOption()); }

        // These options are always put in the map, but whether they show still depends on each
        // option's isEnabled.
        mMenuOptionMap.put(MMWMenuOptions.RTA,factory.buildRTAMenuOption());

        mMenuOptionMap.put(MMWMenuOptions.ATTACHMENTS
                ,factory.buildAttachmentsMenuOption());

        mMenuOptionMap.put(MMWMenuOptions.ASSETS
                ,factory.buildAssetsMenuOption());

        mMenuOptionMap.put(MMWMenuOptions.ROUTES
                ,factory.buildRoutesMenuOption());

        mMenuOptionMap.put(MMWMenuOptions.CREATE_JOB
                ,factory.buildCreateJobMenuOption());

        //Checking if vehicle checks and check in out are enabled; add both, just check in/out or just checks
        new ChecksManager(mContext, mActivity);
        // With CUSTOM_CHECK true only the checks option is added; otherwise the view option is
        // added and the check in/out option joins it only if the factory returns one.
        if(Prefs.getBoolean("CUSTOM_CHECK",false)){
            mMenuOptionMap.put(MMWMenuOptions.CHECKS, factory.buildChecksMenuOption());
        } else {
            mMenuOptionMap.put(MMWMenuOptions.VIEW_VC, factory.buildVehicleChecksInOutMenuOption());
            MenuOption menuOption = factory.buildVehicleCheckInOutMenuOption();
            if(menuOption != null){
                mMenuOptionMap.put(MMWMenuOptions.VEHICLE_CHECK_IN_OUT, menuOption);
            }
        }
        if(Prefs.getBoolean("breaks",false)) {
            mMenuOptionMap.put(MMWMenuOptions.BREAK, factory.buildBreakMenuOption());
        }
        if(Prefs.getBoolean("clock_in",false)) {
            mMenuOptionMap.put(MMWMenuOptions.CLOCK_IN, factory.buildClockInMenuOption());
        }
        if(Prefs.getBoolean("ITINERARY",false)) {
            mMenuOptionMap.put(MMWMenuOptions.ITINERARY, factory.buildItineraryMenuOption()); }
        if(Prefs.getBoolean("TIMESHEETS",false)) {
            mMenuOptionMap.put(MMWMenuOptions.TIMESHEET, factory.buildTimesheetMenuOption()); }

        // The help line option is added whenever any HELPBUTTON string is stored; the app it opens
        // comes from the option's package name when tapped.
        if(Prefs.getString("HELPBUTTON",null) != null) {
            mMenuOptionMap.put(MMWMenuOptions.OUTSIDE_HELPLINE, factory.buildHelpLineMenuOption());}

        // Tests the FLAG_DEBUGGABLE bit of the application flags, so the database debugger option
        // exists only in debuggable builds.
        boolean isDebug = ( 0 != ( mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE ) );
        if(isDebug){
            mMenuOptionMap.put(MMWMenuOptions.DATABASE_DEBUGGER, factory.buildDatabaseDebugger());
        }

        // Put last, but its place on screen still follows its key's rank among the sorted ids.
        mMenuOptionMap.put(MMWMenuOptions.SETTINGS,factory.buildSettingsOption());

        // The layout is built only after the map is complete, because it counts enabled options
        // before creating any button.
        setUpDynamicLayout();
    }

    /**
     * Rebuilds the home grid: an optional Current Job cell, then each enabled option, two cells
     * per row, with a lone last cell spanning its row.
     */
    private void setUpDynamicLayout() {
        // Get linear layout
        LinearLayout linearLayout= (LinearLayout) mActivity.findViewById(R.id.homeDynamicContent);
        // The outer container stacks rows vertically; each row is its own LinearLayout.
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Clear
        linearLayout.removeAllViews();

        // Vars
        Integer columnsAdded = 0;

        // Despite its name this holds one row: a new LinearLayout is horizontal by default, so its
        // weighted cells sit side by side.
        LinearLayout column = new LinearLayout(mContext);
        column.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Reset before counting so a rebuild does not add to the previous total.
        mTotalEnabled = 0;

        // Make Current
        if (mJob != null) {
            // The job cell always takes grid position 1, the left slot of the first row.
            RelativeLayout currentJobButton = setUpJobDetailsButton();
            currentJobButton.setPadding(0,(int)mContext.getResources()
                    .getDimension(R.dimen.awe_padding),0,(int)mContext.getResources()
                    .getDimension(R.dimen.awe_padding));
            column.addView(currentJobButton);
            columnsAdded++;
            mTotalEnabled++;
        }

        // First count total number of enabled buttons
        for (int currentOption = 0; currentOption < this.mMenuOptionMap.size(); currentOption++) {
            // valueAt walks the map in ascending key order, the same order the second pass uses,
            // so counts and positions agree.
            MenuOption menuOption = this.mMenuOptionMap.valueAt(currentOption);
            if (menuOption == null) {
                continue;
            }

            // Disabled options stay in the map but get no button and no grid position.
            if (menuOption.isEnabled()) {
                mTotalEnabled++;
            }
        }

        // Now prep fields
        int enabledOptions = 0;
        // Second pass: builds, wires and places a button for each enabled option, using the total
        // counted above.
        for (int currentOption = 0; currentOption < this.mMenuOptionMap.size(); currentOption++) {
            final MenuOption menuOption = this.mMenuOptionMap.valueAt(currentOption);
            if (menuOption == null) {
                continue;
            }
            if (menuOption.isEnabled()) {
                enabledOptions++;

                // Button Options
                RelativeLayout btn;

                if (mJob != null) {
                    // Shifts positions by one when the job cell is first, e.g. the first enabled
                    // option becomes position 2 and sits on the right.
                    btn = generateCustomButton(menuOption, enabledOptions + 1);
                } else {
                    btn = generateCustomButton(menuOption, enabledOptions);
                }

                // Generate padding
                int padding = (int) mContext.getResources().getDimension(R.dimen.awe_padding);
                // Vertical padding only; the button's side spacing comes from the margins chosen
                // in generateCustomButton.
                btn.setPadding(0,padding,0,padding);

                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured option supplies the id and label for dispatch and
                        // analytics.
                        handleButtonPress(menuOption);
                    }
                });

                // Add to column and push reference
                column.addView(btn);
                // Stores the button on its option so code holding the public map can reach the
                // view later.
                menuOption.setButton(btn);

                // Add column to linear layout
                columnsAdded++;
                // A row is flushed after two cells, or at the last option so that a lone trailing
                // cell is not lost. With a job present, the Current Job cell is added to
                // enabledOptions so that it is compared as a grid position against
                // mTotalEnabled.
                if ((columnsAdded == 2) || (enabledOptions + (mJob != null ? 1 : 0) == mTotalEnabled)) {
                    // Example with a job and three enabled options: total 4; the job cell and
                    // option 1 flush at two cells, option 2 waits, option 3 fills the row and
                    // flushes at position 4.
                    linearLayout.addView(column);
                    column = new LinearLayout(mContext);
                    column.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    columnsAdded = 0;
                }

            }
        }

    }

    /**
     * Builds the Current Job cell in the same shape as option buttons, but its tap goes to the
     * listener rather than handleButtonPress, so no analytics event is posted.
     */
    private RelativeLayout setUpJobDetailsButton() {

        // Set up icon
        RelativeLayout.LayoutParams icon_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        icon_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon_layoutParams.setMargins(0,0,0,(int) mContext.getResources().getDimension(R.dimen.awe_icon_marginBottom));

        IconView icon = new IconView(mContext);
        icon.setIcon(MMWCommon.ICON_CODE_JOB_DETAILS);
        // The label below is anchored to this id by its BELOW rule, so the two must match.
        icon.setId(R.id.current_job_button);
        icon.setPadding(0,mContext.getResources()
                .getDimensionPixelSize(R.dimen.awe_padding),0,0); // Add equal padding to each option
        icon.setLayoutParams(icon_layoutParams);
        icon.setTextColor(mContext.getResources()
                .getColor(R.color.colour_icons));
        float textIconDimen = mContext.getResources()
                .getDimension(R.dimen.awe_icon_size);
        // Pixels divided by density give scaled pixels, e.g. a 48 px size at density 2.0 becomes
        // 24, which matches at the default font scale.
        icon.setTextSize(textIconDimen / mDensity);

        // Set text below icon
        RelativeLayout.LayoutParams text_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        Log.d(TAG, "CURRENT ICON ID" + icon.getId());
        text_layoutParams.addRule(RelativeLayout.BELOW, R.id.current_job_button);
        text_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

        TextView text = new TextView(mContext);
        text.setLayoutParams(text_layoutParams);
        text.setTextColor(mContext.getResources()
                .getColor(R.color.colour_button_text));
        text.setText("Current Job");
        text.setPadding(0,0,0,mContext.getResources()
                .getDimensionPixelSize(R.dimen.awe_padding)); // Add equal padding to each option
        text.setTextSize(mContext.getResources()
                .getDimension(R.dimen.awe_text_size) / mDensity);

        // Set up layout params for button
        LinearLayout.LayoutParams button_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Weight 1 lets the cells in a row share its width equally; a single cell takes the whole
        // row.
        button_layoutParams.weight = 1;

        // Add margins
        button_layoutParams.setMargins(0,0,
                (int) mContext.getResources().getDimension(R.dimen.side_buttons_margin),
                (int) mContext.getResources().getDimension(R.dimen.home_buttons_marginBottom)
        );

        // The right-only side margin matches the left-slot margin that generateCustomButton gives
        // odd positions, and this cell is always at position 1.
        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.addView(icon);
        relativeLayout.addView(text);
        relativeLayout.setLayoutParams(button_layoutParams);
        relativeLayout.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout.setElevation(mContext.getResources().getDimensionPixelSize(R.dimen.button_elevation));
        }

        // Set up the layout button
        relativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_background));

        // Set up click
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Hands control to the host, which decides what showing the current job means.
                    mListener.currentJob();
            }
        });

        // Return the button layout
        return relativeLayout;
    }

    /**
     * Builds an option's icon; public so callers can create a matching icon outside the grid.
     */
    public IconView createCustomButtonIcon(MenuOption menuOption) {

        // Set up icon
        RelativeLayout.LayoutParams icon_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        icon_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        icon_layoutParams.setMargins(0,0,0,(int) mContext.getResources().getDimension(R.dimen.awe_icon_marginBottom));

        IconView icon = new IconView(mContext);
        // The option id becomes the view id, which generateCustomButton's label uses as its BELOW
        // anchor.
        icon.setId(menuOption.getID());
        icon.setPadding(0,mContext.getResources()
                        .getDimensionPixelSize(R.dimen.awe_padding),0,0); // Add equal padding to each option
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        float density = metrics.density;

        // Chosen by label text: the Message Centre option shows the stored MESSAGE_CENTER_COUNT (0
        // when unset) in a purple circle instead of a glyph icon.
        if(menuOption.getLabel().equals("Message Centre")) {
            icon.setBackgroundResource(R.drawable.circle_purple);
            icon.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
            icon.setText(Prefs.getInt("MESSAGE_CENTER_COUNT",0)+"");
            icon.setTextColor(Color.WHITE);
            float textIconDimen = mContext.getResources()
                    .getDimensionPixelSize(R.dimen.awe_job_count_size);
            // Same pixel-to-scaled-pixel conversion as for glyph icons, here applied to the count
            // badge.
            icon.setTextSize(textIconDimen/density);
            icon.setLayoutParams(icon_layoutParams);
        } else {
            icon.setIcon(menuOption.getIcon());
            icon.setLayoutParams(icon_layoutParams);
            icon.setTextColor(mContext.getResources()
                    .getColor(R.color.colour_icons));
            float textIconDimen = mContext.getResources()
                    .getDimension(R.dimen.awe_icon_size);

            icon.setTextSize(textIconDimen / density);
        }

       return icon;
    }

    /**
     * count is the button's 1-based grid position, including the Current Job cell when present; it
     * decides the button's margins.
     */
    private RelativeLayout generateCustomButton(MenuOption menuOption, int count) {

        // Set up text under icon
        RelativeLayout.LayoutParams text_layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        text_layoutParams.addRule(RelativeLayout.BELOW, menuOption.getID());
        text_layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);

        TextView text = new TextView(mContext);
        text.setLayoutParams(text_layoutParams);
        text.setText(menuOption.getLabel());
        text.setTextSize(mContext.getResources()
                .getDimension(R.dimen.awe_text_size) / mDensity);
        text.setPadding(0, 0, 0, mContext.getResources()
                .getDimensionPixelSize(R.dimen.awe_padding)); // Add equal padding to each option
        text.setTextColor(mContext.getResources()
                .getColor(R.color.colour_button_text));

        // Set up layout params for button
        LinearLayout.LayoutParams button_layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        button_layoutParams.weight = 1;

        // Add margins: odd buttons sit left, even buttons right, a trailing odd button takes the full row
        final float density = mContext.getResources().getDisplayMetrics().density;
        int sidePadding = mContext.getResources().getDimensionPixelSize(R.dimen.side_buttons_margin);
        int buttonMargin = (int) mContext.getResources().getDimension(R.dimen.home_buttons_marginBottom);
        // Example with 5 cells: position 5 is last and odd, so it spans its row with no side
        // margin; position 3 gets a right margin as a left cell, position 4 a left margin as a
        // right cell.
        if(count == mTotalEnabled && count % 2 != 0){
            button_layoutParams.setMargins(0, 0,0, buttonMargin);
        } else {
            if (count % 2 != 0) {
                button_layoutParams.setMargins(0, 0, sidePadding, buttonMargin);
            } else {
                button_layoutParams.setMargins(sidePadding, 0, 0, buttonMargin);
            }
        }

        RelativeLayout relativeLayout = new RelativeLayout(mContext);
        relativeLayout.setLayoutParams(button_layoutParams);
        // The icon is added first; the label's BELOW rule refers to the icon's id within this same
        // RelativeLayout.
        relativeLayout.addView(createCustomButtonIcon(menuOption));
        relativeLayout.addView(text);
        relativeLayout.setClickable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            relativeLayout.setElevation(mContext.getResources().getDimensionPixelSize(R.dimen.button_elevation));
        }
        relativeLayout.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_background));

        // Return the button layout
        return relativeLayout;
    }

    //===========//
    // Listeners //
    //===========//

    public boolean handleButtonPress(MenuOption menuOption) {
        // An analytics event with the option's label is posted for every press, even one whose id
        // matches no case.
        AnalyticsUtils.Companion.postAnalyticsEvent(mContext, mActivity, menuOption.getLabel());
        // The option actually executed is the one stored under the matching key, so the argument
        // supplies only the id and the label.
        switch (menuOption.getID()) {
            case MMWMenuOptions.USER_PROFILE: // User profile
                executeUserProfile(mMenuOptionMap.get(MMWMenuOptions.USER_PROFILE));
                return true;
            case MMWMenuOptions.ATTACHMENTS: // Attachments
                executeAttachmentsMenuOption(mMenuOptionMap.get(MMWMenuOptions.ATTACHMENTS));
                return true;
            case MMWMenuOptions.BULK_FAIL:
                executeAttachmentsMenuOption(mMenuOptionMap.get(MMWMenuOptions.BULK_FAIL));
                return true;
            case MMWMenuOptions.ASSETS: // Assets
                executeAssetsMenuOption(mMenuOptionMap.get(MMWMenuOptions.ASSETS));
                return true;
            case MMWMenuOptions.CHECKS: // Custom checks
                executeChecksMenuOption(mMenuOptionMap.get(MMWMenuOptions.CHECKS));
                return true;
            case MMWMenuOptions.ROUTES: // Routes
                executeRoutesMenuOption(mMenuOptionMap.get(MMWMenuOptions.ROUTES));
                return true;
            case MMWMenuOptions.LONE_WORKERS: // Lone workers
                executeLoneWorkersMenuOption(mMenuOptionMap.get(MMWMenuOptions.LONE_WORKERS));
                return true;
            case MMWMenuOptions.CLOCK_IN: // Clock in
                executeClockInMenuOption(mMenuOptionMap.get(MMWMenuOptions.CLOCK_IN));
                return true;
            case MMWMenuOptions.ITINERARY: // Itinerary
                executeItineraryMenuOption(mMenuOptionMap.get(MMWMenuOptions.ITINERARY));
                return true;
            case MMWMenuOptions.TIMESHEET: // Timesheets
                executeMenuOption(mMenuOptionMap.get(MMWMenuOptions.TIMESHEET));
                return true;
            case MMWMenuOptions.CUSTOM_FORM: // Custom forms
                executeCustomFormrOption(mMenuOptionMap.get(MMWMenuOptions.CUSTOM_FORM));
                return true;
            case MMWMenuOptions.SETTINGS: // Settings
                executeSettingsOption(mMenuOptionMap.get(MMWMenuOptions.SETTINGS));
                return true;
            case MMWMenuOptions.MESSAGE_CENTRE: // Message centre
                executeMessageCenterOption(mMenuOptionMap.get(MMWMenuOptions.MESSAGE_CENTRE));
                return true;
            // An id equal to the platform's home id finishes the host activity with RESULT_OK
            // instead of opening a screen.
            case android.R.id.home:
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
                return true;
            case MMWMenuOptions.VIEW_VC: // Vehicle checks in/out
                executeMenuOption(mMenuOptionMap.get(MMWMenuOptions.VIEW_VC));
                return true;
            case MMWMenuOptions.BREAK: // Breaks
                executeMenuOption(mMenuOptionMap.get(MMWMenuOptions.BREAK));
                return true;
            case MMWMenuOptions.RTA: // RTA
                executeMenuOption(mMenuOptionMap.get(MMWMenuOptions.RTA));
                return true;
            case MMWMenuOptions.PUSH_NOTIFICATIONS:
                executeMenuOption(mMenuOptionMap.get(MMWMenuOptions.PUSH_NOTIFICATIONS));
                return true;
            case MMWMenuOptions.RESQ_VIEWER:
                executeMenuOption(mMenuOptionMap.get(MMWMenuOptions.RESQ_VIEWER));
                return true;
            case MMWMenuOptions.CREATE_JOB: // Create job
                // Job creation needs a network connection; without one an error dialog is shown
                // and no screen opens.
                boolean hasInternet = MMWFile.Common.hasInternetConnection((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE));
                if(hasInternet) {
                    Intent intent = new Intent(mActivity, CreateJobMenuActivity.class);
                    mActivity.startActivityForResult(intent, MMWCommon.INTENT_CODE_CREATE_JOB_MENU);
                } else {
                     DialogUtils.alertErrorDialog(mContext.getString(R.string.alert_title_internet_required), mContext.getString(R.string.alert_message_internet_required_create_job), mActivity);
                }
                return true;
            case MMWMenuOptions.VEHICLE_CHECK_IN: // Vehicle check in
                // The vehicle check in/out and debugger handlers ignore the option and use fixed
                // activities and request codes.
                executeVehicleCheckIn(mMenuOptionMap.get(MMWMenuOptions.VEHICLE_CHECK_IN));
                return true;
            case MMWMenuOptions.VEHICLE_CHECK_OUT: // Vehicle check out
                executeVehicleCheckOut(mMenuOptionMap.get(MMWMenuOptions.VEHICLE_CHECK_OUT));
                return true;
            case MMWMenuOptions.DATABASE_DEBUGGER: // Developer tools
                executeDatabaseDebugger(mMenuOptionMap.get(MMWMenuOptions.DATABASE_DEBUGGER));
                return  true;
            case MMWMenuOptions.OUTSIDE_HELPLINE: // Help line
                execute3rdPartyApp(mMenuOptionMap.get(MMWMenuOptions.OUTSIDE_HELPLINE));
                return true;
            default:
                // False tells the caller the id was not handled here.
                return false;
        }
    }

    //=============================//
    // Menu Option execution logic //
    //=============================//

    private void executeUserProfile(MenuOption currentOption) {

        // Destination and request code come from the option, so the host's result handling can
        // tell which screen returned; CLEAR_TOP brings an existing instance forward and closes the
        // activities above it.
        Intent intent = new Intent(mContext, currentOption.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeAttachmentsMenuOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        if (mJob != null) {
            // The job id extra is sent only when a job is set, so the destination sees no job_id
            // otherwise.
            intent.putExtra("job_id", mJob.getJobId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeAssetsMenuOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        if (mJob != null) {
            intent.putExtra("job_id", mJob.getJobId());
        }
        // Tells the destination which screen launched it.
        intent.putExtra("opened_from", "HomeActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeChecksMenuOption(MenuOption currentOption) {
        Intent intent = new Intent(mContext, currentOption.getDestination());
        // Same caller marker as the assets screen, without a job id.
        intent.putExtra("opened_from", "HomeActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeRoutesMenuOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        if (mJob != null) {
            intent.putExtra("job_id", mJob.getJobId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeLoneWorkersMenuOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeClockInMenuOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeItineraryMenuOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        if (mJob != null) {
            intent.putExtra("job_id", mJob.getJobId());
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeCustomFormrOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeSettingsOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    private void executeMessageCenterOption(MenuOption currentOption) {

        Intent intent = new Intent(mContext, currentOption.getDestination());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    //===================//
    // Global menu logic //
    //===================//

    private void executeMenuOption(MenuOption currentOption) {
        // Shared path for options that need no extras: the option's own destination class and
        // request code.
        Intent intent = new Intent(mContext, currentOption.getDestination());
        // Calls toString on the destination, so this path expects every option routed here to have
        // one.
        Log.d(TAG, "desti - " + currentOption.getDestination().toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, currentOption.getIntentCode());
    }

    // Vehicle Check In Menu
    private void executeVehicleCheckIn(MenuOption currentOption){
        // Fixed check-in screen and request code; the option's own destination is not consulted.
        Intent intent = new Intent(mContext, VehicleCheckInActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, MMWCommon.INTENT_CODE_VEHICLE_CHECK_IN);
    }

    // Vehicle Check Out Menu
    private void executeVehicleCheckOut(MenuOption currentOption){
        Intent intent = new Intent(mContext, VehicleCheckOutActivity.class);
        // Identifies the caller to the check-out screen by the class's toString form, for example
        // "class com.qualaza.mmw.ui.menu.HomeActivity".
        intent.putExtra("from",HomeActivity.class.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, MMWCommon.INTENT_CODE_VEHICLE_CHECK_OUT);
    }

    // Database Debugger Menu
    private void executeDatabaseDebugger(MenuOption currentOption){
        // Opens the debug tools screen, reachable only when the debuggable build added this
        // option.
        Intent intent = new Intent(mContext, DebugToolsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivityForResult(intent, MMWCommon.INTENT_CODE_VIEW_DATABASE_DEBUGGER);
    }

    // Launch the help line app by package name
    private void execute3rdPartyApp(MenuOption currentOption){
        try {

            // getLaunchIntentForPackage returns null when no launchable app has that package name;
            // the call on the next line then throws into the catch below.
            Intent intent = mContext.getPackageManager().getLaunchIntentForPackage(currentOption.getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Started from mContext with no request code, so no result comes back to the host.
            mContext.startActivity(intent);

        } catch(Exception e){

            // Report error
            LoggingUtils.setExceptionLog(mContext, "Home Screen", e.getMessage(), null, null);

            // Show toast
            int duration = Toast.LENGTH_LONG;
            // Any failure to launch is logged and reported to the user by the option's label.
            Toast toast = Toast.makeText(mContext, "Unable to open " + currentOption.getLabel(), duration);
            toast.show();

        }
    }
}
