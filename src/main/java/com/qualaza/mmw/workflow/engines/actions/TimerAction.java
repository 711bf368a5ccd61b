/*
 * Runs a countdown timer action taken from a workflow screen's JSON action list, showing the time
 * left on the continue button and locking or unlocking that button while it counts. setupTimer
 * starts it: it shows any one-time alert, records the start screen for timers that span several
 * screens, and starts an Android CountDownTimer whose ticks store the milliseconds left. When the
 * user navigates, isTimerActive decides where the remaining time goes: paused on the current
 * screen, moved to the next screen, or moved back to the previous one. Each time it is written as
 * a Gson-serialized timer object tagged with type "timer". When the countdown finishes, the action
 * is removed from the current screen and from the start screen so it does not run again.
 */
package com.qualaza.mmw.workflow.engines.actions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.exception.CannotFindScreenException;
import com.qualaza.mmw.data.exception.ScreenHasNoOrderException;
import com.qualaza.mmw.models.workflow.actions.Timer;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class TimerAction {
    /**
     * The action's JSON exactly as it sits in a screen's action list; removals from those lists
     * look for this same object.
     */
    private JsonObject actionObject;
    private View rootView;
    private Activity activity;
    private Timer timer;
    private WorkflowType workflow;
    private CountDownTimer countDown;
    /**
     * Set by isUnlockable; after that, each tick enables the continue button instead of locking
     * it.
     */
    private Boolean dynamicUnlock = false;
    /**
     * True for single-screen or "end" timers; these keep the button locked while counting and
     * unlock it on finish.
     */
    private Boolean lockable = false;
    FontAwesomeButton continueButton = null;
    /**
     * Time left as of the last tick; stays 0 until the first tick, so saving before then stores a
     * count of 0.
     */
    private long millisecondsLeft;
    /**
     * Read by isTimerActive to decide whether navigation must carry the timer's state.
     */
    private Boolean timerActive;

    public TimerAction(Timer timer, JsonObject actionObject, WorkflowType workflow, View rootView, Activity activity) {
        this.timer = timer;
        this.actionObject = actionObject;
        this.workflow = workflow;
        this.rootView = rootView;
        this.activity = activity;
    }

    /**
     * Both checks run in turn. An "end" timer with count 0 skips the countdown and is only removed
     * from the current screen. An "end" timer with count 1 passes the first check as well and is
     * then removed.
     */
    public void setupTimer() {
        if (timer.getTimer().equals("start") || timer.getCount() != 0) {
            Log.d("--Timeraction-- ", actionObject.toString());
            timerAlert();
            setupforMultipleScreens();
            startCountdown();
        }
        if ((timer.getCount() == 1 || timer.getCount() == 0) && timer.getTimer().equals("end")) {
            workflow.getCurrentScreen().getActions().remove(actionObject);
            timerActive = false;
        }
    }

    private void setupforMultipleScreens() {
        // Only when the JSON has no startScreen yet, so a timer carried over from an earlier
        // screen keeps the screen it began on.
        if (timer.getScreens().equals("multiple") && !actionObject.has("startScreen")) {
            timer.setStartScreen(workflow.getCurrentScreenId());
        }
    }

    private void timerAlert() {
        // The OK listener is empty; the button only dismisses the dialog.
        if (timer.getAlert() != null) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();

            alertDialog.setTitle(R.string.timer_alert);
            alertDialog.setMessage(timer.getAlert());

            alertDialog.setButton(activity.getString(R.string.label_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {
                }
            });
            alertDialog.show();
            // Clearing the alert from both the JSON and the timer keeps the dialog from showing
            // again when this action is re-read or serialized later.
            actionObject.remove("alert");
            timer.setAlert(null);
        }
    }

    private void startCountdown() {
        RelativeLayout.LayoutParams params;
        // The countdown text spans the button's full width at 120 pixels high, aligned to the
        // right.
        params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                120
        );
        params.setMargins(0, 8, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        continueButton = rootView.findViewById(R.id.continue_button);
        TextView countdownView = continueButton.getCountDownView();
        countdownView.setTextSize(20);
        countdownView.setLayoutParams(params);

        // Multi-screen "start" timers stay unlocked unless a tick finds screens set to "end".
        if (timer.getScreens().equals("single") || timer.getTimer().equals("end")) {
            lockable = true;
        }

        //Setting up Timer
        final int time = (int) TimeUnit.SECONDS.toMillis(timer.getCount());

        // Counts of 0 and 1 get no visible countdown; the check further down only updates
        // timerActive for them.
        if (!(timer.getCount() == 1) && !(timer.getCount() == 0)) {
            countdownView.setVisibility(View.VISIBLE);
            // Ticks once a second until the time runs out.
            countDown = new CountDownTimer(time, 1000) {
                public void onTick(long millisUntilFinished) {
                    timerActive = true;
                    millisecondsLeft = millisUntilFinished;
                    // Minutes and leftover seconds without zero padding: 125000 ms gives 2 minutes
                    // and 125 − 120 = 5 seconds, shown as "2:5".
                    String textNeed = String.format("%d:%d",
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(
                                            millisUntilFinished))
                    );

                    countdownView.setText(" " + textNeed);

                    // dynamicUnlock takes priority over locking, and every tick reapplies the
                    // chosen state.
                    if (dynamicUnlock) {
                        continueButton .setEnabled(true);
                        continueButton .fadeInButton();
                        continueButton .setClickable(true);
                    } else if (lockable || (timer.getScreens().equals("end"))) {
                        continueButton .setEnabled(false);
                        continueButton .fadeOutButton();
                        continueButton .setClickable(false);
                    }
                }


                public void onFinish() {

                    // Only "end" and "single" timer types clear the active flag here; other types
                    // stay active after finishing.
                    if (timer.getTimer().equals("end") || timer.getTimer().equals("single")) {
                        timerActive = false;
                    }
                    countdownView.setText("00:00");
                    countdownView.setVisibility(View.GONE);
                    // A count of 0 means that if the timer object is serialized again, it carries
                    // no time left.
                    timer.setCount(0);
                    if (lockable) {
                        continueButton.setEnabled(true);
                        continueButton.fadeInButton();
                        continueButton.setClickable(true);
                    }
                    // Removes this exact JSON object from the current screen's actions. It is also
                    // removed from the start screen if that screen is still found, so a
                    // multi-screen timer disappears from where it began.
                    ArrayList<JsonObject> actions = workflow.getCurrentScreen().getActions();
                    actions.remove(actionObject);

                    workflow.getCurrentScreen().setActions(actions);

                    if (timer.getStartScreen() != null
                            && workflow.getScreen(timer.getStartScreen()) != null) {
                        ArrayList<JsonObject> actionsNew = workflow.getScreen(timer.getStartScreen()).getActions();
                        actionsNew.remove(actionObject);
                        workflow.getScreen(timer.getStartScreen()).setActions(actionsNew);
                    }

                }
            }.start();
        }
        // Zero- or one-second timers are still marked active, unless they are "end" timers, so
        // navigation handles them.
        if (timer.getCount() == 1 || timer.getCount() == 0) {
            if (!timer.getTimer().equals("end")) {
                timerActive = true;
            }
        }
    }


    private void pauseTimer() {
        Gson gson = new Gson();
        // Cancel first so no later tick overwrites millisecondsLeft after it is saved.
        if (countDown != null) {
            countDown.cancel();
        }
        // Whole seconds, truncated: 42700 ms saves 42.
        timer.setCount((int) (millisecondsLeft / 1000));
        ArrayList<JsonObject> actions = workflow.getCurrentScreen().getActions();

        if (actions != null) {
            // Replace the first stored timer action with the current timer state
            for (JsonObject action : actions) {
                // The JSON text of a string value includes its quotes, for example "\"timer\"", so
                // a substring test matches it. An action with no type gives "null" and never
                // matches.
                if (String.valueOf(action.get("type")).contains("timer")) {
                    // The break right after removal stops the for-each from advancing over a list
                    // it has just changed.
                    actions.remove(action);
                    String json = gson.toJson(timer);
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    obj.addProperty("type", "timer");
                    actions.add(obj);
                    break;
                }
            }
        }
        workflow.getCurrentScreen().setActions(actions);
    }

    /**
     * Moves the remaining time onto the next screen's timer action, then clears every timer action
     * from the current screen.
     */
    public void nextScreenTimer() {
        Gson gson = new Gson();
        if (countDown != null) {
            countDown.cancel();
        }
        timer.setCount((int) (millisecondsLeft / 1000));

        try {
            ArrayList<JsonObject> actions = workflow.getNextScreen(workflow.getCurrentScreen()).getActions();
            if (actions != null) {
                if (actions.size() != 0) {
                    boolean timerFound = false;
                    for (JsonObject action : actions) {
                        // Only the count of an existing timer on the next screen is replaced; its
                        // other fields stay as they are.
                        if (String.valueOf(action.get("type")).contains("timer")) {
                            action.remove("count");
                            action.addProperty("count", (int) (millisecondsLeft / 1000));
                            timerFound = true;
                            break;
                        }
                    }
                    if (!timerFound) {
                        String json = gson.toJson(timer);
                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(json).getAsJsonObject();
                        obj.addProperty("type", "timer");
                        actions.add(obj);
                    }
                } else {
                    String json = gson.toJson(timer);
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    obj.addProperty("type", "timer");
                    actions.add(obj);
                }

                workflow.getNextScreen(workflow.getCurrentScreen()).setActions(actions);
            } else {
                // The next screen has no action list, so a new one is built holding just the
                // serialized timer.
                actions = new ArrayList<>();
                String json = gson.toJson(timer);
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(json).getAsJsonObject();
                obj.addProperty("type", "timer");
                actions.add(obj);
                workflow.getNextScreen(workflow.getCurrentScreen()).setActions(actions);
            }

        } catch (CannotFindScreenException e) {
            e.printStackTrace();
        } catch (ScreenHasNoOrderException e) {
            e.printStackTrace();
        }


        ArrayList<JsonObject> actions = workflow.getCurrentScreen().getActions();
        if (actions != null) {
            // Removing through the iterator lets every matching timer action go in one pass
            // without breaking the loop.
            Iterator<JsonObject> iterator = actions.iterator();
            while (iterator.hasNext()) {
                if (String.valueOf(iterator.next().get("type")).contains("timer")) {
                    iterator.remove();
                }
            }
            workflow.getCurrentScreen().setActions(actions);
        }
    }

    /**
     * Carries the remaining time back to the previous screen's timer action, adding one there if
     * none exists.
     */
    private void previousScreenTimer() {
        Gson gson = new Gson();
        if (countDown != null) {
            countDown.cancel();
        }
        timer.setCount((int) (millisecondsLeft / 1000));
        ArrayList<JsonObject> actionsCurrent = workflow.getCurrentScreen().getActions();
        // "end" timers keep their action on the current screen; other types have all timer actions
        // removed from it.
        if (actionsCurrent != null && !timer.getTimer().equals("end")) {
            Iterator<JsonObject> iterator = actionsCurrent.iterator();
            while (iterator.hasNext()) {
                if (String.valueOf(iterator.next().get("type")).contains("timer")) {
                    iterator.remove();
                }
            }
            workflow.getCurrentScreen().setActions(actionsCurrent);
        }
        try {
            ArrayList<JsonObject> actions = workflow.getPreviousScreen(workflow.getCurrentScreen()).getActions();
            if (actions != null) {
                if (actions.size() != 0) {
                    boolean timerFound = false;
                    for (JsonObject action : actions) {
                        if (String.valueOf(action.get("type")).contains("timer")) {
                            action.remove("count");
                            action.addProperty("count", (int) (millisecondsLeft / 1000));
                            timerFound = true;
                            break;
                        }
                    }
                    if (!timerFound) {
                        // An "end" timer carried back with no timer already there becomes a
                        // multi-screen "start" timer, so setupTimer starts counting again on that
                        // screen.
                        if (timer.getTimer().equals("end")) {
                            timer.setTimer("start");
                            timer.setScreens("multiple");
                        }
                        String json = gson.toJson(timer);
                        JsonParser parser = new JsonParser();
                        JsonObject obj = parser.parse(json).getAsJsonObject();
                        obj.addProperty("type", "timer");
                        actions.add(obj);
                    }
                } else {
                    if (timer.getTimer().equals("end")) {
                        timer.setTimer("start");
                        timer.setScreens("multiple");
                    }
                    String json = gson.toJson(timer);
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    obj.addProperty("type", "timer");
                    actions.add(obj);
                }

                workflow.getPreviousScreen(workflow.getCurrentScreen()).setActions(actions);
            } else {
                actions = new ArrayList<>();
                String json = gson.toJson(timer);
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(json).getAsJsonObject();
                obj.addProperty("type", "timer");
                actions.add(obj);
                workflow.getPreviousScreen(workflow.getCurrentScreen()).setActions(actions);
            }
        } catch (CannotFindScreenException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the remaining seconds into the current screen's timer action, or adds the serialized
     * timer if none exists. If the screen has no action list, nothing is stored.
     */
    public void setDynamicTimeContinue() {
        Gson gson = new Gson();

        if (countDown != null) {
            countDown.cancel();
        }
        timer.setCount((int) (millisecondsLeft / 1000));

        ArrayList<JsonObject> actions = workflow.getCurrentScreen().getActions();
        if (actions != null) {
            if (actions.size() != 0) {
                boolean timerFound = false;
                for (JsonObject action : actions) {
                    if (String.valueOf(action.get("type")).contains("timer")) {
                        action.remove("count");
                        action.addProperty("count", (int) (millisecondsLeft / 1000));
                        timerFound = true;
                        break;
                    }
                }
                if (!timerFound) {
                    String json = gson.toJson(timer);
                    JsonParser parser = new JsonParser();
                    JsonObject obj = parser.parse(json).getAsJsonObject();
                    obj.addProperty("type", "timer");
                    actions.add(obj);
                }
            } else {
                String json = gson.toJson(timer);
                JsonParser parser = new JsonParser();
                JsonObject obj = parser.parse(json).getAsJsonObject();
                obj.addProperty("type", "timer");
                actions.add(obj);
            }

            workflow.getCurrentScreen().setActions(actions);
        }
    }

    /**
     * Dispatches on where navigation came from: "backPress", "continue" or "home".
     */
    public void isTimerActive(String location) {
        if (timerActive) {
            if (timer.getStartScreen() != null) {
                if (location.equals("backPress")) {
                    try {
                        int startScreenOrderID = workflow.getScreen(timer.getStartScreen()).getOrderID();
                        // Example: if the start screen has order 3 and the previous screen has
                        // order 3 or higher, the timer moves back with the user. If the previous
                        // screen has order 2, it comes before the start, so the timer is paused on
                        // the current screen instead.
                        if (workflow.getPreviousScreen(workflow.getCurrentScreen()).getOrderID() >= startScreenOrderID) {
                            previousScreenTimer();
                        } else {
                            pauseTimer();
                        }
                    } catch (CannotFindScreenException e) {
                        e.printStackTrace();
                    }
                } else if (location.equals("continue")) {
                    nextScreenTimer();
                } else if (location.equals("home")) {

                }
            } else {
                // Without a start screen, every location pauses the timer on the current screen.
                pauseTimer();
            }
        }
    }

    /**
     * Takes effect on the next tick, which enables the continue button while the countdown still
     * runs.
     */
    public void isUnlockable() {
        dynamicUnlock = true;
    }


}
