/*
 * Drives the prompts shown after a photo is taken: offering to annotate it, to draw on it, or, for
 * several photos, listing them so each can be handled on its own. The constructor picks the flow
 * at once from multiple and enablePhotoSketch, and outcomes reach the PhotoAnnotationListener as
 * cancelled, completed with a text or null, or completed with a photo and text. Drawing hands off
 * to SketchActivity under request code PhotoOptionsHelper.DRAWN_PHOTO, so its result reaches the
 * host activity rather than this class. dialogShowing lets the host check whether a tracked prompt
 * is still open.
 */
package com.qualaza.mmw.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.adapter.ImageListAdapter;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.AlertsEdit2ButtonListener;
import com.qualaza.mmw.ui.listeners.ImageAnnotationListener;
import com.qualaza.mmw.ui.listeners.PhotoAnnotationListener;
import com.qualaza.mmw.ui.workflow.screens.SketchActivity;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.ArrayList;

public class PhotoAnnotationDialog {
    private Activity mContext;
    Dialog mAnnotateDialog;
    private Boolean mPhotoSketch;
    private String mPhotoPath;
    private Intent mWorkflowIntent;
    private String mCurrentScreenId;
    private Boolean mMultiple;

    private PhotoAnnotationListener mListener;
    private Dialog mEditDialog;

    /**
     * multiple and enablePhotoSketch are unboxed in the ifs, so both must be non-null; photos is
     * used only in multiple mode and photoPath only in single mode.
     */
    public PhotoAnnotationDialog(Activity context, PhotoAnnotationListener listener, Boolean enablePhotoSketch, Intent workflowIntent, String currentScreenId, String photoPath, Boolean multiple, ArrayList<Photo> photos) {
        mContext = context;
        mListener = listener;
        mPhotoSketch = enablePhotoSketch;
        mPhotoPath = photoPath;
        mWorkflowIntent = workflowIntent;
        mCurrentScreenId = currentScreenId;
        mMultiple = multiple;
        if (mMultiple)
            annotateMultipleDialog(photos);
        else {
            if (mPhotoSketch) {
                drawOptionDialog();
            } else {
                annotateOptionDialog();
            }
        }
    }


    private void annotateOptionDialog() {
        // The positive callback reports cancelled and the negative one opens the text prompt; both
        // dismiss the image alert first so it does not stay open under the next dialog.
        Alerts2ButtonListener alerts2ButtonListener = new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                mAnnotateDialog.dismiss();
                mListener.cancelled();
            }

            @Override
            public void onNegativeButton() {
                mAnnotateDialog.dismiss();
                launchAnnotationDialog();
            }
        };

        // DialogUtils receives the no and yes labels and the photo path and returns the dialog
        // kept in mAnnotateDialog, which the handlers above dismiss and dialogShowing checks.
        mAnnotateDialog = DialogUtils.alert2ButtonImageDialog(mContext.getResources().getString(R.string.photo_annotate_message), mContext.getResources().getString(R.string.label_no), mContext.getResources().getString(R.string.label_yes), alerts2ButtonListener, mContext, mPhotoPath);
    }

    /**
     * Set only by annotateMultipleDialog and left null in single-photo mode, which
     * launchMultipleAnnotationDialog checks before refreshing.
     */
    private RecyclerView list;
    private ImageListAdapter adapter;

    private void annotateMultipleDialog(ArrayList<Photo> photos) {

        adapter = new ImageListAdapter(photos, mContext, mContext, this, mPhotoSketch);
        list = new RecyclerView(mContext);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        list.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        list.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(mContext.getResources().getString(R.string.photo_annotate_message_2));
        builder.setView(list);
        // Done reports only completed(null); each photo's text has already gone out through
        // completed(photo, message). The built dialog is held in a local, so dialogShowing does
        // not count it.
        builder.setPositiveButton("Done",  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                mListener.completed(null);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        adapter.notifyDataSetChanged();

    }

    /**
     * Single-photo text prompt: save passes the typed text to completed and cancel passes null.
     */
    public void launchAnnotationDialog() {
        Log.d("TESTING", "launchAnnotationDialog start");
        AlertsEdit2ButtonListener annotateListener = new AlertsEdit2ButtonListener() {
            @Override
            public void onPositiveButton(String value1) {
                mListener.completed(value1);
            }

            @Override
            public void onNegativeButton() {
                mListener.completed(null);
            }
        };

        mEditDialog = DialogUtils.alertEditDialog(mContext, mContext.getResources().getString(R.string.photo_annotation_hint), annotateListener);
    }

    /**
     * Per-photo variant: a save reports completed(photo, message) and refreshes the list; cancel
     * changes nothing. mEditDialog is overwritten on each call, so dialogShowing tracks only the
     * latest prompt.
     */
    public void launchMultipleAnnotationDialog(Photo photo) {
        Log.d("TESTING", "launchAnnotationDialog start");
        ImageAnnotationListener annotateListener = new ImageAnnotationListener() {
            @Override
            public void onPositiveButton(Photo photo, String message) {
                mListener.completed(photo, message);
                if (list != null && adapter != null)
                    adapter.notifyDataSetChanged();
            }

            @Override
            public void onNegativeButton() {
                // Cancel only closes this photo's prompt; the list stays open and Done reports
                // completion.
            }
        };
        mEditDialog = DialogUtils.alertEditDialog(mContext, mContext.getResources().getString(R.string.photo_annotation_hint), annotateListener, photo);
    }

    Dialog mDrawDialog;

    /**
     * Returns without showing anything if the activity is missing or finishing, so no listener
     * call happens in that case.
     */
    private void drawOptionDialog() {
        if (mContext == null || mContext.isFinishing()) return;
        final CharSequence[] items = new CharSequence[]{mContext.getResources().getString(R.string.label_draw), mContext.getResources().getString(R.string.label_annotate), mContext.getResources().getString(R.string.label_neither)};
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        // Not cancelable, so the user must pick an item; its index maps to draw, annotate and
        // neither in that order.
        builder.setTitle(mContext.getResources().getString(R.string.photo_dialog_options_message)).setCancelable(false).setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        Intent intent = new Intent(mContext, SketchActivity.class);
                        intent.putExtra("photoPath", mPhotoPath);
                        // Extras put after putExtras replace any same-named ones copied from the
                        // workflow intent, so CURRENT_SCREEN_ID and the existing-photo flag come
                        // from here.
                        intent.putExtras(mWorkflowIntent);
                        intent.putExtra("CURRENT_SCREEN_ID", mCurrentScreenId);
                        intent.putExtra("existing photo", true);
                        // The sketch result arrives in the host activity under DRAWN_PHOTO; no
                        // listener call is made here for this choice.
                        mContext.startActivityForResult(intent, PhotoOptionsHelper.DRAWN_PHOTO);
                        break;
                    case 1:
                        launchAnnotationDialog();
                        break;
                    case 2:
                        mListener.completed(null);
                        break;
                }
            }
        });

        mDrawDialog = builder.create();
        mDrawDialog.show();
    }

    /**
     * Same hand-off as the draw option, but for one photo from the list, using that photo's own
     * path.
     */
    public void drawMultiple(Photo photo) {
        if (mContext == null || mContext.isFinishing()) return;
        Intent intent = new Intent(mContext, SketchActivity.class);
        intent.putExtra("photoPath", photo.path);
        intent.putExtras(mWorkflowIntent);
        intent.putExtra("CURRENT_SCREEN_ID", mCurrentScreenId);
        intent.putExtra("existing photo", true);
        mContext.startActivityForResult(intent, PhotoOptionsHelper.DRAWN_PHOTO);
    }

    /**
     * A dialog that was never created counts as closed.
     */
    public boolean dialogShowing() {
        if (mAnnotateDialog != null && mAnnotateDialog.isShowing()) return true;
        if (mEditDialog != null && mEditDialog.isShowing()) return true;
        if (mDrawDialog != null && mDrawDialog.isShowing()) return true;
        return false;
    }
}
