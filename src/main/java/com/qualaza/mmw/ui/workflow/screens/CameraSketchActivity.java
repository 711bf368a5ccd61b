/*
 * Shows a camera photo on a sketch canvas so the user can annotate it as one workflow screen.
 * onCreate chooses between two states. If the workflow already holds an edited photo for
 * mPhotoName, it reloads that photo. If not, it wires a photo button that launches the native
 * camera and a continue button. A camera result comes back through onActivityResult, which records
 * a new EditedPhoto in the workflow and draws the photo once the canvas has been laid out.
 * onFinish checks whether anything was drawn, then runs photoAnnotation; its callback,
 * finishOffChecks, sends or stores the photo and moves to the next screen, with
 * hasValidationPassed making that move happen at most once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.EditedPhoto;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;

import java.io.File;

public class CameraSketchActivity extends SketchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // The branch is picked by whether the workflow holds an edited photo with a non-null path
        // under mPhotoName, for example on returning to this screen after a photo was taken;
        // otherwise the camera prompt is set up in the else branch.
        if(this.getWorkflow().getEditedPhoto(mPhotoName) != null && this.getWorkflow().getEditedPhoto(mPhotoName).getPath() != null) {
            RelativeLayout cameraLayout = (RelativeLayout) this.findViewById(R.id.camera_edit_layout);
            cameraLayout.setVisibility(View.VISIBLE);

            if(this.getWorkflow().getEditedPhoto(mPhotoName) != null) {
                mEditedPhoto = this.getWorkflow().getEditedPhoto(mPhotoName);
            } else {
                mEditedPhoto = this.getWorkflow().getEditedPhoto(mPhotoName);
            }

            // mPhotoPath is read by the file check below and by the layout callbacks that decode
            // the image.
            mPhotoPath = mEditedPhoto.getPath();

            // The same flag is set after a new photo arrives in onActivityResult.
            mChangePhotoPath = true;

            final File imgFile = new File(mPhotoPath);

            // If the stored path no longer exists on disk, the edit layout stays visible but the
            // info layout is kept and nothing is decoded.
            if (imgFile.exists()) {
                findViewById(R.id.camera_info_layout).setVisibility(View.GONE);

                ViewTreeObserver observer = mCanvasView.getViewTreeObserver();

                // If the observer is no longer alive, no listener is registered and the photo is
                // not drawn.
                if(observer.isAlive()) {
                    // Two nested layout passes are waited for before decoding, so displayBitmap
                    // runs once mCanvasView has its final size. The outer listener removes itself
                    // before registering the inner one.
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // Removing the listener before doing anything else stops it from
                            // firing on every later layout pass, each of which would register
                            // another inner listener.
                            removeOnGlobalLayoutListener(mCanvasView, this);

                            ViewTreeObserver observer = mCanvasView.getViewTreeObserver();

                            if (observer.isAlive()) {
                                observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                    @Override
                                    public void onGlobalLayout() {
                                        removeOnGlobalLayoutListener(mCanvasView, this);

                                        // BitmapFactory.decodeFile decodes at full size and
                                        // returns null if the file cannot be decoded;
                                        // displayBitmap receives the result as is.
                                        Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                                        displayBitmap(bitmap, imgFile.getAbsolutePath());

                                        // The menu options are set up only after the bitmap has
                                        // been handed to the canvas, inside the callback.
                                        setupMenuOptions();
                                    }
                                });
                            }
                        }
                    });
                }
            }

            // This runs straight away, not inside the layout callbacks, so the next menu can
            // appear before the photo is drawn; either a complete photo or a complete screen is
            // enough.
            if(mEditedPhoto.isComplete() || getCurrentScreen().isComplete()){
                setupNextMenu();
            }
        } else {
            FontAwesomeButton mContinueButton = (FontAwesomeButton) findViewById(R.id.buttonContinue);
            FontAwesomeButton mPhotoButton = (FontAwesomeButton) findViewById(R.id.buttonPhoto);

            // A screen already marked complete keeps its photo button disabled, so no new photo
            // can be taken from this state.
            if(getCurrentScreen().isComplete()){
                mPhotoButton.setEnabled(false);
            }

            mPhotoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WorkflowNavigationActivity.mIntentLeaving = true;
                    // The camera result comes back through onActivityResult below.
                    LaunchUtils.launchCameraNative(CameraSketchActivity.this);
                }
            });

            if(getCurrentScreen().hasAttribute("instructions")){
                TextView userText = (TextView) this.findViewById(R.id.description_user);
                userText.setText(getCurrentScreen().getAttribute("instructions"));
            }

            // When drawing is required, the continue button is hidden, so the photo button is the
            // only way forward; its layout params get the edge margin on the left, right and
            // bottom.
            if(mRequiresDraw) {
                mContinueButton.setVisibility(View.GONE);

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhotoButton.getLayoutParams();

                params.setMargins(getResources().getDimensionPixelSize(R.dimen.edge_margin), 0, getResources().getDimensionPixelSize(R.dimen.edge_margin), getResources().getDimensionPixelSize(R.dimen.edge_margin));

                // A pending navigation-spinner selection is reset here.
                if(spinnerClicked) {
                    resetSpinnerItem();
                }
            } else {
                mContinueButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The first click sets the flag and advances; later clicks return early
                        // while the flag stays true, so initNextWorkflowScreen runs at most once.
                        if (hasValidationPassed) {
                            return;
                        }
                        hasValidationPassed = true;
                        initNextWorkflowScreen();
                    }
                });
            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode, not the requestCode, is compared with INTENT_CODE_CAMERA; any other
        // result, or null data, goes straight to the super call at the end.
        if(resultCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            if(data != null) {
                String pathSrc = null, imgPath = null;
                boolean hasCameraImgPath = data.hasExtra("cameraImgPath");
                File file = null;

                if (hasCameraImgPath) {
                    // Every "file:" occurrence is removed, so "file:/storage/x.jpg" becomes
                    // "/storage/x.jpg".
                    pathSrc = data.getStringExtra("cameraImgPath").replace("file:", "");

                    imgPath = pathSrc;
                    file = new File(imgPath);
                } else {
                    // Without the extra, the intent's data URI is turned into a File; a null URI
                    // leaves file null, which leads to the bad-camera alert below.
                    Uri selectedImage = data.getData();

                    if(selectedImage != null) {
                        file = FileUtils.UriToFile(getBaseContext(), selectedImage);

                        imgPath = file.getPath();
                    }
                }

                // The edit layout is made visible before the file is validated, so it also shows
                // when the alert is raised.
                RelativeLayout cameraLayout = (RelativeLayout) this.findViewById(R.id.camera_edit_layout);

                cameraLayout.setVisibility(View.VISIBLE);

                // Only an existing regular file with at least one byte is accepted; a missing
                // file, a directory or an empty file takes the alertBadCamera path.
                if(file != null && file.isFile() && file.exists() && file.length() > 0l) {
                    mPhotoPath = imgPath;

                    // The photo gets a "dd/MM/yy HH:mm:ss" timestamp and the "job_photo" type, and
                    // its original path equals its path; getStringExtra returns null for any
                    // missing "lat" or "long" extra.
                    mEditedPhoto = new EditedPhoto(imgPath, MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"), "job_photo");
                    mEditedPhoto.setOriginalPath(imgPath);
                    mEditedPhoto.setLatitude(data.getStringExtra("lat"));
                    mEditedPhoto.setLongitude(data.getStringExtra("long"));
                    mEditedPhoto.setPhotoName(mPhotoName);

                    if(mSendInstant) {
                        // When sending instantly and the workflow already reports a photo under
                        // this name, remove is called with the new object before it is stored;
                        // both branches then store the photo and log the same message.
                        if(this.getWorkflow().hasEditedPhoto(mEditedPhoto.getPhotoName())){
                            this.getWorkflow().getEditedPhotos().remove(mEditedPhoto);
                        }
                        this.getWorkflow().putEditingPhotos(mEditedPhoto);
                        LoggingUtils.setObjectLogs(getApplicationContext(), this.getWorkflow().getId(), "added - job_photo");
                    } else {
                        this.getWorkflow().putEditingPhotos(mEditedPhoto);
                        LoggingUtils.setObjectLogs(getApplicationContext(), this.getWorkflow().getId(), "added - job_photo");
                    }

                    mChangePhotoPath = true;

                    final File imgFile = new File(mPhotoPath);

                    if (imgFile.exists()) {
                        findViewById(R.id.camera_info_layout).setVisibility(View.GONE);

                        ViewTreeObserver observer = mCanvasView.getViewTreeObserver();

                        if(observer.isAlive()) {
                            // Here only one layout pass is waited for, unlike the two nested
                            // passes in onCreate.
                            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    removeOnGlobalLayoutListener(mCanvasView, this);

                                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                                    displayBitmap(bitmap, imgFile.getAbsolutePath());

                                    setupMenuOptions();
                                }
                            });
                        }
                    }
                } else {
                    this.alertBadCamera(this.getString(R.string.label_photo));
                }
            }
        }

        // The super call runs for every result, including ones this method ignored.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onFinish(){
        // Three cases: drawing required but nothing drawn shows requireDrawDialog and stops;
        // drawing optional and nothing drawn asks for confirmation; otherwise the annotation runs.
        if(mRequiresDraw && !hasDrawn()) {
            requireDrawDialog();
            return;
        } else if(!mRequiresDraw && !hasDrawn()) {
            notDrawnDialog();
            return;
        } else {
            AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                @Override
                public void onTaskComplete(Object result) {
                    finishOffChecks();
                }
            };

            // finishOffChecks is called from the completion callback, so storing and advancing
            // happen only after photoAnnotation reports back.
            photoAnnotation(mEditedPhoto, true, listener);
        }
    }

    private void finishOffChecks(){
        // Sending or storing comes before the guard, so a repeated call sends or stores again but
        // advances only once.
        if(mSendInstant) {
            sendPhoto();
        } else {
            getWorkflow().putEditingPhotos(mEditedPhoto);
        }

        if(hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        // The continue log is written before navigating to the next screen.
        this.onContinueActivityLog();
        initNextWorkflowScreen();
    }

    @Override
    public void notDrawnDialog() {
        // The dialog cannot be dismissed by tapping outside it; Yes takes the same annotation path
        // as a drawn sketch, and No leaves the user on this screen.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setTitle(getString(R.string.sketch_not_drawn_title))
                .setMessage(getString(R.string.sketch_not_drawn_message))
                .setCancelable(false)
                .setPositiveButton(getString(R.string.daidalos_yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                                    @Override
                                    public void onTaskComplete(Object result) {
                                        finishOffChecks();
                                    }
                                };

                                photoAnnotation(mEditedPhoto, true, listener);
                            }
                        })
                .setNegativeButton(R.string.daidalos_no,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Below API 16 only the older removeGlobalOnLayoutListener exists;
        // removeOnGlobalLayoutListener was added in API 16.
        if (Build.VERSION.SDK_INT < 16) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
        }
    }

}
