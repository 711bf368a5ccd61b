/*
 * Captures a handwritten signature and a signee name for one workflow screen, optionally with a
 * job satisfaction rating and a "customer not present" option, and records the result as a
 * Signature in the current workflow. Settings come either from a SignatureType passed in the
 * launching intent (setupManagerAttribute) or from the screen's attributes (setupAttributes), and
 * setupUI then builds the views from those fields. Saving starts in onSaveSignature, which passes
 * through the validator to onValidationSucceeded, which runs SaveSignatureTask. The task's file
 * path comes back in onTaskComplete, which routes by signatureType to the secondary-user, bulk or
 * standard routine. Those routines store the signature and then navigate onward or return a result
 * to the signature manager. Flags such as hasValidationPassed, spinnerClicked and
 * mExistingSignature are shared across these steps and reset on each failure path.
 */
package com.qualaza.mmw.ui.workflow.screens;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Required;
import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.data.MMWFile;
import com.qualaza.mmw.data.constants.general.MMWCommon;
import com.qualaza.mmw.data.constants.workflow.ActivitiesEnum;
import com.qualaza.mmw.models.workflow.managers.SignatureMenuManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.CustomisationSettings;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SecondaryUser;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Signature;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureManager;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.SignatureType;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.tasks.SaveSignatureTask;
import com.qualaza.mmw.tasks.results.AsyncTaskCompleteListener;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.ui.custom.IconView;
import com.qualaza.mmw.ui.custom.SignatureView;
import com.qualaza.mmw.ui.listeners.SpinnerNavListener;
import com.qualaza.mmw.ui.menu.HomeActivity;
import com.qualaza.mmw.ui.workflow.WorkflowNavigationActivity;
import com.qualaza.mmw.ui.workflow.WorkflowTypeActivity;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.utils.XMLUtils;
import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the listener for both the save task's result, a signature file path string, and the
 * form validator's outcome.
 */
public class SignatureCaptureActivity extends WorkflowTypeActivity implements AsyncTaskCompleteListener<String>, Validator.ValidationListener {
    private static final String TAG = "SignatureCapAct";

    /**
     * Selects the save route: "secondary_user" and "bulk_capture" have their own handlers, and any
     * other value takes the standard path. loadData defaults it to "default_signature_capture",
     * and several methods call equals on it, so it must be non-null before they run.
     */
    @Required(order = 1)
    private String signatureType;
    /**
     * Compared in setupUI against "contact_name", "username" and "fullname" to pick where the
     * signee text comes from.
     */
    private String autoPopulate;
    /**
     * Key used with getWorkflow().getSignatureByName to find, replace or remove this screen's
     * signature. setupUI sets it to the configured name, to "customer", or to the secondary user's
     * name plus "'s".
     */
    private String signatureName;
    /**
     * True for send mode "instant". standardSignatureCapture then sends the signature at once and
     * marks the screen complete, instead of only storing it in the workflow.
     */
    private boolean sendNow;
    /**
     * Configured signature name, taken from the manager type or from the "name" attribute. In bulk
     * mode setupAttributes leaves it unset.
     */
    private String name;
    /**
     * Becomes true only when setupSatisfactionBar shows an editable rating bar. onSaveSignature
     * then refuses to save until the job has a satisfaction value.
     */
    private Boolean satisfactionRequired = false;
    /**
     * Passed to SaveSignatureTask. When it is on and the task returns null for a new signature,
     * onTaskComplete shows the small-signature dialog.
     */
    private Boolean signatureSpecifcSize = false;
    /**
     * Shows the customer-not-present checkbox layout in setupUI.
     */
    private boolean customerNotPresent = false;
    /**
     * Mirrors the checkbox state. When it is true, onSaveSignature stores a signature without a
     * file instead of validating and saving strokes.
     */
    private boolean customerNotPresentChecked = false;
    /**
     * Only consulted for the "contact_name" auto-populate: when it is false, the filled-in name
     * field is locked.
     */
    private boolean editable = true;
    /**
     * When true, setupUI registers a required rule on the signee field with the validator.
     */
    private boolean signeeNameRequired = true;
    /**
     * Forces the satisfaction bar for job workflows even when the SATISFACTION preference is off.
     */
    private Boolean satisfaction = false;
    /**
     * When true, onValidationSucceeded rejects a satisfaction score of 0.
     */
    private Boolean requiredRating = false;
    private Validator validator;

    @BindView(R.id.signeeName)
    EditText signee;

    /**
     * Path taken from the save task before the small-signature dialog, so that its Continue button
     * can still save this file.
     */
    private String signatureFilename;
    private String disclaimer;

    @BindView(R.id.headerText)
    TextView headerText;
    @BindView(R.id.satisfactionLayout)
    LinearLayout ratingBarContainer;
    @BindView(R.id.signatureCompleted)
    IconView existingSignatureIcon;
    private SaveSignatureTask task;
    /**
     * Controls the rating bar when an earlier signature exists: "locked" shows it read-only, while
     * null or "hidden" leave the container as the layout defines it.
     */
    private String satisfactionLock;
    /**
     * Matched against each secondary user's mobile user id to find the entry that receives this
     * signature. A value of 0 is not written to the saved state.
     */
    private int mobileuserId;
    private String mobileUsername;

    @BindView(R.id.customer_not_present_layout)
    LinearLayout custNtPresLayout;

    @BindView(R.id.chp_text)
    TextView custNtPresTitle;

    @BindView(R.id.cnp_checkbox)
    CheckBox custNtPresCheckBox;

    @BindView(R.id.imageView3)
    ImageView im;

    @BindView(R.id.buttonPartsContinue)
    FontAwesomeButton buttonPartsContinue;

    @BindView(R.id.ratingBar)
    RatingBar ratingBar;

    @BindView(R.id.signatureSaving)
    ProgressBar progressBar;

    @BindView(R.id.signature_text)
    TextView signatureText;

    @BindView(R.id.signatureView1)
    SignatureView signatureView;

    private String custmrNotPresTitle;
    private String custmrNotPresMsage;
    private boolean borderSignatureBox = false;
    /**
     * When it is set and the workflow is a failed one, toggling the checkbox also sets the
     * workflow's failed-customer-not-present flag.
     */
    private boolean newCustNotPresentStatus = false;
    /**
     * Only assigned when the activity is launched from the signature manager.
     * returnSignatureManager reads its id, so that method depends on this being non-null.
     */
    private SignatureType type;

    /**
     * The signature already held by the workflow under signatureName, if any. While it is set,
     * saving without new strokes reuses its file, and unlockSignature clears it.
     */
    private Signature mExistingSignature;
    /**
     * Set on the first touch of the signature pad so that the orientation and keyboard handling
     * runs only once.
     */
    private boolean orientationLocked = false;
    /**
     * True when the intent carried "signature_manager_type". Saving then returns a result to the
     * manager instead of moving to the next workflow screen.
     */
    private boolean fromSignatureManager = false;

    /**
     * Spinner selections count only after the spinner has been touched, so a selection a Spinner
     * can deliver on its own when first laid out doesn't start navigation.
     */
    Boolean userInteracted = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The validator calls back into onValidationSucceeded or onValidationFailed after
        // validate().
        validator = new Validator(this);
        validator.setValidationListener(this);

        setupContentView(R.layout.job_signature_capture);

        Intent i = getIntent();
        // A SignatureType extra means the screen is shown from the signature manager. Its settings
        // are applied here, before setupUI reads the fields.
        if(i.hasExtra("signature_manager_type")){
            fromSignatureManager = true;
            type = (SignatureType) i.getParcelableExtra("signature_manager_type");
            setupManagerAttribute(type);
            getSupportActionBar().setTitle(type.getSignatureName());
        }

        // Cleared so that the first successful validation is not mistaken for a repeat and
        // skipped.
        hasValidationPassed = false;
    }

    @Override
    protected void setupUI() {

        // Layer 2 of a RatingBar's progress drawable is the filled-star layer, so only selected
        // stars take the primary colour.
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.color_primary), PorterDuff.Mode.SRC_ATOP);

        // Resolves the lookup key. For example, a manager type named "engineer" gives
        // signatureName "engineer" and triggers an existing-signature lookup. A secondary user
        // gives the username plus "'s" with no lookup. In bulk mode without a configured name,
        // signatureName keeps whatever loadData restored.
        if (name != null) {
            signatureName = name;
            checkForExistingSignature();
        } else if (signatureType.equals("secondary_user")) {
            signatureName = mobileUsername + "'s";
        } else if (!signatureType.equals("secondary_user") && !signatureType.equals("bulk_capture")) {
            signatureName = "customer";
            checkForExistingSignature();
        }

        // When the checkbox is already checked, for example after an existing not-present
        // signature was restored, the overlay text shows the configured message in upper case or
        // the default wording.
        if (customerNotPresent) {
            custNtPresLayout.setVisibility(View.VISIBLE);

            if (custmrNotPresTitle != null) {
                custNtPresTitle.setText(custmrNotPresTitle);
            }

            if (customerNotPresentChecked) {

                if (custmrNotPresMsage != null) {
                    signatureText.setText(custmrNotPresMsage.toUpperCase());
                } else {
                    signatureText.setText("CUSTOMER NOT PRESENT");
                }

                signatureText.setVisibility(View.VISIBLE);
            }

            // The completed layout is hidden whenever the not-present option is offered, so it
            // doesn't sit over the checkbox layout.
            findViewById(R.id.completed_layour).setVisibility(View.GONE);
        }

        // For example, "customer" becomes the hint "Customer name".
        setNameHint(signatureName);

        // The disclaimer is run through the template parser with the current workflow, so
        // placeholders are filled from the job, and the header scrolls if the text is long.
        if (disclaimer != null) {
            headerText = findViewById(R.id.headerText);
            headerText.setText(StringTemplateParserManager.parseTemplate(disclaimer, getWorkflow(), this, false));
            headerText.setMovementMethod(ScrollingMovementMethod.getInstance());
            headerText.setVisibility(View.VISIBLE);
        } else if(disclaimer != null){
            disclaimer = disclaimer.replaceAll("\\t", "");
            disclaimer = disclaimer.replaceAll("\\s+", " ");
            disclaimer = disclaimer.replaceAll("<br>", "\n");
            String templated = StringTemplateParserManager.parseTemplate(disclaimer, getWorkflow(), this, false);
            headerText.setText(templated);
            headerText.setMovementMethod(ScrollingMovementMethod.getInstance());
            headerText.setVisibility(View.VISIBLE);
        } else if (signatureName.equals("customer")) {
            headerText.setText(getDeclaration());
            headerText.setMovementMethod(ScrollingMovementMethod.getInstance());
            headerText.setVisibility(View.VISIBLE);
        }

        // The satisfaction bar appears only in job workflows. It needs either the SATISFACTION
        // preference together with a standard customer signature, or the screen's satisfaction
        // attribute.
        if (((!signatureType.equals("secondary_user")
            && !signatureType.equals("bulk_capture")
            && signatureName.equals("customer")
            && Prefs.getBoolean("SATISFACTION",false)) || satisfaction)
            && mWorkflowType == WorkflowNavigationActivity.WORKFLOWTYPE.JOB) {
            setupSatisfactionBar();
        }

        // The three auto-populate values are distinct strings, so at most one of these blocks
        // fills the signee field.
        if (autoPopulate != null && autoPopulate.equals("contact_name")) {
            signee.setText(getWorkflow().getContactName());

            if (!editable) {
                signee.setClickable(false);
                signee.setEnabled(false);
            }
        }

        // A signature already recorded through the manager can't have its signee changed here.
        if (fromSignatureManager && mExistingSignature != null) {
            signee.setClickable(false);
            signee.setEnabled(false);
        }

        if (autoPopulate != null && autoPopulate.equals("username")) {
            signee.setText(DataModel.getInstance().getUsername());
        }

        if (autoPopulate != null && autoPopulate.equals("fullname")) {
            signee.setText(DataModel.getInstance().getUser().getFullName());
        }

        // custNtPresChecked removes this rule when the customer is marked absent and puts it back
        // when the box is unchecked.
        if (signeeNameRequired) {
            validator.put(signee, Rules.required("Signee name required", true));
        }


        // Called by SignatureView when the pad is touched. Any hint or border text over the pad is
        // hidden unless it is showing the not-present message.
        SignatureView.clickListener listener = new SignatureView.clickListener() {
            @Override
            public void onTouch() {

                if (!customerNotPresentChecked) {
                    signatureText.setVisibility(View.GONE);
                }

                if (!orientationLocked) {
                    // lock the current orientation once the user starts signing
                    if (Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    } else {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }

                    // The soft keyboard is hidden too, so it doesn't cover the pad when signing
                    // begins after typing the name.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    orientationLocked = true;
                }
            }
        };

        signatureView.setListener(listener);

        // The border hint is only for new signatures. An existing signature hides the overlay text
        // entirely below.
        if (borderSignatureBox && mExistingSignature == null) {
            signatureText.setBackgroundResource(R.drawable.signature_border_box);
            signatureText.setText("Please sign using the entire box");
        }

        if (mExistingSignature != null) {
            signatureText.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the manager type's string settings into flags, each needing an exact match, so null or
     * any other value gives false. Unlike setupAttributes, a missing editable or
     * signature-required value here means false. requiredRating, the not-present texts and the
     * border flag keep their defaults on this path.
     */
    public void setupManagerAttribute(SignatureType type) {
        if (type.getSendMode() != null && type.getSendMode().equals("instant")) {
            sendNow = true;
        } else {
            sendNow = false;
        }

        if (type.getCustomerNotPresent() != null && type.getCustomerNotPresent().equals("true")) {
            customerNotPresent = true;
        } else {
            customerNotPresent = false;
        }

        if (type.getEditable() != null && type.getEditable().equals("true")) {
            editable = true;
        } else {
            editable = false;
        }

        // The manager type marks a required signee with the value "required".
        if (type.getSignatureRequired() != null && type.getSignatureRequired().equals("required")) {
            signeeNameRequired = true;
        } else {
            signeeNameRequired = false;
        }

        if (type.getSignatureValidateSize() != null && type.getSignatureValidateSize().equals("true")) {
            signatureSpecifcSize = true;
        } else {
            signatureSpecifcSize = false;
        }

        if (type.getSatisfaction() != null && type.getSatisfaction().equals("true")) {
            satisfaction = true;
        } else {
            satisfaction = false;
        }

        autoPopulate = type.getAutoPopulate();
        name = type.getSignatureName();
        disclaimer = type.getDisclaimer();
        satisfactionLock = type.getSatisfactionLock();
    }

    /**
     * Reads the same settings from the current screen's attributes. The fourth argument is the
     * default used when the attribute is absent, so editable and signee-name-required default to
     * true.
     */
    @Override
    public void setupAttributes() {
        sendNow = mAttShortCut.isAttrTrue(getCurrentScreen(), "send_mode", "instant", false);
        customerNotPresent = mAttShortCut.isAttrTrue(getCurrentScreen(), "custNotPres_mode", "true", false);
        autoPopulate = mAttShortCut.stringAttr(getCurrentScreen(), "auto_populate");
        editable = mAttShortCut.isAttrTrue(getCurrentScreen(), "editable", "true", true);
        signeeNameRequired = mAttShortCut.isAttrTrue(getCurrentScreen(), "signee_name_required", "required", true);
        signatureSpecifcSize = mAttShortCut.isAttrTrue(getCurrentScreen(), "signature_validate_size", "true", false);
        disclaimer = mAttShortCut.stringAttr(getCurrentScreen(), "disclaimer");
        satisfaction = mAttShortCut.isAttrTrue(getCurrentScreen(), "satisfaction", "true", false);
        requiredRating = mAttShortCut.isAttrTrue(getCurrentScreen(), "required_rating", "true", false);
        satisfactionLock = mAttShortCut.stringAttr(getCurrentScreen(), "satisfaction_lock");
        custmrNotPresMsage = mAttShortCut.stringAttr(getCurrentScreen(), "custNotPres_message");
        custmrNotPresTitle = mAttShortCut.stringAttr(getCurrentScreen(), "custNotPres_title");
        borderSignatureBox = mAttShortCut.isAttrTrue(getCurrentScreen(), "border_signature_box", "true", false);
        newCustNotPresentStatus = mAttShortCut.isAttrTrue(getCurrentScreen(), "failed_custNotPres_status", "true", false);

        // Bulk capture keeps name unset, so setupUI doesn't take its signatureName from the
        // screen's "name" attribute.
        if (!signatureType.equals("bulk_capture")){
          name = mAttShortCut.stringAttr(getCurrentScreen(), "name");
        }
    }

    /**
     * Butter Knife listener for the not-present checkbox. It also runs when
     * checkForExistingSignature calls setChecked programmatically, because the checked state
     * changes.
     */
    @OnCheckedChanged(R.id.cnp_checkbox)
    public void custNtPresChecked(boolean checked) {
        if (checked) {
            //On check disable everything

            customerNotPresentChecked = true;
            // Checking the box discards any drawn or existing signature, and a SIGNATURE_REMOVED
            // activity log entry is sent.
            existingSignatureIcon.setClickable(false);
            existingSignatureIcon.setEnabled(false);

            signee.setEnabled(false);
            signee.setClickable(false);
            signee.setText("");

            signatureText.setVisibility(View.VISIBLE);
            signatureView.clearSignature();
            signatureView.setEnabled(false);
            signatureView.setClickable(false);
            im.setVisibility(View.GONE);
            existingSignatureIcon.setVisibility(View.GONE);
            // Resets the pad's stroke threshold after clearing, so a later signature is measured
            // from nothing.
            signatureView.resetThreshold();


            submitActivityLogs(ActivitiesEnum.SIGNATURE_REMOVED.toString(), false);

            if (custmrNotPresMsage != null) {
                signatureText.setText(custmrNotPresMsage.toUpperCase());
            } else {
                signatureText.setText("CUSTOMER NOT PRESENT");
            }

            findViewById(R.id.satisfaction_text).setVisibility(View.GONE);
            findViewById(R.id.ratingBar).setVisibility(View.GONE);
            // The workflow's satisfaction is cleared because no rating is taken from an absent
            // customer.
            getWorkflow().setSatisfaction(null);

            // Without the rule, an empty signee name no longer fails validation.
            validator.removeRulesFor(signee);

            if (this.mNavigation.isFailedWorkflow() && newCustNotPresentStatus) {
                this.getWorkflow().setFailedCustomerNotPresent(true);
            }
        } else {
            // Unchecking re-enables the inputs. When satisfaction is configured, the rating is
            // reset to 0 so a new score must be chosen.
            customerNotPresentChecked = customerNotPresentChecked = false;
            existingSignatureIcon.setClickable(true);
            existingSignatureIcon.setEnabled(true);

            signee.setEnabled(true);
            signee.setClickable(true);
            signatureView.setEnabled(true);
            signatureView.setClickable(true);
            signatureText.setVisibility(View.GONE);

            if (satisfaction) {
                findViewById(R.id.satisfactionLayout).setVisibility(View.VISIBLE);
                findViewById(R.id.satisfaction_text).setVisibility(View.VISIBLE);
                findViewById(R.id.ratingBar).setVisibility(View.VISIBLE);
                ratingBar.setRating(0.0f);
            }

            // The existing signature is no longer treated as not-present, so its file can be
            // reused when saving.
            if (mExistingSignature != null) {
                mExistingSignature.setCustomerNotPresent(false);
            }

            validator.put(signee, Rules.required("Signee name required", true));

            if (this.mNavigation.isFailedWorkflow() && newCustNotPresentStatus) {
                this.getWorkflow().setFailedCustomerNotPresent(false);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Chooses between a read-only and an editable rating bar. With an existing signature and a
     * lock of null, "locked" or "hidden", only "locked" shows the bar, filled from the workflow's
     * satisfaction and disabled. Every other case shows an editable bar bound to the job's
     * satisfaction and makes a rating mandatory.
     */
    private void setupSatisfactionBar() {

        if (mExistingSignature != null && (satisfactionLock == null || satisfactionLock.equals("locked")
                || satisfactionLock.equals("hidden"))) {

            // Taken together, this condition holds only when satisfactionLock equals "locked".
            if (satisfactionLock != null && !satisfactionLock.equals("hidden") && satisfactionLock.equals("locked")) {

                ratingBarContainer.setVisibility(View.VISIBLE);

                if (headerText != null) {
                    // The header gets edge margins on both sides when the rating bar is shown next
                    // to it.
                    RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
                    rl.setMargins(getResources().getDimensionPixelSize(R.dimen.edge_margin), 0,
                            getResources().getDimensionPixelSize(R.dimen.edge_margin), 0);
                    headerText.setLayoutParams(rl);
                }

                if (getWorkflow().getSatisfaction() != null) {
                    ratingBar.setRating(Float.parseFloat(getWorkflow().getSatisfaction()));
                }

                ratingBar.setEnabled(false);
                ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // The bar is disabled, so this only fires for user changes that still get
                        // through, and it answers them with a message.
                        if (fromUser) {
                            Toast.makeText(getApplicationContext(), "Satisfaction has already been set and can not be altered", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        } else {
            ratingBarContainer.setVisibility(View.VISIBLE);

            if (headerText != null) {
                RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) headerText.getLayoutParams();
                rl.setMargins(getResources().getDimensionPixelSize(R.dimen.edge_margin), 0,
                        getResources().getDimensionPixelSize(R.dimen.edge_margin), 0);
                headerText.setLayoutParams(rl);
            }

            if (getWorkflow().getJobNumber() != null && getWorkflow().getJob().getSatisfaction() != null) {
                ratingBar.setRating(Float.parseFloat(getWorkflow().getJob().getSatisfaction()));
            }

            // From here on, onSaveSignature requires the job to have a satisfaction value.
            satisfactionRequired = true;

            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    if (fromUser) {
                        // The job stores the rating as an integer string. intValue truncates, so
                        // 3.5 stars is stored as "3".
                        getWorkflow().getJob().setSatisfaction(((Integer) Float.valueOf(rating).intValue()).toString());
                    }
                }
            });
        }
    }

    /**
     * Reads the customer disclaimer from the customisation settings XML. Any exception, such as a
     * missing or unreadable file, gives an empty string.
     */
    private String getDeclaration() {
        try {
            CustomisationSettings settings = (CustomisationSettings) XMLUtils.readXML(CustomisationSettings.class, MMWFile.getCustomisationsFile(getApplicationContext()), getApplicationContext());
            return settings.getCustomerDisclamer();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Saves the fields that loadData reads back under the same keys. Null strings and a user id of
     * 0 are left out, so loadData keeps its defaults for them.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (getTargetScreen() != null) {
            outState.putString("RETURN_TO_SPECIFIC_SCREEN", getTargetScreen());
        }

        if (signatureType != null) {
            outState.putString("signature_type", signatureType);
        }

        if (signatureName != null) {
            outState.putString("signature_name", signatureName);
        }

        if (mobileuserId != 0) {
            outState.putInt("user_id_key", mobileuserId);
        }

        if (mobileUsername != null) {
            outState.putString("username", mobileUsername);
        }

        if (disclaimer != null) {
            outState.putString("disclaimer", disclaimer);
        }
    }

    /**
     * Calls containsKey on the bundle directly, so the bundle must be non-null.
     */
    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        if (savedInstanceState.containsKey("RETURN_TO_SPECIFIC_SCREEN")) {
            // The key's presence in the bundle causes the target screen to be read from the
            // launching intent's extras.
            setTargetScreen(getIntent().getStringExtra("RETURN_TO_SPECIFIC_SCREEN"));
        }

        if (savedInstanceState.containsKey("signature_type")) {
            this.signatureType = savedInstanceState.getString("signature_type");
        } else {
            // Without a stored type, the standard capture path is used.
            this.signatureType = "default_signature_capture";
        }

        if (savedInstanceState.containsKey("signature_name")) {
            this.signatureName = savedInstanceState.getString("signature_name");
        }

        if (savedInstanceState.containsKey("user_id_key")) {
            this.mobileuserId = savedInstanceState.getInt("user_id_key");
        }

        if (savedInstanceState.containsKey("username")) {
            this.mobileUsername = savedInstanceState.getString("username");
        }

        if (savedInstanceState.containsKey("disclaimer")) {
            this.disclaimer = savedInstanceState.getString("disclaimer");
        }
    }

    /**
     * Handler for the continue button and for spinner navigation. Inputs are disabled first so the
     * save can't be started twice, and every branch that stops without saving enables them again.
     */
    public void onSaveSignature(View v) {
        Log.d(TAG, "onSaveSignature");
        signatureView.setEnabled(false);
        signatureView.setClickable(false);
        buttonPartsContinue.setEnabled(false);

        // freeMemory returns whole megabytes, so the check needs at least 2 MB. For example, 1.9
        // MB truncates to 1 and is refused as full storage.
        long freeMemory = freeMemory();

        if (freeMemory > 1 && freeMemory() != 0) {

            // An absent customer gets a signature entry with no file and no validation.
            if(customerNotPresentChecked){
                if(spinnerClicked){

                    // Spinner navigation first decides the next screen id. The signature is only
                    // built and stored once nextScreen reports it, and an error just restores the
                    // spinner selection.
                    SpinnerNavListener activityLogStatusChangler = new SpinnerNavListener(){
                        @Override
                        public void nextScreen(String nextScreenId) {

                            submitActivityLogs(ActivitiesEnum.SIGNATURE_UNATTAINED_CUSTOMER_NOT_PRESENT.toString(), false);

                            Signature signature = new Signature();
                            signature.setScreenId(getCurrentScreen().getID());

                            if(sendNow){signature.setAlreadySent(true);}

                            signature.setCustomerNotPresent(true);
                            signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

                            if(fromSignatureManager){
                                signature.setName(name);
                                signature.setFromManager(true);
                            } else{
                                signature.setName(signatureName);
                            }

                            // Setting the UUID before the entry is added to the workflow's list
                            // means it is stored with one.
                            getWorkflow().setSignatureUuid(signature);

                            ArrayList<Signature> signatures = getWorkflow().getSignatures();
                            signatures.add(signature);
                            getWorkflow().setSignatures(signatures);

                            if(fromSignatureManager){
                                returnSignatureManager();
                            } else {
                                initSpecificWorkflowScreen(nextScreenId, false);
                            }
                        }

                        @Override
                        public void onError() {
                            resetSpinnerItem();
                        }
                    };

                    spinnerNavigation(spinnerItem, activityLogStatusChangler);
                }else{
                    // Without a spinner, any signature already stored under signatureName is
                    // removed, so the not-present entry takes its place.
                    submitActivityLogs(ActivitiesEnum.SIGNATURE_UNATTAINED_CUSTOMER_NOT_PRESENT.toString(), false);

                    Signature signature = new Signature();

                    if(sendNow){signature.setAlreadySent(true);}

                    signature.setScreenId(getCurrentScreen().getID());
                    signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    signature.setCustomerNotPresent(true);
                    getWorkflow().setSignatureUuid(signature);

                    if(fromSignatureManager){
                        signature.setName(name);
                        signature.setFromManager(true);
                    } else{
                        signature.setName(signatureName);
                    }

                    Signature existingSig = getWorkflow().getSignatureByName(signatureName);

                    if(existingSig != null){
                        getWorkflow().removeSignature(existingSig);
                    }

                    ArrayList<Signature> signatures = getWorkflow().getSignatures();
                    signatures.add(signature);
                    getWorkflow().setSignatures(signatures);

                    if(fromSignatureManager){
                        returnSignatureManager();
                    } else {
                        initNextWorkflowScreen();
                    }
                }
            } else if (mExistingSignature != null && mExistingSignature.getFile() != null && !signatureView.isCompletedSignature()) {
                mExistingSignature.setCustomerNotPresent(false);
                onTaskComplete(mExistingSignature.getFile());
            } else {

                //EXTRA VALIDATION
                if (satisfactionRequired && getWorkflow().getJob().getSatisfaction() == null) {
                    hasValidationPassed = false;
                    DialogUtils.alertErrorDialog("Please enter a satisfaction score.", this);
                    signatureView.setEnabled(true);
                    signatureView.setClickable(true);
                    buttonPartsContinue.setEnabled(true);
                } else {
                    // The outcome arrives in onValidationSucceeded or onValidationFailed.
                    validator.validate();
                }
            }
        } else {
            DialogUtils.alertErrorDialog("The device storage is full, please make space on the device before continuing.", this);
            signatureView.setEnabled(true);
            signatureView.setClickable(true);
            buttonPartsContinue.setEnabled(true);
            hasValidationPassed = false;
        }

        Log.d(TAG, "Free memory " + freeMemory() + "Mb");
    }

    /**
     * Records the signee name on the manager's type, bundles the workflow's signatures and
     * signature types into a SignatureMenuManager, returns them as the activity result with
     * INTENT_CODE_SIGNATURE_MANAGER, and closes.
     */
    private void returnSignatureManager() {
        SignatureManager signatureManager = getWorkflow().getSignatureManager();

        signatureManager.updateSignatureType(type.getSignatureId(), signee.getText().toString());
        getWorkflow().setSignatureManager(signatureManager);

        SignatureMenuManager signatureMenuManager = new SignatureMenuManager();
        signatureMenuManager.setSignaturesList(getWorkflow().getSignatures());
        signatureMenuManager.setSignatureTypesList(getWorkflow().getSignatureManager().getSignatureTypes());

        Intent signatureManagerIntent = new Intent();
        signatureManagerIntent.putExtra("SIGNATURE_MANAGER_OBJECT", signatureMenuManager);
        setResult(MMWCommon.INTENT_CODE_SIGNATURE_MANAGER, signatureManagerIntent);

        finish();
    }

    /**
     * Stores the signature on the secondary user whose id equals mobileuserId, then returns to
     * SecondaryUsersActivity. If no user matches, nothing is stored but the screen still returns.
     * If the pad has no completed signature, an error is shown and the inputs are enabled again.
     */
    private void secondaryUserSignature(String result) {
        if (signatureView.isCompletedSignature()) {
            Log.d(TAG, "secondary user signature");
            ArrayList<SecondaryUser> secondaryUsers = getWorkflow().getSecondaryUsers();
            Integer userPos = getSecondaryUserPos(secondaryUsers);

            if (userPos != null) {
                Log.d(TAG, "saving secondary signature stuff");
                SecondaryUser secondaryUser = secondaryUsers.get(userPos);
                Signature signature = new Signature();
                signature.setScreenId(getCurrentScreen().getID());
                signature.setFile(result);
                signature.setSignee(signee.getText().toString());
                signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                signature.setType("secondary_user");
                signature.setName(secondaryUser.getMobileUserName());
                secondaryUser.setFile(result);
                secondaryUser.setSignee(signee.getText().toString());
                secondaryUser.setSignature(signature);

                getWorkflow().setSecondaryUsers(secondaryUsers);

                submitActivityLogs(ActivitiesEnum.SIGNATURE_ADDED.toString(), false);
            }

            // The target screen id and the navigation extras are passed on so that the secondary
            // users screen can send the user back to the right place.
            Intent i = new Intent(this.getApplicationContext(), SecondaryUsersActivity.class);
            i.putExtra("job_id", getWorkflow().getJob().getJobId());
            Log.d(TAG, "Current screen that I am sending back is " + getTargetScreen());
            //set the current screen id as a extra
            i.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
            i.putExtras(mNavigation.getIntentData());
            startActivity(i);
            finish();
        } else {
            DialogUtils.alertErrorDialog(getString(R.string.message_validation_not_valid_signature), this);
            hasValidationPassed = false;
            buttonPartsContinue.setEnabled(true);
            signee.setEnabled(true);
            mPendingProcessPreventAction = false;
            signatureView.setEnabled(true);
            signatureView.setClickable(true);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);


        // A selection of an earlier screen navigates at once. Any other selection is remembered in
        // spinnerClicked and spinnerItem and goes through the full save, which then navigates to
        // that item.
        if(mEnableNavigateSpinner){
            spinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    userInteracted = true;
                    return false;
                }
            });

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if(userInteracted){

                        if(previousScreenSpinner(i)) {
                            spinnerClicked(i);
                        } else{
                            spinnerClicked = true;
                            spinnerItem = i;
                            onSaveSignature(null);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        }
    }

    /**
     * Returns the index of the first user whose id matches mobileuserId, or null when none matches
     * or the list is empty.
     */
    private Integer getSecondaryUserPos(ArrayList<SecondaryUser> secondaryUsers) {
        int i = 0;
        for (SecondaryUser user : secondaryUsers) {
            if (user.getMobileUserId() == mobileuserId) {
                Log.d(TAG, "returned secondary user from getSecondaryUserPos");
                return i;
            }
            i++;
        }

        return null;
    }

    /**
     * Adds the signature to the workflow with the current signatureType and continues to
     * BulkSignatureCaptureActivity. When the pad has no completed signature, an error is shown and
     * the inputs are enabled again instead.
     */
    public void bulkSignatureCapture(String result) {
        Log.d(TAG, "bulkSignatureCapture");
        if (signatureView.isCompletedSignature()) {

            Signature signature = new Signature();
            signature.setScreenId(getCurrentScreen().getID());
            signature.setFile(result);
            signature.setSignee(signee.getText().toString());
            signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

            ArrayList<Signature> signatureArrayList;
            signatureArrayList = getWorkflow().getSignatures();
            signature.setType(signatureType);

            if (fromSignatureManager) {
                signature.setName(name);
                signature.setFromManager(true);
            } else {
                signature.setName(signatureName);
            }

            getWorkflow().setSignatureUuid(signature);
            signatureArrayList.add(signature);
            getWorkflow().setSignatures(signatureArrayList);

            submitActivityLogs(ActivitiesEnum.SIGNATURE_ADDED.toString(), false);

            Intent i = new Intent(this.getApplicationContext(), BulkSignatureCaptureActivity.class);
            //set the current screen id as a extra
            i.putExtra("CURRENT_SCREEN_ID", getTargetScreen());
            i.putExtras(mNavigation.getIntentData());
            // Removing the return-screen extra stops the bulk screen from being sent straight to a
            // specific screen.
            i.removeExtra("RETURN_TO_SPECIFIC_SCREEN");
            startActivity(i);
            finish();
        } else {
            DialogUtils.alertErrorDialog(getString(R.string.message_validation_not_valid_signature), this);
            hasValidationPassed = false;
            buttonPartsContinue.setEnabled(true);
            signee.setEnabled(true);
            mPendingProcessPreventAction = false;
            signatureView.setEnabled(true);
            signatureView.setClickable(true);
        }
    }

    // usable space on external storage in megabytes
    public long freeMemory() {
        File storage = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
        long bytesAvailable = storage.getUsableSpace();
        // 1048576 is 1024 × 1024. Integer division rounds down, so 5,000,000 bytes gives 4 MB.
        long megAvailable = bytesAvailable / 1048576;
        return megAvailable;
    }


    /**
     * Stores the saved file in the workflow under signatureName, then sends it or just records it,
     * and moves to targetScreen, the next screen, or back to the manager. A new signature must
     * have completed strokes, otherwise the method resets the inputs and returns without
     * navigating.
     */
    private void standardSignatureCapture(String result, final String targetScreen) {

        Signature existingSignature = getWorkflow().getSignatureByName(this.signatureName);

        // An existing entry that already has a file gets the new signee and file, and is added to
        // the list only if the list does not hold it already.
        if (existingSignature != null && existingSignature.getFile() != null) {
            existingSignature.setSignee(signee.getText().toString());
            existingSignature.setCustomerNotPresent(false);
            existingSignature.setFile(result);

            ArrayList<Signature> signatureArrayList = getWorkflow().getSignatures();
            if (!signatureArrayList.contains(existingSignature)) {
                signatureArrayList.add(existingSignature);
            }
            getWorkflow().setSignatures(signatureArrayList);
        } else if (existingSignature == null || existingSignature.getFile() == null) {
            if (signatureView.isCompletedSignature()) {

                // With send-now on, the entry is created in the send block below, after it has
                // been sent.
                if (!sendNow) {
                    Signature signature = new Signature();
                    signature.setScreenId(getCurrentScreen().getID());
                    signature.setFile(result);
                    signature.setSignee(signee.getText().toString());
                    signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));
                    ArrayList<Signature> signatureArrayList = getWorkflow().getSignatures();
                    signature.setType("default_signature_capture");

                    if (fromSignatureManager) {
                        signature.setName(name);
                        signature.setFromManager(true);
                    } else {
                        signature.setName(signatureName);
                    }

                    getWorkflow().setSignatureUuid(signature);
                    signatureArrayList.add(signature);
                    getWorkflow().setSignatures(signatureArrayList);
                }

            } else {

                // Rejects an incomplete new signature and restores everything onSaveSignature and
                // onValidationSucceeded disabled. If the save came from the spinner, its selection
                // is restored as well.
                DialogUtils.alertErrorDialog(getString(R.string.message_validation_not_valid_signature), this);
                buttonPartsContinue.setEnabled(true);
                signee.setEnabled(true);
                mPendingProcessPreventAction = false;
                signatureView.setEnabled(true);
                signatureView.setClickable(true);
                hasValidationPassed = false;

                if (spinnerClicked) {
                    resetSpinnerItem();
                }

                return;
            }
        }

        // The customer signature's signee also becomes the workflow's signee.
        if (signatureName.equals("customer")){
            Log.d(TAG, "Setting signee");
            getWorkflow().setSignee(signee.getText().toString());
        }

        // Send-now applies only once per screen. A screen that is already complete takes the plain
        // record-and-continue branch.
        if (sendNow && !getCurrentScreen().isComplete()) {
            //Call send signature
            Signature signature = new Signature();
            signature.setScreenId(getCurrentScreen().getID());
            signature.setFile(result);
            signature.setSignee(signee.getText().toString());
            signature.setType("default_signature_capture");
            signature.setTimestamp(MMWFile.Common.getCurrentTimestamp("dd/MM/yy HH:mm:ss"));

            if (fromSignatureManager) {
                signature.setName(name);
                signature.setFromManager(true);
            } else {
                signature.setName(signatureName);
            }

            // The signature is sent before it is flagged as already sent and added to the list.
            // That flag later locks the signee field in checkForExistingSignature.
            mDataManipltion.sendSignature(signature);
            signature.setAlreadySent(true);

            ArrayList<Signature> signatureArrayList = getWorkflow().getSignatures();
            getWorkflow().setSignatureUuid(signature);
            signatureArrayList.add(signature);
            getWorkflow().setSignatures(signatureArrayList);

            getCurrentScreen().setComplete(true);

            if (!getCurrentScreen().isComplete()) {
                submitActivityLogs(ActivitiesEnum.SIGNATURE_ADDED.toString(), false);
            }

            if (fromSignatureManager){
                returnSignatureManager();
            } else {
                onContinueActivityLog();

                if (targetScreen != null) {
                    initSpecificWorkflowScreen(targetScreen, false);
                } else {
                    initNextWorkflowScreen();
                }
            }
        } else {

            // SIGNATURE_ADDED is logged only for a first signature on a screen that is not yet
            // complete, so reusing an existing signature doesn't log it again.
            if (!getCurrentScreen().isComplete() && mExistingSignature == null){
                submitActivityLogs(ActivitiesEnum.SIGNATURE_ADDED.toString(), false);
            }

            if (fromSignatureManager){

                returnSignatureManager();
            } else {

                onContinueActivityLog();

                if (targetScreen != null) {
                    initSpecificWorkflowScreen(targetScreen, false);
                } else {
                    initNextWorkflowScreen();
                }
            }
        }
    }

    /**
     * Loads any signature stored under signatureName and shows its image and signee. A signature
     * already sent locks the signee and marks the screen complete. Outside the manager only
     * entries with a file are shown, and a real signature disables the not-present checkbox. A
     * complete screen shows the completed layout and locks the fields.
     */
    private void checkForExistingSignature() {
        if (getWorkflow() != null & signatureName != null) {
            mExistingSignature = getWorkflow().getSignatureByName(signatureName);
        }

        if(fromSignatureManager){
            //if signature has been created, set it
            if (mExistingSignature != null) {
                signatureView.setEnabled(false);
                Log.d(TAG, "found existing signature and setting it");
                Bitmap bmp = BitmapFactory.decodeFile(mExistingSignature.getFile());
                im.setVisibility(View.VISIBLE);
                existingSignatureIcon.setVisibility(View.VISIBLE);
                im.setImageBitmap(bmp);
                signee.setText(mExistingSignature.getSignee());

                if(mExistingSignature.getCustomerNotPresent()){
                    // Checking the box here runs custNtPresChecked, which clears the pad and
                    // applies the not-present state.
                    custNtPresCheckBox.setChecked(true);
                }

                if (mExistingSignature.getAlreadySent()) {
                    existingSignatureIcon.setClickable(false);
                    existingSignatureIcon.setEnabled(false);
                    signee.setEnabled(false);
                    signee.setClickable(false);
                    getCurrentScreen().setComplete(true);
                }
            }
        }
        else {
            //if signature has been created, set it
            if (mExistingSignature != null) {

                if (mExistingSignature.getFile() != null) {
                    Log.d(TAG, "found existing signature and setting it");
                    Bitmap bmp = BitmapFactory.decodeFile(mExistingSignature.getFile());
                    im.setVisibility(View.VISIBLE);
                    im.setImageBitmap(bmp);
                    signee.setText(mExistingSignature.getSignee());

                    if (mExistingSignature.getCustomerNotPresent()) {
                        custNtPresCheckBox.setChecked(true);
                    } else{
                        custNtPresCheckBox.setChecked(false);
                        custNtPresCheckBox.setEnabled(false);
                    }

                    if (mExistingSignature.getAlreadySent()) {
                        existingSignatureIcon.setClickable(false);
                        existingSignatureIcon.setEnabled(false);
                        signee.setEnabled(false);
                        signee.setClickable(false);
                        existingSignatureIcon.setVisibility(View.VISIBLE);
                        getCurrentScreen().setComplete(true);
                    }
                }
            }

            // Screen completion may have been set just above or earlier in the workflow. Either
            // way, the fields are locked.
            if (getCurrentScreen().isComplete()) {
                findViewById(R.id.completed_layour).setVisibility(View.VISIBLE);
                existingSignatureIcon.setClickable(false);
                existingSignatureIcon.setEnabled(false);
                existingSignatureIcon.setVisibility(View.INVISIBLE);
                signee.setEnabled(false);
                signee.setClickable(false);
            }
        }
    }

    /**
     * Tapping the existing-signature icon asks for confirmation before discarding it. Yes calls
     * unlockSignature, No does nothing, and the dialog isn't offered on completed screens or from
     * the manager.
     */
    public void onExistingSignatureClick(View v) {

        if (!getCurrentScreen().isComplete() && !fromSignatureManager) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.message_clear_signature))
                    .setCancelable(false)
                    .setNeutralButton(getString(R.string.label_yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            unlockSignature();
                        }
                    })
                    .setNegativeButton(getString(R.string.label_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }
                            }
                    );
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Shown when the save task returned no file for an undersized signature. "Capture again"
     * clears the pad for redrawing. "Continue" follows the same routing as onTaskComplete but uses
     * signatureFilename saved from the task.
     */
    public void onSmallSignature() {
        if (!getCurrentScreen().isComplete()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.message_valid_signature))
                    .setCancelable(false)
                    .setNeutralButton("Capture again", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    hasValidationPassed = false;
                                    signatureView.clearSignature();
                                    signatureView.setEnabled(true);
                                    buttonPartsContinue.setClickable(true);
                                    buttonPartsContinue.setEnabled(true);
                                }
                            }
                    ).setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    if(signatureType.equals("secondary_user")){
                                        secondaryUserSignature(signatureFilename);
                                    } else if(signatureType.equals("bulk_capture")){
                                        bulkSignatureCapture(signatureFilename);
                                    } else if (spinnerClicked){

                                        SpinnerNavListener listener = new SpinnerNavListener() {
                                            @Override
                                            public void nextScreen(String nextScreenId) {
                                                standardSignatureCapture(signatureFilename, nextScreenId);
                                            }

                                            @Override
                                            public void onError() {
                                                hasValidationPassed = false;
                                                resetSpinnerItem();
                                            }
                                        };

                                        spinnerNavigation(spinnerItem, listener);
                                    } else {
                                        standardSignatureCapture(signatureFilename, null);
                                    }
                                }
                            }
                    );
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Frees the pad for a new signature and removes the stored one from the workflow. With
     * mExistingSignature cleared, the next save goes through validation and the save task instead
     * of reusing the old file.
     */
    public void unlockSignature() {
        Log.d(TAG, "unlocked canvas");
        signatureView.setEnabled(true);
        im.setVisibility(View.GONE);
        existingSignatureIcon.setVisibility(View.GONE);
        mExistingSignature = null;
        signatureView.resetThreshold();

        submitActivityLogs(ActivitiesEnum.SIGNATURE_REMOVED.toString(), false);

        Signature signature = getWorkflow().getSignatureByName(this.signatureName);
        getWorkflow().removeSignature(signature);
    }

    /**
     * The continue button is disabled before leaving so it can't start a save during the back
     * navigation.
     */
    @Override
    public void onBackPressed() {
        FontAwesomeButton button = findViewById(R.id.buttonPartsContinue);
        button.setEnabled(false);
        button.setClickable(false);
        super.onBackPressed();
    }

    /**
     * Routes the saved file path. A null result for a brand-new signature with size checking on
     * leads to the small-signature dialog. Otherwise secondary-user, bulk, spinner-driven and
     * plain standard saves go to their handlers. For example, spinnerClicked with item 3 asks
     * spinnerNavigation for that screen's id and then calls standardSignatureCapture with it.
     */
    @Override
    public void onTaskComplete(String result) {
        if (result == null && getWorkflow().getSignatureByName(this.signatureName) == null && mExistingSignature == null && signatureSpecifcSize) {
            if (task != null) {
                signatureFilename = task.getSignatureFilePath();
            }

            onSmallSignature();
        } else if (signatureType.equals("secondary_user")) {
            secondaryUserSignature(result);
        } else if (signatureType.equals("bulk_capture")){
            bulkSignatureCapture(result);
        } else if (spinnerClicked) {
            SpinnerNavListener listener = new SpinnerNavListener() {
                @Override
                public void nextScreen(String nextScreenId) {
                    standardSignatureCapture(result, nextScreenId);
                }

                @Override
                public void onError() {
                    hasValidationPassed = false;
                    resetSpinnerItem();
                }
            };

            spinnerNavigation(spinnerItem, listener);
        } else {
            standardSignatureCapture(result, null);
        }
    }

    /**
     * Capitalises the first letter and appends " name", so "customer" becomes "Customer name". A
     * null name leaves the hint unchanged, and an empty string would throw at charAt(0).
     */
    public void setNameHint(String name) {
        if (name != null) {
            String hintName = Character.toUpperCase(name.charAt(0)) + name.substring(1) + " name";
            signee.setHint(hintName);
        }
    }

    /**
     * Runs after the signee rule passes. hasValidationPassed stops a second callback from starting
     * another save. A required rating of 0 is rejected, and otherwise SaveSignatureTask is
     * started, with its result delivered to onTaskComplete.
     */
    @Override
    public void onValidationSucceeded() {
        buttonPartsContinue.setEnabled(false);
        if (hasValidationPassed) {
            return;
        }

        hasValidationPassed = true;

        int jobSatisfaction = 0;

        // jobSatisfaction stays 0 when the workflow reports no signature satisfaction, which is
        // the value requiredRating rejects.
        if (getWorkflow().getSignatureSatifaction() != null) {
            jobSatisfaction = Integer.parseInt(getWorkflow().getJob().getSatisfaction());
        }

        if (requiredRating && (jobSatisfaction == 0)) {
            DialogUtils.alertErrorDialog("Please enter a valid satisfaction score.", this);
            buttonPartsContinue.setEnabled(true);
            signee.setEnabled(true);
            signee.setClickable(true);
            signatureView.setEnabled(true);
            signatureView.setClickable(true);
            hasValidationPassed = false;
        } else {
            // The task gets this activity as its context and as its completion listener, plus the
            // pad to render, the progress bar, the size-check flag, and the workflow's object type
            // and id.
            task = new SaveSignatureTask(this, this, this, signatureView, progressBar, signatureSpecifcSize, getWorkflow().objectType(), getWorkflow().getId());
            task.execute();

            buttonPartsContinue.setEnabled(true);
            signee.setEnabled(false);
            // The signee stays disabled and the pending-process flag is raised while the task
            // runs. The failure paths in the capture routines clear them again.
            mPendingProcessPreventAction = true;
        }
    }

    /**
     * Re-enables the pad and the button. An EditText failure shows the rule's message on the field
     * and gives it focus, and other views get a toast.
     */
    @Override
    public void onValidationFailed(View view, Rule<?> rule) {

        hasValidationPassed = false;
        signatureView.setEnabled(true);
        signatureView.setClickable(true);
        buttonPartsContinue.setEnabled(true);

        String message = rule.getFailureMessage();

        if (view instanceof EditText) {
            view.requestFocus();
            ((EditText) view).setError(message);
        } else {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_signature, menu);

        // From the manager, clearing and reopening the manager are hidden. Otherwise clearing is
        // hidden on completed screens.
        if (fromSignatureManager){
            menu.findItem(R.id.menuitem_clear_signature).setVisible(false);
            menu.findItem(R.id.action_signature_capt_manager).setVisible(false);
        } else {
            if (getWorkflow().getCurrentScreen().isComplete()) {
                menu.findItem(R.id.menuitem_clear_signature).setVisible(false);
            }

            if (getWorkflow().getWorkflowAttributeBoolean("signature_manager", false)) {
                MenuItem sign_man = menu.findItem(R.id.action_signature_capt_manager);
                sign_man.setVisible(true);

                if(getWorkflow().getSignatureManager() != null){
                    Boolean completedReq = true;
                    Boolean atLeastOneRequired = false;

                    // The manager icon shows done when every type marked "true" as required has a
                    // signature, error when any is missing, and the plain icon when none is
                    // required. For example, two required types with one signed show the error
                    // icon.
                    for(SignatureType st : getWorkflow().getSignatureManager().getSignatureTypes()){
                        if (st.getSignatureRequired() != null && st.getSignatureRequired().equals("true")){
                            Signature sig = getWorkflow().getSignatureByName(st.getSignatureName());

                            if (sig == null){
                                completedReq = false;
                                atLeastOneRequired = true;
                            }

                            else
                                atLeastOneRequired = true;
                        }
                    }

                    if(atLeastOneRequired){
                        if (completedReq)
                            sign_man.setIcon(R.drawable.ic_signature_done);
                        else
                            sign_man.setIcon(R.drawable.ic_signature_error);
                    } else {
                        sign_man.setIcon(R.drawable.ic_signature);
                    }
                } else {
                    sign_man.setVisible(false);
                }


            }
        }

        // The lone-workers item appears only when the LONE_WORKERS preference is on and user
        // safety is available.
        if(Prefs.getBoolean("LONE_WORKERS", false) && mUserSafetyAvailable){
            setupLoneWorkersMenuItem(menu);
        } else {
            menu.findItem(R.id.loneWorkers).setVisible(false);
        }

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      int id = item.getItemId();

      if (id == R.id.action_signature_capt_manager) {
      executeSignatureManagerAction();

          return true;
      } else if( id == R.id.menuitem_clear_signature){

          // Clearing wipes the drawn strokes and also removes the stored signature through
          // unlockSignature.
          if(signatureView != null){
              signatureView.clearSignature();
              unlockSignature();
          }

          return true;
      } else if (item.getItemId() == android.R.id.home) {

          // From the manager, the screen just closes. Otherwise it returns to the home screen.
          if(fromSignatureManager){
              finish();
          } else {
              startActivity(new Intent(this, HomeActivity.class));
              finish();
          }

          return true;
      }

      return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up the button again and enables it when the screen comes back, undoing the
        // disabling done by onBackPressed and the save paths.
        buttonPartsContinue = findViewById(R.id.buttonPartsContinue);
        buttonPartsContinue.setEnabled(true);
    }
}
