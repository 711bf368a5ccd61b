/*
 * Lets the user check a job's items by barcode, either from the camera scan app's result or from a
 * hardware scanner whose keystrokes are buffered until Enter. Every barcode goes through
 * barcodeScanned. It either raises the rescanned count of the first job item listing that barcode,
 * or adds a new item from the catalogue, and then rebuilds the list with setupListView. When the
 * workflow has an item list, that same list is used here, so counts and added items land on the
 * job as they happen, while photos wait in photosList. Continue either stops to offer failing
 * unscanned items, or writes items and photos to the workflow, optionally sends the items and
 * moves on.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.attributes.ItemAttributes;
import com.qualaza.mmw.data.database.adaptors.CatalogueItemAdaptor;
import com.qualaza.mmw.models.menu.routes.customers.CatalogueItem;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.ui.adapter.JobBarcodeItemListAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentIntegrator;
import com.qualaza.mmw.utils.bluetooth.bluetoothzxing.IntentResult;
import com.qualaza.mmw.utils.navigation.LaunchUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks the job's items in by scanning their barcodes, with the camera or a scanner that types
 * into the device. A scan counts one more of the item carrying that barcode; a barcode not on the
 * job adds the catalogue item with that product code. On continue, items not scanned at all can
 * be failed ("fail_unscanned_items").
 */
public class BarcodeItemsActivity extends WorkflowTypeActivity {

    /**
     * Request code that onActivityResult matches to treat a result as a camera scan; results that
     * match neither this nor the photo code go to the superclass.
     */
    private static final int REQUEST_SCAN = 49374;

    TextView listEmpty;
    TextView connectedStatus;
    TextView counterTitle;
    TextView scannedCounter;
    TextView catalogueTitle;
    ListView itemList;
    RelativeLayout completedLayout;
    Spinner catalogueSpinner;

    /**
     * setupUI replaces this with the workflow's own list when it has one, so scans and added items
     * change the job's items directly; otherwise it stays empty and the empty label shows.
     */
    ArrayList<Item> items = new ArrayList<>();
    /**
     * Photos taken here wait in this list until continue adds them to the workflow; uploadPhoto is
     * handed the same list.
     */
    public List<Photo> photosList = new ArrayList<>();

    /**
     * Collects the characters a hardware scanner types between Enter presses, and is emptied after
     * each barcode is handled.
     */
    private final StringBuilder mScannerInput = new StringBuilder();
    private boolean mSendNow;
    private boolean mFailUnscanned;
    private boolean mShowNotes;
    private boolean mQuantityHidden;
    private boolean mPhotos;
    private String mTickColour;
    private String mTickColourCompleted;
    private String mTickColourFailed;

    @Override
    protected void setupAttributes() {
        // Every flag defaults to false when the screen lacks the attribute, and send_mode must be
        // "instant" for continue to send the items itself.
        mSendNow = mAttShortCut.isAttrTrue(getCurrentScreen(), "send_mode", "instant", false);
        mFailUnscanned = mAttShortCut.isAttrTrue(getCurrentScreen(), ItemAttributes.FAIL_UNSCANNED, "true", false);
        mShowNotes = mAttShortCut.isAttrTrue(getCurrentScreen(), "view_item_notes", "true", false);
        mPhotos = mAttShortCut.isAttrTrue(getCurrentScreen(), ItemAttributes.ALLOW_PHOTOS, "true", false);
        // Read from the workflow rather than the screen, so the setting is the same on every
        // screen of the workflow.
        mQuantityHidden = getWorkflow().getWorkflowAttributeBoolean("item_quantity_hidden", false);
        mTickColour = mAttShortCut.stringAttr(getCurrentScreen(), "tick_colour");
        mTickColourCompleted = mAttShortCut.stringAttr(getCurrentScreen(), "tick_colour_full_quant");
        mTickColourFailed = mAttShortCut.stringAttr(getCurrentScreen(), "tick_colour_failed");
    }

    @Override
    protected void setupUI() {
        if (getWorkflow().getItems() != null) {
            items = getWorkflow().getItems();
        }
        setupCatalogueSpinner();
        // Any hardware keyboard is reported as a scanner, but this only sets the status text: key
        // capture in dispatchKeyEvent works either way.
        boolean scanner = getResources().getConfiguration().keyboard != Configuration.KEYBOARD_NOKEYS;
        connectedStatus.setText(scanner ? "Scanner connected" : "No scanner connected, scan with the camera");
        counterTitle.setText("Scanned:");

        FontAwesomeButton continueButton = findViewById(R.id.button_continue);
        continueButton.setOnClickListener(v -> onContinue());
        // The photo button is added only when the screen allows photos and the base class provides
        // a custom button area.
        if (mPhotos && mCustomButtonLayout != null) {
            addNewButton(mCustomButtonLayout, "Take Photo", 45).setOnClickListener(v -> {
                setCameraCapture(true);
                LaunchUtils.uploadPhoto(this, getPhotoIntent(), getWorkflow(), photosList, null, null, "item", "", null, "");
            });
        }
        // Runs after the spinner is filled, so the first render already shows the counts.
        setupListView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.scan_podc_item_list);
    }

    /**
     * Position 0 holds "All catalogues", which barcodeScanned reads as no catalogue filter; the
     * category names follow in cursor order.
     */
    private void setupCatalogueSpinner() {
        List<String> catalogues = new ArrayList<>();
        catalogues.add("All catalogues");
        CatalogueItemAdaptor adaptor = new CatalogueItemAdaptor(this);
        Cursor cursor = adaptor.fetchAllCategories();
        if (cursor != null) {
            int column = cursor.getColumnIndex("catalogue_name");
            if (cursor.getCount() > 0) {
                do {
                    catalogues.add(cursor.getString(column));
                } while (cursor.moveToNext());
            }
            // The cursor is needed only to fill the name list, so it is closed here.
            cursor.close();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, catalogues);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catalogueSpinner.setAdapter(adapter);
        catalogueTitle.setText("Catalogue");
    }

    /** Shows the items again, with the scanned count and whether every item is done. */
    void setupListView() {
        // A new adapter is built on every call, so each scan redraws the whole list from the
        // current items.
        JobBarcodeItemListAdapter adapter = new JobBarcodeItemListAdapter(this, R.layout.podc_barcode_item_list_item,
                mShowNotes, items.size(), mTickColour, mTickColourCompleted, mTickColourFailed, true, mQuantityHidden, false);
        adapter.addAll(items);
        itemList.setAdapter(adapter);
        listEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);

        // The counter sums rescanned quantities over all items, so one item scanned three times
        // adds 3.
        int scanned = 0;
        // An empty list never counts as done, so the completed banner stays hidden until there are
        // items.
        boolean allDone = !items.isEmpty();
        for (Item item : items) {
            scanned += item.getRescannedQuantity();
            // Failed items are skipped, and any other item must have a rescanned count whose text
            // equals its end quantity: 2 scans against "2" is done, but 2 against "3" makes
            // allDone false.
            if (!item.isFailed() && !String.valueOf(item.getRescannedQuantity()).equals(item.getEndQuantity())) {
                allDone = false;
            }
        }
        scannedCounter.setText(String.valueOf(scanned));
        completedLayout.setVisibility(allDone ? View.VISIBLE : View.GONE);
    }

    /** Starts a camera scan. */
    public void onAddScanItemClicked(View view) {
        // The capture flag is set here, as the photo button does, before the scan app opens;
        // continue clears it again.
        setCameraCapture(true);
        new IntentIntegrator(this).initiateScan();
    }

    /** A scanner that types into the device ends each barcode with Enter. */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Keys are taken only while no text field has focus, so typing in a field still reaches
        // that field.
        if (event.getAction() == KeyEvent.ACTION_DOWN && !(getCurrentFocus() instanceof EditText)) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // For example, keys 4, 2 and Enter hand "42" to barcodeScanned, while an Enter
                // with nothing buffered is swallowed and no scan happens.
                if (mScannerInput.length() > 0) {
                    barcodeScanned(mScannerInput.toString().trim());
                    mScannerInput.setLength(0);
                }
                return true;
            }
            int character = event.getUnicodeChar();
            // Keys with no character, such as arrows, fall through to normal handling.
            if (character != 0) {
                mScannerInput.append((char) character);
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    private void barcodeScanned(String barcode) {
        // Whitespace-only scanner input arrives here as "" after the trim and is ignored.
        if (barcode == null || barcode.equals("")) {
            return;
        }
        for (Item item : items) {
            // An item's barcodes are a comma-separated list matched exactly: "111,222" matches
            // "222" but not "22". Only the first item holding the barcode is counted.
            if (item.getBarcodes() != null && Arrays.asList(item.getBarcodes().split(",")).contains(barcode)) {
                item.incrementRescannedQuantity();
                setupListView();
                return;
            }
        }
        List<String> catalogues = null;
        // Position 0 is "All catalogues" and passes null, so the lookup is not restricted; any
        // other choice limits it to that catalogue name.
        if (catalogueSpinner.getSelectedItemPosition() > 0) {
            catalogues = Collections.singletonList(catalogueSpinner.getSelectedItem().toString());
        }
        ArrayList<CatalogueItem> found = new CatalogueItemAdaptor(this).getCatalogueProductWhiteList(barcode, "1", true,
                catalogues != null ? new ArrayList<>(catalogues) : null);
        // An unknown barcode only raises a warning: nothing is added and the counts stay as they
        // were.
        if (found.isEmpty()) {
            DialogUtils.alertDialog(getString(R.string.label_warning_title), "No item found for barcode " + barcode, this);
            return;
        }
        // When several catalogue entries match, only the first is used.
        CatalogueItem catalogueItem = found.get(0);
        Item item = new Item();
        item.setCatItemId(catalogueItem.getServerId());
        item.setCatItemCategoryName(catalogueItem.getCatalogueName());
        item.setItemId("");
        item.setName(catalogueItem.getName());
        item.setItemPrice(catalogueItem.getPrice());
        // Quantity, end quantity and rescanned count all start at 1, so the new item shows as done
        // at once. A later scan of the same barcode matches it in the loop above and makes it 2
        // against "1", which is no longer done.
        item.setQuantity("1");
        item.setEndQuantity("1");
        item.setStatus("");
        item.setBarcodes(barcode);
        item.setNewItem(true);
        item.setRescannedQuantity(1);
        items.add(item); // the job's own list (setupUI): the job keeps the item with it
        // The addition is logged as an activity before the list is redrawn.
        submitActivityLogs(ActivitiesEnum.ITEM_ADDED.toString(), false);
        setupListView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_SCAN) {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
            // A cancelled scan gives no contents and is ignored.
            if (result != null && result.getContents() != null) {
                barcodeScanned(result.getContents());
            }
        } else if (requestCode == MMWFile.Common.INTENT_CODE_CAMERA) {
            // A result with no intent data is ignored; a captured photo is tagged "item",
            // annotated and logged.
            Photo photo = data != null ? capturedPhoto(data, "item") : null;
            if (photo != null) {
                photosList.add(photo);
                photoAnnotation(photo, false, null);
                submitActivityLogs(ActivitiesEnum.JOB_PHOTO_TAKEN.toString(), photo, "PHOTO");
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void onContinue() {
        // Once validation has passed, further taps do nothing until a failed spinner navigation
        // clears the flag.
        if (hasValidationPassed) {
            return;
        }
        boolean unscanned = false;
        for (Item item : items) {
            // An item counts as unscanned when it has zero scans and is not already failed.
            if (item.getRescannedQuantity() == 0 && !item.isFailed()) {
                unscanned = true;
            }
        }
        if (mFailUnscanned && unscanned) {
            // the items not scanned are counted as none delivered, and the user may fail them
            for (Item item : items) {
                if (item.getRescannedQuantity() == 0 && !item.isFailed()) {
                    // This is set before the dialog is shown, so these items carry 0 while the
                    // user decides.
                    item.setEndQuantity("0");
                }
            }
            DialogUtils.alert2ButtonDialog("Items not scanned", "Some items have not been scanned. Do you want to fail them?",
                    "Fail items", getString(R.string.label_cancel),
                    new FailZeroQuantityItemsListener(this), this, true);
            // This call does not move to another screen.
            return;
        }
        // Set before any saving or sending, so a second tap cannot save or send twice.
        hasValidationPassed = true;
        setCameraCapture(false); // leaving for the next screen, not the scanner: its pause saves the job
        // A new list holding the same item objects is stored on the workflow.
        getWorkflow().setItems(new ArrayList<>(items));
        for (Photo photo : photosList) {
            getWorkflow().addPhoto(photo);
        }
        // Items are sent only once, because marking the screen complete stops a return visit from
        // sending them again.
        if (mSendNow && !getCurrentScreen().isComplete()) {
            mDataManipltion.sendItems(new ArrayList<>(items));
            getCurrentScreen().setComplete(true);
        }
        // A screen picked from the navigation spinner goes through spinnerNavigation; otherwise
        // the workflow's next screen opens.
        if (spinnerClicked) {
            spinnerNavigation(spinnerItem, new SpinnerNavListener() {
                @Override
                public void nextScreen(String screenId) {
                    onContinueActivityLog();
                    initSpecificWorkflowScreen(screenId, false);
                }

                @Override
                public void onError() {
                    // Clearing the flag lets the user press continue again after a failed jump.
                    hasValidationPassed = false;
                    resetSpinnerItem();
                }
            });
        } else {
            onContinueActivityLog();
            initNextWorkflowScreen();
        }
    }
}
