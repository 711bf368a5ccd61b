/*
 * Lets the user rebook a job: they choose which details of the original job carry over, a new date
 * and time, a workflow type and extra instructions, and the result is stored on the current
 * workflow as a JobRebook. setupAttributes reads the screen's option map and the date and time
 * flags, then setupUI applies each option to its toggle, title and spinner. The two picker dialogs
 * fill the visible date and time labels and the stored database strings. continueClicked checks
 * those values, gathers every toggle's state and moves to the next screen, while skipClicked moves
 * on without building a rebook.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.attributes.RebookAttributes;
import com.qualaza.mmw.models.workflow.RebookOption;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobRebook;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobRebookOption;
import com.qualaza.mmw.ui.custom.WorkflowTypeSpinner;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RebookActivity extends WorkflowTypeActivity {

    // Toggles
    @BindView(R.id.original_jobno_toggle) ToggleButton mjobNoToggle;
    /**
     * Each toggle marks whether one part of the original job goes into the rebook; continueClicked
     * reads all of them into JobRebookOption entries.
     */
    @BindView(R.id.original_date_toggle) ToggleButton mDateToggle;
    @BindView(R.id.original_notes_toggle) ToggleButton mNotesToggle;
    @BindView(R.id.original_user_toggle) ToggleButton mUserToggle;
    @BindView(R.id.original_items_toggle) ToggleButton mItemsToggle;
    @BindView(R.id.original_fields_toggle) ToggleButton mCustomToggle;
    @BindView(R.id.original_photos_toggle) ToggleButton mPhotosToggle;
    @BindView(R.id.original_videos_toggle) ToggleButton mVideosToggle;
    @BindView(R.id.original_attachments_toggle) ToggleButton mAttachmentsToggle;
    @BindView(R.id.original_assign_toggle) ToggleButton mAssignToggle;
    @BindView(R.id.original_project_toggle) ToggleButton mProjectToggle;

    // Text Views
    @BindView(R.id.original_jobno_title) TextView mJobNoTitle;
    /**
     * Titles for the toggles above; setupUI replaces their text when an option supplies a
     * question, and hides a title together with its toggle when that option is not editable.
     */
    @BindView(R.id.original_date_title) TextView mDateTitle;
    @BindView(R.id.original_notes_title) TextView mNotesTitle;
    @BindView(R.id.original_user_title) TextView mUserTitle;
    @BindView(R.id.original_items_title) TextView mItemsTitle;
    @BindView(R.id.original_fields_title) TextView mCustomTitle;
    @BindView(R.id.original_photos_title) TextView mPhotosTitle;
    @BindView(R.id.original_videos_title) TextView mVideosTitle;
    @BindView(R.id.original_attachments_title) TextView mAttachmentsTitle;
    @BindView(R.id.original_assign_title) TextView mAssignTitle;
    @BindView(R.id.original_project_title) TextView mProjectTitle;

    // Spinner
    @BindView(R.id.new_workflow_title) TextView mWorkflowTitle;
    /**
     * Parent layout of the workflow title and spinner; option 8 hides it when the choice is not
     * editable.
     */
    @BindView(R.id.workflow_type_layout) LinearLayout mWorkflowLayout;
    @BindView(R.id.new_workflow_spinner) Spinner mWorkflowSpinner;

    // NEW Schedule
    @BindView(R.id.date) TextView mDate;
    @BindView(R.id.time) TextView mTime;

    // Other Instructions
    @BindView(R.id.new_special_instructions) EditText mSpecialInstructions;

    // Variables
    public boolean mDateRequired;
    /**
     * When set, continueClicked refuses to go on while the time label still shows its placeholder;
     * mDateRequired does the same for the date.
     */
    public boolean mTimeRequired;
    /**
     * Holds the chosen date in year-month-day form with zero padding, written by formatDateForDB,
     * and stays null until a date is picked.
     */
    public String formattedDate;
    /**
     * Holds the chosen time as hours:minutes:00, written by formattedTimeForDB, and stays null
     * until a time is picked.
     */
    public String formattedTime;

    /**
     * Maps each rebook option id (1 to 14 are handled in setupUI) to its settings; setupUI removes
     * entries as it applies them.
     */
    public HashMap<Integer, RebookOption> mOptionsList;


    /*
     * ACTIVITY LIFECYCLE
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the layout that holds every view bound above.
        setupContentView(R.layout.activity_rebook);
    }

    @Override
    protected void setupAttributes() {
        // setupUI sorts and reads this map, so this method must run before it.
        mOptionsList = RebookAttributes.getOptionsMap(getCurrentScreen(), "rebook_toggles");

        // Both flags come from the current screen's attributes, compared with the string "true".
        mDateRequired = mAttShortCut.isAttrTrue(getCurrentScreen(), "date_required", "true", false);
        mTimeRequired = mAttShortCut.isAttrTrue(getCurrentScreen(), "time_required", "true", false);
    }

    @Override
    protected void setupUI() {
        // Sorting by id puts the group options 1 and 2 first, so the single options that follow
        // can override them. For example, option 1 with answer true checks four toggles, then
        // option 4 with answer false unchecks just the date toggle; if option 1 is not editable it
        // disables those toggles, but an editable option 3 turns the job number toggle back on.
        mOptionsList = sortByValues(mOptionsList);

        WorkflowTypeSpinner workflowTypeSpinner;

        Iterator iterator = mOptionsList.entrySet().iterator();

        while (iterator.hasNext()) {

            // Raw types are used here, so the key and value casts below depend on the map really
            // holding Integer keys and RebookOption values.
            Map.Entry pair = (Map.Entry)iterator.next();

            int optionId = (int) pair.getKey();
            RebookOption option = (RebookOption) pair.getValue();

            switch (optionId) {

                // Group option for the job number, date, notes and user toggles; it sets their
                // checked and enabled state but does not hide them.
                case 1:
                    mUserToggle.setChecked(option.answer);
                    mDateToggle.setChecked(option.answer);
                    mNotesToggle.setChecked(option.answer);
                    mjobNoToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mUserToggle.setEnabled(false);
                        mDateToggle.setEnabled(false);
                        mNotesToggle.setEnabled(false);
                        mjobNoToggle.setEnabled(false);
                    }

                    break;

                // Group option for the custom fields, project, items, attachments, photos and
                // videos toggles, handled the same way as option 1.
                case 2:
                    mCustomToggle.setChecked(option.answer);
                    mProjectToggle.setChecked(option.answer);
                    mItemsToggle.setChecked(option.answer);
                    mAttachmentsToggle.setChecked(option.answer);
                    mPhotosToggle.setChecked(option.answer);
                    mVideosToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mCustomToggle.setEnabled(false);
                        mProjectToggle.setEnabled(false);
                        mItemsToggle.setEnabled(false);
                        mAttachmentsToggle.setEnabled(false);
                        mPhotosToggle.setEnabled(false);
                        mVideosToggle.setEnabled(false);
                    }

                    break;

                // Options 3 to 7 and 9 to 14 share one pattern: use the question as the title if
                // there is one, set the toggle from the answer, and either hide and disable the
                // row or enable it.
                case 3:
                    if(option.getQuestion() != null){
                        mJobNoTitle.setText(option.getQuestion());
                    }
                    mjobNoToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mjobNoToggle.setEnabled(false);
                        mJobNoTitle.setVisibility(View.GONE);
                        mjobNoToggle.setVisibility(View.GONE);
                    }else{
                        mjobNoToggle.setEnabled(true);
                    }

                    break;

                case 4:
                    if(option.getQuestion() != null){
                        mDateTitle.setText(option.getQuestion());
                    }
                    mDateToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mDateToggle.setEnabled(false);
                        mDateTitle.setVisibility(View.GONE);
                        mDateToggle.setVisibility(View.GONE);
                    }else{
                        mDateToggle.setEnabled(true);
                    }

                    break;

                case 5:
                    if(option.getQuestion() != null){
                        mNotesTitle.setText(option.getQuestion());
                    }
                    mNotesToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mNotesToggle.setEnabled(false);
                        mNotesTitle.setVisibility(View.GONE);
                        mNotesToggle.setVisibility(View.GONE);
                    }else{
                        mNotesToggle.setEnabled(true);
                    }
                    break;

                case 6:
                    if(option.getQuestion() != null){
                        mUserTitle.setText(option.getQuestion());
                    }
                    mUserToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mUserToggle.setEnabled(false);
                        mUserTitle.setVisibility(View.GONE);
                        mUserToggle.setVisibility(View.GONE);
                    }else{
                        mUserToggle.setEnabled(true);
                    }
                    break;

                case 7:
                    if(option.getQuestion() != null){
                        mCustomTitle.setText(option.getQuestion());
                    }
                    mCustomToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mCustomToggle.setEnabled(false);
                        mCustomTitle.setVisibility(View.GONE);
                        mCustomToggle.setVisibility(View.GONE);
                    }else{
                        mCustomToggle.setEnabled(true);
                    }

                    break;
                // Option 8 drives the workflow spinner rather than a toggle: it can hide the whole
                // spinner layout, and it picks which workflow types the adapter lists.
                case 8:
                    if (option.getQuestion() != null) {
                        mWorkflowTitle.setText(option.getQuestion());
                    }

                    if (!option.getEditable()) {
                        mWorkflowSpinner.setEnabled(false);
                        mWorkflowLayout.setVisibility(View.GONE);
                    } else {
                        mWorkflowSpinner.setEnabled(true);
                    }

                    // A named new workflow takes priority; without one, the spinner is built from
                    // the same-workflow flag and the current job's type.
                    if (option.getNewWorkflow() != null) {
                        workflowTypeSpinner = new WorkflowTypeSpinner(this.getBaseContext(), true, option.getNewWorkflow());

                    } else {
                        workflowTypeSpinner = new WorkflowTypeSpinner(this.getBaseContext(), option.getSameWorkflow(), getWorkflow().getJobType());
                    }
                    mWorkflowSpinner.setAdapter(workflowTypeSpinner.buildSpinnerAdapter());
                    break;
                case 9:
                    if(option.getQuestion() != null){
                        mAssignTitle.setText(option.getQuestion());
                    }
                    mAssignToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mAssignToggle.setEnabled(false);
                        mAssignTitle.setVisibility(View.GONE);
                        mAssignToggle.setVisibility(View.GONE);
                    }else{
                        mAssignToggle.setEnabled(true);
                    }

                    break;
                case 10:
                    if(option.getQuestion() != null){
                        mItemsTitle.setText(option.getQuestion());
                    }
                    mItemsToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mItemsToggle.setEnabled(false);
                        mItemsTitle.setVisibility(View.GONE);
                        mItemsToggle.setVisibility(View.GONE);
                    }else{
                        mItemsToggle.setEnabled(true);
                    }

                    break;
                case 11:
                    if(option.getQuestion() != null){
                        mPhotosTitle.setText(option.getQuestion());
                    }
                    mPhotosToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mPhotosToggle.setEnabled(false);
                        mPhotosTitle.setVisibility(View.GONE);
                        mPhotosToggle.setVisibility(View.GONE);
                    }else{
                        mPhotosToggle.setEnabled(true);
                    }

                    break;
                case 12:
                    if(option.getQuestion() != null){
                        mAttachmentsTitle.setText(option.getQuestion());
                    }
                    mAttachmentsToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mAttachmentsToggle.setEnabled(false);
                        mAttachmentsTitle.setVisibility(View.GONE);
                        mAttachmentsToggle.setVisibility(View.GONE);
                    }else{
                        mAttachmentsToggle.setEnabled(true);
                    }
                    break;
                case 13:
                    if(option.getQuestion() != null){
                        mProjectTitle.setText(option.getQuestion());
                    }
                    mProjectToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mProjectToggle.setEnabled(false);
                        mProjectTitle.setVisibility(View.GONE);
                        mProjectToggle.setVisibility(View.GONE);
                    }else{
                        mProjectToggle.setEnabled(true);
                    }

                    break;
                case 14:
                    if(option.getQuestion() != null){
                        mVideosTitle.setText(option.getQuestion());
                    }
                    mVideosToggle.setChecked(option.answer);
                    if(!option.getEditable()){
                        mVideosToggle.setEnabled(false);
                        mVideosTitle.setVisibility(View.GONE);
                        mVideosToggle.setVisibility(View.GONE);
                    }else{
                        mVideosToggle.setEnabled(true);
                    }
                    break;
                // Unknown ids are ignored and are still removed from the map below.
                default:
                    break;
            }

            // Removes each entry once it is applied, so mOptionsList is empty after this loop and
            // calling setupUI again would change nothing.
            iterator.remove();
        }
    }


    // sorts hashmap by key
    private static HashMap sortByValues(HashMap map) {
        // Copies the entries into a list so they can be sorted; the map itself has no order to
        // sort.
        List list = new LinkedList(map.entrySet());
        // Defined Custom Comparator here
        Collections.sort(list, new Comparator() {
            // Compares entries by key in natural order, so keys must be Comparable with each
            // other, and a null key would throw when compared.
            public int compare(Object o1, Object o2) {
                return ((Comparable) ((Map.Entry) (o1)).getKey())
                        .compareTo(((Map.Entry) (o2)).getKey());
            }
        });

        // Here I am copying the sorted list in HashMap
        // using LinkedHashMap to preserve the insertion order
        HashMap sortedHashMap = new LinkedHashMap();
        // Re-inserting in sorted order into a LinkedHashMap keeps that order for later iteration,
        // and it still fits the HashMap return type because LinkedHashMap extends HashMap.
        for (Iterator it = list.iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            sortedHashMap.put(entry.getKey(), entry.getValue());
        }
        return sortedHashMap;
    }


    /*
     * ON CLICK VIEW HANDLERS
     */

    @OnClick(R.id.set_date)
    void selectDateClicked(final View view) {
        // The dialog opens on today's date; Calendar.MONTH is zero-based, which is also what
        // DatePickerDialog expects.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        int month = Calendar.getInstance().get(Calendar.MONTH);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dialog = new DatePickerDialog(
                this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                        // Let's make selectedMonth from 0..11 to be correct as 1..12
                        selectedMonth = selectedMonth + 1;

                        // Update textview with selected date.
                        mDate.setText(selectedDay+"-"+selectedMonth+"-"+selectedYear);
                        // The label gets an unpadded day-month-year string for display, while the
                        // stored value is built separately with padding; day 5 in month index 2
                        // shows as 5-3 followed by the year.
                        formatDateForDB(selectedDay, selectedMonth, selectedYear);
                    }
                },
                year, month, day);

        dialog.show();
    }

    /**
     * Pads the day and month to two digits and orders them year first; day 5 and month 3 become
     * the parts 05 and 03, joined after the year with dashes.
     */
    private void formatDateForDB(int selectedDay, int selectedMonth, int selectedYear) {
        String day = "" + selectedDay;
        String month = "" + selectedMonth;

        if (selectedDay< 10) day = "0" + selectedDay;
        if (selectedMonth < 10) month = "0" + selectedMonth;

        formattedDate = selectedYear + "-" + month + "-" + day;
    }

    @OnClick(R.id.set_time)
    void selectTimeClicked(View v) {
        Calendar mcurrentTime = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, which matches the 24-hour mode passed to the dialog below.
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                // Pads the display label with leading zeros; for example, 9 hours and 5 minutes
                // show as 09:05.
                if (selectedHour < 10 && selectedMinute < 10) {
                    mTime.setText("0" + selectedHour + ":0" + selectedMinute);
                } else if (selectedHour > 9 && selectedMinute < 10) {
                    mTime.setText(selectedHour + ":0" + selectedMinute);
                } else {
                    mTime.setText(selectedHour + ":" + selectedMinute);
                }

                // The arguments are in minute, hour order to match the parameter list of
                // formattedTimeForDB.
                formattedTimeForDB(selectedMinute, selectedHour);
            }
        }, hour, minute, true);
        dialog.setTitle("Select Time");
        dialog.show();
    }

    /**
     * Pads both parts to two digits and adds zero seconds, so 9 hours and 5 minutes become
     * 09:05:00.
     */
    private void formattedTimeForDB(int selectedMinute, int selectedHours) {
        String hours = "" + selectedHours;
        String minutes = "" + selectedMinute;

        if (selectedHours < 10) hours = "0" + selectedHours;
        if (selectedMinute < 10) minutes = "0" + selectedMinute;

        formattedTime = hours + ":" + minutes + ":00";
    }

    @OnClick(R.id.continue_workflow)
    void continueClicked(View view) {
        JobRebook mJobRebook = new JobRebook();

        // hasValidationPassed works as a guard against repeat taps: it is set before checking, so
        // a second tap while this one runs returns at once. A failed check sets it back to false
        // so the user can try again.
        if (hasValidationPassed) return;
        hasValidationPassed = true;

        if (mDateRequired) {
            String dateSelected = mDate.getText().toString();

            String noDateSelected = "00-00-00";

            // Checks the label text against the placeholder rather than checking formattedDate;
            // any other text means a date was picked.
            if (dateSelected.equals(noDateSelected)) {
                hasValidationPassed = false;
                DialogUtils.alertErrorDialog("You must set a date for rebooking before you can continue.", this);
            } else {
                mJobRebook.setJobDate(formattedDate);
            }

        } else if (!mDate.getText().toString().equals("00-00-00")) {
            mJobRebook.setJobDate(formattedDate);
        }

        if (mTimeRequired) {
            String timeSelected = mTime.getText().toString();

            String noTimeSelected = "--:--";

            // Date and time are checked independently, so both error dialogs can appear from one
            // tap.
            if (timeSelected.equals(noTimeSelected)) {

                hasValidationPassed = false;
                DialogUtils.alertErrorDialog("You must set a time for rebooking before you can continue.", this);

            } else {

                mJobRebook.setJobTime(formattedTime);

            }

        } else if (!mTime.getText().toString().equals("--:--")) {
            mJobRebook.setJobTime(formattedTime);
        }

        // Only reached with hasValidationPassed still true when every required value was found;
        // otherwise nothing is saved.
        if (hasValidationPassed) {

            // Stores the text of the selected spinner item as the workflow name.
            mJobRebook.setWorkflow(mWorkflowSpinner.getSelectedItem().toString());
            mJobRebook.setInstructions(mSpecialInstructions.getText().toString());

            // The keys sent are fixed strings, one per toggle, and each value is the toggle's
            // checked state when Continue is tapped, including toggles that setupUI hid.
            ArrayList<JobRebookOption> options = new ArrayList<>();
            options.add(new JobRebookOption("show_instructions_jobnumber",mjobNoToggle.isChecked()));
            options.add(new JobRebookOption("show_instructions_date",mDateToggle.isChecked()));
            options.add(new JobRebookOption("show_instructions_notes",mNotesToggle.isChecked()));
            options.add(new JobRebookOption("show_instructions_mobileuser",mUserToggle.isChecked()));
            options.add(new JobRebookOption("show_customfields",mCustomToggle.isChecked()));
            options.add(new JobRebookOption("show_assign_mobileuser",mAssignToggle.isChecked()));
            options.add(new JobRebookOption("show_job_items",mItemsToggle.isChecked()));
            options.add(new JobRebookOption("show_job_photos",mPhotosToggle.isChecked()));
            options.add(new JobRebookOption("show_job_videos",mVideosToggle.isChecked()));
            options.add(new JobRebookOption("show_job_attachments",mAttachmentsToggle.isChecked()));
            options.add(new JobRebookOption("show_job_project",mProjectToggle.isChecked()));
            mJobRebook.setRebookOptions(options);

            // Attaches the rebook to the shared workflow before moving on, so the next screen can
            // see it.
            getWorkflow().setJobRebook(mJobRebook);

            initNextWorkflowScreen();
        }
    }

    @OnClick(R.id.skip_workflow)
    void skipClicked(View view) {
        // Uses the same repeat-tap guard as continueClicked, but it never resets, since skipping
        // has nothing to check.
        if (hasValidationPassed) return;
        hasValidationPassed = true;
        // Logs the step and moves on without storing any JobRebook on the workflow.
        onContinueActivityLog();
        initNextWorkflowScreen();
    }
}
