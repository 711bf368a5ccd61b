/*
 * Collects the app's diagnostic logging: each kind of log is appended, with a date prefix, to a
 * per-month file supplied by MMWFile. Exception reports are also posted to the portal and queued
 * for retry when posting fails. Writing and uploading run on a new background thread started for
 * each call, so the public methods return at once and I/O errors are only printed. The class also
 * merges the current and previous month's log into one temporary file for sending, removes that
 * file afterwards, prunes old monthly log folders and prints large objects to logcat in chunks.
 */
package com.qualaza.mmw.utils;

import android.content.Context;
import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.qualaza.mmw.GlobalState;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class LoggingUtils
{

    private static final String TAG = "LoggingUtils";
    /**
     * Returns the zero-based Calendar month in the default time zone, 0 for January through 11 for
     * December, so every monthly log file and folder here is indexed from 0 rather than 1.
     */
    private static int getMonthNo()
    {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        return cal.get(Calendar.MONTH);
    }

    public static void locationServiceLog(Context context, String log)
    {
        Log.d(TAG, "location service log - " + log);
        File fileToSave = MMWFile.getLocationServiceLogFile(getMonthNo());
        saveToFile(fileToSave, log);
    }

    /**
     * Uploads an exception report to the portal,
     * queueing it when the upload fails.
     */
    private static void uploadException(final Context context, final String location, final String exception, final String apiEndPoint, final String idFieldName, final String id)
    {
        // The request runs on its own thread so the caller never waits on the network, which also
        // means no failure is reported back to the caller.
        Thread thread = new Thread()
        {
            @Override
            public void run()
            {

                String url = DataModel.getInstance().getServerUrl();
                Map<String, String> params = new HashMap<String, String>();

                // At most one id parameter is sent, and only when idFieldName is exactly form_id
                // or job_id; any other name leaves the id out.
                if (idFieldName != null && idFieldName.equals("form_id"))
                {
                    params.put("form_id", id);
                }
                if (idFieldName != null && idFieldName.equals("job_id"))
                {
                    params.put("job_id", id);
                }

                params.put("endpoint", apiEndPoint);
                params.put("timestamp", MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                // The app version is sent as a fixed value, and retries starts at zero for this
                // first attempt.
                params.put("app_version", "317");
                params.put("retries", "" + 0);
                params.put("exception", exception);
                params.put("location", location);
                params.put("session_id", DataModel.getInstance().getSessionId());
                Log.d(location, "Uploading exception - " + url);
                try
                {
                    HttpReturn httpReturn = Post.execute(url + EndPoints.APP_EXCEPTIONS, params);
                    // Only a 200 response is logged; any other status is neither logged nor
                    // queued, because only an IOException reaches the retry path.
                    if (httpReturn.getResponse().getStatusLine().getStatusCode() == 200)
                    {
                        Log.d(location, "app_exceptions response - " + httpReturn);
                    }
                }
                catch (IOException exception)
                {
                    // Reports whose location is ResqCount are dropped on failure instead of being
                    // added to the retry queue.
                    if (!location.equals("ResqCount"))
                    {
                        // The application context must be the GlobalState class, or this cast
                        // throws inside the background thread.
                        long xmit = ((GlobalState) context.getApplicationContext()).insertResQ(url + EndPoints.APP_EXCEPTIONS, params, null, "", "", "", 0, true);
                        Log.d(location, "app_exceptions response - " + xmit);
                    }
                }
            }
        };
        thread.start();
    }


    public static void setExceptionLog(Context context, String location, String error, String object_name, String id)
    {
        // Delegates with an empty endpoint, so the uploaded report carries an empty endpoint
        // value.
        setExceptionLog(context, location, error, "", object_name, id);
    }

    public static void setExceptionLog(Context context, String location, String error, String apiEndPoint, String object_name, String id)
    {
        // The report is skipped only when the error text matches one of Connection, refused or
        // UnknownHostException and also one of SocketTimeoutException or Unable to resolve host;
        // for example, a message holding only UnknownHostException is still uploaded and written
        // to file.
        if (!(error.contains("Connection") || error.contains("refused") || error.contains("UnknownHostException"))
                || !(error.contains("SocketTimeoutException") || error.contains("Unable to resolve host")))
        {
            uploadException(context, location, error, apiEndPoint, object_name, id);
            // The same text is also appended to this month's exception log file, prefixed with the
            // location.
            File fileToSave = MMWFile.getExceptionLogFile(getMonthNo());
            saveToFile(fileToSave, location + " - " + error);

        }

    }

    public static void setCustomListsLog(Context context, String location, String log)
    {

        File fileToSave = MMWFile.getCustomListsLogFile(getMonthNo());
        saveToFile(fileToSave, location + " - " + log);
    }


    public static void setSketchLog(Context context, String location, String log)
    {

        File fileToSave = MMWFile.getSketchLogFile(getMonthNo());
        saveToFile(fileToSave, location + " - " + log);
    }

    public static void setGeneralLogs(Context context, String location, String log)
    {
        Log.d(TAG, "GeneralLogs - " + location + " - " + log);
        File fileToSave = MMWFile.getGeneralLogFile(getMonthNo());
        saveToFile(fileToSave, location + " - " + log);
    }

    public static void setObjectLogs(Context context, String location, String log)
    {
        Log.d(TAG, "setObjectLogs - " + location + " - " + log);
        File file = MMWFile.getObjectLogFile(getMonthNo());
        saveToFile(file, location + " - " + log);
    }

    public static void setResqServiceLogs(Context context, String log)
    {
        Log.d(TAG, "ResqService - " + log);
        saveToFile(MMWFile.getResqServiceLogFile(getMonthNo()), log);
    }

    public static void setAWSUploadLogs(Context context, String log)
    {
        // AWS upload lines are recorded only while the AWS_LOGGING preference is true, and it
        // defaults to false.
        if (Prefs.getBoolean("AWS_LOGGING", false))
        {
            Log.d(TAG, "AWS Uploads - " + log);
            saveToFile(MMWFile.getAWSServiceLogFile(getMonthNo()), log);
        }
    }

    public static void addCameraLog(Context context, String log)
    {
        Log.d(TAG, "AWS Uploads - " + log);
        saveToFile(MMWFile.getCameraLogFile(getMonthNo()), log);
    }

    public static void saveToFile(final File fileName, final String log)
    {
        // Each call starts a separate thread, so lines from calls made close together can reach
        // the file in either order.
        Thread saveThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    // Each entry is one line: the current date text, a dash and the message,
                    // followed by a newline.
                    String writeLog = DateUtils.getCorrectDateFormat() + " - " + log;
                    // The stream opens in append mode, creating the file if it is absent, so
                    // earlier entries are kept.
                    FileOutputStream fos = new FileOutputStream(fileName, true);
                    OutputStreamWriter writer = new OutputStreamWriter(fos);
                    writer.append(writeLog);
                    writer.append("\n");
                    writer.flush();
                    writer.close();

                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        };
        saveThread.start();

    }

    public static File getCurrentFile(String fileToSend, Context mContext)
    {
        File tempFile = null;
        try
        {

            // Only resq_service and object_logs are recognised; any other name returns null.
            if (fileToSend.equals("resq_service"))
            {
                File file0 = MMWFile.getResqServiceLogFile(getMonthNo());
                // An index one below the current month selects last month's file.
                File file1 = MMWFile.getResqServiceLogFile(getMonthNo() - 1);
                // When last month's file exists but this month's does not, nothing is selected and
                // null is returned.
                if (file1.exists())
                {
                    if (file0.exists())
                    {
                        // With both months present, a current file over 5 MB or a previous file
                        // over 20 MB means the current file is sent alone; for example, 6 MB this
                        // month returns file0 unchanged. Otherwise the two are merged.
                        if (file0.length() > 1024 * 1024 * 5)
                        {
                            tempFile = file0;
                        }
                        else if (file1.length() > 1024 * 1024 * 20)
                        {
                            tempFile = file0;
                        }
                        else
                        {
                            // The merged text holds last month first, then two blank lines, then
                            // this month.
                            String concatFile = getFullLogs(file0, file1);
                            if (concatFile == null || concatFile.equals(""))
                            {
                                tempFile = null;
                            }
                            else
                            {
                                // Index 100 lies outside the 0 to 11 month range and serves as a
                                // temporary file. It is opened in append mode, so it must be
                                // removed with deleteTempFolder after sending, or the next merge
                                // is added after the old contents.
                                tempFile = MMWFile.getResqServiceLogFile(100);
                                FileOutputStream fos = new FileOutputStream(tempFile, true);
                                OutputStreamWriter writer = new OutputStreamWriter(fos);
                                writer.append(concatFile);
                                writer.flush();
                                writer.close();
                            }
                        }
                    }

                }
                else
                {
                    if (file0.exists())
                    {
                        // Without an older file, the current file is sent when it is not empty.
                        if (file0.length() > 0)
                        {
                            tempFile = file0;
                        }
                    }
                }
            }
            else if (fileToSend.equals("object_logs"))
            {
                // Object logs are always merged, with no size limits, and a missing month
                // contributes nothing.
                String concatFile = getFullLogs(MMWFile.getObjectLogFile(getMonthNo()), MMWFile.getObjectLogFile(getMonthNo() - 1));
                if (concatFile == null || concatFile.equals(""))
                {
                    tempFile = null;
                }
                else
                {
                    tempFile = MMWFile.getObjectLogFile(100);
                    FileOutputStream fos = new FileOutputStream(tempFile, true);
                    OutputStreamWriter writer = new OutputStreamWriter(fos);
                    writer.append(concatFile);
                    writer.flush();
                    writer.close();
                }
            }
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return tempFile;
    }

    /**
     * Reads file1 and then file0 fully into memory, ending each line with a newline. A missing
     * file is skipped, and the blank-line separator is added only after file1. When both files are
     * missing the result is an empty string, which callers treat like null.
     */
    private static String getFullLogs(File file0, File file1) throws IOException, FileNotFoundException
    {
        String fullLogs;
        BufferedReader reader1 = null;
        if (file1.exists())
        {

            FileReader fileReader1 = new FileReader(file1);
            reader1 = new BufferedReader(fileReader1);
        }

        BufferedReader reader2 = null;
        if (file0.exists())
        {
            FileReader fileReader2 = new FileReader(file0);
            reader2 = new BufferedReader(fileReader2);
        }

        StringBuilder sBuffer = new StringBuilder();
        String line1;
        String line2;
        if (reader1 != null)
        {
            while ((line1 = reader1.readLine()) != null)
            {
                sBuffer.append(line1).append("\n");
            }

            reader1.close();
            sBuffer.append("\n");
            sBuffer.append("\n");
        }

        if (reader2 != null)
        {
            while ((line2 = reader2.readLine()) != null)
            {
                sBuffer.append(line2).append("\n");
            }
            reader2.close();
        }
        fullLogs = sBuffer.toString();
        return fullLogs;
    }


    public static void deleteTempFolder(String logType, Context mContext)
    {
        File tempFile = null;
        if (logType.equals("resq_service"))
        {
            // Both log types map to the index-100 temporary file built by getCurrentFile; any
            // other name deletes nothing.
            tempFile = MMWFile.getResqServiceLogFile(100);

        }
        else if (logType.equals("object_logs"))
        {
            tempFile = MMWFile.getObjectLogFile(100);
        }
        if (tempFile != null)
        {
            FileUtils.deletingDirectories(tempFile);
            tempFile.delete();
        }
    }

    public static void deleteOldFiles()
    {
        /**
         * This method deletes logs older then
         2 months old. depending on the month no.
         */
        int monthLessTwo = (getMonthNo() + 10) % 12;
        // Only the folder exactly two months back is removed; earlier folders are not touched, and
        // in January or February the number wraps to the previous year's month.
        String oldLogsPath = "MyMobileWorkers/logs/" + monthLessTwo;
        // The folders are resolved under the external storage root; with June as the current
        // month, index 5 gives (5 + 10) % 12 = 3, which is April's folder.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), oldLogsPath);
        FileUtils.deletingDirectories(mediaStorageDir);
        mediaStorageDir.delete();

        int currentMonth = getMonthNo();
        String absolutePath = "MyMobileWorkers/logs/" + currentMonth;
        File mediaStorage = new File(Environment.getExternalStorageDirectory(), absolutePath);
        long size = folderSize(mediaStorage);
        // When this month's folder exceeds 250 MB, last month's folder is deleted too; (m + 11) %
        // 12 steps back one month, so index 0 for January gives 11.
        if (size > 1024 * 1024 * 250)
        {
            int lastMonth = (getMonthNo() + 11) % 12;
            String lastLog = "MyMobileWorkers/logs/" + lastMonth;
            File lastFolder = new File(Environment.getExternalStorageDirectory(), lastLog);
            FileUtils.deletingDirectories(lastFolder);
            lastFolder.delete();
        }


    }

    public static long folderSize(File directory)
    {
        // Sums file sizes recursively; a path that is missing or is not a directory gets null from
        // listFiles and counts as 0.
        long length = 0;
        File[] listFiles = directory.listFiles();
        if (listFiles != null)
        {
            for (File file : directory.listFiles())
            {
                if (file.isFile())
                    length += file.length();
                else
                    length += folderSize(file);
            }
        }
        return length;
    }

    public static void logcatObject(Object object)
    {
        // Pretty printing spreads the JSON over many lines before it is split into chunks.
        GsonBuilder builder = new GsonBuilder();
        builder.setPrettyPrinting();
        Gson gson = builder.create();
        String gsonObject = gson.toJson(object);
        longInfo(gsonObject);
    }

    public static void longInfo(String str)
    {
        // Text is printed in pieces of at most 4000 characters by recursing on the remainder; a
        // 9000-character string prints as 4000, 4000 and 1000.
        if (str.length() > 4000)
        {
            android.util.Log.d("£$£$", str.substring(0, 4000));
            longInfo(str.substring(4000));
        }
        else
            android.util.Log.d("£$£$", str);
    }

}
