/*
 * Shows an SMS screen inside a job workflow and hands the message to the device's messaging app.
 * The recipient list is built once in onCreate, from the screen's "sms_numbers" attribute or else
 * from the first of the workflow's three phone numbers that is a valid mobile. The body comes from
 * the "sms_template" attribute, and a Saripaar validator checks it when onSMS is tapped.
 * onValidationSucceeded then opens the messaging app for each recipient and records an SMSMessage
 * against the current screen id. When the screen is shown again, onCreate reads that record and
 * displays the sent body instead of the edit box.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.models.workflow.screen.Screen;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SMSMessage;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;

import java.util.ArrayList;

public class SmsActivity extends WorkflowTypeActivity implements Validator.ValidationListener {

	private static final String TAG = "SMSActivity";
	private TextView phoneNoTextView;
	/**
	 * Saripaar rejects an empty body here, so onValidationSucceeded only runs with some text.
	 */
	@Required(order = 1)
	private EditText bodyTextView;
	private String smsNumber;
	private Validator validator;
	private Boolean smsEnabled = true;
	/**
	 * Filled only in onCreate; each entry has already passed the GB mobile-number check, and its
	 * order follows the attribute tokens or the phone-number priority.
	 */
	private ArrayList<String> recipientNos;//List of recipient numbers

	@Override
	protected void setupUI() {
		//UI set in onCreate
	}

	@Override
	protected void setupAttributes() {
		//In onCreate
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Setup validations
		validator = new Validator(this);
		validator.setValidationListener(this);
		// setup content view
		setupContentView(R.layout.activity_sms);

		// SEND_SMS is a runtime permission from Android M onward; earlier versions grant it at
		// install time.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			int hasWriteSMSPermission = checkSelfPermission(Manifest.permission.SEND_SMS);
			if (hasWriteSMSPermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.SEND_SMS},
								1);
			}
		}

		phoneNoTextView = findViewById(R.id.phoneNumber);
		bodyTextView = findViewById(R.id.smsBody);

		// Reads the screen once so the "sms_template" lookup later uses this screen object.
		Screen screen = getWorkflow().getCurrentScreen(
            getWorkflow().getCurrentScreenId());

		String[] sms_numbers = null;
		if(getCurrentScreen().hasAttribute("sms_numbers")){
			// Splits on comma plus space only, so "CONTACTNO_1, CONTACTNO_3" gives two tokens
			// while "CONTACTNO_1,CONTACTNO_3" stays one token and fails parsing.
			sms_numbers = getCurrentScreen().getAttribute("sms_numbers").split(", ");
		}
		recipientNos = new ArrayList<>();

		// An "sms_numbers" attribute replaces the default lookup entirely, even if none of its
		// tokens yield a valid mobile.
		if(sms_numbers != null) {
			getAttributeMobileNumbers(sms_numbers);
		}else {
			smsNumber = getMobileNumber();
			if (smsNumber != null) {
				recipientNos.add(smsNumber);
			}
		}

		SMSMessage sms = getWorkflow().getSmsMessageMapById(
            getWorkflow().getCurrentScreenId());

		// A message already recorded as sent for this screen switches the view to read-only,
		// showing the stored body rather than re-parsing the template.
		if (sms != null && sms.isMessageSent()) {
			bodyTextView.setVisibility(View.GONE);

			RelativeLayout layout = findViewById(R.id.smsSentContainer);
			layout.setVisibility(View.VISIBLE);

			TextView body = findViewById(R.id.sentMessage);
			body.setText(sms.getSmsBody());
			String phoneNos = "";
			// Joins recipients with ", " and no trailing separator, e.g. ["A", "B"] becomes "A,
			// B".
			for(int i=0; i< recipientNos.size(); i++){
				if(i== recipientNos.size() -1) {
					phoneNos += recipientNos.get(i);
				}else {
					phoneNos += recipientNos.get(i) + ", ";
				}
			}
			phoneNoTextView.setText(phoneNos);

		} else if (recipientNos.size() != 0) {
			String phoneNos = "";
			for(int i=0; i< recipientNos.size(); i++){
				if(i== recipientNos.size() -1) {
					phoneNos += recipientNos.get(i);
				}else {
					phoneNos += recipientNos.get(i) + ", ";
				}
			}
			phoneNoTextView.setText(phoneNos);
			// The template is filled in through StringTemplateParserManager from workflow data;
			// with no template the body stays empty and validation will stop the send.
			String template = screen.getAttribute("sms_template");

			if (template != null) {
				bodyTextView.setText(StringTemplateParserManager.parseTemplate(
						template,
                    getWorkflow(), this,
						false));
			}

		} else {
			// With no usable number, a "no_mobile" attribute names the screen to jump to instead
			// of staying here.
			if(getCurrentScreen().hasAttribute("no_mobile")){
				String target = getCurrentScreen().getAttribute("no_mobile");
				initSpecificWorkflowScreen(target,false);
			}else{
				Bundle extras = getIntent().getExtras();
				// The direction extra decides how to pass over the unusable screen: going forwards
				// logs the skip and advances, and going backwards steps back again.
				if (extras.containsKey("direction")) {
					if (extras.getString("direction").equals("forwards")) {

						// Log it
						submitActivityLogs(
							"Skipped sending SMS due to no valid numbers",	false);
						// Can proceed
						initNextWorkflowScreen();
					} else if (extras.getString("direction").equals("backwards")) {
						// Call the default back function
						this.onBackPressed();
					}
				}
			}
		}
	}

	/**
	 * Tries phone numbers 1, 2 and 3 in that order and returns the first that libphonenumber,
	 * using GB as the default region, parses as a valid MOBILE number. Parse errors are ignored
	 * and the next number is tried, and null is returned when none qualify.
	 */
	private String getMobileNumber() {
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber phoneTestNumber;
		if(getWorkflow().getPhoneNo1() != "") {
			try {
				// The "GB" region lets numbers without an international prefix be read as UK
				// numbers; numbers with a "+" prefix keep their own country.
				phoneTestNumber = phoneUtil.parse(getWorkflow().getPhoneNo1(), "GB");
				if (phoneUtil.isValidNumber(phoneTestNumber)) {
					if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
						return getWorkflow().getPhoneNo1();
					}
				}
			} catch (NumberParseException e) {
			}
		}
		if(getWorkflow().getPhoneNo2() != "") {
			try {
				phoneTestNumber = phoneUtil.parse(getWorkflow().getPhoneNo2(), "GB");
				if (phoneUtil.isValidNumber(phoneTestNumber)) {
					if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
						return getWorkflow().getPhoneNo2();
					}
				}
			} catch (NumberParseException e2) {
			}
		}
		if(getWorkflow().getPhoneNo3() != "") {
			try {
				phoneTestNumber = phoneUtil.parse(getWorkflow().getPhoneNo3(), "GB");
				if (phoneUtil.isValidNumber(phoneTestNumber)) {
					if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
						return getWorkflow().getPhoneNo3();
					}
				}
			} catch (NumberParseException e2) {
			}
		}
		return null;
	}

	/**
	 * Appends to recipientNos once per token, in token order. CONTACTNO_1 to CONTACTNO_3 map to
	 * the workflow's phone numbers, and any other token is parsed as a literal number. Only valid
	 * mobiles are added, and repeated tokens add repeated entries.
	 */
	private void getAttributeMobileNumbers(String[] sms_numbers){
		PhoneNumberUtil phoneUtil = PhoneNumberUtil.getInstance();
		Phonenumber.PhoneNumber phoneTestNumber;
		for(int i=0; i< sms_numbers.length;i++){
			String number = sms_numbers[i];
			if(number.equals("CONTACTNO_1")){
				try {
					phoneTestNumber = phoneUtil.parse(getWorkflow().getPhoneNo1(), "GB");
					if (phoneUtil.isValidNumber(phoneTestNumber)) {
						if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
							recipientNos.add(getWorkflow().getPhoneNo1());
						}
					}
				} catch (NumberParseException e) {
					e.printStackTrace();
				}
			}else if(number.equals("CONTACTNO_2")){
				try {
					phoneTestNumber = phoneUtil.parse(getWorkflow().getPhoneNo2(), "GB");
					if (phoneUtil.isValidNumber(phoneTestNumber)) {
						if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
							recipientNos.add(getWorkflow().getPhoneNo2());
						}
					}
				} catch (NumberParseException e) {
					e.printStackTrace();
				}
			}else if(number.equals("CONTACTNO_3")){
				try {
					phoneTestNumber = phoneUtil.parse(getWorkflow().getPhoneNo3(), "GB");
					if (phoneUtil.isValidNumber(phoneTestNumber)) {
						if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
							recipientNos.add(getWorkflow().getPhoneNo3());
						}
					}
				} catch (NumberParseException e) {
					e.printStackTrace();
				}
			}else{
				// A literal token is stored exactly as written, not in a normalised format.
				try {
					phoneTestNumber = phoneUtil.parse(number, "GB");
					if (phoneUtil.isValidNumber(phoneTestNumber)) {
						if (phoneUtil.getNumberType(phoneTestNumber) == PhoneNumberUtil.PhoneNumberType.MOBILE) {
							recipientNos.add(number);
						}
					}
				} catch (NumberParseException e) {
					e.printStackTrace();
				}
			}
		}
	}



	/**
	 * Starts validation, whose outcome arrives through onValidationSucceeded or
	 * onValidationFailed.
	 */
	public void onSMS(View view) {
		if (smsEnabled) {
			validator.validate();
		}
	}

	public void onContinue(View view) {
		// Guards against a second tap advancing the workflow twice.
		if (hasValidationPassed) {
			return;
		}
		hasValidationPassed = true;
		onContinueActivityLog();

		initNextWorkflowScreen();
	}

	@Override
	public void onValidationSucceeded() {
		// A completed screen never sends again, even if validation passes.
		if (!getCurrentScreen().isComplete()) {
			String body = bodyTextView.getText().toString();
			Log.d(TAG, "Send:" + body);

			if (body != "" && recipientNos.size() != 0) {
				SMSMessage sms = getWorkflow().getSmsMessageMapById(
					getWorkflow().getCurrentScreenId());

				// The current-screen record is checked so that revisiting the screen does not
				// resend.
				if (sms == null || sms.isMessageSent() == false) {
					SmsManager smsManager = SmsManager.getDefault();
					for(String number:recipientNos) {
						// In test mode the loop does nothing, so no app is opened and no record is
						// stored.
						if(!getCurrentScreen().getScreenAttributeBoolean("test_mode", false)) {
							mIntentLeaving = true;

							// ACTION_SENDTO with an "smsto:" URI and "sms_body" extra opens a
							// messaging app prefilled for one recipient; one intent is started per
							// number.
							Intent intent = new Intent(Intent.ACTION_SENDTO);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse("smsto:" + number));
							intent.putExtra("sms_body", body);
							startActivity(intent);
							submitActivityLogs("Sent SMS to " + number + " : " + body, false);
							// Each recipient gets its own record under the same screen id, which
							// onCreate later reads through getSmsMessageMapById.
							getWorkflow().addSmsMessage(getWorkflow().getCurrentScreenId(),
								new SMSMessage(true, body, number));
						}
					}
				}
			}
		}
	}

	@Override
	public void onValidationFailed(View view, Rule<?> rule) {
		String message = rule.getFailureMessage();

		// Edit fields show the message inline and take focus, and other views fall back to a short
		// toast.
		if (view instanceof EditText) {
			view.requestFocus();
			((EditText) view).setError(message);

		} else {
			Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		}
	}
}
