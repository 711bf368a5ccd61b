/*
 * Shows the current workflow's job details and lets the user start it, continue it or go back.
 * setupAttributes reads screen and workflow attributes and chooses the custom field definitions,
 * and setupUI relies on the fields it fills. setupUI builds one inflated table per address into a
 * view flipper: the primary address first, then each multiple address, then the secondary address.
 * Swipes page through the tables, and each table has call buttons that log an activity and open
 * the dialler, plus edit dialogs that write new names or numbers back to the workflow or the
 * secondary address. The start button finishes the screen, assigns an unassigned job on the server
 * through a background task, or moves straight to the next workflow screen, and the
 * hasValidationPassed flag guards it against repeated taps.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.constants.EndPoints;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.resq.Get;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.AssignJobMX;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.tasks.job.AssignJobTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.custom.CustomViewFlipper;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.SwipeGestureDetector;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.IntentUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.HttpResponse;

/**
 * Displays job information for the current workflow.
 */
public class ViewBActivity extends WorkflowTypeActivity{

    /**
     * Log tag used when a number is dialled and when a number's length passes validation.
     */
    private static String TAG = "ViewJobActivity";

    /**
     * Tutorial overlay that appears the first time a multi-address job is shown; it fades in and
     * is hidden again by a timer in setupTutorialAnimation.
     */
    @BindView(R.id.swipe_tut_overlay)
    RelativeLayout swipeTutorial;

    /**
     * Flipper that holds one table per address; the order of the fillAddressData calls sets the
     * page order.
     */
    @BindView(R.id.view_job_data)
    CustomViewFlipper addressSwitcher;

    @BindView(R.id.jobViewProduct)
    TextView productDescription;

    @BindView(R.id.taskHeader)
    TextView taskHeader;

    @BindView(R.id.jobViewFault)
    TextView taskDescription;

    @BindView(R.id.specialInstructionsheader)
    TextView specInstructionsHeader;

    @BindView(R.id.jobViewSpecial)
    WebView specInstructionsDescriptions;

    @BindView(R.id.swipe_description)
    TextView tutorialDescription;

    @BindView(R.id.productHeader)
    TextView productHeader;

    @BindView(R.id.customfields_layout)
    LinearLayout customFieldsLayout;

    /**
     * Created only when there is more than one address page. It stays null otherwise, and
     * dispatchTouchEvent checks for that.
     */
    private GestureDetector detector;

    /**
     * Custom field definitions, taken from the workflow when the screen was opened from the menu
     * and from the current screen otherwise. Each fillAddressData call sorts this list in place.
     */
    private ArrayList<CustomFields> customFields;

    @BindView(R.id.startJobBtn)
    FontAwesomeButton startJobButton;

    /**
     * Read from the workflow's multiple_address attribute; multiple addresses get their own pages
     * only when this is above 1.
     */
    private int noMultipleAddress;

    /**
     * When false, the four edit buttons are hidden on every address table.
     */
    private boolean allowEditable;

    /**
     * Together with a user-generated location, this decides whether the primary table keeps its
     * map button.
     */
    private boolean jobOnMap;

    /**
     * Title for the primary page when a secondary address exists; null falls back to "Primary
     * Address".
     */
    private String primaryAddressLabel;

    /**
     * Title for the secondary page; null falls back to "Secondary Address".
     */
    private String secondaryAddressLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.view_job2);
    }

    @Override
    public void setupAttributes() {
        // Screen-level attributes come from the current screen, while multiple_address is read
        // from the workflow.
        Screen cas = getCurrentScreen();
        noMultipleAddress = mAttShortCut.intAttr(getWorkflow(), "multiple_address");
        allowEditable = mAttShortCut.isAttrTrue(cas, "allow_editing", "true", false);
        jobOnMap = mAttShortCut.isAttrTrue(cas, "job_on_map", "true", true);
        primaryAddressLabel = mAttShortCut.stringAttr(cas, "primary_address_label");
        secondaryAddressLabel = mAttShortCut.stringAttr(cas, "secondary_address_label");

        // The view_from_menu extra chooses workflow-level custom fields over the screen's own
        // fields.
        if (getIntent().getBooleanExtra("view_from_menu", false)) {
            customFields = getWorkflow().getCustomFields();
        } else {
            customFields = cas.getCustomFields();
        }
    }

    @Override
    public void setupUI() {
        // The label is set twice in order, so "Return to previous screen" wins over "Continue Job"
        // when viewJobAction is set. setupButtons repeats the same logic.
        if (!getWorkflow().getStatus().equals("NEW")) {
            this.startJobButton.setText("Continue Job");
        }

        if (viewJobAction) {
            this.startJobButton.setText("Return to previous screen");
        }

        // The landlord target is looked up again when the button is clicked, not when the button
        // is created.
        if (getButton("view_landlord") != null) {
            addNewButton(mCustomButtonLayout, "View Landlord", 72).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String landlordTarget = getButton("view_landlord").getTarget();
                    initSpecificWorkflowScreen(landlordTarget, true);
                }
            });
        }

        // Becomes true when any page beyond the primary one is added; it turns on swipe handling.
        boolean multipleAddress = false;

        // A null argument builds the primary table, so the primary table is always page one.
        this.fillAddressData(null);

        // Both the attribute and the list must be above 1. For example, an attribute of 3 with a
        // single-entry list adds no extra pages.
        if (noMultipleAddress > 1) {
            if (getWorkflow().getMultipleAddresses().size() > 1) {
                for (SecondaryAddress secondaryAddress : getWorkflow().getMultipleAddresses()) {
                    fillAddressData(secondaryAddress);
                }
                multipleAddress = true;
            }
        }

        // The secondary address is added after any multiple addresses, so its page comes last.
        if (getWorkflow().getSecondaryAddress() != null) {
            multipleAddress = true;
            this.fillAddressData(getWorkflow().getSecondaryAddress());
        }

        if (multipleAddress) {
            // Every touch on the flipper goes to the gesture detector and is consumed. The
            // listener reads the detector field at touch time, so it can be assigned on the next
            // statement.
            addressSwitcher.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    return true;
                }
            });

            // SwipeGestureDetector gets the flipper so that fling gestures can change its page.
            detector = new GestureDetector(new SwipeGestureDetector(addressSwitcher, getBaseContext()));

            // firstSecondaryAddress writes its preference on the first call, so the tutorial plays
            // only while that key is absent.
            if (firstSecondaryAddress()) {
                setupTutorialAnimation();
            }

        }

        otherData();
        setupButtons();

    }


    /**
     * The normal dispatch runs first so that child views still receive the event. The detector
     * then also sees every touch, and its result is returned; without a detector the method
     * returns false.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        super.dispatchTouchEvent(ev);

        if (detector != null) {
            // Redraws the flipper so that a page change made by the detector is shown.
            addressSwitcher.invalidate();
            return this.detector.onTouchEvent(ev);
        }

        return false;
    }

    /**
     * A null argument fills the table from the workflow's own contact, phone and address fields;
     * otherwise the table is filled from the given secondary address. Each call inflates a fresh
     * table, wires its buttons and appends it to the flipper as the last page.
     */
    private void fillAddressData(final SecondaryAddress secondaryAddress) {

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the layout params are applied when the table is added to the
        // flipper.
        final View jobDataTable = inflater.inflate(R.layout.view_job_table, null);

        TextView dataTitle = (TextView) jobDataTable.findViewById(R.id.data_title);

        final TextView jobViewPrimaryContact = (TextView) jobDataTable.findViewById(R.id.jobViewPrimaryContact);

        final TextView jobViewSecondContact = (TextView) jobDataTable.findViewById(R.id.jobViewSecondContact);

        final TextView jobViewThirdContact = (TextView) jobDataTable.findViewById(R.id.jobViewThirdContact);

        FontAwesomeButton callPrimaryButton = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonCallPrimary);

        FontAwesomeButton callSecondaryButton = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonCallSecondary);

        FontAwesomeButton callThirdButton = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonCallThird);

        FontAwesomeButton editCustomerName = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonEditCustomerName);

        FontAwesomeButton editContactNumber1 = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonEditContactNumber1);

        FontAwesomeButton editContactNumber2 = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonEditContactNumber2);

        FontAwesomeButton editContactNumber3 = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonEditContactNumber3);

        FontAwesomeButton viewMap = (FontAwesomeButton) jobDataTable.findViewById(R.id.buttonViewMap);

        LinearLayout customFieldsAddressLayout = (LinearLayout) jobDataTable.findViewById(R.id.customfields_address_layout);

        TextView jobEmailAddress = (TextView) jobDataTable.findViewById(R.id.jobEmailAddress);

        if (!allowEditable) {
            editCustomerName.setVisibility(View.GONE);
            editContactNumber1.setVisibility(View.GONE);
            editContactNumber2.setVisibility(View.GONE);
            editContactNumber3.setVisibility(View.GONE);
        }

        // The job email is shown on every page, and its label is hidden together with it when the
        // email is null or empty.
        if (getWorkflow().getJob().getJobEmailAddress() != null && !getWorkflow().getJob().getJobEmailAddress().equals("")) {
            jobEmailAddress.setText(getWorkflow().getJob().getJobEmailAddress());
        } else {
            TextView jobEmailAddressLabel = (TextView) jobDataTable.findViewById(R.id.jobEmailAddressLabel);
            jobEmailAddressLabel.setVisibility(View.GONE);
            jobEmailAddress.setVisibility(View.GONE);
        }

        if (secondaryAddress != null) {

            // The "Secondary Address" style title is used only when there is no multiple-address
            // list. If that list exists, the next block overwrites the title with the address
            // order.
            if (getWorkflow().getSecondaryAddress() != null && getWorkflow().getMultipleAddresses() == null) {
                if (secondaryAddressLabel != null) {
                    dataTitle.setText(secondaryAddressLabel);
                } else {
                    dataTitle.setText("Secondary Address");
                }
                dataTitle.setVisibility(View.VISIBLE);
            }

            if (getWorkflow().getMultipleAddresses() != null) {
                // For example, an address whose order is 2 gets the title "Address - 2".
                dataTitle.setText("Address - " + secondaryAddress.getOrder());
                dataTitle.setVisibility(View.VISIBLE);
            }

            setTextViewText(jobDataTable, R.id.jobViewContactName,
                    secondaryAddress.getContactName());

            // A secondary address has a single contact number, shown in the primary row; rows two
            // and three and their call buttons are hidden.
            setTextViewText(jobDataTable,
                    R.id.jobViewPrimaryContact,
                    secondaryAddress.getContactNumber());

            callSecondaryButton.setVisibility(View.GONE);
            jobDataTable.findViewById(R.id.jobViewContactNum2TableRow).setVisibility(View.GONE);

            callThirdButton.setVisibility(View.GONE);
            jobDataTable.findViewById(R.id.jobViewContactNum3TableRow).setVisibility(View.GONE);

            setTextViewText(jobDataTable, R.id.jobViewTimeslot,
                    getWorkflow().getJob().getPrettyTimeslotNoTimezone());

            // Joins address1, the non-empty lines from address2 to address4 (each followed by a
            // newline) and then the postcode. For example, "1 High St", "", "Town", null and "AB1
            // 2CD" become "1 High St\nTown\nAB1 2CD".
            String address = secondaryAddress.getAddress1() + "\n";
            if (secondaryAddress.getAddress2() != null && !secondaryAddress.getAddress2().equals("")) {
                address += secondaryAddress.getAddress2() + "\n";
            }
            if (secondaryAddress.getAddress3() != null && !secondaryAddress.getAddress3().equals("")) {
                address += secondaryAddress.getAddress3() + "\n";
            }
            if (secondaryAddress.getAddress4() != null && !secondaryAddress.getAddress4().equals("")) {
                address += secondaryAddress.getAddress4() + "\n";
            }

            address += secondaryAddress.getPostcode();

            setTextViewText(jobDataTable, R.id.jobViewAddress, address);

            // Only the primary table can have a map button.
            viewMap.setVisibility(View.GONE);

            // isFuture is checked at click time, so a job that is still locked shows the unlock
            // alert instead of the edit dialog.
            editCustomerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditName(jobDataTable, secondaryAddress);
                    }
                }
            });

            editContactNumber1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditContactNumber(1, jobDataTable, secondaryAddress);
                    }

                }
            });

            editContactNumber2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditContactNumber(2, jobDataTable, secondaryAddress);
                    }

                }
            });

            editContactNumber3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditContactNumber(3, jobDataTable, secondaryAddress);
                    }

                }
            });

            // Declared outside the loop, so every branch sets it on each pass before it is tested.
            JobCustomFields custField = null;

            if (customFields != null) {
                if (customFields.size() != 0) {
                    // Sorts ascending by order. Because the shared list is sorted in place, every
                    // page lists its fields in the same order.
                    Collections.sort(customFields, new Comparator<CustomFields>() {
                        public int compare(CustomFields custField1, CustomFields custField2) {
                            return Integer.valueOf(custField1.getOrder()).compareTo(custField2.getOrder());
                        }
                    });

                    for (CustomFields customField : customFields) {
                        // A customlist field uses the first stored entry, with its value replaced
                        // by the workflow's joined string for the whole list. An empty list gives
                        // null, and the field is skipped.
                        if (customField.getType().equals("customlist")) {
                            if (getWorkflow().getCustomFieldList(customField.getValueKey()).size() != 0) {
                                custField = getWorkflow().getCustomFieldList(customField.getValueKey()).get(0);
                                custField.setValue(getWorkflow().getObjectCustomFieldsListString(customField.getValueKey()));
                            } else {
                                custField = null;
                            }
                        } else {
                            // Any other type is looked up directly by its value key; a missing
                            // field gives null and is skipped.
                            custField = getWorkflow().getCustomField(customField.getValueKey());
                            if (custField != null) {
                                custField.setValue(custField.getValue());
                            }
                        }
                        // A field goes on this page when its key contains "address_" followed by
                        // this address's order, for example order 2 matches "address_2_floor". The
                        // match is a substring test, so order 1 also matches a key such as
                        // "address_12".
                        if (custField != null && custField.getValueKey() != null && custField.getValueKey().contains("address_" + secondaryAddress.getOrder())) {
                            setupViewCustomFields(customField, custField, customFieldsAddressLayout);
                        }
                    }
                }
            }

            // Route, customer company and secondary users come from the workflow, so they repeat
            // on every page.
            fillRouteData(jobDataTable);

            fillCustomerData(jobDataTable);

            fillSecondaryUserData(jobDataTable);

        } else {

            // The primary page gets a title only when a secondary address or a multiple-address
            // list exists; otherwise the title keeps its layout default.
            if (getWorkflow().getSecondaryAddress() != null) {
                if (primaryAddressLabel != null) {
                    dataTitle.setText(primaryAddressLabel);
                } else {
                    dataTitle.setText("Primary Address");
                }

                dataTitle.setVisibility(View.VISIBLE);
            }

            if (getWorkflow().getMultipleAddresses() != null) {
                // When a multiple-address list exists, this overwrites any primary label set just
                // above.
                dataTitle.setText("Address - 1");
                dataTitle.setVisibility(View.VISIBLE);
            }

            setTextViewText(jobDataTable, R.id.jobViewContactName,
                    getWorkflow().getContactName());

            setTextViewText(jobDataTable, R.id.jobViewPrimaryContact, getWorkflow().getPhoneNo1());

            setTextViewText(jobDataTable, R.id.jobViewSecondContact, getWorkflow().getPhoneNo2());

            setTextViewText(jobDataTable, R.id.jobViewThirdContact, getWorkflow().getPhoneNo3());

            // Each empty or null phone number hides both its row and its call button.
            if (getWorkflow().getPhoneNo1() == null || getWorkflow().getPhoneNo1().equals("")) {
                callPrimaryButton.setVisibility(View.GONE);
                jobDataTable.findViewById(R.id.jobViewContactNum1TableRow).setVisibility(View.GONE);
            }

            if (getWorkflow().getPhoneNo2() == null || getWorkflow().getPhoneNo2().equals("")) {
                callSecondaryButton.setVisibility(View.GONE);
                jobDataTable.findViewById(R.id.jobViewContactNum2TableRow).setVisibility(View.GONE);
            }

            if (getWorkflow().getPhoneNo3() == null || getWorkflow().getPhoneNo3().equals("")) {
                callThirdButton.setVisibility(View.GONE);
                jobDataTable.findViewById(R.id.jobViewContactNum3TableRow).setVisibility(View.GONE);
            }

            String address = getWorkflow().getAddress1() + "\n";
            if (getWorkflow().getAddress2() != null && !getWorkflow().getAddress2().equals("")) {
                address += getWorkflow().getAddress2() + "\n";
            }
            if (getWorkflow().getAddress3() != null && !getWorkflow().getAddress3().equals("")) {
                address += getWorkflow().getAddress3() + "\n";
            }
            if (getWorkflow().getAddress4() != null && !getWorkflow().getAddress4().equals("")) {
                address += getWorkflow().getAddress4() + "\n";
            }

            address += getWorkflow().getPostCode();

            setTextViewText(jobDataTable, R.id.jobViewAddress, address);

            setTextViewText(jobDataTable, R.id.jobViewTimeslot, getWorkflow().getJob().getPrettyTimeslotNoTimezone());

            // The map button appears only when jobOnMap is set and the workflow has a
            // user-generated location.
            if (jobOnMap && getWorkflow().hasUserGeneratedLocation()) {
                viewMap.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String searchString = "";

                        // The location is checked again at click time and gives a "lat,lng" query
                        // such as geo:0,0?q=51.5,-0.12; the postcode is used when no location is
                        // present at that point.
                        if (getWorkflow().hasUserGeneratedLocation()) {
                            searchString = getWorkflow().getExtractedLat().toString() + "," + getWorkflow().getExtractedLng().toString();
                        } else {
                            searchString = getWorkflow().getPostCode();
                        }
                        startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                                Uri.parse("geo:0,0?q=" + searchString)));
                    }
                });
            } else {
                viewMap.setVisibility(View.GONE);
            }

            editCustomerName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditName(jobDataTable, secondaryAddress);
                    }

                }
            });

            editContactNumber1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditContactNumber(1, jobDataTable, secondaryAddress);
                    }

                }
            });

            editContactNumber2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditContactNumber(2, jobDataTable, secondaryAddress);
                    }

                }
            });

            editContactNumber3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getWorkflow().isFuture()) {
                        alertJobNeedsToUnlocked();
                    } else {
                        setUpEditContactNumber(3, jobDataTable, secondaryAddress);
                    }

                }
            });

            JobCustomFields custField = null;

            if (customFields != null) {
                if (customFields.size() != 0) {
                    Collections.sort(customFields, new Comparator<CustomFields>() {
                        public int compare(CustomFields custField1, CustomFields custField2) {
                            return Integer.valueOf(custField1.getOrder()).compareTo(custField2.getOrder());
                        }
                    });

                    // When definitions exist, the per-address field area is made visible on the
                    // primary page before it is filled.
                    customFieldsAddressLayout.setVisibility(View.VISIBLE);
                    for (CustomFields customField : customFields) {
                        if (customField.getType().equals("customlist")) {
                            if (getWorkflow().getCustomFieldList(customField.getValueKey()).size() != 0) {
                                custField = getWorkflow().getCustomFieldList(customField.getValueKey()).get(0);
                                custField.setValue(getWorkflow().getObjectCustomFieldsListString(customField.getValueKey()));
                            } else {
                                custField = null;
                            }

                        } else {
                            custField = getWorkflow().getCustomField(customField.getValueKey());
                            if (custField != null) {
                                custField.setValue(custField.getValue());
                            }
                        }
                        // Keys without "address_" go to the screen-wide customFieldsLayout, and
                        // keys containing "address_1" go to this page. Any other address key is
                        // left for the matching secondary page.
                        if (custField != null && custField.getValueKey() != null && !custField.getValueKey().contains("address_")) {
                            setupViewCustomFields(customField, custField, customFieldsLayout);
                        } else if (custField != null && custField.getValueKey() != null && custField.getValueKey().contains("address_1")) {
                            setupViewCustomFields(customField, custField, customFieldsAddressLayout);
                        }
                    }
                }
            }

            fillRouteData(jobDataTable);

            fillCustomerData(jobDataTable);

            fillSecondaryUserData(jobDataTable);
        }

        // When no app can handle ACTION_DIAL, all three call buttons on this table are hidden.
        if (IntentUtils.isIntentAvailable(this, Intent.ACTION_DIAL)) {

            callPrimaryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The number is read from the text view at click time, so a number changed
                    // through the edit dialog is the one dialled. The activity log records the
                    // number in parentheses after the activity name.
                    String number = jobViewPrimaryContact.getText().toString();
                    submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_1.toString() + " (" + number + ")", false);
                    Log.d(TAG, "Calling " + number);
                    LaunchUtils.launchDial(number, ViewBActivity.this);
                }
            });

            // Secondary tables wire only the primary call button, because their second and third
            // rows are hidden.
            if (secondaryAddress == null) {
                callSecondaryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String number = jobViewSecondContact.getText().toString();
                        submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_2.toString() + " (" + number + ")", false);
                        Log.d(TAG, "Calling " + number);
                        LaunchUtils.launchDial(number, ViewBActivity.this);

                    }
                });

                callThirdButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String number = jobViewThirdContact.getText().toString();
                        submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_3.toString() + " (" + number + ")", false);
                        Log.d(TAG, "Calling " + number);
                        LaunchUtils.launchDial(number, ViewBActivity.this);

                    }
                });
            }

        } else {
            callPrimaryButton.setVisibility(View.GONE);
            callSecondaryButton.setVisibility(View.GONE);
            callThirdButton.setVisibility(View.GONE);
        }

        // Appended last, so the order in which this method is called decides the order of the
        // pages.
        addressSwitcher.addView(jobDataTable);
    }

    /**
     * Hides both the route code and its label when the workflow has no route code or an empty one.
     */
    private void fillRouteData(View view) {
        TextView routeCode = (TextView) view.findViewById(R.id.jobViewRouteCode);
        TextView routeCodeLabel = (TextView) view.findViewById(R.id.jobViewRouteCodeLable);
        if (getWorkflow().getRouteCode() != null && !getWorkflow().getRouteCode().equals("")) {
            routeCode.setText(getWorkflow().getRouteCode());
        } else {
            routeCode.setVisibility(View.GONE);
            routeCodeLabel.setVisibility(View.GONE);
        }

    }

    /**
     * Hides both the company name and its label when the workflow has no company name or an empty
     * one.
     */
    private void fillCustomerData(View view) {
        TextView customerName = (TextView) view.findViewById(R.id.jobViewCustomerName);
        TextView customerNameLabel = (TextView) view.findViewById(R.id.jobViewCustomerLabel);
        if (getWorkflow().getCustomerCompanyName() != null && !getWorkflow().getCustomerCompanyName().equals("")) {
            customerName.setText(getWorkflow().getCustomerCompanyName());
        } else {
            customerName.setVisibility(View.GONE);
            customerNameLabel.setVisibility(View.GONE);
        }
    }

    /**
     * For each secondary user, adds a row showing the full name, or the mobile user name when the
     * full name is empty. When a contact number exists, the row also shows that number under the
     * name and a right-aligned call button.
     */
    private void fillSecondaryUserData(View view) {
        if (getWorkflow().getSecondaryUsers() != null) {
            if (getWorkflow().getSecondaryUsers().size() != 0) {
                view.findViewById(R.id.secondary_user_1).setVisibility(View.VISIBLE);
                view.findViewById(R.id.secon_user_title).setVisibility(View.VISIBLE);
                LinearLayout secondaryUserLayout = (LinearLayout) view.findViewById(R.id.secon_users_layout);

                for (int i = 0; i < getWorkflow().getSecondaryUsers().size(); i++) {
                    final SecondaryUser user = getWorkflow().getSecondaryUsers().get(i);
                    final int index = i;
                    RelativeLayout infoLayout = new RelativeLayout(this);

                    // The container's own params object is reused for every row, so the weight and
                    // left margin set here also apply to the container.
                    LinearLayout.LayoutParams layoutName = (LinearLayout.LayoutParams) secondaryUserLayout.getLayoutParams();
                    layoutName.weight = 1;
                    layoutName.setMargins(getResources().getDimensionPixelOffset(R.dimen.rows_text_marginLeft), 0, 0, 0);

                    infoLayout.setLayoutParams(layoutName);

                    TextView name = new TextView(this);
                    // The id lets the number below be placed BELOW the name. Every row reuses the
                    // same id, and each RelativeLayout resolves it only among its own children.
                    name.setId(R.id.secondary_name);
                    name.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.info_name_textSize));
                    name.setSingleLine(true);

                    if (user.getFullname() != null && !user.getFullname().equals("")) {
                        name.setText(user.getFullname());
                    } else {
                        name.setText(user.getMobileUserName());
                    }

                    infoLayout.addView(name);

                    TextView jobNumber = new TextView(this);
                    jobNumber.setSingleLine(true);
                    jobNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.info_name_textSize));
                    RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params1.addRule(RelativeLayout.BELOW, R.id.secondary_name);
                    jobNumber.setLayoutParams(params1);

                    // A user without a contact number gets only the name line and no call button.
                    if (user.getContactNo() != null) {
                        jobNumber.setText(user.getContactNo());
                        infoLayout.addView(jobNumber);

                        FontAwesomeButton callButton = new FontAwesomeButton(getBaseContext(), "", 140);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            callButton.setElevation(4.0F);
                        }

                        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                        imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        imageParams.setMargins(0, 0, 8, 0);

                        callButton.setLayoutParams(imageParams);

                        // Without a dial handler the call button is still added but does nothing
                        // when tapped.
                        if (IntentUtils.isIntentAvailable(this, Intent.ACTION_DIAL)) {
                            callButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The log entry carries the user's index, for example the
                                    // first user gives CALLED_SECONDARY_USER followed by "_0
                                    // (number)".
                                    submitActivityLogs(ActivitiesEnum.CALLED_SECONDARY_USER.toString() + "_" + index + " (" + user.getContactNo() + ")", false);
                                    Log.d(TAG, "Calling " + user.getContactNo());
                                    LaunchUtils.launchDial(user.getContactNo(), ViewBActivity.this);

                                }
                            });

                        }

                        infoLayout.addView(callButton);
                    }

                    secondaryUserLayout.addView(infoLayout);
                }
            }
        }
    }

    /**
     * Shows product, task and special instructions only when they are non-null, and fills or hides
     * the target date.
     */
    private void otherData() {
        if (getWorkflow().getProduct() != null) {
            productHeader.setVisibility(View.VISIBLE);
            productDescription.setVisibility(View.VISIBLE);
            productDescription.setText(getWorkflow().getProduct());
        }

        if (getWorkflow().getTask() != null) {
            taskHeader.setVisibility(View.VISIBLE);
            taskDescription.setVisibility(View.VISIBLE);
            taskDescription.setText(getWorkflow().getTask());
        }

        if (getWorkflow().getJob().getSpecialInstructions() != null) {
            specInstructionsHeader.setVisibility(View.VISIBLE);
            specInstructionsDescriptions.setVisibility(View.VISIBLE);
            // Special instructions are wrapped in a borderless body with grey text, and newlines
            // become <br> so that the WebView keeps the line breaks.
            String myHtmlString = "<html><body style=\"padding:0px;margin:0px;color:#6e6e6e;\">"
                    + getWorkflow().getJob().getSpecialInstructions() + "</body></html>";

            myHtmlString = myHtmlString.replace("\n", "<br>");
            // Loaded with a null base URL as UTF-8 HTML; the transparent background lets the
            // screen colour show through.
            specInstructionsDescriptions.loadDataWithBaseURL(null, myHtmlString, "text/html", "utf-8", null);
            specInstructionsDescriptions.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            specInstructionsDescriptions.setBackgroundColor(Color.TRANSPARENT);
        }

        try {
            if (getWorkflow().getJob().getTargetDate() != null) {
                final TextView tagetDateTextView = (TextView) findViewById(R.id.textview_target);

                // Converts a date in the "EEE MMM dd HH:mm:ss z yyyy" pattern to "dd/MM/yyyy"; the
                // target time, when present, is appended after a space.
                String myDate = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", getWorkflow().getJob()
                        .getTargetDate(), "dd/MM/yyyy");

                if (getWorkflow().getJob().getTargetTime() != null) {
                    myDate = myDate + " " + (getWorkflow().getJob().getTargetTime());
                }
                tagetDateTextView.setText(myDate);
            } else {
                findViewById(R.id.textview_target_header).setVisibility(View.GONE);
                findViewById(R.id.textview_target).setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // If parsing fails, the stack trace is printed and the target text view keeps its
            // layout content.
            e.printStackTrace();
        }
    }

    /*
     *--------------------------------------------------------------------------------------------------------------------
     *--------------------------------------------Standard button setup---------------------------------------------------
     *--------------------------------------------------------------------------------------------------------------------
     */

    public void setupButtons() {
        // Binds the button again and repeats the label rules from setupUI.
        this.startJobButton = (FontAwesomeButton) findViewById(R.id.startJobBtn);
        if (!getWorkflow().getStatus().equals("NEW")) {
            this.startJobButton.setText("Continue Job");
        }

        if (viewJobAction) {
            this.startJobButton.setText("Return to previous screen");
        }

        this.startJobButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The flag is set on the first accepted tap. It is cleared again only when
                // assignment fails with a message, so the finish path and the continue path leave
                // it set.
                if (hasValidationPassed) {
                    // Prevent spam by clicking multiple times
                    return;
                }

                hasValidationPassed = true;

                if (viewJobAction) {
                    // If the view job action was clicked from then close this
                    // screen and return to previous screen
                    finish();
                } else {
                    // An unassigned job must be assigned on the server before the workflow can
                    // move on.
                    if (mIsCurrentUnassignedJob) {

                        // Assign the current job to this user on the server before continuing

                        AsyncTaskCompleteListener listener = new AsyncTaskCompleteListener() {
                            @Override
                            public void onTaskComplete(Object result) {
                                // A null result means success: the job stops being a future job,
                                // the JOB_COUNT preference goes up by one from a default of 0, and
                                // the continue log and next screen follow. A String result
                                // re-enables the button and shows the error; any other result does
                                // nothing.
                                if (result == null) {
                                    getWorkflow().setFuture(false);
                                    Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) + 1);

                                    onContinueActivityLog();
                                    initNextWorkflowScreen();
                                } else if (result instanceof String) {
                                    hasValidationPassed = false;
                                    DialogUtils.alertErrorDialog((String) result, ViewBActivity.this);
                                }
                            }
                        };

                        // The task gets the application context and the workflow id, and reports
                        // back through the listener above.
                        new AssignJobTask(listener, getApplicationContext(), getWorkflow().getId()).execute();
                    } else {
                        // If the job is already assigned then continue with the process
                        onContinueActivityLog();
                        initNextWorkflowScreen();
                    }
                }

            }

        });
    }

    /*
     *--------------------------------------------------------------------------------------------------------------------
     *--------------------------------------------HELPER FUNCTIONS---------------------------------------------------
     *--------------------------------------------------------------------------------------------------------------------
     */

    private void setUpEditName(View jobDataTable, final SecondaryAddress secondaryAddress) {
        // Pre-fills the dialog with the name currently shown, limited to 45 characters. OK writes
        // the name to the workflow or to the secondary address, which is then passed to
        // addSecondaryAddress, and updates the table. Cancel changes nothing.
        final TextView customerName = (TextView) jobDataTable.findViewById(R.id.jobViewContactName);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Edit Customer Name");

        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.edittext_underline));
        input.setText(customerName.getText().toString());

        InputFilter[] FilterArray = new InputFilter[1];
        // LengthFilter stops input beyond 45 characters, including pasted text.
        FilterArray[0] = new InputFilter.LengthFilter(45);
        input.setFilters(FilterArray);

        alert.setView(input);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String newCustomerName = input.getText().toString();

                if (secondaryAddress == null) {
                    getWorkflow().setContactName(newCustomerName);
                } else {
                    secondaryAddress.setContactName(newCustomerName);
                    getWorkflow().addSecondaryAddress(secondaryAddress);
                }
                customerName.setText(newCustomerName);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();

    }

    /**
     * Position 1, 2 or 3 chooses which number is edited, and the dialog is pre-filled from that
     * number's text view. The phone input type brings up a numeric keypad.
     */
    private void setUpEditContactNumber(final int position, View jobDataTable, final SecondaryAddress secondaryAddress) {
        final TextView jobViewPrimaryContact = (TextView) jobDataTable.findViewById(R.id.jobViewPrimaryContact);
        final TextView jobViewSecondContact = (TextView) jobDataTable.findViewById(R.id.jobViewSecondContact);
        final TextView jobViewThirdContact = (TextView) jobDataTable.findViewById(R.id.jobViewThirdContact);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);

        alert.setTitle("Edit Contact Number " + position);

        final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.edittext_underline));
        input.setInputType(InputType.TYPE_CLASS_PHONE);

        if (position == 1) {
            input.setText(jobViewPrimaryContact.getText().toString());
        } else if (position == 2) {
            input.setText(jobViewSecondContact.getText().toString());
        } else if (position == 3) {
            input.setText(jobViewThirdContact.getText().toString());
        }

        alert.setView(input);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String contactNumber = input.getText().toString();
                // A number that fails validateNumber is not saved, and an error dialog is shown
                // instead.
                Boolean valid = validateNumber(contactNumber);

                if (valid) {
                    if (position == 1) {
                        // Position 1 updates the workflow's first number on the primary page or
                        // the secondary address's number on a secondary page. Positions 2 and 3
                        // store nothing for a secondary address.
                        if (secondaryAddress == null) {
                            getWorkflow().setPhoneNo1(contactNumber);
                        } else {
                            secondaryAddress.setContactNumber(contactNumber);
                            getWorkflow().addSecondaryAddress(secondaryAddress);
                        }
                        jobViewPrimaryContact.setText(contactNumber);
                    } else if (position == 2) {
                        if (secondaryAddress == null) {
                            getWorkflow().setPhone2(contactNumber);
                            jobViewSecondContact.setText(contactNumber);

                            // An empty value hides only the number's text view; its row and call
                            // button keep their current visibility.
                            if (contactNumber != null && !contactNumber.equals("")) {
                                jobViewSecondContact.setVisibility(View.VISIBLE);
                            } else {
                                jobViewSecondContact.setVisibility(View.GONE);
                            }
                        }
                    } else if (position == 3) {
                        if (secondaryAddress == null) {
                            getWorkflow().setPhone3(contactNumber);
                            jobViewThirdContact.setText(contactNumber);
                            if (contactNumber != null && !contactNumber.equals("")) {
                                jobViewThirdContact.setVisibility(View.VISIBLE);
                            } else {
                                jobViewThirdContact.setVisibility(View.GONE);
                            }
                        }

                    }
                } else {
                    // Tell the user the entered contact number is not valid
                    DialogUtils.alertErrorDialog(getString(R.string.label_warning_title), getString(R.string.contact_num_message), ViewBActivity.this);
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });

        alert.show();
    }

    /**
     * With a null view the id is looked up in the activity layout; otherwise it is looked up
     * inside the given table.
     */
    private void setTextViewText(View v, int resourceResId, String text) {

        TextView textView;

        if (v != null) {
            textView = (TextView) v.findViewById(resourceResId);
        } else {
            textView = (TextView) findViewById(resourceResId);
        }

        textView.setText(text);
    }

    /**
     * An empty or null number is accepted so that a number can be cleared. Otherwise only lengths
     * 7, 10 and 11 pass. For example, "01234567890" has 11 characters and passes, "12345" fails,
     * and "0123 456 789" fails because the spaces make it 12 characters long.
     */
    private boolean validateNumber(String number) {
        boolean correctNumber = false;

        if (number == null || number.length() == 0) {
            correctNumber = true;
        } else {
            switch (number.length()) {
                case 7:
                    correctNumber = true;
                    break;
                case 10:
                    correctNumber = true;
                    break;
                case 11:
                    correctNumber = true;
                    break;

            }

            if (correctNumber) {
                Log.d(TAG, "lenghth of number is " + number.length());
            }
        }

        return correctNumber;
    }

    /**
     * Only the key's presence matters: the first call stores it and returns true, and every later
     * call returns false.
     */
    private Boolean firstSecondaryAddress() {
        Boolean firstAddress;

        if (Prefs.contains("secondary_address")) {
            firstAddress = false;
        } else {
            Prefs.putBoolean("secondary_address", false);
            firstAddress = true;
        }
        return firstAddress;
    }

    /**
     * Shows the overlay, replacing its text when the workflow has a secondary_address_label
     * attribute. The overlay fades in over 1000 ms and is hidden 2000 ms after the fade ends.
     */
    private void setupTutorialAnimation() {
        swipeTutorial.setVisibility(View.VISIBLE);

        if (getWorkflow().hasWorkflowAttribute("secondary_address_label")) {
            tutorialDescription.setText("Swipe Left to see \n " + getWorkflow().getWorkflowAttribute("secondary_address_label"));
        }
        // Alpha goes from fully transparent to fully opaque.
        AlphaAnimation fadeAnim = new AlphaAnimation(0, 1);
        fadeAnim.setDuration(1000);
        swipeTutorial.startAnimation(fadeAnim);

        fadeAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The 1000 ms ticks do nothing; only onFinish, after 2000 ms, hides the overlay.
                CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
                    public void onTick(long millisUntilFinished) {

                    }

                    public void onFinish() {
                        swipeTutorial.setVisibility(View.GONE);
                    }

                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Assigns the job with a GET request that carries the session id and the job id, then parses
     * the XML reply. On success it marks the job as not future, increments JOB_COUNT and advances
     * the workflow. On failure it returns a message, which onPostExecute shows in a dialog.
     */
    private class AssignJob extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... params) {
            String errorMessage = null;

            try {
                // Query string carrying the session id and the workflow id as job_id.
                String params_url = "?session_id=" + DataModel.getInstance().getSessionId() + "&job_id="
                        + getWorkflow().getId();

                String url = DataModel.getInstance().getServerUrl() + EndPoints.ASSIGN_JOB + params_url;
                HttpResponse response = Get.perform(url);
                // A status other than 200 gives the generic error message without reading the
                // body.
                int responseCode = response.getStatusLine().getStatusCode();

                // check for 200 response and act accordingly
                if (responseCode == 200) {
                    // assign job
                    String responseBody = Get.httpResponseBody(response);

                    AssignJobMX assignJobMX = ((AssignJobMX) XMLUtils.readXML(AssignJobMX.class, responseBody));

                    // The assigned flag is compared as the text "true".
                    if (assignJobMX.getResponse().geAssignJobResult().getAssigned().equals("true")) {
                        getWorkflow().setFuture(false);
                        Prefs.putInt("JOB_COUNT", Prefs.getInt("JOB_COUNT", 0) + 1);

                        initNextWorkflowScreen();
                    } else {
                        // The server's own message is appended to the generic error text.
                        errorMessage = "There seems to be an issue assigning you to this job. "
                                + assignJobMX.getResponse().geAssignJobResult().getMessage();
                    }
                } else {
                    errorMessage = "There seems to be an issue assigning you to this job.";
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Null means either success or a caught exception; in both cases no dialog follows.
            return errorMessage;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

        @Override
        protected void onPostExecute(String errorMessage) {
            // A dialog is shown only when there is an error message.
            if (errorMessage != null) {
                DialogUtils.alertDialog(errorMessage, ViewBActivity.this);
            }
        }

    }

}
