/*
 * Shows one photo full screen with its annotation and sends the user's choice back to the calling
 * activity as a result. onCreate reads the photo, its category, its list position and a checklist
 * flag from the launching intent. It then builds the views, the title and the image from those
 * fields, so the intent must be read first. Save returns the photo with any new annotation under
 * the saved code. Delete, after a confirmation, returns only the category and position under the
 * deleted code. When opened from a checklist the screen is view-only.
 */
package com.qualaza.mmw.ui.workflow.managers.photos;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.PhotoManagerEnum;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.tasks.results.LoadPhotosFromFileResult;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.old.MMWActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class PhotoViewActivity extends MMWActivity implements AsyncTaskCompleteListener<LoadPhotosFromFileResult> {

	private ImageView imageView;
	private Photo photo;
	private PhotoManagerEnum photoType;
	/**
	 * Index of the photo in the caller's list. It stays null when the intent has no arrayPosition
	 * extra and is sent back unchanged, which is enough to identify the entry in the caller's
	 * list.
	 */
	private Integer arrayPosition;
	private ProgressBar progressBar;
	private EditText annotationEditText;
	private FontAwesomeButton deleteButton;
	private FontAwesomeButton saveButton;
	private String assetSerialNum = null;
	/**
	 * Set only when the intent's from extra equals checklist, which hides the annotation field and
	 * both buttons.
	 */
	private Boolean fromChecklist = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.photo_view_activity);
		// Must run first, because the three calls after it read photo, photoType, assetSerialNum
		// or fromChecklist, which this call fills.
		this.initializeData();
		this.initializeScreen();
		this.setTitle();
		this.loadPhoto();
	}
	
	private void loadPhoto() {
		ImageLoader imageLoader = ImageLoader.getInstance();
		
		// Create Display Options
		DisplayImageOptions options = new DisplayImageOptions.Builder()
									.cacheInMemory(true)
									.considerExifParams(true)
									.cacheOnDisk(true)
									.build();
		
		// Turns the stored local path into a file-scheme URI string, the form the image loader
		// takes for local files. The options above cache the decoded image in memory and on disk
		// and apply the EXIF orientation, so rotated camera shots display upright.
		String uri = Uri.fromFile(new File(photo.getPath())).toString();

		// Loading is asynchronous: the image loader fills imageView later, not within this call.
		imageLoader.displayImage(uri, imageView, options);
	}
	private void setTitle() {
		// Only the four listed categories set a title. For ASSET_PHOTOS with serial 123 the title
		// reads Job Asset Photo - 123, and without a serial it reads Asset Photo.
		switch (photoType) {
			case PRE_PHOTOS:
				setTitle("Pre Job Photo");
				break;
			case PHOTOS:
				setTitle("Job Photo");
				break;
			case POST_PHOTOS:
				setTitle("Post Job Photo");
				break;
			case ASSET_PHOTOS:
				if(assetSerialNum != null){
					setTitle("Job Asset Photo - " + assetSerialNum);
				}
				else{
					setTitle("Asset Photo");
				}
				break;
		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		if (itemId == android.R.id.home) {
			// Up closes without calling setResult, so the caller receives RESULT_CANCELED and any
			// annotation typed here is not returned.
			finish();
			return true;
		}		
		return super.onOptionsItemSelected(item);
	}
	
	private void initializeScreen() {
		imageView = (ImageView) findViewById(R.id.imageView);
		imageView.setTag(R.string.photo_manager_tag_0, photo);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		annotationEditText = (EditText) findViewById(R.id.annotationEditText);
		deleteButton = (FontAwesomeButton) findViewById(R.id.buttonDelete);
		saveButton = (FontAwesomeButton) findViewById(R.id.buttonSave);
		
		deleteButton.setOnClickListener(deleteListener);
		saveButton.setOnClickListener(saveListener);
		
		// The field is prefilled only for a non-empty annotation; otherwise it stays as the layout
		// defines it.
		if (photo.getAnnotation() != null && !photo.getAnnotation().equals("")) {
			annotationEditText.setText(photo.getAnnotation());
		}
		
		// Checklist mode is view-only: with the field and both buttons gone, the only ways out are
		// up or back, and neither returns data.
		if (fromChecklist) {
			annotationEditText.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.GONE);
		}
	}

	private void initializeData() {
		// Each extra is read only if present, so a missing one leaves its field at the initial
		// value (null, or false for fromChecklist).
		if (getIntent().hasExtra("photoType")) {
			photoType = (PhotoManagerEnum) getIntent().getSerializableExtra("photoType");			
		}
		
		if (getIntent().hasExtra("photo")) {
			photo = getIntent().getParcelableExtra("photo");
		}
		
		if (getIntent().hasExtra("arrayPosition")) {
			arrayPosition = getIntent().getIntExtra("arrayPosition", 0);
		}

		if (getIntent().hasExtra("assetSerialNum")) {
			assetSerialNum = getIntent().getStringExtra("assetSerialNum");
		}
		// hasExtra is checked first so that equals is not reached when the extra is absent.
		if (getIntent().hasExtra("from") && 
				getIntent().getStringExtra("from").equals("checklist")) {
			fromChecklist = true;
		}
	}
	
	@Override
	public void onTaskComplete(LoadPhotosFromFileResult result) {
		// Shows an error dialog only when the load result is false; on success nothing happens
		// here.
		if (!result.getResult()) {
			AlertDialog alertDialog = new AlertDialog.Builder(this).create();
			alertDialog.setMessage("Photo could not be loaded at this time, please try again later.");
			alertDialog.setButton(this.getString(R.string.label_ok),
					new DialogInterface.OnClickListener() {
						// The handler does no work, so pressing OK just closes the dialog.
						public void onClick(DialogInterface dialog, int which) {
							return;
						}
					});

			alertDialog.show();
		}
	}
	private View.OnClickListener deleteListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			AlertDialog.Builder builder = new AlertDialog.Builder(PhotoViewActivity.this);
			// Not cancelable, so back or a tap outside cannot dismiss it and the user must pick
			// Yes or No.
			builder.setMessage("Are you sure you want to delete this photo?")
					.setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							Intent returnIntent = new Intent();
							// Only the category and position go back, not the photo itself.
							returnIntent.putExtra("photoType", photoType);
							returnIntent.putExtra("arrayPosition", arrayPosition);
							// result code for a deleted photo
							setResult(MMWCommon.INTENT_CODE_VIEW_PHOTO_DELETED, returnIntent);
							finish();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		}
	};
	private View.OnClickListener saveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// An empty field leaves the existing annotation untouched, so clearing the text does
			// not clear an annotation that was already stored.
			if (annotationEditText.getText().toString() != null && !annotationEditText.getText().toString().equals("")) {
				photo.setAnnotation(annotationEditText.getText().toString());
			}
			Intent returnIntent = new Intent();
			returnIntent.putExtra("photoType", photoType);
			returnIntent.putExtra("arrayPosition", arrayPosition);
			// The cast selects the Parcelable overload of putExtra, matching the
			// getParcelableExtra used when a photo is received.
			returnIntent.putExtra("photo", (Parcelable) photo);
			// result code for a saved photo
			setResult(MMWCommon.INTENT_CODE_VIEW_PHOTO_SAVED, returnIntent);
			finish();
		}
	};
}
