/*
 * Shows a workflow screen's dynamic list, as either checklist items or sub-workflow entries, and
 * lets the user add, edit and delete entries and then continue. Screen attributes read in
 * setupAttributes choose the mode, the labels, the validation rule and the minimum item count.
 * setupUI loads the list from the workflow by name and renders it, or locks the screen if the list
 * was already sent. Continue runs the validator, then onContinue checks min_items, and
 * navigateToScreen may send the list before it opens the next screen or a spinner-chosen one.
 * hasValidationPassed is shared state: it blocks repeated continue presses and repeated add
 * launches, and onResume clears it.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlpostparsers.Photo;
import com.qualaza.mmw.processes.navigation.DynamiclistNavigationListener;
import com.qualaza.mmw.ui.adapter.DynamiclistAdapter;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.alert.AlertUtils;

import java.util.ArrayList;

public class DynamicListActivity extends WorkflowTypeActivity implements Validator.ValidationListener{

    private String TAG = "dynamic_list";

    /**
     * name is the key used to fetch the list from the workflow. title, subtitle and the two count
     * flags are passed unchanged to every adapter built here.
     */
    private String name, instructions, validationRule, title= null, subtitle = null;
    /**
     * screenDisabled becomes true only when the loaded list was already sent. It then makes
     * onContinue skip all checks and stops the context menu from being filled.
     */
    private boolean titleCount = false, subtitleCount = false, screenDisabled = false;
    private DynamiclistAdapter dynamicListAdapter;
    private DynamicList mDynamicList;
    private Validator validator;
    /**
     * Set on the first spinner touch so that selection events fired before any touch do not
     * trigger navigation.
     */
    Boolean userInteracted = false;
    /**
     * Holds the sub_workflow_key attribute. When it is non-null, rendering, adding, editing,
     * deleting and counting all work on sub-workflow entries instead of checklists.
     */
    private String subWorkflowsList = null;

    /**
     * Row position of the last opened context menu, set in onCreateContextMenu and read by edit
     * and delete.
     */
    private int currentItemIndex;

    @BindView(R.id.dynamicList)
    ListView dynamicListView;

    @BindView(R.id.emptyList)
    TextView emptyText;

    @BindView(R.id.button_continue)
    FontAwesomeButton buttonContinue;

    @BindView(R.id.buttonAdd)
    FontAwesomeButton buttonAddPart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The validator must exist before setupAttributes registers the required rule on it.
        validator = new Validator(this);
        validator.setValidationListener(this);

        setupContentView(R.layout.dynamic_list);

        // A target screen passed in the intent is recorded; otherwise the target is set to null.
        if (getIntent().hasExtra("RETURN_TO_SPECIFIC_SCREEN")) {
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        } else {
            setTargetScreen(null);
        }

        // When the intent names a checklist item, the add/edit screen opens straight away for that
        // item. The item is looked up by name, and this screen is passed as the return target.
        if (this.getIntent().hasExtra("RETURN_TO_TARGET_DYNAMICLIST")) {
            Intent intent = new Intent(DynamicListActivity.this, AddDynamicListItemActivity.class);
            intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
            intent.putExtra("DynamicLisUUID", mDynamicList.getDynamicCheckListItemByName(getIntent().getStringExtra("RETURN_TO_TARGET_DYNAMICLIST")).getUuid());
            intent.putExtras(mNavigation.getIntentData());
            this.startActivity(intent);
        }

    }
    @Override
    protected void setupUI() {
        Log.d("Dynamiclist","setupUI" );
        // A null result means the workflow holds no list under this name. In that case only the
        // instructions text, if any, is shown.
        mDynamicList = this.getWorkflow().getDynamicList(name);
        if (mDynamicList != null) {
            if(subWorkflowsList != null) {
                renderSubWorkflowListItems(mDynamicList.getDynamicSubWorkflow(), title, titleCount, subtitle, subtitleCount);
            } else {
                renderDynamicListItems(mDynamicList.getDynamicCheckListItems(), title, titleCount, subtitle, subtitleCount);
            }

        } else if (instructions != null) {
            this.emptyText.setText(instructions);
        }

        // A list that was already sent cannot be edited. The add button is hidden, screenDisabled
        // is set, and the continue button gets edge margins on the sides and bottom with 5 pixels
        // on top.
        if(mDynamicList != null && mDynamicList.getSent()) {
            buttonAddPart.setVisibility(View.GONE);
            screenDisabled = true;
            // The locked-screen alert appears only when the workflow has no form.
            if (getWorkflow().getForm() == null) {
                DialogUtils.alertErrorDialog("Screen locked", "The data on this screen is no longer editable", this);
            }

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buttonContinue.getLayoutParams();
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.edge_margin),
                    5, getResources().getDimensionPixelSize(R.dimen.edge_margin),
                    getResources().getDimensionPixelSize(R.dimen.edge_margin));

            buttonContinue.setLayoutParams(params);
        } else {
            // The add action is wired only while the current screen is not complete; otherwise
            // this code gives the button no listener.
            if (!this.getWorkflow().getCurrentScreen().isComplete()) {
                buttonAddPart.setOnClickListener(view -> {
                    if(subWorkflowsList != null) {
                        addNewSubWorkflowItem();
                    } else {
                        addNewDynamicListItem();
                    }
                });
            }
        }
    }

    @Override
    protected void setupAttributes() {
        Screen s = getCurrentScreen();
        name = mAttShortCut.stringAttr(s, "name");
        instructions = mAttShortCut.stringAttr(s, "instructions");
        subWorkflowsList = mAttShortCut.stringAttr(s, "sub_workflow_key");
        title = mAttShortCut.stringAttr(s, "display-title");
        subtitle = mAttShortCut.stringAttr(s, "display-subtitle");
        titleCount = mAttShortCut.isAttrTrue(s, "display-title-count", "true", false);
        subtitleCount = mAttShortCut.isAttrTrue(s, "display-subtitle-count", "true", false);

        validationRule = mAttShortCut.stringAttr(s, "validation");
        // Only the value "required" adds a rule, which fails while the list view has no rows. Any
        // other value adds nothing.
        if (validationRule != null) {
            if (validationRule.equals("required")) {
                validator.put(dynamicListView, listViewRuleCount("You must add at least one checklist"));
            }
        }

    }

    /*
     * Reset the validation state when the list is shown again, so that continue
     * can be pressed after returning from an action inside the dynamic list.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("Dynamiclist","onResume" );
        hasValidationPassed = false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        if(this.mEnableNavigateSpinner) {
            // Returning false lets the touch still reach the spinner. The listener only records
            // that a user touched it.
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int spinnervIndex, long id) {

                    // Selections made before any touch, such as the initial one, are ignored.
                    if (userInteracted) {

                        // Targets before this screen go through spinnerClicked without any checks.
                        // Later targets mark the spinner as the source, store its index and call
                        // onContinue directly, which skips the validator but not the min_items
                        // check.
                        boolean previousScreen = previousScreenSpinner(spinnervIndex);
                        if (previousScreen) {
                            spinnerClicked (spinnervIndex);
                        } else{
                            spinnerClicked  =  true;
                            spinnerItem = spinnervIndex;
                            hasValidationPassed = true;
                            onContinue();
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }

    @OnClick(R.id.button_continue)
    public void onClick(View v) {
        // The validator reports back through onValidationSucceeded or onValidationFailed. Without
        // a validator the success path runs directly.
        if(validator != null) {
            validator.validate();
        } else {
            onValidationSucceeded();
        }
    }

    /**
     * A locked screen moves on at once. Otherwise min_items can veto leaving, and the result
     * either navigates to the spinner target or the next screen, or shows a warning listing what
     * is missing.
     */
    private void onContinue(){
        if(screenDisabled) {
            initNextWorkflowScreen();
            return;
        }

        String message =  "Before progressing you must: \n";
        if(this.getCurrentScreen().hasAttribute("min_items")) {
            // If min_items cannot be parsed, the minimum stays at 0 after the toast, so the count
            // check below always passes.
            Double minItems = 0.0;
            try {
                minItems = Double.valueOf(this.getCurrentScreen().getAttribute("min_items"));
            } catch (Exception e) {
                AlertUtils.showToast(this, "Error decoding min_items attribute");
            }

            // The count comes from the sub-workflow entries in sub-workflow mode, otherwise from the checklist items.
            int size = (mDynamicList != null ? (subWorkflowsList != null ? mDynamicList.getDynamicSubWorkflow().size() : mDynamicList.getDynamicCheckListItems().size()) : 0);
            // Example: min_items "3" with 2 items gives 2 < 3.0, so the warning adds "- Add least
            // 3 items(s)", because %.0f prints 3.0 as 3.
            if(size < minItems) {
                hasValidationPassed = false;
                message = message + "- Add least " + String.format("%.0f", minItems)  + " items(s)";
            }
        }
        // This is true only if the validator or the spinner set it and the min_items check did not
        // clear it.
        if(hasValidationPassed) {
            if(spinnerClicked){
                // The spinner listener resolves the target. On error it clears the flag and calls
                // resetSpinnerItem so that continue can be tried again.
                SpinnerNavListener spinnerNavListener = new SpinnerNavListener() {
                    @Override
                    public void nextScreen(String targetScreen) {
                        onContinueActivityLog();
                        navigateToScreen(targetScreen);
                    }

                    @Override
                    public void onError() {
                        hasValidationPassed = false;
                        resetSpinnerItem();
                    }
                };
                spinnerNavigation(spinnerItem, spinnerNavListener);
            } else {
                onContinueActivityLog();
                navigateToScreen(null);
            }
        } else {
            AlertUtils.buildSingleButtonAlert(DynamicListActivity.this, "Warning", message, getString(R.string.label_ok), AlertUtils.DO_NOTHING_LISTENER).show();
            // hasValidationPassed stays false here, so the next continue press is validated again.
            if(spinnerClicked){
                resetSpinnerItem();
            }
        }
    }
    /**
     * Copies the list's photos into the workflow. It then sends the list when send_mode is missing
     * or "instant", and afterwards opens the spinner target or the next screen.
     * spinnerTargetScreen is used only when spinnerClicked is set.
     */
    public void navigateToScreen(String spinnerTargetScreen) {
        if(mDynamicList != null && mDynamicList.getPhotosList() != null) {
            for (Photo photo : mDynamicList.getPhotosList()) {
                getWorkflow().addPhoto(photo);

            }
        }

        if (mDynamicList != null) {
            // Any send_mode other than "instant" skips sending and only navigates.
            if (!getCurrentScreen().hasAttribute("send_mode")
                    || (getWorkflow().getCurrentScreen().hasAttribute("send_mode")
                    && (getWorkflow().getCurrentScreen().getAttribute("send_mode").equals("instant")))) {
                // With send_alert, sending waits for confirmation. Yes sends the list and
                // navigates only if every item was sent; Cancel stays on this screen.
                if(getCurrentScreen().hasAttribute("send_alert")) {
                    String message = getCurrentScreen().getAttribute("send_alert");

                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setTitle(getString(R.string.send_mode_alert))
                            .setMessage(message)
                            .setCancelable(true)
                            .setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if(sendDyamicListReport()){
                                        if(spinnerClicked){
                                            initSpecificWorkflowScreen(spinnerTargetScreen, false);
                                        } else {
                                            initNextWorkflowScreen();
                                        }
                                    }
                                }
                            })
                            .setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    alert.create().show();
                } else {
                    // Without send_alert the list is sent at once. A failed send still moves on,
                    // but always to the next screen, never to the spinner target.
                    if(sendDyamicListReport()) {
                        if(spinnerClicked){
                            initSpecificWorkflowScreen(spinnerTargetScreen, false);
                        } else {
                            initNextWorkflowScreen();
                        }
                    } else {
                        initNextWorkflowScreen();
                    }
                }
            } else {
                if(spinnerClicked){
                    initSpecificWorkflowScreen(spinnerTargetScreen, false);
                } else {
                    initNextWorkflowScreen();
                }
            }
        } else {
            if(spinnerClicked){
                initSpecificWorkflowScreen(spinnerTargetScreen, false);
            } else {
                initNextWorkflowScreen();
            }
        }
    }

    /**
     * The first call builds the adapter and registers the context menu. Later calls only notify
     * that first adapter.
     */
    private void renderDynamicListItems(ArrayList<Checklist> list, String title, boolean titleCount, String subtitle, boolean subtitleCount) {
        Log.d("Dynamiclist", "renderDynamicListItems");
        dynamicListView.setEmptyView(findViewById(R.id.emptyList));
        if (dynamicListAdapter == null) {
            dynamicListAdapter = new DynamiclistAdapter(this, list, title, titleCount, subtitle, subtitleCount, list.size());
            registerForContextMenu(dynamicListView);
            dynamicListView.setAdapter(dynamicListAdapter);
        } else {
            dynamicListAdapter.notifyDataSetChanged();
        }

        // Tapping a row opens its context menu, but only while the current screen is not complete.
        if (!(getWorkflow().getCurrentScreen().isComplete())) {
            dynamicListView.setOnItemClickListener((parent, view, position, id) -> parent.showContextMenuForChild(view));
        }
    }

    /**
     * Unlike the checklist path, this always builds a new adapter and always enables the row tap,
     * whether or not the screen is complete.
     */
    private void renderSubWorkflowListItems(ArrayList<SubWorkflowNav> list, String title, boolean titleCount, String subtitle, boolean subtitleCount) {
        Log.d("Dynamiclist", "renderSubWorkflowListItems");
        dynamicListView.setEmptyView(findViewById(R.id.emptyList));
        dynamicListAdapter = new DynamiclistAdapter(this, list, title, titleCount, subtitle, subtitleCount,list.size());
        registerForContextMenu(dynamicListView);
        dynamicListView.setAdapter(dynamicListAdapter);
        dynamicListAdapter.notifyDataSetChanged();

        dynamicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                parent.showContextMenuForChild(view);
            }
        });
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        if(!screenDisabled) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu_dynamic_list, menu);
            currentItemIndex = info.position;
        }
    }

    /**
     * Returns true only when the data manager reports every item sent. In that case the list is
     * marked sent, its photos are flagged as already sent and added to the workflow, the photo
     * list is cleared, and the list is saved. A null list or a failed send returns false and
     * changes nothing here.
     */
    private boolean sendDyamicListReport() {
        boolean allSent;
        if(mDynamicList != null)  {
            allSent = mDataManipltion.sendDynamiclist(getWorkflow(),mDynamicList);

            if (allSent) {
                mDynamicList.setSent(true);

                if (mDynamicList.getPhotosList() != null && mDynamicList.getPhotosList().size() != 0) {
                    for (Photo photo : mDynamicList.getPhotosList()) {
                        photo.setAlreadySent(true);
                        getWorkflow().addPhoto(photo);
                    }
                }

                mDynamicList.setPhotosList(null);
                getWorkflow().saveDynamicList(mDynamicList);

            }
        } else {
            allSent = false;
        }

        return allSent;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Edit and delete act only while the workflow is incomplete. Otherwise false is returned
        // and the selection is left unhandled.
        if (!getWorkflow().isComplete()) {
            switch (item.getItemId()) {
                case R.id.menu_edit:
                    editDynamicListItem();
                    break;

                case R.id.menu_delete:
                    deleteDynamicListItem();
                    break;

                default:
                    return super.onContextItemSelected(item);
            }
            return true;
        }
        return false;
    }

    private void addNewSubWorkflowItem() {
        // The listener replaces mDynamicList with whatever list the sub-workflow navigation
        // returns.
        DynamiclistNavigationListener dynamiclistNavigationListener = new DynamiclistNavigationListener() {
            @Override
            public void returnDynamiclist(DynamicList dynamicList) {
                mDynamicList = dynamicList;
            }
        };
        navigateToNewSubworkflowFromDynamiclist(mDynamicList, subWorkflowsList, name, false, null, dynamiclistNavigationListener);
    }

    private void addNewDynamicListItem() {
        // Only open the add screen once until the validation state is reset
        if (!hasValidationPassed) {
            Intent intent = new Intent(DynamicListActivity.this, AddDynamicListItemActivity.class);
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
            intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
            // Clears any item UUID left in the shared navigation data, unlike edit, which passes
            // one.
            mNavigation.removeIntentData("DynamicLisUUID");
            // Set before the activity starts, so a second tap before onResume does nothing.
            hasValidationPassed = true;
            checkWorkflowExists();
            mActionEngine.dynamiclistTimerContinue();
            intent.putExtras(mNavigation.getIntentData());
            DynamicListActivity.this.startActivity(intent);
        }
    }

    private void editDynamicListItem() {
        // currentItemIndex picks the item from the list of the current mode. Sub-workflow entries
        // reopen in edit mode; checklist items open the add/edit screen by UUID.
        if(subWorkflowsList != null) {
            navigateToNewSubworkflowFromDynamiclist(mDynamicList,subWorkflowsList, name, true, mDynamicList.getDynamicSubWorkflow().get(currentItemIndex), null);
        } else {
            Intent intent = new Intent(DynamicListActivity.this, AddDynamicListItemActivity.class);
            intent.putExtra("RETURN_TO_SPECIFIC_SCREEN", getCurrentScreen().getID());
            intent.putExtra("CURRENT_SCREEN_ID", getCurrentScreen().getID());
            intent.putExtra("DynamicLisUUID", mDynamicList.getDynamicCheckListItems().get(currentItemIndex).getUuid());
            intent.putExtras(mNavigation.getIntentData());
            DynamicListActivity.this.startActivity(intent);
        }
    }

    /**
     * Asks for confirmation before deleting the item at currentItemIndex. The dialog shows
     * message_delete_item only for a non-empty sub-workflow list, and message_fail_item otherwise.
     */
    private void deleteDynamicListItem() {
        Alerts2ButtonListener listener = new Alerts2ButtonListener() {
            @Override
            public void onPositiveButton() {
                if(subWorkflowsList != null && mDynamicList.getDynamicSubWorkflow().size() != 0) {
                    SubWorkflowNav subWorkflowNav = mDynamicList.getDynamicSubWorkflow().get(currentItemIndex);
                    deleteSubWorkflowData(subWorkflowNav.getUuid());
                    mDynamicList.getDynamicSubWorkflow().remove(subWorkflowNav);

                    refreshDynamicSubListView(mDynamicList.getDynamicSubWorkflow());
                    submitActivityLogs(name + " delete" , false);
                } else {
                    Checklist checklist = mDynamicList.getDynamicCheckListItems().get(currentItemIndex);
                    // Before a checklist is removed, the workflow values stored under the values
                    // key of its text-num and text-sum questions are removed.
                    for (ChecklistQuestion checklistQuestion : checklist.getChecklistQuestionArrayList()) {
                        if (checklistQuestion.getType().equals("text-num") || checklistQuestion.getType().equals("text-sum")) {
                            getWorkflow().removeValue(checklistQuestion.getValuesKey());
                        }
                    }
                    mDynamicList.getDynamicCheckListItems().remove(checklist);
                    // Each delete sets a new adapter rather than notifying the old one.
                    refreshDynamicListView(mDynamicList.getDynamicCheckListItems());
                    submitActivityLogs(name + " delete", false);
                }
            }

            @Override
            public void onNegativeButton() {
            }
        };

        DialogUtils.alert2ButtonDialog((subWorkflowsList != null && mDynamicList.getDynamicSubWorkflow().size() != 0 ? getString(R.string.message_delete_item) : getString(R.string.message_fail_item)), getString(R.string.label_yes), getString(R.string.label_cancel), listener, DynamicListActivity.this);
    }

    private void refreshDynamicListView (ArrayList<Checklist> list) {
        Log.d("Dynamiclist", "refreshDynamicListView");
        dynamicListAdapter = new DynamiclistAdapter(this, list, title, titleCount, subtitle, subtitleCount,list.size());
        dynamicListView.setAdapter(dynamicListAdapter);
        dynamicListAdapter.notifyDataSetChanged();
    }

    private void refreshDynamicSubListView (ArrayList<SubWorkflowNav> list) {
        Log.d("Dynamiclist", "refreshDynamicSubListView");
        dynamicListAdapter = new DynamiclistAdapter(this, list, title, titleCount, subtitle, subtitleCount, list.size());
        dynamicListView.setAdapter(dynamicListAdapter);
        dynamicListAdapter.notifyDataSetChanged();
    }

    private Rule<ListView> listViewRuleCount(String message) {
        return new Rule<ListView>(message) {
            @Override
            public boolean isValid(ListView rv) {
                // Passes only when the list view reports at least one row. With 0 rows, validation
                // fails with the given message.
                return rv.getCount() > 0;
            }
        };
    }

    @Override
    public void onPause() {
        // Saving on pause keeps the list's changes when another screen, such as the add/edit
        // screen, is opened.
        if (mDynamicList != null){
            getWorkflow().saveDynamicList(mDynamicList);
        }
        super.onPause();
    }

    @Override
    public void onValidationSucceeded() {
        // Repeated successes are ignored until the flag is cleared, for example by onResume or a
        // failed min_items check, so one press cannot navigate twice.
        if(hasValidationPassed) {
            return;
        }
        hasValidationPassed = true;
        onContinue();
    }

    @Override
    public void onValidationFailed(View failedView, Rule<?> failedRule) {
        // Only the failed rule's message is shown; the failed view is not used.
        String message = failedRule.getFailureMessage();
        alertValidationError(message);
    }


    protected void alertValidationError(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(DynamicListActivity.this).create();
        alertDialog.setMessage(message);
        alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {}
        });

        // Showing can throw if the activity is closing. The error is logged instead of being
        // propagated.
        try {
            alertDialog.show();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
            Log.d(TAG, "Could not show validation error, probably due to the activity being closed");
        }
    }
}
