package com.qualaza.mmw.ui.workflow.managers.videos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.VideoManagerEnum;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadVideosFromFileResult;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.old.MMWActivity;

/**
 * Shows one job video with an editable annotation and returns a save or delete result to the
 * caller.
 */
public class VideoViewActivity extends MMWActivity implements
		AsyncTaskCompleteListener<LoadVideosFromFileResult> {
	private Video video;
	/**
	 * Left null when the caller sends no "arrayPosition" extra, and returned as such in the
	 * result.
	 */
	private Integer arrayPosition;
	private String assetSerialNum = null;
	private Boolean fromChecklist = false;
	private EditText annotationEditText;
	private ImageView imageView;
	private ProgressBar progressBar;
	private FontAwesomeButton deleteButton, saveButton;
	private VideoManagerEnum videoType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// initializeData must run before initializeScreen, which reads video and fromChecklist.
		setContentView(R.layout.photo_view_activity); // display this layout to the user
		initializeData(); // set up initial data for this screen
		initializeScreen(); // set up the UI elements of the screen

		setTitle("Job Video");

		loadVideo();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id == android.R.id.home) { // if the user has tapped on the back button on the top left
			finish(); // end this activity, go back to previous screen
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void initializeScreen() {
		imageView = (ImageView) findViewById(R.id.imageView); // locate the imageView layout item on the screen
		// video is null here if the intent had no "video" extra, and the annotation check below
		// would then throw.
		imageView.setTag(R.string.photo_manager_tag_0, video); // set the video object as the tag of the imageView
		progressBar = (ProgressBar) findViewById(R.id.progressBar); // locate the progress bar in the top area of this screen
		annotationEditText = (EditText) findViewById(R.id.annotationEditText); // set the annotation text box
		deleteButton = (FontAwesomeButton) findViewById(R.id.buttonDelete);
		saveButton = (FontAwesomeButton) findViewById(R.id.buttonSave);

		deleteButton.setOnClickListener(deleteListener);
		saveButton.setOnClickListener(saveListener);

		if (video.getAnnotation() != null && !video.getAnnotation().equals("")) {
			annotationEditText.setText(video.getAnnotation()); // set the
																// annotation on
																// screen
		}

		// Opened from a checklist, the screen is view only: no annotation editing, delete or save.
		if (fromChecklist) {
			annotationEditText.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
		}

	}

	/**
	 * assigned to the delete button, warns the user then returns a delete
	 * result for the video they are viewing if they confirm
	 */
	private View.OnClickListener deleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// create an alert dialog
			final AlertDialog.Builder builder = new AlertDialog.Builder(
					VideoViewActivity.this);
			builder.setMessage("Are you sure you want to delete this video?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int id) {
							Intent returnIntent = new Intent();
							// The caller gets back the type and position so it can remove the
							// right entry from its own list.
							returnIntent.putExtra("videoType", videoType);
							returnIntent.putExtra("arrayPosition", arrayPosition);

							// delete is a successful operation
							setResult(2045, returnIntent);
							finish();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(final DialogInterface dialog,
								final int id) {
							dialog.cancel(); // do nothing
						}
					});
			final AlertDialog alert = builder.create(); // create the dialog
														// from the builder
			alert.show(); // display the dialog
		}
	};

	/**
	 * assigned to the save button, updates the annotation of the video being
	 * viewed with what is in the EditText view, and ends the activity returning
	 * back to the previous screen
	 */
	private View.OnClickListener saveListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			// An empty box leaves the existing annotation unchanged, so saving cannot clear it.
			if (annotationEditText.getText().toString() != null
					&& !annotationEditText.getText().toString().equals("")) {
				video.setAnnotation(annotationEditText.getText().toString()); // set
																				// the
																				// annotation
			}
			Intent returnIntent = new Intent();
			returnIntent.putExtra("videoType", videoType);
			returnIntent.putExtra("arrayPosition", arrayPosition);
			// The cast requires Video to be Parcelable, otherwise this throws at runtime.
			returnIntent.putExtra("video", (Parcelable) video);

			// save is a successful operation
			setResult(2044, returnIntent);
			finish();
		}
	};

	private void initializeData() {
		if (getIntent().hasExtra("videoType")) { // if the calling activity has
													// specified the type of
													// file to load
			videoType = (VideoManagerEnum) getIntent().getSerializableExtra(
					"videoType");
		}
		if (getIntent().hasExtra("video")) { // if the calling activity has
												// specified starting parameters
			video = getIntent().getParcelableExtra("video");
		}
		if (getIntent().hasExtra("arrayPosition")) { // if the calling activity
														// has specified
														// starting parameters
			arrayPosition = getIntent().getIntExtra("arrayPosition", 0);
		}
		if (getIntent().hasExtra("assetSerialNum")) {
			assetSerialNum = getIntent().getStringExtra("assetSerialNum");
		}
		// Only the exact value "checklist" switches to view only mode.
		if (getIntent().hasExtra("from")
				&& getIntent().getStringExtra("from").equals("checklist")) {
			fromChecklist = true;
		}
	}

	@Override
	public void onTaskComplete(final LoadVideosFromFileResult result) {
		// if there was a problem loading the video
		if (!result.getResult()) {
			final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage("Video could not be loaded at this time, please try again later.");
			alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, final int which) {
				}
			});
			alertDialog.show();
		}
	}

	private void loadVideo() {
	}

}
