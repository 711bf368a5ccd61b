package com.qualaza.mmw.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.text.format.Time;
import android.util.Log;

import com.google.gson.Gson;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.utils.LoggingUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Used to manage file loading and setting.
 */
public class MMWFile {
    /**
     * Holds the result of the last findFileInDirectories call, or null if that call found nothing.
     * It is static and shared by all callers.
     */
    static File foundFile;
    /* Used in files */
    public static final String JOB_XML_ENDING = "-job-%s.xml";

    /**
     * This method is used when checking if a file exists. If it does not, then it creates it as a directory.
     *
     * @param passedFile File to check.
     */
    public static void checkFileExists(File passedFile) {
        // Creates the whole missing path as directories, even when passedFile was meant to name a
        // plain file. An existing file or directory is left as it is.
        if (!passedFile.exists()) {
            passedFile.mkdirs();
        }
    }

    /**
     * This method strips the mainDirectory from the top of the passed file.
     *
     * @param passedFile - File passed to strip.
     * @return File - Clean file.
     */
    public static File removeDirectory(File passedFile) {
        // String.replace removes every occurrence of the base directory path, not only a leading
        // one. The result is the remaining path, starting with a separator.
        String workingPath = passedFile.getAbsolutePath().replace(DownloadFileManager.DIRECTORY.toString(), "");
        return new File(workingPath);
    }

    /**
     * This method is used to return the current jobs folder, and make sure it exists.
     *
     * @param typePref - The type of folder being passed.
     * @param workingID - The unique ID for the selected item.
     * @param userID - The current user's ID.
     * @return File - File object created, or existing.
     */
    public static File getObjectFolders(String typePref, String workingID, String userID) {
        File fileObject;

        // Any type other than "job", "form" or "vehicle" falls through to OTHER_FOLDER. The
        // comparison is case-sensitive, and a null typePref throws.
        if(typePref.equals("job")) {
            /* This controls all of the job folders */

            fileObject = new File(DownloadFileManager.JOBS_FOLDER + userID + "/" + workingID);
            checkFileExists(fileObject);
        } else if(typePref.equals("form")) {
            /* Controls any forms that are saved */

            fileObject = new File(DownloadFileManager.FORMS_FOLDER + userID + "/" +  workingID);
            checkFileExists(fileObject);
        } else if(typePref.equals("vehicle")) {
            /* Controls any vehicle checks */

            fileObject = new File(DownloadFileManager.VEHICLES_FOLDER + userID + "/" +  workingID);
            checkFileExists(fileObject);
        } else {
            /* All other folders */

            fileObject = new File(DownloadFileManager.OTHER_FOLDER + userID + "/" + workingID);
            checkFileExists(fileObject);
        }

        return fileObject;
    }

    public static File getCheckVehicleData(Context context) {
        return new File(context.getFilesDir() + "/vehicle" + "vehicle_check_data.json");
    }

    public static File getUserFile(Context context) {
        return new File (context.getFilesDir() + "/user.json");
    }

    public static File getDeletedLogFile(Context context) {
        // Same logs root that getRootFile(-1) returns, so this file sits beside the shared logs
        // rather than in a per-user folder.
        File baseDirectory = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/logs");
        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }

        return new File(baseDirectory + "/deleted_job.txt");
    }

    public static File getVideoCompressionFile(Context context) {
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // the exists() check throws.
        File baseDirectory = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES + "/compression");
        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }

        return baseDirectory;
    }

    /**
     * This method is used to get the root for the log files.
     *
     * @param userID - The current user's ID
     * @return File - File object of new file.
     */
    public static File getRootFile(int userID) {
        File baseDirectory = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/logs");
        if (!baseDirectory.exists()) {
            baseDirectory.mkdirs();
        }
        // -1 means "no user", so the shared logs root is returned. Any other ID gets its own
        // subfolder, created on demand. For example, 42 gives logs/42.
        if (userID != -1) {
            baseDirectory = new File(DownloadFileManager.DIRECTORY, "MyMobileWorkers/logs/" + userID);
            if (!baseDirectory.exists()) {
                baseDirectory.mkdirs();
            }
        }

        return baseDirectory;
    }

    /**
     * This method keeps track of the log file number so the latest file can be fetched or a new one started.
     *
     * @param incrementVal - A boolean to check if it needs to increment the value.
     * @return String - The last position number.
     */
    public static String checkIterator(boolean incrementVal) {
        // A single counter is shared by every log getter below. Rolling over one log type moves
        // all of them to the new suffix, for example from "_2" to "_3".
        if (incrementVal) {
            /* Add 1 figure to the current number */
            if (Prefs.contains("UPDATE_LOG_INT")) {
                // Only reached once the key exists, so the default of 0 is never used in practice.
                // The first increment therefore returns "_1", not "_0".
                int updateLogInt = Prefs.getInt("UPDATE_LOG_INT", 0);
                updateLogInt++;

                Prefs.putInt("UPDATE_LOG_INT", updateLogInt);
                return "_" + updateLogInt;
            } else {
                Prefs.putInt("UPDATE_LOG_INT", 1);
                return "_" + 1;
            }
        } else {
            /* Returns current value as the String */
            if (Prefs.contains("UPDATE_LOG_INT")) {
                return "_" + Prefs.getInt("UPDATE_LOG_INT", 0);
            } else {
                // Before any rollover, the log names have no suffix at all, for example
                // "sketch.txt" rather than "sketch_0.txt".
                return "";
            }
        }
    }

    /**
     * This method is used to get the vehicle checks log file.
     *
     * @return File - File object of new file.
     */
    public static File getVehicleChecksLogFile() {
        // Reuses the current file unless it exists and is not writable. Only then is the shared
        // counter advanced and a new name returned. A missing file is returned as is, to be
        // created by the writer.
        File oldFile = new File(getRootFile(-1) + "/vehicle_checks" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(-1) + "/vehicle_checks" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the location service log file.
     *
     * @return File - File object of new file.
     */
    public static File getLocationServiceLogFile(int userID) {
        // Same rollover rule as getVehicleChecksLogFile, but the file is placed under the user's
        // folder when userID is not -1.
        File oldFile = new File(getRootFile(userID) + "/location_service" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/location_service" + checkIterator(true) + ".txt");
        }

        return  oldFile;
    }

    /**
     * This method is used to get the exception log file.
     *
     * @return File - File object of new file.
     */
    public static File getExceptionLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/exceptions" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/exceptions" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the sketch log file.
     *
     * @return File - Returns the file object of the sketch file.
     */
    public static File getSketchLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/sketch" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/sketch" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the log file latest instance.
     *
     * @return File - Returns the file object of the custom list file.
     */
    public static File getCustomListsLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/custom_lists_log" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/custom_lists_log" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the general log file latest instance.
     *
     * @return File - Returns the file object of the general log file.
     */
    public static File getGeneralLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/general_logs" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/general_logs" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the object log file latest instance.
     *
     * @return File - Returns the file object of the object log file.
     */
    public static File getObjectLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/object_logs" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/object_logs" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the resq service log file latest instance.
     *
     * @return File - Returns the file object of the resq log file.
     */
    public static File getResqServiceLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/resqservice_logs" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/resqservice_logs" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the aws service log file latest instance.
     *
     * @return File - Returns the file object of the aws uploads log file.
     */
    public static File getAWSServiceLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/aws_uploads" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/aws_uploads" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * This method is used to get the camera log file latest instance.
     *
     * @return File - Returns the file object of the camera log file.
     */
    public static File getCameraLogFile(int userID) {
        File oldFile = new File(getRootFile(userID) + "/camera_logging" + checkIterator(false) + ".txt");
        if (oldFile.exists() && !oldFile.canWrite()) {
            /* Old file can't be written to, so will be making a new one */
            oldFile = new File(getRootFile(userID) + "/camera_logging" + checkIterator(true) + ".txt");
        }

        return oldFile;
    }

    /**
     * Returns a photos directory rather than an image file. When both IDs are set, workingID wins.
     * With neither set, the directory falls back to FORMS_FOLDER/photos.
     */
    public static File createTempImageFile(Context mContext, String workingID, String enrollID) {
        LoggingUtils.addCameraLog(mContext, "createTempImageFile - job id " + workingID + ", form id - " + enrollID);
        File imageFile;

        if (workingID != null) {
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - within job id");
            // Unlike getObjectFolders, this path has no user ID segment, so photos for the same
            // job ID are shared across users.
            File storageDir = new File(DownloadFileManager.JOBS_FOLDER + "/" + workingID);
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - storageDir " + storageDir.getAbsolutePath());
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            imageFile = new File(storageDir + "/photos");
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - imageFile " + storageDir.getAbsolutePath());

            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        } else if (enrollID != null){
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - within form id");
            File storageDir = new File(DownloadFileManager.FORMS_FOLDER + "/" + enrollID);
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - storageDir " + storageDir.getAbsolutePath());
            if (!storageDir.exists()) {
                storageDir.mkdirs();
            }

            imageFile = new File(storageDir + "/photos");
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - imageFile " + storageDir.getAbsolutePath());
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        } else {
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - with general forms folder");
            imageFile = new File(DownloadFileManager.FORMS_FOLDER + "/photos");
            LoggingUtils.addCameraLog(mContext, "createTempImageFile - storageDir " + imageFile.getAbsolutePath());
            if (!imageFile.exists()) {
                imageFile.mkdirs();
            }
        }

        LoggingUtils.addCameraLog(mContext, "createTempImageFile - returning " + imageFile.getAbsolutePath());
        return imageFile;
    }

    /**
     * This method is used to return the correct file.
     *
     * @param fileName - Name of the file.
     * @param lookingDir - The directory to look in
     * @return File - Correct file.
     */
    public static File findFileInDirectories(String fileName, File lookingDir) {
        // Depth-first search that stops scanning the current directory at the first name match. A
        // match in a subdirectory does not stop the outer loop, and a later match can overwrite
        // it.
        File result = null;
        if (lookingDir.exists()) {
            File[] fileList = lookingDir.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    File tempFile = fileList[i];
                    Log.d("File-Directory", "file - " + tempFile.getAbsolutePath());

                    if (tempFile.isDirectory()) {
                        // A match found deeper is carried back through the return value.
                        File deeperFile = findFileInDirectories(fileName, tempFile);
                        if (deeperFile != null) {
                            result = deeperFile;
                        }
                    } else if (tempFile.getName().equals(fileName)) {
                        result = tempFile;
                        break;
                    }
                }
            }
        }

        // If nothing matches, this returns null.
        foundFile = result;
        return result;
    }

    public static File getScreenLogsFile(Context context) {
        return new File(context.getFilesDir() + "/screen_logs.txt");
    }

    public static File getDeletedAttachmentsFile(Context context) {
        return new File(context.getFilesDir() + "/deleted_attachments.txt");
    }

    public static File getOfflineLoginFile(Context context) {
        return new File(context.getFilesDir() + "/offline.txt");
    }

    public static File getLastLoginFile(Context context) {
        return new File(context.getFilesDir() + "/last_login.txt");
    }

    /**
     * This method gets the correct file from the internal memory.
     *
     * @param mContext - Interface to the global information about an application environment.
     * @return File - The correct file from the root directory.
     */
    public static File getSignInFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/signin.xml");
    }

    public static File getVersionFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/version.xml");
    }

    public static File getAllFeaturesFile(Context mContext) { return new File(mContext.getFilesDir() + "/allFeatures.xml"); }

    public static File getGlobalSettingsFile(Context context) {
        return new File(context.getFilesDir() + "/global_settings.json");
    }

    public static File getVehicleCheckOut(Context mContext) { return new File(mContext.getFilesDir() + "/vehicle_check_out.xml"); }

    public static File getFeaturesFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/features.xml");
    }

    public static File getVCQuestionsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/vc_questions.xml");
    }

    public static File getSCQuestionsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/sc_questions.xml");
    }

    public static File getAssetCustomFieldsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/company_asset_fields.xml");
    }

    public static File getAssetSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/asset_settings.xml");
    }

    public static File getTimesheetSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/timesheet_settings.xml");
    }

    public static File getRouteSettingsFile(Context context) {
        return new File(context.getFilesDir() + "/route_settings.xml");
    }

    public static File getAssetStatusesFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/asset_statuses.xml");
    }

    public static File getRoutesFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/routes.xml");
    }

    public static File getPreQuestionsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/pre_questions.xml");
    }

    public static File getGPSSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/gps_settings.xml");
    }

    public static File getCustomisationsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/customisations.xml");
    }

    public static File getJobSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/job_settings.xml");
    }

    public static File getVehicleSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/vehicle_settings.xml");
    }

    public static File getFormSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/form_settings.xml");
    }

    public static File getDeviceSettingsFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/device_settings.xml");
    }

    public static File getItemCatalogSettingsFile(Context context) {
        return new File(context.getFilesDir() + "/item_catalog_settings.xml");
    }

    public static File getCompanySettingsFile(Context context) {
        return new File(context.getFilesDir() + "/company_settings.xml");
    }

    public static File getCataloguesFile(Context context) { return new File(context.getFilesDir() + "/catalogues.xml"); }

    public static File getCustomListsFile(Context context) { return new File(context.getFilesDir() + "/custom_lists.xml"); }

    public static File getRepairCodesFile(Context context) { return new File(context.getFilesDir() + "/repair_codes.xml"); }

    public static File getRtaReportFile(Context mContext) {
        // Relative name only. Callers are expected to resolve it, for example through
        // prefixFilesDir, before opening it.
        return new File("rta_report.xml");
    }

    public static File getVehicleChecksReportFile(Context mContext, String value) {
        // Find todays date and reg
        String todaysDate = Common.getCurrentTimestamp("yyyyMMdd");

        // Create the file
        return new File(getVehicleChecksReportFilename(todaysDate, value));
    }

    public static String getVehicleChecksReportFilename(String todaysDate, String value) {
        // Spaces are removed and the value is upper-cased. For example, value "ab 12 cd" gives
        // todaysDate + "_AB12CD_vc_report.json". A null value throws.
        String fileName = todaysDate + "_" + value.replaceAll(" ", "").toUpperCase() + "_vc_report.json";
        return fileName;
    }

    public static File getSafetyChecksReportFile(Context mContext, String date) {
        // Create the file
        return new File(date + "_sc_report.xml");
    }

    public static File getChecklistFile(Context mContext, String filePrefix, String formID) {
        // filePrefix and the context are not used. The name depends only on formID, for example
        // "17" gives "17_checklist.xml".
        return new File(formID + "_checklist.xml");
    }

    public static File getDynamiclistFile(Context mContext, String filePrefix, String formID) {
        return new File(formID + "_dynamiclist.xml");
    }

    public static File getPreJobChecksReportFile(Context mContext, String formID) {
        return new File(formID + "_pre_report.xml");
    }

    public static File getFinishFormReportFile(Context mContext, String formID) {
        return new File(formID + "_finish_form_report.json");
    }

    public static File getFinishJobReportFile(Context mContext) {
        return new File("finish_job_report.json");
    }

    public static File getExportJobFile(Context mContext, String exportID) {
        return new File(exportID + "_exportJob.xml");
    }

    public static File getExportFormFile(Context mContext, String exportID) {
        return new File(exportID + "_exportForm.xml");
    }

    public static File getJobRebookFile(Context mContext, String formID) {
        return new File(formID + "_rebookJob.xml");
    }

    public static File getFinishDayFile(Context mContext) {
        return new File("finish_day_report.xml");
    }

    private static File prefixFilesDir(Context context, File workingFile) {
        // Keeps only the last path segment of workingFile, so any directory part the caller passed
        // is discarded and the name is resolved under getFilesDir().
        return new File(context.getFilesDir() + "/" + workingFile.getName());
    }

    /**
     * Copies an internal-storage file to a new UUID-named .xml file in the same folder and returns
     * that new file. The source is looked up by name only.
     */
    public static File copyToRandomFile(Context context, File passedFile) throws IOException {
        Log.d("MMWFile", "fileToMove.exists() = " + passedFile.exists());

        /* Just adding child dir */
        File fileToMove =  prefixFilesDir(context, passedFile);

        Log.d("MMWFile", "fileToMove.exists() = " + fileToMove.exists());
        // A directory cannot be copied by the channel loop, so it is rejected before any output
        // file is created.
        if(fileToMove.isDirectory()) {
            throw new IOException(
                    "Destination '" + fileToMove + "' exists but is a directory");
        }

        /* Create a random file name */
        File outputFile = new File(context.getFilesDir() + "/" + UUID.randomUUID().toString() + Common.EXTENSION_XML);
        // Created empty before the copy so that the output exists even if opening the source
        // throws. That empty file is left behind in that case.
        outputFile.createNewFile();

        /* Copy the input to the output */
        FileInputStream fis = new FileInputStream(fileToMove);
        FileOutputStream fos = new FileOutputStream(outputFile);
        FileChannel input = fis.getChannel();
        FileChannel output = fos.getChannel();

        long size = input.size();
        long pos = 0;
        long count = 0;

        // Copies in chunks of at most 1024 bytes. For example, 2500 bytes takes three transfers of
        // 1024, 1024 and 452. Advancing by the actual number of bytes transferred keeps pos
        // correct after a short transfer.
        while (pos < size) {
            count = size - pos > 1024 ? 1024 : size - pos;
            pos += output.transferFrom(input, pos, count);
        }

        input.close();
        output.close();
        fos.close();
        fis.close();

        // Size check after closing the streams. A length mismatch is reported as an IOException,
        // and the partial copy is kept.
        if (fileToMove.length() != outputFile.length()) {
            throw new IOException("Failed to copy full contents from '" + fileToMove + "' to '" + outputFile + "'");
        }

        // Copies the source's modification time, so the copy looks as old as the original.
        outputFile.setLastModified(fileToMove.lastModified());
        return outputFile;
    }

    /**
     * Same as copyToRandomFile, except that the caller supplies the extension without its dot, for
     * example "jpg".
     */
    public static File copyToRandomFileType(Context context, File passedFile, String extension) throws IOException {
        Log.d("MMWFile", "fileToMove.exists() = " + passedFile.exists());

        /* Just adding child dir */
        File fileToMove =  prefixFilesDir(context, passedFile);

        Log.d("MMWFile", "fileToMove.exists() = " + fileToMove.exists());
        if(fileToMove.isDirectory()) {
            throw new IOException(
                    "Destination '" + fileToMove + "' exists but is a directory");
        }

        /* Create a random file name */
        File outputFile = new File(context.getFilesDir() + "/" + UUID.randomUUID().toString() + "." + extension);
        outputFile.createNewFile();

        /* Copy the input to the output */
        FileInputStream fis = new FileInputStream(fileToMove);
        FileOutputStream fos = new FileOutputStream(outputFile);
        FileChannel input = fis.getChannel();
        FileChannel output = fos.getChannel();

        long size = input.size();
        long pos = 0;
        long count = 0;

        while (pos < size) {
            count = size - pos > 1024 ? 1024 : size - pos;
            pos += output.transferFrom(input, pos, count);
        }

        input.close();
        output.close();
        fos.close();
        fis.close();

        if (fileToMove.length() != outputFile.length()) {
            throw new IOException("Failed to copy full contents from '" + fileToMove + "' to '" + outputFile + "'");
        }

        outputFile.setLastModified(fileToMove.lastModified());
        return outputFile;
    }

    /**
     * This method is used to get the customer's file.
     *
     * @param mContext - the current context.
     * @return File - Returns customers file.
     */
    public static File getCustomersFile(Context mContext) {
        return new File(mContext.getFilesDir() + "/customers.xml");
    }

    public static File copyFile(String source, String destination) throws IOException {
        File tempSource = new File(source);
        File tempDest = new File(destination);

        // The destination is created in advance. An existing destination is truncated when the
        // output stream opens.
        if (!tempDest.exists()) {
            tempDest.createNewFile();
        }

        FileChannel src = null;
        FileChannel dest = null;
        try {
            src = new FileInputStream(tempSource).getChannel();
            dest = new FileOutputStream(tempDest).getChannel();
            // A single transferFrom call may copy fewer than src.size() bytes. The channels are
            // closed in the finally block.
            dest.transferFrom(src, 0, src.size());
            return tempDest;
        } catch(Exception e) {
            Log.d("Copy file", "exception - " + e.getMessage());
            throw new IOException(e);
        } finally {
            try {
                if (src != null) {
                    src.close();
                }
            } finally {
                if (dest != null) {
                    dest.close();
                }
            }
        }
    }

    public static class Common {
        public static final String COMMA = ",";
        public static final String DOT = ".";
        public static final String SPACE = " ";
        public static final String SEMICOLON = ";";
        public static final String COLON = ":";
        public static final String PATH_SEPARATOR = "/";
        public static final String EXTENSION_JSON = ".json";
        public static final String EXTENSION_XML = ".xml";
        public static final String EXTENSION_JPG = ".jpg";
        public static final String UNDERSCORE = "_";
        public static final String HYPHEN = "-";
        public static final String NEWLINE = "\n";
        public static final String EQUALS = "=";
        public static final String AND = "&";
        public static final String QUESTION_MARK = "?";
        /**
         * Passed to URLEncoder and URLDecoder, which accept this name for UTF-8.
         */
        public static final String CHARSET = "UTF8";
        public static final String EMPTY_STRING = "";
        public static final String HEADER_XML = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";
        public static final String mxDateFormatSecondsYear = "EEE MMM dd HH:mm:ss z yyyy";
        public static final String mxDateFormatSecondsYearNoTimezone = "EEE MMM dd HH:mm:ss yyyy";
        public static final String mxDateTimeFormat = "dd/MM/yy HH:mm";
        public static final String mxDateTimeFormatWithSeconds = "dd/MM/yy HH:mm:ss";
        public static final String mxDateTimeFormatWithSecondsVeh = "dd-MM-yy HH:mm:ss";
        public static final String sqliteDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
        public static final String MXTRUE = "TRUE";
        public static final String MXTFALSE = "FALSE";
        public static final int INTENT_CODE_SCAN = 49374;
        public static final int INTENT_CODE_CAMERA = 1123;
        public static final int INTENT_CODE_SKETCHBOX = 1124;
        public static final int INTENT_CODE_DIALER = 1125;
        public static final int INTENT_CODE_NAVIGATION = 1126;
        public static final int INTENT_CODE_CHECKLIST_FAIL = 1127;
        public static final int INTENT_CODE_GALLERY = 1128;
        public static final int INTENT_CODE_VIDEO = 1129;
        public static final long DEFAULT_INTEGER = 0;
        public static final String INTENT_KEY_SKETCHBOX_TITLE = "sketchboxTitle";
        public static final String INTENT_KEY_SKETCHBOX_BACKGROUND = "sketchboxBackground";
        public static final String INTENT_KEY_SKETCHBOX_ENCODING = "sketchboxEncoding";
        public static final String INTENT_KEY_SKETCHBOX_LINE_COLOUR = "sketchboxLineColour";
        public static final String KEY_SESSION_ID= "session_id";

        public static final String INTENT_KEY_CAMERA_IMG_PATH = "cameraImgPath";
        public static final String INTENT_KEY_CAMERA_DIR_PATH = "cameraDirPath";
        public static final String INTENT_KEY_CAMERA_VID_PATH = "cameraVidPath";
        public static final String INTENT_INTERVAL = "intent_interval";

        // Text encoding values
        public static final String TYPE_TEXTXML = "text/xml";
        public static final String TYPE_TEXTJSON = "application/json";

        // DATE FORMATS
        public static final String dateFormat = "dd/MM/yyyy";

        public static void writeJsonFile(String fileName, Object fileObject, Context mContext) throws IOException {
            Gson gson = new Gson();
            String jsonString = gson.toJson(fileObject);

            writeFile(fileName, jsonString, mContext);
        }

        public static void writeFile(String fileName, String jsonString, Context mContext) throws IOException {
            // MODE_PRIVATE replaces any existing content of the file in the app's private files
            // directory rather than appending.
            FileOutputStream outputStream = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
            // getBytes() uses the platform default charset, while readFile decodes with the
            // default reader charset. Both sides must stay consistent.
            outputStream.write(jsonString.getBytes());
            outputStream.close();
        }

        public static String readFile(String fileName, Context mContext) throws IOException {
            StringBuilder returnString = new StringBuilder();
            BufferedReader input = new BufferedReader(new InputStreamReader(mContext.openFileInput(fileName)));

            String line;
            // readLine strips line terminators, so the returned text is the lines joined with no
            // separators. This is fine for JSON but changes multi-line text.
            while ((line = input.readLine()) != null) {
                returnString.append(line);
            }

            input.close();
            return returnString.toString();
        }

        public static String getCurrentTimestamp(String format) {
            // Locale.UK fixes month and day names in the formatted output, for example in
            // mxDateFormatSecondsYear, whatever the device language.
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.UK);
            Date currentDate = new Date();

            return dateFormat.format(currentDate);
        }

        public static Date getDateFromTimestamp(String timestamp, String format) throws ParseException {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.UK);
            return dateFormat.parse(timestamp);
        }

        public static String getReadableMins(long value) {
            // Value is in minutes. For example, 135 gives "2h 15m". Negative input gives negative
            // parts, for example -75 gives "-1h -15m".
            long hours = value / 60;
            long minutes = value % 60;

            // Writes to standard output only. The returned value does not depend on it.
            System.out.printf("%d:%02d", hours, minutes);

            return hours + "h " + minutes + "m";
        }

        public static long getCurrentTimestamp() {
            Date today = new Date();
            return today.getTime();
        }

        /**
         * sqliteDate is epoch milliseconds, not a SQLite text date. A null Long throws on
         * unboxing.
         */
        public static String convertToDate(Long sqliteDate, String timeFormat) throws ParseException {
            SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.UK);
            Date dateObject = new Date(sqliteDate);
            return dateFormat.format(dateObject);
        }

        public static String getFormattedTime(Time currentTime, String format) {
            return currentTime.format(format);
        }

        /**
         * Serialises the map as "name,value;" entries with both parts URL-encoded, so commas and
         * semicolons inside values cannot break the format. For example, {"a b":"x;y"} gives
         * "a+b,x%3By;".
         */
        public static String paramsMapToString(Map<String, String> params) {
            StringBuffer paramsString = new StringBuffer();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String name = entry.getKey();
                    String value = entry.getValue();
                    // Null keys are skipped. Null values are written as empty strings, so they
                    // read back as "" rather than null.
                    if (name != null) {
                        try {
                            if (value == null) {
                                paramsString.append(URLEncoder.encode(name, CHARSET) + Common.COMMA + URLEncoder.encode(Common.EMPTY_STRING, CHARSET) + Common.SEMICOLON);
                            } else {
                                paramsString.append(URLEncoder.encode(name, CHARSET) + Common.COMMA + URLEncoder.encode(value, CHARSET) + Common.SEMICOLON);
                            }
                        } catch (UnsupportedEncodingException e) {
                            Log.e("ParamsMapToString", e.getMessage());
                        }
                    }
                }
            }

            return paramsString.toString();
        }

        public static Map<String, String> paramsStringToMap(String paramString) {
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Empty input gives an empty map. A null string throws.
            if (paramString.length() > 0) {
                String[] params = paramString.split(Common.SEMICOLON);
                for (String param : params) {
                    // Splits on the raw comma. Encoded commas ("%2C") survive this split and are
                    // decoded afterwards.
                    String[] keyValue = param.split(Common.COMMA);
                    try {
                        // A lone key, for example "a" or "a,", maps to "". Segments with three or
                        // more parts are dropped silently.
                        if (keyValue.length == 1) {
                            paramsMap.put(URLDecoder.decode(keyValue[0], CHARSET), Common.EMPTY_STRING);
                        } else if (keyValue.length == 2) {
                            paramsMap.put(URLDecoder.decode(keyValue[0], CHARSET), URLDecoder.decode(keyValue[1], CHARSET));
                        }
                    } catch (UnsupportedEncodingException e) {
                        Log.e("ParamsStringToMap", e.getMessage());
                    }
                }
            }
            return paramsMap;
        }

        public static boolean hasConnectionWifi(ConnectivityManager connectivityManager) {
            // Uses the type-based getNetworkInfo. Connections other than Wi-Fi or mobile, for
            // example Ethernet or VPN, are not counted by hasInternetConnection.
            android.net.NetworkInfo wifiNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifiNetwork != null && wifiNetwork.isConnected()) {
                return true;
            }

            return false;
        }

        public static boolean hasConnectionMobile(ConnectivityManager connectivityManager) {
            android.net.NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (mobileNetwork != null && mobileNetwork.isConnected()) {
                return true;
            }

            return false;
        }

        public static boolean hasInternetConnection(ConnectivityManager connectivityManager) {
            if (hasConnectionWifi(connectivityManager) || hasConnectionMobile(connectivityManager)) {
                return true;
            }

            return false;
        }
    }
}
