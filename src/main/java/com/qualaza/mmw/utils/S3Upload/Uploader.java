package com.qualaza.mmw.utils.S3Upload;

import android.content.Context;
import android.content.SharedPreferences;

import com.amazonaws.AmazonClientException;
import com.amazonaws.AmazonServiceException;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CompleteMultipartUploadRequest;
import com.amazonaws.services.s3.model.CompleteMultipartUploadResult;
import com.amazonaws.services.s3.model.InitiateMultipartUploadRequest;
import com.amazonaws.services.s3.model.PartETag;
import com.amazonaws.services.s3.model.ProgressEvent;
import com.amazonaws.services.s3.model.ProgressListener;
import com.amazonaws.services.s3.model.UploadPartRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads one file to S3 as a multipart upload that can be resumed: the upload id and the parts
 * already sent are kept in the app's preferences under the object key, so a later start() for the
 * same key sends only the missing parts.
 */
public class Uploader {

    /**
     * S3 takes parts of at least 5 MB, except the last one.
     */
    private static final long PART_SIZE = 5 * 1024 * 1024;
    private static final String PREFS_NAME = "s3_uploads";

    private final AmazonS3Client s3Client;
    private final String bucket;
    private final String key;
    private final File file;
    private final SharedPreferences prefs;
    private UploadProgressListener progressListener;
    private long bytesUploaded = 0;

    public Uploader(Context context, AmazonS3Client s3Client, String bucket, String key, File file) {
        this.s3Client = s3Client;
        this.bucket = bucket;
        this.key = key;
        this.file = file;
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setProgressListener(UploadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * Sends the file and returns the location of the stored object. Progress stays below 100 percent
     * until the upload is complete; 100 is reported once, after completion.
     *
     * @throws AmazonClientException when a request fails; the parts sent so far are kept for a retry.
     * @throws UploadIterruptedException when the thread is interrupted between parts.
     */
    public String start() {
        long fileLength = file.length();
        // Parts needed, rounding up: a 12 MB file gives 3 parts of 5, 5 and 2 MB. An empty file
        // still gets one part, of length 0.
        int partCount = (int) Math.max(1, (fileLength + PART_SIZE - 1) / PART_SIZE);

        // A stored id means an earlier start() for this key stopped part way, so that upload is
        // reused.
        String uploadId = prefs.getString(key, null);
        if (uploadId == null) {
            uploadId = s3Client.initiateMultipartUpload(new InitiateMultipartUploadRequest(bucket, key)).getUploadId();
            // Saved before any part is sent, so an interruption from here on resumes the same
            // upload.
            prefs.edit().putString(key, uploadId).apply();
        }

        List<PartETag> partETags = readPartETags();
        for (PartETag partETag : partETags) {
            // Counts the resumed parts as done, so progress starts where the last attempt stopped.
            bytesUploaded += partLength(partETag.getPartNumber(), fileLength);
        }

        for (int partNumber = 1; partNumber <= partCount; partNumber++) {
            if (isPartSent(partETags, partNumber)) {
                continue;
            }
            // Checked only between parts, so a part already sending runs to its end.
            // Thread.interrupted() also clears the flag.
            if (Thread.interrupted()) {
                throw new UploadIterruptedException("Upload of " + key + " interrupted");
            }

            // PART_SIZE is long, so the offset is computed as a long and stays right past 2 GB.
            long offset = (partNumber - 1) * PART_SIZE;
            UploadPartRequest request = new UploadPartRequest()
                    .withBucketName(bucket)
                    .withKey(key)
                    .withUploadId(uploadId)
                    .withPartNumber(partNumber)
                    .withFileOffset(offset)
                    .withFile(file)
                    .withPartSize(partLength(partNumber, fileLength))
                    .withLastPart(partNumber == partCount);
            // Kept so that the count after the part comes from the part's length, whatever the
            // listener added up.
            final long partStart = bytesUploaded;
            request.setProgressListener(new ProgressListener() {
                @Override
                public void progressChanged(ProgressEvent progressEvent) {
                    bytesUploaded += progressEvent.getBytesTransferred();
                    // Capped at 99 so that 100 is reported only after completeMultipartUpload
                    // succeeds.
                    reportProgress(progressEvent, Math.min(99, percent(bytesUploaded, fileLength)));
                }
            });

            PartETag partETag;
            try {
                partETag = s3Client.uploadPart(request).getPartETag();
            } catch (AmazonServiceException e) {
                // An upload the store no longer knows is started afresh on the next try.
                if ("NoSuchUpload".equals(e.getErrorCode())) {
                    // Dropping both the id and the parts makes the next start() initiate a new
                    // upload instead of failing on the same id again.
                    prefs.edit().remove(key).remove(key + "_parts").apply();
                }
                throw e;
            }
            bytesUploaded = partStart + partLength(partNumber, fileLength);
            partETags.add(partETag);
            // Saved after every part, so a later retry skips it.
            savePartETags(partETags);
        }

        CompleteMultipartUploadResult result = s3Client.completeMultipartUpload(
                new CompleteMultipartUploadRequest(bucket, key, uploadId, partETags));
        // Cleared after completion, so a new start() for the same key begins a fresh upload.
        prefs.edit().remove(key).remove(key + "_parts").apply();

        reportProgress(new ProgressEvent(ProgressEvent.COMPLETED_EVENT_CODE, 0), 100);
        return result.getLocation();
    }

    private void reportProgress(ProgressEvent progressEvent, int percentUploaded) {
        if (progressListener != null) {
            progressListener.progressChanged(progressEvent, bytesUploaded, percentUploaded);
        }
    }

    private static int percent(long bytes, long total) {
        // A zero-length file gives 0 instead of dividing by zero.
        return total == 0 ? 0 : (int) (bytes * 100 / total);
    }

    private static long partLength(int partNumber, long fileLength) {
        long offset = (partNumber - 1) * PART_SIZE;
        // The last part is the remainder: with 12 MB, part 3 is 2 MB. Past the end it is 0, never
        // negative.
        return Math.max(0, Math.min(PART_SIZE, fileLength - offset));
    }

    private static boolean isPartSent(List<PartETag> partETags, int partNumber) {
        for (PartETag partETag : partETags) {
            if (partETag.getPartNumber() == partNumber) {
                return true;
            }
        }
        return false;
    }

    /**
     * The sent parts are kept as "number:etag" entries separated by commas.
     */
    private List<PartETag> readPartETags() {
        List<PartETag> partETags = new ArrayList<>();
        String stored = prefs.getString(key + "_parts", "");
        // An empty store splits into one empty entry, which has no ':' and is skipped. So is an
        // entry with nothing before the ':'.
        for (String entry : stored.split(",")) {
            int separator = entry.indexOf(':');
            if (separator > 0) {
                partETags.add(new PartETag(Integer.parseInt(entry.substring(0, separator)), entry.substring(separator + 1)));
            }
        }
        return partETags;
    }

    private void savePartETags(List<PartETag> partETags) {
        StringBuilder stored = new StringBuilder();
        for (PartETag partETag : partETags) {
            // Every entry ends with a comma; the trailing empty entry is skipped when read back.
            stored.append(partETag.getPartNumber()).append(':').append(partETag.getETag()).append(',');
        }
        prefs.edit().putString(key + "_parts", stored.toString()).apply();
    }

    public interface UploadProgressListener {
        void progressChanged(ProgressEvent progressEvent, long bytesUploaded, int percentUploaded);
    }
}
