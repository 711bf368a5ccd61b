/*
 * Shows the job's workflow items as a list on one screen and lets the user set quantities, prices
 * and failure codes, delete new items, and attach photos or videos. Screen and workflow attributes
 * read in setupAttributes set the flags that the list, the context menu and onContinue consult. A
 * tap on an item opens a context menu; the menu handlers find the item again through
 * currentItemIndex and write changes back through getWorkflow().updateItem. onContinue validates
 * media counts, item counts and quantities, recomputes each item's status, may ask for
 * confirmation, and then navigateToScreen moves on, optionally sending items first. Camera, video,
 * notes and add-item results come back through onActivityResult, which records media or rebuilds
 * the list.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.ItemStatusEnum;
import com.qualaza.mmw.data.constants.workflow.attributes.WorkflowAttributes;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Video;
import com.qualaza.mmw.ui.adapter.JobBarcodeItemListAdapter;
import com.qualaza.mmw.ui.custom.CustomButtonLayout1;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.FileUtils;
import com.qualaza.mmw.utils.LoggingUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ItemsActivity extends WorkflowTypeActivity {

	/**
	 * Intent extra key for the item's index in itemsList, passed to ItemNotesActivity by
	 * addItemNotes; onFailAllItems passes -1 under this key.
	 */
	public static final String EXTRA_JOB_ITEM_INDEX = "EXTRA_JOB_ITEM_INDEX";
	private static final String TAG = "ItemsActivity";

	// Items
	private ArrayAdapter<Item> itemListAdapter;
	/**
	 * Items from getWorkflow().getItems(), fetched again by setUpList so the list follows any
	 * change made elsewhere in the workflow.
	 */
	protected ArrayList<Item> itemsList;
	/**
	 * Item the context-menu handlers act on. Most handlers fetch it again with
	 * itemsList.get(currentItemIndex) before they use it.
	 */
	protected Item selectedItem;
	/**
	 * Index into itemsList, not into the adapter, because a show_item_type filter can make the two
	 * positions differ. It is -1 after onFailAllItems.
	 */
	protected int currentItemIndex;

	/**
	 * Failure descriptions read once in onCreate; doFailItem only checks whether the list is
	 * empty, and launchFailureCodeDialog reads the codes again.
	 */
	private ArrayList<String> failureCodes;
	private ArrayList<Validation> validationList;
	TextView emptyView;
	private ListView itemList;
	/**
	 * Minimum end quantity from min_item_quantity. It stays 0.0 when the attribute is absent, and
	 * 0.0 turns off both the onContinue check and the check in the edit-quantity dialog.
	 */
	private double minQuantity;

	@BindView(R.id.readonly_continue) CustomButtonLayout1 readOnlyContinue;
	@BindView(R.id.btn_take_video) FontAwesomeButton mVideoBtn;
	@BindView(R.id.btn_take_photo) FontAwesomeButton mPhotoBtn;
	@BindView(R.id.main_btns) CustomButtonLayout1 mainButtons;

	// Flags
	private boolean sendNow, showItemNotes, quantityHidden;
	private boolean zeroQuantityAlert, videoCapture, readOnly;
	private String tickColourQuantCompleted, tickColourFailed, tickColour;
	private String sendNowAlert, validationMode, showItemTypes;
	/**
	 * Boxed flags with a false default, so the checks on them that run before setupAttributes
	 * cannot unbox a null.
	 */
	private Boolean orderAcItems = false, itemPrices = false, allowConfirmAll = false;
	/**
	 * Names of items whose end quantity differs from the expected quantity, filled by onContinue
	 * and listed in the mismatch dialog.
	 */
	private ArrayList<String> mismatchItems = new ArrayList<String>();
	private Boolean failAlert = false, mismatchAlert = false;
	private Spinner spinnerFailCodes;
	/**
	 * itemPhotoUUID and itemVideoUUID mark a capture as belonging to one item; onActivityResult
	 * reads each one to pick the media type and then clears it. autoCompleteType controls how
	 * onContinue treats items left at zero.
	 */
	private String photoPath = null, videoPath = null, itemPhotoUUID = null, itemVideoUUID = null, autoCompleteType="COMPLETE";
	/**
	 * userInteracted becomes true on the first touch of the navigation spinner, so selections made
	 * before any touch do not trigger navigation. hideCollection exempts type "C" items from the
	 * minimum-quantity check.
	 */
	public Boolean userInteracted = false, hideCollection = false;
	/**
	 * Job photos queued by capturePhoto, which passes this list to LaunchUtils.uploadPhoto;
	 * onContinue and onAddItem add them to the workflow.
	 */
	public List<Photo> photosList = new ArrayList<>();

	public static final String VALIDATION = "validation";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupContentView(R.layout.podc_item_list);
		emptyView = findViewById(R.id.podc_item_list_empty);

		// The item list is loaded here and again in setUpList on every onStart.
		itemsList = getWorkflow().getItems();
		validationMode = getCurrentScreen().getAttribute(VALIDATION);
		failureCodes = getFailureCodes();

		// When another screen launched this one with RETURN_TO_SPECIFIC_SCREEN, that screen id
		// becomes the target; otherwise any earlier target is cleared with null.
		if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN"))
			setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
		else
			setTargetScreen(null);

		// hideCollection is set only when project_items is exactly the string "true"; any other
		// value leaves it false.
		if (getWorkflow().hasWorkflowAttribute("project_items")) {
			if (getWorkflow().getWorkflowAttribute("project_items").equals("true")) {
				hideCollection = true;
			}
		}

	}

	@Override
	protected void setupUI() {
		// The video button appears only when the workflow's capture_video attribute is true.
		if(videoCapture)
			mVideoBtn.setVisibility(View.VISIBLE);
		// A read-only screen hides the normal action buttons and shows only a continue button;
		// setUpList and onCreateContextMenu also skip item editing in this mode.
		if (readOnly) {
			mainButtons.setVisibility(View.GONE);
			readOnlyContinue.setVisibility(View.VISIBLE);
		} else {
			mainButtons.setVisibility(View.VISIBLE);
			readOnlyContinue.setVisibility(View.GONE);
		}
	}

	@Override
	protected void setupAttributes() {
		Screen screen = getCurrentScreen();
		// sendNow is true only when send_mode equals "instant"; navigateToScreen then sends the
		// items before it leaves the screen.
		sendNow = mAttShortCut.isAttrTrue(screen, "send_mode", "instant", false);
		sendNowAlert = mAttShortCut.stringAttr(screen, "send_alert");
		// availableAttr is passed the flag name and a default of false; the same call shape is
		// used for the alert flags and read_only below.
		orderAcItems = mAttShortCut.availableAttr(screen, "order_asc_items", false);
		showItemNotes = mAttShortCut.isAttrTrue(screen, "view_item_notes", "true", false);
		itemPrices = mAttShortCut.isAttrTrue(screen, "item_pricing", "true", false);
		allowConfirmAll = mAttShortCut.isAttrTrue(screen, "allow_confirm_all", "true", false);

		quantityHidden = getWorkflow().getWorkflowAttributeBoolean("item_quantity_hidden", false);
		tickColour = mAttShortCut.stringAttr(screen, "tick_colour");
		tickColourQuantCompleted = mAttShortCut.stringAttr(screen, "tick_colour_full_quant");
		tickColourFailed = mAttShortCut.stringAttr(screen, "tick_colour_failed");
		if (getWorkflow().getWorkflowAttributeBoolean("capture_video", false)) {
			videoCapture = true;
		}
		// autoCompleteType falls back to "COMPLETE" when autocomplete_mode is missing, so by
		// default onContinue marks zero-quantity items as fully completed, not failed.
		autoCompleteType = mAttShortCut.stringAttr(screen, "autocomplete_mode");
		if (autoCompleteType == null) {
			autoCompleteType = "COMPLETE";
		}
		failAlert = mAttShortCut.availableAttr(screen, "confirm_fail_alert", false);
		mismatchAlert = mAttShortCut.availableAttr(screen, "mismatch_alert", false);
		zeroQuantityAlert = mAttShortCut.availableAttr(screen, "zero_quantity_alert", false);
		showItemTypes = mAttShortCut.stringAttr(screen, "show_item_type");
		readOnly = mAttShortCut.availableAttr(screen, "read_only", false);

		// The key is checked first so minQuantity keeps its 0.0 default when the attribute is
		// missing. A present value that is not numeric makes Double.parseDouble throw
		// NumberFormatException.
		if (getCurrentScreen().getAttributes().containsKey("min_item_quantity"))
			minQuantity = Double.parseDouble(mAttShortCut.stringAttr(screen, "min_item_quantity"));

		validationList = WorkflowAttributes.getScreenValidation(screen);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		// The listeners are attached only when the base activity has the navigation spinner
		// enabled.
		if (mEnableNavigateSpinner) {

			// Spinner action Listener
			spinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					userInteracted = true;
					return false;
				}
			});
			spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> arg0, View v, int position, long id) {
					// A Spinner reports a selection when it is first laid out. Checking
					// userInteracted keeps that first callback from navigating.
					if (userInteracted) {
						// Check the selected item before continuing
						if (previousScreenSpinner(position)) {
							spinnerClicked(position);
						} else {
							spinnerClicked = true;
							spinnerItem = position;
							onContinue(v);
						}
					}
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The list is rebuilt on every onStart, so edits made in activities launched from here
		// show up when the user returns.
		setUpList();
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setUpList() {
		itemsList = getWorkflow().getItems();
		itemList = findViewById(R.id.podc_item_list);
		// The sort is done on itemsList itself, before the adapter is filled, so the adapter order
		// follows it. currentItemIndex is always found again with indexOf after this point.
		if (orderAcItems) {
			Collections.sort(itemsList, Item.JobItemNameComparator);
		}

		// A new adapter is built on each call, so repeated calls never add items twice.
		itemListAdapter = new JobBarcodeItemListAdapter(this, R.layout.podc_item_list_item, false,
				itemsList.size(), tickColour, tickColourQuantCompleted, tickColourFailed,
				false, quantityHidden, false || hideCollection);
		// When show_item_type is set, only items of that type are shown. The context menu maps
		// the adapter position back to the item's index in itemsList.
		for (Item item : itemsList) {
			if (showItemTypes != null) {
				if (item.getType().equals(showItemTypes)) {
					itemListAdapter.add(item);
				}
			} else {
				itemListAdapter.add(item);
			}
		}
		itemList.setAdapter(itemListAdapter);
		registerForContextMenu(itemList);

		itemListAdapter.notifyDataSetChanged();
		// isEmpty reflects the filtered adapter, so the empty view also appears when items exist
		// but none has the show_item_type type.
		if (itemListAdapter.isEmpty()) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}

		// In read-only mode no click listener is set, and onCreateContextMenu also adds nothing,
		// so items cannot be edited.
		if (!readOnly) {
			itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// A plain tap opens the same context menu as a long press, which
					// registerForContextMenu has wired up.
					parent.showContextMenuForChild(view);
				}
			});
		}

		// For a completed screen the list is disabled and a completed banner is shown; menu
		// actions that check isComplete also do nothing.
		if (getCurrentScreen().isComplete()) {
			itemList.setEnabled(false);
			itemList.setClickable(false);
			findViewById(R.id.completed_layour).setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (!readOnly) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
			// The context menu info gives the adapter position. The item is looked up in the
			// adapter first and its index in itemsList is found with indexOf, which returns the
			// first item that is equal to it.
			selectedItem = itemListAdapter.getItem(info.position);
			currentItemIndex = itemsList.indexOf(selectedItem);

			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.menu_podc_items_list, menu);

			// The Confirm All title shows the expected quantity. For example, quantity "5" gives
			// "Confirm All 5".
			if (allowConfirmAll) {
				menu.findItem(R.id.menu_colect_quantity).setVisible(true);
				menu.findItem(R.id.menu_colect_quantity)
						.setTitle("Confirm All " + selectedItem.getQuantity());
			}

			// Only one of fail and unfail is shown: a FAILED item offers unfail, and any other
			// status offers fail.
			if (selectedItem.getStatus().equals("FAILED")) {
				menu.findItem(R.id.menu_fail_item).setVisible(false);
			} else {
				menu.findItem(R.id.menu_unfail_item).setVisible(false);
			}

			if (showItemNotes) {
				menu.findItem(R.id.menu_notes).setVisible(true);
			}

			if (itemPrices) {
				menu.findItem(R.id.menu_prices).setVisible(true);
			}
			if (videoCapture) {
				menu.findItem(R.id.menu_take_video).setVisible(true);
			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_edit_quantity:
				doEditItemQuantity();
				return true;
			case R.id.menu_colect_quantity:
				doConfirmAll();
				return true;
			case R.id.menu_fail_item:
				doFailItem();
				return true;
			case R.id.menu_delete_item:
				doDeleteItems();
				return true;
			case R.id.menu_unfail_item:
				doUnfailItem();
				return true;
			case R.id.menu_notes:
				showNotes();
				return true;
			case R.id.menu_prices:
				editPrices();
				return true;
			case R.id.menu_take_video:
				// The item is fetched again by index. Its UUID is stored so that onActivityResult
				// records the video as an item video, not a job video.
				selectedItem = itemsList.get(currentItemIndex);
				Log.d(TAG, selectedItem.getUuid() + " of item were taking video of");
				itemVideoUUID = selectedItem.getUuid();
				// mIntentLeaving is set before the capture screen opens, marking this departure as
				// an intended one for the base activity.
				mIntentLeaving = true;
				LaunchUtils.uploadVideo(this,null,getWorkflow());
				return true;
			case R.id.menu_take_photo:
				// Item photos are blocked on a completed screen. The "item_photo" type and the
				// item's UUID go to LaunchUtils.uploadPhoto with the selected item.
				if (!getCurrentScreen().isComplete()) {
					selectedItem = itemsList.get(currentItemIndex);
					Log.d(TAG, selectedItem.getUuid() + " of item were taking photo of");
					itemPhotoUUID = selectedItem.getUuid();
					mIntentLeaving = true;
					LaunchUtils.uploadPhoto(this, getPhotoIntent(), getWorkflow(), photosList,
							selectedItem, null, "item_photo", itemPhotoUUID, null, "");
				}
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}

	/**
	 * Popup dialog to delete list item
	 */
	public void doDeleteItems() {

		selectedItem = itemsList.get(currentItemIndex);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.message_delete_item))
				.setCancelable(true)
				.setNeutralButton(getString(R.string.label_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Only items flagged as new can be deleted; any other item gets an
								// error dialog and the list is left as it is.
								if (selectedItem.getNewItem()) {
									getWorkflow().deleteItem(selectedItem);
									// The list is rebuilt rather than just notified because the
									// item is gone from the workflow; the log entry then reads the
									// name from the selectedItem reference, which is still held.
									setUpList();

									submitActivityLogs(ActivitiesEnum.ITEM_DELETED.toString() + " - " + selectedItem.getName(), false);
								} else {
									DialogUtils.alertErrorDialog(getString(R.string.delete_item_error_title),
											getString(R.string.delete_item_error_message),
											ItemsActivity.this);
								}
							}
						})
				.setNegativeButton(getString(R.string.label_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		builder.create().show();
	}

	/**
	 *  Edit prices alert method
	 */
	public void editPrices() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.edit_price_item);

		// Set up the input
		final EditText input = new EditText(this);
		input.setTextColor(Color.BLACK);
		input.setBackgroundDrawable(getResources().getDrawable((R.drawable.edittext_underline)));
		// The price is kept as free text; nothing here parses it as a number.
		input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		selectedItem = itemsList.get(currentItemIndex);
		// The field is prefilled with the current price when one is set; a null price leaves it
		// empty.
		if (selectedItem.getItemPrice() != null) {
			input.setText(selectedItem.getItemPrice());
		}
		// Add validation
		InputFilter[] fArray = new InputFilter[1];
		// Input is limited to 9 characters.
		fArray[0] = new InputFilter.LengthFilter(9);
		input.setFilters(fArray);

		builder.setView(input);

		builder.setPositiveButton(getString(R.string.label_save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Saving stores the text exactly as typed, even when empty, and refreshes
						// the list rows in place.
						selectedItem.setItemPrice(input.getText().toString());
						getWorkflow().updateItem(selectedItem);
						itemListAdapter.notifyDataSetChanged();
					}
				});
		builder.setNegativeButton(getString(R.string.label_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Canceled.
					}
				});
		builder.show();
	}

	public void showNotes() {
		selectedItem = itemsList.get(currentItemIndex);
		// The catalogue adaptor is opened only for this single lookup and closed at once. When no
		// notes are found (null), no dialog is shown.
		CatalogueItemAdaptor mCatalogueItemAdaptor = new CatalogueItemAdaptor(ItemsActivity.this);
		mCatalogueItemAdaptor.open();
		String notes = mCatalogueItemAdaptor.getItemNotes(selectedItem);
		mCatalogueItemAdaptor.close();
		if (notes != null) {
			new AlertDialog.Builder(ItemsActivity.this)
					.setTitle("Item notes")
					.setMessage(notes)
					.show();
		}
	}

	/**
	 *  Fail all items at once
	 * @param v
	 */
	public void onFailAllItems(View v) {
		if (!getCurrentScreen().isComplete()) {
			// No single item is selected here, so currentItemIndex becomes -1; addItemNotes then
			// passes -1 to the notes screen instead of an item index.
			selectedItem = null;
			currentItemIndex = -1;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.message_fail_all_items))
					.setCancelable(true)
					.setNeutralButton(getString(R.string.label_yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									// Each item, or only the items of type show_item_type when
									// that filter is set, is marked FAILED with end quantity "0"
									// and saved to the workflow.
									for (Item item : itemsList) {
										if (showItemTypes != null) {
											if (item.getType().equals(showItemTypes)) {
												item.setStatus(ItemStatusEnum.FAILED.toString());
												item.setEndQuantity("0");
												getWorkflow().updateItem(item);
											}
										} else {
											item.setStatus(ItemStatusEnum.FAILED.toString());
											item.setEndQuantity("0");
											getWorkflow().updateItem(item);
										}
									}
									itemListAdapter.notifyDataSetChanged();
									// After the bulk fail, the notes screen opens so a free-text
									// reason can be added.
									addItemNotes();
								}
							}).setNegativeButton(getString(R.string.label_cancel),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									});
			builder.create().show();
		}
	}

	/**
	 *  Press button to open next screen
	 */
	public void onContinue(View v) {
		// hasValidationPassed doubles as a busy flag: it stays true while a confirmation dialog is
		// pending or navigation is under way, so repeated taps or spinner events return here at
		// once. Every failure or cancel path sets it back to false.
		if (hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		String toastMsg = "Before progressing you must: \n";

		// If min_photos cannot be parsed, minPhotos stays 0.0 and this check can never fail. For
		// example, min_photos "3" with one saved photo and none queued gives 1 < 3 and the message
		// "Take at least 2 more photo(s)".
		if (getCurrentScreen().hasAttribute("min_photos")) {
			Double minPhotos = 0.0;
			try {
				minPhotos = Double.valueOf(getCurrentScreen().getAttribute("min_photos"));
			} catch (Exception e) {
				AlertUtils.showToast(this, getString(R.string.error_decode_photo_attribute));
			}
			if (getWorkflow().countPhotos(null, getCurrentScreen().getID()) + photosList.size() < minPhotos) {
				hasValidationPassed = false;
				// This assignment replaces the message instead of appending to it, since it is the
				// first message that can be added.
				toastMsg = "Before progressing you must: \n" + "- Take at least " +
						String.format("%.0f", (minPhotos - (getWorkflow().countPhotos(null, getCurrentScreen().getID()) + photosList.size())))
						+ " more photo(s)\n";
			}
		} else if (Prefs.getBoolean("FORCE_JOB_PHOTO_CAPTURE", false)) {
			if (!getWorkflow().hasPhotos()) {
				hasValidationPassed = false;
				toastMsg = "Before progressing you must: \n" + "- Take at least one photo \n";
			}
		}

		if (getCurrentScreen().hasAttribute("min_videos")) {
			Double minVideos = 0.0;
			try {
				minVideos = Double.valueOf(getCurrentScreen().getAttribute("min_videos"));
			} catch (Exception e) {
				AlertUtils.showToast(this, getString(R.string.error_decode_video_attribute));
			}
			// Only saved videos for this screen are counted; there is no queue for videos here.
			// min_videos "2" with none saved asks for "2 more video(s)".
			if (getWorkflow().countVideos(null, getCurrentScreen().getID()) < minVideos) {
				hasValidationPassed = false;
				toastMsg += "- Capture at least " +
						String.format("%.0f", (minVideos - getWorkflow().countVideos(null, getCurrentScreen().getID()))) + " more video(s)\n";
			}
		}

		if (getCurrentScreen().hasAttribute("min_items")) {
			Double minItems = 0.0;
			try {
				minItems = Double.valueOf(getCurrentScreen().getAttribute("min_items"));
			} catch (Exception e) {
				AlertUtils.showToast(this, "Error decoding min_items attribute");
			}
			// The message gives the total required, not the shortfall: min_items "3" with one item
			// still reads "Add least 3 item(s)". The count uses all of itemsList and ignores the
			// show_item_type filter.
			if (itemsList.size() < minItems) {
				hasValidationPassed = false;
				toastMsg += "- Add least " + String.format("%.0f", minItems) + " item(s)\n";
			}
		} else if (Prefs.getBoolean("FORCE_ADD_ITEM", false)) {
			if (itemsList == null || itemsList.size() < 1) {
				hasValidationPassed = false;
				toastMsg += "- Add at least one item \n";
			}
		}
		// Photos queued in photosList are committed to the workflow, even if validation then
		// fails. The list is then emptied, so a repeated continue does not add them again.
		for (Photo photo : photosList) {
			photo.screenId = mWorkflow.getCurrentScreenId();
			getWorkflow().addPhoto(photo);
			submitActivityLogs("Job Photo Taken", photo, "PHOTO");
		}
		photosList.clear();

		// If a minimum quantity is needed
		if (minQuantity > 0.0) {
			for (Item item : itemsList) {
				if (showItemTypes != null) {
					if (item.getType().equals(showItemTypes)) {
						// Double.parseDouble throws NumberFormatException on an empty end
						// quantity.
						Double endQuantity = Double.parseDouble(item.getEndQuantity());
						if (!hideCollection || (hideCollection && !item.getType().equals("C"))) {
							if (endQuantity < minQuantity && !item.isFailed()) {
								hasValidationPassed = false;
								toastMsg += "- Each item requires a quantity of " +
										String.format("%.0f", minQuantity);
							}
						}
					}
				} else {
					Double endQuantity = Double.parseDouble(item.getEndQuantity());
					if (!hideCollection || (hideCollection && !item.getType().equals("C"))) {
						if (endQuantity < minQuantity && !item.isFailed()) {
							hasValidationPassed = false;
							toastMsg += "- Each item requires a quantity of " +
									String.format("%.0f", minQuantity);
						}
					}
				}
			}
		}

		// In force_fail mode, any item whose end quantity is "0" or empty must be marked FAILED
		// before continuing.
		if (validationMode != null && validationMode.equals("force_fail")) {
			for (Item item : itemsList) {
				if (showItemTypes != null) {
					if (item.getType().equals(showItemTypes)) {
						if (item.getEndQuantity().equals("0") || item.getEndQuantity().equals("")) {
							if (!item.getStatus().equals("FAILED")) {
								hasValidationPassed = false;
								toastMsg += "- Please fail or update " + item.getName() + "\n";
							}
						}
					}
				} else {
					if (item.getEndQuantity().equals("0") || item.getEndQuantity().equals("")) {
						if (!item.getStatus().equals("FAILED")) {
							hasValidationPassed = false;
							toastMsg += "- Please fail or update " + item.getName() + "\n";
						}
					}
				}
			}
		} else if (validationMode != null && validationMode.equals("force_fail_no_partials")) {
			for (Item item : itemsList) {
				if (showItemTypes != null) {
					if (item.getType().equals(showItemTypes)) {
						// Integer.valueOf on the expected quantity is not guarded, so a
						// non-integer quantity throws here. The end quantity is guarded just
						// below.
						int quantity = Integer.valueOf(item.getQuantity());
						int endQuantity = 0;
						try {
							endQuantity = Integer.valueOf(item.getEndQuantity());
						} catch (Exception e) {
						}
						if (quantity > endQuantity) {
							if (!item.getStatus().equals("FAILED")) {
								hasValidationPassed = false;
								toastMsg += "- Either update qty to " + quantity + " or fail " + item.getName() + "\n";
							}
						}
					}
				} else {
					int quantity = Integer.valueOf(item.getQuantity());
					int endQuantity = 0;
					try {
						endQuantity = Integer.valueOf(item.getEndQuantity());
					} catch (Exception e) {
					}
					if (quantity > endQuantity) {
						if (!item.getStatus().equals("FAILED")) {
							hasValidationPassed = false;
							toastMsg += "- Either update qty to " + quantity + " or fail " + item.getName() + "\n";
						}
					}
				}
			}
		}

		//There is no point in doing the following if there is any validation failures
		if (hasValidationPassed) {
			// The catalogue adaptor stays open for the whole loop because prices may be looked up
			// for several items; it is closed after the loop.
			final CatalogueItemAdaptor mCatalogueItemAdaptor = new CatalogueItemAdaptor(getBaseContext());
			mCatalogueItemAdaptor.open();
			//Go through each item in the item list and check quantities to automatically adjust the status
			// i counts the items whose quantity doesn't match the expected quantity
			int i = 0;
			for (Item item : itemsList) {
				// Items outside the show_item_type filter keep their status and price and are not
				// counted as mismatches.
				if (showItemTypes != null) {
					if (!item.getType().equals(showItemTypes)) {
						continue;
					}
				}
				int quantity = Integer.valueOf(item.getQuantity());
				int endQuantity = 0;
				try {
					endQuantity = Integer.valueOf(item.getEndQuantity());
				} catch (Exception e) {
				}
				// Status rules, in order: when end is 0 in COMPLETE mode and the item is not
				// FAILED, it becomes COMPLETED with end set to the expected quantity, so it is not
				// counted as a mismatch. Otherwise, when end is 0, it becomes FAILED with end "0".
				// When end is positive but less than expected, it becomes PARTIAL. At or above
				// expected, it becomes COMPLETED unless already FAILED. For example, 5 expected
				// and 3 entered gives PARTIAL and one mismatch.
				if (endQuantity == 0 && autoCompleteType.equals("COMPLETE") && item.getStatus() != null && !item.getStatus().equals("FAILED")) {
					item.setStatus("COMPLETED");
					item.setEndQuantity(item.getQuantity());
					endQuantity = quantity;
				} else if (endQuantity == 0) {
					item.setStatus("FAILED");
					item.setEndQuantity("0");
				} else
				if (quantity > endQuantity) {
					item.setStatus("PARTIAL");
				} else if (!item.getStatus().equals("FAILED")) {
					item.setStatus("COMPLETED");
				}
				Log.d(TAG, item.getEndQuantity());

				// A missing price is filled from the catalogue by catItemId when it is set and
				// non-empty, and by itemId otherwise.
				if (item.getItemPrice() == null) {
					if (item.getCatItemId() != null && !item.getCatItemId().equals("")) {
						item.setItemPrice(mCatalogueItemAdaptor.getItemPrice(item.getCatItemId()));
					} else {
						item.setItemPrice(mCatalogueItemAdaptor.getItemPrice(item.getItemId()));
					}
				}
				// Items whose end quantity equals the expected quantity are skipped here, so only
				// differing items reach mismatchItems and the counter i. An item above its
				// expected quantity is COMPLETED yet still counted.
				if (quantity == endQuantity) {
					continue;
				}
				mismatchItems.add(item.getName());
				i++;
			}
			mCatalogueItemAdaptor.close();
			final List<String> zeroItems = new ArrayList<>();
			// This scan runs over every item in itemsList, with no show_item_type filter, and uses
			// the end quantities just adjusted above; in COMPLETE mode, items that are not failed
			// no longer hold "0".
			if (zeroQuantityAlert) {
				for (Item item : itemsList) {
					if (item.getEndQuantity().equals("0")) {
						zeroItems.add(item.getName());
					}
				}
			}
			// The zero-quantity confirmation takes priority: when it is shown, the mismatch dialog
			// is not shown in the same pass.
			if (zeroItems.size() != 0) {
				Alerts2ButtonListener zeroQuantityListener = new Alerts2ButtonListener() {
					@Override
					public void onPositiveButton() {
						// Continue keeps the busy flag set and navigates, through the spinner's
						// chosen screen when the spinner started this validation or to the next
						// screen when it did not; Cancel clears the flag so the user can try
						// again.
						hasValidationPassed = true;
						if (spinnerClicked) {
							SpinnerNavListener spinnerNavigationListener = new SpinnerNavListener() {

								@Override
								public void onError() {
									hasValidationPassed = false;
									resetSpinnerItem();
								}

								@Override
								public void nextScreen(String screenId) {
									navigateToScreen(screenId);
								}
							};
							// spinnerNavigation resolves the spinner position to a screen id;
							// onError clears the busy flag and puts the spinner back to its
							// earlier selection.
							spinnerNavigation(spinnerItem, spinnerNavigationListener);
						} else {
							navigateToScreen(null);
						}
					}

					@Override
					public void onNegativeButton() {
						hasValidationPassed = false;
					}
				};

				String alertMessage = "The current items have a quantity of 0. Are you sure you want to proceed? \n";
				for (String itemName : zeroItems) {
					alertMessage = alertMessage + " - " + itemName + "\n";
				}
				DialogUtils.alert2ButtonDialog(
						"Zero Quantity",
						alertMessage,
						"Continue",
						"Cancel",
						zeroQuantityListener,
						this,
						true);
			} else {
				// A mismatch only causes a dialog when mismatch_alert is set; otherwise mismatches
				// are allowed silently and navigation goes on as in the no-mismatch case.
				if (i > 0) {
					if (mismatchAlert) {
						Alerts2ButtonListener l = new Alerts2ButtonListener() {
							@Override
							public void onPositiveButton() {
								hasValidationPassed = true;
								if (spinnerClicked) {
									SpinnerNavListener spinnerNavigationListener = new SpinnerNavListener() {

										@Override
										public void onError() {
											hasValidationPassed = false;
											resetSpinnerItem();
										}

										@Override
										public void nextScreen(String screenId) {
											onContinueActivityLog();
											navigateToScreen(screenId);
										}
									};
									spinnerNavigation(spinnerItem, spinnerNavigationListener);
								} else {
									onContinueActivityLog();
									navigateToScreen(null);
								}
							}

							@Override
							public void onNegativeButton() {
								hasValidationPassed = false;
							}
						};
						String alertMessage = "The current quantity doesn’t match the expected quantity for the following items: \n";
						for (String s : mismatchItems) {
							alertMessage += " - " + s + "\n";
						}
						alertMessage += "Ensure they are correct before continuing";
						DialogUtils.alert2ButtonDialog(
								"Mismatch Alert",
								alertMessage,
								"Continue",
								"Cancel",
								l,
								this,
								true);
					} else {
						hasValidationPassed = true;
						if (spinnerClicked) {
							SpinnerNavListener spinnerNavigationListener = new SpinnerNavListener() {

								@Override
								public void onError() {
									hasValidationPassed = false;
									resetSpinnerItem();
								}

								@Override
								public void nextScreen(String screenId) {
									onContinueActivityLog();
									navigateToScreen(screenId);
								}
							};
							spinnerNavigation(spinnerItem, spinnerNavigationListener);
						} else {
							onContinueActivityLog();
							navigateToScreen(null);
						}
					}
				} else {
					hasValidationPassed = true;
					if (spinnerClicked) {
						SpinnerNavListener spinnerNavigationListener = new SpinnerNavListener() {

							@Override
							public void onError() {
								hasValidationPassed = false;
								resetSpinnerItem();
							}

							@Override
							public void nextScreen(String screenId) {
								onContinueActivityLog();
								navigateToScreen(screenId);
							}
						};
						spinnerNavigation(spinnerItem, spinnerNavigationListener);
					} else {
						onContinueActivityLog();
						navigateToScreen(null);
					}
				}
			}
		} else {
			// On any validation failure, all the gathered messages are shown together in one
			// warning; a spinner-started attempt also resets the spinner so it does not show a
			// screen the user did not reach.
			AlertUtils.buildSingleButtonAlert(this, "Warning", toastMsg, getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
			if (spinnerClicked) {
				resetSpinnerItem();
			}
		}

	}

	/**
	 * screenId is null for an ordinary continue, which moves to the next workflow screen, and
	 * holds a specific screen id when the navigation spinner chose one.
	 */
	private void navigateToScreen(String screenId) {
		// Items are sent only once per screen: after sending, the screen is marked complete, so a
		// later visit skips sending and goes straight to navigation.
		if (sendNow && !getCurrentScreen().isComplete()) {
			// When send_alert text is set, the user must confirm before sending. Cancel clears
			// hasValidationPassed so onContinue can run again.
			if (sendNowAlert != null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getString(R.string.send_mode_alert)).setMessage(sendNowAlert)
						.setCancelable(true)
						.setNeutralButton(getString(R.string.label_yes),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										mDataManipltion.sendItems(itemsList);
										getCurrentScreen().setComplete(true);

										if (screenId != null) {
											initSpecificWorkflowScreen(screenId, false);
										} else {
											initNextWorkflowScreen();
										}
									}
								})
						.setNegativeButton(getString(R.string.label_cancel),
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int id) {
										hasValidationPassed = false;
										dialog.cancel();
									}
								});
				builder.create().show();
			} else {
				mDataManipltion.sendItems(itemsList);
				getCurrentScreen().setComplete(true);

				if (screenId != null) {
					initSpecificWorkflowScreen(screenId, false);
				} else {
					initNextWorkflowScreen();
				}
			}
		} else {
			if (screenId != null) {
				initSpecificWorkflowScreen(screenId, false);
			} else {
				initNextWorkflowScreen();
			}
		}
	}

	private void doFailItem() {
		// Without configured failure codes, a simple confirmation sets the status to FAILED,
		// leaves the end quantity as it is and rebuilds the list. With codes, a reason must be
		// chosen, and that path also sets the end quantity to "0".
		if (failureCodes.size() == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getString(R.string.message_fail_item))
					.setCancelable(true)
					.setNeutralButton(getString(R.string.label_yes),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									selectedItem = itemsList.get(currentItemIndex);
									selectedItem.setStatus("FAILED");
									getWorkflow().updateItem(selectedItem);
									setUpList();
								}
							})
					.setNegativeButton(getString(R.string.label_cancel),
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									dialog.cancel();
								}
							});
			builder.create().show();
		} else {

			// selectedItem was set in onCreateContextMenu for the item the menu was opened on.
			launchFailureCodeDialog(selectedItem);

		}
	}

	/**
	 *  Fail item list dsplay method
	 * @param selectedItem
	 */
	private void launchFailureCodeDialog(final Item selectedItem) {

		final ArrayList<String> failureCodesList = getFailureCodes();
		ArrayList<String> items = new ArrayList<>();
		// A single code is shown alone, so it is preselected and can be saved at once. With two or
		// more codes, a "Please Select...." placeholder goes first and must be changed before
		// saving.
		if (failureCodesList.size() == 1) {
			items.addAll(failureCodesList);
		} else {
			items.add("Please Select....");
			items.addAll(failureCodesList);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.label_item_failure_reason);

		spinnerFailCodes = new Spinner(this);
		MMWSpinnerAdapter dataAdapter = new MMWSpinnerAdapter(this, android.R.layout.simple_spinner_item, items,
				null);
		spinnerFailCodes.setAdapter(dataAdapter);

		builder.setView(spinnerFailCodes);

		builder.setPositiveButton(getString(R.string.label_save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// The placeholder text is compared directly, so choosing it counts as no
						// selection.
						if (!(spinnerFailCodes.getSelectedItem().toString().equals("Please Select....")))
						{
							// When confirm_fail_alert is set, a second yes/cancel dialog appears
							// before the failure is applied. Either way the chosen code text is
							// stored as the item's notes, the status becomes FAILED and the end
							// quantity becomes "0".
							if (failAlert) {
								AlertDialog.Builder builder = new AlertDialog.Builder(ItemsActivity.this);
								builder.setMessage(getString(R.string.message_fail_item))
										.setCancelable(true)
										.setNeutralButton(getString(R.string.label_yes),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														selectedItem.setNotes(spinnerFailCodes.getSelectedItem().toString());
														selectedItem.setStatus("FAILED");
														selectedItem.setEndQuantity("0");
														getWorkflow().updateItem(selectedItem);
														itemListAdapter.notifyDataSetChanged();
													}
												})
										.setNegativeButton(getString(R.string.label_cancel),
												new DialogInterface.OnClickListener() {
													public void onClick(DialogInterface dialog, int id) {
														dialog.cancel();
													}
												});
								builder.create().show();
							} else {
								selectedItem.setNotes(spinnerFailCodes.getSelectedItem().toString());
								selectedItem.setStatus("FAILED");
								selectedItem.setEndQuantity("0");
								getWorkflow().updateItem(selectedItem);
								itemListAdapter.notifyDataSetChanged();
							}
						}
						else
						{
							// Pressing Ok reopens the failure-code dialog for the same item, so
							// the user stays in the loop until they pick a code or cancel.
							AlertDialog.Builder builder = new AlertDialog.Builder(ItemsActivity.this);
							builder.setTitle("Validation Error");
							builder.setMessage("Please select a failure code.");
							builder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {
									launchFailureCodeDialog(selectedItem);
								}
							});
							builder.create();
							builder.show();
						}
					}

				});
		builder.setNegativeButton(getString(R.string.label_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

					}
				});
		builder.show();

	}

	/**
	 * failure_codes arrives as a Gson-parsed list in which each entry is a LinkedTreeMap. Only
	 * entries that have a "description" key add a code; other entries are skipped. A missing
	 * attribute gives an empty list.
	 */
	private ArrayList<String> getFailureCodes() {
		ArrayList<String> codes = new ArrayList<String>();

		ArrayList<Object> list = getCurrentScreen().getScreenAttributeArrayList("failure_codes");
		if (list != null) {
			for (Object object : list) {
				if (object instanceof LinkedTreeMap) {
					LinkedTreeMap failureObject = (LinkedTreeMap) object;
					if (failureObject.containsKey("description")) {
						codes.add(failureObject.get("description").toString());
					}
				}
			}
		}
		return codes;
	}

	/**
	 *  camera view to take a video
	 * @param v
	 */
	@OnClick(R.id.btn_take_video)
	void captureVideo(View v) {
		// Captures are blocked once the screen is complete. The null second argument means no item
		// is attached, so with itemVideoUUID null the result is recorded as a job video.
		if (!getCurrentScreen().isComplete()) {
			mIntentLeaving = true;
			LaunchUtils.uploadVideo(this,null,getWorkflow());
		}
	}

	/**
	 * camera view to take a photo
	 * @param v
	 */
	@OnClick(R.id.btn_take_photo)
	void capturePhoto(View v) {
		if (!getCurrentScreen().isComplete()) {
			mIntentLeaving = true;
			// Job photos get the "job_photo" type, no item and an empty UUID, and photosList is
			// passed along with them.
			LaunchUtils.uploadPhoto(this, getPhotoIntent(), getWorkflow(), photosList, null, null, "job_photo", "", null, "");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle state) {
		// Each value is saved only when it is set, under its own key. The item UUIDs link a
		// capture to its item while the camera screen is in front.
		if (photoPath != null) {
			Log.d(TAG, "setting photo path in saved instance state");
			state.putString("photo_manager", photoPath);
		}

		if (videoPath != null) {
			Log.d(TAG, "setting video path in saved instance state");
			state.putString("video_manager", videoPath);
		}
		if (itemPhotoUUID != null) {
			state.putString("item_photo", itemPhotoUUID);
		}
		if (itemVideoUUID != null) {
			state.putString("item_video", itemVideoUUID);
		}
		// The base class call comes after the puts, so the values are in the bundle before it is
		// handed on.
		super.onSaveInstanceState(state);
	}

	/**
	 *  Unfail the selected item
	 */
	private void doUnfailItem() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getString(R.string.message_unfail_item))
				.setCancelable(true)
				.setNeutralButton(getString(R.string.label_yes),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Unfailing sets the status to an empty string and leaves the end
								// quantity unchanged; onContinue works out the final status again
								// later. The notes screen then opens for this item's index.
								selectedItem = itemsList.get(currentItemIndex);
								selectedItem.setStatus("");
								getWorkflow().updateItem(selectedItem);
								itemListAdapter.notifyDataSetChanged();
								addItemNotes();
							}
						})
				.setNegativeButton(getString(R.string.label_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		builder.create().show();
	}

	/**
	 *  Confirm qt
	 */
	protected void doConfirmAll() {
		selectedItem = itemsList.get(currentItemIndex);
		// Only the end quantity is set, to the expected quantity; the status is left alone and is
		// recomputed in onContinue, where equal quantities mean COMPLETED for an item that is not
		// failed.
		selectedItem.setEndQuantity(selectedItem.getQuantity());
		getWorkflow().updateItem(selectedItem);
		itemListAdapter.notifyDataSetChanged();
	}

	/**
	 *  Edit item quantity dialog box
	 */
	protected void doEditItemQuantity() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.label_edit_item_quantity);

		// Set up the input
		final EditText input = new EditText(this);
		input.setTextColor(Color.BLACK);
		input.setBackgroundDrawable(getResources().getDrawable((R.drawable.edittext_underline)));
		// TYPE_CLASS_NUMBER takes digits only. With the 9-character limit below, the largest entry
		// is 999,999,999, which fits in an int, so the Integer.valueOf further down cannot
		// overflow.
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		selectedItem = itemsList.get(currentItemIndex);
		// An end quantity of "0" is shown as an empty field, so the user types over a blank box
		// instead of a zero.
		if (!selectedItem.getEndQuantity().equals("0")) {
			input.setText(selectedItem.getEndQuantity());
		}
		// Add validation
		InputFilter[] fArray = new InputFilter[1];
		fArray[0] = new InputFilter.LengthFilter(9);
		input.setFilters(fArray);

		builder.setView(input);

		builder.setPositiveButton(getString(R.string.label_save),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Saving with an empty field changes nothing. The minimum-quantity toast
						// appears only when a minimum is configured, and the dialog then closes.
						if (input.getText().toString().equals("")) {
							if (minQuantity > 0.0)
								AlertUtils.showToast(ItemsActivity.this,
										"Minimum quantity of " + String.format("%.0f", minQuantity) + " required");
						} else if (Double.parseDouble(input.getText().toString()) < minQuantity) {
							AlertUtils.showToast(ItemsActivity.this,
									"Minimum quantity of " + String.format("%.0f", minQuantity) + " required");
						} else {
							selectedItem.setEndQuantity(input.getText().toString());
							int quantity = Integer.valueOf(selectedItem.getQuantity());
							int endQuantity = 0;
							try {
								endQuantity = Integer.valueOf(selectedItem.getEndQuantity());
							} catch (Exception e) {
							}
							// Status is set from the new value: "0" clears it, less than the
							// expected quantity gives PARTIAL, and equal or more gives COMPLETED.
							// For example, expected 10 with 4 entered gives PARTIAL, and 10 or 12
							// gives COMPLETED.
							if (selectedItem.getEndQuantity().equals("0") || selectedItem.getEndQuantity().equals("")) {
								selectedItem.setStatus("");
							} else {
								if (quantity > endQuantity) {
									selectedItem.setStatus("PARTIAL");
								} else {
									selectedItem.setStatus("COMPLETED");
								}
							}

							getWorkflow().updateItem(selectedItem);
							itemListAdapter.notifyDataSetChanged();
						}
					}
				});
		builder.setNegativeButton(getString(R.string.label_cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// Canceled.
					}
				});
		builder.show();
	}

	/**
	 *  Add item notes - free text field
	 */
	private void addItemNotes() {
		// checkWorkflowExists runs before the workflow's job is read for the intent extras.
		checkWorkflowExists();
		Intent i = new Intent(getApplicationContext(), ItemNotesActivity.class);
		i.putExtra(EXTRA_JOB_ITEM_INDEX, currentItemIndex);
		i.putExtra("job_id", getWorkflow().getJob().getJobId());
		// The notes screen gets this screen's id to return to, and the result comes back under
		// INTENT_CODE_ITEM_NOTES, where onActivityResult reloads the data and rebuilds the list.
		i.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
		i.putExtras(mNavigation.getIntentData());
		startActivityForResult(i, MMWCommon.INTENT_CODE_ITEM_NOTES);
	}

	/**
	 *  Add items to the current list
	 *
	 * @param v
	 */
	public void onAddItem(View v) {
		// Queued job photos are added to the workflow before this activity finishes, and this
		// happens even when the screen is complete.
		for (Photo photo : photosList) {
			photo.screenId = mWorkflow.getCurrentScreenId();
			getWorkflow().addPhoto(photo);
			submitActivityLogs("Job Photo Taken", photo, "PHOTO");
		}
		if (!getCurrentScreen().isComplete()) {
			// The screen's attributes go along to AddItemActivity, which is told which screen to
			// return to.
			HashMap<String, Object> extras = getCurrentScreen().getAttributes();
			checkWorkflowExists();
			Intent i = new Intent(getApplicationContext(), AddItemActivity.class);
			i.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
			i.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
			i.putExtra("screen_came_from", "ItemsActivity");

			if (extras != null)
				i.putExtra("screen_attributes", extras);

			i.putExtras(getWorkflowIntents());
			startActivity(i);
			// This activity finishes instead of waiting for a result, so the item list is built
			// fresh when the workflow comes back to this screen.
			finish();

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case MMWFile.Common.INTENT_CODE_CAMERA: {
				if (data != null) {
					String photoPath = null;
					File photo = null;
					// The path comes from the cameraImgPath extra with the "file:" prefix removed,
					// or else from the result's data URI. When neither is present, photo stays
					// null and nothing is recorded.
					if (data.hasExtra("cameraImgPath")) {
						photoPath = data.getStringExtra("cameraImgPath"); //file path
						photoPath = photoPath.replace("file:", "");
						photo = new File(photoPath);
					} else {
						Uri uri = data.getData();  //Get Uri
						if (uri != null)
						{
							photo = FileUtils.UriToFile(getBaseContext(), uri);
							photoPath = photo.getPath();
						}
					}
					// Only an existing, non-empty regular file is recorded, so a cancelled capture
					// that produced an empty file adds nothing.
					if (photo != null && photo.isFile() && photo.exists()
							&& photo.length() > 0) {
						Log.d(TAG, "ahh uuid is" + itemPhotoUUID);
						Photo currentPhoto;
						// A stored item UUID makes this an item photo of type "item" tagged with
						// that UUID; otherwise it is a job photo of type "job_photo". Both are
						// added to the workflow, linked to the current screen id and logged.
						if (itemPhotoUUID != null) {
							currentPhoto = new Photo(photoPath,
									"item",
									MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
							currentPhoto.setUuid(itemPhotoUUID);
							currentPhoto.setLongitude(data.getStringExtra("long"));
							currentPhoto.setLatitude(data.getStringExtra("lat"));
							getWorkflow().addPhoto(currentPhoto);
							getWorkflow().addScreenIdPhoto(photoPath, getWorkflow().getCurrentScreenId());
							LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - item");
							submitActivityLogs("Item Photo Taken", currentPhoto, "PHOTO");
						} else {
							currentPhoto = new Photo(photoPath,
									"job_photo",
									MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
							currentPhoto.setUuid(itemPhotoUUID);
							currentPhoto.setLongitude(data.getStringExtra("long"));
							currentPhoto.setLatitude(data.getStringExtra("lat"));
							getWorkflow().addPhoto(currentPhoto);
							getWorkflow().addScreenIdPhoto(photoPath, getWorkflow().getCurrentScreenId());
							LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - job_photo");
							submitActivityLogs("Job Photo Taken", currentPhoto, "PHOTO");
						}
						// Add the currentPhoto for text capture
						photoAnnotation(currentPhoto, false, null);
						mNavigation.setDataLoaded(true);
					}
				} else {
					// A null data intent is treated as a camera failure and shown to the user.
					alertBadCamera(getString(R.string.label_photo));
				}
				// The UUID is cleared after every camera result, including failures, so the next
				// capture is not tied to the wrong item.
				itemPhotoUUID = null;
				break;
			}
			case MMWFile.Common.INTENT_CODE_VIDEO: {
				if (data != null) {
					String videoPath = null;
					File vidFile = null;
					// Videos follow the same path rules as photos, using the cameraVidPath extra
					// or the data URI.
					if (data.hasExtra("cameraVidPath")) {
						videoPath = data.getStringExtra("cameraVidPath"); //file path
						videoPath = videoPath.replace("file:", "");
						vidFile = new File(videoPath);
					} else {
						Uri uri = data.getData();  //Get Uri
						if (uri != null) {
							vidFile = FileUtils.UriToFile(getBaseContext(), uri);
							videoPath = vidFile.getPath();
						}
					}
					if (vidFile != null && vidFile.isFile() && vidFile.exists()
							&& vidFile.length() > 0) {
						Video currentVideo;
						Log.d(TAG, "ahh uuid is" + itemVideoUUID);
						// A stored item UUID gives an "item_video" of that item; otherwise the
						// result is a "job_video". The item branch logs the activity with the
						// "PHOTO" kind and the job branch with "VIDEO".
						if (itemVideoUUID != null) {
							currentVideo = new Video(videoPath,
									"item_video",
									MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
							currentVideo.setUuid(itemVideoUUID);
							currentVideo.setLongitude(data.getStringExtra("long"));
							currentVideo.setLatitude(data.getStringExtra("lat"));
							getWorkflow().addVideo(currentVideo);
							getWorkflow().addScreenIdVideo(videoPath, getWorkflow().getCurrentScreenId());
							LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - item");
							submitActivityLogs("Item Video Taken", currentVideo, "PHOTO");

						} else {
							currentVideo = new Video(videoPath,
									"job_video",
									MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
							currentVideo.setUuid(itemVideoUUID);
							currentVideo.setLongitude(data.getStringExtra("long"));
							currentVideo.setLatitude(data.getStringExtra("lat"));
							getWorkflow().addVideo(currentVideo);
							getWorkflow().addScreenIdVideo(videoPath, getWorkflow().getCurrentScreenId());
							LoggingUtils.setObjectLogs(getApplicationContext(), getWorkflow().getId(), "added - job_video");
							submitActivityLogs("Job Video Taken", currentVideo, "VIDEO");
						}
						// Add the job video for text capture
						videoAnnotation(currentVideo, false, null);
						mNavigation.setDataLoaded(true);
					}
				} else {
					alertBadCamera(getString(R.string.label_video));
				}
				// Cleared for the same reason as itemPhotoUUID, so the next video is recorded as a
				// job video unless an item is chosen again.
				itemVideoUUID = null;
				break;
			}
			// The notes and add-item results both reload workflow data from the returned extras
			// and then rebuild the list to show the changes.
			case MMWCommon.INTENT_CODE_ITEM_NOTES: {
				loadData(data.getExtras());
				setUpList();
				break;
			}
			case MMWCommon.INTENT_CODE_ADD_ITEM: {
				loadData(data.getExtras());
				setUpList();
				break;
			}
		}// end switch
		// The base class call comes last, after every request code here has been handled.
		super.onActivityResult(requestCode, resultCode, data);
	}// end onActivityResult
}
