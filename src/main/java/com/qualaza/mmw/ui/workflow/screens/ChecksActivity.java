/*
 * Shows a workflow screen of yes/no check questions, in "pre" or "post" mode chosen by the current
 * screen's "type" attribute, and turns the answers into a queued XML report. Questions come from
 * the job first, then from the screen template, then from a stored XML file. Each question gets a
 * table row whose RadioGroup is kept in questionRadioGroups at the same index as its check.
 * Answers are written back to the check objects on pause and on Continue. Continue then validates,
 * writes and queues the report, and either moves on or offers to fail the job. A photo taken from
 * the screen is recorded on the job and opened for annotation on the next resume.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PostJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.PreJobCheck;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.PostJobCheckDetails;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.PreJobCheckDetails;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.dialogs.PhotoOptionsHelper;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.utils.workflow.ArrayListXMLWrapper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the mode, the answer widgets and the photo state for one check screen. Only the list for
 * the active mode is filled, so preJobChecks stays null in post mode and postJobChecks stays null
 * in pre mode.
 */
@Deprecated
public class ChecksActivity extends WorkflowTypeActivity {
    private static final String TAG = "JobChecksActivity";

    private TableLayout layout;
    private ArrayList<PreJobCheck> preJobChecks;
    private ArrayList<PostJobCheck> postJobChecks;
    private FontAwesomeButton buttonPhoto;
    private FontAwesomeButton buttonContinue;
    /**
     * One RadioGroup per check, in the same order as the active check list, including disabled
     * checks that are never placed on screen; save and validate pair groups with checks by index,
     * so the two lists must stay aligned.
     */
    private List<RadioGroup> questionRadioGroups = new ArrayList<>();
    /**
     * Either "pre" or "post"; null or any other value leaves the screen with no questions and
     * makes Continue do nothing.
     */
    private String typeOfChecks;
    // Manager variable that will deal with most photo related activities that needs to be done
    private PhotoOptionsHelper photoHelper;
    /**
     * Path of the last photo recorded by onActivityResult, waiting for onPostResume to open
     * annotation; it survives recreation under the "photo_manager" key.
     */
    private String photoPath = null;

    /**
     * Passed to LaunchUtils.uploadPhoto for the matching mode; every entry present when the screen
     * saves is added to the job as a photo and logged.
     */
    public List<Photo> prePhotosList = new ArrayList<>();
    public List<Photo> postPhotosList = new ArrayList<>();

    // When we get the annotated photo back
    private View.OnClickListener saveAnnotationListener = new View.OnClickListener() {
        // Reads the path and annotation from photoHelper and stores them on the job's pre or post
        // photo records, according to typeOfChecks; in any other mode nothing is stored.
        public void onClick(View v) {
            Log.d(TAG, "Onclick fired" + photoHelper.getPhotoPath() + photoHelper.getAnnotation());
            //update the metadata list with the newly annotated image.
            String photoPath = photoHelper.getPhotoPath();
            String annotation = photoHelper.getAnnotation();
            if (typeOfChecks.equals("pre")) {
                getWorkflow().getJob().annotatePreJobPhoto(photoHelper.getPhotoPath(), photoHelper.getAnnotation());
            } else if (typeOfChecks.equals("post")) {
                getWorkflow().getJob().annotatePostJobPhoto(photoHelper.getPhotoPath(), photoHelper.getAnnotation());
            }
        }
    };

    /**
     * Empty because the view and its listeners are built in onCreate, once the screen type is
     * known.
     */
    @Override
    protected void setupUI() {
    }

    @Override
    protected void setupAttributes() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.pre_job_checks_scroll_list);

        layout = (TableLayout) findViewById(R.id.questionTable);
        buttonPhoto = (FontAwesomeButton) findViewById(R.id.buttonTakePhoto);

        buttonPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the photo flow starts; the flag is static on
                // WorkflowNavigationActivity, so the value is shared beyond this instance.
                WorkflowNavigationActivity.mIntentLeaving = true;

                if (typeOfChecks.equals("pre")) {
                    // The two branches differ only in the photo list and the "pre_job"/"post_job"
                    // tag passed, which keeps the pre and post modes on separate photo lists.
                    LaunchUtils.uploadPhoto(ChecksActivity.this, getPhotoIntent(), getWorkflow(), prePhotosList, null, null, "pre_job", "", null, typeOfChecks);
                } else if (typeOfChecks.equals("post")) {
                    LaunchUtils.uploadPhoto(ChecksActivity.this, getPhotoIntent(), getWorkflow(), postPhotosList, null, null, "post_job", "", null, typeOfChecks);
                }
            }
        });

        buttonContinue = (FontAwesomeButton) findViewById(R.id.buttonContinue);
        buttonContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doContinue();
            }
        });

        // Read after the listeners are attached; rows are built only for "pre" or "post".
        typeOfChecks = this.getCurrentScreen().getAttribute("type");

        if (typeOfChecks != null) {
            if (typeOfChecks.equals("pre")) {
                displayPreJobChecks();
            } else if (typeOfChecks.equals("post")) {
                displayPostJobChecks();
            }
        }
    }


    @SuppressWarnings("unchecked")
    private void displayPostJobChecks() {
        // Falls back in three steps: the workflow's stored post checks, then questions from the
        // screen template, then the legacy XML file. Each fallback result is stored on the job, so
        // later visits read it from there.
        postJobChecks = this.getWorkflow().getPostJobChecks();
        if (postJobChecks.size() == 0) {
            postJobChecks = this.getPostJobChecks();
            getWorkflow().getJob().setPostJobChecks(postJobChecks);
        }

        if (postJobChecks.size() == 0) {
            postJobChecks = this.getPostJobChecksLegacy();
            getWorkflow().getJob().setPostJobChecks(postJobChecks);
        }

        if (postJobChecks.size() == 0) {
            // Only warns. The loop below then builds nothing, and validation of an empty list
            // passes.
            alertNoChecksFound();
        }

        for (Object question : postJobChecks) {
            TableRow tr = new TableRow(this);

            TextView tvQuestion = new TextView(this);
            PostJobCheck pjc = (PostJobCheck) question;
            tvQuestion.setText(pjc.getQuestion());

            // Converts 6dp of top padding to pixels, rounded to nearest: at density 2.0 this is
            // (int)(12 + 0.5) = 12, and at density 1.5 it is (int)(9 + 0.5) = 9.
            final float scale = getResources().getDisplayMetrics().density;
            int offset = (int) (6 * scale + 0.5f);

            tvQuestion.setPadding(0, offset, 0, 0);
            tvQuestion.setMaxLines(4);


            final RadioGroup radioGroup = new RadioGroup(this);
            // The check is tagged on its group, though in this class save and validate find checks
            // by index rather than through the tag.
            radioGroup.setTag(pjc);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);

            RadioButton r1 = getYesRadioButton();
            RadioButton r2 = getNoRadioButton();

            // Buttons are inserted at the MMWCommon index constants, and every later read uses
            // getChildAt with the same constants, so the yes and no positions depend only on those
            // values.
            radioGroup.addView(r1, MMWCommon.RADIOGROUP_INDEX_YES);
            radioGroup.addView(r2, MMWCommon.RADIOGROUP_INDEX_NO);

            // Restores a previous answer: "Y" in the yes field checks Yes, otherwise "Y" in the no
            // field checks No. Any other value, or null, leaves both buttons unchecked.
            if (pjc.getYes() != null && pjc.getYes().equals("Y")) {
                ((RadioButton) radioGroup.getChildAt(MMWCommon.RADIOGROUP_INDEX_YES)).setChecked(true);
            } else if (pjc.getNo() != null && pjc.getNo().equals("Y")) {
                ((RadioButton) radioGroup.getChildAt(MMWCommon.RADIOGROUP_INDEX_NO)).setChecked(true);
            }

            // Clears the error box that validation may have set as soon as the user picks an
            // answer.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    radioGroup.setBackgroundDrawable(null);
                }
            });

            // Added before the enabled test, so disabled checks still take a slot and the indexes
            // stay aligned with postJobChecks.
            questionRadioGroups.add(radioGroup);

            tr.addView(tvQuestion);
            tr.addView(radioGroup);

            // Disabled checks stay in the data and in the group list but get no visible row.
            if (pjc.isEnabled()) {
                layout.addView(tr);
            }
        }
    }

    /**
     * Saves answers on every pause, including when the camera or annotation screen comes to the
     * front, so the check objects hold the radio state before this activity may be destroyed.
     */
    protected void onPause() {

        if (typeOfChecks != null) {
            if (typeOfChecks.equals("pre")) {
                savePreJobCheckData();
            } else if (typeOfChecks.equals("post")) {
                savePostJobCheckData();
            }
        }

        // Closes the annotation helper if one was created; photoPath is cleared only when the
        // helper reports that it has finished.
        if (photoHelper != null) {
            photoHelper.close();
            if (photoHelper.isFinished()) {
                photoPath = null;
            }
        }
        super.onPause();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // onActivityResult runs before the activity resumes, so a photo recorded there is already
        // in photoPath here. Clearing it afterwards stops the popup from reopening on later
        // resumes. mPhotoAnnotate comes from the base class.
        if (photoPath != null && mPhotoAnnotate == true) {
            Log.d(TAG, "Launching annotate popup");
            annotatePhoto(photoPath);
            photoPath = null;
        } else {
            Log.d(TAG, "photo path was null so not launching annotate popup");
        }
    }

    @SuppressWarnings("unchecked")
    private void displayPreJobChecks() {
        // Same three-step fallback as the post screen, except that the first source is the job's
        // own pre checks.
        preJobChecks = getWorkflow().getJob().getPreJobChecks();
        if (preJobChecks.size() == 0) {
            preJobChecks = this.getPreJobChecks();
            getWorkflow().getJob().setPreJobChecks(preJobChecks);
        }

        if (preJobChecks.size() == 0) {
            preJobChecks = this.getPreJobChecksLegacy();
            getWorkflow().getJob().setPreJobChecks(preJobChecks);
        }

        if (preJobChecks.size() == 0) {
            alertNoChecksFound();
        }

        for (Object pQuestion : preJobChecks) {
            TableRow tr = new TableRow(this);
            PreJobCheck preJobCheck = (PreJobCheck) pQuestion;

            TextView tvQuestion = new TextView(this);

            tvQuestion.setText(preJobCheck.getQuestion());

            final float scale = getResources().getDisplayMetrics().density;
            int offset = (int) (6 * scale + 0.5f);

            tvQuestion.setPadding(0, offset, 0, 0);
            tvQuestion.setMaxLines(4);
            final RadioGroup radioGroup = new RadioGroup(this);
            radioGroup.setTag(pQuestion);
            radioGroup.setOrientation(RadioGroup.HORIZONTAL);

            RadioButton r1 = getYesRadioButton();
            RadioButton r2 = getNoRadioButton();

            radioGroup.addView(r1, MMWCommon.RADIOGROUP_INDEX_YES);
            radioGroup.addView(r2, MMWCommon.RADIOGROUP_INDEX_NO);

            // Both the yes and the no values must be non-null here because they are compared
            // without a null check; a stored "Y" checks the matching button.
            if (preJobCheck.getYes().equals("Y")) {
                ((RadioButton) radioGroup.getChildAt(MMWCommon.RADIOGROUP_INDEX_YES)).setChecked(true);
            } else if (preJobCheck.getNo().equals("Y")) {
                ((RadioButton) radioGroup.getChildAt(MMWCommon.RADIOGROUP_INDEX_NO)).setChecked(true);
            }

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    radioGroup.setBackgroundDrawable(null);
                }
            });

            // Added for every check, visible or not, which keeps the index pairing with
            // preJobChecks.
            questionRadioGroups.add(radioGroup);

            tr.addView(tvQuestion);
            tr.addView(radioGroup);

            if (preJobCheck.isEnabled()) {
                layout.addView(tr);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @SuppressLint("ShowToast")
    private void alertNoChecksFound() {
        Toast toast = Toast.makeText(getApplicationContext(), "Error: You have no checks configured!", Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored only while a photo is still waiting for annotation, so the popup can open after
        // the activity is recreated.
        if (photoPath != null) {
            Log.d(TAG, "setting photo path in saved instance state");
            outState.putString("photo_manager", photoPath);
        }

        super.onSaveInstanceState(outState);
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        // Restores the path that onSaveInstanceState wrote under the same key.
        if (savedInstanceState.containsKey("photo_manager")) {
            Log.d(TAG, "getting photo path in saved instance state");
            photoPath = savedInstanceState.getString("photo_manager");
        }
    }

    /**
     * Copies the radio state into each pre check, pairing check i with group i. A Yes answer
     * stores yes "Y" and no "N", and a No answer stores the reverse. An unanswered disabled check
     * is recorded as No, while an unanswered enabled check keeps its old values. For example, a
     * hidden unanswered check ends as yes "N", no "Y"; hasFailedPreJobChecks counts it only if
     * getEnabled() returns "TRUE".
     */
    private void savePreJobCheckData() {
        for (int i = 0; i < preJobChecks.size(); i++) {
            PreJobCheck pjc = (PreJobCheck) preJobChecks.get(i);
            RadioGroup rg = (RadioGroup) questionRadioGroups.get(i);
            RadioButton answerY = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_YES);
            RadioButton answerN = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_NO);

            // A zero colour is fully transparent, so this removes any error highlight before
            // validation decides again.
            rg.setBackgroundColor(0); // Non Highlighted

            if (answerY.isChecked()) {
                pjc.setNo("N");
                pjc.setYes("Y");
            } else if (answerN.isChecked()) {
                pjc.setNo("Y");
                pjc.setYes("N");
            } else {
                if (!pjc.isEnabled()) {
                    pjc.setNo("Y");
                    pjc.setYes("N");
                }
            }

            // Writes the whole list back to the job on each pass; after the last pass the job
            // holds the fully updated list.
            getWorkflow().getJob().setPreJobChecks(preJobChecks);
        }

        // Each photo in prePhotosList is stamped with the current screen id, added to the job as a
        // pre-job photo with its coordinates, and logged, on every save.
        for (Photo photo : prePhotosList) {

            photo.screenId = mWorkflow.getCurrentScreenId();
            this.getWorkflow().getJob().addPreJobPhoto(photo.path, "pre_job", photo.getLatitude(), photo.getLongitude());
            submitActivityLogs(ActivitiesEnum.PRE_JOB_CHECK_PHOTO_TAKEN.toString(), photo, "PHOTO");
        }
    }

    /**
     * Same rules as savePreJobCheckData, applied to postJobChecks and the post photo list.
     */
    private void savePostJobCheckData() {
        for (int i = 0; i < postJobChecks.size(); i++) {
            PostJobCheck pjc = (PostJobCheck) postJobChecks.get(i);
            RadioGroup rg = (RadioGroup) questionRadioGroups.get(i);
            RadioButton answerY = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_YES);
            RadioButton answerN = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_NO);

            rg.setBackgroundColor(0); // Non Highlighted

            if (answerY.isChecked()) {
                pjc.setNo("N");
                pjc.setYes("Y");
            } else if (answerN.isChecked()) {
                pjc.setNo("Y");
                pjc.setYes("N");
            } else {
                if (!pjc.isEnabled()) {
                    pjc.setNo("Y");
                    pjc.setYes("N");
                }
            }

            getWorkflow().getJob().setPostJobChecks(postJobChecks);
        }


        for (Photo photo : postPhotosList) {

            photo.screenId = mWorkflow.getCurrentScreenId();

            this.getWorkflow().getJob().addPostJobPhoto(photo.path, "post_job", photo.getLatitude(), photo.getLongitude());
            submitActivityLogs(ActivitiesEnum.POST_JOB_CHECK_PHOTO_TAKEN.toString(), photo, "PHOTO");
        }
    }

    @SuppressLint("NewApi")
    private boolean validatePreJobChecks() {
        Boolean valid = true;

        for (int i = 0; i < preJobChecks.size(); i++) {
            RadioGroup rg = (RadioGroup) questionRadioGroups.get(i);
            RadioButton answerY = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_YES);
            RadioButton answerN = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_NO);

            PreJobCheck preJobCheck = (PreJobCheck) preJobChecks.get(i);

            if (preJobCheck.isEnabled()) {
                if (!answerY.isChecked() && !answerN.isChecked()) {
                    valid = false;
                    rg.setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
                } else {
                    rg.setBackgroundDrawable(null);
                }
            }
        }

        return valid;
    }

    @SuppressLint("NewApi")
    private boolean validatePostJobChecks() {
        Boolean valid = true;

        for (int i = 0; i < postJobChecks.size(); i++) {
            RadioGroup rg = (RadioGroup) questionRadioGroups.get(i);
            RadioButton answerY = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_YES);
            RadioButton answerN = (RadioButton) rg.getChildAt(MMWCommon.RADIOGROUP_INDEX_NO);

            PostJobCheck postJobCheck = (PostJobCheck) postJobChecks.get(i);
            if (postJobCheck.isEnabled()) {
                if (!answerY.isChecked() && !answerN.isChecked()) {
                    valid = false;
                    rg.setBackgroundDrawable(getResources().getDrawable(R.drawable.error_box));
                } else {
                    rg.setBackgroundDrawable(null);
                }
            }

        }

        return valid;
    }

    private void doContinue() {
        if (typeOfChecks != null) {
            if (typeOfChecks.equals("pre")) {
                doPreJobChecks();
            } else if (typeOfChecks.equals("post")) {
                doPostJobChecks();
            }
        }
    }

    /**
     * Same flow as doPreJobChecks. Because hasFailedPostJobChecks returns false, the
     * fail-or-continue dialog is not shown here, and a successfully queued report goes straight to
     * initNextWorkflowScreen.
     */
    private void doPostJobChecks() {
        savePostJobCheckData();
        if (validatePostJobChecks()) {
            if (sendPostJobChecksReport()) {
                if (hasFailedPostJobChecks()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    // Setting Dialog Title
                    alertDialog.setTitle(R.string.alert_pre_job_checks_failed);
                    // Setting Dialog Message
                    alertDialog.setMessage(getString(R.string.message_pre_job_checks_failed));

                    // The first button fails the job through initFailJob; the second goes on to
                    // the next workflow screen.
                    alertDialog.setButton(getString(R.string.label_fail_job), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG, "fail job");
                            initFailJob();
                        }
                    });
                    alertDialog.setButton2(getString(R.string.label_continue), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            initNextWorkflowScreen();
                        }
                    });
                    alertDialog.show();
                } else {
                    initNextWorkflowScreen();
                }
            } else {
                DialogUtils.alertErrorDialog(getString(R.string.alert_resq_error_title),
                        getString(R.string.alert_resq_error_message), this);
            }
        } else {
            // Show error: All questions should be answered
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.title_error);
            alertDialog.setMessage(getString(R.string.message_checks_error));

            // Setting OK Button
            alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // nop
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Answers are saved first, so validation, the report and the failure test all see the current
     * radio state. The report is written and queued only when every enabled check is answered. If
     * queueing fails, an error shows and the screen stays. An enabled check answered No brings up
     * a dialog offering to fail the job or carry on.
     */
    private void doPreJobChecks() {
        savePreJobCheckData();
        if (validatePreJobChecks()) {
            if (sendPreJobChecksReport()) {
                if (hasFailedPreJobChecks()) {
                    AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                    // Setting Dialog Title
                    alertDialog.setTitle(R.string.alert_pre_job_checks_failed);
                    // Setting Dialog Message
                    alertDialog.setMessage(getString(R.string.message_pre_job_checks_failed));

                    alertDialog.setButton(getString(R.string.label_fail_job), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            initFailJob();
                        }
                    });
                    alertDialog.setButton2(getString(R.string.label_continue), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            initNextWorkflowScreen();
                        }
                    });
                    alertDialog.show();
                } else {
                    initNextWorkflowScreen();
                }
            } else {
                // Error with insertResQ
                DialogUtils.alertErrorDialog(getString(R.string.alert_resq_error_title),
                        getString(R.string.alert_resq_error_message), this);
            }
        } else {
            // Show error: All questions should be answered
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(R.string.title_error);
            alertDialog.setMessage(getString(R.string.message_checks_error));

            // Setting OK Button
            alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // nop
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Returns true at the first check whose enabled value is exactly "TRUE" and whose no value is
     * "Y". For example, checks [enabled "TRUE", no "N"] and [enabled "TRUE", no "Y"] return true
     * on the second check. Both fields must be non-null.
     */
    private boolean hasFailedPreJobChecks() {
        for (Object pQuestion : preJobChecks) {
            PreJobCheck preJobCheck = (PreJobCheck) pQuestion;
            if (preJobCheck.getEnabled().equals("TRUE") && preJobCheck.getNo().equals("Y")) {
                return true;
            }
        }
        return false;
    }

    private boolean hasFailedPostJobChecks() {
        // No failure rule is applied to post job checks
        return false;
    }

    /**
     * Wraps the current preJobChecks and the job id in a PreJobCheckDetails and writes it as XML
     * to the job's pre-checks report file. A write error is only logged, and the same File is
     * returned whether or not the write succeeded.
     */
    private File savePreJobChecksReport() {
        PreJobCheckDetails _pjc = new PreJobCheckDetails();
        _pjc.setPreJobChecks(preJobChecks);
        _pjc.setJobId(getWorkflow().getJob().getJobId());

        File pjxmlf = MMWFile.getPreJobChecksReportFile(getApplicationContext(), getWorkflow().getJob().getJobId());

        try {
            XMLUtils.writeXML(_pjc, pjxmlf, this);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(getApplicationContext(), "", "saving pre job checks to file error - " + e.getMessage(), EndPoints.PRE_JOB_CHECKS.toString(), "job_id", this.getWorkflow().getId());
        }

        return pjxmlf;
    }

    /**
     * Post counterpart: the report goes to the job's safety-checks report file, and write errors
     * are logged under "/POST_JOB_CHECK".
     */
    private File savePostJobChecksReport() {
        PostJobCheckDetails _pjc = new PostJobCheckDetails();
        _pjc.setPostJobChecks(postJobChecks);
        _pjc.setJobId(getWorkflow().getJob().getJobId());

        File scxmlf = MMWFile.getSafetyChecksReportFile(getApplicationContext(), getWorkflow().getJob().getJobId());

        try {
            XMLUtils.writeXML(_pjc, scxmlf, this);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            LoggingUtils.setExceptionLog(getApplicationContext(), "", "saving posting job checks to file error - " + e.getMessage(), "/POST_JOB_CHECK", "job_id", this.getWorkflow().getId());
        }

        return scxmlf;
    }

    /**
     * Writes the report, copies it to a random file name, and queues that name under the "xmldata"
     * key through GlobalState.insertResQ with an empty parameter map. A positive queue id counts
     * as success. If the copy fails, the error is logged and the request is still queued with no
     * file entry.
     */
    private boolean sendPreJobChecksReport() {
        HashMap<String, String> params = new HashMap<String, String>();
        File file = savePreJobChecksReport();

        Map<String, String> files = new HashMap<String, String>();
        try {
            File destFile = MMWFile.copyToRandomFile(getApplicationContext(), file);
            files.put("xmldata", destFile.getName());
        } catch (IOException e) {
            Log.e(TAG, "error generating pre job checks xml");
            LoggingUtils.setExceptionLog(getApplicationContext(), "", "saving pre job checks to file error - " + e.getMessage(), "pre job checks", "job_id", this.getWorkflow().getId());
        }

        String serverUrl = DataModel.getInstance().getServerUrl();

        long resq_id = ((GlobalState) getApplicationContext()).insertResQ(serverUrl + EndPoints.PRE_JOB_CHECKS, params, files, "", "", "", 0, true);

        return resq_id > 0;
    }

    /**
     * Same steps as sendPreJobChecksReport, sent to the SAFETY_CHECKS endpoint.
     */
    private boolean sendPostJobChecksReport() {
        HashMap<String, String> params = new HashMap<String, String>();
        File file = savePostJobChecksReport();

        Map<String, String> files = new HashMap<String, String>();
        try {
            File destFile = MMWFile.copyToRandomFile(getApplicationContext(), file);
            files.put("xmldata", destFile.getName());
        } catch (IOException e) {
            Log.e(TAG, "error generating post job check xml");
            LoggingUtils.setExceptionLog(getApplicationContext(), "", "save post safety checks to file " + e.getMessage(), EndPoints.SAFETY_CHECKS.toString(), "job_id", this.getWorkflow().getId());
        }

        String serverUrl = DataModel.getInstance().getServerUrl();

        long resq_id = ((GlobalState) getApplicationContext()).insertResQ(serverUrl + EndPoints.SAFETY_CHECKS, params, files, "", "", "", 0, true);

        return resq_id > 0;
    }

    private RadioButton getYesRadioButton() {
        return getRadioButton(R.string.label_yes);
    }

    private RadioButton getNoRadioButton() {
        return getRadioButton(R.string.label_no);
    }

    /**
     * Builds an unchecked radio button labelled from a string resource; the yes and no wrappers
     * give both modes the same labels.
     */
    private RadioButton getRadioButton(int textId) {
        RadioButton r = new RadioButton(this);
        r.setText(textId);
        return r;
    }

    //Validate when photo returns
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the camera request code is handled here, and any other code goes to the base class.
        // The result code is not examined, so only a null Intent ends handling without recording a
        // photo.
        if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if (data != null) {
                File photoFile;
                String photoFilePath = null;
                boolean hasExtra = data.hasExtra("cameraImgPath");
                // The path comes from the "cameraImgPath" extra with every "file:" substring
                // removed, so "file:/storage/a.jpg" becomes "/storage/a.jpg". Without that extra,
                // the path is resolved from the Intent's data Uri.
                if (hasExtra) {
                    photoFilePath = data.getStringExtra("cameraImgPath");
                    photoFilePath = photoFilePath.replace("file:", "");
                    photoFile = new File(photoFilePath);
                } else {
                    final Uri photoUri = data.getData();
                    if (photoUri == null) {
                        photoFile = null;
                    } else {
                        photoFile = FileUtils.UriToFile(getBaseContext(), photoUri);
                        photoFilePath = photoFile.getPath();
                    }
                }

                // A missing file, a non-regular file or a zero-length file brings up a camera
                // error, and nothing is recorded.
                if (photoFile == null || !photoFile.isFile() || !photoFile.exists()
                        || photoFile.length() <= 0) {
                    alertBadCamera(getString(R.string.label_photo));
                } else {
                    if (typeOfChecks != null) {
                        if (typeOfChecks.equals("pre")) {
                            // The photo is stored on the job with the "lat" and "long" extras as
                            // given. Its path is kept in photoPath so that onPostResume opens
                            // annotation, and the navigation's data is then marked as loaded.
                            Photo photoPre = this.getWorkflow().getJob().addPreJobPhoto
                                    (photoFilePath, "pre_job", data.getStringExtra("lat"), data.getStringExtra("long"));
                            photoPath = photoPre.getPath();
                            Log.d("MAKE", Build.MODEL + "");
                            submitActivityLogs(ActivitiesEnum.PRE_JOB_CHECK_PHOTO_TAKEN.toString(), photoPre, "PRE_PHOTO");
                            mNavigation.setDataLoaded(true);
                        } else if (typeOfChecks.equals("post")) {
                            Photo photoPost = this.getWorkflow().getJob()
                                    .addPostJobPhoto(photoFilePath, "post_job", data.getStringExtra("lat"), data.getStringExtra("long"));
                            photoPath = photoPost.getPath();
                            Log.d("MAKE", Build.MODEL + "");
                            submitActivityLogs(ActivitiesEnum.POST_JOB_CHECK_PHOTO_TAKEN.toString(), photoPost, "POST_PHOTO");
                            mNavigation.setDataLoaded(true);
                        }
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Picture was taken. Launch sketch popup.
    private void annotatePhoto(final String photoPath) {

        // The "photo_sketch" workflow attribute, false when absent, is passed to the helper along
        // with saveAnnotationListener, whose click stores the annotation on the job. The helper is
        // kept in photoHelper so that onPause can close it.
        Boolean sketch = getWorkflow().getWorkflowAttributeBoolean("photo_sketch", false);
        photoHelper = new PhotoOptionsHelper(this, sketch, false, photoPath,
                getWorkflow().getJob().getJobId(), getWorkflow().getCurrentScreenId(), saveAnnotationListener);
    }

    @SuppressWarnings({"unchecked"})
    public ArrayList<PreJobCheck> getPreJobChecks() {
        ArrayList<PreJobCheck> retVal = new ArrayList<>();
        ArrayList<Object> Questions = (ArrayList<Object>) this.getCurrentScreen().getScreenAttributeArrayList("questions");
        if (Questions != null) {
            for (Object singleQuestion : Questions) {
                if (singleQuestion instanceof LinkedTreeMap<?, ?>) {

                    LinkedTreeMap<?, ?> name = (LinkedTreeMap<?, ?>) singleQuestion;

                    if (name.containsKey("question")) {
                        PreJobCheck q = new PreJobCheck("TRUE", name.get("question").toString(), "", "");
                        retVal.add(q);
                    }
                }
            }
        }
        Log.d(TAG, "Got pre job checks from workflow template");
        return retVal;
    }

    @SuppressWarnings({"unchecked"})
    public ArrayList<PostJobCheck> getPostJobChecks() {
        ArrayList<PostJobCheck> retVal = new ArrayList<>();
        ArrayList<Object> Questions = (ArrayList<Object>) this.getCurrentScreen().getScreenAttributeArrayList("questions");
        if (Questions != null) {
            for (Object singleQuestion : Questions) {
                if (singleQuestion instanceof LinkedTreeMap<?, ?>) {

                    LinkedTreeMap<?, ?> name = (LinkedTreeMap<?, ?>) singleQuestion;

                    if (name.containsKey("question")) {
                        PostJobCheck q = new PostJobCheck("TRUE", name.get("question").toString(), "", "");
                        retVal.add(q);
                    }
                }
            }
        }
        Log.d(TAG, "Got post job checks from workflow template");
        return retVal;
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PostJobCheck> getPostJobChecksLegacy() {
        if (MMWFile.getSCQuestionsFile(this).exists() == true) {
            try {
                ArrayListXMLWrapper wrapper =
                        (ArrayListXMLWrapper) XMLUtils.readXML(ArrayListXMLWrapper.class,
                                MMWFile.getSCQuestionsFile(this), this);
                Log.d(TAG, "got post job checks from XML");
                return wrapper.getTheList();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }

        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public ArrayList<PreJobCheck> getPreJobChecksLegacy() {
        if (MMWFile.getPreQuestionsFile(this).exists() == true) {
            try {
                ArrayListXMLWrapper wrapper = (ArrayListXMLWrapper) XMLUtils.readXML(ArrayListXMLWrapper.class,
                        MMWFile.getPreQuestionsFile(this), this);
                Log.d(TAG, "got pre job checks from XML");
                return wrapper.getTheList();
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
        return new ArrayList<>();
    }
}
