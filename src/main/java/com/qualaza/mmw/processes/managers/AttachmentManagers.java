package com.qualaza.mmw.processes.managers;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.database.adaptors.AttachmentAdaptor;
import com.qualaza.mmw.data.database.adaptors.AttachmentFolderAdaptor;
import com.qualaza.mmw.data.database.adaptors.CompanyAttachmentAdaptor;
import com.qualaza.mmw.data.database.adaptors.CustomerAttachmentAdaptor;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.data.resq.HttpReturn;
import com.qualaza.mmw.data.resq.Post;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AttachmentsList;
import com.qualaza.mmw.models.attachments.JobAttachments;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobOtherAttachmentsList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.Attachment;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.CompanyFolders;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.Folder;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.GetAttachmentsMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.ProjectAttachment;
import com.qualaza.mmw.utils.Log;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class AttachmentManagers {

    private final String TAG = "AttachmentManagers";

    private long mEnqueue;
    private Context mContext;
    /**
     * Shared instance from DownloadFileManager.getInstance; downloadAttachments hands it each
     * encoded URL and destination path.
     */
    private DownloadFileManager mDownloadManager;
    /**
     * Base address that every request here prefixes to an EndPoints path.
     */
    private String mServerUrl;

    /**
     * Selects which table and folder layout updateDownloadedAttachment uses; FORM has no branch
     * there, so passing it does nothing.
     */
    public enum AttachmentType {
        COMPANY,
        CUSTOMER,
        JOB,
        PROJECT,
        HISTORY,
        FORM
    }

    /**
     * Constant names are used verbatim, through toString or string concatenation, as the first
     * folder under MyMobileWorkers, so renaming a constant changes where files are looked for and
     * saved.
     */
    public enum AttachmentFolder {
        company_attachments,
        customer_attachments,
        project_attachments,
        message_attachments
    }

    private final String mAttachmentFolder = "company_attachments";

    /**
     * The download manager is fetched once here, so every call on this instance shares it.
     */
    public AttachmentManagers(Context context, String serverUrl) {
        mContext = context;
        mServerUrl = serverUrl;
        mDownloadManager = DownloadFileManager.getInstance(context);
    }

    /**
     * Returns the company attachments as stored locally after the sync, not the raw server list.
     * If the status is not 200 the list stays empty. On an exception it returns whatever the list
     * held at that point, which is the unsaved server list if the failure came during saving.
     */
    public ArrayList<Attachment> getCompanyAttachments() {
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachments");
        ArrayList<Attachment> attachmentList = new ArrayList<>();
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("session_id", DataModel.getInstance().getSessionId());

            HttpResponse response = Get.perform(mServerUrl + EndPoints.GET_COMPANY_ATTACHMENTS, map);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                Log.d(TAG, "getCompanyAttachments response 200");

                String serverResponse = Get.httpResponseBody(response);

                // Company attachments arrive as XML, unlike the other endpoints here, whose JSON
                // is read with Gson.
                GetAttachmentsMX getAttachmentsMX = (GetAttachmentsMX) XMLUtils.readXML(GetAttachmentsMX.class, serverResponse);

                Log.d(TAG, "getAttachment count - " + getAttachmentsMX.getResponse().getAttachments().size());

                attachmentList = getAttachmentsMX.getResponse().getAttachments();

                Log.d(TAG, "getAttachment list count - " + attachmentList.size());

                // One timestamp is taken for the whole pass and passed down as the download date,
                // so every row saved in this sync carries the same value for the cleanup to
                // compare against.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateTime = sdf.format(new Date());

                //Download attachments
                if (Prefs.getBoolean("DOWNLOAD_ATTACHMENTS", false) == true) {
                    LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download company attachments");
                    // The DOWNLOAD_ATTACHMENTS preference, false by default, only decides whether
                    // missing files are fetched now; both branches still save, clean up and read
                    // back the table.
                    attachmentList = saveCompanyAttachments(attachmentList, true, currentDateTime);
                } else {
                    attachmentList = saveCompanyAttachments(attachmentList, false, currentDateTime);
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "getAttachment exception - " + e.getMessage());
            e.printStackTrace();
            return attachmentList;
        }
        Log.d(TAG, "getAttachment list count - " + attachmentList.size());
        return attachmentList;
    }

    /**
     * Rewrites the company attachment table. The table is emptied and each server attachment is
     * queued as existing or new. The queue is flushed, deleteAttachmentsDiffLastDownloaded runs
     * with the same downloadDate, and the rows for the current username are read back as the
     * result.
     */
    private ArrayList<Attachment> saveCompanyAttachments(ArrayList<Attachment> attachments, Boolean download, String downloadDate) {
        CompanyAttachmentAdaptor attachmentAdaptor = new CompanyAttachmentAdaptor(mContext);
        attachmentAdaptor.open();
        attachmentAdaptor.emptyTable();
        int companyId = DataModel.getInstance().getCompanyId();
        for (Attachment attachment : attachments) {
            Log.d(TAG, "Attachment folder id " + attachment.getFolderId());
            Attachment attachmentFromDB = attachmentAdaptor.getByServerId(attachment.getServerId());
            if (attachmentFromDB != null) {

                // A stored row with company id 0 has no owner yet, so it is given the current user
                // and company; rows that already have a company keep their owner.
                if (attachmentFromDB.getCompanyId() == 0) {
                    attachmentFromDB.setMobileUserOwner(DataModel.getInstance().getUsername());
                    attachmentFromDB.setCompanyId(companyId);
                }

                // The folder id is always taken from the server copy, so a move between folders on
                // the server reaches the local row.
                attachmentFromDB.setFolderId(attachment.getFolderId());

                //Attachment exists - Update last downloaded only
                attachmentAdaptor.newAttachment(downloadDate, false, checkIfAttachmentNeedsDownloading(download, attachmentFromDB, AttachmentFolder.company_attachments.toString()));
            } else {
                //New Attachment - Add to table
                attachment.setMobileUserOwner(DataModel.getInstance().getUsername());
                // New rows get the owner before queuing, since the read-back at the end selects by
                // this username.
                attachment.setCompanyId(companyId);
                attachmentAdaptor.newAttachment(downloadDate, true, checkIfAttachmentNeedsDownloading(download, attachment, AttachmentFolder.company_attachments.toString()));
            }
        }

        // The queue is flushed before the cleanup and the read-back so both see the rows written
        // in this pass.
        attachmentAdaptor.flushQueue();

        //Delete any attachments not downloaded.
        attachmentAdaptor.deleteAttachmentsDiffLastDownloaded(downloadDate);

        ArrayList<Attachment> attachmentsList = attachmentAdaptor.getCompanyAttachmentsByUser(DataModel.getInstance().getUsername());
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Download Company attachments complete");
        attachmentAdaptor.close();

        return attachmentsList;
    }

    //Get all Company attachments folder
    public void getCompanyAttachmentFolders() {
        // Replaces the folder table with the server's folder list; on a non-200 status the table
        // is left untouched, and exceptions are only printed.
        LoggingUtils.setGeneralLogs(mContext, "GetStartupDataTask", "Get Company attachment folders");
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("session_id", DataModel.getInstance().getSessionId());

            HttpResponse response = Get.perform(mServerUrl + EndPoints.GET_COMPANY_ATTACHMENT_FOLDERS, map);

            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                Log.d(TAG, "getCompanyAttachmentFolder response 200");

                String serverResponse = Get.httpResponseBody(response);

                CompanyFolders companyFolders = new Gson().fromJson(serverResponse, CompanyFolders.class);
                int companyId = DataModel.getInstance().getCompanyId();
                AttachmentFolderAdaptor adaptor = new AttachmentFolderAdaptor(mContext);
                adaptor.open();
                adaptor.emptyTable();
                for (Folder folder : companyFolders.getFolderList()) {
                    // The company id is stored as text, for example 42 becomes "42".
                    adaptor.insertAttachment(folder, companyId + "");
                }
                adaptor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the server's attachment data for one job parsed from JSON, or null when the status
     * is not 200 or the request or parsing throws, so callers must check for null. Nothing is
     * stored locally here.
     */
    public JobAttachments getJobAttachments(String jobId) {
        JobAttachments jobAttachmentsList = null;
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("session_id", DataModel.getInstance().getSessionId());
            map.put("job_id", jobId);

            HttpReturn hr = Post.execute(mServerUrl + EndPoints.GET_JOB_ATTACHMENTS_V2, map);
            if (hr.getResponse().getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String serverResponse = Get.httpResponseBody(hr.getResponse());
                // The body is read first, then the client's connection manager is shut down to
                // release its connections.
                hr.getClient().getConnectionManager().shutdown();
                jobAttachmentsList = new Gson().fromJson(serverResponse, JobAttachments.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobAttachmentsList;
    }

    /**
     * Merges one job's attachments into the job attachment table. Stored rows are re-queued with
     * the new date, and new ones are tied to jobId and flagged as not history. Cleanup and
     * read-back are both limited to that job.
     */
    public ArrayList<Attachment> saveJobAttachments(ArrayList<Attachment> attachments, Boolean download, String jobId, String downloadDate) {
        AttachmentAdaptor attachmentAdaptor = new AttachmentAdaptor(mContext);
        attachmentAdaptor.open();

        for (Attachment attachment : attachments) {
            Attachment attachmentFromDB = attachmentAdaptor.getByServerId(attachment.getServerId());

            if (attachmentFromDB != null) {
                //Attachment exists - Update last downloaded only
                attachmentAdaptor.newAttachment(downloadDate, false, checkIfAttachmentNeedsDownloading(download, attachmentFromDB, jobId));
            } else {
                //New Attachment - Add to table
                attachment.setJobId(jobId);
                attachment.setHistoryAttachment(false);
                attachmentAdaptor.newAttachment(downloadDate, true, checkIfAttachmentNeedsDownloading(download, attachment, jobId));
            }
        }

        attachmentAdaptor.flushQueue();

        //Delete any attachments not downloaded.
        attachmentAdaptor.deleteAttachmentsDiffLastDownloaded(downloadDate, jobId);

        ArrayList<Attachment> attachmentsList = attachmentAdaptor.getJobAttachments(jobId);

        attachmentAdaptor.close();

        return attachmentsList;
    }

    /**
     * Fetches history, project and customer attachments for several jobs in one request, sending
     * jobsList unchanged as jsondata. One timestamp covers every job in the response. The three
     * save steps run per job in that order and their results are discarded, so callers see the
     * effect only through the database.
     */
    public void getOtherAttachments(String jobsList, Boolean download) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("session_id", DataModel.getInstance().getSessionId());
            map.put("jsondata", jobsList);

            HttpReturn hr = Post.execute(mServerUrl + EndPoints.GET_ALL_ATTACHMENTS, map);
            if (hr.getResponse().getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                String serverResponse = Get.httpResponseBody(hr.getResponse());

                hr.getClient().getConnectionManager().shutdown();

                Log.d(TAG, "getAllAttachments response 200");

                JobOtherAttachmentsList jobOtherAttachmentsList = new Gson().fromJson(serverResponse, JobOtherAttachmentsList.class);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String currentDateTime = sdf.format(new Date());

                for (AttachmentsList attachments : jobOtherAttachmentsList.getAttachmentsLists()) {
                    String jobId = attachments.getJobId();

                    //History Attachments
                    saveHistoryAttachments(attachments.getHistoryAttachments(), download, jobId, currentDateTime);

                    //Project Attachments
                    saveProjectAttachments(attachments.getProjectAttachments(), download, jobId, currentDateTime);

                    //Customer Attachments
                    saveCustomerAttachments(attachments.getCustomerAttachments(), download, jobId, currentDateTime);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same cycle as saveJobAttachments on the same table, except that every attachment, stored or
     * new, is marked as history before queuing, so a stored job attachment the server now lists as
     * history is switched over.
     */
    private ArrayList<Attachment> saveHistoryAttachments(ArrayList<Attachment> attachments, Boolean download, String jobId, String downloadDate) {
        AttachmentAdaptor attachmentAdaptor = new AttachmentAdaptor(mContext);
        attachmentAdaptor.open();

        for (Attachment attachment : attachments) {
            Attachment attachmentFromDB = attachmentAdaptor.getByServerId(attachment.getServerId());

            if (attachmentFromDB != null) {
                //Attachment exists - Update last downloaded only
                attachmentFromDB.setHistoryAttachment(true);
                attachmentAdaptor.newAttachment(downloadDate, false, checkIfAttachmentNeedsDownloading(download, attachmentFromDB, jobId));
            } else {
                //New Attachment - Add to table
                attachment.setJobId(jobId);
                attachment.setHistoryAttachment(true);
                attachmentAdaptor.newAttachment(downloadDate, true, checkIfAttachmentNeedsDownloading(download, attachment, jobId));
            }
        }

        attachmentAdaptor.flushQueue();

        //Delete any attachments not downloaded.
        attachmentAdaptor.deleteAttachmentsDiffLastDownloaded(downloadDate, jobId);

        ArrayList<Attachment> attachmentsList = attachmentAdaptor.getJobAttachments(jobId);

        attachmentAdaptor.close();

        return attachmentsList;
    }

    /**
     * After the loop, customerId holds the id of the last attachment processed, and the cleanup
     * and the returned list use only that id; with an empty list it keeps its initial empty value.
     * Files are looked for under customer_attachments/<customerId>, for example
     * customer_attachments/17.
     */
    private ArrayList<Attachment> saveCustomerAttachments(ArrayList<Attachment> attachments, Boolean download, String jobId, String downloadDate) {
        CustomerAttachmentAdaptor attachmentAdaptor = new CustomerAttachmentAdaptor(mContext);
        attachmentAdaptor.open();
        String customerId = "";

        for (Attachment attachment : attachments) {
            customerId = attachment.getCustomerId();

            Attachment attachmentFromDB = attachmentAdaptor.getByServerId(attachment.getServerId());

            if (attachmentFromDB != null) {
                //Attachment exists - Update last downloaded only
                attachmentAdaptor.newAttachment(downloadDate, false, checkIfAttachmentNeedsDownloading(download, attachmentFromDB, AttachmentFolder.customer_attachments + "/" + customerId));
            } else {
                //New Attachment - Add to table
                attachment.setCustomerId(customerId);
                attachment.setHistoryAttachment(true);
                attachmentAdaptor.newAttachment(downloadDate, true, checkIfAttachmentNeedsDownloading(download, attachment, AttachmentFolder.customer_attachments + "/" + customerId));
            }

        }

        attachmentAdaptor.flushQueue();

        //Delete any attachments not downloaded.
        attachmentAdaptor.deleteAttachmentsDiffLastDownloaded(downloadDate, jobId, customerId);

        ArrayList<Attachment> attachmentsList = attachmentAdaptor.getCustomerAttachments(customerId);

        attachmentAdaptor.close();

        return attachmentsList;
    }

    /**
     * Builds a comma-terminated id string, skipping an id the string already contains. For
     * example, ids 12, 34, 12 give "12,34,", which is passed as is to the cleanup and to
     * getProjectAttachments. Files go under project_attachments/<projectId>.
     */
    private ArrayList<ProjectAttachment> saveProjectAttachments(ArrayList<Attachment> attachments, Boolean download, String jobId, String downloadDate) {

        AttachmentAdaptor attachmentAdaptor = new AttachmentAdaptor(mContext);
        attachmentAdaptor.open();
        String projectIds = "";

        for (Attachment attachment : attachments) {

            String projectId = attachment.getProjectId();
            if (!projectIds.contains(projectId)) {
                projectIds = projectIds + projectId + ",";
            }

            Attachment attachmentFromDB = attachmentAdaptor.getByServerId(attachment.getServerId());
            if (attachmentFromDB != null) {
                //Attachment exists - Update last downloaded only
                attachmentAdaptor.newAttachment(downloadDate, false, checkIfAttachmentNeedsDownloading(download, attachmentFromDB, AttachmentFolder.project_attachments + "/" + projectId));
            } else {
                //New Attachment - Add to table
                attachment.setHistoryAttachment(false);
                attachmentAdaptor.newAttachment(downloadDate, true, checkIfAttachmentNeedsDownloading(download, attachment, AttachmentFolder.project_attachments + "/" + projectId));
            }

        }

        attachmentAdaptor.flushQueue();

        ArrayList<ProjectAttachment> projectAttachmentsList = new ArrayList<>();

        // With no attachments the string stays empty, so the cleanup is skipped, stored project
        // rows are left alone and an empty list is returned.
        if (!projectIds.equals("")) {

            //Delete any attachments not downloaded.
            attachmentAdaptor.deleteAttachProjectDiffLastDownloaded(downloadDate, jobId, projectIds);

            projectAttachmentsList = attachmentAdaptor.getProjectAttachments(projectIds);

        }

        attachmentAdaptor.close();

        return projectAttachmentsList;
    }

    /**
     * Sets the downloaded flag from the disk, not from the server. With download true, a missing
     * file is handed to downloadAttachments and the flag is set to true at once, without waiting
     * for the transfer. With download false, the flag mirrors whether the file already exists. The
     * same object is returned so callers can pass it straight to newAttachment.
     */
    public Attachment checkIfAttachmentNeedsDownloading(Boolean download, Attachment attachment, String attachmentFolder) {
        if (download == true) {
            if (!checkFileExists(attachment, attachmentFolder)) {
                //File does not exist
                downloadAttachments(attachment, attachmentFolder);
            }
            attachment.setDownloaded(true);
        } else {
            if (checkFileExists(attachment, attachmentFolder)) {
                attachment.setDownloaded(true);
            } else {
                attachment.setDownloaded(false);
            }
        }
        return attachment;
    }

    /**
     * Re-records one attachment with download false, so only the disk is checked. COMPANY, JOB and
     * HISTORY write straight to their adaptor, treating the row as new when getByServerId finds
     * nothing. CUSTOMER and PROJECT reuse the save methods with a one-item list, which also runs
     * their cleanup with an empty date and the attachment's job id.
     */
    public void updateDownloadedAttachment(Attachment attachment, AttachmentType attachmentType) {
        ArrayList<Attachment> list = new ArrayList<>();
        switch (attachmentType) {
            case COMPANY:
                list.clear();
                list.add(attachment);
                CompanyAttachmentAdaptor companyAdaptor = new CompanyAttachmentAdaptor(mContext);
                companyAdaptor.open();
                companyAdaptor.newAttachment("", companyAdaptor.getByServerId(attachment.getServerId()) == null, checkIfAttachmentNeedsDownloading(false, attachment, AttachmentFolder.company_attachments.toString()));
                companyAdaptor.flushQueue();
                companyAdaptor.close();
                break;
            case CUSTOMER:
                list.clear();
                list.add(attachment);
                saveCustomerAttachments(list, false, attachment.getJobId(), "");
                break;
            case JOB:
                list.clear();
                list.add(attachment);
                AttachmentAdaptor jobAdaptor = new AttachmentAdaptor(mContext);
                jobAdaptor.open();
                // The JOB folder is the job id itself, matching saveJobAttachments.
                jobAdaptor.newAttachment("", jobAdaptor.getByServerId(attachment.getServerId()) == null, checkIfAttachmentNeedsDownloading(false, attachment, attachment.getJobId()));
                jobAdaptor.flushQueue();
                jobAdaptor.close();
                break;
            case PROJECT:
                list.clear();
                list.add(attachment);
                saveProjectAttachments(list, false, attachment.getJobId(), "");
                break;
            case HISTORY:
                list.clear();
                list.add(attachment);
                AttachmentAdaptor historyAdaptor = new AttachmentAdaptor(mContext);
                historyAdaptor.open();
                // The history flag is set before queuing so a re-recorded row stays a history
                // attachment.
                attachment.setHistoryAttachment(true);
                historyAdaptor.newAttachment("", historyAdaptor.getByServerId(attachment.getServerId()) == null, checkIfAttachmentNeedsDownloading(false, attachment, attachment.getJobId()));
                historyAdaptor.flushQueue();
                historyAdaptor.close();
                break;
        }
    }

    /**
     * Starts a download only when the file is absent. It returns without doing anything when the
     * folder or the lower-cased target path falls outside the root, or when the URL cannot be
     * parsed.
     */
    public void downloadAttachments(Attachment attachment, String attachmentFolder) {
        if (!checkFileExists(attachment, attachmentFolder)) {

            // Both the folder and the full file path are checked, because a file name such as
            // "../../x" could leave the root even when the folder is inside it.
            if (!isInsideAttachmentsRoot(attachmentFolder)
                    || !isInsideAttachmentsRoot(attachmentFolder + "/" + attachment.getFile().toLowerCase())) {
                Log.d(TAG, "Skipping download, path outside attachments folder - " + attachment.getFile() + ", folder " + attachmentFolder);
                return;
            }

            // The destination directory, including any customer or project subfolder, is created
            // before the download starts.
            File direct = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/" + attachmentFolder);

            if (!direct.exists()) {
                direct.mkdirs();
            }

            // The portal URL defaults to null. When it is unset, a relative link becomes
            // "null/..." with no protocol, new URL throws, and the method returns.
            String url = Prefs.getString("PORTAL_URL", null);
            String urlToDownload = "";

            // Relative attachment URLs are resolved against the portal URL
            if (attachment.getUrl().startsWith("http://") || attachment.getUrl().startsWith("https://")) {
                urlToDownload = attachment.getUrl();
            } else {
                urlToDownload = url + "/" + attachment.getUrl();
            }

            URL encodedURL = null;

            try {
                encodedURL = new URL(urlToDownload);
                // Rebuilding through the multi-argument URI constructor percent-encodes characters
                // not allowed in a URL, for example "/docs/a b.pdf" becomes "/docs/a%20b.pdf".
                URI uri = new URI(encodedURL.getProtocol(), encodedURL.getUserInfo(), encodedURL.getHost(), encodedURL.getPort(), encodedURL.getPath(), encodedURL.getQuery(), encodedURL.getRef());
                encodedURL = uri.toURL();
            } catch (MalformedURLException e) {
                android.util.Log.d("url", urlToDownload + "error" + e.toString());
                return;
            } catch (URISyntaxException e) {
                // On a URI syntax error the parsed but unencoded URL is kept and the download
                // still goes ahead.
                android.util.Log.d("url", encodedURL.toString() + "error" + e.toString());
            }

            Log.d(TAG, "Downloading - " + attachment.getFile() + ", folder " + attachmentFolder);

            // The file is saved with a lower-cased name, which is why checkFileExists also tries a
            // lower-cased path.
            mDownloadManager.downloadFile(encodedURL, Environment.DIRECTORY_DOWNLOADS.toString(), "MyMobileWorkers/" + attachmentFolder + "/" + attachment.getFile().toLowerCase(),null);
        }
    }

    /**
     * Resolves the path against the MyMobileWorkers root with getCanonicalFile, which removes "."
     * and ".." segments and follows symbolic links, then requires the result to start with the
     * root plus a separator. For example, "company_attachments/a.pdf" passes and
     * "company_attachments/../../x" fails. A path that resolves to the root itself also fails, and
     * any IOException counts as outside.
     */
    private boolean isInsideAttachmentsRoot(String relativePath) {
        try {
            File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers").getCanonicalFile();
            File target = new File(root, relativePath).getCanonicalFile();
            return target.getPath().startsWith(root.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Tries the exact stored name first, then the whole path lower-cased, so files saved by
     * downloadAttachments are found too. The lower-casing also applies to the root and folder
     * parts of the path.
     */
    public boolean checkFileExists(Attachment attachment, String attachmentFolder) {
        Boolean fileExists = false;

        String pathToCheck = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/" + attachmentFolder + "/" + attachment.getFile();
        if (new File(pathToCheck).exists()) {
            fileExists = true;
        } else {
            // Downloads are saved with lower-case file names
            if (new File(pathToCheck.toLowerCase()).exists()) {
                fileExists = true;
            }
        }
        Log.d(TAG, "Checking path " + pathToCheck + ", fileExists - " + fileExists);
        return fileExists;
    }

    public boolean openFile(Attachment attachment, String attachmentFolder, String source, String detail) {
        Boolean fileOpened = true;

        String pathToOpen = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_DOWNLOADS + "/MyMobileWorkers/" + attachmentFolder + "/" + attachment.getFile();
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(pathToOpen));

        android.util.Log.d(TAG, "File type is - " + mimeType);

        try {
            Intent intent2 = new Intent(android.content.Intent.ACTION_VIEW);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent2.setDataAndType(Uri.parse("file://" + pathToOpen), mimeType);
            mContext.startActivity(intent2);
        } catch (ActivityNotFoundException ae2) {
            fileOpened = false;
            LoggingUtils.setExceptionLog(mContext, "Opening attachments error", ae2.getMessage(), "", source, detail);
            Toast.makeText(mContext, "Unable to open attachment, no applications installed on this device can open this kind of file.", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            fileOpened = false;
            LoggingUtils.setExceptionLog(mContext, "Opening attachments error", e.getMessage(), "", source, detail);
            Toast.makeText(mContext, "Unable to open attachment.", Toast.LENGTH_SHORT).show();
        }

        return fileOpened;
    }

}
