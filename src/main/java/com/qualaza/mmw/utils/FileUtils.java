package com.qualaza.mmw.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.google.gson.Gson;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Asset;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Reads and writes the app's files by their full path: JSON (Gson), plain text and log text, and
 * turns picked or captured content Uris into files.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";
    private static final String CACHED_IMAGES = "cached_images";

    /**
     * Writes the object as JSON. A JSONObject or JSONArray is written as its own text, anything
     * else through Gson.
     */
    public static void writeJsonFile(File file, Object object, Context context) throws IOException {
        String json;
        if (object instanceof JSONObject || object instanceof JSONArray) {
            json = object.toString();
        } else {
            // Gson would write a JSONObject's internal fields rather than its JSON text, hence the
            // toString above.
            json = new Gson().toJson(object);
        }
        // A bare name (the report files of MMWFile) lives in the app's files folder, where MMWFile reads it.
        writeText(file.isAbsolute() ? file : new File(context.getFilesDir(), file.getPath()), json);
    }

    /**
     * Returns the object read from the JSON file, or null when the file is missing or cannot be
     * parsed.
     */
    public static Object readObjectFromFile(File file, Class<?> objectClass, Context context) {
        try {
            String json = readText(file);
            if (json == null) {
                return null;
            }
            // Any failure, whether IO or malformed JSON, gives null, so a corrupt file reads the
            // same as a missing one.
            return new Gson().fromJson(json, objectClass);
        } catch (Exception e) {
            Log.e(TAG, "readObjectFromFile " + file + " - " + e.getMessage());
            return null;
        }
    }

    public static void writeStringToFile(String content, File file, Context context) throws IOException {
        // Relative paths are used as they stand here; only writeJsonFile and readStringFromLogFile
        // put a bare name in the files folder.
        writeText(file, content);
    }

    /**
     * Returns the file's text, or null when the file does not exist.
     */
    public static String readStringFromFile(File file, Context context) throws IOException {
        return readText(file);
    }

    /**
     * Log files live on shared storage; a write failure is only logged.
     */
    public static void writeStringToLogFiles(String content, File file, Context context) {
        try {
            writeText(file, content);
        } catch (IOException e) {
            Log.e(TAG, "writeStringToLogFiles " + file + " - " + e.getMessage());
        }
    }

    /**
     * Returns the log file's text, or null when it does not exist or cannot be read.
     */
    public static String readStringFromLogFile(File file, Context context) {
        try {
            // A bare name is looked up in the app's files folder, as in writeJsonFile.
            return readText(file.isAbsolute() ? file : new File(context.getFilesDir(), file.getPath()));
        } catch (IOException e) {
            Log.e(TAG, "readStringFromLogFile " + file + " - " + e.getMessage());
            return null;
        }
    }

    public static boolean deleteFile(File file) {
        // False when the file is null, missing, or could not be deleted.
        return file != null && file.exists() && file.delete();
    }

    /**
     * Deletes the file, or the directory with everything below it.
     */
    public static boolean deletingDirectories(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // listFiles gives null for a plain file or an unreadable directory. Children go first
        // because a directory can only be deleted once it is empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // A child's result is ignored; if one cannot be deleted, the final delete of its
                // parent fails and returns false.
                deletingDirectories(child);
            }
        }
        return file.delete();
    }

    public static File UriToFile(Context context, Uri uri) {
        return new File(getRealPath(context, uri));
    }

    public static File GalleryUriToFile(Activity activity, Uri uri) {
        return UriToFile(activity, uri);
    }

    /**
     * The path of the content behind the Uri: the file path itself for a file Uri, the media
     * store path where there is one, otherwise a copy of the content in the cache directory.
     */
    public static String getRealPath(Context context, Uri uri) {
        // A Uri without a scheme is taken as a plain path.
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }

        String displayName = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // The DATA column may be absent (index -1), or its path may not be readable;
                // either way the content is copied instead.
                int dataColumn = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (dataColumn >= 0) {
                    String path = cursor.getString(dataColumn);
                    if (path != null && new File(path).canRead()) {
                        return path;
                    }
                }
                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameColumn >= 0) {
                    displayName = cursor.getString(nameColumn);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getRealPath query - " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        if (displayName == null) {
            // getName keeps only the last part of the segment, so the copy stays directly in the
            // cache directory.
            displayName = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "content";
        }
        // The time prefix keeps repeated picks with the same name from overwriting one another.
        File copy = new File(context.getCacheDir(), System.currentTimeMillis() + "_" + displayName);
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            OutputStream output = new FileOutputStream(copy);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.close();
            input.close();
        } catch (Exception e) {
            Log.e(TAG, "getRealPath copy - " + e.getMessage());
        }
        // The copy's path is returned even when copying failed, so the file there may be missing
        // or partial.
        return copy.getPath();
    }

    /**
     * MD5 of the file as 32 upper-case hex characters; empty when the file cannot be read.
     */
    public static String getMD5Checksum(String path) {
        return Md5SumUtils.getMd5OfFile(path);
    }

    /**
     * MD5 of the file as 32 lower-case hex characters; empty when the file cannot be read.
     */
    public static String getMD5EncryptedString(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream input = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            input.close();
            // Signum 1 keeps the digest positive; BigInteger drops leading zeros, so a digest
            // starting 0x0f gives 31 characters and the loop pads it back to 32.
            String hex = new BigInteger(1, digest.digest()).toString(16);
            while (hex.length() < 32) {
                hex = "0" + hex;
            }
            return hex;
        } catch (Exception e) {
            Log.e(TAG, "getMD5EncryptedString - " + e.getMessage());
            return "";
        }
    }

    /**
     * Whether the image has been downloaded to the cache folder that ImageDownloadUtils fills
     * (names kept in lower case).
     */
    public static boolean checkIfImageExists(String filename) {
        File image = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS
                + "/MyMobileWorkers/" + CACHED_IMAGES + "/" + filename.toLowerCase());
        return image.exists();
    }

    /**
     * Writes the asset as XML to a file in the private files directory, named after the workflow
     * it belongs to (when there is one) and the id type ("job" or "form"), and returns the file.
     */
    public static File saveAssetToFile(Context context, Asset asset, WorkflowType workflow, String idType) {
        String workflowId = workflow != null ? workflow.getId() : "none";
        // One file per id type and workflow, so saving again overwrites it; assets without a
        // workflow all share the "none" file.
        File file = new File(context.getFilesDir() + "/asset_" + idType + "_" + workflowId + ".xml");
        try {
            XMLUtils.writeXML(asset, file, context);
        } catch (Exception e) {
            Log.e(TAG, "saveAssetToFile - " + e.getMessage());
        }
        // The file is returned even when writing failed.
        return file;
    }

    private static void writeText(File file, String content) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The result of mkdirs is not checked; if the folder is still missing,
            // FileOutputStream throws.
            parent.mkdirs();
        }
        OutputStream output = new FileOutputStream(file);
        // Existing content is replaced, and null content leaves an empty file.
        output.write((content == null ? "" : content).getBytes(StandardCharsets.UTF_8));
        output.close();
    }

    private static String readText(File file) throws IOException {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream input = new FileInputStream(file);
        byte[] bytes = new byte[(int) file.length()];
        int offset = 0;
        int read;
        // read may return fewer bytes than asked, so the loop continues until the buffer is full
        // or the stream ends.
        while (offset < bytes.length && (read = input.read(bytes, offset, bytes.length - offset)) != -1) {
            offset += read;
        }
        input.close();
        // Only the bytes actually read are decoded, so a file that shrank after its length was
        // taken gives the shorter text.
        return new String(bytes, 0, offset, StandardCharsets.UTF_8);
    }
}
