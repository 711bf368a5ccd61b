/*
 * Builds the table row for a location question: four address lines and a postcode, kept in the
 * question's answer as one comma-separated string. getLocationView inflates the row, tags each
 * field, splits any saved or formula-derived answer back into the fields, and attaches one shared
 * text watcher that rebuilds the answer on every edit. One button reveals hidden address lines one
 * at a time. The other parses stored GPS coordinates into the latitude and longitude fields and
 * reverse-geocodes them into the fields and the answer. Both buttons use the field members, so
 * getLocationView must run first.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TableRow;

import com.qualaza.mmw.R;
import com.qualaza.mmw.data.DataModel;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.processes.managers.StringTemplateParserManager;
import com.qualaza.mmw.ui.custom.FontAwesomeButton;
import com.qualaza.mmw.utils.DialogUtils;
import com.qualaza.mmw.workflow.listeners.ChecklistListener;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * A class used to generate the view and handle the listeners for a LOCATION question.
 * Gets passed in a boolean to see if the checklist has been completed
 */

public class LocationQuestion {

    private ChecklistQuestion mQuestion;
    private ChecklistListener mListener;
    private LayoutInflater mInflater;
    private Boolean mIsCompleted;
    private StringTemplateParserManager mParser;
    private Activity mActivity;

    /**
     * Assigned in getLocationView and used by both click listeners and generateAddressFromGPS, so
     * they are null before that call.
     */
    EditText jobAddress1EditText;
    EditText jobAddress2EditText;
    EditText jobAddress3EditText;
    EditText jobAddress4EditText;
    EditText jobPostcodeEditText;
    FontAwesomeButton addJobAddressButton;
    FontAwesomeButton generateAddressButton;

    /**
     * Written by getGPSPositions and read by generateAddressFromGPS; they keep the last parsed
     * values between clicks.
     */
    double latitude;
    double longitude;

    public LocationQuestion(ChecklistQuestion question, LayoutInflater inflater, Boolean completed, Activity activity, StringTemplateParserManager parser, ChecklistListener listener){
        mQuestion = question;
        mListener = listener;
        mInflater = inflater;
        mIsCompleted = completed;
        mParser = parser;
        mActivity = activity;
    }

    public View getLocationView(){
        TableRow inflateRow = (TableRow)mInflater.inflate(R.layout.location_tablerow,null,false);
        jobAddress1EditText = (EditText)inflateRow.findViewById(R.id.jobAddress1EditText);
        // The tag suffixes _1 to _4 and _postcode are what the text watcher looks up with
        // findViewWithTag, so they must match its loop.
        jobAddress1EditText.setTag(mQuestion.getUuid() + "_1");

        jobAddress2EditText = (EditText)inflateRow.findViewById(R.id.jobAddress2EditText);
        jobAddress2EditText.setTag(mQuestion.getUuid() + "_2");

        jobAddress3EditText = (EditText)inflateRow.findViewById(R.id.jobAddress3EditText);
        jobAddress3EditText.setTag(mQuestion.getUuid() + "_3");

        jobAddress4EditText = (EditText)inflateRow.findViewById(R.id.jobAddress4EditText);
        jobAddress4EditText.setTag(mQuestion.getUuid() + "_4");

        jobPostcodeEditText = (EditText)inflateRow.findViewById(R.id.jobPostcodeEditText);
        jobPostcodeEditText.setTag(mQuestion.getUuid() + "_postcode");

        addJobAddressButton = (FontAwesomeButton)inflateRow.findViewById(R.id.addJobAddressLineButton);
        // This field listener reveals address lines. The inner class with the same name is a
        // different listener, and it fills the address from GPS.
        addJobAddressButton.setOnClickListener(addJobAddressButtonListener);

        generateAddressButton = (FontAwesomeButton)inflateRow.findViewById(R.id.generateJobAddressButton);
        generateAddressButton.setOnClickListener(new addJobAddressButtonListener(mQuestion));
        // A formula is evaluated only when there is no answer. An autofill key re-evaluates it
        // every time and replaces the saved answer.
        if ((mQuestion.getFormula() != null &&
                (mQuestion.getAnswer() == null || mQuestion.getAnswer().equals(""))) || mQuestion.getAutoFill() != null) {
            mQuestion.setAnswer(mParser.parseTemplate(mQuestion.getFormula(), true, mQuestion.getAutoFill()));
        }
        if (mQuestion.getAnswer() != null) {
            // The answer is split on commas with the spaces around them, as the text watcher joins
            // the fields with ", ".
            String[] addressSection = mQuestion.getAnswer().split("\\s*,\\s*");
            // The text watcher writes the non-empty address lines and then the postcode, so with
            // more than one section the last one is the postcode.
            if(addressSection.length > 1) {
                jobPostcodeEditText.setText(addressSection[addressSection.length-1]);
                jobPostcodeEditText.setVisibility(View.VISIBLE);
                jobPostcodeEditText.requestFocus();
            }
            if(addressSection.length == 1) {
                jobAddress1EditText.setText(addressSection[0]);
                jobAddress1EditText.setVisibility(View.VISIBLE);
                jobAddress1EditText.requestFocus();
            }
            // The sections before the postcode fill the address lines; those beyond index 3 are
            // ignored here. Focus is requested field by field, so the last filled field ends up
            // focused.
            for (int x = 0; x < addressSection.length - 1; x++){
                if (x == 0) {
                    jobAddress1EditText.setText(addressSection[0]);
                    jobAddress1EditText.setVisibility(View.VISIBLE);
                    jobAddress1EditText.requestFocus();
                }
                else if (x == 1) {
                    jobAddress2EditText.setText(addressSection[1]);
                    jobAddress2EditText.setVisibility(View.VISIBLE);
                    jobAddress2EditText.requestFocus();
                }
                else if (x == 2) {
                    jobAddress3EditText.setText(addressSection[2]);
                    jobAddress3EditText.setVisibility(View.VISIBLE);
                    jobAddress3EditText.requestFocus();
                }
                else if (x == 3) {
                    jobAddress4EditText.setText(addressSection[3]);
                    jobAddress4EditText.setVisibility(View.VISIBLE);
                    jobAddress4EditText.requestFocus();
                }
            }
        }
        // Read-only mode disables every field and makes both buttons unclickable.
        if (mIsCompleted || !mQuestion.getEditable()){
            jobAddress1EditText.setEnabled(false);
            jobAddress2EditText.setEnabled(false);
            jobAddress3EditText.setEnabled(false);
            jobAddress4EditText.setEnabled(false);
            jobPostcodeEditText.setEnabled(false);
            addJobAddressButton.setClickable(false);
            generateAddressButton.setClickable(false);
        }

        // The watcher is attached only after the fields are filled from the saved answer, so that
        // filling does not rewrite the answer.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mListener.clearEditTextFocus();
                // Non-empty lines are joined with ", " and the postcode is appended. Example:
                // lines A and B with postcode C give "A, B, C"; without a postcode they give "A,
                // B".
                String address = "";
                for(int x = 1; x < 5; ++x) {
                    EditText editText = (EditText)inflateRow.findViewWithTag(mQuestion.getUuid() + "_" + x);
                    if(!editText.getText().toString().equals(""))
                        address += editText.getText().toString() + ", ";
                }
                EditText editText = (EditText)inflateRow.findViewWithTag(mQuestion.getUuid() + "_postcode");
                if(!editText.getText().toString().equals(""))
                    address += editText.getText().toString();

                // Only needed when the postcode is empty, because the last address line then
                // leaves a trailing separator. An all-empty form gives an empty answer.
                if(address.endsWith(", "))
                    address = address.substring(0, address.length() - 2);

                mQuestion.setAnswer(address);
            }
        };

        // Every address line and the postcode are watched, so an edit to any of them updates the
        // answer.
        jobAddress1EditText.addTextChangedListener(textWatcher);
        jobAddress2EditText.addTextChangedListener(textWatcher);
        jobAddress3EditText.addTextChangedListener(textWatcher);
        jobAddress4EditText.addTextChangedListener(textWatcher);
        jobPostcodeEditText.addTextChangedListener(textWatcher);

        // Only the first address line is registered for validation.
        mListener.setValidation(mQuestion, jobAddress1EditText);
        return inflateRow;
    }

    private View.OnClickListener addJobAddressButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (jobAddress2EditText.getVisibility() == View.GONE) {
                jobAddress2EditText.setVisibility(View.VISIBLE);
                jobAddress2EditText.requestFocus();
            } else if (jobAddress3EditText.getVisibility() == View.GONE) {
                jobAddress3EditText.setVisibility(View.VISIBLE);
                jobAddress3EditText.requestFocus();
            } else if (jobAddress4EditText.getVisibility() == View.GONE) {
                jobAddress4EditText.setVisibility(View.VISIBLE);
                jobAddress4EditText.requestFocus();
                addJobAddressButton.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Bound to the generate button, with the question captured at construction so the answer is
     * written to it directly. It shows the location error when geocoding fails and the GPS error
     * when no coordinates can be read.
     */
    public class addJobAddressButtonListener implements View.OnClickListener {
        ChecklistQuestion question;
        public addJobAddressButtonListener(ChecklistQuestion object){
            question = object;
        }
        @Override
        public void onClick(View view) {
            if(getGPSPositions()) {
                if(!generateAddressFromGPS(question))
                    DialogUtils.alertDialog(mActivity.getResources().getString(R.string.checklist_location_error), mActivity);
            }
            else
                DialogUtils.alertDialog(mActivity.getResources().getString(R.string.checklist_gps_error), mActivity);
        }
    }

    /**
     * Returns true only when the shared location map has entries and both the lat and long values
     * parse as doubles. A missing key or text that does not parse throws, and the catch turns that
     * into false.
     */
    private Boolean getGPSPositions() {
        if (DataModel.getInstance().getLocationData() != null && DataModel.getInstance().getLocationData().size() != 0) {
            try {
                latitude = Double.parseDouble(DataModel.getInstance().getLocationData().get("lat"));
                longitude = Double.parseDouble(DataModel.getInstance().getLocationData().get("long"));
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Looks up at most one address for the stored coordinates with the platform Geocoder. Returns
     * false when no address comes back or the lookup throws IOException; the fields are not
     * changed in either case.
     */
    private Boolean generateAddressFromGPS(ChecklistQuestion question){
        Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                int i = address.getMaxAddressLineIndex();
                // Lines 2 to 4 are emptied first, so text of an earlier address that the lines
                // below do not overwrite is not built into the new answer.
                jobAddress2EditText.setText("");
                jobAddress3EditText.setText("");
                jobAddress4EditText.setText("");
                // getMaxAddressLineIndex is inclusive, so line i is read too. Example: an index
                // of 2 fills lines 0, 1 and 2.
                for (int x = 0; x <= i; ++x) {
                    if (x == 0) {
                        jobAddress1EditText.setText(address.getAddressLine(0));
                        jobAddress1EditText.setVisibility(View.VISIBLE);
                    } else if (x == 1) {
                        jobAddress2EditText.setText(address.getAddressLine(1));
                        jobAddress2EditText.setVisibility(View.VISIBLE);
                    } else if (x == 2) {
                        if (!address.getAddressLine(2).equals(address.getPostalCode()) && !address.getAddressLine(2).equals(address.getCountryName())) {
                            jobAddress3EditText.setText(address.getAddressLine(2));
                            jobAddress3EditText.setVisibility(View.VISIBLE);
                        }
                    } else if (x == 3) {
                        if (!address.getAddressLine(3).equals(address.getPostalCode()) && !address.getAddressLine(3).equals(address.getCountryName())) {
                            jobAddress4EditText.setText(address.getAddressLine(3));
                            jobAddress4EditText.setVisibility(View.VISIBLE);
                        }
                    }
                }
                if (addresses != null && jobPostcodeEditText != null) {
                    jobAddress1EditText.setText(address.getAddressLine(0));
                    jobAddress1EditText.setVisibility(View.VISIBLE);
                    jobPostcodeEditText.setText(address.getPostalCode());
                    jobPostcodeEditText.setVisibility(View.VISIBLE);
                }
                String addressString = "";
                addressString += jobAddress1EditText.getText().toString();
                if(!jobAddress2EditText.getText().toString().equals(""))
                    addressString += ", " + jobAddress2EditText.getText().toString();
                if(!jobAddress3EditText.getText().toString().equals(""))
                    addressString += ", " + jobAddress3EditText.getText().toString();
                if(!jobAddress4EditText.getText().toString().equals(""))
                    addressString += ", " + jobAddress4EditText.getText().toString();
                if(!jobPostcodeEditText.getText().toString().equals(""))
                    addressString += ", " + jobPostcodeEditText.getText().toString();
                // Setting the field texts above already fired the text watcher. This assignment
                // comes last, so this string is the final answer.
                question.setAnswer(addressString);
                return true;
            }
        } catch (IOException ioException) {
            return false;
        }
        return false;
    }
}
