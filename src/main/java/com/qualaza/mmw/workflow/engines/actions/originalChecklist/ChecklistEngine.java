/*
 * Builds an editable checklist form inside the activity's question table and keeps each question's
 * answer in step with its widget and with the workflow's shared values map. The constructor either
 * reuses a saved checklist or parses raw Gson maps into new questions. renderChecklist then
 * dispatches each question by type to an add method that builds a row, restores the answer from a
 * formula, a stored value or a saved answer, registers rules on the validator, and appends the
 * row. Widgets are found again by their tag, the question UUID, so saveChecklistFormUpdates,
 * setupBarcode and updatePhotoQuestion depend on renderChecklist having run first. Number fields
 * write into the values map on every edit and sum fields are recomputed from it. Custom list items
 * can carry triggers that open a dialog asking for photos or notes and can report a failed job
 * through the listener.
 */
package com.qualaza.mmw.workflow.engines.actions.originalChecklist;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes;
import com.qualaza.mmw.data.database.adaptors.CustomListsAdapter;
import com.qualaza.mmw.data.database.adaptors.ListItemsAdapter;
import com.qualaza.mmw.data.database.room.general.Autofill;
import com.qualaza.mmw.models.workflow.customlists.CustomListItem;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.tasks.DownloadCustomListTask;
import com.qualaza.mmw.tasks.results.CustomListDownloadListener;
import com.qualaza.mmw.ui.adapter.NothingSelectedSpinnerAdapter;
import com.qualaza.mmw.ui.adapter.PhotoGridAdapter;
import com.qualaza.mmw.ui.custom.EditTextDatePicker;
import com.qualaza.mmw.ui.custom.EditTextTimePicker;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.ui.dialogs.ChecklistNotesHelper;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.ViewIdGenerator;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistValidator;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ScreenValidationListener;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.VehicleListQuestion;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class ChecklistEngine {
    private final static String TAG = "ChecklistEngine";
    /**
     * Set to true when the trigger dialog's Take Photo button starts a capture; read through
     * photoCaptured() and reset through setPhotosCaptured().
     */
    public Boolean photoCapture = false;
    /**
     * Cleared when the trigger dialog starts a photo capture and set again by addPhotosCaptured(),
     * so it tells whether a photo arrived after the last capture request.
     */
    public Boolean photoTaken = false;
    public Boolean videoCapture = false;
    public Boolean videoTaken = false;
    /**
     * Shared by every custom list spinner on the screen. It stays true until the first real touch
     * on any of them, and until then a selection made in code never opens the trigger dialog.
     */
    boolean isSpinnerInitial = true;
    /**
     * These five fields point at the widgets of the most recently rendered location question. The
     * add-line button, the GPS fill and the location restore all work through them, so with two
     * location questions they act on the last one.
     */
    EditText jobAddress1EditText;
    EditText jobAddress2EditText;
    EditText jobAddress3EditText;
    EditText jobAddress4EditText;
    EditText jobPostcodeEditText;
    FontAwesomeButton addJobAddressButton;
    FontAwesomeButton generateAddressButton;
    /**
     * The trigger dialog currently shown. The countdown timer in launchTriggerDialog polls it to
     * decide whether to dismiss it or keep waiting.
     */
    AlertDialog alert = null;
    /**
     * Filled by getGPSPositions and read by generateAddressFromGPS. Both stay 0.0 until a location
     * has been parsed successfully.
     */
    double latitude;
    double longitude;
    /**
     * Requirements of the open trigger dialog. launchTriggerDialog resets all of them at the start
     * of each call, and its timer compares them with the matching ...ButtonClicked flags below.
     */
    boolean hasPhotos = false;
    boolean hasVideos = false;
    boolean hasNotes = false;
    /**
     * True when the selected list item carries a "fail" trigger. Once the dialog's requirements
     * are met, the listener is told that the job failed.
     */
    boolean canFail = false;
    boolean photoButtonClicked = false;
    boolean videoButtonClicked = false;
    boolean notesButtonClicked = false;
    /**
     * Carries the failure type of the latest failing answer rule or fail trigger.
     * saveChecklistFormUpdates copies it into the checklist and clears it to null when nothing
     * failed.
     */
    String failType = "normal";
    private Activity context;
    /**
     * The TableLayout with id questionTable in the host activity. Every row is appended here in
     * question order, and answers are read back by looking up tags in it.
     */
    private TableLayout layout;
    /**
     * Created again on each scan button press. setupBarcode reads its single extra to find the
     * question waiting for a result, so only one scan can be pending at a time.
     */
    private IntentIntegrator integrator;
    private Checklist checklist;
    private Validator validator;
    private WorkflowType workflow;
    /**
     * Photo questions in render order. updatePhotoQuestion uses their values keys and view ids to
     * find the grids that need refreshing.
     */
    private ArrayList<ChecklistQuestion> photoQuestions = new ArrayList<ChecklistQuestion>();
    /**
     * UUID of the question that the last photo request was made for. It is set before the camera
     * screen is launched so the activity can match the returned photo to that question.
     */
    private String currentlyPhotographing;
    private String currentlyVideographing;
    private int photosCaptured = 0;
    private int videosCaptured = 0;
    /**
     * At most one notes dialog is kept open. saveNotesListener reads the question UUID and the
     * typed notes from this helper.
     */
    private ChecklistNotesHelper notesHelper;
    /**
     * The photo button whose counter should change after a capture. It is set only for questions
     * with a photo_count option or from a question's stored camera button.
     */
    private FontAwesomeButton photobutton;
    private FontAwesomeButton videobutton;
    private CountDownTimer timer;
    /**
     * -1 marks a non-dynamic checklist. Any other value is appended as "_N" to values keys and to
     * the ids in sum formulas, so several copies of one form keep separate values.
     */
    private int dynamicOrder = -1;
    /**
     * Used to indicate the user has saved and restored the checklist and we shouldn't recreate all the UUIDs
     */
    private Boolean viewExisting = false;
    /**
     * All photos of the workflow. Each photo question shows only those whose value key equals its
     * own values key.
     */
    private List<Photo> photoList;
    private List<Video> videoList;
    private ChecklistListener listener;
    private double selectedValue = 0;
    /**
     * Questions of type text-sum. updateAllSumFields recomputes every one of them after each edit
     * of a number field.
     */
    private List<ChecklistQuestion> sumCheckList;
    /**
     * Starts from the checklist's sent flag. While true, add methods disable their widgets and
     * renderChecklist shows the locked alert.
     */
    private boolean isCompleted;
    private final LayoutInflater inflater;
    private View.OnClickListener addJobAddressButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (jobAddress2EditText.getVisibility() == View.GONE) {
                jobAddress2EditText.setVisibility(View.VISIBLE);
                jobAddress2EditText.requestFocus();
            } else if (jobAddress3EditText.getVisibility() == View.GONE) {
                jobAddress3EditText.setVisibility(View.VISIBLE);
                jobAddress3EditText.requestFocus();
            } else if (jobAddress4EditText.getVisibility() == View.GONE) {
                jobAddress4EditText.setVisibility(View.VISIBLE);
                jobAddress4EditText.requestFocus();
                addJobAddressButton.setVisibility(View.GONE);
            }
        }

    };
    /**
     * True while setupCustomList fills a spinner. The first onItemSelected callback after that is
     * treated as setup, not as a user choice, and it clears the flag again.
     */
    Boolean settingUpCustomList = false;
    /**
     * Same role for custom multi-selects: the first onItemsSelected callback after setItems only
     * clears this flag and runs no triggers.
     */
    Boolean setupCustomMultiList = false;
    /**
     * Copies the notes from the open helper onto the question with the helper's UUID. It stops at
     * the first match and only logs when no question matches.
     */
    private View.OnClickListener saveNotesListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d(TAG, "Onclick fired" + notesHelper.getNotes() + notesHelper.getUuid());
            for (ChecklistQuestion question : checklist.getChecklistQuestionArrayList()) {
                if (question.getUuid().equals(notesHelper.getUuid())) {
                    question.setNotes(notesHelper.getNotes());
                    Log.d(TAG, "Set notes");
                    return;
                }
            }
            Log.d(TAG, "Failed to set notes");
        }
    };

    /**
     * Create a checklist form renderer that will display existing data (e.g. allowing users to save and restore checklists with their answers
     * yet to be completed) or create a new checklist form renderer that creates it's own new Checklist object to work off
     *
     * @param existingChecklist the checklist data to try to render
     * @param workflow          the workflow (i.e. the job and/or form) that is hosting this checklist screen
     * @param context           the activity that will display the checklist questions
     * @param validator         the validator that will monitor the free text field restrictions and allow us to display error messages
     * @param listener          Used to notify the rendering activity when the checklist has been completed
     */
    public ChecklistEngine(Checklist existingChecklist, WorkflowType workflow, Activity context, Validator validator, ArrayList<Object> listItem, int dynamicOrder, ChecklistListener listener, final String name, int orderId, List<Photo> photoList, List<Video> videoList, Screen screen) {
        // The activity is used as the context for every widget and dialog, and as the
        // WorkflowTypeActivity when photos are launched.
        this.context = context;
        checklist = existingChecklist;
        this.validator = validator;
        this.workflow = workflow;
        this.dynamicOrder = dynamicOrder;
        this.listener = listener;
        this.photoList = photoList;
        this.videoList = videoList;
        inflater = LayoutInflater.from(context);
        // The activity must already have a content view containing questionTable; every later add
        // and lookup goes through this layout.
        layout = (TableLayout) this.context.findViewById(R.id.questionTable);
        sumCheckList = new ArrayList<ChecklistQuestion>();
        // With no saved checklist, a new one is built from the raw question maps and given the
        // screen-level validations from the screen attributes.
        if (existingChecklist == null) {
            checklist = new Checklist(name);
            ArrayList<ChecklistQuestion> checklistQuestions = parseQuestions(listItem);
            ArrayList<Validation> screenValidation = WorkflowAttributes.getScreenValidation(screen);
            checklist.setChecklistQuestionArrayList(checklistQuestions);
            checklist.setChecklistValidation(screenValidation);
            // Both -1 values mean "not set", so the checklist keeps its own default order ids in
            // that case.
            if (orderId != -1) {
                checklist.setOrderId(orderId);
            }
            if (dynamicOrder != -1) {
                checklist.setDynamicOrderId(dynamicOrder);
            }
        } else {
            // A restored checklist already holds suffixed values keys and evaluated formulas. Text
            // fields therefore neither append the dynamic suffix again nor run their formula
            // again.
            viewExisting = true;
        }
        // Locking follows the checklist's sent flag, so a checklist that was already sent renders
        // read-only.
        isCompleted = checklist.getSent();
    }

    public void setChecklistComplete(Boolean completed) {
        // Only rows built after this call see the new value. Rows already on screen keep their
        // enabled state.
        isCompleted = completed;
    }


    /**
     * Loops through all questions (within the form or job object) and adds them to the UI
     */
    public void renderChecklist() {
        // Questions are rendered in list order and each add method appends its rows at the end of
        // the table, so the screen order matches the list order.
        if (checklist.getChecklistQuestionArrayList() != null) {
            for (ChecklistQuestion question : checklist.getChecklistQuestionArrayList()) {
                addQuestion(question);
            }
        }
        // The lock alert is shown after all rows are built, over the disabled form.
        if (isCompleted) {
            alertCompleted();
        }
    }

    public Checklist getChecklist() {
        return checklist;
    }

    public boolean isCompleted() {
        return isCompleted;
    }

    /**
     * Parses the raw question maps into checklist questions
     *
     * @return an array list of questions that will be used to render the checklist
     */
    private ArrayList<ChecklistQuestion> parseQuestions(ArrayList<Object> listItem) {
        // An empty list is returned when listItem is null, so a checklist without questions still
        // renders.
        ArrayList<ChecklistQuestion> questions = new ArrayList<ChecklistQuestion>();
        if (listItem != null) {
            // count grows only for accepted entries, so order ids are consecutive among valid
            // questions. For example, entries [question, plain string, question] get order ids 0
            // and 1.
            int count = 0;
            for (Object obj : listItem) {
                // Entries that are not maps, or that lack "type" or "question", are skipped
                // silently.
                if (obj instanceof LinkedTreeMap<?, ?>) {
                    LinkedTreeMap<?, ?> map = (LinkedTreeMap<?, ?>) obj;
                    if (map.containsKey("type") && map.containsKey("question")) {
                        ChecklistQuestion question = new ChecklistQuestion((String) map.get("question"), (String) map.get("type"), null, null);
                        question.setOrderId(count);
                        count++;
                        // Option values are turned into strings with toString, so layout code
                        // later compares and parses them as text.
                        if (map.containsKey("options") && map.get("options") instanceof LinkedTreeMap<?, ?>) {
                            LinkedTreeMap<?, ?> options = (LinkedTreeMap<?, ?>) map.get("options");
                            HashMap<String, Object> parsedOptions = new HashMap<String, Object>();
                            for (Map.Entry<?, ?> orderedPair : options.entrySet()) {
                                parsedOptions.put(orderedPair.getKey().toString(), orderedPair.getValue().toString());
                            }
                            question.setOptions(parsedOptions);
                        }
                        if (map.containsKey("list_options") && map.get("list_options") instanceof LinkedTreeMap<?, ?>) {
                            LinkedTreeMap<?, ?> listOptions = (LinkedTreeMap<?, ?>) map.get("list_options");
                            // Keys are parsed as integers into a TreeMap, so options are ordered
                            // numerically and not by JSON order. For example, keys "10" and "2"
                            // give the order 2, 10. A non-numeric key throws
                            // NumberFormatException.
                            TreeMap<Integer, String> parsedListOptions = new TreeMap<Integer, String>();
                            for (Map.Entry<?, ?> orderedPair : listOptions.entrySet()) {
                                parsedListOptions.put(Integer.valueOf(orderedPair.getKey().toString()), orderedPair.getValue().toString());
                            }
                            question.setListOptions(parsedListOptions);
                        }
                        if (map.containsKey("list_custom") && map.get("list_custom") instanceof LinkedTreeMap<?, ?>) {
                            LinkedTreeMap<?, ?> listCustom = (LinkedTreeMap<?, ?>) map.get("list_custom");
                            // A custom list question is tied to a stored list through list_key;
                            // display_notes and update_list are read as Gson booleans.
                            if (listCustom.containsKey("list_key")) {
                                question.setListKey((String) listCustom.get("list_key"));
                            }
                            if (listCustom.containsKey("display_notes")) {
                                question.setDisplayNotes((Boolean) listCustom.get("display_notes"));
                            }
                            if (listCustom.containsKey("update_list")) {
                                question.setUpdateList((Boolean) listCustom.get("update_list"));
                            }
                            // Each list key is registered as not yet updated, so addCustomList
                            // downloads that list at most once for this checklist.
                            if (question.getListKey() != null) {
                                checklist.getCustomlistUpdateMap().put(question.getListKey(), false);
                            }
                        }
                        // Only string answers are copied, so a numeric answer in the map is
                        // ignored.
                        if (map.containsKey("answer") && map.get("answer") instanceof String) {
                            question.setAnswer(map.get("answer").toString());
                        }
                        if (map.containsKey("formula") && map.get("formula") instanceof String) {
                            question.setFormula(map.get("formula").toString());
                        }
                        // device_key_answer is stored as the formula and replaces any formula set
                        // just above.
                        if (map.containsKey("device_key_answer") && map.get("device_key_answer") instanceof String) {
                            question.setFormula(map.get("device_key_answer").toString());
                        }
                        // Only the exact string "false" makes a question read-only; any other
                        // value or type leaves the default.
                        if (map.containsKey("editable") && map.get("editable") instanceof String && map.get("editable").equals("false")) {
                            question.setEditable(false);
                        }
                        if (map.containsKey("select_all") && map.get("select_all") instanceof Boolean) {
                            question.setSelectAll((Boolean) map.get("select_all"));
                        }
                        // Gson numbers arrive as Double, so the stored text looks like "2.0".
                        // minChecklistQuestionphoto parses it back as a double.
                        if (map.containsKey("min_photos")) {
                            question.setMinPhoto((Double) map.get("min_photos") + "");
                        }
                        if (map.containsKey("min_videos")) {
                            question.setMinVideo((Double) map.get("min_videos") + "");
                        }
                        if (map.containsKey("autofill") && map.get("autofill") instanceof String) {
                            question.setAutoFill(map.get("autofill").toString());
                        }
                        if (map.containsKey("type") && map.get("type") instanceof String) {
                            question.setType(map.get("type").toString());
                        }
                        if (map.containsKey("scoring_band") && map.get("scoring_band") instanceof String) {
                            question.setScoringBands(map.get("scoring_band").toString());
                        }
                        if (map.containsKey("num_type") && map.get("num_type") instanceof String) {
                            question.setNumType(map.get("num_type").toString());
                        }
                        // String.valueOf accepts any value type here; a Gson number becomes text
                        // such as "2.0".
                        if (map.containsKey("decimal_places")) {
                            question.setDecimalPlaces(String.valueOf(map.get("decimal_places")));
                        }
                        if (map.containsKey("values_key") && map.get("values_key") instanceof String) {
                            question.setValuesKey(map.get("values_key").toString());
                        }
                        // The expected map becomes an AnswerRule that saveChecklistFormUpdates
                        // later uses to decide whether the answer failed. less_than and
                        // greater_than must be integer strings.
                        if (map.containsKey("expected") && map.get("expected") instanceof LinkedTreeMap<?, ?>) {
                            LinkedTreeMap<?, ?> expectedMap = (LinkedTreeMap<?, ?>) map.get("expected");
                            AnswerRule answerRule = new AnswerRule();
                            if (expectedMap.containsKey("pass") && expectedMap.get("pass") instanceof String) {
                                answerRule.setPass(expectedMap.get("pass").toString());
                            }
                            if (expectedMap.containsKey("fail") && expectedMap.get("fail") instanceof String) {
                                answerRule.setFail(expectedMap.get("fail").toString());
                            }
                            if (expectedMap.containsKey("less_than") && expectedMap.get("less_than") instanceof String) {
                                answerRule.setLessThan(Integer.parseInt(expectedMap.get("less_than").toString()));
                            }
                            if (expectedMap.containsKey("greater_than") && expectedMap.get("greater_than") instanceof String) {
                                answerRule.setGreaterThan(Integer.parseInt(expectedMap.get("greater_than").toString()));
                            }
                            if (expectedMap.containsKey("failure_type") && expectedMap.get("failure_type") instanceof String) {
                                answerRule.setFailType(expectedMap.get("failure_type").toString());
                            }
                            question.setAnswerRule(answerRule);
                        }
                        // Each validation entry with a "rule" becomes an MMWValidationRule. Its
                        // length must be an integer string, and its message and regexp are
                        // optional.
                        if (map.containsKey("validation") && map.get("validation") instanceof ArrayList<?>) {
                            for (LinkedTreeMap<?, ?> validationMap : (ArrayList<LinkedTreeMap<?, ?>>) map.get("validation")) {
                                if (validationMap.containsKey("rule")) {
                                    MMWValidationRule rule = new MMWValidationRule((String) validationMap.get("rule"));
                                    if (validationMap.containsKey("message")) {
                                        rule.setMessage((String) validationMap.get("message"));
                                    }
                                    if (validationMap.containsKey("regexp")) {
                                        rule.setRegexp((String) validationMap.get("regexp"));
                                    }
                                    if (validationMap.containsKey("length")) {
                                        rule.setLength(Integer.parseInt((String) validationMap.get("length")));
                                    }
                                    question.addRule(rule);
                                }
                            }
                        }
                        // A question is added only after all its optional parts are set, so a
                        // parse error in any part throws before the question joins the list.
                        questions.add(question);
                    }
                }
            }
        }
        return questions;
    }

    /**
     * this method validates the checklist, that all the questions that have to be answered have been answered
     * If all the questions are valid then it is complete
     */
    public Boolean checklistValdation(DynamicList dynamicList) {
        // Returns true when there are no screen validations or none of them reports a failure.
        Boolean bool = true;
        String message = null;
        if (checklist.getChecklistValidation().size() != 0) {
            ArrayList<String> errorMessages = new ArrayList<>();
            for (Validation validation : getChecklist().getChecklistValidation()) {
                // Each validation gets a fresh ChecklistValidator with a listener that collects
                // messages. The list is read right after the loop, so only messages reported
                // before validationCheck returns are counted.
                ScreenValidationListener screenValidationListener = new ScreenValidationListener() {
                    @Override
                    public void onFailedValidation(String message) {
                        errorMessages.add(message);
                    }

                    @Override
                    public void onSuccessful() {
                    }
                };
                ChecklistValidator validator = new ChecklistValidator(dynamicList, checklist.getChecklistQuestionArrayList(), screenValidationListener, checklist.getUuid());
                validator.validationCheck(validation);
            }
            // Only the first collected message is shown to the user, even when several validations
            // fail.
            if (errorMessages.size() != 0) {
                bool = false;
                message = errorMessages.get(0);
                DialogUtils.alertErrorDialog(message, context);
            }
        }
        return bool;
    }

    /**
     * Adds a single question to the UI
     *
     * @param question the question to be added to the UI
     */
    private void addQuestion(ChecklistQuestion question) {
        // Types are compared exactly, so an unknown type renders nothing; "divider" and
        // "device-divider" share one row layout.
        if (question.getType().equals("yesno")) {
            addYesNo(question);
        } else if (question.getType().equals("yesnona")) {
            addYesNoNa(question);
        } else if (question.getType().equals("text")) {
            addTextField(question, null);
        } else if (question.getType().equals(("photo"))) {
            addPhotoField(question);
        } else if (question.getType().equals("text-num")) {
            addNumTextfield(question);
        } else if (question.getType().equals("text-sum")) {
            addTextField(question, "text-sum");
        } else if (question.getType().equals("list")) {
            addList(question);
        } else if (question.getType().equals("vehicle_list")) {
            addVehicleList(question);
        } else if (question.getType().equals("multiselect_custom")) {
            addCustomMultiSelect(question);
        } else if (question.getType().equals("list_custom")) {
            addCustomList(question);
        } else if (question.getType().equals("rating")) {
            addRatingBar(question);
        } else if (question.getType().equals("divider") || question.getType().equals("device-divider")) {
            addDivider(question);
        } else if (question.getType().equals("date")) {
            addDatePicker(question);
        } else if (question.getType().equals("time")) {
            addTimePicker(question);
        } else if (question.getType().equals("multiselect")) {
            addMultiSelect(question);
        } else if (question.getType().equals("timestamp")) {
            addTimeStamp(question);
        } else if (question.getType().equals("location")) {
            addLocation(question);
        } else if (question.getType().equals("barcode")) {
            addBarcode(question);
        }
    }

    private void addBarcode(final ChecklistQuestion question) {
        // Reuses the title layout and hides its question text, so title, edit field and scan
        // button share one row.
        TableRow row = (TableRow) inflater.inflate(R.layout.checklist_question_title, null, false);
        row.findViewById(R.id.questionText).setVisibility(View.GONE);
        TextView questionTitle = (TextView) row.findViewById(R.id.questionTitle);
        final EditText answer = (EditText) row.findViewById(R.id.questionEdit);
        row.findViewById(R.id.questionEditInput).setVisibility(View.VISIBLE);
        questionTitle.setVisibility(View.VISIBLE);
        questionTitle.setText(question.getQuestion());
        // The UUID tag lets setupBarcode and saveChecklistFormUpdates find this field again.
        answer.setTag(question.getUuid());

        // A formula fills the answer only when no answer exists yet, so a restored or scanned
        // value is never replaced.
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        if (question.getAnswer() != null && !question.getAnswer().equals("")) {
            answer.setText(question.getAnswer());
        }
        FontAwesomeButton scanbtn = (FontAwesomeButton) row.findViewById(R.id.scanBtn);
        scanbtn.setVisibility(View.VISIBLE);
        scanbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The question is stored as an extra keyed by its UUID. setupBarcode takes this
                // single entry back when the scan result arrives.
                integrator = new IntentIntegrator(context);
                integrator.addExtra(question.getUuid(), question);
                integrator.initiateScan();
                Log.d(TAG, "integrator.initiateScan()");
            }
        });

        if (isCompleted) {
            scanbtn.setEnabled(false);
            scanbtn.setClickable(false);
            answer.setEnabled(false);
            answer.setClickable(false);
            answer.setFocusableInTouchMode(false);
            answer.setFocusable(false);

        }
        // A non-editable field gets no text watcher, so its answer only changes through a formula
        // or a scan.
        if (!question.getEditable()) {
            answer.setEnabled(false);
            answer.setClickable(false);
            answer.setFocusableInTouchMode(false);
            answer.setFocusable(false);
        } else {
            // Every edit copies the text into the answer at once, so typed and scanned values are
            // both kept without a save pass.
            answer.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    question.setAnswer(s.toString());

                }
            });
        }
        layout.addView(row);
    }

    public void setupBarcode(String barcode) {
        // Takes the first pending extra written by the scan button. Its key is the UUID tag of the
        // field to fill.
        Map.Entry<String, ?> extra = integrator.getMoreExtras().entrySet().iterator().next();
        String uuid = extra.getKey();
        ChecklistQuestion question = (ChecklistQuestion) extra.getValue();
        EditText editText = (EditText) layout.findViewWithTag(uuid);
        // On an editable field this setText also fires its watcher, which already stores the
        // barcode as the answer.
        editText.setText(barcode);
        if (!question.getEditable()) {
            editText.setEnabled(false);
            editText.setClickable(false);
            editText.setFocusableInTouchMode(false);
            editText.setFocusable(false);
        }
        question.setAnswer(barcode);
        // Extras are cleared so the next scan starts with exactly one entry.
        integrator.removeExtras();
    }

    private void addTimeStamp(ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow tablerow = new TableRow(context);
        TextView ts = new TextView(context);
        // A formula runs only when there is no answer yet, and its result becomes the timestamp
        // text.
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        // Only a null answer gets a fresh stamp in day-month-year 24-hour form; an empty string is
        // shown as it is. Timestamps are never read back in saveChecklistFormUpdates, so the
        // answer set here is the saved one.
        if (question.getAnswer() == null) {
            Date date = new Date();
            SimpleDateFormat sdfr = new SimpleDateFormat("dd-MM-y HH:mm");
            String timestamp = sdfr.format(date);
            ts.setText(timestamp);
            question.setAnswer(timestamp);
            question.setFailed(false);
        } else {
            ts.setText(question.getAnswer());
        }
        tablerow.addView(ts);
        layout.addView(tablerow);
    }


    /**
     * Adds a divider row with a title and an optional subtitle and description
     */
    private void addDivider(ChecklistQuestion question) {
        // Dividers hold no answer; they only show a title, an optional subtitle and an optional
        // description button.
        TableRow row = (TableRow) inflater.inflate(R.layout.row_divider, null, false);
        TextView questionText = (TextView) row.findViewById(R.id.questionText);
        questionText.setText(question.getQuestion());
        if (question.getOptions().containsKey("subtitle")) {
            TextView subTitle = (TextView) row.findViewById(R.id.subTitle);
            subTitle.setText((String) question.getOptions().get("subtitle"));
            subTitle.setVisibility(View.VISIBLE);
        }
        if (question.getOptions().containsKey("description")) {
            FontAwesomeButton descriptionButton = (FontAwesomeButton) row.findViewById(R.id.descriptionBtn);
            descriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchDescriptionDialog(question);
                }
            });
            descriptionButton.setVisibility(View.VISIBLE);
        }
        layout.addView(row);
    }

    /**
     * Adds a photo field to the UI
     */
    private void addPhotoField(ChecklistQuestion question) {
        addQuestionTitle(question);
        // The photo button itself comes from addQuestionTitle, which treats every "photo" type as
        // having one; this row only shows thumbnails.
        TableRow row = (TableRow) inflater.inflate(R.layout.row_photo, null, false);
        GridView grid = (GridView) row.findViewById(R.id.photoGridview);
        // The grid's id becomes the question's order id so updatePhotoQuestion can find it with
        // findViewById.
        grid.setId(question.getOrderId());
        question.setViewId(grid.getId());
        photoQuestions.add(question);
        Log.d(TAG, "photos question - photo count " + photoList.size());
        List<Photo> questionPhotos = new ArrayList<>();
        // Photos with no value key never match, so they are not shown on any question.
        for (Photo photo : photoList) {
            if (photo.getValueKey() != null && photo.getValueKey().equals(question.getValuesKey())) {
                questionPhotos.add(photo);
            }
        }
        grid.setAdapter(new PhotoGridAdapter(context, R.layout.photo_question_thumb, questionPhotos));
        layout.addView(row);
    }

    public void updatePhotoQuestion(String key, List<Photo> existingPhotos, List<Photo> freshPhotos) {
        // Fresh photos come first, then existing photos whose timestamp is not among the fresh
        // ones. For example, existing {A, B} and fresh {B, C} give [B (fresh), C, A].
        List<Photo> allPhotos = new ArrayList<>();
        allPhotos.addAll(freshPhotos);
        for (Photo existingPhoto : existingPhotos) {
            Boolean exists = false;
            for (Photo freshPhoto : freshPhotos) {
                if (freshPhoto.getTimestamp().equals(existingPhoto.getTimestamp())) {
                    exists = true;
                }
            }
            if (!exists) {
                allPhotos.add(existingPhoto);
            }

        }

        // Every photo question with the given key gets a new adapter, so two questions sharing a
        // key show the same photos.
        for (ChecklistQuestion question : photoQuestions) {
            if (key.equals(question.getValuesKey())) {
                GridView grid = (GridView) layout.findViewById(question.getViewId());
                List<Photo> questionPhotos = new ArrayList<>();
                for (Photo photo : allPhotos) {
                    if (photo.getValueKey() != null && photo.getValueKey().equals(question.getValuesKey())) {
                        questionPhotos.add(photo);
                    }
                }
                grid.setAdapter(new PhotoGridAdapter(context, R.layout.photo_question_thumb, questionPhotos));
            }
        }
    }

    public ChecklistQuestion getQuestionByUuid(String uuid) {
        ChecklistQuestion question = null;
        // Linear search by UUID; returns null when no question matches.
        for (ChecklistQuestion checklistQuestion : getChecklist().getChecklistQuestionArrayList()) {
            if (checklistQuestion.getUuid().equals(uuid)) {
                question = checklistQuestion;
                break;
            }
        }
        return question;
    }

    /**
     * Adds a text field to the UI
     *
     * @param question the question that we would like to add the textfield to
     */
    private void addTextField(ChecklistQuestion question, String sum) {
        addQuestionTitle(question);
        TableRow row = new TableRow(context);
        EditText tv = new EditText(context);
        tv.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        tv.setTextColor(Color.BLACK);
        String questionValueKey = null;

        // With a dynamic order the key gets a suffix, for example "cost" with dynamicOrder 2
        // becomes "cost_2". It is written back into the question so later saves use the suffixed
        // key.
        if (question.getValuesKey() != null) {
            questionValueKey = question.getValuesKey();

            if (dynamicOrder != -1) {
                if (!viewExisting) {
                    questionValueKey += "_" + dynamicOrder;
                }
            }

            question.setValuesKey(questionValueKey);
            String key = question.getValuesKey();
            // A value already in the workflow map wins over the saved answer and becomes the new
            // answer.
            if (workflow.getValues() != null && workflow.getValues().containsKey(key)) {
                if (workflow.getValues().get(question.getValuesKey()) != null) {
                    Object value = workflow.getValues().get(question.getValuesKey());
                    tv.setText(value.toString());
                    question.setAnswer(value.toString());
                }
            }
        }
        // Recomputes any "_dynamic_all" total before a formula might read it.
        workflow = checkDynamicValue(question);
        // Formulas are skipped for a restored checklist, which shows the saved answer instead.
        if (question.getFormula() != null && !viewExisting) {
            String completeThisFormula = question.getFormula();
            if (sum != null && sum.equals("text-sum")) {
                // The ids after the first "\"," in the formula get the dynamic suffix. For
                // example, with dynamicOrder 3 a formula ending in ",a,b)}" becomes ",a_3,b_3)}",
                // and everything before that first "\"," is kept.
                if (dynamicOrder != -1) {
                    ArrayList<String> ids = new ArrayList<>();
                    String[] id = completeThisFormula.split("\",");
                    String[] idArray = id[1].split(",");
                    for (String thisId : idArray) {
                        thisId = thisId.replace(")}", "");
                        thisId += "_" + dynamicOrder;
                        ids.add(thisId);
                    }
                    String sortedFormula = id[0] + "\",";
                    for (String string : ids) {
                        sortedFormula += string + ",";
                    }
                    sortedFormula = sortedFormula.substring(0, sortedFormula.length() - 1);
                    sortedFormula += ")}";
                    completeThisFormula = sortedFormula;
                    question.setFormula(sortedFormula);
                }
                String answer = StringTemplateParserManager.parseTemplate(completeThisFormula, workflow, context, question.getNumType(), question.getDecimalPlaces());
                tv.setText(answer);
                // The result is parsed as a number after removing "£" and commas, for example
                // "£1,250.50" becomes 1250.5, and is stored under the values key. Text that is not
                // a number is not stored.
                answer = tv.getText().toString().replace("£", "");
                answer = answer.replace(",", "");
                try {
                    String idKey = questionValueKey;
                    Double answerDouble = Double.parseDouble(answer);
                    workflow.getValues().put(idKey, answerDouble);
                    Log.d(TAG, "addTezt field - " + answer);
                } catch (NumberFormatException nfe) {
                }
                // The answer keeps the displayed text, currency sign and separators included.
                question.setAnswer(tv.getText().toString());
            } else {
                // For plain text fields the formula result is only displayed;
                // saveChecklistFormUpdates reads it from the field as the answer.
                tv.setText(StringTemplateParserManager.parseTemplate(completeThisFormula, workflow, context, true));
            }
        } else {
            if (question.getAnswer() != null) {
                // Saved answers hold "<br/>" in place of newlines, so these are turned back into
                // line breaks for editing.
                tv.setText(question.getAnswer().replace("<br/>", System.getProperty("line.separator")));
            }
        }
        if (!question.getEditable()) {
            tv.setEnabled(false);
            tv.setClickable(false);
            tv.setFocusableInTouchMode(false);
            tv.setFocusable(false);
        }
        if (isCompleted) {
            tv.setEnabled(false);
        }
        // rows and max_rows both above one give a scrolling multi-line field. rows alone gives a
        // fixed height. Otherwise the field is single-line.
        if (question.getOptions().containsKey("rows") && question.getOptions().containsKey("max_rows") && (!question.getOptions().get("rows").equals("1")) && (!question.getOptions().get("max_rows").equals("1"))) {
            tv.setLines(Integer.valueOf((String) question.getOptions().get("rows")));
            tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
            tv.setMaxLines(Integer.valueOf((String) question.getOptions().get("max_rows")));
            tv.setVerticalScrollBarEnabled(true);
        } else if (question.getOptions().containsKey("rows") && !question.getOptions().get("rows").equals("1")) {
            tv.setLines(Integer.valueOf((String) question.getOptions().get("rows")));
            tv.setMaxLines(Integer.valueOf((String) question.getOptions().get("rows")));
            tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            tv.setLines(1);
            tv.setMaxLines(1);
            tv.setSingleLine(true);
        }
        // Sum fields get a generated view id so updateAllSumFields can find them, and they
        // re-register validation after each change.
        if (sum != null && sum.equals("text-sum")) {
            sumCheckList.add(question);
            tv.setInputType(InputType.TYPE_CLASS_NUMBER);
            int idValue = ViewIdGenerator.generateViewId();
            tv.setId(idValue);
            question.setViewId(idValue);
            tv.setTag(question.getUuid());
            tv.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(final CharSequence s, int start, int before, int count) {
                }

                @Override
                public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
                }

                @Override
                public void afterTextChanged(final Editable s) {
                    setupValidation(question, tv);
                }
            });
        } else {
            tv.setTag(question.getUuid());
        }
        row.addView(tv);
        Boolean hasMax = false;
        for (MMWValidationRule rule : question.getValidation()) { // Checking if there are no max character validation rules
            if (rule.getRule().equals("max")) {
                hasMax = true;
                break;
            }
        }
        // A default 2000-character limit is added when no max rule exists. It is stored on the
        // question, so later renders find it and add no second one.
        if (!hasMax) {
            MMWValidationRule rule = new MMWValidationRule("max"); //Adding a default max character count of 2000 if none is set
            rule.setLength(2000);
            question.addRule(rule);
        }
        setupValidation(question, tv);
        layout.addView(row);
    }

    private WorkflowType checkDynamicValue(ChecklistQuestion question) {
        // Keys ending "_dynamic_all" hold a total across dynamic instances. For
        // "cost_dynamic_all", values under keys containing "cost_" are added up, e.g. cost_1 = "2"
        // and cost_2 = "3" store 5. Values containing "." are added up separately as doubles, and
        // a mixed total stores both added together. Values are read as text,
        // so numbers stored by formulas are added up too.
        if (question.getValuesKey() != null && question.getValuesKey().contains("_dynamic_all")) {
            String key = question.getValuesKey().replace("_dynamic_all", "");
            // add up values that match key
            int currentIntValue = 0;
            double currentDoubleValue = 0.0;
            HashMap<String, Object> allvalues = workflow.getValues();
            // Keys are matched with contains, not a prefix test, so "x_cost_1" also counts towards
            // "cost_dynamic_all".
            for (Map.Entry<String, Object> entry : workflow.getValues().entrySet()) {
                if (entry.getKey().contains(key + "_") && !entry.getKey().equals(question.getValuesKey())) {
                    String value = String.valueOf(entry.getValue());
                    if (value.contains(".")) {
                        currentDoubleValue += Double.parseDouble(value);
                    } else {
                        currentIntValue += Integer.parseInt(value);
                    }
                }
            }
            // With no decimal values the integer total is stored as an int; otherwise both totals
            // are added and kept as a Double.
            if (currentIntValue != 0 && currentDoubleValue == 0) {
                allvalues.put(question.getValuesKey(), currentIntValue);
            } else {
                // When both totals are zero this branch runs and stores 0.0.
                allvalues.put(question.getValuesKey(), currentIntValue + currentDoubleValue);
            }
            workflow.setValues(allvalues);
            Log.d("StringTemplateParserManager", "Added " + question.getValuesKey() + " to jobs values");
            return workflow;
        }
        return workflow;
    }

    private void updateAllSumFields() {
        // Sum questions whose field is no longer in the layout are skipped.
        for (ChecklistQuestion question : sumCheckList) {
            final EditText tv = (EditText) layout.findViewById(question.getViewId());
            if (tv != null) {
                final String answer = StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, question.getNumType(), question.getDecimalPlaces());
                String mathAnswer = answer.replace("£", "");
                mathAnswer = mathAnswer.replace(",", "");
                // The stripped result is stored as text, or "0" when the formula gives nothing, so
                // other formulas always find the key.
                if (!mathAnswer.equals("")) {
                    String idKey = question.getValuesKey();
                    workflow.getValues().put(idKey, mathAnswer);
                    Log.d(TAG, "updateAllSumFields - " + mathAnswer);
                } else {
                    String idKey = question.getValuesKey();
                    workflow.getValues().put(idKey, "0");
                    Log.d(TAG, "updateAllSumFields - " + mathAnswer);
                }
                // The answer takes the field's current text while the new result is posted to the
                // UI thread; saveChecklistFormUpdates reads the field again anyway.
                question.setAnswer(tv.getText().toString());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv.setText(answer);
                    }
                });
            }
        }
    }

    /**
     * Adds a num text field (allowing only numbers input) to the UI
     */
    private void addNumTextfield(ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = new TableRow(context);
        final EditText tv = new EditText(context);
        tv.setTextColor(Color.BLACK);
        tv.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        String questionValuesKey = null;
        // Same suffix rule as text fields: "qty" with dynamicOrder 1 becomes "qty_1" unless the
        // checklist was restored.
        if (question.getValuesKey() != null) {
            questionValuesKey = question.getValuesKey();

            if (dynamicOrder != -1) {
                if (!viewExisting) {
                    questionValuesKey += "_" + dynamicOrder;
                }
            }
            question.setValuesKey(questionValuesKey);
            if (workflow.getValues() != null && workflow.getValues().containsKey(questionValuesKey)) {
                Object value = workflow.getValues().get(question.getValuesKey());
                if (workflow.getValues().get(question.getValuesKey()) != null) {
                    tv.setText(value.toString());
                    question.setAnswer(value.toString());
                }
            }
        }
        workflow = checkDynamicValue(question);
        // A saved answer replaces the text taken from the values map.
        if (question.getAnswer() != null) {
            tv.setText(question.getAnswer());
        }
        // Unlike text fields, number formulas run on every render, restored checklists included. A
        // result that is not a number opens an alert.
        if (question.getFormula() != null) {
            String answer = StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, question.getNumType(), question.getDecimalPlaces());
            tv.setText(answer);
            answer = tv.getText().toString().replace("£", "");
            answer = answer.replace(",", "");
            question.setAnswer(tv.getText().toString());
            try {
                String idKey = questionValuesKey;
                Double answerDouble = Double.parseDouble(answer);
                workflow.getValues().put(idKey, answerDouble);
            } catch (NumberFormatException nfe) {
                alertValidationError("You haven't entered a number");
            }
        }
        if (!question.getEditable()) {
            tv.setEnabled(false);
            tv.setClickable(false);
            tv.setFocusableInTouchMode(false);
            tv.setFocusable(false);
        }
        if (isCompleted) {
            tv.setEnabled(false);
        }
        if (question.getOptions().containsKey("rows") && question.getOptions().containsKey("max_rows") && (!question.getOptions().get("rows").equals("1")) && (!question.getOptions().get("max_rows").equals("1"))) {
            tv.setLines(Integer.valueOf((String) question.getOptions().get("rows")));
            tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
            tv.setMaxLines(Integer.valueOf((String) question.getOptions().get("max_rows")));
            tv.setVerticalScrollBarEnabled(true);
        } else if (question.getOptions().containsKey("rows") && !question.getOptions().get("rows").equals("1")) {
            tv.setLines(Integer.valueOf((String) question.getOptions().get("rows")));
            tv.setMaxLines(Integer.valueOf((String) question.getOptions().get("rows")));
            tv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            tv.setGravity(Gravity.TOP | Gravity.LEFT);
        } else {
            tv.setLines(1);
            tv.setMaxLines(1);
            tv.setSingleLine(true);
        }
        final String finalQuestionValuesKey = questionValuesKey;
        tv.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(final CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Each edit stores the text without "£" and commas under the values key, or "0"
                // when empty. For example, "£1,250" stores "1250".
                String tvText = tv.getText().toString();
                String answer = tvText;
                answer = answer.replace("£", "");
                answer = answer.replace(",", "");

                if (!answer.equals("")) {
                    String idKey = finalQuestionValuesKey;
                    workflow.getValues().put(idKey, answer);
                } else {
                    String idKey = finalQuestionValuesKey;
                    workflow.getValues().put(idKey, "0");
                }
                question.setAnswer(tv.getText().toString());
                // The value is stored before sums are recomputed, so every sum field sees the new
                // number.
                updateAllSumFields();
                setupValidation(question, tv);
            }
        });
        tv.setTag(question.getUuid());
        row.addView(tv);
        setupValidation(question, tv);
        layout.addView(row);
    }

    private void addLocation(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = (TableRow) inflater.inflate(R.layout.location_tablerow, null, false);
        // Each line is tagged "<uuid>_1" to "_4" plus "_postcode"; saveChecklistFormUpdates
        // rebuilds the answer from these tags.
        jobAddress1EditText = (EditText) row.findViewById(R.id.jobAddress1EditText);
        jobAddress1EditText.setTag(question.getUuid() + "_1");
        jobAddress2EditText = (EditText) row.findViewById(R.id.jobAddress2EditText);
        jobAddress2EditText.setTag(question.getUuid() + "_2");
        jobAddress3EditText = (EditText) row.findViewById(R.id.jobAddress3EditText);
        jobAddress3EditText.setTag(question.getUuid() + "_3");
        jobAddress4EditText = (EditText) row.findViewById(R.id.jobAddress4EditText);
        jobAddress4EditText.setTag(question.getUuid() + "_4");
        jobPostcodeEditText = (EditText) row.findViewById(R.id.jobPostcodeEditText);
        jobPostcodeEditText.setTag(question.getUuid() + "_postcode");
        addJobAddressButton = (FontAwesomeButton) row.findViewById(R.id.addJobAddressLineButton);
        addJobAddressButton.setOnClickListener(addJobAddressButtonListener);
        generateAddressButton = (FontAwesomeButton) row.findViewById(R.id.generateJobAddressButton);
        // A new listener instance holds this question, so the GPS address is stored as this
        // question's answer.
        generateAddressButton.setOnClickListener(new addJobAddressButtonListener(question));
        if (isCompleted) {
            jobAddress1EditText.setEnabled(false);
            jobAddress2EditText.setEnabled(false);
            jobAddress3EditText.setEnabled(false);
            jobAddress4EditText.setEnabled(false);
            jobPostcodeEditText.setEnabled(false);
            addJobAddressButton.setClickable(false);
            generateAddressButton.setClickable(false);
        }

        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        if (question.getAnswer() != null) {
            String[] pieces = question.getAnswer().split(",");
            if (pieces.length == 5) {
                //get postcode
                jobPostcodeEditText.setText(pieces[pieces.length - 1]);
                jobPostcodeEditText.setVisibility(View.VISIBLE);
                jobPostcodeEditText.requestFocus();
            }
            if (pieces.length == 1) {
                //single line address
                jobAddress1EditText.setText(pieces[0]);
                jobAddress1EditText.setVisibility(View.VISIBLE);
                jobAddress1EditText.requestFocus();
            }
            for (int i = 0; i < pieces.length; i++) {
                if (i == 0) {
                    jobAddress1EditText.setText(pieces[0]);
                    jobAddress1EditText.setVisibility(View.VISIBLE);
                    jobAddress1EditText.requestFocus();
                } else if (i == 1) {
                    jobAddress2EditText.setText(pieces[1]);
                    jobAddress2EditText.setVisibility(View.VISIBLE);
                    jobAddress2EditText.requestFocus();
                } else if (i == 2) {
                    jobAddress3EditText.setText(pieces[2]);
                    jobAddress3EditText.setVisibility(View.VISIBLE);
                    jobAddress3EditText.requestFocus();
                } else if (i == 3) {
                    jobAddress4EditText.setText(pieces[3]);
                    jobAddress4EditText.setVisibility(View.VISIBLE);
                    jobAddress4EditText.requestFocus();
                }
            }
        }

        setupValidation(question, jobAddress1EditText);
        layout.addView(row);
    }

    protected void alertValidationError(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(context.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // show() can throw once the activity has closed; the error is only logged.
        try {
            alertDialog.show();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            Log.d(TAG, "Could not show validation error, probably due to the activity being closed");
        }
    }

    private Boolean getGPSPositions() {
        // Returns true only when the location map is non-empty and both "lat" and "long" parse as
        // doubles.
        if (DataModel.getInstance().getLocationData().size() != 0) {
            if (DataModel.getInstance().getLocationData() != null && DataModel.getInstance().getLocationData().size() != 0) {
                try {
                    latitude = Double.parseDouble((String) DataModel.getInstance().getLocationData().get("lat"));
                    longitude = Double.parseDouble((String) DataModel.getInstance().getLocationData().get("long"));
                    return true;
                } catch (Exception e) {
                    return false;
                }
            } else {
                Map<?, ?> map = DataModel.getInstance().getLocationData();
                latitude = Double.parseDouble((String) map.get("lat"));
                longitude = Double.parseDouble((String) map.get("long"));
                return false;
            }
        } else {
            Map<?, ?> map = DataModel.getInstance().getLocationData();
            if (map != null) {
                latitude = Double.parseDouble((String) map.get("lat"));
                longitude = Double.parseDouble((String) map.get("long"));
                return false;
            }
            return false;
        }

    }

    private Boolean generateAddressFromGPS(ChecklistQuestion question) {
        // Geocoder uses the device locale to format the address.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            // The return value is ignored, so after a failed read the lookup uses the last or
            // default coordinates.
            getGPSPositions();
            List<Address> addresses;
            // getFromLocation does blocking I/O on the calling thread, here the click handler.
            addresses = geocoder.getFromLocation(
                    latitude,
                    longitude,
                    // Only a single address is needed
                    1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                int addresslinecount = address.getMaxAddressLineIndex();
                // Lines 2 to 4 are emptied first, so text of an earlier address that the lines
                // below do not overwrite is not built into the new answer.
                jobAddress2EditText.setText("");
                jobAddress3EditText.setText("");
                jobAddress4EditText.setText("");
                for (int i = 0; i <= addresslinecount; i++) {
                    if (i == 0) {
                        jobAddress1EditText.setText(address.getAddressLine(0));
                        jobAddress1EditText.setVisibility(View.VISIBLE);
                    } else if (i == 1) {
                        jobAddress2EditText.setText(address.getAddressLine(1));
                        jobAddress2EditText.setVisibility(View.VISIBLE);
                    } else if (i == 2) {
                        // Lines that repeat the postcode or country are skipped, since the
                        // postcode has its own field.
                        if (!address.getAddressLine(2).equals(address.getPostalCode()) && !address.getAddressLine(2).equals(address.getCountryName())) {
                            jobAddress3EditText.setText(address.getAddressLine(2));
                            jobAddress3EditText.setVisibility(View.VISIBLE);
                        }
                    } else if (i == 3) {
                        if (!address.getAddressLine(3).equals(address.getPostalCode()) && !address.getAddressLine(3).equals(address.getCountryName())) {
                            jobAddress4EditText.setText(address.getAddressLine(3));
                            jobAddress4EditText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (addresses != null && jobPostcodeEditText != null) {
                    jobPostcodeEditText.setVisibility(View.VISIBLE);
                    jobPostcodeEditText.setText(address.getPostalCode());
                }
                String answer = jobAddress1EditText.getText().toString();
                if (!jobAddress2EditText.getText().toString().equals("")) {
                    answer += ", " + jobAddress2EditText.getText().toString();
                }
                if (!jobAddress3EditText.getText().toString().equals("")) {
                    answer += ", " + jobAddress3EditText.getText().toString();
                }
                if (!jobAddress4EditText.getText().toString().equals("")) {
                    answer += ", " + jobAddress4EditText.getText().toString();
                }
                if (!jobPostcodeEditText.getText().toString().equals("")) {
                    answer += ", " + jobPostcodeEditText.getText().toString();
                }
                question.setAnswer(answer);

                return true;
            } else {
                return false;
            }

        } catch (IOException ioException) {
            // Catch network or other I/O problems.
            return false;
        }

    }

    /**
     * Adds a date picker to the UI
     */
    private void addDatePicker(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = new TableRow(context);
        EditText tvDate = new EditText(context);
        tvDate.setTextColor(Color.BLACK);
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        // "TODAY" shows the current date as dd/MM/yyyy, but the answer stays "TODAY" until the
        // picker or a save replaces it.
        if (question.getAnswer() != null && question.getAnswer().equals("TODAY")) {
            Calendar newCalendar;
            newCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            tvDate.setText(sdf.format(newCalendar.getTime()));
        } else {
            if (question.getAnswer() != null && !question.getAnswer().equals("")) {
                tvDate.setText(question.getAnswer());
            }
        }
        if (isCompleted) {
            tvDate.setEnabled(false);
        }
        // Picking a date stores it as the answer at once; saveChecklistFormUpdates also reads the
        // trimmed text.
        EditTextDatePicker.OnClickListener onClickListener = (view, date) -> question.setAnswer(date);
        tvDate.setLines(1);
        tvDate.setMaxLines(1);
        tvDate.setSingleLine(true);
        new EditTextDatePicker(context, tvDate, question, onClickListener, false);
        tvDate.setTag(question.getUuid());
        row.addView(tvDate);
        setupValidation(question, tvDate);
        layout.addView(row);
    }


    private void addTimePicker(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = new TableRow(context);
        EditText tvTime = new EditText(context);
        tvTime.setTextColor(Color.BLACK);
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        // "NOW" shows the current time in 12-hour form with a UK locale; the answer keeps "NOW"
        // until a save reads the field.
        if (question.getAnswer() != null && question.getAnswer().equals("NOW")) {
            Calendar newCalendar;
            newCalendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("h:mm aa", Locale.UK);
            tvTime.setText(sdf.format(newCalendar.getTime()));
        } else {
            if (question.getAnswer() != null && !question.getAnswer().equals("")) {
                tvTime.setText(question.getAnswer());
            }
        }
        if (isCompleted) {
            tvTime.setEnabled(false);
        }
        tvTime.setLines(1);
        tvTime.setMaxLines(1);
        tvTime.setSingleLine(true);
        // The time picker gets no callback, so a picked time reaches the answer only when the form
        // is saved.
        new EditTextTimePicker(context, tvTime, question.getQuestion(), null);
        tvTime.setTag(question.getUuid());
        row.addView(tvTime);
        setupValidation(question, tvTime);
        layout.addView(row);
    }

    private void setupValidation(ChecklistQuestion question, View view) {
        // Each rule registers at most one check, chosen by rule name and view type; unknown rules
        // and rules with length 0 register nothing.
        if (question.getValidation().size() > 0) {
            for (MMWValidationRule rule : question.getValidation()) {
                if (rule.getRule().equals("required")) {
                    // The Spinner test comes first, so every spinner view, the multi-selects
                    // passed as Spinner included, gets the spinner "required" check.
                    if (view instanceof Spinner || view instanceof MultiSpinner) {
                        if (rule.getMessage() != null) {
                            validator.put(view, Rules.requiredSpinner(rule.getMessage()));
                        } else {
                            validator.put(view, Rules.requiredSpinner("Please select a value"));
                        }
                    } else if (view instanceof TextView) {
                        if (rule.getMessage() != null) {
                            validator.put(view, Rules.required(rule.getMessage(), true));
                        } else {
                            validator.put(view, Rules.required("Please enter a  value", true));
                        }
                    } else if (view instanceof RadioGroup) {
                        if (rule.getMessage() != null) {
                            validator.put(view, radioGroupValidation(rule.getMessage()));
                        } else {
                            validator.put(view, radioGroupValidation("Please select a value"));
                        }
                    } else if (view instanceof RatingBar) {
                        if (rule.getMessage() != null) {
                            validator.put(view, ratingBarValidation(rule.getMessage()));
                        } else {
                            validator.put(view, ratingBarValidation("Please set a rating"));
                        }
                    }
                } else if ((view instanceof TextView || view instanceof EditText) && rule.getRule().equals("regexp") && rule.getRegexp() != null) {
                    if (rule.getMessage() != null) {
                        validator.put(view, optionalRegex(rule.getMessage(), rule.getRegexp(), true));
                    } else {
                        validator.put(view, optionalRegex("Please enter a value", rule.getRegexp(), true));
                    }
                } else if (view instanceof TextView && rule.getRule().equals("min") && rule.getLength() != 0) {
                    if (rule.getMessage() != null) {
                        validator.put(view, Rules.minLength(rule.getMessage(), rule.getLength(), true));
                    } else {
                        validator.put(view, Rules.minLength("Answer must be at least " + rule.getLength() + " long", rule.getLength(), true));
                    }
                } else if (view instanceof TextView && rule.getRule().equals("max") && rule.getLength() != 0) {
                    if (rule.getMessage() != null) {
                        validator.put(view, Rules.maxLength(rule.getMessage(), rule.getLength(), true));
                    } else {
                        validator.put(view, Rules.maxLength("Answer must be a maximum of " + rule.getLength() + " long", rule.getLength(), true));
                    }
                } else if (view instanceof MultiSpinner && rule.getRule().equals("min") && rule.getLength() != 0) {
                    if (rule.getMessage() != null) {
                        validator.put(view, spinnerMinSelected(rule.getMessage(), rule.getLength()));
                    } else {
                        validator.put(view, spinnerMinSelected("You must select at least " + rule.getLength() + " answers", rule.getLength()));
                    }
                } else if (view instanceof MultiSpinner && rule.getRule().equals("max") && rule.getLength() != 0) {
                    if (rule.getMessage() != null) {
                        validator.put(view, spinnerMaxSelected(rule.getMessage(), rule.getLength()));
                    } else {
                        validator.put(view, spinnerMaxSelected("You can only select a maximum of " + rule.getLength() + " answers", rule.getLength()));
                    }
                } else if (view instanceof TextView && rule.getRule().equals("decimal")) {
                    ((TextView) view).setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                    // decimal also switches the keyboard to signed-less decimal input. The pattern
                    // accepts values such as "3", ".5" and "1.2e3".
                    if (rule.getMessage() != null) {
                        validator.put(view, optionalRegex(rule.getMessage(), "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?", true));
                    } else {
                        validator.put(view, optionalRegex("Please enter a valid decimal number", "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?", true));
                    }
                } else if (view instanceof TextView && rule.getRule().equals("numeric")) {
                    ((TextView) view).setInputType(InputType.TYPE_CLASS_NUMBER);
                    // numeric accepts digits only, for example "42" but not "-42" or "4.2".
                    if (rule.getMessage() != null) {
                        validator.put(view, optionalRegex(rule.getMessage(), "\\d+", true));
                    } else {
                        validator.put(view, optionalRegex("Please enter a valid number", "\\d+", true));
                    }
                } else if (view instanceof TextView && rule.getRule().equals("email")) {
                    ((TextView) view).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);
                    // email checks a local part, "@" and a dotted domain after trimming.
                    if (rule.getMessage() != null) {
                        validator.put(view, optionalRegex(rule.getMessage(), "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", true));
                    } else {
                        validator.put(view, optionalRegex("Please enter a valid email", "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", true));
                    }
                }
            }
        }

    }

    private void addMultiSelect(ChecklistQuestion question) {
        Log.d(TAG, "Multiselect list");
        addQuestionTitle(question);
        TableRow row = (TableRow) inflater.inflate(R.layout.row_multiselect, null, false);
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        String[] defaultAnswers = new String[0];
        if (question.getAnswer() != null) {
            Log.d(TAG, "answers " + question.getAnswer());
            // Saved answers are split on commas and matched exactly, so any space left after a
            // comma must also be in the option text.
            defaultAnswers = question.getAnswer().split(",");
        }
        // Options appear in the numeric key order of the TreeMap built during parsing.
        List<String> items = new ArrayList<String>(question.getListOptions().values());
        LinkedTreeMap<String, Boolean> selectedItems = new LinkedTreeMap<String, Boolean>();
        for (String item : items) {
            if (Arrays.asList(defaultAnswers).contains(item)) {
                selectedItems.put(item, true);
            } else {
                selectedItems.put(item, false);
            }
        }
        MultiSpinner multiSpinner = (MultiSpinner) row.findViewById(R.id.simpleMultiSpinner);

        // Use this to denote if the "Select all" option is displayed in your dialog or not
        multiSpinner.setSelectAll(question.getSelectAll());

        multiSpinner.setFocusable(true);
        if (isCompleted) {
            multiSpinner.setEnabled(false);
            multiSpinner.setClickable(false);
        }
        multiSpinner.setTag(question.getUuid());
        // Use this to set the text displayed in the dialog
        multiSpinner.setDefaultDialogText(question.getQuestion());
        // The selection listener does nothing; the selection is read only in
        // saveChecklistFormUpdates.
        multiSpinner.setItems(selectedItems, new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
            }
        });

        multiSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Clears focus from any other field so it does not stay focused while the
                // selection opens.
                View current = context.getCurrentFocus();
                if (current != null) current.clearFocus();
                return false;
            }
        });
        setupValidation(question, multiSpinner);
        layout.addView(row);
    }


    /**
     * Adds a list to the ui, value is selected from a contents list which are the items inside the list
     */
    private void addList(ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = new TableRow(context);
        Spinner mainSelect = new Spinner(context);
        mainSelect.setFocusable(true);
        if (isCompleted) {
            mainSelect.setEnabled(false);
            mainSelect.setClickable(false);
        }
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
            Log.d("QUESTION", "list answer formula = " + StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        List<String> items = new ArrayList<String>(question.getListOptions().values());
        ArrayAdapter<String> mainSelectAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        mainSelectAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The wrapper adds a placeholder row at position 0, so every real item sits one position
        // higher.
        mainSelect.setAdapter(new NothingSelectedSpinnerAdapter(mainSelectAdapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item, context));
        mainSelect.setTag(question.getUuid());
        mainSelect.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                View current = context.getCurrentFocus();
                if (current != null) current.clearFocus();
                return false;
            }
        });
        // Restores the saved answer by text; the +1 skips the placeholder row.
        if (question.getAnswer() != null) {
            for (String string : items) {
                if (string.toString().equals(question.getAnswer())) {
                    mainSelect.setSelection(items.indexOf(string) + 1, false);
                }
            }
        }
        row.addView(mainSelect);
        setupValidation(question, mainSelect);
        layout.addView(row);
    }

    private void addVehicleList(ChecklistQuestion question) {
        // Vehicle list questions are built and answered by VehicleListQuestion;
        // saveChecklistFormUpdates reads nothing for this type.
        VehicleListQuestion vehicleList = new VehicleListQuestion(question, inflater, isCompleted, context, listener, workflow);
        layout.addView(vehicleList.getVehicleListView());
    }

    /**
     * Adds a spinner backed by a stored custom list, downloading a fresh copy of the list first when required
     */
    private void addCustomList(final ChecklistQuestion question) {
        addQuestionTitle(question);
        final TableRow row = new TableRow(context);
        final LinearLayout verticlaLayout = new LinearLayout(context);
        verticlaLayout.setOrientation(LinearLayout.VERTICAL);
        verticlaLayout.setPadding(0, 0, 0, 15);
        final Spinner customList = new Spinner(context);
        customList.setFocusable(true);
        if (isCompleted) {
            customList.setEnabled(false);
            customList.setClickable(false);
        }
        final TextView notesDisplay = new TextView(context);
        verticlaLayout.addView(customList);
        verticlaLayout.addView(notesDisplay);
        row.addView(verticlaLayout);
        // The row is added before items are loaded, so an empty spinner shows while a download
        // runs.
        setupValidation(question, customList);
        layout.addView(row);
        if (question.shouldUpdateList() != null) {
            if (question.shouldUpdateList()) {
                final String listKey = question.getListKey();
                // A download starts only when the list key is not yet marked true in the update
                // map. It is marked true before downloading, so each key downloads at most once
                // per checklist.
                if (checklist != null && !Boolean.TRUE.equals(checklist.getCustomlistUpdateMap().get(listKey))) {
                    //Call download custom list task
                    ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Offline, the list is filled from the stored copy without a download.
                    if (MMWFile.Common.hasInternetConnection(cm)) {
                        final ProgressDialog dialog = new ProgressDialog(context);
                        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        dialog.setMessage("Updating list. Please wait...");
                        dialog.setIndeterminate(true);
                        dialog.setCanceledOnTouchOutside(false);
                        if (listKey != null) {
                            // The key is marked before the download starts, so a second render
                            // during the download does not start another one.
                            checklist.getCustomlistUpdateMap().put(listKey, true);
                        }
                        dialog.show();
                        CustomListDownloadListener listDownloadListener = new CustomListDownloadListener() {
                            @Override
                            public void callCompleted(boolean complete) {
                                // The download listener may be called off the UI thread, so dialog
                                // and spinner work is posted to it. The stored list is used
                                // whether or not the download succeeded.
                                context.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialog != null && !context.isFinishing()) {
                                            dialog.cancel();
                                        }
                                        ChecklistEngine.this.setupCustomList(question, row, customList, notesDisplay, verticlaLayout);
                                    }
                                });
                            }
                        };
                        new DownloadCustomListTask(context, listKey, listDownloadListener).execute();
                    } else {
                        ChecklistEngine.this.setupCustomList(question, row, customList, notesDisplay, verticlaLayout);
                    }
                } else {
                    ChecklistEngine.this.setupCustomList(question, row, customList, notesDisplay, verticlaLayout);
                }
            }
        } else {
            ChecklistEngine.this.setupCustomList(question, row, customList, notesDisplay, verticlaLayout);
        }

    }

    /**
     * Fills the custom list spinner and handles the triggers of the selected item
     */
    private void setupCustomList(final ChecklistQuestion question, final TableRow row, final Spinner customList, final TextView notesDisplay, final LinearLayout verticlaLayout) {
        // Marks the coming onItemSelected callback as setup so it does not change answers or open
        // triggers.
        settingUpCustomList = true;
        notesDisplay.setVisibility(View.GONE);
        if (question.getDisplayNotes() != null && question.getDisplayNotes()) {
            notesDisplay.setVisibility(View.VISIBLE);
        }
        //set value as answer if exists
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
            Log.d("QUESTION", "list answer formula = " + StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        final String listKey = question.getListKey();
        CustomListsAdapter customListsAdapter = new CustomListsAdapter(context);
        customListsAdapter.open();
        // The list id is looked up from the key, then the stored items for that id are loaded;
        // both database adapters are closed right after each read.
        int listId = customListsAdapter.getList(listKey, context);
        customListsAdapter.close();
        ListItemsAdapter listItemsAdapter = new ListItemsAdapter(context);
        listItemsAdapter.open();
        final List<CustomListItem> listItems = listItemsAdapter.getListItems(listId);
        listItemsAdapter.close();
        // Sorting the list by order position
        Collections.sort(listItems, new Comparator<CustomListItem>() {
            @Override
            public int compare(CustomListItem emp1, CustomListItem emp2) {
                return Integer.valueOf(emp1.getOrderPosition()).compareTo(Integer.valueOf(emp2.getOrderPosition()));
            }
        });
        ArrayList<String> items = new ArrayList<String>();
        for (CustomListItem item : listItems) {
            items.add(item.getName());
        }
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        customList.setAdapter(new NothingSelectedSpinnerAdapter(dataAdapter, R.layout.spinner_row_nothing_selected, R.layout.spinner_row_nothing_selected_item, context));
        customList.setTag(question.getUuid());
        customList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                System.out.println("Real touch felt.");
                // Any touch ends the initial state for all custom lists, so later selections can
                // open the trigger dialog.
                isSpinnerInitial = false;
                return false;
            }
        });
        customList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Spinner position p maps to listItems[p - 1] because of the placeholder. Choosing
                // the placeholder clears the notes and ends setup.
                if (pos == 0) {
                    notesDisplay.setText("");
                    settingUpCustomList = false;
                } else if (!settingUpCustomList) {
                    String triggers = null;
                    if (listItems.get(pos - 1).getNotes() != null) {
                        notesDisplay.setText(listItems.get(pos - 1).getNotes());
                    }
                    // Trigger flags follow the newly chosen item, so photo or video demands from
                    // an earlier item are dropped.
                    triggers = listItems.get(pos - 1).getTriggers();
                    question.setTriggerPhotoRequired(triggers.contains("photo"));
                    question.setTriggerVideoRequired(triggers.contains("video"));
                    if (question.getAnswer() != null) {
                        // Photos or videos are removed only when the answer changes to an item
                        // that triggers them again, so they must be taken anew.
                        if (!question.getAnswer().equals(listItems.get(pos - 1).getName()) && triggers.contains("photo")) {
                            question.removeAllPhotos();
                        }
                        if (!question.getAnswer().equals(listItems.get(pos - 1).getName()) && triggers.contains("video")) {
                            question.removeAllVideos();
                        }

                        // Any trigger failure recorded for this question is removed. When no
                        // failures remain, the checklist is no longer failed.
                        if (checklist.getFailure()) {
                            if (checklist.hasFailedTriggerUuidQuestion(question.getUuid())) {
                                checklist.removeFailedTriggerUidQuestion(question.getUuid());
                                if (checklist.getFailedTriggerUuidQuestion().size() == 0) {
                                    failType = null;
                                }
                                if (checklist.getFailedTriggerUuidQuestion().size() == 0 && checklist.getFailedUuidQuestion().size() == 0) {
                                    checklist.setFailure(false);
                                    checklist.setFailureType("");
                                    failType = null;
                                }
                            }
                        }
                    }

                    question.setAnswer(listItems.get(pos - 1).getName());
                    // Triggers open only after a real touch, so restoring a saved selection never
                    // asks for photos or notes again.
                    if (!isSpinnerInitial) {
                        if (triggers != null && !triggers.equals("")) {
                            photoButtonClicked = false;
                            videoButtonClicked = false;
                            boolean multiSelectBool = true;
                            launchTriggerDialog(question, triggers, multiSelectBool, customList);
                        }
                    }
                } else {
                    settingUpCustomList = false;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                notesDisplay.setText("");
            }
        });
        // The saved answer is selected by name with the +1 placeholder offset. onItemSelected then
        // runs with settingUpCustomList still set and only clears the flag.
        if (question.getAnswer() != null) {
            for (String string : items) {
                if (string.toString().equals(question.getAnswer())) {
                    int itemIndex = items.indexOf(string);
                    customList.setSelection(itemIndex + 1, false);
                }
            }
        }
        setupValidation(question, customList);
    }

    private void addCustomMultiSelect(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = new TableRow(context);
        final MultiSpinner customList = new MultiSpinner(context);
        LinearLayout verticlaLayout = new LinearLayout(context);
        verticlaLayout.setOrientation(LinearLayout.VERTICAL);
        verticlaLayout.setPadding(0, 0, 0, 15);
        customList.setSelectAll(question.getSelectAll());

        customList.setFocusable(true);
        if (isCompleted) {
            customList.setEnabled(false);
            customList.setClickable(false);
        }
        customList.setTag(question.getUuid());
        customList.setDefaultDialogText(question.getQuestion());
        verticlaLayout.addView(customList);
        row.addView(verticlaLayout);
        setupValidation(question, customList);
        layout.addView(row);
        // Unlike addCustomList, this downloads whenever update_list is true and a connection
        // exists, with no once-per-checklist check.
        if (question.shouldUpdateList() != null) {
            if (question.shouldUpdateList()) {
                //Call download custom list task
                ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                if (MMWFile.Common.hasInternetConnection(cm)) {
                    final ProgressDialog dialog = new ProgressDialog(context);
                    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    dialog.setMessage("Updating list. Please wait...");
                    dialog.setIndeterminate(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    CustomListDownloadListener listDownloadListener = new CustomListDownloadListener() {
                        @Override
                        public void callCompleted(boolean complete) {
                            context.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.cancel();
                                    setupCustomMultiList(question, row, customList);
                                }
                            });
                        }
                    };
                    new DownloadCustomListTask(context, question.getListKey(), listDownloadListener).execute();
                } else {
                    setupCustomMultiList(question, row, customList);
                }
            }
        } else {
            setupCustomMultiList(question, row, customList);
        }
    }

    private void setupCustomMultiList(final ChecklistQuestion question, final TableRow row, final MultiSpinner customList) {
        setupCustomMultiList = true;
        // An autofill key makes the parser run even when an answer already exists, so the autofill
        // value replaces it.
        if ((question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) || question.getAutoFill() != null) {
            StringTemplateParserManager parser = new StringTemplateParserManager(context, workflow);
            question.setAnswer(parser.parseTemplate(question.getFormula(), true, question.getAutoFill()));
        }
        final String listKey = question.getListKey();
        CustomListsAdapter customListsAdapter = new CustomListsAdapter(context);
        customListsAdapter.open();
        int listId = customListsAdapter.getList(listKey, context);
        customListsAdapter.close();
        ListItemsAdapter listItemsAdapter = new ListItemsAdapter(context);
        listItemsAdapter.open();
        final List<CustomListItem> listItems = listItemsAdapter.getListItems(listId);
        listItemsAdapter.close();
        //Sorting the list by order position
        Collections.sort(listItems, new Comparator<CustomListItem>() {
            @Override
            public int compare(CustomListItem emp1, CustomListItem emp2) {
                return Integer.valueOf(emp1.getOrderPosition()).compareTo(Integer.valueOf(emp2.getOrderPosition()));
            }
        });
        ArrayList<String> items = new ArrayList<String>();
        for (CustomListItem item : listItems) {
            items.add(item.getName());
        }
        String[] defaultAnswers = new String[0];
        question.getAutoFill();
        if (question.getAnswer() != null) {
            Log.d(TAG, "answers " + question.getAnswer());
            // Saved answers are split on commas to preselect items, matched by exact name.
            defaultAnswers = question.getAnswer().split(",");
        }
        LinkedTreeMap<String, Boolean> selectedItems = new LinkedTreeMap<>();
        for (String item : items) {
            if (Arrays.asList(defaultAnswers).contains(item)) {
                selectedItems.put(item, true);
            } else {
                selectedItems.put(item, false);
            }
        }
        customList.setItems(selectedItems, new MultiSpinner.MultiSpinnerListener() {
            @Override
            public void onItemsSelected(boolean[] selected) {
                if (!setupCustomMultiList) {
                    String triggers = null;
                    // selected[i] maps directly to listItems[i], because multi-selects have no
                    // placeholder. Triggers are merged: the first selected item's string is taken
                    // as it is, and later items add only ",photo", ",note" or ",fail" when
                    // missing. For example, "photo" and "note,fail" give "photo,note,fail".
                    for (int i = 0; i < selected.length; i++) {
                        if (selected[i] == true) {
                            CustomListItem listItem = listItems.get(i);
                            if (triggers == null && listItem.getTriggers() != null) {
                                triggers = listItem.getTriggers();
                            } else if (listItem.getTriggers() != null) {
                                if (listItem.getTriggers().contains("photo") && !triggers.contains("photo")) {
                                    triggers += ",photo";
                                }
                                if (listItem.getTriggers().contains("note") && !triggers.contains("note")) {
                                    triggers += ",note";
                                }
                                if (listItem.getTriggers().contains("fail") && !triggers.contains("fail")) {
                                    triggers += ",fail";
                                }
                            }
                        }
                    }

                    // A previous answer plus any trigger clears existing photos and this
                    // question's trigger failure before the dialog runs again.
                    if (question.getAnswer() != null && triggers != null) {
                        if (triggers.contains("photo")) {
                            question.removeAllPhotos();
                        }
                        if (checklist.getFailure()) {
                            if (checklist.hasFailedTriggerUuidQuestion(question.getUuid())) {
                                checklist.removeFailedTriggerUidQuestion(question.getUuid());
                                if (checklist.getFailedTriggerUuidQuestion().size() == 0) {
                                    failType = null;
                                }
                                if (checklist.getFailedTriggerUuidQuestion().size() == 0 && checklist.getFailedUuidQuestion().size() == 0) {
                                    checklist.setFailure(false);
                                    checklist.setFailureType("");
                                    failType = null;
                                }

                            }
                        }
                    }

                    if (triggers != null && triggers.contains("photo")) {
                        question.setTriggerPhotoRequired(true);
                    } else {
                        question.setTriggerPhotoRequired(false);
                    }

                    if (triggers != null && !triggers.equals("")) {
                        photoButtonClicked = false;
                        boolean multiSelectBool = false;
                        // multiSelect is false here, so the notes dialog later opens in its
                        // single-select mode.
                        launchTriggerDialog(question, triggers, multiSelectBool, customList);
                    }
                } else {
                    setupCustomMultiList = false;
                }
            }
        });
        customList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View current = context.getCurrentFocus();
                if (current != null) current.clearFocus();
                return false;
            }
        });
        setupValidation(question, customList);
    }

    /**
     * Adds yes or no buttons to the UI
     */
    private void addYesNo(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = (TableRow) inflater.inflate(R.layout.row_yes_no, null, false);
        final RadioGroup answers = (RadioGroup) row.findViewById(R.id.answerGroup);
        // Only "horizontal" lays the buttons out in a row; any other value stacks them.
        if (question.getOptions().containsKey("layout") && question.getOptions().get("layout").equals("horizontal")) {
            answers.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            answers.setOrientation(LinearLayout.VERTICAL);
        }
        answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Choosing an answer clears the group's background.
                group.setBackgroundDrawable(null);
            }
        });
        if (isCompleted) {
            int count = answers.getChildCount();
            for (int i = 0; i < count; i++) {
                View radioButton = answers.getChildAt(i);
                if (radioButton instanceof RadioButton) {
                    radioButton.setEnabled(false);
                    radioButton.setClickable(false);
                }
            }
        }
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        if (question.getAnswer() != null) {
            // Each radio button's tag is its answer value, so the saved answer selects the button
            // with that tag. An unknown value only shows a toast.
            RadioButton selected = (RadioButton) answers.findViewWithTag(question.getAnswer());
            if (selected != null) {
                selected.setChecked(true);
            } else {
                AlertUtils.showToast(context, "Failed to set answer for " + question.getAnswer());
            }
        }
        // The group carries the UUID tag; saveChecklistFormUpdates reads the checked button's tag
        // as the answer.
        answers.setTag(question.getUuid());
        setupValidation(question, answers);
        layout.addView(row);
    }

    private void addRatingBar(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = (TableRow) inflater.inflate(R.layout.row_rating_bar, null, false);
        final RatingBar ratingBar = (RatingBar) row.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(context.getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP);
        // Stars and step are parsed from text options, with 5 stars and a step of 1 when absent.
        if (question.getOptions().containsKey("stars")) {
            ratingBar.setNumStars(Integer.valueOf((String) question.getOptions().get("stars")));
        } else {
            ratingBar.setNumStars(5);
        }
        if (question.getOptions().containsKey("step")) {
            ratingBar.setStepSize(Float.valueOf((String) question.getOptions().get("step")));
        } else {
            ratingBar.setStepSize(1);
        }
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                ratingBar.setBackgroundDrawable(null);
            }
        });
        if (isCompleted) {
            ratingBar.setEnabled(false);
            ratingBar.setClickable(false);
        }
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        final Context theContext = context;
        // A long press offers to reset the rating to 0, which ratingBarValidation treats as
        // unanswered.
        ratingBar.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(theContext);

                // Setting Dialog Title
                alertDialog.setTitle("Reset Rating");

                // Setting Dialog Message
                alertDialog.setMessage("Are you sure you wish to reset this rating?");
                alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        ratingBar.setRating(0);
                    }
                });

                alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                alertDialog.create();
                alertDialog.show();
                return false;
            }
        });

        if (question.getAnswer() != null) {
            // The saved answer must be a float string such as "3.5".
            ratingBar.setRating(Float.valueOf(question.getAnswer()));
        }
        ratingBar.setTag(question.getUuid());
        setupValidation(question, ratingBar);
        layout.addView(row);
    }


    /**
     * Adds yes no and N/A buttons
     */
    private void addYesNoNa(final ChecklistQuestion question) {
        addQuestionTitle(question);
        TableRow row = (TableRow) inflater.inflate(R.layout.row_yes_no_na, null, false);
        RadioGroup answers = (RadioGroup) row.findViewById(R.id.answerGroup);
        if (question.getOptions().containsKey("layout") && question.getOptions().get("layout").equals("horizontal")) {
            answers.setOrientation(LinearLayout.HORIZONTAL);
        } else {
            answers.setOrientation(LinearLayout.VERTICAL);
        }
        answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                group.setBackgroundDrawable(null);
            }
        });
        if (isCompleted) {
            int count = answers.getChildCount();
            for (int i = 0; i < count; i++) {
                View radioButton = answers.getChildAt(i);
                if (radioButton instanceof RadioButton) {
                    radioButton.setEnabled(false);
                    radioButton.setClickable(false);
                }
            }
        }
        if (question.getFormula() != null && (question.getAnswer() == null || question.getAnswer().equals(""))) {
            question.setAnswer(StringTemplateParserManager.parseTemplate(question.getFormula(), workflow, context, true));
        }
        if (question.getAnswer() != null) {
            // Same tag-based restore as yes/no; the N/A button has its own tag value.
            RadioButton selected = (RadioButton) answers.findViewWithTag(question.getAnswer());
            if (selected != null) {
                selected.setChecked(true);
            } else {
                AlertUtils.showToast(context, "Failed to set answer for " + question.getAnswer());
            }
        }
        answers.setTag(question.getUuid());
        setupValidation(question, answers);
        layout.addView(row);
    }

    /**
     * Adds the question title and optional notes button
     *
     * @param question the question to add
     */
    private void addQuestionTitle(final ChecklistQuestion question) {
        TableRow row = (TableRow) inflater.inflate(R.layout.checklist_question_title, null, false);
        ((TextView) row.findViewById(R.id.questionText)).setText(question.getQuestion());
        // The notes button appears only when the "notes" option is the string "true".
        if (question.getOptions().containsKey("notes") && question.getOptions().get("notes").equals("true")) {
            FontAwesomeButton notesBtn = (FontAwesomeButton) row.findViewById(R.id.notesBtn);
            notesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean multiSelectBool = false;
                    boolean extraNoteBool = false;
                    launchNotesDialog(question, multiSelectBool, extraNoteBool);
                }
            });
            notesBtn.setVisibility(View.VISIBLE);
        }
        if (question.getOptions().containsKey("subtitle")) {
            TextView subTitle = (TextView) row.findViewById(R.id.subTitle);
            subTitle.setText((String) question.getOptions().get("subtitle"));
            subTitle.setVisibility(View.VISIBLE);
        }
        if (question.getOptions().containsKey("description")) {
            FontAwesomeButton descriptionButton = (FontAwesomeButton) row.findViewById(R.id.descriptionBtn);
            descriptionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    launchDescriptionDialog(question);
                }
            });
            descriptionButton.setVisibility(View.VISIBLE);
        }
        // A photo button appears for "photo" type questions or when the "photo" option is "true";
        // a photo_count option also adds a counter badge.
        if ((question.getOptions().containsKey("photo") && question.getOptions().get("photo").equals("true")) || question.getType().equals("photo")) {
            final FontAwesomeButton photo = (FontAwesomeButton) row.findViewById(R.id.photoBtn);
            if (question.getOptions().containsKey("photo_count")) {
                photo.addCounter(true, context);
                if (question.getQuestionPhoto() != null && question.getQuestionPhoto().size() > 0) {
                    photo.setCounter("" + question.getQuestionPhoto().size());
                }
            }
            photo.setVisibility(View.VISIBLE);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (question.getOptions().containsKey("photo_count")) {
                        photobutton = photo;
                    }
                    // Keep track of the photo we're currently capturing
                    setCurrentlyPhotographing(question.getUuid());
                    // Set before leaving for the photo screen; WorkflowNavigationActivity reads
                    // it.
                    WorkflowNavigationActivity.mIntentLeaving = true;
                    Intent photographyIntent = new Intent();

                    // The photo is linked to the form by its UUID when there is a form, otherwise
                    // to the job by its id.
                    if (workflow.getForm() != null) {
                        photographyIntent.putExtra("formID", workflow.getForm().getUuid());
                    } else {
                        photographyIntent.putExtra("jobId", workflow.getJob().getJobId());
                    }
                    LaunchUtils.uploadPhoto((WorkflowTypeActivity) context, photographyIntent, workflow, photoList, null, null, "checklist", question.getUuid(), null, "");
                }
            });
            // Locked or non-editable questions keep the button visible but disabled.
            if (isCompleted || !question.getEditable()) {
                photo.setEnabled(false);
                photo.setClickable(false);
            }
            // set button instance in question so we can set a counter from this instance
            question.setCameraButton(photo);
        }
        layout.addView(row);
    }

    private void launchNotesDialog(final ChecklistQuestion question, Boolean mulSelectBool, Boolean extraNoteBool) {
        // Any open notes dialog is closed first, so saveNotesListener always works with the newest
        // helper and question.
        if (notesHelper != null) {
            notesHelper.close();
        }
        notesHelper = new ChecklistNotesHelper(context, question, saveNotesListener, isCompleted, mulSelectBool, extraNoteBool);
    }

    private void launchTriggerDialog(final ChecklistQuestion question, final String triggers, boolean multiSelectBool, final Spinner customList) {
        Log.d("ChecklistEngine", triggers);
        final Boolean multiSelect = multiSelectBool;
        hasPhotos = false;
        hasVideos = false;
        hasNotes = false;
        canFail = false;
        photoButtonClicked = false;
        videoButtonClicked = false;
        notesButtonClicked = false;
        // Photos or videos are demanded only when the question has none yet, so earlier media
        // satisfy the trigger.
        if (triggers.contains("photo")) {
            if (question.getQuestionPhoto().size() == 0) {
                hasPhotos = true;
            }
        }
        if (triggers.contains("video")) {
            if (question.getQuestionVideo().size() == 0) {
                hasVideos = true;
            }
        }
        if (triggers.contains("note")) {
            hasNotes = true;
        }
        // A fail trigger marks the checklist failed at once with type "fail_job" and records this
        // question; otherwise an earlier trigger failure of this question is removed.
        if (triggers.contains("fail")) {
            canFail = true;
            checklist.setFailure(true);
            checklist.setFailureType("fail_job");
            failType = ("fail_job");
            checklist.addFailedTriggersUuidQuestion(question.getUuid());
        } else if (checklist.getFailure()) {
            if (checklist.hasFailedTriggerUuidQuestion(question.getUuid())) {
                checklist.removeFailedTriggerUidQuestion(question.getUuid());
                if (checklist.getFailedTriggerUuidQuestion().size() == 0) {
                    failType = null;
                }
                if (checklist.getFailedTriggerUuidQuestion().size() == 0 && checklist.getFailedUuidQuestion().size() == 0) {
                    checklist.setFailure(false);
                    checklist.setFailureType("");
                    failType = null;
                }
            }
        }

        // Checks once a second whether the required dialog buttons were pressed. When they were,
        // it marks the trigger completed, closes the dialog and reports a fail trigger; otherwise
        // it restarts while the dialog is showing.
        timer = new CountDownTimer(1000, 20) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                try {
                    //Checking for if all 3 items (images, notes and video are needed)
                    if (hasNotes && hasPhotos && hasVideos) {
                        if (notesButtonClicked && photoButtonClicked && videoButtonClicked) {
                            question.setTriggerCompleted(true);
                            alert.dismiss();
                            if (canFail) {
                                listener.setJobFailed(question);
                            }
                        } else {
                            if (alert.isShowing()) {
                                timer.start();
                            }
                        }

                        //checking for if it only needs notes
                    } else if (hasNotes && !hasPhotos && !hasVideos) {
                        if (notesButtonClicked) {
                            question.setTriggerCompleted(true);
                            alert.dismiss();
                            if (canFail) {
                                listener.setJobFailed(question);
                            }
                        } else {
                            if (alert.isShowing()) {
                                timer.start();
                            }
                        }

                        //checking for if it only needs images
                    } else if (hasPhotos && !hasNotes && !hasVideos) {
                        if (photoButtonClicked) {
                            question.setTriggerCompleted(true);
                            alert.dismiss();
                            if (canFail) {
                                listener.setJobFailed(question);
                            }
                        } else {
                            if (alert.isShowing()) {
                                timer.start();
                            }
                        }

                        //checking for if it only needs videos
                    } else if (hasVideos && !hasPhotos && !hasNotes) {
                        if (videoButtonClicked) {
                            question.setTriggerCompleted(true);
                            alert.dismiss();
                            if (canFail) {
                                listener.setJobFailed(question);
                            }
                        } else {
                            if (alert.isShowing()) {
                                timer.start();
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("Error", "Error: " + e.toString());
                }
            }
        };

        // Without a photo or note requirement no dialog is shown; a fail trigger is reported
        // straight away.
        if (!hasNotes && !hasPhotos) {
            if (canFail) {
                listener.setJobFailed(question);
            }
            return;
        }

        // Buttons are created with null listeners and given their handlers after show(). getButton
        // only returns them once the dialog is shown, and these handlers do not dismiss the
        // dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(inflater.getContext());
        builder.setTitle("The option you chose requires extra information");

        if (hasPhotos) {
            builder.setNegativeButton("Take Photo", null);
        }

        if (hasNotes) {
            builder.setNeutralButton("Add Notes", null);
        }

        builder.setPositiveButton("Cancel", null);
        builder.setCancelable(false);

        alert = builder.create();
        alert.show();

        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (question.getCameraButton() != null) {
                    photobutton = question.getCameraButton();
                }
                // Pressing Take Photo counts as meeting the photo requirement at once; whether a
                // photo was really taken is tracked separately by photoTaken.
                photoTaken = false;
                photoButtonClicked = true;
                setCurrentlyPhotographing(question.getUuid()); // Keep track of the photo we're currently capturing
                photoCapture = true;
                WorkflowNavigationActivity.mIntentLeaving = true;
                Intent photographyIntent = new Intent();

                if (workflow.getForm() != null) {
                    photographyIntent.putExtra("formID", workflow.getForm().getUuid());
                } else {
                    photographyIntent.putExtra("jobId", workflow.getJob().getJobId());
                }
                LaunchUtils.uploadPhoto((WorkflowTypeActivity) context, photographyIntent, workflow, photoList, null, null, "checklist", question.getUuid(), null, "");
            }
        });

        alert.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                notesButtonClicked = true;
                // Opens the notes dialog in extra-note mode; pressing the button alone meets the
                // notes requirement.
                launchNotesDialog(question, multiSelect, true);
            }
        });

        alert.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel clears the answer, failure, trigger state and photos. The spinner reset
                // to the placeholder is posted so it runs after this click finishes, and it also
                // clears the shown notes.
                question.setAnswer(null);
                question.setFailed(false);
                question.setFailedType(null);
                question.setTriggerCompleted(false);
                question.removeAllPhotos();
                question.setTriggerPhotoRequired(false);
                customList.post(new Runnable() {
                    @Override
                    public void run() {
                        customList.setSelection(0, false);
                        alert.dismiss();
                    }
                });

            }
        });

        // The timer starts only after the dialog and its handlers exist, since its checks read
        // alert.
        timer.start();
    }

    public static Rule<RadioGroup> radioGroupValidation(String message) {
        return new Rule<RadioGroup>(message) {
            public boolean isValid(RadioGroup radioGroup) {
                // getCheckedRadioButtonId returns -1 when no button is checked, so an unanswered
                // group fails.
                return radioGroup.getCheckedRadioButtonId() != -1;
            }
        };
    }

    private Rule<RatingBar> ratingBarValidation(String message) {
        return new Rule<RatingBar>(message) {
            @Override
            public boolean isValid(RatingBar ratingBar) {
                // A rating of 0 counts as unanswered, matching the long-press reset.
                return ratingBar.getRating() != 0;
            }
        };
    }

    private Rule<MultiSpinner> spinnerMinSelected(String message, final int length) {
        return new Rule<MultiSpinner>(message) {
            @Override
            public boolean isValid(MultiSpinner ratingBar) {
                // Counts true entries; for example, [true, false, true] gives 2, which fails a
                // minimum of 3.
                int selectionCount = 0;
                boolean[] selected = ratingBar.getSelected();
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i] == true) {
                        selectionCount += 1;
                    }
                }
                return selectionCount >= length;
            }
        };
    }

    private Rule<MultiSpinner> spinnerMaxSelected(String message, final int length) {
        return new Rule<MultiSpinner>(message) {
            @Override
            public boolean isValid(MultiSpinner ratingBar) {
                // Same count as the minimum rule; for example, 2 selected passes a maximum of 2
                // and fails a maximum of 1.
                int selectionCount = 0;
                boolean[] selected = ratingBar.getSelected();
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i] == true) {
                        selectionCount += 1;
                    }
                }
                return selectionCount <= length;
            }
        };
    }

    public static Rule<View> optionalRegex(String message, final String regex, final boolean trim) {
        // A null pattern is rejected when the rule is built, not when it is checked.
        if (regex == null) {
            throw new IllegalArgumentException("'regex' cannot be null");
        }

        return new Rule<View>(message) {
            @Override
            public boolean isValid(View view) {
                String text = ChecklistEngine.getText(view, trim);

                // Empty text passes; otherwise matches() needs the whole trimmed text to fit, so
                // "12a" fails "\\d+".
                if (text != null && !text.isEmpty()) {
                    return text.matches(regex);
                } else {
                    return true;
                }
            }
        };
    }

    private static String getText(View view, boolean trim) {
        // Views that are not text views give null, which optionalRegex treats as valid.
        CharSequence text = null;
        if (view instanceof TextView && view != null) {
            text = ((TextView) view).getText();
            if (trim) {
                text = text.toString().trim();
            }
        } else if (view instanceof EditText && view != null) {
            text = ((EditText) view).getText();
            if (trim) {
                text = text.toString().trim();
            }
        }

        return text != null ? text.toString() : null;
    }

    /**
     * Saves all the questions and their answers
     *
     * @return the checklist with the updated questions
     */
    public Checklist saveChecklistFormUpdates() {
        final ArrayList<ChecklistQuestion> questionList = checklist.getChecklistQuestionArrayList();
        Boolean failed = false;
        Boolean failedThisSave = false;
        // failed starts from the existing failure; failedThisSave records failures found in this
        // pass only.
        if (checklist.getFailure() != null && checklist.getFailure()) {
            failed = true;
        }
        for (final ChecklistQuestion question : questionList) {
            if (question.getType().equals("yesno") || question.getType().equals("yesnona")) {
                // Get answers for yes no fields
                RadioGroup radioGroup = (RadioGroup) layout.findViewWithTag(question.getUuid());
                int id = radioGroup.getCheckedRadioButtonId();
                if (id != -1) {
                    View selected = context.findViewById(id);
                    question.setAnswer(selected.getTag().toString());
                }
                Log.d(TAG, "selected" + question.getQuestion() + " => " + question.getAnswer());
            } else if (question.getType().equals("text") || question.getType().equals("date") || question.getType().equals("time")) {
                EditText tv = (EditText) layout.findViewWithTag(question.getUuid());
                if (question.getType().equals("text")) {
                    // Newlines are saved as "<br/>"; addTextField turns them back when the form is
                    // rendered again.
                    question.setAnswer(tv.getText().toString().replaceAll("\\n", "<br/>"));
                } else {
                    question.setAnswer(tv.getText().toString().trim());
                }
            } else if (question.getType().equals("text-sum")) {
                EditText tv = (EditText) layout.findViewWithTag(question.getUuid());
                question.setAnswer(tv.getText().toString().replace("£", ""));
                Log.d(TAG, "saveChecklistFormUpdates - " + question.getAnswer());
            } else if (question.getType().equals("list") || question.getType().equals("list_custom")) {
                // A list whose spinner is not in the layout gets a null answer; a spinner with no
                // selected item keeps its previous answer.
                Spinner mainSelectSpinner = (Spinner) layout.findViewWithTag(question.getUuid());
                if (mainSelectSpinner != null) {
                    Object item = mainSelectSpinner.getSelectedItem();
                    if (item != null) {
                        question.setAnswer(item.toString().trim());
                    }
                } else {
                    question.setAnswer(null);
                }
            } else if (question.getType().equals("multiselect") || question.getType().equals("multiselect_custom")) {
                MultiSpinner multiSpinner = (MultiSpinner) layout.findViewWithTag(question.getUuid());
                List<String> items = multiSpinner.getItems();
                boolean[] itemsSelected = multiSpinner.getSelected();
                boolean add = false;
                if (itemsSelected != null) {
                    for (int i = 0; i < itemsSelected.length; i++) {
                        if (itemsSelected[i] == true) {
                            String result = i + " : " + items.get(i);
                            Log.i("TAG", result);
                            add = true;
                        }
                    }
                }
                // The answer changes only when at least one item is selected, so clearing every
                // item keeps the old answer.
                if (add) {
                    Log.d(TAG, multiSpinner.getCommaSeparatedList());
                    question.setAnswer(multiSpinner.getCommaSeparatedList());
                }

                if (question.getAutoFill() != null) {
                    final Autofill record = new Autofill();
                    record.setAutofillKey(question.getAutoFill());
                    record.setAutoFillValue(question.getAnswer());
                    // The autofill record is written on a background thread so the database insert
                    // does not block the UI.
                    AsyncTask.execute(new Runnable() {
                        @Override
                        public void run() {
                            DataModel.getInstance().getRoomDb().AutofillDao().insertAutofill(record);
                        }
                    });
                }
            } else if (question.getType().equals("rating")) {
                RatingBar ratingBar = (RatingBar) layout.findViewWithTag(question.getUuid());
                question.setAnswer(String.valueOf(ratingBar.getRating()));
            }

            // Only questions with an answer rule can fail. A rule with a fail type of "fail_job"
            // records a trigger failure, and a rule without a fail type records a plain failure.
            if (question.getAnswerRule() != null) {
                question.setFailed(question.getAnswerRule().isFailed(question.getAnswer()));
                if (question.isFailed()) {
                    if (question.getAnswerRule().getFailType() != null) {
                        failType = question.getAnswerRule().getFailType();
                        if (failType.equals("fail_job")) {
                            checklist.addFailedTriggersUuidQuestion(question.getUuid());
                        }
                    } else {
                        checklist.addFailedUuidQuestion(question.getUuid());
                    }
                    failed = true;
                    failedThisSave = true;
                } else if (checklist.getFailure() && (checklist.hasFailedTriggerUuidQuestion(question.getUuid()) || checklist.hasFailedUuidQuestion(question.getUuid()))) {
                    checklist.removeFailedUidQuestion(question.getUuid());
                    checklist.removeFailedTriggerUidQuestion(question.getUuid());
                    if (checklist.getFailedTriggerUuidQuestion().size() == 0) {
                        failType = null;
                    }
                    if (checklist.getFailedTriggerUuidQuestion().size() == 0 && checklist.getFailedUuidQuestion().size() == 0) {
                        checklist.setFailure(false);
                        failed = failedThisSave;
                    }
                }
                Log.d(TAG, "Question" + question.getQuestion() + " FAILURE IS " + question.isFailed());
            } else if (question.getType().equals("location")) {
                String location = "";
                for (int i = 1; i < 5; i++) {
                    EditText address = (EditText) layout.findViewWithTag(question.getUuid() + "_" + i);
                    if (!address.getText().toString().equals("")) {
                        location += address.getText().toString() + ", ";
                    }
                }
                EditText postcodeAddress = (EditText) layout.findViewWithTag(question.getUuid() + "_postcode");
                if (!postcodeAddress.getText().toString().equals("")) {
                    location += postcodeAddress.getText().toString();
                }
                if (!location.equals("")) {
                    String lastTwo = String.valueOf(location.substring(location.length() - 2, location.length()));
                    if (lastTwo.equals(", ")) {
                        location = location.substring(0, location.length() - 2);
                    }
                }
                question.setAnswer(location);
            }
            if (question.getValuesKey() != null && !question.getValuesKey().equals("") && question.getAnswer() != null) {

                // Number and sum answers of "£" or "" become "0", and the stored value has the
                // currency sign removed.
                if (question.getType().equals("text-num") || question.getType().equals("text-sum")) {
                    String answer = question.getAnswer();
                    if (answer != null) {
                        if (answer.equals("£") || answer.equals("")) {
                            question.setAnswer("0");
                        }
                        answer = question.getAnswer().replace("£", "");
                        String idKey = question.getValuesKey();
                        workflow.getValues().put(idKey, answer);
                    }
                } else {
                    // Other types store the answer text itself under their values key.
                    String idKey = question.getValuesKey();
                    workflow.getValues().put(idKey, question.getAnswer());
                }
            }
        }
        checklist.setChecklistQuestionArrayList(questionList);
        // The checklist's failure follows this pass; failType is cleared when nothing failed.
        checklist.setFailure(failed);
        if (!failed) {
            failType = null;
        }
        checklist.setFailureType(failType);
        return checklist;
    }

    //return the first question that did not meet its minimum photo requirement
    public HashMap<ChecklistQuestion, String> minChecklistQuestionphoto() {
        // Looks at questions with a minimum photo count or a completed trigger. It stops at the
        // first one that is short, so the map holds at most one entry, or none when all are
        // satisfied.
        HashMap<ChecklistQuestion, String> minquestionMap = new HashMap<>();
        for (ChecklistQuestion checklistQuestion : getChecklist().getChecklistQuestionArrayList()) {
            if ((checklistQuestion.getMinPhotos() != null && !checklistQuestion.getMinPhotos().equals("")) || checklistQuestion.getTriggerCompleted()) {
                double min;
                int minPhtosRequired = 0;
                // min_photos is stored as a Double's string (e.g. "2.0"), so it is parsed as a
                // double and truncated. When it is 0 or missing, a triggered photo requirement
                // counts as needing one photo.
                if (checklistQuestion.getMinPhotos() != null && !checklistQuestion.getMinPhotos().equals("") && Double.parseDouble(checklistQuestion.getMinPhotos()) != 0) {
                    min = Double.parseDouble(checklistQuestion.getMinPhotos());
                    minPhtosRequired = Double.valueOf(min).intValue();
                } else {
                    if (checklistQuestion.isTriggerPhotoRequired()) {
                        minPhtosRequired = 1;
                    }
                }
                int photosOnQuestion = 0;
                if (checklistQuestion.getQuestionPhoto() != null) {
                    photosOnQuestion = checklistQuestion.getQuestionPhoto().size();
                }
                // The value is how many photos are still needed. For example, min_photos "2.0"
                // with 1 photo stored gives "1".
                if (photosOnQuestion < minPhtosRequired) {
                    int photosNeeded = minPhtosRequired - photosOnQuestion;
                    minquestionMap.put(checklistQuestion, "" + photosNeeded);
                }
                if (minquestionMap.size() != 0) {
                    break;
                }
            }
        }
        return minquestionMap;
    }

    /**
     * Returns the uuid of the question a photo is currently being taken against
     *
     * @return the question uuid
     */
    public String getCurrentlyPhotographing() {
        return currentlyPhotographing;
    }

    /**
     * Sets the question a photo is currently being taken against
     *
     * @param name the uuid of the question
     */
    public void setCurrentlyPhotographing(String name) {
        currentlyPhotographing = name;
    }

    /**
     * Returns the uuid of the question a video is currently being recorded against
     *
     * @return the question uuid
     */
    public String getCurrentlyVideographing() {
        return currentlyVideographing;
    }

    /**
     * Sets the question a video is currently being recorded against
     *
     * @param name the uuid of the question
     */
    public void setCurrentlyVideographing(String name) {
        currentlyVideographing = name;
    }

    /**
     * Increments photosCaptured by 1
     */
    public void addPhotosCaptured() {
        photosCaptured = photosCaptured + 1;
        // Also marks that a photo arrived after the last capture request.
        photoTaken = true;
    }

    /**
     * Returns the number of photos captured on this form
     *
     * @return the number of photos captured
     */
    public int getPhotosCaptured() {
        return photosCaptured;
    }

    /**
     * Returns the photobutton
     *
     * @return photobutton
     */
    public FontAwesomeButton getPhotobutton() {
        return photobutton;
    }

    /**
     * Increments videosCaptured by 1
     */
    public void addVideosCaptured() {
        videosCaptured = videosCaptured + 1;
        videoTaken = true;
    }

    /**
     * Returns the number of videos captured on this form
     *
     * @return the number of videos captured
     */
    public int getVideosCaptured() {
        return videosCaptured;
    }

    /**
     * Returns the videobutton
     *
     * @return videobutton
     */
    public FontAwesomeButton getVideobutton() {
        return videobutton;
    }

    /**
     * Returns photoCapture
     *
     * @return photoCapture
     */
    public boolean photoCaptured() {
        return photoCapture;
    }

    /**
     * Sets photoCapture
     *
     * @param bool the new photoCapture value
     */
    public void setPhotosCaptured(Boolean bool) {
        photoCapture = bool;
    }

    /**
     * Returns videoCapture
     *
     * @return videoCapture
     */
    public boolean videoCaptured() {
        return videoCapture;
    }

    /**
     * Sets videoCapture
     *
     * @param bool the new videoCapture value
     */
    public void setVideosCaptured(Boolean bool) {
        videoCapture = bool;
    }

    private void launchDescriptionDialog(ChecklistQuestion question) {
        // A missing description shows an empty alert body; the text is rendered as HTML.
        String description = "";
        if (question.getOptions().containsKey("description")) {
            description = (String) question.getOptions().get("description");
        }
        AlertUtils.buildSingleButtonHtmlAlert(context, "Description", description, context.getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
    }


    /**
     * Produced a dialog telling the user that this checklist has previously been completed and is now read only
     */
    private void alertCompleted() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Checklist locked");
        builder.setMessage("The data on this screen is no longer editable");
        // The alert cannot be dismissed by tapping outside; OK closes it and the widgets stay
        // disabled.
        builder.setCancelable(false);
        builder.setNeutralButton("OK", null);
        builder.show();
    }

    /**
     * Fills the location fields from the current GPS position when clicked
     */
    public class addJobAddressButtonListener implements View.OnClickListener {
        /**
         * The location question that receives the address built from GPS.
         */
        ChecklistQuestion question;

        public addJobAddressButtonListener(ChecklistQuestion question) {
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            // Both a failed geocoder call and an empty result show the same alert.
            if (!generateAddressFromGPS(question)) {

                alertValidationError("Unable to retrieve address.");
            }

        }

    }
}
