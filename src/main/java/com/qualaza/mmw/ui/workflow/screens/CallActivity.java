/*
 * Shows a call screen: an optional templated description and a table of tappable phone rows, each
 * of which opens the dialer and logs which contact was called. setupAttributes reads the screen's
 * text, hide flag and extra contacts into fields, and setupUI then builds the views from them, so
 * setupUI must run after setupAttributes. Rows come first from the workflow's three customer
 * numbers, unless hidden, then from the additional contacts in list order. The continue handler
 * logs the step and advances the workflow once.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.data.constants.workflow.attributes.CallAttributes;
import com.qualaza.mmw.models.workflow.screen.Contact;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.navigation.LaunchUtils;

import java.util.ArrayList;

public class CallActivity extends WorkflowTypeActivity {

    private static final String TAG = CallActivity.class.getSimpleName();

    @BindView(R.id.textview_description)
    TextView mDescriptionTxtViw;

    @BindView(R.id.tablelayout_contacts)
    TableLayout mContactsTableLayoutt;

    @BindView(R.id.button_continue)
    FontAwesomeButton mContinueBtn;

    @BindView(R.id.layout_additional_numbers)
    LinearLayout mAdditionNoLayout;

    private ArrayList<Contact> mAdditionalContacts;
    private String mDescriptionText;
    private boolean mHideContacts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupContentView(R.layout.activity_call);
    }

    @Override
    protected void setupUI() {
        // The description is run through the template parser against the workflow and then
        // rendered as HTML, so markup in the screen text shows as formatted text.
        if (mDescriptionText != null) {
            String description = StringTemplateParserManager.parseTemplate(mDescriptionText, getWorkflow(),
                    CallActivity.this, false);
            mDescriptionTxtViw.setText(Html.fromHtml(description));
        }

        if (!mHideContacts) {
            // Each customer number gets a row only when it is neither null nor empty; the hide
            // flag suppresses all three but never the additional contacts below.
            if ((getWorkflow().getPhoneNo1() != null) && !getWorkflow().getPhoneNo1().equals("")) {
                createContactRow(ActivitiesEnum.CUSTOMER_1.toString(), getWorkflow().getPhoneNo1());
            }
            if ((getWorkflow().getPhoneNo2() != null) && !getWorkflow().getPhoneNo2().equals("")) {
                createContactRow(ActivitiesEnum.CUSTOMER_2.toString(), getWorkflow().getPhoneNo2());
            }
            if ((getWorkflow().getPhoneNo3() != null) && !getWorkflow().getPhoneNo3().equals("")) {
                createContactRow(ActivitiesEnum.CUSTOMER_3.toString(), getWorkflow().getPhoneNo3());
            }
        }

        if (mAdditionalContacts != null && mAdditionalContacts.size() != 0) {
            for (final Contact contact : mAdditionalContacts) {
                createContactRow(contact.getContact(), contact.getNumber());
            }
        }
    }

    /**
     * Inflates one contact row, wires its dial button and appends it to the contacts table; the
     * label is derived from contactId, while the log entry keeps contactId unchanged.
     */
    private void createContactRow(final String contactId, final String number) {

        LayoutInflater layoutFactory = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customerManager = layoutFactory.inflate(R.layout.tablerow_contact, null);
        TextView contactTxtViw = customerManager.findViewById(R.id.textview_contact);
        TextView contactNoTxtViw = customerManager.findViewById(R.id.textview_contact_no);
        FontAwesomeButton dialIcon = customerManager.findViewById(R.id.button_number);

        dialIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                launchDialIntent(number);
                // The log entry has the form CALLED_<contactId> (<number>), for example CALLED_X
                // (123).
                submitActivityLogs("CALLED_" + contactId + " (" + number + ")", false);
            }
        });

        String contact = contactId ;
        // Only ids containing CUSTOMER are reworded: CUSTOMER_1 becomes "CUSTOMER 1" and then
        // "Customer No  1"; other ids, such as additional contact names, are shown as given.
        if (contact.contains("CUSTOMER")) {
            contact = contact.replace("_", " ");
            contact = contact.replace("CUSTOMER", "Customer No ");
        }
        contactTxtViw.setText(contact);
        contactNoTxtViw.setText(number);
        mContactsTableLayoutt.addView(customerManager);
    }

    private void launchDialIntent(String phoneNo) {
        // Sets the inherited mIntentLeaving flag before the dialer is started, and only then hands
        // the number to LaunchUtils.launchDial.
        mIntentLeaving = true;
        LaunchUtils.launchDial(phoneNo, this);
    }

    @Override
    protected void setupAttributes() {
        mDescriptionText = mAttShortCut.stringAttr(getCurrentScreen(), "text");
        mHideContacts = mAttShortCut.availableAttr(getCurrentScreen(), "hide_contact_numbers", false);
        mAdditionalContacts = CallAttributes.getAdditionalNumbers(getCurrentScreen(), mAttShortCut);
    }

    @OnClick(R.id.button_continue)
    public void onContinueClicked(View v) {

        // This guard keeps repeated taps from logging and advancing twice; nothing in this class
        // resets it.
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        //if there was a target screen specified, we have to go there and disregard the standard
        //workflow sequence
        onContinueActivityLog();
        initNextWorkflowScreen();
    }
}
