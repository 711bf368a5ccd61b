/*
 * Shows the workflow's items as a checklist for the current screen. From the list the user can
 * open an item's checklist, add a catalogue item, or fail, unfail and delete items, and the items
 * are validated before the workflow moves on. onCreate loads the items and the screen and workflow
 * attributes into fields, and onStart builds the list adapter from them. The context menu records
 * the pressed item and its index in the full workflow item list, and the later fail, unfail and
 * delete dialogs use both. onContinue applies preference and validation-mode checks, sets final
 * statuses, then calls navigateToScreen, which may send the items and mark the screen complete
 * before opening the next or a chosen screen.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.google.gson.internal.LinkedTreeMap;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.ItemStatusEnum;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Item;
import com.qualaza.mmw.ui.adapter.ItemsChecklistAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.mmwspinner.MMWSpinnerAdapter;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Workflow screen that lists items; validation state and spinner navigation fields such as
 * hasValidationPassed, spinnerClicked and spinnerItem come from WorkflowTypeActivity.
 */
public class ItemChecklistsActivity extends WorkflowTypeActivity {

    private static final String TAG = "ItemsActivity";

    @BindView(R.id.podcButtonAddItem)
    FontAwesomeButton addItem;
    @BindView(R.id.podc_item_list)
    ListView itemList;
    @BindView(R.id.podc_item_list_empty)
    TextView emptyView;
    /**
     * Items used for the list and validation. It starts as the workflow's item list, becomes a
     * filtered copy when hideNewlyAddedItems is set, and is re-read from the workflow by the
     * context menu and fail-all.
     */
    private ArrayList<Item> items;
    private ArrayAdapter<Item> itemListAdapter;
    /**
     * Index of the selected item in getWorkflow().getItems(), not in the adapter. Set by
     * onCreateContextMenu and reset to -1 by onFailAllItems.
     */
    private int currentItemIndex;
    private Item selectedItem;
    private Spinner spinnerFailCodes;
    /**
     * Failure reason descriptions for this screen. When empty, fail and delete ask a yes/cancel
     * question; otherwise both open the reason picker.
     */
    private ArrayList<String> failureCodes;
    /**
     * True only when the screen's send_mode is exactly "instant"; navigateToScreen then sends the
     * items before leaving.
     */
    private boolean sendNow;
    private String sendNowAlert;
    private String validationMode;
    /**
     * When true, setUpList sorts the items by name before building the list.
     */
    private  Boolean orderAcItems = false;
    private  Boolean forceCompletion = false;
    /**
     * Set from the hide_non_checklist_items attribute; drops new items that did not come from an
     * item checklist.
     */
    private  Boolean hideNewlyAddedItems = false;
    /**
     * Tick colours are handed unchanged to the adapter and stay null when the workflow lacks the
     * matching attribute.
     */
    private String tickColour;
    private String tickCOlourFailed;
    private String tickColourCompleted;
    /**
     * When non-null, only items whose type equals this value are listed, failed in bulk, validated
     * and given final statuses.
     */
    private String showItemTypes;
    private String title = null;
    private String subtitle = null;
    private boolean titleCount = false;
    private boolean subtitleCount = false;
    public static final String EXTRA_JOB_ITEM_INDEX = "EXTRA_JOB_ITEM_INDEX";
    public static final String VALIDATION = "validation";
    /**
     * Becomes true on the first touch of the navigation spinner, so selection events fired before
     * that touch, such as when the adapter is first set, are ignored.
     */
    Boolean userInteracted = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.item_check_list);

        // A caller can name the screen to return to; without the extra, the target is cleared.
        if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        } else {
            setTargetScreen(null);
        }

        items = getWorkflow().getItems();
        // Validation mode picks which checks onContinue applies: force_completion, force_fail or
        // force_fail_no_partials.
        validationMode = getCurrentScreen().getAttribute(VALIDATION);
        failureCodes = getFailureCodes();
        // Must run before onStart, because setUpList reads the sort, hide and tick-colour fields
        // that this fills.
        getAttributes();
    }

    @Override
    protected void setupUI() {

    }

    @Override
    protected void setupAttributes(){

        showItemTypes = mAttShortCut.stringAttr(getCurrentScreen(), "show_item_type");

        title = mAttShortCut.stringAttr(getCurrentScreen(), "display-title");
        subtitle = mAttShortCut.stringAttr(getCurrentScreen(), "display-subtitle");

        titleCount = mAttShortCut.isAttrTrue(getCurrentScreen(), "display-title-count", "true", false );
        subtitleCount = mAttShortCut.isAttrTrue(getCurrentScreen(), "display-subtitle-count", "true", false );

    }

    @OnItemClick(R.id.podc_item_list)
    void onItemSelected(int position) {
        Intent i = new Intent(this, ChecklistBActivity.class);
        i.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
        i.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
        i.putExtra("item_checklist", true);
        i.putExtra("UUID_Id", itemListAdapter.getItem(position).getUuid());
        i.putExtras(mNavigation.getIntentData());
        startActivity(i);
        finish();
    }

    @OnClick(R.id.podcButtonAddItem)
    void itemaddListener(View v) {
        if (!getCurrentScreen().isComplete()) {
            HashMap<String, Object> attributes = getCurrentScreen().getAttributes();
            Intent intent;
            checkWorkflowExists();
            intent = new Intent(getApplicationContext(), AddCatalogueItemActivity.class);
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
            intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
            intent.putExtra("screen_came_from", "ItemChecklistsActivity");
            if (attributes != null) {
                intent.putExtra("screen_attributes", attributes);
            }

            intent.putExtras(mNavigation.getIntentData());
            startActivity(intent);
            finish();
        }
    }

    /**
     * Each flag is set only when the attribute is present and equals the exact, case-sensitive
     * text. For example, order_asc_items "True" leaves sorting off, and send_mode "Instant" leaves
     * sendNow false.
     */
    private void getAttributes() {
        Screen screen = getCurrentScreen();

        if (screen.hasAttribute("order_asc_items") &&  screen.getAttribute("order_asc_items").equals("true")) {

                orderAcItems = true;

        }

        if (screen.hasAttribute("hide_non_checklist_items") &&  screen.getAttribute("hide_non_checklist_items").equals("true")) {

            hideNewlyAddedItems = true;

        }

        if(getWorkflow().hasWorkflowAttribute("tick_colour")){
            tickColour = getWorkflow().getWorkflowAttribute("tick_colour");
        }

        if(getWorkflow().hasWorkflowAttribute("tick_colour_failed")){
            tickCOlourFailed = getWorkflow().getWorkflowAttribute("tick_colour_failed");
        }

        if(getWorkflow().hasWorkflowAttribute("tick_colour_full_quant")){
            tickColourCompleted = getWorkflow().getWorkflowAttribute("tick_colour_full_quant");
        }


        sendNow = screen.hasAttribute("send_mode") &&  screen.getAttribute("send_mode").equals("instant");
        if (screen.hasAttribute("send_alert")) {
            sendNowAlert =  screen.getAttribute("send_alert");
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(mEnableNavigateSpinner) {
            spinner.setOnTouchListener(new AdapterView.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    // Returning false leaves the touch unconsumed, so the spinner still opens its
                    // dropdown.
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    if (userInteracted) {
                        // When previousScreenSpinner accepts the position, spinnerClicked handles
                        // it without this screen's checks. Otherwise the position is stored and
                        // onContinue validates first, later calling spinnerNavigation with it.
                        if(previousScreenSpinner(position)){
                            spinnerClicked(position);
                        }else{
                            spinnerClicked = true;
                            spinnerItem = position;
                            onContinue(view);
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
    protected void onStart() {
        super.onStart();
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

        // sort list if necessary
        if(orderAcItems){
            // String.compareTo is case-sensitive, so "Zebra" sorts before "apple", because
            // uppercase letters come first.
            Collections.sort(items, new Comparator<Item>() {
                @Override
                public int compare(Item item, Item t1) {
                    return item.getName().compareTo(t1.getName());
                }
            });
        }

        // hide newly added items
        if (hideNewlyAddedItems) {


            ArrayList<Item> newItems = new ArrayList<>();
            for (Item item: items) {

                // An item is dropped only when it is new and not from the item checklist. A new
                // item from the checklist, or any item that is not new, is kept.
                if (item.getNewItem() && !item.getFromItemChecklist()) {
                    continue;
                }
                newItems.add(item);
            }
            // From here items refers to the filtered copy, not to the workflow's own list.
            items = newItems;
        }


        // The adapter starts empty and rows are added below; the size passed is that of items
        // before the type filter.
        itemListAdapter = new ItemsChecklistAdapter(this, R.layout.podc_item_list_item, false,items.size(), tickColour, tickColourCompleted, tickCOlourFailed,false,title,titleCount,subtitle,subtitleCount);

        for(Item i:items){

            // The type match uses equals, so showItemTypes "Box" skips an item of type "box".
            if(showItemTypes!=null) {
                if(i.getType().equals(showItemTypes)) {
                    itemListAdapter.add(i);
                }
            }else{
                itemListAdapter.add(i);
            }
        }

        itemList.setAdapter(itemListAdapter);
        // A long press on a row opens the menu built in onCreateContextMenu.
        registerForContextMenu(itemList);

        itemListAdapter.notifyDataSetChanged();

        // The empty message shows when no row survives the hide and type filters.
        if (itemListAdapter.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        // A completed screen stays viewable but cannot be tapped, and the completed banner is
        // shown.
        if (getCurrentScreen().isComplete()) {
            itemList.setEnabled(false);
            itemList.setClickable(false);
            findViewById(R.id.completed_layour).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_podc_items_list, menu);
        selectedItem = itemListAdapter.getItem(info.position);
        // The row shown by the adapter is mapped to its index in the full workflow item list. The
        // fail, unfail and delete actions re-read the same full list with currentItemIndex.
        items = getWorkflow().getItems();
        currentItemIndex = items.indexOf(selectedItem);
        menu.findItem(R.id.menu_fail_item).setVisible(true);
        menu.findItem(R.id.menu_delete_item).setVisible(true);
        menu.findItem(R.id.menu_take_photo).setVisible(false);
        menu.findItem(R.id.menu_take_video).setVisible(false);
        menu.findItem(R.id.menu_notes).setVisible(false);
        menu.findItem(R.id.menu_edit_quantity).setVisible(false);
        // Only one of fail and unfail is shown. A FAILED item offers unfail; any other status,
        // including the empty status set by unfail, offers fail.
        if (selectedItem.getStatus().equals("FAILED")) {
            menu.findItem(R.id.menu_fail_item).setVisible(false);
            menu.findItem(R.id.menu_unfail_item).setVisible(true);
        } else {
            menu.findItem(R.id.menu_unfail_item).setVisible(false);
            menu.findItem(R.id.menu_fail_item).setVisible(true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        // Unknown menu ids fall through to the superclass.
        switch (item.getItemId()) {
            case R.id.menu_fail_item:
                this.doFailItem();
                return true;
            case R.id.menu_unfail_item:
                this.doUnfailItem();
                return true;
            case R.id.menu_delete_item:
                this.doDeleteItem();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        // Items are stored as parcelables, so Item must implement Parcelable.
        savedState.putParcelableArrayList("job_items", this.items);
        super.onSaveInstanceState(savedState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onStart, so the restored list is used by later validation and
        // the next setUpList, not by the adapter already built.
        this.items = savedInstanceState.getParcelableArrayList("job_items");
    }


    public void onFailAllItems(View v) {

        if (!getCurrentScreen().isComplete()) {
            selectedItem = null;
            currentItemIndex = -1;
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog
                    .setMessage(getString(R.string.message_fail_all_items))
                    .setCancelable(true)
                    .setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Re-reads the full workflow list, so items hidden by
                            // hideNewlyAddedItems are also failed when they match the type filter.
                            // Each failed item gets end quantity "0" and is saved with updateItem.
                            items = getWorkflow().getItems();

                            // Update all
                            for(Item i: items){

                                if(showItemTypes!=null){
                                    if(i.getType().equals(showItemTypes)){
                                        i.setStatus(ItemStatusEnum.FAILED.toString());
                                        i.setEndQuantity("0");
                                        getWorkflow().updateItem(i);
                                    }
                                }else {
                                    i.setStatus(ItemStatusEnum.FAILED.toString());
                                    i.setEndQuantity("0");
                                    getWorkflow().updateItem(i);
                                }
                            }
                            itemListAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        }
    }

    public void onContinue(View v) {

        if(hasValidationPassed){
            return;
        }else {
            hasValidationPassed = true;
        }

        String message = "Before progressing you must: \n";
        // Both preference checks default to off when the preference was never stored.
        if (Prefs.getBoolean("FORCE_JOB_PHOTO_CAPTURE", false) && !getWorkflow().hasPhotos()) {
            hasValidationPassed = false;
            message += "- Take at least one photo \n";
        }
        if (Prefs.getBoolean("FORCE_ADD_ITEM", false) && (getWorkflow().getItems() == null || getWorkflow().getItems().size() < 1)) {
            hasValidationPassed = false;
            message += "- Add at least one item \n";
        }

        if(getCurrentScreen().hasAttribute("min_items")){
            // The value is parsed as a double. If parsing fails, a toast is shown and the minimum
            // stays 0, so this check cannot fail. With min_items "2" and one item, the message
            // reads "Add least 2 item(s)" through %.0f.
            Double minItems = 0.0;
            try{
                minItems = Double.valueOf(getCurrentScreen().getAttribute("min_items"));
            }catch(Exception e){
                AlertUtils.showToast(this,"Error decoding min_items attribute");
            }

            if(items==null || items.size() < minItems){
                hasValidationPassed = false;
                message += "- Add least "+ String.format("%.0f",minItems) +" item(s)\n";
            }
        }

        // An item counts as done when it is FAILED, or COMPLETED with a checklist attached. A
        // COMPLETED item without a checklist is still listed as incomplete.
        if(validationMode!=null &&  validationMode.equals("force_completion")){
            for (Item item : items) {

                if(showItemTypes!=null){
                    if(item.getType().equals(showItemTypes)) {

                        if ((item.getChecklist() != null && item.getStatus().equals("COMPLETED")) || item.getStatus().equals("FAILED")) {
                            // item complete
                        } else {
                            message += "- Please complete " + item.getName() + "\n";
                            hasValidationPassed = false;
                        }

                    }
                }else {
                    if ((item.getChecklist() != null && item.getStatus().equals("COMPLETED")) || item.getStatus().equals("FAILED")) {
                        // item complete
                    } else {
                        message += "- Please complete " + item.getName() + "\n";
                        hasValidationPassed = false;
                    }
                }
            }
        }

        // An item fails this check when its end quantity is "0" or empty and it is not FAILED. An
        // end quantity of "3" passes.
        if(validationMode!=null && validationMode.equals("force_fail")){
            for (Item item : items) {
                if(showItemTypes!=null){

                    if(item.getType().equals(showItemTypes)) {

                        if((item.getEndQuantity().equals("0") || item.getEndQuantity().equals(""))
                                &&
                                !item.getStatus().equals("FAILED")){
                            hasValidationPassed = false;
                            message +="- Please fail or update "+item.getName()+"\n";
                        }
                    }

                }else{
                    if((item.getEndQuantity().equals("0") || item.getEndQuantity().equals(""))
                            &&
                            !item.getStatus().equals("FAILED")){
                        hasValidationPassed = false;
                        message +="- Please fail or update "+item.getName()+"\n";
                    }
                }
            }
        }else if(validationMode!=null && validationMode.equals("force_fail_no_partials")){
            for (Item item : items) {
                if(showItemTypes!=null){

                    if(item.getType().equals(showItemTypes)) {
                        int qty = Integer.valueOf(item.getQuantity());
                        int endQty = 0;
                        try{
                            endQty = Integer.valueOf(item.getEndQuantity());
                        }catch(Exception e){

                        }
                        if(qty>endQty && !item.getStatus().equals("FAILED")){
                            hasValidationPassed = false;
                            message +="- Either update qty to "+qty+" or fail "+item.getName()+"\n";
                        }
                    }

                }else{
                    int qty = Integer.valueOf(item.getQuantity());
                    int endQty = 0;
                    try{
                        endQty = Integer.valueOf(item.getEndQuantity());
                    }catch(Exception e){

                    }
                    if(qty>endQty && !item.getStatus().equals("FAILED")){
                        hasValidationPassed = false;
                        message +="- Either update qty to "+qty+" or fail "+item.getName()+"\n";
                    }
                }
            }
        }
        // Final statuses change only for items whose end quantity is 0 or unparsable. A non-null
        // status other than FAILED becomes COMPLETED, a null status becomes FAILED, and FAILED
        // stays FAILED. Items with an end quantity above 0 keep their status.
        if (hasValidationPassed) {

            for (Item item : items) {

                if(showItemTypes!=null) {

                    if(item.getType().equals(showItemTypes)) {
                        int qty = Integer.valueOf(item.getQuantity());
                        int endQty = 0;
                        try {
                            endQty = Integer.valueOf(item.getEndQuantity());
                        } catch (Exception e) {

                        }
                        if (endQty==0 && item.getStatus()!=null && !item.getStatus().equals("FAILED")) {

                            item.setStatus("COMPLETED");

                        }else if(endQty==0) {
                            item.setStatus("FAILED");
                        }
                        Log.d(TAG, item.getEndQuantity());
                    }

                }else {
                    int qty = Integer.valueOf(item.getQuantity());
                    int endQty = 0;
                    try {
                        endQty = Integer.valueOf(item.getEndQuantity());
                    } catch (Exception e) {

                    }
                    if (endQty==0 && item.getStatus()!=null && !item.getStatus().equals("FAILED")) {

                        item.setStatus("COMPLETED");

                    }else if(endQty==0) {
                        item.setStatus("FAILED");
                    }
                    Log.d(TAG, item.getEndQuantity());
                }

            }


            // A spinner choice navigates through spinnerNavigation. On error the guard is cleared
            // and the spinner reset, so the user can try again.
            if(spinnerClicked) {
                SpinnerNavListener navListener = new SpinnerNavListener() {
                    @Override
                    public void nextScreen(String screenID) {
                        onContinueActivityLog();
                        navigateToScreen(screenID);
                    }

                    @Override
                    public void onError() {
                        hasValidationPassed = false;
                        resetSpinnerItem();
                    }
                };
                spinnerNavigation(spinnerItem, navListener);
            }else{
                // The continue action is logged and the next workflow screen opens, since the
                // screen id is null.
                onContinueActivityLog();
                navigateToScreen(null);
            }
        } else {
            // hasValidationPassed stays false here, so the next continue runs every check again.
            AlertUtils.buildSingleButtonAlert(this, "Warning", message, getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER)
                    .show();
            if (spinnerClicked) {
                resetSpinnerItem();
            }
        }


    }

    private void navigateToScreen(String screenID){
        // Sending happens only in instant mode and only while the screen is incomplete, so
        // revisiting a completed screen navigates without sending again. A null screenID means the
        // next workflow screen; any other value opens that screen.
        if (sendNow && !getCurrentScreen().isComplete()) {

            if (sendNowAlert != null) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog
                        .setTitle(getString(R.string.send_mode_alert))
                        .setMessage(sendNowAlert)
                        .setCancelable(true)
                        .setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // Confirming sends the items, marks the screen complete, then
                                // navigates.
                                mDataManipltion.sendItems(items);
                                getCurrentScreen().setComplete(true);

                                if(screenID!=null) {
                                    initSpecificWorkflowScreen(screenID,false);
                                }else {
                                    initNextWorkflowScreen();
                                }
                            }
                        }).setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                }).setOnCancelListener(dialog -> hasValidationPassed = false);
                AlertDialog alert = alertDialog.create();
                alert.show();
            } else {
                // With no alert text configured, the items are sent without asking.
                mDataManipltion.sendItems(items);
                getCurrentScreen().setComplete(true);
                if(screenID!=null) {
                    initSpecificWorkflowScreen(screenID,false);
                }else {
                    initNextWorkflowScreen();
                }
            }
        } else {
            if(screenID!=null) {
                initSpecificWorkflowScreen(screenID,false);
            }else {
                initNextWorkflowScreen();
            }
        }
    }

    private void doFailItem() {

        // Without failure codes the item is confirmed and marked FAILED, leaving its end quantity
        // unchanged. With codes, the reason picker is used instead, and it also sets the end
        // quantity to "0".
        if (failureCodes.size() == 0) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog
                    .setMessage(getString(R.string.message_fail_item))
                    .setCancelable(true)
                    .setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The item is fetched again by its index in the full workflow list,
                            // which onCreateContextMenu matched to the pressed row.
                            selectedItem = getWorkflow().getItems().get(currentItemIndex);
                            selectedItem.setStatus("FAILED");
                            getWorkflow().updateItem(selectedItem);
                            itemListAdapter.notifyDataSetChanged();
                        }
                    }).setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            AlertDialog alert = alertDialog.create();
            alert.show();
        } else {
            launchFailureCodeDialog(selectedItem);
        }
    }

    private void doDeleteItem() {

        // Only items with an empty item id may be deleted. Items that carry an id must be failed
        // instead.
        if(!getWorkflow().getItems().get(currentItemIndex).getItemId().equals("")){
            DialogUtils.alertErrorDialog("You are unable to delete this item, please fail it instead.", this);
        }else{
            // When failure codes exist, delete opens the reason picker, which fails the item
            // rather than deleting it.
            if (failureCodes.size() == 0) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                alertDialog
                        .setMessage(getString(R.string.message_delete_item))
                        .setCancelable(true)
                        .setNeutralButton(getString(R.string.label_yes), (dialog, id) -> {
                            selectedItem = getWorkflow().getItems().get(currentItemIndex);
                            // The row is removed from the adapter before the item is deleted from
                            // the workflow.
                            itemListAdapter.remove(selectedItem);
                            itemListAdapter.notifyDataSetChanged();
                            getWorkflow().deleteItem(selectedItem);
                        }).setNegativeButton(getString(R.string.label_cancel), (dialog, id) -> dialog.cancel());
                AlertDialog alert = alertDialog.create();
                alert.show();
            } else {
                launchFailureCodeDialog(selectedItem);
            }
        }
    }

    private void launchFailureCodeDialog(final Item selectedItem) {
        // The spinner is kept in a field so the save handler can read the chosen reason. The
        // parameter shadows the selectedItem field and is the item pressed in the context menu.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.label_item_failure_reason);
        spinnerFailCodes = new Spinner(this);
        MMWSpinnerAdapter spinnerAdapter = new MMWSpinnerAdapter(this, android.R.layout.simple_spinner_item, failureCodes, null);
        spinnerFailCodes.setAdapter(spinnerAdapter);
        builder.setView(spinnerFailCodes);
        builder.setPositiveButton(getString(R.string.label_save), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The chosen description is stored as the item's notes, replacing any earlier
                // notes.
                selectedItem.setNotes(spinnerFailCodes.getSelectedItem().toString());
                selectedItem.setStatus("FAILED");
                selectedItem.setEndQuantity("0");
                getWorkflow().updateItem(selectedItem);
                itemListAdapter.notifyDataSetChanged();
            }
        });

        builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        // Cancel has an empty handler; the dialog closes on its own when a button is pressed.
        builder.show();
    }

    private ArrayList<String> getFailureCodes() {
        // Only map entries, as Gson parses JSON objects into LinkedTreeMap, that have a
        // "description" key are kept, in order. A null attribute gives an empty list. For
        // [{"description":"Damaged"},{"code":"X"}] the result is ["Damaged"].
        final ArrayList<String> codes = new ArrayList<>();
        ArrayList<Object> failureCodes = getCurrentScreen().getScreenAttributeArrayList("failure_codes");
        if (failureCodes != null) {
            for (Object failureCode : failureCodes) {
                if (failureCode instanceof LinkedTreeMap) {
                    LinkedTreeMap map = (LinkedTreeMap) failureCode;
                    if (map.containsKey("description")) {
                        codes.add(map.get("description").toString());
                    }
                }
            }
        }
        return codes;
    }

    @Override
    protected void loadData(Bundle savedStateInstance) {
        super.loadData(savedStateInstance);

    }

    private void doUnfailItem() {

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog
                .setMessage(getString(R.string.message_unfail_item))
                .setCancelable(true)
                .setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Like doFailItem, this resolves the item through currentItemIndex in the
                        // full workflow list and saves it with updateItem.
                        selectedItem = getWorkflow().getItems().get(currentItemIndex);
                        selectedItem.setStatus("");
                        getWorkflow().updateItem(selectedItem);
                        itemListAdapter.notifyDataSetChanged();
                    }
                }).setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialog.create();
        alert.show();
    }

}
