/*
 * Loads a job image, named by the current screen's "file" attribute, onto the sketch canvas so the
 * user can annotate it, then stores it in the workflow and moves on. onCreate reuses the
 * workflow's stored EditedPhoto when it has a path. Otherwise it looks in a local image_cache
 * folder. If neither is found, it enqueues a DownloadManager request, and a broadcast receiver
 * builds the EditedPhoto once the download has ended. onFinish checks whether the user has drawn,
 * optionally runs photo annotation, then sends or updates the photo and opens the next or the
 * spinner-chosen screen.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.couchbase.lite.util.Log;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.utils.InternetUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

/**
 * Reads and fills state declared in SketchActivity, such as mPhotoName, mPhotoPath, mEditedPhoto,
 * mCanvasView and mNavigation; the image path ends up in mPhotoPath before any bitmap is shown.
 */
public class UploadSketchActivity extends SketchActivity {
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Only assigned when setupDownloadReceiver finds a connection, which is why cacheImage
     * null-checks it before unregistering.
     */
    private BroadcastReceiver mReceiver;
    /**
     * Download id returned by enqueue; the receiver queries DownloadManager by this id to learn
     * the status of this image's download.
     */
    private long mEnqueue;
    private DownloadManager mDm;
    /**
     * Raw "file" attribute value, either a full http(s) link or a path relative to the portal.
     */
    private String mImageUrl;
    private final String CACHED_IMAGES = "cached_images";
    /**
     * Created and shown by cacheImage, and dismissed by the receiver on the first broadcast it
     * gets, or by cacheImage when the link cannot be parsed.
     */
    private ProgressDialog mLoadingDialog;

    /**
     * Text of the upload instructions dialog; set only in the new-photo branch, to
     * R.string.upload_info unless the screen has an "instructions" attribute.
     */
    private String mMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((RelativeLayout)findViewById(R.id.camera_edit_layout)).setVisibility(View.VISIBLE);
        ((LinearLayout)findViewById(R.id.camera_info_layout)).setVisibility(View.GONE);

        LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "onCreate");

        // New-photo case when the workflow has no photo under mPhotoName or its path is null; the
        // short-circuit keeps getPath from being called on a null result.
        if (getWorkflow().getEditedPhoto(mPhotoName) == null || getWorkflow().getEditedPhoto(mPhotoName).getPath() == null) {
            // Without a "file" attribute there is nothing to load, so only an error toast is
            // shown.
            if (getCurrentScreen().hasAttribute("file")) {
                LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "New photo");

                mMessage = getResources().getString(R.string.upload_info);
                if(getCurrentScreen().hasAttribute("instructions")) {
                    mMessage = getCurrentScreen().getAttribute("instructions");
                }

                mImageUrl = getCurrentScreen().getAttribute("file");
                // The last path segment of the link becomes the cache file name, e.g.
                // ".../img/a.png" gives "a.png"; the cache lookup and the download use the same
                // name.
                String fileName = URLUtil.guessFileName(mImageUrl, null, null);

                // A true result also sets mPhotoPath to the cached file, which the else branch
                // below relies on.
                if(!checkIfImageExists(fileName)) {
                    LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "New photo - file does not exist");

                    // The receiver is registered before cacheImage enqueues, so it is already
                    // listening when the download ends.
                    setupDownloadReceiver();
                    cacheImage(fileName);
                } else {
                    LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "New photo - file exists");

                    mEditedPhoto = new EditedPhoto(mPhotoPath, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"), "job_photo");
                    mEditedPhoto.setOriginalPath(mPhotoPath);
                    mEditedPhoto.setPhotoName(mPhotoName);
                    if (mNavigation.getWorkflowNavigation() != null) {
                        // Uuid combines the workflow navigation uuid with the photo name, e.g.
                        // "abc" and "photo1" give "abc - photo1"; without navigation it is just
                        // the photo name.
                        mEditedPhoto.setUuid(mNavigation.getWorkflowNavigation().getUuid() + " - " + mPhotoName);
                    } else {
                        mEditedPhoto.setUuid(mPhotoName);
                    }

                    getWorkflow().addEditedPhoto(mEditedPhoto);
                    LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - job_photo");

                    mChangePhotoPath = true;
                    final File imgFile = new File(mPhotoPath);
                    if (imgFile.exists()) {
                        // The bitmap is set from a global-layout callback rather than directly, so
                        // the canvas has already been laid out when the image is applied.
                        final ViewTreeObserver observer = mCanvasView.getViewTreeObserver();
                        if (observer.isAlive()) {
                            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @SuppressWarnings("deprecation")
                                @Override
                                public void onGlobalLayout() {
                                    // The listener removes itself first, so later layout passes do
                                    // not reload the image or show the instructions dialog again.
                                    mCanvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                    // BitmapFactory.decodeFile returns null when the file cannot
                                    // be decoded.
                                    setBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()), imgFile.getAbsolutePath());

                                    LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "New photo - file exists - showing on screen");

                                    setupMenuOptions();

                                    // The instructions dialog appears only after the image is on
                                    // the canvas and the menu is set up.
                                    uploadPhotoAnotation();
                                }
                            });
                        }
                    }
                }

                Log.d("UploadSketch", fileName);
            } else {
                AlertUtils.showToast(this, "Error decoding file attribute");
            }

        } else {
            // Here the outer test failed, so the workflow holds a photo for mPhotoName with a
            // non-null path, and mEditedPhoto below is non-null.
            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "Photo already exists");

            if(getWorkflow().getEditedPhoto(mPhotoName) != null) {
                mEditedPhoto = getWorkflow().getEditedPhoto(mPhotoName);
            } else {
                mEditedPhoto = getWorkflow().getEditedPhoto(mPhotoName);
            }

            mPhotoPath = mEditedPhoto.getPath();
            mPhotoPath = mPhotoPath.replace("file://", "");

            mChangePhotoPath = true;
            final File imgFile = new File(mPhotoPath);

            if (imgFile.exists()) {
                ViewTreeObserver observer = mCanvasView.getViewTreeObserver();
                if (observer.isAlive()) {
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onGlobalLayout() {
                            mCanvasView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                            setBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()), imgFile.getAbsolutePath());

                            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "Photo already exists - loaded into screen");

                            setupMenuOptions();

                            uploadPhotoAnotation();
                        }
                    });
                }
            } else {
                // The stored file is gone from disk, so the image is downloaded again from the
                // screen's "file" link.
                Toast.makeText(getApplicationContext(),
                        "Unable to find requested image. Re-trying to download image.", Toast.LENGTH_SHORT).show();

                LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "Photo already exists - unable to find");

                nextButton();

                mImageUrl = getCurrentScreen().getAttribute("file");
                String fileName = URLUtil.guessFileName(mImageUrl, null, null);

                LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "Photo already exists - reloading");

                setupDownloadReceiver();
                cacheImage(fileName);
            }


            // Checked whether or not the file was found, so a finished photo or screen still gets
            // the next-step menu.
            if(mEditedPhoto.isComplete() || getCurrentScreen().isComplete()) {
                LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "Photo is already complete");

                setupNextMenu();
            }

        }
    }

    /**
     * Creates the cache folder DownloadFileManager.DIRECTORY/MyMobileWorkers/image_cache if
     * needed, and returns true with mPhotoPath set only when fileName already exists there.
     */
    public Boolean checkIfImageExists(String fileName){
        File file = new File(DownloadFileManager.DIRECTORY + "/" + "MyMobileWorkers/" + "image_cache");
        if (!file.exists()) {
            file.mkdirs();
        }

        String npPath = file.getAbsolutePath() + "/" + fileName;

        File f = new File(npPath);
        if (f.exists()) {
            mPhotoPath = npPath;
            return true;
        }

        return false;
    }

    /**
     * With no connection, no receiver is registered; the user sees a toast and nextButton runs,
     * while callers still go on to call cacheImage.
     */
    private void setupDownloadReceiver() {
        if (InternetUtils.hasInternetConnection(getApplicationContext())) {
            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    android.util.Log.d(TAG, "In On Receive");
                    // The progress dialog closes on any DOWNLOAD_COMPLETE broadcast, before the id
                    // and status are checked.
                    mLoadingDialog.dismiss();
                    if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                        DownloadManager.Query query = new DownloadManager.Query();
                        // The status is read by mEnqueue rather than from the intent, so
                        // broadcasts for other downloads also lead to a query for this one.
                        query.setFilterById(mEnqueue);
                        Cursor c = mDm.query(query);
                        // No row for the id means nothing happens here except closing the cursor.
                        if (c.moveToFirst()) {
                            int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
                            if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
                                // Unregistering first means later broadcasts are ignored once this
                                // download has succeeded.
                                unregisterReceiver(this);
                                android.util.Log.d(TAG, "Download completed");

                                mPhotoPath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                mPhotoPath = mPhotoPath.replace("file://", "");

                                mEditedPhoto = new EditedPhoto(mPhotoPath, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"), "job_photo");
                                mEditedPhoto.setOriginalPath(mPhotoPath);
                                mEditedPhoto.setPhotoName(mPhotoName);
                                if (mNavigation.getWorkflowNavigation() != null) {
                                    mEditedPhoto.setUuid(mNavigation.getWorkflowNavigation().getUuid() + " - " + mPhotoName);
                                } else {
                                    mEditedPhoto.setUuid(mPhotoName);
                                }

                                // Any earlier entry for the same photo name is removed before the
                                // new EditedPhoto is stored.
                                if (getWorkflow().hasEditedPhoto(mEditedPhoto.getPhotoName())) {
                                    getWorkflow().getEditedPhotos().remove(mEditedPhoto);
                                }

                                getWorkflow().putEditingPhotos(mEditedPhoto);

                                LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - job_photo");

                                mChangePhotoPath = true;
                                final File imgFile = new File(mPhotoPath);
                                if (imgFile.exists()) {
                                    // The image is shown at once through displayBitmap, without a
                                    // layout listener, and invalidate forces the canvas to redraw.
                                    displayBitmap(BitmapFactory.decodeFile(imgFile.getAbsolutePath()), imgFile.getAbsolutePath());
                                    mCanvasView.invalidate();

                                    LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "Photo already exists - loaded into screen");

                                    setupMenuOptions();

                                    uploadPhotoAnotation();
                                } else {
                                    Toast.makeText(context, "Unable to download requested image.", Toast.LENGTH_SHORT).show();

                                    LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "New photo - download failed");

                                    nextButton();
                                }
                            } else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
                                unregisterReceiver(this);
                                Toast.makeText(context, "Unable to download requested image.", Toast.LENGTH_SHORT).show();

                                LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "New photo - download failed");

                                nextButton();
                            }
                        }
                        // Closed on every path through the query, successful or not.
                        c.close();
                    }
                }
            };
            // The receiver is registered on the activity context for DOWNLOAD_COMPLETE, and
            // unregisters itself once the image's download has ended, or at once when the image's
            // link cannot be parsed.
            registerReceiver(mReceiver, new IntentFilter(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } else {
            Toast.makeText(getApplicationContext(),
                    "Unable to download requested image.", Toast.LENGTH_SHORT).show();
            nextButton();
        }
    }

    /**
     * Shows a progress dialog, builds the download link and destination, and enqueues the request
     * whose id the receiver later looks up.
     */
    private void cacheImage(String fileName) {
        mLoadingDialog = new ProgressDialog(this);
        mLoadingDialog.setTitle("Download");
        mLoadingDialog.setMessage("Downloading image please wait....");
        mLoadingDialog.show();

        File file = new File(DownloadFileManager.DIRECTORY + "/" + "MyMobileWorkers/" + "image_cache");
        if (!file.exists()) {
            file.mkdirs();
        }

        String npPath = file.getAbsolutePath() + "/" + fileName;
        String url = mImageUrl;
        // Relative values from the "file" attribute are joined to the stored PORTAL_URL with a
        // "/", so "img/a.png" becomes "<portal>/img/a.png". If PORTAL_URL is unset, the result is
        // "/img/a.png", and new URL then throws MalformedURLException, which ends with the
        // download-failed message.
        if (!mImageUrl.startsWith("http://") && !mImageUrl.startsWith("https://")) {
            url = Prefs.getString("PORTAL_URL", "") + "/" + mImageUrl;
        }

        URL u = null;
        try {
            u = new URL(url);
            u = new URI(u.getProtocol(), u.getUserInfo(), u.getHost(), u.getPort(), u.getPath(), u.getQuery(), u.getRef()).toURL();
        } catch (MalformedURLException e) {
            android.util.Log.d("url",url + "error" + e.toString());
            // Nothing is downloaded, so the receiver, which would wait for no download, is
            // unregistered (it is only registered when there is a connection).
            if (mReceiver != null) unregisterReceiver(mReceiver);
            mLoadingDialog.dismiss();
            Toast.makeText(getApplicationContext(), "Unable to download requested image.", Toast.LENGTH_SHORT).show();
            nextButton();
            return;
        } catch (URISyntaxException e) {
            android.util.Log.d("url",u.toString() + "error" + e.toString());
        }


        // Stored in a field because the receiver queries the same DownloadManager.
        mDm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(u.toString()));
        android.util.Log.d(TAG, u.toString());
        // The receiver does not rely on npPath; it reads the saved location from COLUMN_LOCAL_URI.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                npPath);

        android.util.Log.d(TAG, "filename " + fileName.toLowerCase());
        mEnqueue = mDm.enqueue(request);
    }

    @Override
    public void onFinish() {
        LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "onFinish");

        // Three cases: drawing required but missing blocks with requireDrawDialog; drawing
        // optional but missing asks for confirmation; otherwise the flow continues.
        if(mRequiresDraw && !hasDrawn()){
            requireDrawDialog();

            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "onFinish - requireDrawDialog");
        } else if(!mRequiresDraw && !hasDrawn()) {
            notDrawnDialog();

            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "onFinish - notDrawnDialog");
        } else {
            // With annotation on, finishOffChecks runs only from the async callback, after
            // photoAnnotation has completed.
            if(mPhotoAnnotate) {
                AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(Object response) {
                        finishOffChecks();
                    }
                };

                photoAnnotation(mEditedPhoto, false, listener);

                LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "onFinish - photoAnnotation");
            } else {
                finishOffChecks();
            }
        }
    }

    /**
     * If the user picked a screen from the spinner, spinnerNavigation resolves it and navigates
     * there; otherwise the next workflow screen opens.
     */
    private void finishOffChecks() {
        if(spinnerClicked) {
            spinnerNavigation(spinnerItem, new SpinnerNavListener() {
                @Override
                public void nextScreen(String screenName) {
                    navigateToScreen(screenName);
                }

                @Override
                public void onError() {
                    // On a spinner error the selection is reset and no navigation happens.
                    resetSpinnerItem();
                }
            });
        } else {
            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "onFinish - navigateToScreen");

            navigateToScreen(null);
        }
    }

    /**
     * The photo is saved first, either sent at once or updated in the workflow, and then at most
     * one navigation takes place.
     */
    private void navigateToScreen(String screenName){
        if(mSendInstant) {
            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "navigateToScreen - sendPhoto");

            sendPhoto();
        } else {

            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "navigateToScreen - updateEditedPhoto");

            getWorkflow().updateEditedPhoto(mEditedPhoto);

            LoggingUtils.setSketchLog(getBaseContext(), "UploadSketch", "navigateToScreen - updateEditedPhoto count " + getWorkflow().getEditedPhotos().size());
        }

        if(screenName != null) { //spinnerClicked
            // hasValidationPassed is set before navigating, so repeated calls open no second
            // screen; the save step above it still runs on every call.
            if (hasValidationPassed)
                return;

            hasValidationPassed = true;
            onContinueActivityLog();

            initSpecificWorkflowScreen(screenName, false);
        } else {
            if (hasValidationPassed)
                return;

            hasValidationPassed = true;
            onContinueActivityLog();

            initNextWorkflowScreen();
        }
    }

    @Override
    public void notDrawnDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.sketch_not_drawn_title))
                .setMessage(getString(R.string.sketch_not_drawn_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.daidalos_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(mPhotoAnnotate) {
                            AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                                @Override
                                public void onTaskComplete(Object response) {
                                    finishOffChecks();
                                }
                            };

                            photoAnnotation(mEditedPhoto, true, listener);
                        } else {
                            if(spinnerClicked) {
                                spinnerNavigation(spinnerItem, new SpinnerNavListener() {
                                    @Override
                                    public void nextScreen(String screenName) {
                                        navigateToScreen(screenName);
                                    }

                                    @Override
                                    public void onError() {
                                        resetSpinnerItem();
                                    }
                                });
                            } else {
                                navigateToScreen(null);
                            }
                        }
                    }
                })
                .setNegativeButton(R.string.daidalos_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // "No" only closes the dialog, leaving the user on this screen to draw.
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows mMessage in a dialog that cannot be cancelled, so the user must tap OK to close it.
     */
    public void uploadPhotoAnotation() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(getString(R.string.upload_title))
                .setMessage(mMessage)
                .setCancelable(false)
                .setNeutralButton(getString(R.string.daidalos_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
