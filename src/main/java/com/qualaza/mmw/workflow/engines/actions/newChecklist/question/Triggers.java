/*
 * Works out and drives the follow-up steps that a checklist answer's trigger string asks for:
 * photos, videos, notes, job failure, an alert flag, a subworkflow flag, an item image and
 * auto-populating other questions. The `check…` methods test `mTriggers` with substring matching
 * and copy the result onto a `ChecklistQuestion` or hand it to a `ChecklistListener`. Most of them
 * call `contains` without a null check, so `mTriggers` must be set first. `launchTriggerDialog`
 * stores the question and workflow, recomputes the trigger flags, then shows a non-cancelable
 * dialog whose buttons start capture or a `NotesDialog`. A one-second `CountDownTimer` keeps
 * restarting until the required media and notes exist, then `completedDialog` closes the dialog.
 * Notes come back through `receivedNotes`, and Cancel runs `resetQuestion` and returns the spinner
 * to its first entry.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.customlists.CustomListItem;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.ui.dialogs.NotesDialog;
import com.qualaza.mmw.ui.listeners.NotesListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.qualaza.mmw.workflow.engines.actions.newChecklist.ChecklistEngine;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;

/**
 * Holds trigger state for one question at a time; each `launchTriggerDialog` call overwrites the
 * stored question, workflow, flags, dialog and timer.
 */
public class Triggers implements NotesListener {
    private final String TAG = "Triggers";
    private static final String PHOTO = "photo";
    private static final String VIDEO = "video";
    private static final String NOTES = "note";
    private static final String FAIL = "fail";
    private static final String ALERT = "alert";
    private static final String SUBWORKFLOW = "subworkflow";
    private static final String IMAGE_URL = "image_url";
    private static final String AUTO_POPULATE = "auto_populate";
    private static final String MULTI_AUTO_POPULATE = "multi_auto_populate";

    private WorkflowType mWorkflow;
    /**
     * Keyword string tested with `String.contains`, so a keyword matches anywhere inside it, for
     * example "notes" satisfies NOTES.
     */
    String mTriggers = null;
    /**
     * Passed through to `LaunchUtils.uploadPhoto` from both dialog variants.
     */
    ChecklistEngine triggerEngine;
    private ChecklistQuestion mQuestion;
    private CountDownTimer mTimer;
    /**
     * Records which capture buttons the two-button dialog was built with ("photo", "video" or
     * "photovideo"), so the shared button listeners know what each button means.
     */
    String trigger = "";

    /**
     * Recomputed by `checkForTriggers` on every launch and read by the timer to decide which
     * completion test applies.
     */
    boolean mHasPhotoTrigger = false;
    boolean mHasVideoTrigger = false;
    boolean mHasNotesTrigger = false;
    boolean mHasFailedTrigger = false;
    boolean mHasSubworkflowTrigger = false;

    /**
     * The dialog currently shown; the timer's restart branches only re-arm while it is showing, so
     * dismissing it ends the polling.
     */
    AlertDialog mAlert = null;
    private Boolean shownVideoDialog = false;

    /**
     * Sets the photo-required flag on every call, so a question loses a stale requirement when the
     * trigger string no longer names photos.
     */
    public void checkTriggerPhotos(ChecklistQuestion mQuestion) {
        if (mTriggers.contains(PHOTO)) {
            mQuestion.setTriggerPhotoRequired(true);
        } else {
            mQuestion.setTriggerPhotoRequired(false);
        }
    }

    public void checkTriggerVideos(ChecklistQuestion mQuestion) {
        if (mTriggers.contains(VIDEO)) {
            mQuestion.setTriggerVideoRequired(true);
        } else {
            mQuestion.setTriggerVideoRequired(false);
        }
    }

    /**
     * Runs when a different list item is picked: if a previous answer differs from the new item's
     * name, earlier trigger work is voided. For example, answer "Yes" with new item "No" clears
     * completion and removes media; picking "Yes" again leaves everything as is.
     */
    public void checkTriggerAlreadyHasAnswer(ChecklistQuestion mQuestion, CustomListItem customListItem) {
        if (mQuestion.getAnswer() != null) {
            if (!mQuestion.getAnswer().equals(customListItem.getName())) {
                mQuestion.setTriggerCompleted(false);
                if (mTriggers.contains(PHOTO)) {
                    mQuestion.removeAllPhotos();
                }
                if (mTriggers.contains(VIDEO)) {
                    mQuestion.removeAllVideos();
                }
            }
        }
    }

    /**
     * For multi-select lists, any existing answer clears trigger photos and videos, whatever is
     * being chosen; unlike the single-list variants it tolerates a null `mTriggers`.
     */
    public void checkTriggerAnswerMultiList(ChecklistQuestion mQuestion) {

        if (mQuestion.getAnswer() != null) {
            if (mTriggers != null) {
                if (mTriggers.contains(PHOTO)) {
                    mQuestion.removeAllPhotos();
                }
                if (mTriggers.contains(VIDEO)) {
                    mQuestion.removeAllVideos();
                }
            }
        }
    }

    /**
     * Clears the failure set by a FAIL trigger. For "list_custom" questions this happens only when
     * the answer changes to another item; for other types it happens whenever an answer exists.
     */
    public void removeFailedTrigger(Checklist checklist, ChecklistQuestion mQuestion, CustomListItem customListItem) {
        if (mQuestion.getType().equals("list_custom")) {
            if (mQuestion.getAnswer() != null) {
                if (!mQuestion.getAnswer().equals(customListItem.getName())) {
                    if (mTriggers != null) {
                        mQuestion.setFailed(false);
                        mQuestion.setFailedType("");
                    }
                }
            }
        } else {
            if (mQuestion.getAnswer() != null) {
                if (mTriggers != null) {
                    mQuestion.setFailed(false);
                    mQuestion.setFailedType("");
                }
            }
        }
    }

    /**
     * When the triggers include IMAGE_URL, loads the item's image into the view and swaps in an
     * error label if loading fails.
     */
    public void checkTriggerImageUrl(ImageView mItemImage, TextView mImageError, CustomListItem customListItem) {

        if (mTriggers.contains(IMAGE_URL)) {
            // INVISIBLE keeps the view's layout space while the image loads; `onLoadingComplete`
            // makes it visible.
            mItemImage.setVisibility(View.INVISIBLE);
            ImageLoader mImageLoader = ImageLoader.getInstance();
            // Memory and disk caching are both off, so each display fetches the URL again.
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .resetViewBeforeLoading(false)
                    .cacheInMemory(false)
                    .cacheOnDisk(false)
                    .build();

            mImageLoader.displayImage(customListItem.getImageUrl(), mItemImage, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    Log.d(TAG, "onLoadingStarted");
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    Log.d(TAG, "onLoadingFailed");
                    // On failure the image view is removed from layout (GONE) and the error text
                    // takes its place in bold with top padding.
                    mItemImage.setVisibility(View.GONE);
                    mImageError.setVisibility(View.VISIBLE);
                    mImageError.setPadding(0, 10, 0, 0);
                    mImageError.setTypeface(mImageError.getTypeface(), Typeface.BOLD);
                    mImageError.setText("The image failed to load in");
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    Log.d(TAG, "onLoadingComplete");
                    mItemImage.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    Log.d(TAG, "onLoadingCancelled");
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String imageUri, View view, int current, int total) {
                    Log.d(TAG, "onProgressUpdate");
                }
            });

        }
    }

    /**
     * Asks the listener to auto-populate only when the item carries a custom-list key; otherwise
     * nothing happens.
     */
    public void checkTriggerAutoPopulate(CustomListItem customListItem, ChecklistListener mListener) {
        if (mTriggers.contains(AUTO_POPULATE)) {
            if(customListItem.getCustomListKey()!=null)
                mListener.updateCustomlistAutoPopulate(customListItem.getQuestionKey(), customListItem.getCustomListKey());
        }
    }

    /**
     * Forwards the question key and the list of target question keys to the listener when
     * MULTI_AUTO_POPULATE is present.
     */
    public void checkTriggerMultiAutoPopulate(ChecklistListener listener, String questionKey, ArrayList<String> questionKeys) {
        if (mTriggers.contains(MULTI_AUTO_POPULATE)) {
            listener.updateCustomlistMultiAutoPopulate(questionKey, questionKeys);
        }
    }

    /**
     * Like `checkTriggerPhotos`, always writes the flag, true or false.
     */
    public void checkTriggerSubworkflow(ChecklistQuestion mQuestion) {
        if (mTriggers.contains(SUBWORKFLOW)) {
            mQuestion.setTriggerSubworkflow(true);
        } else {
            mQuestion.setTriggerSubworkflow(false);
        }
    }

    //Creates a slightly complicated but interactive dialog to guide the inspector through a questions trigger if required
    public void launchTriggerDialog(final ChecklistQuestion question, WorkflowType mWorkflow, final Activity activity, final ChecklistListener listener, final Spinner spinner){
        // `mQuestion` must be assigned before `checkForTriggers` runs, because that method writes
        // the alert flag through `mQuestion` rather than through its parameter.
        this.mWorkflow = mWorkflow;
        mQuestion = question;
        checkForTriggers(question);

        // The activity must be a `WorkflowTypeActivity`; the timer needs `isAnnotationVisible` to
        // avoid closing the dialog while a photo or video is still being annotated.
        final WorkflowTypeActivity mActivity = (WorkflowTypeActivity) activity;

        // One second with ticks ignored, so `onFinish` fires once per `start()`. Polling continues
        // only because the branches below call `mTimer.start()` again while requirements are
        // unmet.
        mTimer = new CountDownTimer(1000, 20) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Each branch matches one combination of the three flags and checks that the
                // matching items now exist, for example notes non-null and at least one photo and
                // one video for the first case.
                if (mHasNotesTrigger && mHasPhotoTrigger && mHasVideoTrigger) {
                    if (question.getNotes() != null && question.getQuestionPhoto().size() != 0 && question.getQuestionVideo().size() != 0) {
                        Log.d(TAG, "has both notes and photos and videos");
                        // Media is present but an annotation screen is still open, so wait another
                        // second instead of completing.
                        if (!mActivity.isAnnotationVisible()) {
                            completedDialog(listener, question);
                        } else {
                            Log.d(TAG, "annotation showing");
                            mTimer.start();
                        }
                    } else {
                        // Nothing supplied yet: keep polling only while the dialog is up, so a
                        // cancelled dialog stops the loop.
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got notes and photos or videos");
                            mTimer.start();
                        }
                    }
                } else if (mHasNotesTrigger && !mHasPhotoTrigger && !mHasVideoTrigger) {
                    // Notes alone complete without the annotation check, because no media screen
                    // is involved.
                    if (question.getNotes() != null) {
                        completedDialog(listener, question);
                        Log.d(TAG, "has notes");
                    } else {
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got notes");
                            mTimer.start();
                        }
                    }
                } else if (!mHasNotesTrigger && mHasPhotoTrigger && !mHasVideoTrigger) {
                    if (question.getQuestionPhoto().size() != 0) {
                        Log.d(TAG, "has  photod");
                        if (!mActivity.isAnnotationVisible()) {
                            completedDialog(listener, question);
                        } else {
                            Log.d(TAG, "annotation showing");
                            mTimer.start();

                        }
                    } else {
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got photos");
                            mTimer.start();
                        }
                    }
                } else if (!mHasNotesTrigger && !mHasPhotoTrigger && mHasVideoTrigger) {
                    if (question.getQuestionVideo().size() != 0) {
                        Log.d(TAG, "has  videod");
                        if (!mActivity.isAnnotationVisible()) {
                            completedDialog(listener, question);
                        } else {
                            Log.d(TAG, "annotation showing");
                            mTimer.start();
                        }
                    } else {
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got video");
                            mTimer.start();
                        }
                    }
                } else if (mHasNotesTrigger && mHasPhotoTrigger && !mHasVideoTrigger) {
                    if (question.getNotes() != null && question.getQuestionPhoto().size() != 0) {
                        Log.d(TAG, "has both notes and photos");
                        if (!mActivity.isAnnotationVisible()) {
                            completedDialog(listener, question);
                        } else {
                            Log.d(TAG, "annotation showing");
                            mTimer.start();
                        }
                    } else {
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got notes and photos");
                            mTimer.start();
                        }
                    }
                } else if (mHasNotesTrigger && !mHasPhotoTrigger && mHasVideoTrigger) {
                    if (question.getNotes() != null && question.getQuestionVideo().size() != 0) {
                        Log.d(TAG, "has both notes and videos");
                        if (!mActivity.isAnnotationVisible()) {
                            completedDialog(listener, question);
                        } else {
                            Log.d(TAG, "annotation showing");
                            mTimer.start();
                        }
                    } else {
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got notes and videos");
                            mTimer.start();
                        }
                    }
                } else if (!mHasNotesTrigger && mHasPhotoTrigger && mHasVideoTrigger) {
                    if (question.getQuestionVideo().size() != 0 && question.getQuestionPhoto().size() != 0) {
                        Log.d(TAG, "has both video and photos");
                        if (!mActivity.isAnnotationVisible()) {
                            completedDialog(listener, question);
                        } else {
                            Log.d(TAG, "annotation showing");
                            mTimer.start();
                        }
                    } else {
                        if (mAlert.isShowing()) {
                            Log.d(TAG, "not got video and photos");
                            mTimer.start();
                        }
                    }
                } else {
                    if (mHasSubworkflowTrigger) {
                    }
                }
            }

        };

        //This is an example but with all options available:
        //-Photo
        //-Video
        //-Notes
        //-Cancel
        if (mHasNotesTrigger && mHasPhotoTrigger && mHasVideoTrigger) {
            // List positions map to actions in the click listener: 0 photo, 1 notes, 2 video, 3
            // cancel.
            final CharSequence[] mItem = new CharSequence[]{"Take Photo", "Add Note", "Capture Video", "Cancel"};

            final AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity);
            mAlertDialog.setTitle(activity.getResources().getString(R.string.checklist_triggers));
            mAlertDialog.setItems(mItem, null);
            mAlertDialog.setCancelable(false);
            mAlert = mAlertDialog.create();

            // Replacing the list's item listener bypasses the dialog's own item handling, so
            // choosing Take Photo, Add Note or Capture Video leaves the dialog open for the
            // remaining steps.
            mAlert.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (position == 0) {
                        Intent photoIntent = new Intent();
                        photoIntent.putExtra("UUID", mQuestion.getUuid());
                        // The photo intent carries a form id when the workflow has a form,
                        // otherwise the job id.
                        if (Triggers.this.mWorkflow.getForm() != null) {
                            photoIntent.putExtra("formID", Triggers.this.mWorkflow.getForm().getUuid());
                        } else {
                            photoIntent.putExtra("jobId", Triggers.this.mWorkflow.getJob().getJobId());
                        }
                        Log.d(TAG, "Take photos clicked");
                        LaunchUtils.uploadPhoto(mActivity, photoIntent, Triggers.this.mWorkflow, question.getQuestionPhoto(), null, null, "checklist_question", question.getUuid(), triggerEngine, "");
                    } else if (position == 1) {
                        Log.d(TAG, "NotesDIalog clicked");
                        // The third `NotesDialog` flag is true only for "multiselect_custom"
                        // questions; the other arguments are identical.
                        if (question.getType().equals("multiselect_custom")) {
                            //-Launch notes dialog:
                            new NotesDialog(activity, Triggers.this, false, true, true, question.getNotes(), question.getUuid());
                        } else {
                            //-Launch notes dialog:
                            new NotesDialog(activity, Triggers.this, false, true, false, question.getNotes(), question.getUuid());
                        }
                    } else if (position == 2) {
                        Log.d(TAG, "Take videos clicked");
                        Intent videoIntent = new Intent().putExtra("UUID", question.getUuid());
                        LaunchUtils.uploadVideo(mActivity, videoIntent, Triggers.this.mWorkflow);
                    } else if (position == 3) {
                        // Cancel clears the answer and media, then resets the spinner on its own
                        // message queue and dismisses again there.
                        mAlert.dismiss();
                        resetQuestion(question);
                        spinner.post(new Runnable() {
                            @Override
                            public void run() {
                                // Selection goes back to position 0 without animation.
                                spinner.setSelection(0, false);
                                mAlert.dismiss();
                            }
                        });
                    }
                }
            });
            // The timer starts before `show()`; its first check runs a second later, when the
            // dialog is already visible.
            mTimer.start();
            mAlert.show();
        } else if (!mHasPhotoTrigger && !mHasNotesTrigger && !mHasVideoTrigger) {

            //No triggers required, so complete straight away
            completedDialog(listener, question);

        }else{
            // One to three buttons are used here instead of a list: negative for the first capture
            // type, neutral for video or notes, positive for Cancel.
            AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(activity);
            mAlertDialog.setTitle(activity.getResources().getString(R.string.checklist_triggers));

            //check which triggers are required and add the buttons:
            if (mHasPhotoTrigger && mHasVideoTrigger) {
                // Photo and video together put video on the neutral button. Notes cannot also be
                // required here, because all three together are handled by the list dialog above.
                trigger="photovideo";
                mAlertDialog.setNegativeButton(activity.getResources().getString(R.string.label_take_photo), null);
                mAlertDialog.setNeutralButton(activity.getResources().getString(R.string.label_capture_video), null);
            }
            else if (mHasPhotoTrigger) {
                trigger="photo";
                mAlertDialog.setNegativeButton(activity.getResources().getString(R.string.label_take_photo), null);
            }else if (mHasVideoTrigger) {
                trigger="video";
                mAlertDialog.setNegativeButton(activity.getResources().getString(R.string.label_capture_video), null);
            }

            // Notes use the neutral button only in combinations where it is still free: notes
            // alone, or notes with just one capture type.
            if(mHasNotesTrigger){
                mAlertDialog.setNeutralButton(activity.getResources().getString(R.string.label_add_notes), null);
            }
            //we always show the cancel:
            mAlertDialog.setPositiveButton("Cancel", null);
            // Non-cancelable, so the dialog can only close through Cancel or `completedDialog`.
            mAlertDialog.setCancelable(false);
            mAlert = mAlertDialog.create();
            // Shown before the button listeners are attached, because `getButton` returns the
            // buttons only once the dialog has been created by showing it.
            mAlert.show();

            // -2, -3 and -1 are the negative, neutral and positive button ids. Listeners set
            // directly on the buttons keep the dialog open after a click, unlike builder
            // listeners.
            mAlert.getButton(-2).setOnClickListener(view -> {
                // Flags the navigation activity before leaving for the capture screen.
                WorkflowNavigationActivity.mIntentLeaving = true;
                if(trigger.equals("photo") || trigger.equals("photovideo")){
                    Log.d(TAG, "Take photos clicked");
                    Intent photoIntent = new Intent();
                    photoIntent.putExtra("UUID", mQuestion.getUuid());
                    if(this.mWorkflow.getForm()!=null) {
                        photoIntent.putExtra("formID", this.mWorkflow.getForm().getUuid());
                    } else {
                        photoIntent.putExtra("jobId", this.mWorkflow.getJob().getJobId());
                    }
                    LaunchUtils.uploadPhoto(mActivity, photoIntent, this.mWorkflow, question.getQuestionPhoto(), null, null, "checklist_question", question.getUuid(),  triggerEngine, "");
                }
                else if (trigger.equals("video")) {
                    Log.d(TAG, "Take videos clicked");
                    Intent videoIntent = new Intent().putExtra("UUID", question.getUuid());
                    LaunchUtils.uploadVideo(mActivity, videoIntent, this.mWorkflow);
                }
            });
            //Launch notes dialog:
            mAlert.getButton(-3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.d(TAG, "NotesDIalog clicked");
                    // With "photovideo" the neutral button is labelled Capture Video, so it
                    // launches video capture instead of notes.
                    if (trigger.equals("photovideo")) {
                        Log.d(TAG, "Take videos clicked");
                        Intent videoIntent = new Intent().putExtra("UUID", question.getUuid());
                        LaunchUtils.uploadVideo(mActivity, videoIntent, Triggers.this.mWorkflow);
                    }else if (question.getType().equals("multiselect_custom")) {
                        new NotesDialog(activity, Triggers.this, false, true, true, question.getNotes(), question.getUuid());
                    } else {
                        new NotesDialog(activity, Triggers.this, false, true, false, question.getNotes(), question.getUuid());
                    }
                }
            });

            //CANCEL:
            mAlert.getButton(-1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same reset as the list dialog's Cancel; the spinner reset and dismissal are
                    // posted together to the spinner's queue.
                    resetQuestion(question);
                    spinner.post(new Runnable() {
                        @Override
                        public void run() {
                            spinner.setSelection(0, false);
                            mAlert.dismiss();
                        }
                    });
                }
            });

            //Now we can start this, it will check every second whether everything the
            //trigger requires is complete, restarting itself until it is
            mTimer.start();
        }

    }

    /**
     * Sets each flag to false first so no requirement carries over from a previous question.
     */
    private void checkForTriggers(ChecklistQuestion question) {
        //-Reset triggers:
        mHasNotesTrigger = false;
        mHasPhotoTrigger = false;
        mHasVideoTrigger = false;
        mHasFailedTrigger = false;
        mHasSubworkflowTrigger = false;

        //-Check to see if there is any triggers to be dealt with:
        if (mTriggers.contains(PHOTO)) {
            // A photo or video trigger counts only when none have been captured yet; media already
            // attached skips that step.
            if (question.getQuestionPhoto().size() == 0) {
                mHasPhotoTrigger = true;
            }
        }
        if (mTriggers.contains(VIDEO)) {
            if (question.getQuestionVideo().size() == 0) {
                mHasVideoTrigger = true;
            }
        }
        if (mTriggers.contains(NOTES)) {
            mHasNotesTrigger = true;
        }
        // A FAIL trigger marks the question failed with type "fail_job" straight away.
        // `completedDialog` later reports the job failure to the listener.
        if (mTriggers.contains(FAIL)) {
            mHasFailedTrigger = true;
            question.setFailed(true);
            question.setFailedType("fail_job");
        }
        // Written on every call, so the alert flag follows the current trigger string.
        if (mTriggers.contains(ALERT)) {
            mQuestion.setAlertQuestion(true);
        } else {
            mQuestion.setAlertQuestion(false);
        }
        if (mTriggers.contains(SUBWORKFLOW)) {
            mHasSubworkflowTrigger = true;
        }
    }


    /**
     * Marks the trigger done and closes any dialog. The no-trigger path calls this before any
     * dialog exists, hence the null check.
     */
    private void completedDialog(ChecklistListener listener, ChecklistQuestion question) {
        question.setTriggerCompleted(true);
        if (mAlert != null) {
            mAlert.dismiss();
        }
        if (mHasFailedTrigger) {
            listener.setJobFailed(question);
        }
    }

    //Set notes from dialog class
    @Override
    public void receivedNotes(String notes, String questionUuid) {
        // Accepts notes only for the question stored by the most recent launch; notes carrying
        // another question's id are ignored.
        if (mQuestion.getUuid().equals(questionUuid)) {
            mQuestion.setNotes(notes);
        }
    }

    /**
     * Undoes the selection: clears the answer, failure state, completion, and all photos and
     * videos, so the question reads as unanswered.
     */
    public void resetQuestion(ChecklistQuestion question){
        question.setAnswer(null);
        question.setFailed(false);
        question.setFailedType(null);
        question.setTriggerCompleted(false);
        question.removeAllPhotos();
        question.removeAllVideos();
        question.setTriggerPhotoRequired(false);
    }
}
