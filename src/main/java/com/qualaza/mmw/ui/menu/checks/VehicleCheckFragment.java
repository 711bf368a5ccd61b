/*
 * Shows the check state of the vehicle whose ID is stored in Prefs under "VEHICLE_ID", and starts
 * check-out or check-in. onCreateView binds the views, and setupUI picks check-out mode when that
 * ID is empty and check-in mode otherwise. onResume calls setupVehicleData each time, which fills
 * the details from one of two sources. When both check-out and check-in workflows exist, it reads
 * a stored Vehicle file and adds an export button that opens or downloads a PDF; otherwise it
 * reads a stored check report and lists the answered questions read-only. The main button runs a
 * session check whose result reaches onTaskComplete, which either navigates to a check section or
 * shows the returned message.
 */
package com.qualaza.mmw.ui.menu.checks;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.models.workflow.form.Vehicle;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetails;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.VehicleCheckDetailsCheck;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.tasks.ExportTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.NewAsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.tasks.startup.SessionCheckTask;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Shows the checked out vehicle's details and lets the user check a vehicle out or in.
 */
public class VehicleCheckFragment extends Fragment implements NewAsyncTaskCompleteListener<TaskResult> {


    private static final String TAG = VehicleCheckFragment.class.getSimpleName();
    /**
     * Its text and icon switch between check out and check in in setupUI; the binding class routes
     * its clicks to onVehicleCheckClicked.
     */
    @BindView(R.id.button_vehicle_check)
    FontAwesomeButton mVehicleCheckButton;

    /**
     * Made visible only when no vehicle ID is stored; mVehicleLayout gets the opposite visibility.
     */
    @BindView(R.id.layout_no_vehicle)
    LinearLayout mNoVehicleLayout;

    @BindView(R.id.layout_vehicle)
    LinearLayout mVehicleLayout;

    /**
     * Hidden when no vehicle is stored and on both report-based paths of setupVehicleData; the
     * check-in branch of setupUI leaves it as inflated.
     */
    @BindView(R.id.layout_checks_info)
    LinearLayout mChecksInfoLayout;

    /**
     * Receives buttons added at runtime; its view count and a tag lookup stop repeated onResume
     * calls from stacking copies of them.
     */
    @BindView(R.id.layout_custom_buttons)
    CustomButtonLayout1 mCustomButtonLayout;

    /**
     * Cleared and refilled with label/value rows by setupVehicleData whenever the vehicle has
     * custom fields.
     */
    @BindView(R.id.layout_custom_fields)
    LinearLayout mCustomFieldsLayout;

    @BindView(R.id.text_registration)
    TextView mRegistrationTxtVw;

    @BindView(R.id.text_current_mileage)
    TextView mCurrentMileageTxtVw;

    @BindView(R.id.text_fuel_level)
    TextView mFuelLevelTxtVw;


    @BindView(R.id.text_mot_expiry)
    TextView mMotExpiryTxtVw;

    @BindView(R.id.text_tax_expiry)
    TextView mTaxExpiryTxtVw;

    @BindView(R.id.text_last_inspection)
    TextView mLastInspectionTxtVw;

    @BindView(R.id.text_next_inspection)
    TextView mNextInspectionTxtVw;

    @BindView(R.id.text_last_service)
    TextView mLastServiceTxtVw;

    @BindView(R.id.text_next_service)
    TextView mNextServiceTxtVw;

    /**
     * Shows the timestamp stored in Prefs under "VEHICLE_LAST_CHECKEDOUT", reformatted with a
     * two-digit year and the time.
     */
    @BindView(R.id.text_vehicle_check)
    TextView mCheckedOutDateTxtVw;

    /**
     * Created in onCreateView, before onResume uses it to choose the data source and
     * onTaskComplete uses it to navigate.
     */
    ChecksManager mChecksManager;

    /**
     * Root of the inflated layout, used to look up the row and list views that have no bound
     * field.
     */
    View layoutView;
    /**
     * Assigned by onVehicleCheckClicked and cancelled by onTaskComplete, which relies on that
     * click having set it.
     */
    ProgressDialog mDialog;




    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public VehicleCheckFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        layoutView = inflater.inflate(R.layout.fragment_vehicle_check, container, false);
        // Binding must come before setupUI, which writes to the bound fields.
        ButterKnife.bind(this, layoutView);

        mChecksManager = new ChecksManager(getActivity().getApplicationContext(), getActivity());
        setupUI();
        return layoutView;
    }

    /**
     * Chooses the mode from the stored ID alone: an empty or absent ID gives the check-out text,
     * icon and "no vehicle" panel, while any other value gives check-in and the vehicle panel.
     */
    private void setupUI(){


        // The empty default makes a missing key behave the same as a vehicle that has been checked
        // in.
        String vehicleId = Prefs.getString("VEHICLE_ID", "");

        if (vehicleId.equals("")){
            mVehicleCheckButton.setText(getActivity().getApplicationContext().getString(R.string.action_check_out_vehicle));
            mVehicleCheckButton.setIcon(MMWCommon.ICON_CODE_VEHICLE_CHECK_OUT);

            mNoVehicleLayout.setVisibility(View.VISIBLE);
            mVehicleLayout.setVisibility(View.GONE);
            mChecksInfoLayout.setVisibility(View.GONE);
        }
        else{
            mVehicleCheckButton.setText(getActivity().getApplicationContext().getString(R.string.action_check_in_vehicle));
            mVehicleCheckButton.setIcon(MMWCommon.ICON_CODE_VEHICLE_CHECK_IN);
            mVehicleLayout.setVisibility(View.VISIBLE);
            mNoVehicleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the vehicle panel, and either source can leave fields unset: a null Vehicle adds at
     * most a check-out button, and a failed report read only hides rows.
     */
    private void setupVehicleData(){

        try {

            // With both workflows present the stored Vehicle object is used; otherwise the fields
            // come from the vehicle checks report.
            if (mChecksManager.hasVehicleCheckOutWorkfow() && mChecksManager.hasVehicleCheckInWorkflow() ) {

                // Reads the Vehicle file named for the stored ID; a null result goes to the else
                // branch below instead of filling fields.
                final Vehicle vehicle = (Vehicle) FileUtils.readObjectFromFile(FileNames.getVehicleFile(getActivity().getApplicationContext(), Prefs.getString("VEHICLE_ID", "")), Vehicle.class, getActivity().getApplicationContext());


                if (vehicle != null) {

                    mRegistrationTxtVw.setText(vehicle.getRegistration());

                    //A non-zero new mileage is shown in preference to the current mileage
                    if (vehicle.getNewMileage() != 0) {
                        mCurrentMileageTxtVw.setText(vehicle.getNewMileage() + "");
                    } else {
                        mCurrentMileageTxtVw.setText(vehicle.getCurrentMileage() + "");
                    }
                    mFuelLevelTxtVw.setText(vehicle.getFuelLevel());
                    // Each stored date is parsed with the "EEE MMM dd HH:mm:ss z yyyy" pattern and
                    // shown as day/month/year; a ParseException jumps to the outer catch, so
                    // fields after the failing one keep their old text.
                    mMotExpiryTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", vehicle.getMotExpiry(), "dd/MM/yyyy"));
                    mTaxExpiryTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", vehicle.getTaxExpiry(), "dd/MM/yyyy"));
                    mLastInspectionTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", vehicle.getLastInspectionDate(), "dd/MM/yyyy"));
                    mNextInspectionTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", vehicle.getNextInspectionDate(), "dd/MM/yyyy"));
                    mNextServiceTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", vehicle.getNextSeriveDate(), "dd/MM/yyyy"));
                    mLastServiceTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", vehicle.getLastSeriveDate(), "dd/MM/yyyy"));
                    String date = Prefs.getString("VEHICLE_LAST_CHECKEDOUT", "");
                    mCheckedOutDateTxtVw.setText(DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", date, "dd-MM-yy HH:mm:ss"));

                    /*
                     * Button to open the exported pdf of the vehicle check
                     */
                    if (mCustomButtonLayout.getViewsCount() != 2) {
                        // Reached only when the button layout's view count isn't two; the listener
                        // below captures this pass's vehicle object.
                        FontAwesomeButton exportButton = new FontAwesomeButton(getActivity().getApplicationContext(), "Export Vehicle Check", 79);
                        mCustomButtonLayout.addButtonView(exportButton);

                        exportButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // The PDF lives in the vehicle exports folder for this
                                // registration and is named after it, and this path is both the
                                // cache check and the download target.
                                final String file = new File(MMWFile.getObjectFolders("vehicle","exports", vehicle.getRegistration()), vehicle.getRegistration() + ".pdf").getAbsolutePath();
                                vehicle.getFormId();
                                DownloadFileManager downloadFileManager = DownloadFileManager.getInstance(getContext());
                                // A PDF already on disk opens without any network request.
                                if(downloadFileManager.checkFileExists(file)){
                                    downloadFileManager.openFile(file,false);
                                }else {

                                    if(InternetUtils.hasInternetConnection(getContext())){

                                        ResqAdaptor resq = new ResqAdaptor(getContext());
                                        resq.open();

                                        // A form ID of "0", or one still present in the
                                        // ResqAdaptor store, produces the "not sent yet" message
                                        // and no download.
                                        if(vehicle.getFormId().equals("0")  || resq.hasFormId(vehicle.getFormId())){
                                            DialogUtils.alertErrorDialog("The vehicle check you are trying to view hasn't been sent upto the server yet, please try again in a couple of minutes.",getActivity());
                                        }else{
                                            final ProgressDialog progressDialog = new ProgressDialog(VehicleCheckFragment.this.getActivity());
                                            progressDialog.setMessage("Downloading vehicle check pdf.");
                                            progressDialog.show();

                                            // Runs when the download ends: it dismisses the
                                            // progress dialog, then opens the file on success or
                                            // shows the queued message otherwise.
                                            AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                                                @Override
                                                public void onTaskComplete(Object result) {
                                                    progressDialog.dismiss();

                                                    if(((TaskResult)result).getResult()){
                                                        DownloadFileManager.getInstance(getContext()).openFile(file,false);
                                                    }else {

                                                        DialogUtils.alertDialog("This vehicle check hasn't been exported yet, it has now been placed in the priority queue, please come back in a minute or so.", getActivity());

                                                    }
                                                }
                                            };
                                            // The export is fetched for this form ID under the
                                            // "vehicle_check_completed" type and written to the
                                            // same path that was checked above.
                                            ExportTask exportTask = new ExportTask(getContext(), vehicle.getVehicleExport(), file, vehicle.getFormId(), null, "vehicle_check_completed", listener);
                                            exportTask.downloadExport();

                                        }
                                    }else{
                                        DialogUtils.alertErrorDialog("You currently don't have any internet, so are unable the download the completed vehicle check pdf.",getActivity());
                                    }
                                }
                            }
                        });
                    }
                    //Custom Fields
                    if (vehicle.getCustomFieldsList() != null) {
                        // The list is sorted in place, so the vehicle object's own list is
                        // reordered as well.
                        final ArrayList<CustomFields> arrayList = vehicle.getCustomFieldsList();
                        // Ascending by getOrder, and Collections.sort is stable, so equal orders
                        // keep their relative positions; orders 3, 1, 2 display as 1, 2, 3.
                        Collections.sort(arrayList, (o1, o2) -> {
                            return Integer.compare(o1.getOrder(), o2.getOrder());
                        });
                        // Clearing first stops each onResume from appending a second set of rows.
                        mCustomFieldsLayout.removeAllViews();
                        for (CustomFields customFields : arrayList) {
                            setupViewCustomFields(customFields, mCustomFieldsLayout);
                        }
                    }

                } else {

                    // With no stored Vehicle, a check-out button is added only when
                    // "VEHICLE_REQUIRES_CHECK" is true and no view tagged "check_out_vehicle"
                    // exists yet; the tag set below is what prevents duplicates.
                    if (Prefs.contains("VEHICLE_REQUIRES_CHECK") && Prefs.getBoolean("VEHICLE_REQUIRES_CHECK", false)
                            && mCustomButtonLayout.findViewWithTag("check_out_vehicle") == null) {

                        FontAwesomeButton checkOutButton = new FontAwesomeButton(getActivity().getApplicationContext(), "Check Out Vehicle", 79);
                        checkOutButton.setTag("check_out_vehicle");
                        mCustomButtonLayout.addButtonView(checkOutButton);

                        checkOutButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });
                    }
                }
            }else{
                try {
                   // Unlike the Vehicle path, a missing ID passes null rather than an empty string
                   // to the file lookup.
                   VehicleCheckDetails vehicleCheckDetails = (VehicleCheckDetails) FileUtils.readObjectFromFile(MMWFile.getVehicleChecksReportFile(getContext(), Prefs.getString("VEHICLE_ID", null)), VehicleCheckDetails.class, getContext());
                    // This path hides every date row, so only registration, mileage, fuel and the
                    // question list are shown.
                    layoutView.findViewById(R.id.lyt_mot_expiry).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_tax).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_next_service).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_last_service).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_next_inspection).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_last_inspection).setVisibility(View.GONE);

                    // The registration field shows the vehicle ID taken from the report.
                    mRegistrationTxtVw.setText(vehicleCheckDetails.getVehicleDetail().getVehicleId());

                    // Start mileage wins when non-zero; with start 0 and end 12000, the field
                    // shows 12000.
                    if(vehicleCheckDetails.getVehicleDetail().getStartMileage()!=0){

                        mCurrentMileageTxtVw.setText(""+vehicleCheckDetails.getVehicleDetail().getStartMileage());
                    }else {

                        mCurrentMileageTxtVw.setText(""+vehicleCheckDetails.getVehicleDetail().getEndMileage());
                    }
                    mFuelLevelTxtVw.setText(vehicleCheckDetails.getVehicleDetail().getFuelLevel());
                    mChecksInfoLayout.setVisibility(View.GONE);
                   buildQuestionList(vehicleCheckDetails.getVehicleChecks());
                } catch (NullPointerException e) {
                    layoutView.findViewById(R.id.lyt_mot_expiry).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_tax).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_next_service).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_last_service).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_next_inspection).setVisibility(View.GONE);
                    layoutView.findViewById(R.id.lyt_last_inspection).setVisibility(View.GONE);
                    mChecksInfoLayout.setVisibility(View.GONE);

                }

            }
        } catch (ParseException e) {
            // Only the date formatting in the Vehicle branch throws this, so that branch stops at
            // the first date that fails to parse.
            e.printStackTrace();
        }

    }

    /**
     * Online, it starts a session check and shows a modal spinner; offline, it shows a message
     * whose wording depends on whether a vehicle ID is stored.
     */
    @OnClick(R.id.button_vehicle_check)
    public void onVehicleCheckClicked(View view) {

        if (InternetUtils.hasInternetConnection(getActivity())) {

            SessionCheckTask sessionCheckTask = new SessionCheckTask(getActivity(), this);
            sessionCheckTask.execute();
            // The dialog is created after the task starts, and onTaskComplete cancels it once the
            // result arrives.
            mDialog = ProgressDialog.show(getActivity(),"" , "Loading. Please wait...", true);
        } else {

                if (Prefs.getString("VEHICLE_ID","").equals("")) {
                    DialogUtils.alertDialog("Internet connection is required to check out a vehicle.", getActivity());

                } else {
                    DialogUtils.alertDialog("Internet connection is required to check in a vehicle.", getActivity());
                }
        }
    }


    /**
     * On success with no stored vehicle, it navigates to CHECK_SECTION index 0 only when custom
     * checks exist, and does nothing otherwise; with a vehicle stored it always goes to index 1.
     * On failure, it shows the task's message.
     */
    @Override
    public void onTaskComplete(TaskResult result) {

        mDialog.cancel();
        if(result.getResult()){

                if(Prefs.getString("VEHICLE_ID","").equals("")){

                    if(( mChecksManager.getDataHelper().hasCustomChecks()))
                        mChecksManager.navigateToSpecificCheck(getActivity(), ChecksManager.CHECK_SECTION,0);
                }
                else {
                    mChecksManager.navigateToSpecificCheck(getActivity(), ChecksManager.CHECK_SECTION,1);
                }
        }
        else{
                DialogUtils.alertDialog(result.getMessage(), getActivity());
            }

        }


    /**
     * Adds one read-only row per check; existing rows are cleared first, so each call rebuilds the list.
     */
    private void buildQuestionList (ArrayList<VehicleCheckDetailsCheck> checkList){
        LinearLayout checksLayout = (LinearLayout)  layoutView.findViewById(R.id.viewVCQuestionList);
        checksLayout.removeAllViews();
        checksLayout.setVisibility(View.VISIBLE);
        View view ;
        TextView question ;
        RadioButton Yes, No, Na ;

        // The "VEHICLE_QUESTION_CHECK_NA" preference decides whether each row gets an N/A choice.
        Boolean useNa = false;
        if(Prefs.getBoolean("VEHICLE_QUESTION_CHECK_NA", false))
            useNa = true;

        for (VehicleCheckDetailsCheck check:checkList){
            LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.vc_question_list_item, null);
            question = view.findViewById(R.id.labelVCQuestion);
            Yes = view.findViewById(R.id.VCQuestion_yes);
            No = view.findViewById(R.id.VCQuestion_no);
            Na = view.findViewById(R.id.VCQuestion_na);
            // With N/A enabled, the button stays visible but can't be clicked; without it, the
            // button is removed from the row.
            if(useNa){

                Na.setClickable(false);
            }else {

                Na.setVisibility(View.GONE);
            }
            // None of the radio buttons accept clicks, so the rows only display stored answers.
            No.setClickable(false);
            Yes.setClickable(false);

            question.setText(check.getQuestion());
            // Only checks whose enabled value is exactly "TRUE" get a selection; other rows show
            // the question with nothing checked.
            if(check.getEnabled().equals("TRUE")){

                // The answers are tested in the order yes, no, N/A, and the first "Y" wins, so yes
                // "N" and no "Y" check only No; N/A is read only when enabled.
                if(check.getYes().equals("Y")){

                    Yes.setChecked(true);
                    No.setChecked(false);
                    if(useNa){
                        Na.setChecked(false);
                    }
                }else if (check.getNo().equals("Y")){
                    Yes.setChecked(false);
                    No.setChecked(true);
                    if(useNa){
                        Na.setChecked(false);
                    }
                }else if (useNa && check.getNa().equals("Y")){

                    Yes.setChecked(false);
                    No.setChecked(false);
                    if(useNa){
                        Na.setChecked(true);
                    }
                }
            }
            checksLayout.addView(view);

        }
    }

    /**
     * Adds a row showing the custom field's label and value to the given layout.
     *
     * @param customFields the field to show
     * @param fieldsLayout the layout the row is added to
     */
    public void setupViewCustomFields(CustomFields customFields, LinearLayout fieldsLayout) {

        // One wrap_content params object is shared by the label and value views.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        TextView labelText = new TextView(getActivity());
        // The label is shown bold with a trailing colon and wraps across lines, like the value.
        labelText.setText(customFields.getLabel() + ":");
        labelText.setSingleLine(false);
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        labelText.setTypeface(Typeface.DEFAULT_BOLD);
        labelText.setLayoutParams(layoutParams);

        TextView valueText = new TextView(getActivity());
        valueText.setText(customFields.getValue());
        valueText.setSingleLine(false);
        valueText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F);
        valueText.setLayoutParams(layoutParams);
        // The 12 is in pixels, not dp, and adds a left gap between value and label.
        valueText.setPadding(12, 0, 0, 0);

        linearLayout.addView(labelText);
        linearLayout.addView(valueText);

        fieldsLayout.addView(linearLayout);
    }




    @Override
    public void onResume() {
        super.onResume();
        // Refilling on every resume picks up vehicle or report files that changed while another
        // screen was open.
        setupVehicleData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
