/*
 * Lists the parts recorded on the workflow, opens an add or edit screen for them, deletes them
 * together with their photos, and lets the user move forward only once minimum counts are met.
 * onCreate reads the screen attributes and the parts, then setUpList fills a JobPartListAdapter.
 * The add button and a tap on a row both start AddPartActivity with the current screen id, the
 * screen attributes and the navigation data, then finish this activity. A long-press menu removes
 * a part and rebuilds the list. The continue button and forward picks in the navigate spinner both
 * go through onContinue.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Part;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.adapter.JobPartListAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.alert.AlertUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PartsActivity extends WorkflowTypeActivity {
	private static final String TAG = "PartsActivity";

	public static final String PART_EXTRA = "PART_EXTRA";
	public static final String PART_POSITION = "PART_POSITION";
	private final static int MENU_DELETE_PART = 0;
	@BindView(R.id.listParts)
	ListView mPartsList;
	private ArrayAdapter<Part> mPartAdapter;
	private ArrayList<Part> mParts;
	/**
	 * Screen attributes passed on to AddPartActivity as the "screen_attributes" extra when they
	 * are not null.
	 */
	private HashMap<String, Object> mAttributes;

	/**
	 * Becomes true on the first touch of the navigate spinner, so that selections made before any
	 * touch do not navigate.
	 */
	Boolean userInteracted = false;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);


		setupContentView(R.layout.parts);

		// set the target screen
		if (this.getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
			setTargetScreen(this.getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
		} else {
			setTargetScreen(null);
		}

		mAttributes = getCurrentScreen().getAttributes();

		FontAwesomeButton addPart = findViewById(R.id.buttonAddPart);
		addPart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addPartsIntent = new Intent(getApplicationContext(),
						AddPartActivity.class);
				addPartsIntent.putExtra(
						"RETURN_TO_SPECIFIC_SCREEN",
						((PartsActivity) PartsActivity.this).getCurrentScreen().getID());
				addPartsIntent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());

				if (mAttributes != null) {
					addPartsIntent.putExtra("screen_attributes", mAttributes);
				}

				addPartsIntent.putExtras(mNavigation.getIntentData());

				startActivity(addPartsIntent);
				// This activity finishes right after starting the add screen, so it is not left on
				// the back stack.
				finish();
			}
		});

		FontAwesomeButton continueBtn = findViewById(R.id.buttonContinue);
		continueBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onContinue();
			}
		});


		if (getWorkflow() != null) {
			mParts = getWorkflow().getParts();
		}

		// On a completed screen only adding is blocked; rows can still be opened and parts
		// deleted.
		if (getCurrentScreen().isComplete()) {
			addPart.setEnabled(false);
		}


		// create the view
		setUpList();


	}

	/**
	 * adds functionality to the Navigate Spinner
	 *
	 * @param savedInstanceState saved instance state of the application
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (mEnableNavigateSpinner) {

			//add a touch listener so we can tell if the user has actually clicked on the spinner
			spinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					userInteracted = true;
					return false;
				}
			});

			//link to the listener
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View view, int arg2, long arg3) {

					if (userInteracted) {

						// Moves back to earlier screens happen straight away. Forward moves store
						// the chosen item, so that onContinue can go there only if its checks
						// pass.
						if (previousScreenSpinner(arg2)) {
							spinnerClicked(arg2);
						} else {
							//if not a previous screen then run the validator to check all fields are complete
							spinnerClicked = true;
							spinnerItem = arg2;
							onContinue();
						}

					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}

	}


	/**
	 * Checks the screen's minimum parts, photos and videos, then moves on to the next
	 * (or spinner-selected) screen or shows what is still missing
	 */
	private void onContinue() {
		// Once this flag is true, further calls return at once, so repeated taps cannot navigate
		// twice. Within this method it goes back to false only when a minimum is not met, which
		// allows another try.
		if (this.hasValidationPassed) {
			return;
		}
		this.hasValidationPassed = true;
		String message = "Before progressing you must: " + "\n";

		//min_parts screen attribute
		if (getCurrentScreen().hasAttribute("min_parts")) {
			// If the attribute does not parse, a toast is shown and the minimum stays 0.0. No list
			// size is below 0.0, so the check then passes.
			Double minParts = 0.0;
			try {
				minParts = Double.valueOf(getCurrentScreen().getAttribute("min_parts"));
			} catch (Exception e) {
				AlertUtils.showToast(this, "Error decoding min_parts attribute");
			}
			if (getWorkflow().getParts().size() < minParts) {
				this.hasValidationPassed = false;
				// The format with no decimal places prints a minimum of 2.0 as "2".
				message = message + "- Add least " + String.format("%.0f", minParts) + " part(s)" + "\n";
			}
		}

		//min_photos screen attribute
		if (getCurrentScreen().hasAttribute("min_photos")) {
			Double minPhotos = 0.0;
			try {
				minPhotos = Double.valueOf(getCurrentScreen().getAttribute("min_photos"));
			} catch (Exception e) {
				AlertUtils.showToast(this, "Error decoding min_photos attribute");
			}
			if (getWorkflow().countPhotos(null, getWorkflow().getCurrentScreenId()) < minPhotos) {
				this.hasValidationPassed = false;
				// The message shows the shortfall rather than the minimum. For example, with
				// min_photos 3 and 1 photo on this screen it says "Take at least 2 more photo(s)".
				message = message + "- Take at least " + String.format("%.0f", minPhotos - (getWorkflow().countPhotos(null, getWorkflow().getCurrentScreenId()).doubleValue())) + " more photo(s)" + "\n";
			}
		}

		//min_videos screen attribute
		if (getCurrentScreen().hasAttribute("min_videos")) {
			Double minVideos = 0.0;
			try {
				minVideos = Double.valueOf(getCurrentScreen().getAttribute("min_videos"));
			} catch (Exception e) {
				AlertUtils.showToast(this, "Error decoding min_videos attribute");
			}
			if (getWorkflow().countVideos(null, getWorkflow().getCurrentScreenId()) < minVideos) {
				this.hasValidationPassed = false;
				message = message + "- Capture at least " + String.format("%.0f", minVideos - (getWorkflow().countVideos(null, getWorkflow().getCurrentScreenId()).doubleValue())) + " more video(s)" + "\n";
			}
		}

		if (this.hasValidationPassed) {
			this.onContinueActivityLog();
			if (spinnerClicked) {
				spinnerClicked(spinnerItem);
			} else {
				initNextWorkflowScreen();
			}
		} else {
			AlertUtils.buildSingleButtonAlert(PartsActivity.this,
					"Warning",
					message,
					getString(R.string.label_ok),
					AlertUtils.DO_NOTHING_LISTENER).show();
			// If the move came from the spinner, the spinner's selection is reset so that it does
			// not show a screen that was not entered.
			if (spinnerClicked) {
				resetSpinnerItem();
			}
		}
	}

	private void setUpList() {

		mPartsList.setEmptyView(findViewById(R.id.emptyPartsList));
		mPartAdapter = new JobPartListAdapter(this,
				R.layout.part_list_item, this.mParts.size());

		for (Part part : this.mParts) {
			mPartAdapter.add(part);
		}

		mPartsList.setAdapter(mPartAdapter);

		mPartsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				final Part part = mParts.get(position);

				checkWorkflowExists();
				Intent addPartsIntent = new Intent(getApplicationContext(),
						AddPartActivity.class);
				addPartsIntent.putExtra(
						"RETURN_TO_SPECIFIC_SCREEN",
						((PartsActivity) PartsActivity.this).getCurrentScreen().getID());
				// Sending the part and its position, unlike the add button, makes this an edit of
				// an existing entry.
				addPartsIntent.putExtra(PART_EXTRA, part);
				addPartsIntent.putExtra(PART_POSITION, position);

				if (mAttributes != null) {
					addPartsIntent.putExtra("screen_attributes", mAttributes);
				}

				addPartsIntent.putExtras(mNavigation.getIntentData());

				startActivity(addPartsIntent);
				finish();
			}
		});
		registerForContextMenu(mPartsList);

		mPartAdapter.notifyDataSetChanged();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// A menu is built only for the parts list, with the part code as its header.
		if (v.getId() == R.id.listParts) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			menu.setHeaderTitle(mPartAdapter.getItem(info.position).getCode());
			menu.add(0, MENU_DELETE_PART, 0, R.string.label_delete);
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {

		// The item id is not checked, so selecting a context item deletes the part at the
		// long-pressed position.
		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		final Part part = mPartAdapter.getItem(menuInfo.position);

		Log.d(this.getLocalClassName(), "performDeleteAction");
		performDeleteAction(mParts, part);
		refreshJobsList();

		return super.onContextItemSelected(item);
	}

	private void performDeleteAction(ArrayList<Part> partlist,
			final Part part) {
		// When the part is not in the list, nothing is removed and no activity log is sent.
		if (partlist.contains(part)) {
			partlist.remove(part);

			ArrayList<Photo> photos = getWorkflow().getPhotos();

			// remove the photos belonging to this part
			ArrayList<Photo> photoDelList = new ArrayList<Photo>();

			for (Photo photo : photos) {

				// A photo is removed only when both ids are non-null and equal, so a part without
				// a uuid keeps every photo.
				if (photo.getUuid() != null && part.getUuid() != null)
					if (photo.getUuid().equals(part.getUuid())) {
						photoDelList.add(photo);
					}
			}

			// Matches are collected first and removed afterwards, because removing from photos
			// while iterating over it would throw ConcurrentModificationException.
			photos.removeAll(photoDelList);
			submitActivityLogs(ActivitiesEnum.PART_REMOVED.toString(), false);
		}
	}

	private void refreshJobsList() {

		// The list is rebuilt with a new adapter from mParts after each delete, so rows and
		// positions stay in line with mParts.
		mPartAdapter = new JobPartListAdapter(this, R.layout.part_list_item, this.mParts.size());

		for (Part part : this.mParts) {
			mPartAdapter.add(part);
		}

		mPartsList.setAdapter(mPartAdapter);

		mPartAdapter.notifyDataSetChanged();

	}
	@Override
	protected void setupAttributes() {

	}

	@Override
	protected void setupUI() {

	}
}
