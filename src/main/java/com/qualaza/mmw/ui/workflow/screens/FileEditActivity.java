/*
 * Shows a workflow screen that downloads the file named by the screen's "file" attribute, opens it
 * in another app for editing, and sends the edited copy when the user continues. onCreate reads
 * the attribute and looks up any existing EditingAttachment. It wires the load button, which
 * either enqueues a DownloadManager download or opens the local copy. A broadcast receiver,
 * registered in setupDownloadButton and unregistered in onDestroy, catches the finished download
 * and opens it. setupIfFileExists sets the button label and, the first time, copies the downloaded
 * file into an editing folder as a new attachment. onResume reruns it so its MD5 follows the
 * edits. Continuing enforces the "required" rule, and navigateToScreen may send the attachment
 * before moving on.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.Md5SumUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

public class FileEditActivity extends WorkflowTypeActivity {


    private static final String TAG ="FileEditActivity";
    private static final String ATTACHMENTS_FOLDER ="file_edit_cache";
    private static final String EDITING_ATTACHMENTS ="editing_attachments";
    /**
     * Decides what a button click does: true opens the local path, false starts a download. Only
     * setupIfFileExists sets it.
     */
    private boolean alreadyDownloaded;
    private String attachmentUrl;
    private String attachmentFilename;
    private LinearLayout attachmentEditedDisplay;
    private FontAwesomeButton loadFileButton;
    /**
     * Becomes true on the first touch of the navigation spinner, so selections made by code before
     * any touch do not navigate.
     */
    Boolean userInteracted = false;
    private DownloadManager dm;
    /**
     * Id returned by DownloadManager.enqueue; the receiver uses it to pick out this download's
     * completion broadcast.
     */
    private long enqueue;
    /**
     * Stays null when the screen has no "file" attribute, because setupDownloadButton never runs
     * in that case.
     */
    private BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupContentView(R.layout.file_edit);

        attachmentEditedDisplay = (LinearLayout)findViewById(R.id.attachmentEditedDisplay);

        if(getCurrentScreen().hasAttribute("file")){
            attachmentUrl = getCurrentScreen().getAttribute("file");
            // The name is guessed from the URL alone, for example ".../docs/report.pdf" gives
            // "report.pdf". It is the key used for every attachment lookup on this screen.
            attachmentFilename = URLUtil.guessFileName(attachmentUrl,null,null);
            TextView filenameTextView =(TextView) findViewById(R.id.attachmentFileName);

            filenameTextView.setText(attachmentFilename);
            EditingAttachment ed = getWorkflow().getEditingAttachmentByFilename(attachmentFilename);
            // setupDownloadButton must run first because it assigns loadFileButton, which
            // setupIfFileExists writes to.
            setupDownloadButton(ed);
            setupIfFileExists(ed);

        }else{
            AlertUtils.showToast(this, "Error decoding file attribute" );
            // attachmentFilename stays null here, and onResume relies on that to skip the button,
            // which is never looked up on this path.
            findViewById(R.id.buttonDownloadAttachment).setVisibility(View.GONE);
        }


        String infoText ;
        if(getCurrentScreen().getAttribute("text") != null){
            infoText = getCurrentScreen().getAttribute("text");
            TextView textview = (TextView)findViewById(R.id.infoText);
            // The info text goes through the template parser with the current workflow before it
            // is shown.
            textview.setText( StringTemplateParserManager.parseTemplate(infoText,getWorkflow() , this, false));

        }

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The spinner only gets these listeners when navigation through it is enabled.
        if(mEnableNavigateSpinner){
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    // Returning false lets the touch still reach the spinner, so it opens
                    // normally.
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (userInteracted) {
                        // When previousScreenSpinner accepts the position, navigation happens
                        // directly. Otherwise the target is recorded and the same validation as
                        // Continue runs, with spinnerClicked telling it to go to spinnerItem.
                        if (previousScreenSpinner(position)){
                            spinnerClicked(position);
                        }else{
                            spinnerClicked = true;
                            spinnerItem = position;
                            onContinueClick(view);
                        }
                    }
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @Override
    protected void setupUI() {

    }

    @Override
    public void onResume() {
        super.onResume();

            // Runs again after returning from the editing app, so the MD5, the edited banner and
            // the button label pick up changes made to the file, and the button works again.
            if(attachmentFilename != null){
                EditingAttachment ed = getWorkflow().getEditingAttachmentByFilename(attachmentFilename);
                setupIfFileExists(ed);
                // The button is enabled only when neither the attachment nor the screen is
                // complete. This also re-enables it after a click disabled it.
                loadFileButton.setEnabled(!(ed != null && ed.isComplete()) && !getCurrentScreen().isComplete());
            }

    }
    @Override
    public void onDestroy() {
        if(receiver != null){
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }



    private void setupDownloadButton(EditingAttachment edittingAttachment){
        loadFileButton = (FontAwesomeButton)findViewById(R.id.buttonDownloadAttachment);
        // An attachment that is already complete shows the locked dialog and disables the button.
        // A completed screen disables it without a dialog.
        if(edittingAttachment!= null && edittingAttachment.isComplete()){
            alertCompleted();
            loadFileButton.setEnabled(false);
        }
        if(getCurrentScreen().isComplete()){
            loadFileButton.setEnabled(false);
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {

                String action = intent.getAction();
                Log.d(TAG,"In On Receive");
                if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
                    //check if the broadcast message is for our Enqueued download
                    DownloadManager.Query query = new DownloadManager.Query();
                    // Filtering by the stored id ignores completion broadcasts for other
                    // downloads.
                    query.setFilterById(enqueue);
                    Cursor c = dm.query(query);
                    if (c.moveToFirst()) {

                        int columnIndex = c
                                .getColumnIndex(DownloadManager.COLUMN_STATUS);
                        if (DownloadManager.STATUS_SUCCESSFUL == c
                                .getInt(columnIndex)) {
                            Log.d(TAG,"Download completed");
                            // This local URI is only logged. The file actually opened is whatever
                            // setupIfFileExists(null) finds under the job attachments folder with
                            // the lower-cased name; if nothing is there, it returns null.
                            String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)).replace("file://","");
                            Log.d(TAG,"filePath is"+filePath);
                            // Passing null forces the cached-file branch, which copies the
                            // download into the editing folder and registers a new
                            // EditingAttachment.
                            openFile(setupIfFileExists(null));

                        } else if (DownloadManager.STATUS_FAILED == c
                                .getInt(columnIndex)) {
                            // Re-enables the button, which the click handler disabled, so the user
                            // can retry.
                            loadFileButton.setEnabled(true);
                            Toast.makeText(ctx, "Unable to download requested attachment.", Toast.LENGTH_SHORT).show();
                        }

                    }
                    // The cursor is closed whether or not a row was found.
                    c.close();
                }
            }
        };

        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    }
    //Download the attachment through the system download manager.
    private void doDownload() {


        // The path uses the filename in its original case, while setupIfFileExists looks for the
        // lower-cased name.
        File localDir = new File(MMWFile.getObjectFolders("job", "attachments", getWorkflow().getId()), attachmentFilename);



        // Normally want the media url to be absolute.
        final String url;
        // Absolute http or https URLs are used as they are. A relative one is joined to the stored
        // PORTAL_URL with a slash, so "files/a.pdf" becomes "<portal>/files/a.pdf".
        if(attachmentUrl.startsWith("http://") || attachmentUrl.startsWith("https://")){
            url = attachmentUrl;
        }else{
            url = Prefs.getString("PORTAL_URL", "") + "/" +attachmentUrl;
        }
        URL validatedUrl=null;
        try {
            validatedUrl = new URL(url);
            // The multi-argument URI constructor quotes characters that are illegal in a URL, for
            // example a space in the path becomes %20.
            URI uri = new URI(
                    validatedUrl.getProtocol(), validatedUrl.getUserInfo(), validatedUrl.getHost(), validatedUrl.getPort(), validatedUrl.getPath(), validatedUrl.getQuery(), validatedUrl.getRef());
            validatedUrl = uri.toURL();
        } catch (MalformedURLException e) {
            Log.d("url",url + "error"+e.toString());
            // validatedUrl is null only when new URL(url) itself failed; that case aborts. If
            // uri.toURL() failed instead, the unencoded URL is kept and the download goes ahead
            // with it.
            if (validatedUrl == null) {
                loadFileButton.setEnabled(true);
                Toast.makeText(this, "Unable to download requested attachment.", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (URISyntaxException e) {
                // On a URI syntax error the unencoded URL from new URL is used for the download.
                Log.d("url",validatedUrl.toString() + "error"+e.toString());
        }




        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(validatedUrl.toString()));
        Log.d(TAG,validatedUrl.toString());
        // The destination is given relative to the public Downloads directory.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                MMWFile.removeDirectory(localDir).getAbsolutePath());
        Log.d(TAG,"filename "+ attachmentFilename.toLowerCase());


        //Start the download of the attachment.
        enqueue = dm.enqueue(request);


    }

    private void openFile(String filePath){
        DownloadFileManager dmFile = DownloadFileManager.getInstance(getBaseContext());
        // The opening itself is done by the DownloadFileManager singleton.
        dmFile.openFile(filePath,true);
    }

    /**
     * Returns the editing copy's path, or null when no local file exists. Every call rebinds the
     * button's click handler to that path, so the label and the action stay consistent.
     */
    private String setupIfFileExists(EditingAttachment ed){
     String filePath=null;
     File destFile;

        if(ed == null){

            // With no known attachment, it looks for the downloaded file at the job attachments
            // folder plus the lower-cased filename.
            destFile = new File(MMWFile.getObjectFolders("job", "attachments", getWorkflow().getId()).getAbsolutePath()+"/"+attachmentFilename.toLowerCase());
            if(checkCachedFileExists(destFile.getAbsolutePath())){
                Log.d(TAG,"Cache file exists");
                alreadyDownloaded = true;
                loadFileButton.setText("Open");
                // The download is copied rather than edited in place, so the original download
                // stays untouched.
                EditingAttachment editingAttachment = createNewEditingJobAttachment(destFile.getAbsolutePath());
                getWorkflow().addEditingAttachment(editingAttachment);
                filePath = editingAttachment.getAttachmentFilepath();
            }else{
                Log.d(TAG,"Cache File does not exist!");
                alreadyDownloaded = false;
                loadFileButton.setText("Download");
            }
        }else{
            if(checkFileExists(ed.getAttachmentFilepath())){
                Log.d(TAG,"Existing attachment File exists");
                alreadyDownloaded = true;
                filePath = ed.getAttachmentFilepath();
                // The latest MD5 is recomputed from the current file contents on every call, so
                // changes made in the editing app are recorded on the attachment.
                String md5Edit = Md5SumUtils.getMd5OfFile(ed.getAttachmentFilepath());
                ed.setLatestMd5(md5Edit);
                //Change the display of the file who has already be edited.
                if(ed.isEdited()){
                    attachmentEditedDisplay.setVisibility(View.VISIBLE);
                    loadFileButton.setText("Reopen");
                }else{
                    attachmentEditedDisplay.setVisibility(View.GONE);
                    loadFileButton.setText("Open");
                }
            }else{
                Log.d(TAG,"File should of existed but does not exist!");
                alreadyDownloaded = false;
                loadFileButton.setText("Download");
            }
        }
        setupButton(filePath);
        return filePath;
    }

    private EditingAttachment createNewEditingJobAttachment(String copyFromFile){
        EditingAttachment ed = null;
                // The copy goes into the editing_attachments folder of the same job, under the
                // lower-cased filename.
                File destFile = new File(MMWFile.getObjectFolders("job", EDITING_ATTACHMENTS, getWorkflow().getId()).getAbsolutePath()+"/"+attachmentFilename.toLowerCase());
            try {
                MMWFile.copyFile(copyFromFile,destFile.getAbsolutePath());
                ed = new EditingAttachment();
                ed.setAttachmentFilepath(destFile.getAbsolutePath());
                ed.setAttachmentFilename(attachmentFilename);
                String md5Edit = Md5SumUtils.getMd5OfFile(destFile.getAbsolutePath());
                // The original and latest MD5 both start as the hash of the fresh copy. If the
                // copy throws an IOException, null is returned instead of an attachment.
                ed.setOriginalMd5(md5Edit);
                ed.setLatestMd5(ed.getOriginalMd5());
                Log.d(TAG,"md5sum is"+ed.getOriginalMd5());
            } catch (IOException e) {
                e.printStackTrace();
            }

        return ed;
    }



    private void setupButton(final String path){
        loadFileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once to block repeat taps. onResume or a failed download enables it
                // again.
                loadFileButton.setEnabled(false);

                if (alreadyDownloaded) {
                    openFile(path);
                } else {
                    doDownload();
                }
            }
        });
    }


    private void alertCompleted(){
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Attachment Editing Locked");
        ad.setMessage("This attachment has already been uploaded so cannot be edited");
        ad.setCancelable(false);
        ad.setNeutralButton("OK", null);
        ad.show();
    }

    public void onContinueClick(View view) {
        // hasValidationPassed blocks re-entry while a continue is in progress. It is set before
        // any check, and each failure path resets it: an unmet requirement, a spinner error, or a
        // cancelled send dialog.
        if (hasValidationPassed)
            return;

        hasValidationPassed = true;

        Boolean editRequired = getCurrentScreen().getScreenAttributeBoolean("required", false);
        final EditingAttachment ed = getWorkflow().getEditingAttachmentByFilename(attachmentFilename);



        // On a completed screen the edit requirement is skipped, and navigation happens directly.
        if (getCurrentScreen().isComplete()) {
            if (spinnerClicked) {
                SpinnerNavListener sp = new SpinnerNavListener() {
                    @Override
                    public void nextScreen(String nextScreen) {
                        onContinueActivityLog();
                        navigateToScreen(nextScreen,ed);
                    }

                    @Override
                    public void onError() {
                        hasValidationPassed = false;
                        resetSpinnerItem();
                    }

                };
                spinnerNavigation(spinnerItem, sp);
            } else {
                onContinueActivityLog();
                navigateToScreen(null,ed);

            }
        } else {
            // A required file must have been edited before continuing.

        if(editRequired && (ed == null || ! ed.isEdited())){
            hasValidationPassed = false;

            // Tell the user that the file needs editing
            AlertDialog dialog = AlertUtils.buildSingleButtonAlert(this, "Warning", "Before continuing you must edit the file", getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER);
            dialog.show();

            if (spinnerClicked) {
                // Puts the spinner back to its previous selection, because the navigation it asked
                // for was refused.
                resetSpinnerItem();
            }


        }else {
            if (spinnerClicked) {
                SpinnerNavListener sp = new SpinnerNavListener() {
                    @Override
                    public void nextScreen(String nextScreen) {
                        onContinueActivityLog();
                        navigateToScreen(nextScreen,ed);
                    }

                    @Override
                    public void onError() {
                        hasValidationPassed = false;
                        resetSpinnerItem();
                    }
                };
                spinnerNavigation(spinnerItem, sp);
            } else {
                onContinueActivityLog();
                navigateToScreen(null,ed);
            }
        }
        }
    }

    private void navigateToScreen(final String subScreenId, final EditingAttachment ed){

            //Upload now unless the screen sets a send mode other than instant.
            boolean required = true;

            // The upload stays on if this screen has no send_mode. If it has one, the workflow's
            // current screen must have send_mode "instant", for example "queued" turns the send
            // off.
            if (this.getCurrentScreen().hasAttribute("send_mode")) {
                if (!getWorkflow().getCurrentScreen().hasAttribute("send_mode")) {
                    required = false;
                } else if (!getWorkflow().getCurrentScreen().getAttribute("send_mode").equals("instant")) {
                    required = false;
                }
            }
            //Check if we need to show an alert when uploading and get String if needed
            String alertString = null;
            // A "send_alert" attribute adds a confirmation dialog before sending, and its value
            // becomes the dialog's message.
            if(this.getCurrentScreen().hasAttribute("send_alert")){
                alertString = this.getCurrentScreen().getAttribute("send_alert");
            }
            // Check if an upload is required.

            if (required && ed != null && ed.isEdited() && !ed.isComplete()) {
                if(alertString != null){
                    //if the there is an alert, alert the user to make sure they want to upload the file.
                    AlertDialog.Builder alert = new AlertDialog.Builder(FileEditActivity.this);

                    alert.setTitle(this.getString(R.string.send_mode_alert)).setMessage(alertString).setCancelable(true).setNeutralButton(this.getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Log.d(TAG,"adding to resq right now!");
                            mDataManipltion.sendAttachment(getWorkflow(), ed, "Attached file was edited on mobile device");
                            if(spinnerClicked){
                                // After sending, it goes to the screen chosen in the spinner, or
                                // to the next screen when Continue was pressed.
                                initSpecificWorkflowScreen(subScreenId,false);
                            }else{
                                initNextWorkflowScreen();
                            }


                        }
                    }).setNegativeButton(this.getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }).setOnCancelListener(d -> hasValidationPassed = false);

                    AlertDialog dialog = alert.create();
                    dialog.show();
                }else{
                    //there isn't an alert string therefore this is a normal resq and doesn't require an alert.
                    Log.d(TAG,"adding to resq right now!");
                    mDataManipltion.sendAttachment(getWorkflow(), ed, "Attached file was edited on mobile device");
                    if(spinnerClicked){
                        initSpecificWorkflowScreen(subScreenId,false);
                    }else{
                        initNextWorkflowScreen();
                    }

                }


            } else{
                if(spinnerClicked){
                    initSpecificWorkflowScreen(subScreenId,false);
                }else{
                    initNextWorkflowScreen();
                }
            }

    }
    @Override
    protected void setupAttributes() {


    }
    private boolean checkCachedFileExists(String filePath){
        Log.d(TAG,"Checking path " +filePath);

        // Adds a log of the checked path, then gives the same answer as checkFileExists.
        return checkFileExists(filePath);

    }
    private boolean checkFileExists(String filePath){
        // True only when something exists at the path.
        File fileToCheck = new File(filePath);
        if(fileToCheck.exists()){
            return true;
        }
        return false;
    }
}
