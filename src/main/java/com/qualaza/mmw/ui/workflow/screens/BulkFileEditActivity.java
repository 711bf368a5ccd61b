/*
 * Lets the user make named copies of each file listed in the screen's "files" attribute, edit them
 * in other apps, and send the edited copies when continuing. onCreate turns the attribute into
 * BulkFile entries with optional min and max counts. onResume rebuilds the list from the
 * workflow's editing attachments and rehashes each copy to see whether it changed. The add button
 * either offers a filename at once or first downloads the original through DownloadManager.
 * onContinue checks the counts, then navigateToScreen queues edited copies with UploadDataManager
 * and moves on; hasValidationPassed, spinnerClicked and the download fields are shared across
 * these steps.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.attachments.EditingAttachment;
import com.qualaza.mmw.processes.managers.DownloadFileManager;
import com.qualaza.mmw.processes.navigation.Navigation;
import com.qualaza.mmw.tasks.dataUpload.UploadDataManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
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
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.FilenameUtils;

/**
 * Inherits the current screen, the workflow, the navigation spinner and the validation and spinner
 * flags from WorkflowTypeActivity.
 */
public class BulkFileEditActivity extends WorkflowTypeActivity {
	private static final String TAG = "BulkFileEditActivity";

	private static final String ATTACHMENTS_FOLDER = "file_edit_cache";
	/**
	 * Folder name, under the workflow's object folders, that createNewAttachment writes each user
	 * copy into.
	 */
	private static final String EDITING_ATTACHMENTS = "bulk_editing_attachments";
	
	private LinearLayout attachmentsLayout;
	private LayoutInflater inflater;
	/**
	 * Minimum number of edited copies across all files together; it stays 0 when the "overall"
	 * attribute is absent, and onContinue skips the check at 0.
	 */
	private float overallEdits;

	/**
	 * Filled once in onCreate in the order of the "files" array; both the layout and the
	 * validation walk it in that order.
	 */
	private ArrayList<BulkFile> bulkFileList;
	/**
	 * Set by the first touch on the spinner, so selection events raised before the user touches it
	 * are ignored.
	 */
	Boolean userInteracted = false;

	/**
	 * One configured source file; min and max stay null when not given, and onContinue then
	 * applies no limit on that side.
	 */
	class BulkFile {
		private String fileUrl;
		private String fileName;
		private Integer min;
		private Integer max;
		
		public String getFileUrl() {
			return fileUrl;
		}
		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
			this.fileName = URLUtil.guessFileName(fileUrl, null, null);
		}
		public String getFileName() {
			return fileName;
		}

		public Integer getMin() { return this.min; }
		public void setMin(int value) { this.min = value; }
		public Integer getMax() { return this.max; }
		public void setMax(int value) { this.max = value; }
	}

	@Override
	protected void setupUI() {
	}

	@Override
	protected void setupAttributes() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	setupContentView(R.layout.bulk_file_edit);
    	
    	if(getCurrentScreen().hasAttribute("overall")) {
    		overallEdits = Float.parseFloat(getCurrentScreen().getAttribute("overall"));
    	}
		
		bulkFileList = new ArrayList<>();

		// Gson reads JSON objects as LinkedTreeMap and JSON numbers as Double, which is why min
		// and max are cast to Double and truncated, so 2.0 becomes 2.
		ArrayList<Object> tmpArr = getCurrentScreen().getScreenAttributeArrayList("files");

		//Check if there are files
		if (tmpArr != null) {
			// Iterate files
			for (Object obj : tmpArr) {
				if (obj instanceof LinkedTreeMap<?, ?>) {
					LinkedTreeMap<?, ?> tmp = (LinkedTreeMap<?, ?>) obj;
					if (tmp.containsKey("file")) {
						BulkFile bf = new BulkFile();
						bf.setFileUrl(tmp.get("file").toString());
						// Values set before a failing cast are kept and the entry is still added;
						// a numeric min with a non-numeric max keeps the min and leaves max null.
						try {
							if (tmp.containsKey("min")) {
								bf.setMin(((Double)tmp.get("min")).intValue());
							}
							if (tmp.containsKey("max")) {
								bf.setMax(((Double)tmp.get("max")).intValue());
							}
						}
						catch (Exception ex) {
							AlertUtils.showToast(this, "Error decoding min and/or max value for "+bf.getFileUrl());
						}
						bulkFileList.add(bf);
					}
				}
			}
		}

		// Only the views are looked up here; the rows are built in onResume, which always runs
		// after onCreate.
		inflater = LayoutInflater.from(this);
		ScrollView scrollview = (ScrollView) findViewById(R.id.fileListScrollView);
		attachmentsLayout = (LinearLayout) scrollview
				.findViewById(R.id.fileListLinearLayout);


	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
        if (mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
					userInteracted = true;
                    return false;
                }
            });
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
					// A spinner choice pointing back to an earlier screen goes straight to
					// spinnerClicked. Any other choice is recorded and runs onContinue, which
					// navigates through spinnerNavigation only after validation passes.
					if (userInteracted) {
						if (previousScreenSpinner(i)) {
							spinnerClicked(i);
						} else {
							spinnerClicked = true;
							spinnerItem = i;
							onContinue(view);
						}
					}
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
	}



	/**
	 * Rebuilds every row from the workflow's stored attachments. It runs on resume, after a delete
	 * and after a new copy, so the captured lists and counts are always fresh.
	 */
	private void createBulkFileLayout(){
		attachmentsLayout.removeAllViews();

		ArrayList<EditingAttachment> editedAttachments = new ArrayList<>();

		// Are there any completed attachment files?
		boolean isComplete = false;
		// The first pass looks for any copy of any file that is already complete. The labelled
		// break leaves both loops at the first one, and that result locks every row's buttons
		// below.
		loopfiles:
		for (BulkFile bulkFile : bulkFileList) {

			ArrayList<EditingAttachment> existingAttachments = getWorkflow().getBulkEditingFileAttachments(bulkFile.fileName);
			for (EditingAttachment ea : existingAttachments) {
				if (ea.isComplete()) {
					isComplete=true;
					break loopfiles;
				}
			}
		}
		
		
		for (BulkFile bulkFile : bulkFileList) {
			final BulkFile finalBulkFile = bulkFile;
	
			LinearLayout attachment = (LinearLayout) inflater.inflate(R.layout.bulk_file_edit_main, null, false);
			TextView fileName = (TextView) attachment.findViewById(R.id.attachmentFileName);
			fileName.setText(bulkFile.getFileName());
			TableLayout layout = (TableLayout) attachment.findViewById(R.id.addedAttachmentsTable);
			
			FontAwesomeButton openAttachmentButton = (FontAwesomeButton) attachment.findViewById(R.id.addButton);
			// Once the screen is complete no new copies can be added; the listener checks the same
			// flag again.
			if(getCurrentScreen().isComplete())
				openAttachmentButton.setEnabled(false);
			// Captured for the add handler, whose size sets the number in the suggested filename.
			// For example, two existing copies suggest "(3)".
			final ArrayList<EditingAttachment> existingAttachments = getWorkflow().getBulkEditingFileAttachments(bulkFile.fileName);
			openAttachmentButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(!getCurrentScreen().isComplete())
						onAddButtonClick(finalBulkFile,existingAttachments);
				}
			});
			for (final EditingAttachment editingAttachment : existingAttachments) {
				LinearLayout addedAttachment = (LinearLayout) inflater.inflate(R.layout.bulk_file_edit_row, null, false);
				FontAwesomeButton addButton = (FontAwesomeButton) addedAttachment.findViewById(R.id.openAttachment);
				if(getCurrentScreen().isComplete())
					addButton.setEnabled(false);
				IconView isEdited = (IconView)addedAttachment.findViewById(R.id.isEdited);
				// The filename tag lets checkAllMD5Sums find this icon. showFilenameDialog keeps
				// filenames unique within the workflow, so the tag matches a single view.
				isEdited.setTag(editingAttachment.getAttachmentFilename());
				// This uses the hashes stored before this rebuild; checkAllMD5Sums below refreshes
				// them and can still show the icon.
				if(editingAttachment.isEdited()) {
					isEdited.setVisibility(View.VISIBLE);
				} else {
					editedAttachments.add(editingAttachment);
				}


				addButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DownloadFileManager.getInstance(getApplicationContext()).openFile(editingAttachment.getAttachmentFilepath(), true);
					}
				});
				FontAwesomeButton deleteButton = (FontAwesomeButton) addedAttachment.findViewById(R.id.deleteAttachment);
				if(getCurrentScreen().isComplete())
					deleteButton.setEnabled(false);
				deleteButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						deleteAttachment(editingAttachment);
					}
				});
				TextView addedFileName = (TextView) addedAttachment.findViewById(R.id.attachmentFileName);
				addedFileName.setText(editingAttachment.getAttachmentFilename());
				layout.addView(addedAttachment);

				if(isComplete) {
					addButton.setEnabled(false);
					deleteButton.setEnabled(false);
					openAttachmentButton.setEnabled(false);
				}
			}
			attachmentsLayout.addView(attachment);

			// Runs after the file's rows were added to attachmentsLayout, because findViewWithTag
			// only searches views already attached there.
			checkAllMD5Sums(existingAttachments);
		}



		// Shown on every rebuild while a completed copy exists, including each time the screen
		// resumes.
		if(isComplete) {
			alertCompleted();
		}
		
	}

	/**
	 * The copy is removed by filename from the workflow's list, and the rows are rebuilt from what
	 * remains.
	 */
	private void deleteAttachment(EditingAttachment attachment){
		getWorkflow().deleteBulkEditingFileAttachments(attachment.getAttachmentFilename());
		createBulkFileLayout();
	}
	
	public void onContinue(View v) {
		// The flag is both a re-entry guard and the result. A second call while a dialog or
		// navigation is pending returns at once; each failure, a cancelled send alert and a
		// spinner error set it back to false.
		if (!hasValidationPassed) {
			hasValidationPassed = true;
		} else {
			return;
		}

		// Ensures the attachments are all ok
		String message = "Before progressing you must: \n";
		final ArrayList<EditingAttachment> attachmentsToSend = new ArrayList<EditingAttachment>();
		for (BulkFile bulkFile : bulkFileList) {
			ArrayList<EditingAttachment> editedAttachments = getWorkflow().getBulkEditingFileAttachments(bulkFile.fileName);
			// The numbers that hit our spec min or max
			// Start with all, knock off those who are not edited
			int splitTotal = editedAttachments.size(); 
			for (EditingAttachment editingAttachment : editedAttachments) {
				if (!editingAttachment.isEdited()) {
					hasValidationPassed = false;
					message += "- Edit or remove "+editingAttachment.getAttachmentFilename()+"\n";
					splitTotal--;
				} else {
					attachmentsToSend.add(editingAttachment);
				}
			}
			if (bulkFile.getMin() != null && splitTotal < bulkFile.getMin()) {
				hasValidationPassed = false;
				message += "- Add at least "+bulkFile.getMin()+" of "+bulkFile.getFileName()+"\n";
			}
			if (bulkFile.getMax() != null && splitTotal > bulkFile.getMax()) {
				hasValidationPassed = false;
				message += "- Add less than "+bulkFile.getMax()+" of "+bulkFile.getFileName()+"\n";
			}
		}
		// Compared with the edited copies of all files together. With overall 5 and 3 edited
		// copies, the message asks for 2 more.
		if (overallEdits != 0 && overallEdits > attachmentsToSend.size()) {
			hasValidationPassed = false;
			message += "- Add at least "+(((int) overallEdits) - attachmentsToSend.size());
		}

		// On a screen already completed, every failure above is ignored so the user can pass
		// through again.
		if(getCurrentScreen().isComplete())
			hasValidationPassed = true;
		
		if (hasValidationPassed) {

			// A missing send_mode counts as instant, as in navigateToScreen. With a send alert the
			// screen is marked complete only when the user answers yes to it.
			if((!getCurrentScreen().hasAttribute("send_mode") || getCurrentScreen().getAttribute("send_mode").equals("instant")) && !getCurrentScreen().hasAttribute("send_alert"))
				getCurrentScreen().setComplete(true);

			// For a spinner choice, spinnerNavigation resolves the target screen and calls back;
			// onError clears the guard so Continue can be tried again.
			if (spinnerClicked) {
				SpinnerNavListener listener = new SpinnerNavListener() {
					@Override
					public void nextScreen(String nextScreenId) {
						onContinueActivityLog();
						navigateToScreen(nextScreenId, attachmentsToSend);
					}

					@Override
					public void onError() {
						hasValidationPassed = false;
						resetSpinnerItem();
					}
				};
				spinnerNavigation(spinnerItem, listener);

			} else {
				onContinueActivityLog();
				navigateToScreen(null,attachmentsToSend);
			}
		}else{
			// hasValidationPassed is already false here, so the next tap on Continue validates
			// again.
			AlertUtils.buildSingleButtonAlert(this,"Warning",message,getString(R.string.label_ok),AlertUtils.DO_NOTHING_LISTENER).show();
			if (spinnerClicked)
				resetSpinnerItem();
		}
	}

	/**
	 * screenId is only used when the move came from the spinner; otherwise the next screen in
	 * order is opened.
	 */
	private void navigateToScreen(final String screenId, final ArrayList<EditingAttachment> attachmentsToSend) {

		boolean isInstantMode = !getCurrentScreen().hasAttribute("send_mode") || (getWorkflow().getCurrentScreen().hasAttribute("send_mode") && getWorkflow().getCurrentScreen().getAttribute("send_mode").equals("instant"));

		if (isInstantMode) {
			String sendAlert;
			// With a send alert, Yes marks the screen complete, queues the copies and navigates.
			// Cancel and a back press both cancel the dialog, and its cancel listener clears the
			// guard.
			if (getCurrentScreen().hasAttribute("send_alert")) {
				sendAlert = getCurrentScreen().getAttribute("send_alert");
				AlertDialog.Builder builder;
				builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.send_mode_alert)).setMessage(sendAlert)
						.setCancelable(true)
						.setNeutralButton(getString(R.string.label_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										getCurrentScreen().setComplete(true);

										for (EditingAttachment ea : attachmentsToSend) {
											// Copies already marked complete are not queued again;
											// the endpoint depends on whether the workflow is a
											// job or a form.
											if (ea != null && !ea.isComplete()) {
												String endpoint;
												if (mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
													endpoint = EndPoints.UPLOAD_ATTACHMENT_V2
															.toString();
												} else {
													endpoint = EndPoints.FORM_UPLOAD_ATTACHMENT
															.toString();
												}
												Log.d(TAG, "adding attachment " + ea
														.getAttachmentFilename()
														+ " to resq right now!");

												UploadDataManager.getInstance(
														getApplicationContext())
														.saveAttachmentFinishObject(ea,
																mNavigation
																		.getWorkflowTypeId(),
																mWorkflowType,
																getWorkflow(),
																"Attached file was edited on mobile device",
																endpoint);
											}
										}
										if (spinnerClicked) {
											initSpecificWorkflowScreen(screenId, false);
										} else {
											initNextWorkflowScreen();
										}
									}
								}).setNegativeButton(getString(R.string.label_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										dialog.cancel();
									}
								}).setOnCancelListener(dialog -> hasValidationPassed = false);
				AlertDialog alert = builder.create();
				alert.show();
			} else {

				// Without a send alert, the same queuing runs at once before navigating.
				for (EditingAttachment ea : attachmentsToSend) {
					if (ea != null && !ea.isComplete()) {
						String endpoint;
						Log.d(TAG, "adding attachment " + ea
								.getAttachmentFilename()
								+ " to resq right now!");
						if (mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
							endpoint = EndPoints.UPLOAD_ATTACHMENT_V2
									.toString();
						} else {
							endpoint = EndPoints.FORM_UPLOAD_ATTACHMENT
									.toString();
						}

						UploadDataManager.getInstance(
								getApplicationContext())
								.saveAttachmentFinishObject(ea,
										mNavigation
												.getWorkflowTypeId(),
										mWorkflowType,
										getWorkflow(),
										"Attached file was edited on mobile device",
										endpoint);
					}
				}
				if (spinnerClicked) {
					initSpecificWorkflowScreen(screenId, false);
				} else {
					initNextWorkflowScreen();
				}
			}
		} else {
			// Modes other than instant queue nothing here and only navigate.
			if (spinnerClicked) {
				initSpecificWorkflowScreen(screenId, false);
			} else {
				initNextWorkflowScreen();
			}
		}
	}
		
	
	/**
	 * Rebuilding here also reruns the hash check, so a copy changed in another app shows as edited
	 * on return.
	 */
	@Override
	public void onResume() {
		super.onResume();
		createBulkFileLayout();
	}


	/**
	 * The dialog cannot be cancelled and the OK button only dismisses it, so the locked buttons
	 * stay as the layout left them.
	 */
	private void alertCompleted(){
			AlertDialog.Builder builder;
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Attachment Editing Locked")
					.setMessage("The attachments on this screen have already been uploaded so cannot be edited")
					.setCancelable(false)
					.setNeutralButton("OK",null);
			AlertDialog alert = builder.create();
			alert.show();
	}
	
	/**
	 * Hashes each copy's current file and stores it as the latest MD5, so isEdited reflects the
	 * file on disk. The updated attachment is then added back to the workflow, so onContinue sees
	 * the new state.
	 */
	private void checkAllMD5Sums(ArrayList<EditingAttachment> attachmentsToCheck) {

		// Check if the file has been changed since upload
		for (EditingAttachment obj : attachmentsToCheck) {
			// TODO Generate the hashes in the background
			obj.setLatestMd5(Md5SumUtils.getMd5OfFile(obj.getAttachmentFilepath()));
			if (obj.isEdited()) {
				Log.d(TAG, "ATTACHMENT " + obj.getAttachmentFilename() + " is edited!");
				IconView checkIcon = (IconView) attachmentsLayout.findViewWithTag(obj.getAttachmentFilename());
				checkIcon.setVisibility(View.VISIBLE);
			}
			getWorkflow().addEditingAttachment(obj);
		}

	}

	private void openFile(String filePath) {
		String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		Log.d(TAG, "File type is - " + mimeType);

		try {
			Intent attachmentIntent = new Intent(Intent.ACTION_VIEW);
			attachmentIntent.setDataAndType(Uri.parse("file://" + filePath), mimeType);
			mIntentLeaving = true;
			Navigation.STAYINGONWORKFLOW = false;
			startActivity(attachmentIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Unable to open attachment, no applications installed on this device can open this kind of file.",
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			Toast.makeText(this, "Unable to open attachment.", Toast.LENGTH_SHORT).show();
		}

	}

	private void doDownload(String attachmentUrl, String filename) {

		URL url = null;
		
		File folder = MMWFile.getObjectFolders("job", "attachments", getWorkflow().getId());
		File file = new File(folder, filename);

		// A relative path is joined to the PORTAL_URL preference, so "files/a.pdf" becomes that
		// portal URL followed by "/files/a.pdf".
		if (!attachmentUrl.startsWith("http://") && !attachmentUrl.startsWith("https://")) {
			attachmentUrl = Prefs.getString("PORTAL_URL", null)+"/"+attachmentUrl;
		}

		try {
			url = new URL(attachmentUrl);
			// The multi-argument URI constructor quotes characters not allowed in a URL, such as a
			// space becoming %20, before the request is built.
			URI uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
					url.getPath(), url.getQuery(), url.getRef());
			url = uri.toURL();
		} catch (MalformedURLException e) {
			// If new URL fails, url is still null here, so nothing is downloaded and the add's
			// receiver, which would wait for no download, is unregistered.
			Log.d("url", attachmentUrl + "error" + e.toString());
			unregisterReceiver(receiver);
			Toast.makeText(this, "Unable to download requested attachment.", Toast.LENGTH_SHORT).show();
			return;
		} catch (URISyntaxException e) {
			// On this error url still holds the unquoted URL, and the download goes ahead with it.
			Log.d("url", url.toString() + "error" + e.toString());
		}

		dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url.toString()));
		Log.d(TAG, url.toString());
		// The target is in the public Downloads directory, under a path that
		// MMWFile.removeDirectory derives from the workflow's attachments file.
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
				MMWFile.removeDirectory(file).getAbsolutePath());
		Log.d(TAG, "filename " + filename.toLowerCase());
		// The id is kept so the completion receiver can pick this download out of all finished
		// downloads.
		enqueue = dm.enqueue(request);
	}

	/**
	 * Set in doDownload and read by the completion receiver.
	 */
	private DownloadManager dm;

	private BroadcastReceiver receiver;

	/**
	 * Holds only the latest download id, so a second download started before the first ends
	 * replaces it.
	 */
	private long enqueue;



	private void onAddButtonClick(final BulkFile bulkFile, final ArrayList<EditingAttachment> existingAttachments){
		// The original is looked for by name in the workflow's attachments folder; when it is
		// there, the filename dialog opens without downloading.
		if (checkCachedFileExists(bulkFile.getFileName())) {
			showFilenameDialog(bulkFile, existingAttachments.size());
		} else {
			// File does not exist, must download
			receiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					String action = intent.getAction();
					Log.d(TAG, "In On Receive");
					// Every finished download on the device triggers this broadcast. The query by
					// the stored id picks out ours, and the receiver unregisters itself only on
					// success or failure.
					if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
						DownloadManager.Query query = new DownloadManager.Query();
						query.setFilterById(enqueue);
						Cursor c = dm.query(query);
						if (c.moveToFirst()) {
							int columnIndex = c.getColumnIndex(DownloadManager.COLUMN_STATUS);
							if (DownloadManager.STATUS_SUCCESSFUL == c.getInt(columnIndex)) {
								unregisterReceiver(this);
								Log.d(TAG, "Download completed");
								// The local URI is only logged; the dialog works from the file
								// name.
								String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
								Log.d(TAG, "filePath is" + filePath);
								showFilenameDialog(bulkFile, existingAttachments.size());
							} else if (DownloadManager.STATUS_FAILED == c.getInt(columnIndex)) {
								unregisterReceiver(this);
								Toast.makeText(context, "Unable to download requested attachment.",
										Toast.LENGTH_SHORT).show();
							}
						}
						c.close();
					}
				}
			};
			// A new receiver is registered on every add that needs a download; it unregisters
			// itself once the download has ended.
			registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			doDownload(bulkFile.getFileUrl(), bulkFile.getFileName());
		}
	}


	/**
	 * The dialog cannot be cancelled by tapping outside it, so only OK or Cancel closes it.
	 */
	private void showFilenameDialog(final BulkFile bulkFile, int existingListSize){

		View prompt = LayoutInflater.from(this).inflate(R.layout.input_dialog, null);
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		alertDialogBuilder.setView(prompt);

		String suggestedFilename = generateSuggestedFilename(existingListSize, bulkFile.getFileName());

		final EditText inputText = (EditText) prompt.findViewById(R.id.edittext);
		inputText.setText(suggestedFilename);

		alertDialogBuilder.setCancelable(false)
			.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							String oldName = String.valueOf(inputText.getText());
							// The original file's extension is added back, so "plan(2)" for
							// "plan.pdf" becomes "plan(2).pdf". That full name is checked for
							// uniqueness across the workflow.
							String originalFilename = oldName + "." + FilenameUtils.getExtension(bulkFile.getFileName());
							if(getWorkflow().getEditingAttachmentByFilename(originalFilename)!=null){
								// The input dialog has already closed, so after this error the
								// user taps add again to choose another name.
								AlertUtils.buildSingleButtonAlert(BulkFileEditActivity.this, "Error", "The filename "+originalFilename+" is already in use. Please choose a unique name", "OK", null).show();
							} else {
								// An empty name does nothing and shows no message.
								if (oldName != null && !oldName.equals("")) {
									// Copy the original file under the chosen name
									createNewAttachment(bulkFile, originalFilename);
								}
							}
						}
					})
					.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			final AlertDialog dialog = alertDialogBuilder.create();
			dialog.show();
	}
	
	/**
	 * Copies the cached original into the editing folder under the chosen name. The original and
	 * latest MD5 start equal, so the copy counts as unedited until its file changes. It is
	 * recorded only if the copy can be read; on an IOException nothing is added and the rows stay
	 * as they were.
	 */
	private void createNewAttachment(BulkFile bulkFile, String filename){
		try {
			File originalFolder = MMWFile.getObjectFolders("job", "attachments", getWorkflow().getId());
			String originalFilePath = new File(originalFolder, bulkFile.getFileName().toLowerCase()).getAbsolutePath();
			File newEditingAttachmentDirectory = MMWFile.getObjectFolders("job", EDITING_ATTACHMENTS, getWorkflow().getId());
			EditingAttachment ea = new EditingAttachment();
			String cachedFilePath = new File(newEditingAttachmentDirectory, filename).getAbsolutePath();
			File copiedFile = MMWFile.copyFile(originalFilePath, cachedFilePath);

			if (copiedFile != null && copiedFile.canRead()) {
				ea.setAttachmentFilename(filename);
				ea.setAttachmentFilepath(cachedFilePath);
				ea.setBulkFileEditFilename(bulkFile.getFileName());
				ea.setOriginalMd5(Md5SumUtils.getMd5OfFile(cachedFilePath));
				ea.setLatestMd5(ea.getOriginalMd5());
				getWorkflow().addEditingAttachment(ea);
				createBulkFileLayout();
			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
		
	}


	/**
	 * Checks whether the original attachment has already been downloaded into the workflow's attachments folder
	 * @param fileName
	 */
	private boolean checkCachedFileExists(String fileName) {
		File originalFolder = MMWFile.getObjectFolders("job", "attachments", getWorkflow().getId());
		String filePath = new File(originalFolder, fileName).getAbsolutePath();

		Log.d(TAG, "Checking path " + filePath);

		return DownloadFileManager.getInstance(getBaseContext()).checkFileExists(filePath);
	}

	/**
	 * Suggests the base name with the copy number in parentheses and no extension; two copies of
	 * "report.docx" give "report(3)", and the dialog adds the extension back.
	 */
	private String generateSuggestedFilename(int existingListSize, String originalFilename) {
		String ext = FilenameUtils.getExtension(originalFilename);
		String basename = FilenameUtils.getBaseName(originalFilename);
		int takenNumber = existingListSize + 1;
		return basename + "(" + takenNumber + ")";
	}

}
