/*
 * Launches the device camera app to take a photo into a file this app creates, then returns the
 * photo path, and the location when known, to the calling activity. onCreate reads the UUID, job
 * id and form id, and requests storage and camera permission when storage permission is missing.
 * dispatchTakePictureIntent then creates the file through createImageFile, exposes it through a
 * FileProvider URI and starts the capture for a result. onActivityResult adds the path and
 * location to the launching intent, and finishCapture sends that intent back. The photo path, job
 * id and form id are static so the static createImageFile can read and set them. saveCameraLogs
 * prefixes each message with the form or job id and drops a message that repeats the previous one.
 */
package com.qualaza.mmw.utils.navigation;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraManager;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.PermissionsUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CameraActivityNative extends Activity {

    /**
     * Request code that onActivityResult matches to recognise the capture result.
     */
    private static final int CAMERA_PIC_REQUEST = 1337;
    /**
     * Set by createImageFile. Being static, it outlives a recreated instance in the same process,
     * which the check in onCreate relies on.
     */
    static String mCurrentPhotoPath;
    /**
     * True once a capture has started. It is saved in instance state so that a recreated activity
     * waits for the result instead of launching a second capture.
     */
    private Boolean cameraOpen = false;
    private String uuid;
    private File photoFile;
    private String savedImageString;

    /**
     * Static so that the static createImageFile can name its directory; each onCreate overwrites
     * both ids from the intent.
     */
    private static String jobId;
    private static String formId;

    /**
     * Last message written by saveCameraLogs, used to skip consecutive duplicates.
     */
    private String previousMessage = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("CAMERA", "onCreate");
        super.onCreate(savedInstanceState);


        Intent intent = getIntent();
        uuid = intent.getStringExtra("UUID");
        jobId = intent.getStringExtra("jobId");
        formId = intent.getStringExtra("formID");
        saveCameraLogs("User triggered capture image");

        if (savedInstanceState != null) {
            Log.d("CAMERA", "savedInstanceState != null");
            savedImageString = savedInstanceState.getString(savedImageString);
            cameraOpen = savedInstanceState.getBoolean("cameraOpen");
            // A restored UUID replaces the one just read from the intent.
            uuid = savedInstanceState.getString("UUID");
        }

        // When the saved state says the camera was already open, the capture is not started again
        // and its result is awaited; an error dialog shows only if the photo path was lost.
        if (!cameraOpen) {
            if (PermissionsUtils.checkPermissionGranted(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                saveCameraLogs("Camera permission check WRITE_EXTERNAL_STORAGE - " + PermissionsUtils.checkPermissionGranted(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE));
                dispatchTakePictureIntent();
            } else {
                // Request code 1 is the one onRequestPermissionsResult checks, and the capture
                // starts there only if every requested permission was granted.
                ActivityCompat.requestPermissions(CameraActivityNative.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1);
            }
        } else if (mCurrentPhotoPath == null) {
            new AlertDialog.Builder(this)
                    .setTitle("Error taking photo")
                    .setMessage("There is no available storage to save photos on to")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishCapture();
                        }
                    })
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        cameraOpen = false;
        Log.d("CAMERA", "onActivityResult");
        // Any other outcome, such as the user cancelling, still returns through finishCapture, but
        // the intent carries no cameraImgPath.
        if (requestCode == CAMERA_PIC_REQUEST && resultCode == Activity.RESULT_OK) {
            Log.d("CAMERA", "requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK");

            if (mCurrentPhotoPath != null) {
                // Removing any "file:" text lets the value be opened below as a plain file path.
                mCurrentPhotoPath = mCurrentPhotoPath.replace("file:", "");
            }
            if ((mCurrentPhotoPath != null) && (new File(mCurrentPhotoPath)).exists()) {

                // getIntent returns the launching intent, so the extras added here are what
                // finishCapture hands back as the result.
                Intent newIntent = getIntent();
                checkGeoTagging(mCurrentPhotoPath, newIntent);

                newIntent.putExtra("cameraImgPath", mCurrentPhotoPath);
                newIntent.putExtra("UUID", uuid);
                Log.d("PHOTOS-GEOTAGGING", "intents - " + newIntent.getExtras().toString());
            }
            finishCapture();
        } else {
            Log.d("CAMERA", "OnActivity result hit with bad data!!");
            finishCapture();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            boolean isPermitted = true;

            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    isPermitted = false;
                    break;
                }
            }

            if (isPermitted)
                dispatchTakePictureIntent();
            else {
                saveCameraLogs("Camera exception - permission not granted");
                // The result carries no intent, so the caller receives no image path.
                setResult(MMWFile.Common.INTENT_CODE_CAMERA, null);
                finish();
            }
        }
    }

    /**
     * The result code is INTENT_CODE_CAMERA rather than RESULT_OK, so the caller has to check for
     * that code. The result is set and the activity finished only when the caller's package name
     * contains "com.qualaza.mmw".
     */
    private void finishCapture() {
        String callingPackage = getCallingActivity().getPackageName();
        if (callingPackage.contains("com.qualaza.mmw")) {
            setResult(MMWFile.Common.INTENT_CODE_CAMERA, getIntent());
            finish();
        }
    }

    /**
     * Writes the location into both the intent extras and the photo's EXIF GPS tags. On an
     * IOException the tagging is skipped, but the capture still completes.
     */
    private void checkGeoTagging(String photoFilePth, Intent newIntent) {
        Log.d("PHOTOS-GEOTAGGING", "checkCGeoTag");
        try {
            ExifInterface exif = new ExifInterface(photoFilePth);
            Map<String, String> geoTags = new HashMap<>();
            GlobalState globalState = (GlobalState) getApplication();
            geoTags = getGeotag(geoTags, globalState);
            if (geoTags != null) {

                // The extras are added even when a key is absent, in which case they hold null.
                newIntent.putExtra("lat", geoTags.get("lat"));
                newIntent.putExtra("long", geoTags.get("long"));
                if (geoTags.get("lat") != null) {
                    exif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, geoTags.get("lat"));
                }
                if (geoTags.get("long") != null) {
                    exif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, geoTags.get("long"));
                }
                if (geoTags.get("fix_time") != null) {
                    exif.setAttribute(ExifInterface.TAG_GPS_DATESTAMP, geoTags.get("fix_time"));
                }
                // saveAttributes rewrites the image file with the new tags.
                exif.saveAttributes();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Copies all of the app's location data, but only when it holds a "lat" key; otherwise the
     * passed map comes back unchanged.
     */
    protected Map<String, String> getGeotag(Map<String, String> geoTags, GlobalState globalState) {
        if (DataModel.getInstance().getLocationData().containsKey("lat")) {
            geoTags.putAll(DataModel.getInstance().getLocationData());
        }
        return geoTags;
    }

    /**
     * Stores what onCreate restores after the activity is recreated while the camera app is in
     * front.
     */
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (photoFile != null) {
            savedInstanceState.putString(savedImageString, photoFile.toString());
        }

        savedInstanceState.putBoolean("cameraOpen", cameraOpen);
        savedInstanceState.putString("UUID", uuid);
    }

    /**
     * Creates a unique file in the job or form image directory named
     * JPEG_<timestamp>_<random>.jpg; createTempFile adds the random part, so two shots in the same
     * second do not collide. As a side effect it sets mCurrentPhotoPath. An IOException propagates
     * to the caller.
     */
    public static File createImageFile(Context context) throws IOException {

        File storageDir;
        storageDir = MMWFile.createTempImageFile(context, jobId, formId);

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File image = null;
        image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        mCurrentPhotoPath = image.getAbsolutePath();
        return image;
    }

    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile(getBaseContext());
                saveCameraLogs("Camera file - " + photoFile.getAbsolutePath());
            } catch (IOException ex) {
                // The failure is logged against the form id when there is one, and against the job
                // id otherwise.
                if (formId != null) {
                    LoggingUtils.setExceptionLog(getBaseContext(), "CameraNative - createImageFile", ex.getMessage(), "form", formId);
                } else {
                    LoggingUtils.setExceptionLog(getBaseContext(), "CameraNative - createImageFile", ex.getMessage(), "job", jobId);
                }
                saveCameraLogs("Camera exception - " + ex.getMessage());
                setResult(MMWFile.Common.INTENT_CODE_CAMERA, null);
                finish();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared for the app, or getUriForFile
                // throws IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(this,
                        "com.qualaza.mmw.provider",
                        photoFile);
                saveCameraLogs("Intent added = Uri - " + photoURI.toString());
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoURI);
                saveCameraLogs("Intent added = Photo file - " + photoFile.getAbsolutePath());
                // The camera app writes its output to the URI passed as EXTRA_OUTPUT; this flag
                // grants it access to that URI.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                saveCameraLogs("Intent added = FLAG_GRANT_READ_URI_PERMISSION");
                startActivityForResult(takePictureIntent, CAMERA_PIC_REQUEST);
                // Set only after the capture has started, so saved state marks the camera as open
                // only when a result is pending.
                cameraOpen = true;
            } else {
                if (formId != null) {
                    LoggingUtils.setExceptionLog(getBaseContext(), "CameraNative - trigger camera", "", "form", formId);
                } else {
                    LoggingUtils.setExceptionLog(getBaseContext(), "CameraNative - trigger camera", "", "job", jobId);
                }
                saveCameraLogs("Camera exception - no photo file created");
                setResult(MMWFile.Common.INTENT_CODE_CAMERA, null);
                finish();
            }
        }

        // After 2 seconds the camera availability callback is registered; the 1-second tick does
        // nothing.
        new CountDownTimer(2000, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // CameraManager requires API level 21 (Lollipop), hence the version check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getCamera();
                }
            }
        }.start();
    }

    public void getCamera() {
        CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);

        // A Handler created without arguments uses the current thread's looper, so the
        // availability callbacks arrive on that thread.
        Handler handler = new Handler();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Logs when the camera becomes busy or free again
            manager.registerAvailabilityCallback(new CameraManager.AvailabilityCallback() {
                @Override
                public void onCameraAvailable(String cameraId) {
                    super.onCameraAvailable(cameraId);
                    saveCameraLogs("Camera closed");
                }

                @Override
                public void onCameraUnavailable(String cameraId) {
                    super.onCameraUnavailable(cameraId);
                    saveCameraLogs("Camera open");
                }
            }, handler);
        }
    }

    /**
     * For example, with form id F1, "Camera open" is logged as "Form id - F1, Camera open". An
     * identical call straight after is skipped, but the same text logs again once "Camera closed"
     * has come in between.
     */
    public void saveCameraLogs(String message) {
        String addMess = "";
        if (formId != null) {
            addMess = "Form id - " + formId + ", " + message;
        } else {
            addMess = "Job id - " + jobId + ", " + message;
        }
        if (previousMessage != null) {
            if (!previousMessage.equals(addMess)) {
                LoggingUtils.addCameraLog(getBaseContext(), addMess);
                previousMessage = addMess;
            }
        } else {
            LoggingUtils.addCameraLog(getBaseContext(), addMess);
            previousMessage = addMess;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
