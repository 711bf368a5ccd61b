/*
 * Uploads local files to an S3 bucket and reports each result through a callback. A shared
 * instance, obtained through getInstance, lazily builds one S3 client and one TransferUtility and
 * reuses them until clearAllSetup drops them. Video files go through a multipart Uploader on a
 * background thread, while other files go through TransferUtility, whose state callbacks signal
 * the result. A static list of local paths currently in flight rejects a second request for the
 * same path. Callers must call getInstance before any upload, because the transfer code reads the
 * Context stored there.
 */
package com.qualaza.mmw.processes.managers;

import android.content.Context;
import android.os.AsyncTask;

import com.amazonaws.AmazonClientException;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferType;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ProgressEvent;
import com.qualaza.mmw.data.constants.general.Setup;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.TaskResult;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.S3Upload.Uploader;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Most state is static and shared by every caller, so the bucket name and in-flight list outlive a
 * reset of the instance.
 */
public class AWSManager {

    public static AWSManager mAWSManager;
    private static String BUCKET_NAME;
    /**
     * Local file paths whose upload has started and not yet reported completion or failure.
     */
    private static List<String> mFileUploading;
    /**
     * Replaced on every getInstance call, so callbacks log through the Context passed most
     * recently.
     */
    private static Context mContext;
    private final String TAG = "AWSManager";
    private AmazonS3Client mS3Client;
    private TransferUtility mTransferUtility;
    private CognitoCachingCredentialsProvider mCredProvider;

    /**
     * Returns the shared instance, creating it and the bucket name and in-flight list only when
     * they are null, and always overwriting the stored Context with the one given.
     */
    public static AWSManager getInstance(Context context) {
        if (mAWSManager == null) {
            mAWSManager = new AWSManager();
        }
        if (BUCKET_NAME == null) {
            BUCKET_NAME = "mmw-digital";
        }
        if (mFileUploading == null) {
            mFileUploading = new ArrayList<>();
        }
        mContext = context;
        return mAWSManager;
    }

    /**
     * The client is cached, so a changed S3_ENDPOINT setting takes effect only after clearAllSetup
     * nulls it; both timeouts are 60 seconds.
     */
    public AmazonS3Client getS3Client(Context context) {
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(60000);
        config.setSocketTimeout(60000);

        if (mS3Client == null && !Prefs.getString("S3_ENDPOINT", Setup.AWS_ENDPOINT).equals(Setup.AWS_ENDPOINT)) {
            // An S3_ENDPOINT setting (scheme://host:port) other than AWS's sends the files to another
            // S3 store, with unsigned path-style requests.
            mS3Client = new AmazonS3Client(new AnonymousAWSCredentials(), config);
            mS3Client.setEndpoint(Prefs.getString("S3_ENDPOINT", null));
            mS3Client.setS3ClientOptions(S3ClientOptions.builder().setPathStyleAccess(true).build());
            mS3Client.setNotificationThreshold(500);
        }
        // Default branch: signed requests using Cognito credentials in the eu-west-1 region, and
        // also the result when the setting equals the AWS endpoint.
        if (mS3Client == null) {
            mS3Client = new AmazonS3Client(getCredProvider(context.getApplicationContext()), config);
            mS3Client.setRegion(Region.getRegion(Regions.fromName("eu-west-1")));
            mS3Client.setNotificationThreshold(500);

        }

        return mS3Client;
    }

    /**
     * Builds the Cognito provider once and reuses it for every later S3 client until
     * clearAllSetup.
     */
    private CognitoCachingCredentialsProvider getCredProvider(Context context) {
        if (mCredProvider == null) {
            mCredProvider = new CognitoCachingCredentialsProvider(
                    context.getApplicationContext(),
                    "YOUR_IDENTITY_POOL_ID",
                    Regions.fromName("eu-west-1")); // Region
        }
        return mCredProvider;
    }

    /**
     * Built from the stored Context and the cached S3 client, with the bucket name as the default
     * bucket; this reads mContext, so getInstance must have run first.
     */
    private TransferUtility getTransferUtility() {
        if (mTransferUtility == null) {
            mTransferUtility = TransferUtility.builder()
                    .context(mContext.getApplicationContext())
                    .s3Client(getS3Client(mContext.getApplicationContext()))
                    .defaultBucket(BUCKET_NAME)
                    .build();

        }
        return mTransferUtility;
    }

    /**
     * Adapts the internal callback into a TaskResult: true on completion, or false with the
     * failure message, after writing both outcomes to the upload and service logs.
     */
    public void upload(AsyncTaskCompleteListener asyncTaskCompleteListener, final String key, final String file, String type) {
        upload(key, file, new AWSUploadCompleteListener() {
            @Override
            public void onUploadComplete() {
                LoggingUtils.setAWSUploadLogs(mContext, "S3 upload complete file " + file);
                LoggingUtils.setResqServiceLogs(mContext, "S3 upload complete");
                asyncTaskCompleteListener.onTaskComplete(new TaskResult(true));
            }

            @Override
            public void onUploadFailed(String message) {
                LoggingUtils.setAWSUploadLogs(mContext, "S3 upload failed file " + file);
                LoggingUtils.setResqServiceLogs(mContext, "S3 upload failed - " + message);
                asyncTaskCompleteListener.onTaskComplete(new TaskResult(false, message));
            }
        }, type);
    }

    /**
     * The type argument must not be null, because its equals call picks the upload path.
     */
    private void upload(final String key, final String file, final AWSUploadCompleteListener awsListener, String type) {
        // Deduplicates by local path, not by key: a second request for a file already in flight
        // is reported to the listener as failed without starting another upload.
        if (file == null || mFileUploading.contains(file)) {
            LoggingUtils.setAWSUploadLogs(mContext, "Already uploading file " + file);
            Log.d(TAG, "Already uploading file");
            awsListener.onUploadFailed("Already uploading file");
            return;
        }

        Log.d(TAG, file + " upload, key " + key);
        final File photoFile = new File(file);
        photoFile.setLastModified(new Date().getTime());
        // The path is recorded before any transfer starts, so a duplicate call made while this one
        // is running is rejected; every failure branch below removes it again so the file can be
        // retried.
        mFileUploading.add(file);
        if (type.equals("video")){
            // The Uploader runs on a background executor, so this method returns before the video
            // upload finishes and the result arrives only through the listener.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {

                    Uploader uploader;
                    try {
                        uploader = new Uploader(mContext, getS3Client(mContext), BUCKET_NAME, key, photoFile);
                        uploader.setProgressListener(new Uploader.UploadProgressListener() {
                            @Override
                            public void progressChanged(final ProgressEvent progressEvent, long bytesUploaded, int percentUploaded) {
                                Log.d(TAG, "progressChanged - " + percentUploaded);
                                LoggingUtils.setResqServiceLogs(mContext, "upload progressChanged - " + percentUploaded);

                                // Completion is detected only by the progress reaching 100
                                // percent, at which point the path is freed and the listener told.
                                if (percentUploaded == 100) {

                                    Log.d(TAG, "Transfer complete " + file);
                                    mFileUploading.remove(file);
                                    awsListener.onUploadComplete();
                                }

                            }
                        });
                        Log.d(TAG, "started  - urlLocation " + uploader.start());
                    } catch (AmazonClientException ace) {
                        Log.d(TAG, "Transfer failed");
                        mFileUploading.remove(file);
                        awsListener.onUploadFailed("Image Failed");
                    }
                }
            });

        } else {
            try {
                // TransferUtility returns an observer straight away; the outcome is delivered
                // through the listener attached below.
                TransferObserver observer = getTransferUtility().upload(BUCKET_NAME, key, photoFile);

                observer.setTransferListener(new TransferListener() {

                    @Override
                    public void onStateChanged(int id, TransferState state) {

                        // COMPLETED and FAILED free the path and notify the listener; IN_PROGRESS
                        // is only logged, and any other state does nothing.
                        if (state == TransferState.COMPLETED) {

                            mFileUploading.remove(file);
                            LoggingUtils.setAWSUploadLogs(mContext, "onStateChanged completed file: " + file);
                            awsListener.onUploadComplete();

                        } else if (state == TransferState.IN_PROGRESS) {

                            LoggingUtils.setAWSUploadLogs(mContext, "onStateChanged in progress file: " + file);

                        } else if (state == TransferState.FAILED) {

                            mFileUploading.remove(file);
                            LoggingUtils.setAWSUploadLogs(mContext, "onStateChanged Failed file: " + file);
                            awsListener.onUploadFailed("Image Failed");
                        }
                    }

                    @Override
                    public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {


                        LoggingUtils.setAWSUploadLogs(mContext, "onProgressChanged progress file:  " + file + " - " + bytesCurrent + "/" + bytesTotal);
                    }

                    @Override
                    public void onError(int id, Exception ex) {

                        mFileUploading.remove(file);
                        LoggingUtils.setAWSUploadLogs(mContext, "onError Failed file: " + file + ", exception - " + ex.getMessage());
                        awsListener.onUploadFailed("Image failed");
                    }
                });
            } catch (IllegalArgumentException e) {
                LoggingUtils.setAWSUploadLogs(mContext, "Transfer Exception " + e.getMessage());
                mFileUploading.remove(file);
                awsListener.onUploadFailed("Image Failed");

            }
        }
    }

    /**
     * Lists only uploads known to TransferUtility; video uploads made through Uploader do not
     * appear here.
     */
    public List<TransferObserver> getObservers() {
        return getTransferUtility().getTransfersWithType(TransferType.UPLOAD);
    }

    /**
     * The int overload of remove drops the path at that index, and the same index then selects the
     * observer whose transfer is cancelled and whose record is deleted.
     */
    public void deleteUpload(int position) {
        mFileUploading.remove(position);
        getTransferUtility().cancel(getObservers().get(position).getId());
        getTransferUtility().deleteTransferRecord(getObservers().get(position).getId());
    }


    /**
     * Transfer IDs are copied before cancelling, so each record can still be deleted after
     * cancelAllWithType has run.
     */
    public void clearUploads() {
        List<TransferObserver> observers = getObservers();
        List<Integer> ids = new ArrayList<>();
        for (TransferObserver observer : observers) {
            ids.add(observer.getId());
        }
        // Empties the in-flight list, including paths of video uploads, which TransferUtility
        // cancellation does not cover.
        mFileUploading.clear();
        getTransferUtility().cancelAllWithType(TransferType.UPLOAD);
        for (Integer id : ids) {
            getTransferUtility().deleteTransferRecord(id);
        }

    }

    /**
     * Lets a caller free a path so the same file can be submitted again.
     */
    public void removeFilePath(String filePath) {
        mFileUploading.remove(filePath);
    }

    /**
     * After this call, the next getInstance creates a new instance with a fresh client,
     * TransferUtility and credentials provider, while the bucket name and the now-empty in-flight
     * list stay.
     */
    public void clearAllSetup() {
        clearUploads();
        mAWSManager = null;
        mTransferUtility = null;
        mS3Client = null;
        mCredProvider = null;
    }

    /**
     * Upload outcome callback; an upload reaches onUploadComplete when it finishes and
     * onUploadFailed with a short message when it fails.
     */
    public interface AWSUploadCompleteListener<T> {
        void onUploadComplete();

        void onUploadFailed(String message);
    }
}
