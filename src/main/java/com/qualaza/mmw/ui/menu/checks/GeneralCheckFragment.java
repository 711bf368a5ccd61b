/*
 * Shows the last checkout time of two check workflows, numbered 2 and 3, taken from saved
 * preferences, and lets the user start a new check or open a completed one as a PDF. onCreateView
 * binds the views and builds a ChecksManager, then setupUI looks up both workflows and fills the
 * two date rows. The view buttons pass a workflow and its number to viewCompletedCheck. That
 * method opens a PDF that is already saved, or downloads it through ExportTask. If no workflow
 * type matches, it falls back to the checks file through getCheckForm.
 */
package com.qualaza.mmw.ui.menu.checks;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.FileNames;
import com.qualaza.mmw.data.database.adaptors.ResqAdaptor;
import com.qualaza.mmw.models.workflow.form.FormWorkflow;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Form;
import com.qualaza.mmw.processes.managers.ChecksManager;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.tasks.ExportTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.workflow.FormWorkflowUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class GeneralCheckFragment extends Fragment {

    private static final String TAG = GeneralCheckFragment.class.getSimpleName();

    /**
     * These fields are assigned by GeneralCheckFragment_ViewBinding when ButterKnife.bind runs, so
     * they stay package-private.
     */
    @BindView(R.id.layout_start_checks_info)
    LinearLayout mStartDateLayout;
    @BindView(R.id.text_start_date_title)
    TextView mStartDateTitleTxtVw;
    @BindView(R.id.text_start_date)
    TextView mStartDateTxwVw;
    @BindView(R.id.layout_end_checks_info)
    LinearLayout mEndDateLayout;
    @BindView(R.id.text_end_date_title)
    TextView mEndDateTitleTxtVw;
    @BindView(R.id.text_end_date)
    TextView mEndDateTxwVw;
    @BindView(R.id.layout_startday_buttons)
    LinearLayout mStartDayCustmLyt;
    @BindView(R.id.layout_endday_buttons)
    LinearLayout mEndDayCustmLyt;

    private ChecksManager mChecksManager;
    /**
     * Either workflow is null when getFormWorkflow finds no match. The matching view button then
     * does nothing.
     */
    private FormWorkflow mStartCheckWorkflow;
    private FormWorkflow mEndCheckWorkflow;
    /**
     * Set to 2 only when the first date row is filled in; otherwise it stays 0.
     */
    private int mDoCheckType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_general_check, container, false);
        // Binding has to come before setupUI, because setupUI writes to the bound views.
        ButterKnife.bind(this, view);
        mChecksManager = new ChecksManager(getActivity().getApplicationContext(), getActivity());
        setupUI();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupUI() {
        // The numbers 2 and 3 are the same ones passed to navigateToSpecificCheck and
        // viewCompletedCheck for these two checks.
        mStartCheckWorkflow = mChecksManager.getDataHelper().getFormWorkflow("Check", 2);
        mEndCheckWorkflow = mChecksManager.getDataHelper().getFormWorkflow("Check", 3);
        String formatedDate;
        try {
            // There are three outcomes. If the key is absent, both the info row and the button row
            // are hidden. If the key is present but empty, or the workflow is null, visibility is
            // left as the layout sets it. Otherwise the info row is shown with the date.
            if (Prefs.contains("START_CHECK_LAST_CHECKEDOUT")) {
                if (!Prefs.getString("START_CHECK_LAST_CHECKEDOUT", "").equals("")
                    && mStartCheckWorkflow != null) {
                    mStartDateLayout.setVisibility(View.VISIBLE);
                    String dateString = Prefs.getString("START_CHECK_LAST_CHECKEDOUT", null);

                    mStartDateTitleTxtVw.setText(mStartCheckWorkflow.getWorkflowName());
                    // The stored text is parsed in the java.util.Date toString layout and
                    // rewritten as day-month-two-digit-year plus time.
                    formatedDate = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", dateString, "dd-MM-yy HH:mm:ss");
                    mStartDateTxwVw.setText(formatedDate);
                    mDoCheckType = 2;
                }
            } else {

                mStartDateLayout.setVisibility(View.GONE);
                mStartDayCustmLyt.setVisibility(View.GONE);
            }

            if (Prefs.contains("FINISH_CHECK_LAST_CHECKEDOUT")) {
                if (!Prefs.getString("FINISH_CHECK_LAST_CHECKEDOUT", "").equals("")
                    && mEndCheckWorkflow != null) {
                    mEndDateLayout.setVisibility(View.VISIBLE);
                    String dateString = Prefs.getString("FINISH_CHECK_LAST_CHECKEDOUT", null);
                    mEndDateTitleTxtVw.setText(mEndCheckWorkflow.getWorkflowName());
                    formatedDate = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", dateString, "dd-MM-yy HH:mm:ss");
                    mEndDateTxwVw.setText(formatedDate);
                }
            } else {
                mEndDateLayout.setVisibility(View.GONE);
                mEndDayCustmLyt.setVisibility(View.GONE);
            }
        } catch (ParseException parseEx) {
            // Both date blocks share one try, so a ParseException in the start block skips the
            // finish block entirely.
            parseEx.printStackTrace();
        }

    }

    @OnClick(R.id.button_view_start_check)
    public void onViewStartCheckClicked(View v) {
        // Nothing happens unless setupUI found a workflow for number 2.
        if (mStartCheckWorkflow != null) {
            viewCompletedCheck(mStartCheckWorkflow, 2);
        }
    }

    @OnClick(R.id.button_view_end_check)
    public void onViewendCheckClicked(View v) {
        if (mEndCheckWorkflow != null) {
            viewCompletedCheck(mEndCheckWorkflow, 3);
        }
    }

    @OnClick(R.id.button_new_start_check)
    public void onNewStartCheckClicked(View v) {
        // Starting a new check does not depend on whether the workflow lookup succeeded.
        mChecksManager.navigateToSpecificCheck(getActivity(), ChecksManager.CHECK_SECTION, 2);
    }

    @OnClick(R.id.button_new_end_check)
    public void onNewEndCheckClicked(View v) {
        mChecksManager.navigateToSpecificCheck(getActivity(), ChecksManager.CHECK_SECTION, 3);
    }


    /**
     * Finds an export URL and id, either from a workflow type whose UUID equals the workflow id as
     * a string, or from the checks-file form of type inputName. The PDF for that id lives at the
     * file named id plus ".pdf" in the check exports folder for that id; for an id of abc, that is
     * abc.pdf.
     */
    private void viewCompletedCheck(FormWorkflow formWorkflow, int inputName) {
        String exportUrl;
        String id;
        WorkflowType workflowType = FormWorkflowUtils.getWorkflowByUuid("" + formWorkflow.getId(), getContext());
        if (workflowType != null) {
            exportUrl = workflowType.getExportUrl();
            id = workflowType.getId();
        } else {
            // Falls back to the form of type inputName read from the checks file.
            // getCheckForm can return null here.
            Form checkForm = getCheckForm(inputName);
            if (checkForm == null) {
                DialogUtils.alertErrorDialog("Unable to find the check you are trying to view.", getActivity());
                return;
            }
            exportUrl = checkForm.getFormExport();
            id = checkForm.getFormId();
        }
        File savedFile = new File(MMWFile.getObjectFolders("check", "exports", id), id + ".pdf");
        final String file = savedFile.getAbsolutePath();
        // A PDF already on disk opens even without a network connection.
        if (DownloadFileManager.getInstance(getContext()).checkFileExists(file)) {
            DownloadFileManager.getInstance(getContext()).openFile(file, false);
        } else if (InternetUtils.hasInternetConnection(getContext())) {
            ResqAdaptor adaptor = new ResqAdaptor(getContext());
            adaptor.open();
            // A form id still held in the local store gets the not-yet-sent message instead of a
            // download.
            if (!adaptor.hasFormId("" + id)) {
                final ProgressDialog pd = new ProgressDialog(getActivity());
                pd.setMessage("Downloading check pdf.");
                pd.show();
                // Runs after the export download finishes. It dismisses the progress dialog first,
                // then opens the file on a true result or shows the queued message otherwise.
                AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(Object o) {
                        pd.dismiss();
                        if (((TaskResult) o).getResult()) {

                            DownloadFileManager.getInstance(getContext()).openFile(file, false);
                        } else {
                            DialogUtils.alertDialog("This check hasn't been exported yet, it has now been placed in the priority queue, please come back in a minute or so.", getActivity());
                        }
                    }
                };
                // The task gets the same absolute path that the listener later opens.
                new ExportTask(getContext(), exportUrl, file, id, null, "check_completed", listener).downloadExport();
            } else {
                DialogUtils.alertErrorDialog("The check you are trying to view hasn't been sent upto the server yet, please try again in a couple of minutes.", getActivity());
            }
        } else {
            DialogUtils.alertErrorDialog("You currently don't have any internet, so are unable the download the vehicle check pdf.", getActivity());
        }

    }

    /**
     * The last form in the file whose type matches the type argument (2 or 3) wins. The file is
     * read only when at least one workflow is null, otherwise an empty list gives null.
     */
    private Form getCheckForm(int type) {
        ArrayList<Form> forms = new ArrayList<>();
        Form checkForm = null;
        if (mStartCheckWorkflow == null || mEndCheckWorkflow == null) {
            try {
                String jsonString = FileUtils.readStringFromFile(FileNames.getChecksFile(getActivity().getApplicationContext()), getActivity().getApplicationContext());
                Gson gson = new Gson();
                Type listType = new TypeToken<List<Form>>() {
                }.getType();
                forms = gson.fromJson(jsonString, listType);
            } catch (IOException e) {
                // A read failure leaves the list empty, so this method returns null.
                e.printStackTrace();
            }
        }
        for (Form form : forms) {
            // A type string that is not an integer throws NumberFormatException out of this
            // method. Types other than 2 and 3 are skipped.
            switch (Integer.parseInt(form.getType())) {
                case 2:
                    if (type == 2) checkForm = form;
                    break;
                case 3:
                    if (type == 3) checkForm = form;
                    break;
            }
        }
        return checkForm;
    }
}
