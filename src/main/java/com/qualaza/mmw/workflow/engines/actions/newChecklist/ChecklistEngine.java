/*
 * Turns one workflow screen into a checklist UI and keeps the Checklist model in step with what
 * the user does. The constructor settles which Checklist to edit and whether it is completed.
 * renderChecklist must then be called to build the rows, and it also fills the per-render state
 * (photo and video rows, sum questions, hazard question) that later callbacks rely on. The
 * question views call back through ChecklistListener: some callbacks change that state or the
 * questions directly, and the rest pass straight on to ChecklistTriggers. The validation methods
 * read the questions afterwards, and the capture and scan methods route media and codes to the
 * right question by uuid.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;

import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.attributes.ChecklistAttributes;
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes;
import com.qualaza.mmw.models.attachments.JobAttachment;
import com.qualaza.mmw.models.workflow.damageSheet.DamagePoints;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AnswerRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.processes.navigation.BaseNavigation;
import com.qualaza.mmw.ui.adapter.PhotoGridAdapter;
import com.qualaza.mmw.ui.adapter.VideoGridAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.AttachmentsMultiQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.AttachmentsQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.BarcodeQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.ButtonQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.CountQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.CustomListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.CustomMultiListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.DateQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.Divider;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.HazardQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.ImageQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.ListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.LocationQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.MobileUserListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.MobileUserMultiListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.MultiListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.PhotoQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.RatingQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.ScoringListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.SubWorkflowQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.TextNumQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.TextQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.TimeQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.TimestampQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.TitleQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.URLQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.VehicleListQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.VideoQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.YesNoNaQuestion;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.question.YesNoQuestion;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;
import com.qualaza.mmw.workflow.listeners.ChecklistTriggers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a checklist screen from its questions: it loads the checklist (the one given, a stored
 * dynamic list item, or a new one from the screen's "questions"), puts one title row and one
 * answer row per question into the layout's question table, and is the listener the question
 * classes report to. Navigation, failure and authorisation triggers go on to the host through
 * ChecklistTriggers.
 */
public class ChecklistEngine implements ChecklistListener {

    /**
     * Red at an alpha of 60 out of 255, so a failed row is tinted while its contents stay
     * readable.
     */
    private static final int FAILED_COLOUR = Color.argb(60, 255, 0, 0);

    private final WorkflowType mWorkflow;
    private final BaseNavigation mNavigation;
    private final ChecklistTriggers mListener;
    private final Item mItem;
    private final Asset mAsset;
    private final DamagePoints mDamagePoint;
    private final Validator mValidator;
    private final WorkflowTypeActivity mActivity;
    /**
     * True when the caller marks the screen completed or the loaded checklist was already sent; it
     * is handed to every question view as that view is built.
     */
    private final boolean mCompleted;
    private final String mScreenId;
    private final FontAwesomeButton mContinueButton;
    private final DynamicList mDynamicList;
    private final View mRootView;
    private final LayoutInflater mInflater;
    private final StringTemplateParserManager mParser;
    /**
     * One integrator is shared by the barcode and button questions, so barcodeResults can read
     * back the extras they set before scanning.
     */
    private final IntentIntegrator mIntegrator;

    /**
     * Set once by loadChecklist; the questions inside it are changed in place by the callbacks
     * below.
     */
    private Checklist mChecklist;
    /**
     * True when the checklist came from the argument, the dynamic list, the damage point or the
     * asset; false when one was built from the screen.
     */
    private boolean mExistingChecklist;
    /**
     * Stays -1 outside a dynamic list, or when the checklist carries no dynamic order id.
     */
    private int mDynamicOrder = -1;
    /**
     * Holds the hazard question's text, not its uuid; it is reset on every render and set by
     * answerView.
     */
    private String mHazardQuestionId = "";
    /**
     * The fallback target for a captured photo that carries no uuid of its own; it is set before
     * the camera is opened.
     */
    private String mCurrentlyPhotographing;
    private String mCurrentlyVideographing;
    /**
     * The field last reported through setEditTextFocus, kept so clearEditTextFocus can hide the
     * keyboard for it.
     */
    private EditText mFocusedEditText;

    /**
     * Answer rows of photo and video questions, keyed by question uuid in render order, so their
     * grids can be refreshed without a full render.
     */
    private final Map<String, View> mPhotoRows = new LinkedHashMap<>();
    private final Map<String, View> mVideoRows = new LinkedHashMap<>();
    /**
     * Questions whose answer is a formula, registered through addTextSumQuestion and worked out
     * again by updateSumQuestions.
     */
    private final List<ChecklistQuestion> mSumQuestions = new ArrayList<>();

    public ChecklistEngine(WorkflowType workflow, BaseNavigation navigation, ChecklistTriggers triggers, Item item,
                           Asset asset, DamagePoints damagePoint, Validator validator, WorkflowTypeActivity activity,
                           boolean completed, String screenId, FontAwesomeButton continueButton,
                           String existingChecklistUuid, DynamicList dynamicList, View rootView, Checklist checklist) {
        mWorkflow = workflow;
        mNavigation = navigation;
        mListener = triggers;
        mItem = item;
        mAsset = asset;
        mDamagePoint = damagePoint;
        mValidator = validator;
        mActivity = activity;
        mScreenId = screenId;
        mContinueButton = continueButton;
        mDynamicList = dynamicList;
        mRootView = rootView;
        mInflater = LayoutInflater.from(activity);
        mParser = new StringTemplateParserManager(activity, workflow);
        mIntegrator = new IntentIntegrator(activity);

        // Must run before mCompleted is set, because the sent flag is read from the checklist it
        // loads; Boolean.TRUE.equals treats a null sent flag as not sent.
        loadChecklist(checklist, existingChecklistUuid);
        mCompleted = completed || Boolean.TRUE.equals(mChecklist.getSent());
    }

    private void loadChecklist(Checklist checklist, String existingChecklistUuid) {
        // The sources are tried in order: the checklist passed in, then the stored dynamic list
        // item (only when both a list and a uuid are given), then the damage point's, then the
        // asset's. The first non-null one wins.
        if (checklist == null && mDynamicList != null && existingChecklistUuid != null) {
            checklist = mDynamicList.getDynamicCheckListItem(existingChecklistUuid);
        }
        if (checklist == null && mDamagePoint != null) {
            checklist = mDamagePoint.getChecklist();
        }
        if (checklist == null && mAsset != null) {
            checklist = mAsset.getChecklist();
        }
        // Decided before a new checklist is built, so a checklist made from the screen never
        // counts as existing.
        mExistingChecklist = checklist != null;
        Screen screen = mWorkflow.getScreen(mScreenId);
        // A screen id that the workflow does not know falls back to the current screen.
        if (screen == null) {
            screen = mWorkflow.getCurrentScreen();
        }
        if (checklist == null) {
            // The checklist name attribute wins over the screen name.
            String name = screen.getAttribute(ChecklistAttributes.NAME);
            if (name == null) {
                name = screen.getName();
            }
            checklist = new Checklist(name);
            checklist.setScreenId(mScreenId);
            checklist.setChecklistQuestionArrayList(ChecklistAttributes.getChecklistQuestions(screen, checklist));
            checklist.setChecklistValidation(WorkflowAttributes.getScreenValidation(screen));
            if (screen.getOrderID() != null) {
                checklist.setOrderId(screen.getOrderID());
            }
            if (mWorkflow.getJob() != null) {
                // The job id is set only when the workflow has a job.
                checklist.setJobId(mWorkflow.getJob().getJobId());
            }
            if (mDynamicList != null) {
                // The new checklist goes after the stored items: with two items already in the
                // list it gets order 3.
                checklist.setDynamicOrderId(mDynamicList.getDynamicCheckListItems().size() + 1);
            }
        }
        mChecklist = checklist;
        if (mDynamicList != null) {
            // Only checklists inside a dynamic list get an order; the text and URL question views
            // receive it alongside mExistingChecklist.
            mDynamicOrder = mChecklist.getDynamicOrderId() != null ? mChecklist.getDynamicOrderId() : -1;
        }
    }

    /** Puts every question into the question table; a second call builds the table again. */
    public void renderChecklist() {
        ViewGroup table = mRootView.findViewById(R.id.questionTable);
        // Layouts without a questionTable use the root view itself as the table, which is possible
        // only when the root is a ViewGroup.
        if (table == null && mRootView instanceof ViewGroup) {
            table = (ViewGroup) mRootView;
        }
        // The views and the per-render state are cleared first, so a second render, such as the
        // one posted after an auto-populate, does not duplicate rows, recorded grids or sum
        // questions.
        table.removeAllViews();
        mPhotoRows.clear();
        mVideoRows.clear();
        mSumQuestions.clear();
        mHazardQuestionId = "";
        // A checklist without questions leaves the table empty.
        if (mChecklist.getChecklistQuestionArrayList() == null) {
            return;
        }
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            // The title row is added for every question, even one whose type gets no answer row.
            table.addView(new TitleQuestion(question, this, mInflater, mActivity, mCompleted, mWorkflow, this, mItem, mAsset).TitleView());
            View answer = answerView(question);
            if (answer != null) {
                table.addView(answer);
                // Only photo and video rows are recorded, keyed by uuid, for updatePhotoQuestion
                // and updateVideoQuestion.
                if ("photo".equals(question.getType())) {
                    mPhotoRows.put(question.getUuid(), answer);
                } else if ("video".equals(question.getType())) {
                    mVideoRows.put(question.getUuid(), answer);
                }
            }
        }
    }

    private View answerView(ChecklistQuestion q) {
        // A null type becomes "" so the switch can run; it then reaches default, and the question
        // shows only its title.
        String type = q.getType() != null ? q.getType() : "";
        switch (type) {
            case "text":
            // Both text kinds share TextQuestion, which is told the type so it can treat a sum
            // field differently.
            case "text-sum":
                return new TextQuestion(q, mInflater, mCompleted, mActivity, mParser, this, mExistingChecklist, mDynamicOrder).getTextView(type);
            case "text-num":
                return new TextNumQuestion(q, mInflater, mCompleted, mActivity, mParser, this, mExistingChecklist, mDynamicOrder).getTextView();
            case "yesno":
                return new YesNoQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getYesNoView();
            case "yesnona":
                return new YesNoNaQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getYesNoNaView();
            case "list":
                return new ListQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getListView();
            case "multiselect":
                return new MultiListQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getMultiListView();
            case "list_custom":
                return new CustomListQuestion(this, mChecklist, q, mWorkflow, mInflater, mCompleted, mActivity, mParser, this, mDamagePoint).getCustomList();
            case "multiselect_custom":
                return new CustomMultiListQuestion(mChecklist, q, mWorkflow, mInflater, mCompleted, mActivity, mParser, this, this).getMultiCustomList();
            case "date":
                return new DateQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getDateView();
            case "time":
                return new TimeQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getTimeView();
            case "timestamp":
                return new TimestampQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getTimestampView();
            case "rating":
                return new RatingQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getRatingView();
            case "scoring_list":
                return new ScoringListQuestion(q, mInflater, mCompleted, mActivity, mParser, this, mWorkflow).getListView();
            case "location":
                return new LocationQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getLocationView();
            case "barcode":
                return new BarcodeQuestion(q, mInflater, mCompleted, mActivity, mParser, this, mIntegrator).getBarcodeView();
            case "button":
                return new ButtonQuestion(q, mInflater, mCompleted, mActivity, mParser, this, mWorkflow, mIntegrator, mNavigation, mScreenId).getButtonView();
            case "image":
                return new ImageQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getImageView();
            case "photo":
                // The photo question gets its own photos plus the checklist's photos that match
                // it.
                return new PhotoQuestion(q, mInflater, mCompleted, mActivity, mParser, this, questionPhotos(q, mChecklist.getPhotosList())).getPhotoView();
            case "video":
                return new VideoQuestion(q, mInflater, mCompleted, mActivity, mParser, this, questionVideos(q, mChecklist.getVideosList())).getVideoView();
            case "url":
                return new URLQuestion(mParser, q, mActivity, mExistingChecklist, mDynamicOrder).getURLView();
            case "count":
                // A count question needs the continue button; without one it gets no answer row.
                return mContinueButton != null ? new CountQuestion(q, mInflater, mCompleted, mActivity, mContinueButton, this).setupCounterQuestions() : null;
            case "hazard":
                // The hazard id is recorded as a side effect of building the row, so
                // getHazardQuestionID means something only after a render.
                mHazardQuestionId = q.getQuestion();
                return new HazardQuestion(mChecklist, q, mWorkflow, mInflater, mCompleted, mActivity, mParser, this, this).getMultiCustomList();
            case "subworkflow":
                return new SubWorkflowQuestion(q, mCompleted, mActivity, mParser, this).getSubWorkflowView();
            case "vehicle_list":
                return new VehicleListQuestion(q, mInflater, mCompleted, mActivity, this, mWorkflow).getVehicleListView();
            case "mobile_user_list":
                // The mobile user question becomes multi-select only when that flag is true; null
                // or false gives the single list.
                if (Boolean.TRUE.equals(q.getMobileUserMultiSelect())) {
                    return new MobileUserMultiListQuestion(q, mInflater, mCompleted, mActivity, mParser, this).getMultiListView();
                }
                return new MobileUserListQuestion(q, mInflater, mCompleted, mActivity, this, mWorkflow).getVehicleListView();
            case "attachments":
                // Each attachment question gets its own fresh copy of the workflow's attachment
                // list.
                return new AttachmentsQuestion(q, jobAttachments(), mCompleted, mActivity, mParser, this, jobId(), this).getAttachmentsListView();
            case "multiselect_attachments":
                return new AttachmentsMultiQuestion(q, jobAttachments(), mCompleted, mActivity, mParser, this, jobId()).getAttachmentsListView();
            case "divider":
            case "device-divider":
                return new Divider(q, mInflater, mActivity).getDividerView();
            default:
                return null;
        }
    }

    private ArrayList<JobAttachment> jobAttachments() {
        // A copy, so a question adding to its list does not change the workflow's list; a missing
        // list gives an empty one.
        return mWorkflow.getAttachments() != null ? new ArrayList<>(mWorkflow.getAttachments()) : new ArrayList<JobAttachment>();
    }

    private String jobId() {
        // Falls back to the workflow id when the workflow has no job.
        return mWorkflow.getJob() != null ? mWorkflow.getJob().getJobId() : mWorkflow.getId();
    }

    /** The photos of one question: its own and those of the checklist that carry its key or uuid. */
    private List<Photo> questionPhotos(ChecklistQuestion q, List<Photo> photos) {
        List<Photo> result = new ArrayList<>();
        if (q.getQuestionPhoto() != null) {
            result.addAll(q.getQuestionPhoto());
        }
        if (photos != null) {
            for (Photo photo : photos) {
                // A photo belongs to the question when its values key equals the question's or its
                // uuid equals the question uuid. Example: the question already holds photo A, and
                // the checklist list holds A and B with the same values key, so the result is A
                // then B.
                boolean matches = (photo.getValueKey() != null && photo.getValueKey().equals(q.getValuesKey()))
                        || q.getUuid().equals(photo.getUuid());
                // contains compares with equals, which keeps a photo the question already holds
                // from being listed twice.
                if (matches && !result.contains(photo)) {
                    result.add(photo);
                }
            }
        }
        return result;
    }

    private List<Video> questionVideos(ChecklistQuestion q, List<Video> videos) {
        List<Video> result = new ArrayList<>();
        if (q.getQuestionVideo() != null) {
            result.addAll(q.getQuestionVideo());
        }
        if (videos != null) {
            for (Video video : videos) {
                // Videos are matched the same way as photos: by values key or by uuid.
                boolean matches = (video.getValueKey() != null && video.getValueKey().equals(q.getValuesKey()))
                        || q.getUuid().equals(video.getUuid());
                if (matches && !result.contains(video)) {
                    result.add(video);
                }
            }
        }
        return result;
    }

    public Checklist getChecklist() {
        return mChecklist;
    }

    public boolean isCompleted() {
        return mCompleted;
    }

    public ChecklistTriggers getmListener() {
        return mListener;
    }

    /** The question text of the checklist's hazard question, or "" when it has none. */
    public String getHazardQuestionID() {
        return mHazardQuestionId;
    }

    public ChecklistQuestion getQuestionByUuid(String uuid) {
        if (uuid == null) {
            return null;
        }
        // A linear scan in question order returns the first question with that uuid, and null when
        // none matches.
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            if (uuid.equals(question.getUuid())) {
                return question;
            }
        }
        return null;
    }

    /** Replaces the checklist's question that has the same uuid. */
    public void saveQuestion(ChecklistQuestion question) {
        ArrayList<ChecklistQuestion> questions = mChecklist.getChecklistQuestionArrayList();
        for (int i = 0; i < questions.size(); i++) {
            // The replacement keeps the old question's position; a uuid not in the list changes
            // nothing, and the question is not appended.
            if (questions.get(i).getUuid().equals(question.getUuid())) {
                questions.set(i, question);
                return;
            }
        }
    }

    // ---------------------------------------------------------------- validation

    /**
     * Runs the screen's checklist validations (required and unique answers, also across the rows
     * of a dynamic list). Shows the first failure and returns false; true when all pass.
     */
    public Boolean checklistValdation(DynamicList dynamicList) {
        final ArrayList<String> errors = new ArrayList<>();
        if (mChecklist.getChecklistValidation() != null) {
            ScreenValidationListener listener = new ScreenValidationListener() {
                @Override
                public void onFailedValidation(String message) {
                    errors.add(message);
                }

                @Override
                public void onSuccessful() {
                }
            };
            for (Validation validation : mChecklist.getChecklistValidation()) {
                // A fresh validator runs for each validation rule, checked against the dynamicList
                // argument rather than the engine's own list; every failure it reports through the
                // listener is collected.
                new ChecklistValidator(dynamicList, mChecklist.getChecklistQuestionArrayList(), listener, mChecklist.getUuid())
                        .validationCheck(validation);
            }
        }
        if (!errors.isEmpty()) {
            // Only the first message is shown, though all failures are collected.
            DialogUtils.alertErrorDialog(errors.get(0), mActivity);
            return false;
        }
        return true;
    }

    /**
     * Questions still short of photos: the "min_photos" of the question, or one photo when an
     * answer trigger asked for it. The value is the number of photos still needed.
     */
    public HashMap<ChecklistQuestion, String> questionPhotoValidation() {
        HashMap<ChecklistQuestion, String> result = new HashMap<>();
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            int required = 0;
            try {
                if (question.getMinPhotos() != null && !question.getMinPhotos().equals("")) {
                    // The value is parsed as a double and truncated, so "2.0" and "2.7" both need
                    // 2 photos; text that is not a number counts as no minimum.
                    required = (int) Double.parseDouble(question.getMinPhotos());
                }
            } catch (NumberFormatException ignored) {
            }
            // A trigger asks for one photo only when no minimum was set.
            if (required == 0 && question.isTriggerPhotoRequired()) {
                required = 1;
            }
            int taken = question.getQuestionPhoto() != null ? question.getQuestionPhoto().size() : 0;
            if (taken < required) {
                // With a minimum of 3 and one photo taken, the value is "2". The loop stops at the
                // first short question, so the map holds at most one entry, and it is empty when
                // every question has enough.
                result.put(question, String.valueOf(required - taken));
                break;
            }
        }
        return result;
    }

    /**
     * Failed questions whose failure still needs acting on, with the kind of failure: "fail_job",
     * "authorisation_code" or "sub_workflow".
     */
    public HashMap<ChecklistQuestion, String> questionFailureValidation() {
        HashMap<ChecklistQuestion, String> result = new HashMap<>();
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            if (!question.isFailed()) {
                continue;
            }
            String type = question.getFailedType();
            // The question's own failure type wins; the answer rule's type is used only when the
            // question has none.
            if (type == null && question.getAnswerRule() != null) {
                type = question.getAnswerRule().getFailType();
            }
            if ("fail_job".equals(type) || "authorisation_code".equals(type)) {
                result.put(question, type);
                // fail_job and authorisation_code are always reported, and the loop stops, so only
                // the first such question in order is returned.
                break;
            }
            // A sub-workflow failure is reported only while its sub-workflow key exists and the
            // sub-workflow is not yet completed; other failure types are never reported.
            if ("sub_workflow".equals(type) && question.getAnswerRule() != null
                    && question.getAnswerRule().getSubworkflowKey() != null && !question.isSubWorkflowCompleted()) {
                result.put(question, type);
                break;
            }
        }
        return result;
    }

    /** Marks the checklist failed (and with which failure) when any of its questions failed. */
    public void checkChecklistFailed() {
        boolean failed = false;
        String failureType = null;
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            // Every question is recorded, so a question that passes again is taken off the failed
            // lists.
            recordFailure(question);
            if (question.isFailed()) {
                failed = true;
                // The failure type is the first non-null type among failed questions: if the first
                // failed question has none and the second has "fail_job", the checklist gets
                // "fail_job".
                if (failureType == null) {
                    failureType = question.getFailedType();
                }
            }
        }
        mChecklist.setFailure(failed);
        // The type is cleared when nothing failed, so a checklist that recovers keeps no old type.
        mChecklist.setFailureType(failed ? failureType : null);
    }

    private void recordFailure(ChecklistQuestion question) {
        if (question.isFailed()) {
            // fail_job questions go to the trigger list and all other failures to the plain failed
            // list; a passing question is taken off both.
            if ("fail_job".equals(question.getFailedType())) {
                mChecklist.addFailedTriggersUuidQuestion(question.getUuid());
            } else {
                mChecklist.addFailedUuidQuestion(question.getUuid());
            }
        } else {
            mChecklist.removeFailedTriggerUidQuestion(question.getUuid());
            mChecklist.removeFailedUidQuestion(question.getUuid());
        }
    }

    // ---------------------------------------------------------------- photos, videos, scans

    public void setCurrentlyPhotographing(String questionUuid) {
        // Must be called before the camera opens, for photos that come back without a uuid.
        mCurrentlyPhotographing = questionUuid;
    }

    public void setCurrentlyVideographing(String questionUuid) {
        mCurrentlyVideographing = questionUuid;
    }

    /** Gives a captured photo to the question it was taken for. */
    public void photoCaptured(Photo photo) {
        // The photo's own uuid decides the question; the currently-photographing uuid is used only
        // when the photo has none. A uuid that matches no question drops the photo.
        ChecklistQuestion question = getQuestionByUuid(photo.getUuid() != null ? photo.getUuid() : mCurrentlyPhotographing);
        if (question == null) {
            return;
        }
        // A photo the question already holds, by equals, is not added again.
        if (question.getQuestionPhoto() == null || !question.getQuestionPhoto().contains(photo)) {
            question.addPhoto(photo);
        }
        // The counter is shown only for questions with the photo count option, and it shows the
        // total after this photo is added.
        if (question.getCameraButton() != null && question.getOptions().containsKey(ChecklistAttributes.PHOTO_COUNT)) {
            question.getCameraButton().setCounter("" + question.getQuestionPhoto().size());
        }
    }

    public void videoCaptured(Video video) {
        // Routed the same way as photoCaptured, using the video fallback uuid and the video count
        // option.
        ChecklistQuestion question = getQuestionByUuid(video.getUuid() != null ? video.getUuid() : mCurrentlyVideographing);
        if (question == null) {
            return;
        }
        if (question.getQuestionVideo() == null || !question.getQuestionVideo().contains(video)) {
            question.addVideo(video);
        }
        if (question.getCameraButton() != null && question.getOptions().containsKey(ChecklistAttributes.VIDEO_COUNT)) {
            question.getCameraButton().setCounter("" + question.getQuestionVideo().size());
        }
    }

    /** Shows the photos again in the grid of each photo question with the given values key. */
    public void updatePhotoQuestion(String valuesKey, List<Photo> photos) {
        for (Map.Entry<String, View> entry : mPhotoRows.entrySet()) {
            ChecklistQuestion question = getQuestionByUuid(entry.getKey());
            // A null values key refreshes every recorded photo row; otherwise only the rows whose
            // question has that key. The rows come from the last render.
            if (question != null && (valuesKey == null || valuesKey.equals(question.getValuesKey()))) {
                GridView grid = entry.getValue().findViewById(R.id.photoGridview);
                // The given photos are the pool; questionPhotos narrows them to this question's
                // own photos and the matching ones before the grid shows them.
                grid.setAdapter(new PhotoGridAdapter(mActivity, R.layout.photo_question_thumb, questionPhotos(question, photos)));
            }
        }
    }

    public void updateVideoQuestion(String valuesKey, List<Video> videos) {
        for (Map.Entry<String, View> entry : mVideoRows.entrySet()) {
            ChecklistQuestion question = getQuestionByUuid(entry.getKey());
            // The same rules as updatePhotoQuestion, applied to the video grids.
            if (question != null && (valuesKey == null || valuesKey.equals(question.getValuesKey()))) {
                GridView grid = entry.getValue().findViewById(R.id.videoGridview);
                grid.setAdapter(new VideoGridAdapter(mActivity, R.layout.photo_question_thumb, questionVideos(question, videos)));
            }
        }
    }

    /** Writes a scanned code into the barcode question the scan was started from. */
    public void barcodeResults(String contents) {
        Map<String, ?> extras = mIntegrator.getMoreExtras();
        if (extras == null || extras.isEmpty()) {
            return;
        }
        // The key is the uuid of the question that started the scan; only the first key is read,
        // so one scan at a time is expected.
        String uuid = extras.keySet().iterator().next();
        // The answer field is found by its tag; when it is not among the current views, the answer
        // goes straight onto the question model.
        EditText answer = mRootView.findViewWithTag(uuid);
        if (answer != null) {
            answer.setText(contents);
        } else {
            ChecklistQuestion question = getQuestionByUuid(uuid);
            if (question != null) {
                question.setAnswer(contents);
            }
        }
        // Cleared so a later scan result is not written into this question again; an empty map
        // makes this method do nothing.
        mIntegrator.removeExtras();
    }

    // ---------------------------------------------------------------- ChecklistListener

    @Override
    public void requiresAuthorisation(ChecklistQuestion checklistQuestion) {
        mListener.requiresAuthorisation(checklistQuestion);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion key, AnswerRule answerRule) {
        mListener.navigateToSubworkflow(key, answerRule);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion key, String newWorkflow) {
        mListener.navigateToSubworkflow(key, newWorkflow);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion key, String newWorkflow, String message) {
        mListener.navigateToSubworkflow(key, newWorkflow, message);
    }

    @Override
    public void navigateToSubworkflow(ChecklistQuestion question, String newWorkflow, boolean showWorkflowOption) {
        mListener.navigateToSubworkflow(question, newWorkflow, showWorkflowOption);
    }

    @Override
    public void setJobFailed(ChecklistQuestion checklistQuestion) {
        mListener.setJobFailed(checklistQuestion);
    }

    @Override
    public void navigateToActionSubworkflow(ChecklistQuestion key, String subworkflow, String buttonTag) {
        mListener.navigateToActionSubworkflow(key, subworkflow, buttonTag);
    }

    @Override
    public void navigateToExistingSub(ChecklistQuestion question, String key) {
        // Forwarded to navigateToChecklistSub, a trigger with a different name.
        mListener.navigateToChecklistSub(question, key);
    }

    @Override
    public void setExistingSubNavigationKey(ChecklistQuestion question, String key) {
        mListener.setExistingSubNavigationKey(question, key);
    }

    @Override
    public void updatedJobAttachments(ArrayList<JobAttachment> allAttachments) {
        // Forwarded under the trigger's name, updateJobAttachments.
        mListener.updateJobAttachments(allAttachments);
    }

    @Override
    public void updateDamageColour(String key, int findingsStatus, String outwardFindingId) {
        mListener.updateDamageColour(key, findingsStatus, outwardFindingId);
    }

    @Override
    public void setEditTextFocus(EditText editText) {
        mFocusedEditText = editText;
    }

    @Override
    public void clearEditTextFocus() {
        if (mFocusedEditText != null) {
            // The keyboard is hidden using the field's window token before focus is cleared; with
            // no field recorded this does nothing.
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mFocusedEditText.getWindowToken(), 0);
            }
            mFocusedEditText.clearFocus();
            mFocusedEditText = null;
        }
    }

    /** An "auto_populate" answer points the question with that question key at another list. */
    @Override
    public void updateCustomlistAutoPopulate(String listName, String newValue) {
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            // Questions are matched by question key, not by uuid; each match gets the new list and
            // loses its old answer, which belonged to the previous list.
            if (listName != null && listName.equals(question.getQuestionKey())) {
                question.setListKey(newValue);
                question.setAnswer(null);
            }
        }
        // The whole checklist is rendered again from the model; posting runs that on the UI thread
        // after the current event has been handled.
        mRootView.post(this::renderChecklist);
    }

    @Override
    public void updateCustomlistMultiAutoPopulate(String listName, ArrayList<String> newValues) {
        for (ChecklistQuestion question : mChecklist.getChecklistQuestionArrayList()) {
            if (listName != null && listName.equals(question.getQuestionKey())) {
                question.setMultiListKeys(newValues);
                // The first of the new keys becomes the single list key; an empty or null list
                // leaves the old key.
                if (newValues != null && !newValues.isEmpty()) {
                    question.setListKey(newValues.get(0));
                }
                question.setAnswer(null);
            }
        }
        mRootView.post(this::renderChecklist);
    }

    @Override
    public void updateAnonymousUser(boolean customerMobilePhoneIsEnc) {
        // Without a form, the flag is not stored.
        if (mWorkflow.getForm() != null) {
            mWorkflow.getForm().setAnonymousData(customerMobilePhoneIsEnc);
        }
    }

    @Override
    public void addPhotoGridvew(ChecklistQuestion question) {
        // the row is recorded once renderChecklist has it
    }

    @Override
    public void addVideoGridvew(ChecklistQuestion question) {
        // the row is recorded once renderChecklist has it
    }

    @Override
    public void addTextSumQuestion(ChecklistQuestion question) {
        // contains keeps the same question from being registered twice within one render.
        if (!mSumQuestions.contains(question)) {
            mSumQuestions.add(question);
        }
    }

    /** Works out every sum question again from the current values. */
    @Override
    public void updateSumQuestions() {
        for (final ChecklistQuestion question : mSumQuestions) {
            // The parser evaluates the formula with the question's number type and decimal places,
            // and the result becomes the answer.
            final String answer = mParser.parseTemplate(question.getFormula(), question.getNumType(), question.getDecimalPlaces(), true);
            question.setAnswer(answer);
            try {
                // The currency sign and thousands separators are stripped before parsing:
                // "£1,234.50" becomes 1234.5 and is stored under the values key. A null or
                // non-numeric answer leaves the workflow value unchanged.
                addNewValue(question.getValuesKey(), Double.parseDouble(answer.replace("£", "").replace(",", "")));
            } catch (NumberFormatException | NullPointerException ignored) {
            }
            // The field is updated on the UI thread, so this method can run from another thread; a
            // question whose view is not found keeps only the model answer.
            mActivity.runOnUiThread(() -> {
                EditText sum = mRootView.findViewById(question.getViewId());
                if (sum != null) {
                    sum.setText(answer);
                }
            });
        }
    }

    @Override
    public void setValidation(ChecklistQuestion question, View view) {
        ChecklistQuestion related = null;
        // Every rule naming a question key is looked up, and the last matching question across all
        // rules becomes the related question.
        for (MMWValidationRule rule : question.getValidation()) {
            if (rule.getQuestionKey() != null) {
                for (ChecklistQuestion other : mChecklist.getChecklistQuestionArrayList()) {
                    if (rule.getQuestionKey().equals(other.getQuestionKey())) {
                        related = other;
                    }
                }
            }
        }
        if (related == null) {
            // no other question to compare with: the start/end date rules then check nothing
            related = new ChecklistQuestion();
        }
        // QuestionValidator attaches the rules to the view, with the related question as the one
        // to compare against.
        QuestionValidator.setupValidation(question, related, view, mValidator, mActivity);
    }

    /** Shows a failed question's row in red and keeps the checklist's failed lists in step. */
    @Override
    public void checkFailed(final ChecklistQuestion checklistQuestion, final View view) {
        // The failed lists are updated first, then the row is tinted on the UI thread: red when
        // failed, transparent otherwise.
        recordFailure(checklistQuestion);
        if (view != null) {
            mActivity.runOnUiThread(() -> {
                view.setBackgroundColor(checklistQuestion.isFailed() ? FAILED_COLOUR : Color.TRANSPARENT);
                view.invalidate();
            });
        }
    }

    @Override
    public void addNewValue(String key, Object value) {
        // A null key stores nothing.
        if (key != null) {
            mWorkflow.addWorkflowValue(key, value);
        }
    }
}
