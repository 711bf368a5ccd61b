/*
 * Declares the contract for a navigation controller that moves a user through workflows and their
 * screens. It covers stepping forward and back, jumping to a target screen or workflow, and
 * branching into subworkflows from a failure, a checklist question, a dynamic list or a
 * subworkflow option. It also covers saving the workflow, and carrying state through an Android
 * Bundle and Intent across pause, resume and recreation. Checklist and dynamic-list navigation
 * report back through the listener interfaces declared in this package.
 */
package com.qualaza.mmw.processes.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.qualaza.mmw.models.workflow.SubWorkflowNav;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.workflow.screen.SubworkflowOptions;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;

import java.io.Serializable;

/**
 * Because the interface extends Comparable and Parcelable, every implementation must supply
 * compareTo, describeContents and writeToParcel. Serializable also lets an instance travel in a
 * Bundle or Intent extra.
 */
public interface BaseNavigation extends Comparable<BaseNavigation>, Serializable, Parcelable {


    public void triggerTimerService();

    public SubWorkflowNav getWorkflowNavigation();

    public void targetScreen(String workflownKey, Screen screen, String screenKey,boolean useAnimation);

    public void targetWorkflow(String workflowKey, boolean useAnimation);

    public void finishWorkflow();

    /**
     * Meant to be paired with restoreInstanceState. Whatever keys are written to the Bundle here
     * must be the ones read back there.
     */
    public void saveInstanceState(Bundle outState);

    public void restoreInstanceState(Bundle savedInstanceState);

    public void removeIntentData(String keyToRemove);

    public void addToIntent(String key, String value);

    public Intent getIntentData();

    public String getWorkflowKey();

    public boolean isFailedWorkflow();

    public String getCurrentNavigationDirection();

    public void executeAttachmentsAction(final Activity activity);

    public Intent getWorkflowIntents();

    public String getWorkflowTypeId();

    public WorkflowType getWorkflow();

    public WorkflowType getUpdatedWorkflow();

    public void setWorkflow(WorkflowType w);

    public void closeWorkflow();

    public boolean saveScreenData();

    public void nextWorkflowScreen();

    public Boolean nextScreenChecks();

    public Boolean checkTargetFromScreen();

    public Boolean previousScreenChecks();

    public void previousWorkflowScreen();

    public void navigateToTargetScreen();

    public void setCurrentScreen(Screen currentScreen);

    public void setDataLoaded(boolean dataLoaded);

    public void navigateToSubworkflowFromFail(WorkflowType currentWorkflow, String workflowKey);

    /**
     * The result is handed back asynchronously through
     * ChecklistNavigationListener.returnSubWorkflowUuid rather than returned.
     */
    public void navigateToSubworkflowFromChecklist(ChecklistQuestion question, String navigationName, Checklist checklist, Boolean updatesAvailable, ChecklistNavigationListener callback, Boolean updatesAvailabe2);

    /**
     * The resulting DynamicList is delivered through
     * DynamiclistNavigationListener.returnDynamiclist.
     */
    public void navigateToNewSubworkflowFromDynamiclist(DynamicList dynamiclist, String navigationName, String workflowKey, boolean createUpdateDynamiclist, SubWorkflowNav nav, DynamiclistNavigationListener dynamiclistNavigationListener);

    public void navigateFromSubWorkflowOptionToWorkflow(Boolean subWorkflowTrigger, String subWorkflowName, SubworkflowOptions suboptions);

    public void reloadWorkflow(Intent intent);

    /**
     * This overload is driven by flags for the progress display, the saved message and syncing.
     * The overload below takes the workflow object and its key instead.
     */
    public void saveWorkflow(final boolean showProgress, final boolean showSavedMessage, final boolean sync);

    /**
     * Lifecycle hooks receive the workflow explicitly, so callers must pass the current
     * WorkflowType.
     */
    public void onPause(WorkflowType workflow, final boolean showProgress, final boolean showSavedMessage, final boolean sync);

    public void onResume(WorkflowType workflow, final boolean showProgress);

    public String checklistToSubWorkflowNavigation(ChecklistQuestion question, String workflowKey, Checklist checklist, boolean showFileAlert);

    public void saveWorkflow(WorkflowType updatedWorkflow, String workflowKey);

    public void performHoldAction();

    public String getJobDateType();

    public void loadData(Bundle extras);
}
