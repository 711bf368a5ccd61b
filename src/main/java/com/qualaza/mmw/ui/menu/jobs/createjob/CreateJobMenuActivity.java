/*
 * Collects a new job on a form and sends it to the server from a background thread. setupUI shows
 * the now-or-later choice and sets mForm to null, while showForm inflates a fresh form, wires its
 * fields and fills the job-type spinner from the stored templates. Whether mForm is null tells
 * back handling, and callbacks returning from threads, which view is showing. Customer search,
 * job-number generation and job creation each do their work on a new thread, return through
 * runOnUiThread and check that the form still exists before touching it. A job created for now
 * opens the jobs list and finishes; a job for later shows a confirmation and returns to the
 * choice.
 */
package com.qualaza.mmw.ui.menu.jobs.createjob;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Xml;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.WorkflowTemplateAdaptor;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.databinding.ActivityCreateJobBinding;
import com.qualaza.mmw.databinding.ActivityCreateJobMenuBinding;
import com.qualaza.mmw.models.menu.customers.Customer;
import com.qualaza.mmw.models.workflow.template.WorkflowTemplate;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CreateJobMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CreateJobResult;
import com.qualaza.mmw.tasks.results.ProjectAutoCompleteListener;
import com.qualaza.mmw.ui.MMWActivity;
import com.qualaza.mmw.ui.menu.jobs.TabbedJobsListActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.pixplicity.easyprefs.library.Prefs;

import org.apache.http.HttpResponse;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Create a job on the device (home menu, or the jobs list menu; request 2040). The first view
 * asks whether the job is for now or for later; both go on to the job form, where "later" also
 * asks for the date and time. The job is sent to the server (/create_job_v2), which can also give
 * a job number (/generate_job_no_v2). A job created for now opens the jobs list, where it is
 * downloaded with today's jobs.
 */
public class CreateJobMenuActivity extends MMWActivity {

    /**
     * Gives day, month, four-digit year and then the 24-hour time, both for the date text on the
     * form and for the timeslot sent to the server.
     */
    private static final String TIMESLOT_FORMAT = "dd/MM/yyyy HH:mm";

    /**
     * Null while the now-or-later choice is shown and set by showForm; back handling and every
     * background callback check it.
     */
    private ActivityCreateJobBinding mForm;
    /**
     * True for a job that starts now: the timeslot row is hidden, and the timeslot is reset to the
     * moment the job is submitted.
     */
    private boolean mCreateNow;
    /**
     * One Calendar is reused across forms; setupTimeslot resets it whenever a form opens, and the
     * date and time pickers change it in place.
     */
    private final Calendar mTimeslot = Calendar.getInstance();
    /**
     * Kept in the same order as the spinner's names, so a spinner position indexes this list.
     */
    private final List<WorkflowTemplate> mJobTypes = new ArrayList<>();
    /**
     * Server id of the customer picked from the dropdown; it is null when the name was typed by
     * hand or edited after picking.
     */
    private Integer mCustomerId;
    /**
     * True only while the item-click handler writes the chosen name, so the text watcher ignores
     * that change.
     */
    private boolean mCustomerSelecting = false;
    /**
     * The progress dialog now showing, or null.
     */
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUI();
    }

    /**
     * The now-or-later choice.
     */
    @Override
    protected void setupUI() {
        // Clearing the form here is what tells onBackPressed and the background callbacks that the
        // choice view is back.
        mForm = null;
        ActivityCreateJobMenuBinding menu = ActivityCreateJobMenuBinding.inflate(getLayoutInflater());
        setContentView(menu.getRoot());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Create job");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        menu.createJobNowMenuButton.setOnClickListener(v -> showForm(true));
        menu.createJobLaterMenuButton.setOnClickListener(v -> showForm(false));
    }

    @Override
    public void onBackPressed() {
        // From the form, back returns to the choice and discards what was typed; from the choice,
        // it leaves the screen.
        if (mForm != null) {
            setupUI();
        } else {
            super.onBackPressed();
        }
    }

    private void showForm(boolean createNow) {
        mCreateNow = createNow;
        // A new form starts with no chosen customer, because the earlier form's selection does not
        // carry over.
        mCustomerId = null;
        // Each call inflates a fresh binding, so fields and listeners from an earlier form are not
        // reused.
        mForm = ActivityCreateJobBinding.inflate(getLayoutInflater());
        setContentView(mForm.getRoot());

        // The secondary address, custom fields and secondary users are not offered here.
        mForm.jobSecondaryLyt.setVisibility(View.GONE);
        mForm.customerSecondTableRow.setVisibility(View.GONE);
        mForm.secondaryAddressLabel.setVisibility(View.GONE);
        mForm.addSecJobAddressLineButton.setVisibility(View.GONE);
        mForm.generateSecJobAddressButton.setVisibility(View.GONE);
        mForm.iconSecTick.setVisibility(View.GONE);
        mForm.addressCustomFields.setVisibility(View.GONE);
        mForm.addressSecCustomFields.setVisibility(View.GONE);
        mForm.customFieldsLayout.setVisibility(View.GONE);
        mForm.multiTxtSecondaryUsers.setVisibility(View.GONE);
        mForm.generateJobAddressButton.setVisibility(View.GONE);
        mForm.iconTick.setVisibility(View.GONE);

        // Address lines 3 and 4 and the extra phone numbers are shown on request.
        mForm.jobAddress3EditText.setVisibility(View.GONE);
        mForm.jobAddress4EditText.setVisibility(View.GONE);
        mForm.contactNum2Layout.setVisibility(View.GONE);
        mForm.contactNum3Layout.setVisibility(View.GONE);
        // The first tap reveals the third address field; the second reveals the fourth and hides
        // the button, so at most two extra fields appear.
        mForm.addJobAddressLineButton.setOnClickListener(v -> {
            if (mForm.jobAddress3EditText.getVisibility() != View.VISIBLE) {
                mForm.jobAddress3EditText.setVisibility(View.VISIBLE);
            } else {
                mForm.jobAddress4EditText.setVisibility(View.VISIBLE);
                mForm.addJobAddressLineButton.setVisibility(View.GONE);
            }
        });
        // The same two-step reveal applies to the second and third contact numbers.
        mForm.addContactNumLineButton.setOnClickListener(v -> {
            if (mForm.contactNum2Layout.getVisibility() != View.VISIBLE) {
                mForm.contactNum2Layout.setVisibility(View.VISIBLE);
            } else {
                mForm.contactNum3Layout.setVisibility(View.VISIBLE);
                mForm.addContactNumLineButton.setVisibility(View.GONE);
            }
        });

        // setupTimeslot reads mCreateNow, set above, to decide whether to show the date and time
        // row.
        setupJobTypes();
        setupCustomerSearch();
        setupProjects();
        setupTimeslot();

        mForm.generateJobNumberButton.setOnClickListener(v -> generateJobNumber());
        mForm.buttonCreate.setOnClickListener(v -> createJob());
    }

    /**
     * Job types are the workflow templates the company allows to be created on the device.
     */
    private void setupJobTypes() {
        // Cleared because the list is refilled for every form; without this, spinner positions
        // would no longer match the templates.
        mJobTypes.clear();
        List<String> names = new ArrayList<>();
        WorkflowTemplateAdaptor templateAdaptor = new WorkflowTemplateAdaptor(this, DataModel.getInstance().getUsername());
        for (WorkflowTemplate template : templateAdaptor.getAllWorkflowTemplates()) {
            // Only templates whose createOnDevice value is 1 are offered; null entries are
            // skipped.
            if (template != null && template.getCreateOnDevice() == 1) {
                mJobTypes.add(template);
                names.add(template.getTemplateName());
            }
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mForm.jobTypeSpinner.setAdapter(adapter);
    }

    /**
     * Customers held on the device are offered as the name is typed; choosing one fills the
     * address and contact from the customer record.
     */
    private void setupCustomerSearch() {
        // The dropdown needs at least two characters, matching the length check in the watcher.
        mForm.customerName.setThreshold(2);
        mForm.customerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mCustomerSelecting) {
                    return;
                }
                // Any hand edit drops the chosen customer, so a changed name is sent without a
                // customer id, and the tick is hidden.
                mCustomerId = null;
                mForm.iconTick.setVisibility(View.GONE);
                final String text = s.toString();
                if (text.length() < 2) {
                    return;
                }
                // Every edit of two or more characters starts a new thread that searches names
                // containing the text; for example, "ab" is sent as the pattern %ab%.
                new Thread(() -> {
                    final List<Customer> customers = DataModel.getInstance().getRoomDb().CustomerDao().getCustomersLikeNL("%" + text + "%");
                    runOnUiThread(() -> {
                        // Results are dropped if the form is gone or the text has changed since
                        // the query began, so a slow earlier search cannot replace a newer one's
                        // dropdown.
                        if (mForm == null || !text.equals(mForm.customerName.getText().toString())) {
                            return;
                        }
                        // ArrayAdapter shows each Customer through its toString().
                        mForm.customerName.setAdapter(new ArrayAdapter<>(CreateJobMenuActivity.this, android.R.layout.simple_dropdown_item_1line, customers));
                        if (!customers.isEmpty()) {
                            mForm.customerName.showDropDown();
                        }
                    });
                }).start();
            }
        });
        mForm.customerName.setOnItemClickListener((parent, view, position, id) -> {
            Customer customer = (Customer) parent.getItemAtPosition(position);
            // The flag surrounds setText so that the afterTextChanged it triggers returns early
            // instead of clearing the id set just below.
            mCustomerSelecting = true;
            mForm.customerName.setText(customer.getName());
            mCustomerSelecting = false;
            mCustomerId = customer.getServerId();
            mForm.iconTick.setVisibility(View.VISIBLE);
            // Customer details fill only fields that are still blank, so text the user has already
            // typed is kept.
            setIfEmpty(mForm.jobAddress1EditText, customer.getContactAddress1());
            setIfEmpty(mForm.jobAddress2EditText, customer.getContactAddress2());
            setIfEmpty(mForm.jobAddress3EditText, customer.getContactAddress3());
            setIfEmpty(mForm.jobAddress4EditText, customer.getContactAddress4());
            setIfEmpty(mForm.jobPostcodeEditText, customer.getPostcode());
            setIfEmpty(mForm.jobContactNameEditText, customer.getContactName());
            setIfEmpty(mForm.jobContactNum1EditText, customer.getContactNumber());
            // Any third or fourth address field the customer record has filled is made visible.
            if (!mForm.jobAddress3EditText.getText().toString().equals("")) {
                mForm.jobAddress3EditText.setVisibility(View.VISIBLE);
            }
            if (!mForm.jobAddress4EditText.getText().toString().equals("")) {
                mForm.jobAddress4EditText.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupProjects() {
        // With PROJECT_NAME_JOB_CREATION off, the project fields are hidden, and createJob then
        // sends an empty project.
        if (Prefs.getBoolean("PROJECT_NAME_JOB_CREATION", false)) {
            new ProjectAutoCompleteListener(this, mForm.projectsAuto, false);
            mForm.iconTickProjects.setVisibility(View.GONE);
            // The tick shows once a project is picked from the list; typing afterwards does not
            // hide it.
            mForm.projectsAuto.setOnItemClickListener((parent, view, position, id) -> mForm.iconTickProjects.setVisibility(View.VISIBLE));
        } else {
            mForm.projects.setVisibility(View.GONE);
            mForm.projectsAuto.setVisibility(View.GONE);
            mForm.iconTickProjects.setVisibility(View.GONE);
        }
    }

    private void setupTimeslot() {
        // Reset for every form so a job for later does not inherit a time chosen on an earlier
        // form.
        mTimeslot.setTimeInMillis(System.currentTimeMillis());
        if (mCreateNow) {
            mForm.dateTimeTableRow.setVisibility(View.GONE);
            return;
        }
        // A job for later starts on tomorrow's date.
        mTimeslot.add(Calendar.DAY_OF_MONTH, 1);
        showTimeslot();
        // Both pickers open on the current timeslot value.
        mForm.jobSetTimeslotDate.setOnClickListener(v -> new DatePickerDialog(this, (picker, year, month, day) -> {
            // Only the year, month and day change here; the time of day is kept.
            mTimeslot.set(year, month, day);
            showTimeslot();
        }, mTimeslot.get(Calendar.YEAR), mTimeslot.get(Calendar.MONTH), mTimeslot.get(Calendar.DAY_OF_MONTH)).show());
        // The true argument gives a 24-hour picker, matching the HH in TIMESLOT_FORMAT.
        mForm.jobSetTimeslotTime.setOnClickListener(v -> new TimePickerDialog(this, (picker, hour, minute) -> {
            mTimeslot.set(Calendar.HOUR_OF_DAY, hour);
            mTimeslot.set(Calendar.MINUTE, minute);
            showTimeslot();
        }, mTimeslot.get(Calendar.HOUR_OF_DAY), mTimeslot.get(Calendar.MINUTE), true).show());
    }

    private void showTimeslot() {
        mForm.dateTimeTitle.setText("Date and time: " + formatTimeslot());
    }

    private String formatTimeslot() {
        // A fixed Locale.UK keeps the digits and layout of the text the server receives the same
        // in any device language.
        return new SimpleDateFormat(TIMESLOT_FORMAT, Locale.UK).format(mTimeslot.getTime());
    }

    private static void setIfEmpty(EditText field, String value) {
        // A field counts as empty after trimming, and a null value never overwrites anything.
        if (value != null && field.getText().toString().trim().equals("")) {
            field.setText(value);
        }
    }

    private static String text(EditText field) {
        return field.getText().toString().trim();
    }

    /**
     * The server answers with the number in a job_number attribute.
     */
    private void generateJobNumber() {
        showProgress("Generating job number...");
        new Thread(() -> {
            String jobNumber = null;
            String error = null;
            try {
                Map<String, String> params = new HashMap<>();
                params.put("session_id", DataModel.getInstance().getSessionId());
                // Runs on the worker thread, off the UI thread, with the session id as the only
                // parameter.
                HttpResponse response = Get.perform(DataModel.getInstance().getServerUrl() + EndPoints.GENERATE_JOB_NUMBER_V2, params);
                String body = Get.httpResponseBody(response);
                // A 200 reply is scanned for the first job_number attribute; any status other than
                // 200 or 401 shows the raw body as the error.
                if (response.getStatusLine().getStatusCode() == 200) {
                    jobNumber = findAttribute(body, "job_number");
                } else if (response.getStatusLine().getStatusCode() == 401) {
                    // A 401 is carried as a marker string so the UI thread can tell it apart from
                    // an error text.
                    error = "401";
                } else {
                    error = body;
                }
            } catch (Exception e) {
                // Any failure, including a reply the parser cannot read, gives this message.
                error = "The job number could not be generated, please try again.";
            }
            final String number = jobNumber;
            final String message = error;
            runOnUiThread(() -> {
                hideProgress();
                // If back has returned to the choice in the meantime, the number has nowhere to go
                // and is dropped.
                if (mForm == null) {
                    return;
                }
                if (number != null && !number.equals("")) {
                    mForm.jobNumberEditText.setText(number);
                } else if ("401".equals(message)) {
                    AlertUtils.showLoginPrompt(this, "generate a job number", null, null);
                } else {
                    // A 200 reply with no number, or with an empty one, leaves the message null
                    // and so shows the fallback text.
                    DialogUtils.alertErrorDialog("Job number", message == null ? "No job number was returned." : message, this);
                }
            });
        }).start();
    }

    /**
     * Walks the document in order and returns the attribute from the first start tag that has it,
     * at any depth; returns null if no tag has it.
     */
    private static String findAttribute(String xml, String attribute) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                String value = parser.getAttributeValue(null, attribute);
                if (value != null) {
                    return value;
                }
            }
            event = parser.next();
        }
        return null;
    }

    private void createJob() {
        String customer = text(mForm.customerName);
        String forceCustomer = Prefs.getString("CREATE_JOB_FORCE_CUSTOMER", "");
        // CREATE_JOB_FORCE_CUSTOMER counts as on for "true" in any letter case or for "1"; any
        // other value leaves it off.
        boolean customerRequired = "true".equalsIgnoreCase(forceCustomer) || "1".equals(forceCustomer);

        // The checks run in this order, and the first one that fails shows its message and stops.
        if (mJobTypes.isEmpty()) {
            DialogUtils.alertErrorDialog("Create job", "There are no job types that can be created on this device.", this);
            return;
        }
        // When a customer is required, it must be picked from the dropdown, because only that sets
        // mCustomerId.
        if (customerRequired && mCustomerId == null) {
            DialogUtils.alertErrorDialog("Create job", "Choose the customer from the list.", this);
            return;
        }
        // Either the customer name or the contact name is enough.
        if (customer.equals("") && text(mForm.jobContactNameEditText).equals("")) {
            DialogUtils.alertErrorDialog("Create job", "Enter the customer or contact name.", this);
            return;
        }
        if (text(mForm.jobAddress1EditText).equals("") || text(mForm.jobPostcodeEditText).equals("")) {
            DialogUtils.alertErrorDialog("Create job", "Enter the first line of the address and the postcode.", this);
            return;
        }
        // A job for later must be in the future at the moment Create is tapped.
        if (!mCreateNow && mTimeslot.getTimeInMillis() < System.currentTimeMillis()) {
            DialogUtils.alertErrorDialog("Create job", "Choose a date and time in the future.", this);
            return;
        }
        // A job for now takes the submit time as its timeslot.
        if (mCreateNow) {
            mTimeslot.setTimeInMillis(System.currentTimeMillis());
        }

        // getSelectedItemPosition returns -1 when nothing is selected, and Math.max turns that
        // into the first job type; the check above ensures mJobTypes is not empty.
        WorkflowTemplate jobType = mJobTypes.get(Math.max(0, mForm.jobTypeSpinner.getSelectedItemPosition()));
        final Map<String, String> params = new HashMap<>();
        params.put("session_id", DataModel.getInstance().getSessionId());
        params.put("job_number", text(mForm.jobNumberEditText));
        params.put("job_type", String.valueOf(jobType.getServerId()));
        // Sent as an empty string when no customer was picked from the list.
        params.put("customer_id", mCustomerId == null ? "" : String.valueOf(mCustomerId));
        params.put("customer_company_name", customer);
        params.put("contact_name", text(mForm.jobContactNameEditText));
        params.put("address_1", text(mForm.jobAddress1EditText));
        params.put("address_2", text(mForm.jobAddress2EditText));
        params.put("address_3", text(mForm.jobAddress3EditText));
        params.put("address_4", text(mForm.jobAddress4EditText));
        params.put("post_code", text(mForm.jobPostcodeEditText));
        params.put("phone_no", text(mForm.jobContactNum1EditText));
        params.put("phone_no_2", text(mForm.jobContactNum2EditText));
        params.put("phone_no_3", text(mForm.jobContactNum3EditText));
        params.put("product", text(mForm.jobProductEditText));
        params.put("task", text(mForm.jobTaskEditText));
        params.put("special_instructions", text(mForm.jobSpecialInstructionsEditText));
        // A hidden project field sends an empty project.
        params.put("project", mForm.projectsAuto.getVisibility() == View.VISIBLE ? text(mForm.projectsAuto) : "");
        params.put("timeslot", formatTimeslot());
        // Sent as "true" or "false".
        params.put("start_now", String.valueOf(mCreateNow));

        // Create stays disabled until onJobCreated enables it again, so repeated taps cannot send
        // the job twice.
        mForm.buttonCreate.setEnabled(false);
        showProgress("Creating job...");
        new Thread(() -> {
            int code = 0;
            String body = null;
            CreateJobResult result = null;
            try {
                HttpReturn hr = Post.execute(DataModel.getInstance().getServerUrl() + EndPoints.CREATE_JOB_V2, params);
                code = hr.getResponse().getStatusLine().getStatusCode();
                body = Get.httpResponseBody(hr.getResponse());
                // The reply is parsed into a CreateJobResult only for status 200.
                if (code == 200) {
                    CreateJobMX reply = (CreateJobMX) XMLUtils.readXML(CreateJobMX.class, body);
                    result = reply.getResponse().getCreateJobResult();
                }
            } catch (Exception e) {
                // A failure clears the body but keeps any status already read; for example, a 200
                // whose XML cannot be read arrives with no result and shows the general message.
                body = null;
            }
            final int status = code;
            final String reply = body;
            final CreateJobResult created = result;
            // Results go back to the UI thread as final copies, because the lambda can capture
            // only effectively final values.
            runOnUiThread(() -> onJobCreated(status, reply, created));
        }).start();
    }

    private void onJobCreated(int status, String body, CreateJobResult result) {
        hideProgress();
        // By the time the reply arrives, the form may be gone (back to the choice) or the activity
        // may be closing.
        if (mForm == null || isFinishing()) {
            return;
        }
        mForm.buttonCreate.setEnabled(true);

        // A 401 prompts for login and leaves the form filled in, so the job can be sent again.
        if (status == 401) {
            AlertUtils.showLoginPrompt(this, "create a job", null, null);
            return;
        }
        if (status != 200 || result == null) {
            // A plain-text body is shown as the error; an empty body, or one starting with "<"
            // such as XML or HTML, gives the general message.
            String message = body != null && !body.trim().equals("") && !body.trim().startsWith("<")
                    ? body : "The job could not be created, please try again.";
            DialogUtils.alertErrorDialog("Create job", message, this);
            return;
        }
        // A parsed reply that lists errors counts as refused, and its status is shown.
        if (result.getErrors() != null && !result.getErrors().isEmpty()) {
            DialogUtils.alertErrorDialog("Create job", "The server did not accept the job (" + result.getStatus() + "), please check the details.", this);
            return;
        }

        if (mCreateNow) {
            Intent intent = new Intent(this, TabbedJobsListActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP reuses a jobs list already in the task and closes the
            // screens above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            // Sets RESULT_OK for the screen that opened this one before it finishes.
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            DialogUtils.alertDialog("Job created", "Job " + result.getJobNumber() + " has been created for " + formatTimeslot() + ".", this);
            // Returning to the choice drops the form, so a further job starts blank.
            setupUI();
        }
    }

    private void showProgress(String message) {
        // Each call makes a new dialog that the user cannot cancel; hideProgress closes it.
        mProgress = new ProgressDialog(this);
        mProgress.setMessage(message);
        mProgress.setCancelable(false);
        mProgress.show();
    }

    private void hideProgress() {
        // Only a dialog that is still showing is dismissed; the reference is cleared either way.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
        mProgress = null;
    }
}
