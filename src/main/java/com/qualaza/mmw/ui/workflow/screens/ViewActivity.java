/*
 * Shows a job's details as swipeable pages in a ViewFlipper: first a page for the primary address
 * with contacts, map and call buttons, then one page per secondary or multiple address.
 * setupAttributes reads workflow and screen attributes into fields (multipleAddresses,
 * allowEditCustomer, jobOnMapEnabled, hasAddressCustomFields) and renders the non-address custom
 * fields. setupUI then relies on those fields to decide how many pages to build and whether
 * swiping is wired. Edits to the contact name and numbers go straight into the workflow and the
 * page TextViews. The start button validates those numbers, then either moves to the next workflow
 * screen or, for an unassigned job, assigns it first.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.util.Linkify;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.general.DeviceDataExtractor;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.workflow.workflowTypes.workflows.WorkflowType;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.JobCustomFields;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryAddress;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.tasks.job.AssignJobTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.SwipeGestureDetector;
import com.qualaza.mmw.ui.listeners.Alerts2ButtonListener;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.IntentUtils;
import com.qualaza.mmw.utils.navigation.LaunchUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * The page builders read fields that setupAttributes fills in, so it has to run before setupUI.
 * jobOnMapEnabled in particular is a Boolean that setupGeneralJobData unboxes, so it must already
 * be assigned when the primary page is built.
 */
public class ViewActivity extends WorkflowTypeActivity {
	private static  String TAG = "ViewJob2Activity";
	/**
	 * Stays null when only the primary page exists, because setupUI creates it only when a second
	 * page will be added; dispatchTouchEvent checks for that.
	 */
	private GestureDetector detector;
	/**
	 * Children are added in build order: the primary page first, then secondary pages in ascending
	 * page number, so swiping steps through them in that order.
	 */
	private ViewFlipper dataSwitcher;
    /**
     * Set in setupAttributes whenever a custom field is skipped there (no stored value, no key, or
     * a key containing "address_"). The page builders list per-address fields only when it is
     * true.
     */
    private boolean hasAddressCustomFields = false;
    private FontAwesomeButton startJobButton, buttonCallPrimary, buttonCallSecondary, buttonCallThird, landlordButton;
    private FontAwesomeButton buttonEditCustomerName, buttonEditContactNumber1, buttonEditContactNumber2, buttonEditContactNumber3, buttonViewMap;
    private boolean allowEditCustomer;
    /**
     * Boxed; assigned from the screen's job_on_map attribute, defaulting to true.
     */
    private Boolean jobOnMapEnabled;
    /**
     * Holds the whole-number part of the "multiple_address" workflow attribute, or 0 when it is
     * absent. Any nonzero value switches page titles to ordinal words and builds pages from the
     * workflow's multiple-address list.
     */
    private double multipleAddresses;
    TextView contactName;
    /**
     * Primary page contact views. The call buttons, the edit dialog and saveEditables all read the
     * current text from these rather than from the workflow. jobViewSecPrimaryContact points at
     * the contact view of the last secondary page built.
     */
    TextView jobViewPrimaryContact, jobViewSecondContact, jobViewThirdContact,jobViewSecPrimaryContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hands the job layout to the base class's setupContentView; nothing else is prepared
        // here.
        setupContentView(R.layout.view_job2);
    }

    @Override
    protected void setupUI() {
        dataSwitcher = (ViewFlipper) findViewById(R.id.view_job_data);
        // True only when there is no secondary address and multiple-address mode is off, meaning
        // just the primary page will exist and no swipe handling is installed.
        boolean label = (getWorkflow().getSecondaryAddress() == null) && (multipleAddresses == 0);
        if (!label) {
            // Consumes every touch on the flipper and forwards it to detector. detector is
            // assigned on the next statement, on the same UI-thread pass, before any later touch
            // event can reach this listener.
            dataSwitcher.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    detector.onTouchEvent(event);
                    return true;
                }
            });
            detector = new GestureDetector(new SwipeGestureDetector(dataSwitcher, getBaseContext()));
            // The swipe tutorial overlay appears only on the first multi-page job opened while the
            // preference key is absent.
            Boolean isFirst = firstSecondaryAddress();
            if (isFirst) {
                setupTutorialAnimation();
            }
        }

        // setupGeneralJobData must run before setupSecondaryAddresses so the primary page is the
        // flipper's first child.
        setButtons();
        setupGeneralJobData();
        // In multiple-address mode, pages come from the multiple-address list and are numbered
        // from 2, so the first entry is page 2 and matches custom fields keyed with "address_2".
        // An empty or null list falls back to the single secondary address as page 2.
        if (multipleAddresses != 0) {
            if ((getWorkflow().getMultipleAddresses() == null) || (getWorkflow().getMultipleAddresses().size() == 0)) {
                if (getWorkflow().getSecondaryAddress() != null) {
                    setupSecondaryAddresses(getWorkflow().getSecondaryAddress(), 2);
                }
            } else {
                for (int i = 0; i < getWorkflow().getMultipleAddresses().size(); i++) {
                    setupSecondaryAddresses(getWorkflow().getMultipleAddresses().get(i), i + 2);
                }
            }
        } else {
            // Without multiple-address mode, at most one extra page is added, for the secondary
            // address.
            if ((getWorkflow().getSecondaryAddress() != null) && (getWorkflow().getSecondaryAddress() != null)) {
                setupSecondaryAddresses(getWorkflow().getSecondaryAddress(), 2);
            }
        }

    }

	@Override
	public void setupAttributes() {
		// Runs only when the screen defines custom fields; their rows go into the activity's
		// customfields_layout, not into any swipe page.
		if ((getCurrentScreen().getCustomFields() != null) && (getCurrentScreen().getCustomFields().size() != 0)) {
			LinearLayout layout  = (LinearLayout) findViewById(R.id.customfields_layout);
			// Sorts the custom fields in place by their order value compared as Integers, so
			// fields with orders 3, 1, 2 render as 1, 2, 3.
			Collections.sort(getCurrentScreen().getCustomFields(), new Comparator<CustomFields>() {
				              @Override
				              public int compare(CustomFields b1, CustomFields b2) {
				                  return Integer.valueOf(b1.getOrder()).compareTo(Integer.valueOf(b2.getOrder()));
				        }
				});
			for (CustomFields customField : getCurrentScreen().getCustomFields()) {
				JobCustomFields result = null;
				String value = "";
				
				// For a "customlist" field, the first stored entry serves only the key check
				// below. The text shown is the whole list joined by
				// getObjectCustomFieldsListString. An empty list leaves result null, so the field
				// counts as skipped.
				if (customField.getType().equals("customlist")  ) {
					if (getWorkflow().getCustomFieldList(customField.getValueKey()).size() != 0 ) {
					   result = getWorkflow().getCustomFieldList(customField.getValueKey()).get(0);
					   // get all value for this list and build string
					   value = getWorkflow().getObjectCustomFieldsListString(customField.getValueKey());
					} 			
					
				} else {
				  result = getWorkflow().getCustomField(customField.getValueKey());
				  
				  if (result != null) {
					  value = result.getValue();
				  }
				}
				
				
				// Fields bound to an address and fields with no stored value are not shown here;
				// they only set the flag. The address pages then list those whose key contains
				// "address_" plus their page number. For example, a field keyed "address_2_access"
				// is skipped here and appears on page 2.
				if ((result == null) || (result.getValueKey() == null) || (result.getValueKey().contains("address_"))) {
					hasAddressCustomFields = true;
				} else {
				
					// Each shown field becomes two TextViews appended to the layout: a bold,
					// multi-line label and the value below it.
					TextView labelView =  new TextView(this);
				    labelView.setText(customField.getLabel());
				    labelView.setSingleLine(false);
				    labelView.setTypeface(Typeface.DEFAULT_BOLD);
				    LinearLayout.LayoutParams textViewLayoutParams =
				        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				    // The margins are a left margin from the row dimension and a 15-pixel bottom
				    // gap. These params are applied only to the value view, so the label keeps
				    // default layout.
				    textViewLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.rows_text_marginLeft), 0, 0, 15);
		            
				    TextView textView = new TextView(this);
				    textView.setText(value);
				    textView.setSingleLine(false);
				    // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches getDimension because
				    // that method returns pixels.
				    textView.setTextSize(0, getResources().getDimension(R.dimen.info_name_textSize));
				    // Web URLs inside the value become tappable links.
				    Linkify.addLinks(textView, Linkify.WEB_URLS); 
				    textView.setLayoutParams(textViewLayoutParams);
		            layout.addView(labelView);
		            layout.addView(textView);					
				}
			}
		}
		// The value is parsed as a double and then truncated, so "2" and "2.0" both give 2. A
		// non-numeric value makes Double.parseDouble throw NumberFormatException.
		if (getWorkflow().getWorkflowAttribute("multiple_address") != null) {
			multipleAddresses = Double.valueOf(Double.parseDouble(getWorkflow().getWorkflowAttribute("multiple_address"))).intValue();
		 }
		
		// The workflow-level allow_editing flag wins; the screen-level flag is consulted only when
		// the workflow's is false or absent. saveEditables validates numbers only when the
		// workflow-level flag is set.
		if (getWorkflow().getWorkflowAttributeBoolean("allow_editing", false)) {
			allowEditCustomer = true;
		} else {
			allowEditCustomer = getCurrentScreen().getScreenAttributeBoolean("allow_editing", false);  
		}
		//job_on_map
		jobOnMapEnabled = (getCurrentScreen().getScreenAttributeBoolean("job_on_map", true));
		
	}


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // super runs first so the view hierarchy still receives every event. The return value then
        // reflects only the swipe detector, and is false when there is none.
        super.dispatchTouchEvent(ev);

        if (detector != null) {
            return this.detector.onTouchEvent(ev);
        }
        return false;
    }

    private void setupGeneralJobData() {
        // Inflates view_job_table, the same layout used by the secondary pages; this page is not
        // attached until the end of the method.
        final LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_job_table, null);
        TextView addressTitle = ((TextView)view.findViewById(R.id.data_title));
        // The title is "First Address" in multiple-address mode. Otherwise it is shown only when
        // there is a secondary address or a primary_address_label attribute, with the attribute
        // text preferred over "Primary Address".
        if (multipleAddresses != 0) {
            addressTitle.setText("First Address");
            addressTitle.setVisibility(View.VISIBLE);
        } else {
            if ((getWorkflow().getSecondaryAddress() != null) || (getWorkflow().hasWorkflowAttribute("primary_address_label"))){
                if (getWorkflow().hasWorkflowAttribute("primary_address_label")) {
                    addressTitle.setText(getWorkflow().getWorkflowAttribute("primary_address_label"));
                } else {
                    addressTitle.setText("Primary Address");
                }
                addressTitle.setVisibility(View.VISIBLE);
            }
        }
        jobViewPrimaryContact = (TextView) view.findViewById(R.id.jobViewPrimaryContact);
        jobViewSecondContact = (TextView) view.findViewById(R.id.jobViewSecondContact);
        jobViewThirdContact = (TextView) view.findViewById(R.id.jobViewThirdContact);

        buttonEditCustomerName = (FontAwesomeButton) view.findViewById(R.id.buttonEditCustomerName);
        buttonEditContactNumber1 = (FontAwesomeButton) view.findViewById(R.id.buttonEditContactNumber1);
        buttonEditContactNumber2 = (FontAwesomeButton) view.findViewById(R.id.buttonEditContactNumber2);
        buttonEditContactNumber3 = (FontAwesomeButton) view.findViewById(R.id.buttonEditContactNumber3);
        TextView emailAddress = (TextView) view.findViewById(R.id.jobEmailAddress);

        // When editing is off, the edit buttons are hidden; their click listeners are still
        // attached further down.
        if (!allowEditCustomer) {
            buttonEditCustomerName.setVisibility(View.GONE);
            buttonEditContactNumber1.setVisibility(View.GONE);
            buttonEditContactNumber2.setVisibility(View.GONE);
            buttonEditContactNumber3.setVisibility(View.GONE);
        }

        // Rows for missing or empty numbers are hidden. fillData repeats this for rows 2 and 3 and
        // also hides their call buttons.
        if((getWorkflow().getPhoneNo1() == null) ||(getWorkflow().getPhoneNo1().equals(""))){
            view.findViewById(R.id.jobViewContactNum1TableRow).setVisibility(View.GONE);
        }
        if((getWorkflow().getPhoneNo2() == null) ||(getWorkflow().getPhoneNo2().equals(""))){
            view.findViewById(R.id.jobViewContactNum2TableRow).setVisibility(View.GONE);
        }
        if((getWorkflow().getPhoneNo3() == null) ||(getWorkflow().getPhoneNo3().equals(""))){
            view.findViewById(R.id.jobViewContactNum3TableRow).setVisibility(View.GONE);
        }

        // Both the email label and the value are hidden when the job has no email address.
        if (getWorkflow().getJob().getJobEmailAddress() != null && !getWorkflow().getJob().getJobEmailAddress().equals("")){
            emailAddress.setText(getWorkflow().getJob().getJobEmailAddress());
        } else {
            ((TextView) view.findViewById(R.id.jobEmailAddressLabel)).setVisibility(View.GONE);
            emailAddress.setVisibility(View.GONE);
        }

        // MAP
        buttonViewMap = (FontAwesomeButton) view.findViewById(R.id.buttonViewMap);
        // The map button is wired only when the screen allows it and the workflow has a
        // user-generated location; otherwise it is hidden.
        if ((jobOnMapEnabled) && (getWorkflow().hasUserGeneratedLocation())) {
                 buttonViewMap.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                         String jobLocation = "";
                         // Checked again at tap time. With a location, the query is "lat,lng",
                         // e.g. 51.5 and -0.1 give "geo:0,0?q=51.5,-0.1"; without one, the
                         // postcode is the query.
                         if (getWorkflow().hasUserGeneratedLocation()) {
                             jobLocation = getWorkflow().getExtractedLat().toString() + "," + getWorkflow().getExtractedLng().toString();
                         }else {
                             jobLocation = getWorkflow().getPostCode();
                         }
                         startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + jobLocation)));
                     } });
        } else {
             buttonViewMap.setVisibility(View.GONE);
        }

        // Call phone numbers
        buttonCallPrimary = (FontAwesomeButton) view.findViewById(R.id.buttonCallPrimary);
        buttonCallSecondary = (FontAwesomeButton) view.findViewById(R.id.buttonCallSecondary);
        buttonCallThird = (FontAwesomeButton) view.findViewById(R.id.buttonCallThird);


        // Call buttons are wired only when IntentUtils reports that ACTION_DIAL can be handled;
        // otherwise all three are hidden.
        if (IntentUtils.isIntentAvailable(this, Intent.ACTION_DIAL)) {
            buttonCallPrimary.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Reads the number from the TextView at tap time, so a number changed in the
                    // edit dialog is the one dialed. The activity log entry is the enum name
                    // followed by the number in brackets.
                    String jobPrimaryContact = jobViewPrimaryContact.getText().toString();
                    submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_1.toString() + " ("+ jobPrimaryContact +")", false);
                    Log.d(TAG, "Calling " + jobPrimaryContact);
                    LaunchUtils.launchDial(jobPrimaryContact, ViewActivity.this);
                } });

            buttonCallSecondary.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String jobSecondaryContact = jobViewSecondContact.getText().toString();
                    submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_2.toString() + " ("+ jobSecondaryContact +")", false);
                    Log.d(TAG, "Calling " + jobSecondaryContact);
                    LaunchUtils.launchDial(jobSecondaryContact, ViewActivity.this);
                } });

            buttonCallThird.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    String jobThirdContact = jobViewThirdContact.getText().toString();
                    submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_3.toString() + " ("+ jobThirdContact +")", false);
                    Log.d(TAG, "Calling " + jobThirdContact);
                    LaunchUtils.launchDial(jobThirdContact, ViewActivity.this);
                } });
        } else {
            buttonCallPrimary.setVisibility(View.GONE);
            buttonCallSecondary.setVisibility(View.GONE);
            buttonCallThird.setVisibility(View.GONE);
        }

        //Edit Name
        buttonEditCustomerName = (FontAwesomeButton) view.findViewById(R.id.buttonEditCustomerName);
        // Editing is blocked for future jobs, which get alertJobNeedsToUnlocked instead of the
        // dialog.
        buttonEditCustomerName.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getWorkflow().isFuture()) {
                    alertJobNeedsToUnlocked();
                } else {
                    // Passing the page view lets setUpEditName find this page's contact name view.
                    setUpEditName(view);
                }
            } });

        buttonEditContactNumber1 = (FontAwesomeButton) view.findViewById(R.id.buttonEditContactNumber1);
        buttonEditContactNumber1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getWorkflow().isFuture()) {
                    alertJobNeedsToUnlocked();
                } else {
                    // The number picks which of the three primary contact views the dialog edits.
                    setUpEditContactNumber(1, view);
                }
            } });

        buttonEditContactNumber2 = (FontAwesomeButton) view.findViewById(R.id.buttonEditContactNumber2);
        buttonEditContactNumber2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getWorkflow().isFuture()) {
                    alertJobNeedsToUnlocked();
                } else {
                    setUpEditContactNumber(2, view);
                }
            } });

        buttonEditContactNumber3 = (FontAwesomeButton) view.findViewById(R.id.buttonEditContactNumber3);
        buttonEditContactNumber3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (getWorkflow().isFuture()) {
                    alertJobNeedsToUnlocked();
                } else {
                    setUpEditContactNumber(3, view);
                }
            } });



	    // fillData must follow the button lookups above, because it hides buttonCallSecondary and
	    // buttonCallThird for empty numbers.
	    fillData(view);
        // On the primary page, only address custom fields whose key contains "address_1" are
        // listed, each as a bold label plus a value sized to the screen width.
        if (hasAddressCustomFields) {
            LinearLayout layout  = (LinearLayout) view.findViewById(R.id.customfields_address_layout);
            for (CustomFields customField : getCurrentScreen().getCustomFields()) {
                JobCustomFields result = getWorkflow().getCustomField(customField.getValueKey());

                if ((result != null) && (result.getValueKey() != null) && (result.getValueKey().contains("address_1"))) {
                    TextView labelView = new TextView(this);
                    labelView.setText(customField.getLabel());
                    labelView.setSingleLine(false);
                    labelView.setTypeface(Typeface.DEFAULT_BOLD);
                    LinearLayout.LayoutParams textViewLayoutParams =
                            new LinearLayout.LayoutParams(DeviceDataExtractor.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    textViewLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.rows_text_marginLeft), 0, 0, 15);
                    TextView textView = new TextView(this);
                    textView.setText(result.getValue());
                    textView.setSingleLine(false);
                    textView.setTextSize(0, getResources().getDimension(R.dimen.info_name_textSize));
                    textView.setLayoutParams(textViewLayoutParams);
                    layout.addView(labelView);
                    layout.addView(textView);
                }
            }
        }
        // The page is added only after all its content is filled; being added first makes it the
        // flipper's first child.
        dataSwitcher.addView(view);
    }

    /**
     * i is the page number, starting at 2; it selects the custom fields whose key contains
     * "address_" + i.
     */
    private void setupSecondaryAddresses(final SecondaryAddress address, final int i) {
        final LayoutInflater inflater = (LayoutInflater)this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_job_table, null);
        TextView addressTitle = ((TextView)view.findViewById(R.id.data_title));
        // In multiple-address mode, the title word comes from the address's order string "2" to
        // "9"; for example, order "3" gives "Third Address".
        if (multipleAddresses != 0) {
            String sword = null;
            if (address.getOrder().equals("2")) {
                sword = "Second";
            } else if (address.getOrder().equals("3")) {
                sword = "Third";
            } else if (address.getOrder().equals("4")) {
                sword = "Fourth";
            } else if (address.getOrder().equals("5")) {
                sword = "Fifth";
            } else if (address.getOrder().equals("6")) {
                sword = "Sixth";
            } else if (address.getOrder().equals("7")) {
                sword = "Seventh";
            } else if (address.getOrder().equals("8")) {
                sword = "Eighth";
            } else if (address.getOrder().equals("9")) {
                sword = "Ninth";
            }

            addressTitle.setText(sword + " Address");

        } else {
            // Otherwise the title is the secondary_address_label attribute, or "Secondary Address"
            // when that is absent.
            if (getWorkflow().getSecondaryAddress() != null) {
                if (getWorkflow().hasWorkflowAttribute("secondary_address_label")) {
                    addressTitle.setText(getWorkflow().getWorkflowAttribute("secondary_address_label"));
                } else {
                    addressTitle.setText("Secondary Address");
                }
            }
        }
        // Unlike on the primary page, the title is always made visible here.
        addressTitle.setVisibility(View.VISIBLE);

        buttonViewMap = (FontAwesomeButton) view.findViewById(R.id.buttonViewMap);
        // Secondary pages never offer a map button.
        buttonViewMap.setVisibility(View.GONE);

        // Each secondary address carries a single contact name and number, shown in the primary
        // contact slots of the shared layout.
        setTextViewText(view, R.id.jobViewContactName, address.getContactName());
        setTextViewText(view, R.id.jobViewPrimaryContact, address.getContactNumber());

        TextView customerFullName = ((TextView)view.findViewById(R.id.jobViewCustomerName));
        TextView customerLabel = ((TextView)view.findViewById(R.id.jobViewCustomerLabel));
        // The customer row shows the address's own customer name and is hidden when that name is
        // empty.
        if ((address.getCustomerName() == null) || (address.getCustomerName().equals(""))) {
            customerFullName.setVisibility(View.GONE);
            customerLabel.setVisibility(View.GONE);
        } else {
            customerFullName.setText(address.getCustomerName());
        }

        if (address.getAddress1().equals("")) {
            setTextViewText(view, R.id.jobViewAddress, "Secondary address not set");
        } else {
            String jobAddress = address.getAddress1() + "\n";
            if ((address.getAddress2() != null) && (!address.getAddress2().equals(""))) {
                jobAddress += address.getAddress2() + "\n";
            }
            if ((address.getAddress3() != null) && (!address.getAddress3().equals(""))) {
                jobAddress += address.getAddress3() + "\n";
            }
            if ((address.getAddress4() != null) && (!address.getAddress4().equals(""))) {
                jobAddress += address.getAddress4() + "\n";
            }
            jobAddress += address.getPostcode();
            setTextViewText(view, R.id.jobViewAddress, jobAddress);
        }
        // The timeslot and route code come from the job and workflow, not from the address, so
        // every page repeats them.
        setTextViewText(view, R.id.jobViewTimeslot, getWorkflow().getJob().getPrettyTimeslotNoTimezone());
        TextView routeCode = ((TextView)view.findViewById(R.id.jobViewRouteCode));
        TextView routeCodeLable = ((TextView)view.findViewById(R.id.jobViewRouteCodeLable));
        if ((getWorkflow().getRouteCode() == null) || (getWorkflow().getRouteCode().equals(""))) {
            routeCode.setVisibility(View.GONE);
            routeCodeLable.setVisibility(View.GONE);
        } else {
            routeCode.setVisibility(View.VISIBLE);
            routeCodeLable.setVisibility(View.VISIBLE);
            setTextViewText(view, R.id.jobViewRouteCode, getWorkflow().getRouteCode());
        }

        // Hides the second and third contact rows and the edit buttons, so a secondary page is
        // read-only with one contact.
        view.findViewById(R.id.jobViewContactNum2TableRow).setVisibility(View.GONE);
        view.findViewById(R.id.jobViewContactNum3TableRow).setVisibility(View.GONE);
        view.findViewById(R.id.buttonEditCustomerName).setVisibility(View.GONE);
        view.findViewById(R.id.buttonEditContactNumber1).setVisibility(View.GONE);

        // Captured per page so each call button dials its own page's number. The activity log
        // records it as CALLED_CUSTOMER_1, the same as the primary contact.
        final TextView secPrimaryContact = (TextView) view.findViewById(R.id.jobViewPrimaryContact);
        jobViewSecPrimaryContact = secPrimaryContact;
        view.findViewById(R.id.buttonCallPrimary).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String jobSecondaryContact = secPrimaryContact.getText().toString();
                submitActivityLogs(ActivitiesEnum.CALLED_CUSTOMER_1.toString() + " ("+ jobSecondaryContact +")", false);
                Log.d(TAG, "Calling " + jobSecondaryContact);
                LaunchUtils.launchDial(jobSecondaryContact, ViewActivity.this);
            } });

        // Same rendering as on the primary page, but matching "address_" + i. For example, page 3
        // lists fields keyed with "address_3".
        if (hasAddressCustomFields) {
            LinearLayout layout  = (LinearLayout) view.findViewById(R.id.customfields_address_layout);
            for (CustomFields customField : getCurrentScreen().getCustomFields()) {
                JobCustomFields result = getWorkflow().getCustomField(customField.getValueKey());
                if ((result != null) && (result.getValueKey() != null) && (result.getValueKey().contains("address_" + i))) {
                    TextView labelView = new TextView(this);
                    labelView.setText(customField.getLabel());
                    labelView.setTypeface(Typeface.DEFAULT_BOLD);
                    LinearLayout.LayoutParams textViewLayoutParams =
                            new LinearLayout.LayoutParams(DeviceDataExtractor.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
                    textViewLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.rows_text_marginLeft), 0, 0, 15);
                    TextView textView = new TextView(this);
                    textView.setText(result.getValue());
                    textView.setSingleLine(false);
                    textView.setTextSize(0, getResources().getDimension(R.dimen.info_name_textSize));
                    textView.setLayoutParams(textViewLayoutParams);
                    layout.addView(labelView);
                    layout.addView(textView);
                }
            }
        }

        // Appended after any pages already in the flipper, so page order follows call order.
        dataSwitcher.addView(view);
    }


	private void setButtons() {
        startJobButton = (FontAwesomeButton) findViewById(R.id.btn_start_job_process);
		// Any status other than "NEW" relabels the button "Continue Job". viewJobAction then
		// overrides that label, and in that mode a tap just finishes the activity.
		if (!getWorkflow().getStatus().equals("NEW")) {
			startJobButton.setText("Continue Job");
		}

        if(viewJobAction) {
            startJobButton.setText("Return to previous screen");
        }

		startJobButton.setOnClickListener( new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// hasValidationPassed acts as a re-entry guard: the first tap sets it, and further
			// taps return at once until a failure path or the assign dialog clears it. On the
			// direct continue path it stays set.
			if (hasValidationPassed) {
				return;
			}
			hasValidationPassed = true;
			// saveEditables runs first; a false result clears the guard and shows the bad-number
			// warning.
			if (saveEditables()) {
                if (hasValidationPassed) {
                    if(viewJobAction) {
                        finish();
                    }else if (mIsCurrentUnassignedJob) {
                        Alerts2ButtonListener assignJobListener =  new Alerts2ButtonListener() {

                            @Override
                            public void onPositiveButton() {
                            }

                            // Only this callback acts: it runs AssignJobTask for the workflow id.
                            // onPositiveButton is empty.
                            @Override
                            public void onNegativeButton() {
                                AsyncTaskCompleteListener<Object> assignJobListener = new AsyncTaskCompleteListener<Object>() {
                                    @Override
                                    public void onTaskComplete(Object result) {
                                        // A null result means the assignment succeeded: the job
                                        // stops being future, the JOB_COUNT preference goes up by
                                        // one (e.g. 4 to 5), the continue log is sent, and the
                                        // next screen opens. A String result is an error message;
                                        // it is shown and the guard is cleared. Any other result
                                        // changes nothing.
                                        if (result == null) {
                                            getWorkflow().setFuture(false);
                                            int numJobs = Prefs.getInt("JOB_COUNT", 0);
                                            numJobs++;
                                            Prefs.putInt("JOB_COUNT", numJobs);

                                            onContinueActivityLog();
                                            initNextWorkflowScreen();
                                        } else if (result instanceof String){
                                            hasValidationPassed = false;
                                            DialogUtils.alertErrorDialog((String)result, ViewActivity.this);
                                        }
                                    }
                                };

                                new AssignJobTask(assignJobListener, getApplicationContext(), getWorkflow().getId()).execute();
                            }
                        };
                        hasValidationPassed = false;

                        DialogUtils.alert2ButtonDialog("Are you sure you want to assign yourself to this job?", "No", "Yes", assignJobListener, ViewActivity.this);

                    } else {
                        onContinueActivityLog();
                        initNextWorkflowScreen();
                    }
                } else {
                    hasValidationPassed = false;
                    DialogUtils.alertErrorDialog(getString(R.string.alert_resq_error_title), getString(R.string.alert_resq_error_message), ViewActivity.this);
                }

			} else {
				hasValidationPassed = false;
				alertBadNumber();
               }

		    }
		});

        // Adds a "View Landlord" button only when the workflow defines a "view_landlord" button.
        // Its target is looked up again at tap time and opened with initSpecificWorkflowScreen.
        if(getButton("view_landlord") != null){
            FontAwesomeButton buttonLL  = addNewButton(mCustomButtonLayout, "View Landlord",72);
            buttonLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String target = getButton("view_landlord").getTarget();
                    initSpecificWorkflowScreen(target, true);
                }
            });
        }
	}
	
	/**
	 * number is 1, 2 or 3 and picks the primary contact view to edit; layout is the primary page.
	 */
	private void setUpEditContactNumber(final int number,final View layout) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Edit Contact Number " + number);
		final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline));
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        // Prefilled from what the page currently shows, not from the workflow, so earlier unsaved
        // edits carry over.
        if (number == 1) {
        	input.setText(jobViewPrimaryContact.getText().toString());	
        } else if  (number == 2) {
        	input.setText(jobViewSecondContact.getText().toString());
        } else if (number == 3) {
        	input.setText(jobViewThirdContact.getText().toString());
        }
        
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int whichButton) {
        	 // On OK, the value is written to both the workflow and the page's TextView. For
        	 // numbers 2 and 3, the call button is shown only when the value is non-empty. Nothing
        	 // is validated here; validation happens when the start button is pressed.
        	 String value = input.getText().toString();
        	 if (number == 1) {
                 getWorkflow().setPhoneNo1(value);
        		 jobViewPrimaryContact.setText(value);
        	 } else if  (number == 2) {
                 getWorkflow().setPhone2(value);
        		 jobViewSecondContact.setText(value);
                 setTextViewText(layout, R.id.jobViewSecondContact, getWorkflow().getPhoneNo2());
                 if ((value == null) || (value.equals(""))) {
                     buttonCallSecondary.setVisibility(View.GONE);
                 } else {
                     buttonCallSecondary.setVisibility(View.VISIBLE);
                 }
        	 } else if (number == 3) {
                 getWorkflow().setPhone3(value);
        		 jobViewThirdContact.setText(value);
                 if ((value == null) || (value.equals(""))) {
                     buttonCallThird.setVisibility(View.GONE);
                 } else {
                     buttonCallThird.setVisibility(View.VISIBLE);
                 }
        	 }

          }
        });

          // Cancel leaves both the workflow and the page unchanged.
          alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
              // Cancelled
            }
          });

          alert.show();
	}

    private void fillData(View view) {
        // Fills the primary page from the workflow; all four values go through setTextViewText on
        // the page view.
        setTextViewText(view, R.id.jobViewContactName, getWorkflow().getContactName());
        setTextViewText(view, R.id.jobViewPrimaryContact, getWorkflow().getPhoneNo1());
        setTextViewText(view, R.id.jobViewSecondContact, getWorkflow().getPhoneNo2());
        setTextViewText(view, R.id.jobViewThirdContact, getWorkflow().getPhoneNo3());

        if ((getWorkflow().getPhoneNo2() == null) || (getWorkflow().getPhoneNo2().equals(""))) {
            buttonCallSecondary.setVisibility(View.GONE);
            view.findViewById(R.id.jobViewContactNum2TableRow).setVisibility(View.GONE);
        }

        if ((getWorkflow().getPhoneNo3() == null) || (getWorkflow().getPhoneNo3().equals(""))) {
            buttonCallThird.setVisibility(View.GONE);
            view.findViewById(R.id.jobViewContactNum3TableRow).setVisibility(View.GONE);
        }

        String jobAddress = getWorkflow().getAddress1() + "\n";
        if ((getWorkflow().getAddress2() != null) && (!getWorkflow().getAddress2().equals(""))) {
            jobAddress += getWorkflow().getAddress2() + "\n";
        }
        if ((getWorkflow().getAddress3() != null) && (!getWorkflow().getAddress3().equals(""))) {
            jobAddress += getWorkflow().getAddress3() + "\n";
        }
        if ((getWorkflow().getAddress4() != null) && (!getWorkflow().getAddress4().equals(""))) {
            jobAddress += getWorkflow().getAddress4() + "\n";
        }
        jobAddress += getWorkflow().getPostCode();

        setTextViewText(view, R.id.jobViewAddress, jobAddress);
        setTextViewText(view, R.id.jobViewTimeslot, getWorkflow().getJob().getPrettyTimeslotNoTimezone());


        // These views are looked up in the activity's content view, not the page view, because the
        // page is not yet attached to the flipper. setTextViewText with a null view does the same.
        TextView productHeader = ((TextView) findViewById(R.id.productHeader));
        TextView jobViewFault = ((TextView) findViewById(R.id.jobViewProduct));
        // The local jobViewFault refers to R.id.jobViewProduct; the product header and text are
        // hidden together when the product is empty.
        if ((getWorkflow().getProduct() == null) || (getWorkflow().getProduct().equals(""))) {
            jobViewFault.setVisibility(View.GONE);
            productHeader.setVisibility(View.GONE);
        }else {
            setTextViewText(null, R.id.jobViewProduct, getWorkflow().getProduct());
            jobViewFault.setVisibility(View.VISIBLE);
            productHeader.setVisibility(View.VISIBLE);
        }

        TextView taskHeader = ((TextView) findViewById(R.id.taskHeader));
        // The local jobViewProduct refers to R.id.jobViewFault, which receives the task text.
        TextView jobViewProduct = ((TextView) findViewById(R.id.jobViewFault));
        if ((getWorkflow().getTask() == null) || (getWorkflow().getTask().equals(""))) {
            jobViewProduct.setVisibility(View.GONE);
            taskHeader.setVisibility(View.GONE);
        }else {
            jobViewProduct.setVisibility(View.VISIBLE);
            taskHeader.setVisibility(View.VISIBLE);
            setTextViewText(null, R.id.jobViewFault, getWorkflow().getTask());
        }


        // The special instructions are wrapped in an HTML body with no padding and grey text, and
        // newlines become <br> so line breaks survive HTML rendering. When the job has no
        // instructions, the header and WebView keep their layout-defined state.
        if (getWorkflow().getJob().getSpecialInstructions() != null) {
            TextView specialInstructionsheader = ((TextView) findViewById(R.id.specialInstructionsheader));
            specialInstructionsheader.setVisibility(View.VISIBLE);
            String sPageText = "<html><body style=\"padding:0px;margin:0px;color:#6e6e6e;\">";
            sPageText += getWorkflow().getJob().getSpecialInstructions();
            sPageText += "</body></html>";
            sPageText = sPageText.replace("\n","<br>");

            WebView webView = (WebView)findViewById(R.id.jobViewSpecial);
            webView.setVisibility(View.VISIBLE);
            // Loaded with a null base URL; the transparent background lets the page's own
            // background show through.
            webView.loadDataWithBaseURL(null,sPageText,"text/html","utf-8",null);
            webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
            webView.setBackgroundColor(Color.TRANSPARENT);
        }

        try {
            if (getWorkflow().getJob().getTargetDate() != null) {
                TextView targetTextView = ((TextView) findViewById(R.id.textview_target));
                // Reformats the target date from the "EEE MMM dd HH:mm:ss z yyyy" pattern to
                // "dd/MM/yyyy", then appends the target time after a space when present. A
                // ParseException is only printed, leaving the target views as the layout had them.
                String sttd = DateUtils.formatDate("EEE MMM dd HH:mm:ss z yyyy", getWorkflow().getJob().getTargetDate(), "dd/MM/yyyy");
                if (getWorkflow().getJob().getTargetTime() != null) {
                    sttd += " " + getWorkflow().getJob().getTargetTime();
                }
                targetTextView.setText(sttd);
            }else {
                findViewById(R.id.textview_target_header).setVisibility(View.GONE);
                findViewById(R.id.textview_target).setVisibility(View.GONE);
            }
        } catch (ParseException e) {
			e.printStackTrace();
		}

        //fill ROUTE CODE field
        fillRouteData(view);
        // Fill CUSTOMER data
        fillCustomerData(view);
        // Fill secondary user data
        fillSecondaryUSerData(view);
    }

    /**
     * The secondary users section appears only when the list is non-empty; each user gets one
     * RelativeLayout row in secon_users_layout.
     */
    private void fillSecondaryUSerData(View view) {
        if ((getWorkflow().getSecondaryUsers() != null) && (getWorkflow().getSecondaryUsers().size() != 0)) {
            view.findViewById(R.id.secondary_user_1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.secon_user_title).setVisibility(View.VISIBLE);

            LinearLayout layout  = (LinearLayout) view.findViewById(R.id.secon_users_layout);
            for (int i = 0; i <  getWorkflow().getSecondaryUsers().size(); i++) {
                final int capturedIndex = i;
                final SecondaryUser user = getWorkflow().getSecondaryUsers().get(i);

                RelativeLayout rl = new RelativeLayout(this);
                // Takes the container's LayoutParams, sets weight 1 and the left row margin, and
                // applies them to the row.
                LinearLayout.LayoutParams linearLayoutParams =  (LinearLayout.LayoutParams) layout.getLayoutParams();
                linearLayoutParams.weight = 1;
                linearLayoutParams.setMargins(getResources().getDimensionPixelOffset(R.dimen.rows_text_marginLeft), 0, 0, 0);
                rl.setLayoutParams(linearLayoutParams);

                TextView jobViewSecondaryUserName = new TextView(this);
                // Every row gives its name view R.id.secondary_name. Each row is its own
                // RelativeLayout, so the BELOW rule for the contact view resolves within that row.
                jobViewSecondaryUserName.setId(R.id.secondary_name);
                jobViewSecondaryUserName.setTextSize(0, getResources().getDimension(R.dimen.info_name_textSize));
                jobViewSecondaryUserName.setSingleLine(true);
                // The mobile user name is shown when the full name is missing or empty.
                if ((user.getFullname() == null) || (user.getFullname().equals(""))) {
                    jobViewSecondaryUserName.setText(user.getMobileUserName());
                }   else {
                    jobViewSecondaryUserName.setText(user.getFullname());
                }
                rl.addView(jobViewSecondaryUserName);


                final TextView jobViewSecondaryUserContact = new TextView(this);
                jobViewSecondaryUserContact.setSingleLine(true);
                jobViewSecondaryUserContact.setTextSize(0, getResources().getDimension(R.dimen.info_name_textSize));

                RelativeLayout.LayoutParams contactParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                contactParams.addRule(RelativeLayout.BELOW, R.id.secondary_name);
                jobViewSecondaryUserContact.setLayoutParams(contactParams);
                // The contact number and call button are added only when the user has a contact
                // number. The button then always appears, but it gets a click listener only when
                // ACTION_DIAL can be handled.
                if (user.getContactNo() != null) {
                    jobViewSecondaryUserContact.setText(user.getContactNo());
                    rl.addView(jobViewSecondaryUserContact);

                    final FontAwesomeButton button =  new FontAwesomeButton(getBaseContext(), "", 140);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        button.setElevation(4.0f);
                    }

                    RelativeLayout.LayoutParams buttonPar = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    buttonPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    buttonPar.setMargins(0, 0, 8, 0);
                    button.setLayoutParams(buttonPar);

                    if (IntentUtils.isIntentAvailable(this, Intent.ACTION_DIAL)) {
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The log entry carries the zero-based user index, so the first
                                // user logs CALLED_SECONDARY_USER followed by "_0" and the number
                                // in brackets.
                                submitActivityLogs(ActivitiesEnum.CALLED_SECONDARY_USER.toString() + "_" + capturedIndex +" ("+ user.getContactNo() +")", false);
                                Log.d(TAG, "Calling " + user.getContactNo());
                                LaunchUtils.launchDial(user.getContactNo(),ViewActivity.this);
                            } });

                    }
                    rl.addView(button);
                }
                layout.addView(rl);
            }
        }
    }

    private void fillRouteData(View view) {
        // The route code and its label are shown together only when the workflow has a non-empty
        // route code.
        TextView routeCode = ((TextView)view.findViewById(R.id.jobViewRouteCode));
        TextView routeCodeLable = ((TextView)view.findViewById(R.id.jobViewRouteCodeLable));
        if ((getWorkflow().getRouteCode() == null) || (getWorkflow().getRouteCode().equals(""))) {
            routeCode.setVisibility(View.GONE);
            routeCodeLable.setVisibility(View.GONE);
        } else {
            routeCode.setText(getWorkflow().getRouteCode());
            routeCode.setVisibility(View.VISIBLE);
            routeCodeLable.setVisibility(View.VISIBLE);
        }
    }

    private void fillCustomerData(View view) {
        // Shows the customer company name with its label, or hides both when the name is empty.
        TextView customerFullName = ((TextView)view.findViewById(R.id.jobViewCustomerName));
        TextView customerLable = ((TextView)view.findViewById(R.id.jobViewCustomerLabel));
        if ((getWorkflow().getCustomerCompanyName() == null) || (getWorkflow().getCustomerCompanyName().equals(""))) {
            customerFullName.setVisibility(View.GONE);
            customerLable.setVisibility(View.GONE);
        } else {
            customerFullName.setText(getWorkflow().getCustomerCompanyName());
            customerFullName.setVisibility(View.VISIBLE);
            customerLable.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false only when workflow-level allow_editing is on and the primary or second number
     * fails validateNumber. The third number is never checked.
     */
    private Boolean saveEditables() {
        WorkflowType flow = getWorkflow();
		if (flow.getWorkflowAttributeBoolean("allow_editing", false)) {
			boolean contactOneValid = validateNumber(jobViewPrimaryContact.getText().toString());
			boolean contactTwoValid = validateNumber(jobViewSecondContact.getText().toString());
			if ((!contactOneValid) || (!contactTwoValid)) {
				Log.d(TAG,"Did not pass validation");
				return false;
			}
        }

		return true;
	}
    /**
     * An empty or null number passes as "no number". Otherwise only lengths 7, 10 and 11 pass,
     * whatever the characters: "0123456789" (10) passes, "12345" (5) fails.
     */
    private boolean validateNumber(String number) {
        if (number == null || number.length() == 0) {
            return true;
        }
        if ((number.length() != 11) && (number.length() != 10) && (number.length() != 7)) {
            return false;
        }
        Log.d(TAG, "lenghth of number is " + number.length());
        return true;
    }

    private void setUpEditName(final View layout) {
         // Kept in a field so the OK handler can update the same view it prefilled from.
         contactName = (TextView) layout.findViewById(R.id.jobViewContactName);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("Edit Customer Name");
		final EditText input = new EditText(this);
        input.setTextColor(Color.BLACK);
        input.setBackgroundDrawable(getResources().getDrawable(R.drawable.edittext_underline));
        input.setText(contactName.getText().toString());

        // Input is capped at 45 characters.
        InputFilter filter = new InputFilter.LengthFilter(45);
        input.setFilters(new InputFilter[]{ filter });

        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
                  String value = input.getText().toString();
                  Log.d("viewjob", value );
                  // OK writes the new name into both the workflow and the page; Cancel changes
                  // nothing.
                  getWorkflow().setContactName(value);
                  contactName.setText(value);
          }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int whichButton) {
              // Cancelled
          }
        });
        alert.show();
	}

	/**
	 * The warning cannot be cancelled by touching outside it. OK only dismisses it, leaving the
	 * user on this screen with the guard cleared.
	 */
	private void alertBadNumber() {
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setCancelable(false);
		alertDialog.setTitle("Warning");
		alertDialog.setMessage("The contact number provided is not valid.");

		alertDialog.setButton(getString(R.string.label_ok), new DialogInterface.OnClickListener() {
		   public void onClick(DialogInterface dialog, int which) {
		   }
		});
		alertDialog.show();

   }

    /**
     * With a null view, the id is looked up in the activity's content view. The id must resolve to
     * a TextView in whichever view is searched.
     */
    private void setTextViewText(View view, int id, String text) {
        TextView tv;
        if (view != null) {
            tv = ((TextView)view.findViewById(id));
        } else {
            tv = ((TextView)findViewById(id));
        }

        tv.setText(text);
    }

    /**
     * Returns true only while the "secondary_address" key is absent. The first call stores false
     * just to create the key, because only the key's presence is checked, never its value.
     */
    private Boolean firstSecondaryAddress() {
        Boolean firstloadAddress = true;
        if (Prefs.contains("secondary_address")) {
            firstloadAddress = false;
        } else {
            Prefs.putBoolean("secondary_address", false);
        }
        return firstloadAddress;
    }
    /**
     * The overlay fades in over 1000 ms, then a 2000 ms timer hides it, so it shows for about
     * three seconds. With a secondary_address_label attribute, its text replaces the overlay
     * description.
     */
    private void setupTutorialAnimation() {
        final RelativeLayout swipeTutorial = (RelativeLayout)findViewById(R.id.swipe_tut_overlay);
        swipeTutorial.setVisibility(View.VISIBLE);
        if (getWorkflow().hasWorkflowAttribute("secondary_address_label")) {
            TextView tv = ((TextView)findViewById(R.id.swipe_description));
            tv.setText("Swipe Left to see \n " + getWorkflow().getWorkflowAttribute("secondary_address_label"));
        }

        Animation fadeIn = new AlphaAnimation(0, 1);
        fadeIn.setDuration(1000);

        swipeTutorial.startAnimation(fadeIn);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                // Only onFinish acts; the 1000 ms tick interval has no effect.
                CountDownTimer countDownTimer = new CountDownTimer(2000,1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                    }
                    @Override
                    public void onFinish() {
                        swipeTutorial.setVisibility(View.GONE);
                    }
                };
                countDownTimer.start();
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }


}
