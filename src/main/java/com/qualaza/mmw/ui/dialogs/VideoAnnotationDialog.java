/*
 * Runs a two-step annotation prompt for a video: constructing the object at once shows a
 * two-button question built by DialogUtils. One button completes the listener with null, and the
 * other opens a text-entry dialog whose confirm passes the typed text and whose cancel passes
 * null. Both dialogs are kept in fields so a host can ask whether either is still on screen.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.qualaza.mmw.R;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.ui.listeners.PhotoAnnotationListener;
import com.qualaza.mmw.utils.DialogUtils;

/**
 * Displays a dialog asking whether to annotate a video,
 * followed by a text input dialog for the annotation.
 */
public class VideoAnnotationDialog {

    // kept so dialogShowing can check whether either dialog is visible
    AlertDialog mAnnotateDialog;
    private Dialog mEditDialog;


    private Activity mActivity;


    private PhotoAnnotationListener mListener;
    private String mPhotoPath;
    private Intent mWorkflowIntent;
    private String mCurrentScreenId;

    /**
     * Construction has the side effect of showing the first dialog, so it needs a live activity.
     */
    public VideoAnnotationDialog(Activity mActivity,PhotoAnnotationListener mListener, Intent mWorkflowIntent ,String mCurrentScreenId,String mPhotoPath) {

        this.mActivity = mActivity;
        this.mListener = mListener;

        this.mPhotoPath = mPhotoPath;
        this.mWorkflowIntent = mWorkflowIntent;
        this.mCurrentScreenId = mCurrentScreenId;
        annotateOptionDialog();
    }

    private void annotateOptionDialog() {

        Alerts2ButtonListener alerts2ButtonListener = new Alerts2ButtonListener(){


            @Override
            public void onPositiveButton() {
                // A null result tells the listener that no annotation was given.
                mListener.completed(null);
            }

            @Override
            public void onNegativeButton() {
                launchAnnotationDialog();
            }
        };


        mAnnotateDialog = DialogUtils.alert2ButtonDialog(mActivity.getResources().getString(R.string.video_annotate_message),mActivity.getResources().getString(R.string.label_no), mActivity.getResources().getString(R.string.label_yes) , alerts2ButtonListener, mActivity);



    }


    private void launchAnnotationDialog() {
        Log.d("TESTING", "launchAnnotationDialog start");


        AlertsEdit2ButtonListener alertsEdit2ButtonListener = new AlertsEdit2ButtonListener() {
            @Override
            public void onPositiveButton(String message) {
                // Only this path delivers text; every other button path completes with null.
                mListener.completed(message);
            }

            @Override
            public void onNegativeButton() {
                mListener.completed(null);
            }
        };


        // The returned dialog is stored so that dialogShowing also covers the second step.
        mEditDialog = DialogUtils.alertEditDialog(mActivity, mActivity.getResources().getString(R.string.video_annotation_hint), alertsEdit2ButtonListener);

    }


    /**
     * Returns true while either step is visible and false once both are closed or the edit step
     * was never opened.
     */
    public boolean dialogShowing(){
        if(mAnnotateDialog != null && mAnnotateDialog.isShowing() )
            return true;
        else if(mEditDialog != null && mEditDialog.isShowing())
            return true;

        return false;
    }
}
