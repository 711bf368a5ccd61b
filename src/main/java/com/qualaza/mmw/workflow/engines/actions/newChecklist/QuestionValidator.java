/*
 * Turns each validation rule on a checklist question into Saripaar rules registered on a Validator
 * for that question's input view, choosing the rule by the view's type and the rule name. Pattern,
 * decimal, number and email rules accept blank input through optionalRegex, so only a required
 * rule makes a field mandatory. The start_date and end_date rules are not registered; at setup
 * time they compare the answer with a related question's answer and clear the field with an alert
 * when the dates conflict. Custom rules cover radio groups, rating bars and multi-select counts.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist;

import android.app.Activity;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.Rule;
import com.mobsandgeeks.saripaar.Rules;
import com.mobsandgeeks.saripaar.Validator;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;
import com.qualaza.mmw.ui.custom.MultiSelectSpinner.MultiSpinner;
import com.qualaza.mmw.utils.DateUtils;
import com.qualaza.mmw.utils.DialogUtils;

import java.util.Date;

public class QuestionValidator {

    /**
     * Returns the same Validator it was given, with rules added; a question with no validation
     * rules leaves it unchanged. checklistQuestionRelated is read only by the date rules, which
     * need it non-null.
     */
    public static Validator setupValidation(ChecklistQuestion checklistQuestion, ChecklistQuestion checklistQuestionRelated, View formEntryView, Validator validator, Activity a) {

        if (checklistQuestion.getValidation().size() > 0) {
            for (MMWValidationRule rule : checklistQuestion.getValidation()) {
                // Spinner types are tested before TextView, and EditText is a TextView, so text
                // entries take the second branch; any other view type gets no required rule. A
                // null rule message falls back to fixed text for that view type.
                if (rule.getRule().equals("required")) {

                    if (formEntryView instanceof Spinner || formEntryView instanceof MultiSpinner) {
                        if(rule.getMessage() != null){
                            validator.put(formEntryView, Rules.requiredSpinner(rule.getMessage()));
                        }else{
                            validator.put(formEntryView, Rules.requiredSpinner("Please select a value"));
                        }
                    } else if (formEntryView instanceof TextView) {

                        if(rule.getMessage() != null){
                            validator.put(formEntryView, Rules.required(rule.getMessage(), true));
                        }else{
                            validator.put(formEntryView, Rules.required("Please enter a value", true));
                        }

                    } else if(formEntryView instanceof RadioGroup){

                        if(rule.getMessage() != null){
                            validator.put(formEntryView, radioGroupValidation(rule.getMessage()));
                        }else{
                            validator.put(formEntryView, radioGroupValidation("Please select a value"));
                        }

                    } else if(formEntryView instanceof RatingBar){

                        if(rule.getMessage() != null){
                            validator.put(formEntryView, ratingBarValidation(rule.getMessage()));
                        }else{
                            validator.put(formEntryView, ratingBarValidation("Please set a rating"));
                        }

                    }
                } else if (((formEntryView instanceof TextView) || (formEntryView instanceof EditText)) && rule.getRule().equals("regexp") && rule.getRegexp() != null) {
                    if (rule.getMessage() != null) {
                        validator.put(formEntryView, optionalRegex(rule.getMessage(), rule.getRegexp(), true));
                    } else {
                        validator.put(formEntryView, optionalRegex("Please enter a value", rule.getRegexp(), true));
                    }

                } else if ((formEntryView instanceof TextView) && rule.getRule().equals("min") && rule.getLength() != 0) {

                    if (rule.getMessage() != null) {

                        validator.put(formEntryView, Rules.minLength(rule.getMessage(),rule.getLength(), true));
                    } else {

                        validator.put(formEntryView, Rules.minLength("Answer must be at least " + rule.getLength() + " long",rule.getLength(), true));

                    }

                } else if ((formEntryView instanceof TextView) && rule.getRule().equals("max") && rule.getLength() != 0) {

                    // With the default message, length 10 reads "Answer must be a maximum of 10
                    // long", and an 11-character answer fails.
                    if (rule.getMessage() != null) {

                        validator.put(formEntryView, Rules.maxLength(rule.getMessage(), rule.getLength(), true));

                    } else {

                        validator.put(formEntryView, Rules.maxLength("Answer must be a maximum of " + rule.getLength() + " long", rule.getLength(), true));
                    }

                } else if((formEntryView instanceof MultiSpinner) && rule.getRule().equals("min") && rule.getLength() != 0){

                    if(rule.getMessage() != null){
                        validator.put(formEntryView, spinnerMinSelected(rule.getMessage(), rule.getLength()));
                    }else{
                        validator.put(formEntryView, spinnerMinSelected("You must select at least " + rule.getLength() + " answers", rule.getLength()));
                    }

                } else if((formEntryView instanceof MultiSpinner) && rule.getRule().equals("max") && rule.getLength() != 0){

                    if(rule.getMessage() != null){
                        validator.put(formEntryView, spinnerMaxSelected(rule.getMessage(), rule.getLength()));
                    }else{
                        validator.put(formEntryView, spinnerMaxSelected("You can only select a maximum of " + rule.getLength() + " answers", rule.getLength()) );
                    }

                }else if((formEntryView instanceof TextView) && rule.getRule().equals("decimal")){

                    ((TextView) formEntryView).setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

                    // Sets a numeric keyboard that allows a decimal point and checks the pattern:
                    // "-3.5", ".5" and "2e10" pass, "5." fails, and blank passes.
                    if(rule.getMessage() != null){

                        validator.put(formEntryView, optionalRegex(rule.getMessage(), "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?", true));

                    }else{

                        validator.put(formEntryView, optionalRegex("Please enter a valid decimal number", "[-+]?[0-9]*\\.?[0-9]+([eE][-+]?[0-9]+)?", true));

                    }

                } else if((formEntryView instanceof TextView) && rule.getRule().equals("numeric")){

                    ((TextView) formEntryView).setInputType(InputType.TYPE_CLASS_NUMBER);

                    // Digits only: "42" passes, while "-4" and "4.0" fail because neither a sign
                    // nor a point is in the pattern.
                    if(rule.getMessage() != null){

                        validator.put(formEntryView, optionalRegex(rule.getMessage(), "\\d+", true));

                    }else{

                        validator.put(formEntryView, optionalRegex("Please enter a valid number", "\\d+", true));
                    }

                } else if((formEntryView instanceof TextView) && rule.getRule().equals("email")){

                    ((TextView) formEntryView).setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_CLASS_TEXT);

                    if(rule.getMessage() != null){

                        validator.put(formEntryView, optionalRegex(rule.getMessage(), "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", true));

                    }else{

                        validator.put(formEntryView, optionalRegex("Please enter a valid email", "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+", true));

                    }

                } else if((formEntryView instanceof EditText) && rule.getRule().equals("end_date")){

                    // Checked once at setup, not when validation runs. Both answers must be
                    // present and non-empty. They are parsed as dd/MM/yyyy, with the related
                    // question holding the start date, and a null from parsing skips the check.
                    if (checklistQuestion.getAnswer() != null && checklistQuestionRelated.getAnswer() != null) {

                        if (!checklistQuestion.getAnswer().equals("") && !checklistQuestionRelated.getAnswer().equals("")) {

                            Date start = DateUtils.getCreatedAtDateWithFormat(checklistQuestionRelated.getAnswer(), "dd/MM/yyyy");
                            Date end = DateUtils.getCreatedAtDateWithFormat(checklistQuestion.getAnswer(), "dd/MM/yyyy");


                                if (start != null && end != null) {
                                    // When dateAfterCertainDate(start, end) is false, the entry is
                                    // cleared and the rule message, or a default, is shown in an
                                    // alert.
                                    if (!DateUtils.dateAfterCertainDate(start, end)) {
                                        ((EditText) formEntryView).getText().clear();
                                        if(rule.getMessage() != null){
                                            DialogUtils.alertDialog(rule.getMessage(), a);
                                        }else{
                                            DialogUtils.alertDialog("End time cannot be before start time", a);
                                        }
                                    }
                                }
                            }

                    }

                } else if((formEntryView instanceof EditText) && rule.getRule().equals("start_date")){

                    // Mirror of end_date: here the related question holds the end date, and the
                    // entry is cleared with an alert when dateAfterCertainDate(end, start) is
                    // true.
                    if (checklistQuestion.getAnswer() != null && checklistQuestionRelated.getAnswer() != null) {

                        if (!checklistQuestion.getAnswer().equals("") && !checklistQuestionRelated.getAnswer().equals("")) {

                            Date end = DateUtils.getCreatedAtDateWithFormat(checklistQuestionRelated.getAnswer(), "dd/MM/yyyy");
                            Date start = DateUtils.getCreatedAtDateWithFormat(checklistQuestion.getAnswer(), "dd/MM/yyyy");


                            if (start != null && end != null) {
                                if (DateUtils.dateAfterCertainDate(end, start)) {

                                    ((EditText) formEntryView).getText().clear();

                                    if(rule.getMessage() != null){
                                        DialogUtils.alertDialog(rule.getMessage(), a);
                                    }else{
                                        DialogUtils.alertDialog("Start time cannot be after end time", a);
                                    }
                                }
                            }
                        }
                    }

                }
            }
        }

        return validator;
    }


    /**
     * Passes once any button is checked; RadioGroup reports -1 when none is.
     */
    private static Rule<RadioGroup> radioGroupValidation(final String message){

        Rule<RadioGroup> returnRule = new Rule<RadioGroup>(message) {
            @Override
            public boolean isValid(RadioGroup radioGroup) {

                boolean success = false;

                if(radioGroup.getCheckedRadioButtonId() != -1) {

                    success = true;
                }

                return success;
            }
        };

        return returnRule;
    }

    /**
     * A rating of 0 counts as unset; any other rating passes.
     */
    private static Rule<RatingBar> ratingBarValidation(final String message){

        Rule<RatingBar> returnRule = new Rule<RatingBar>(message) {

            @Override
            public boolean isValid(RatingBar ratingBar) {

                boolean success = false;

                if(ratingBar.getRating() != 0){

                    success = true;
                }

                return success;
            }
        };

        return returnRule;
    }

    /**
     * Counts true flags from getSelected and passes when the count is at least length, so with
     * length 2, three selections pass and one fails.
     */
    private static Rule<MultiSpinner> spinnerMinSelected(final String message, final int length){


        Rule<MultiSpinner> returnRule = new Rule<MultiSpinner>(message) {

            @Override
            public boolean isValid(MultiSpinner multiSpinner) {
                boolean success = false;

                boolean[] selectedItems = multiSpinner.getSelected();

                int itemsSelected = 0;

                for(int i = 0; i < selectedItems.length; i++){

                    if(selectedItems[i] == true){

                        itemsSelected += 1;
                    }
                }

                if(itemsSelected >= length){

                    success = true;
                }

                return success;
            }
        };



        return returnRule;
    }

    /**
     * Same count as spinnerMinSelected, with an inclusive upper bound: with length 3, three
     * selections pass and four fail.
     */
    private static Rule<MultiSpinner> spinnerMaxSelected(final String message, final int length){

        Rule<MultiSpinner> returnRule = new Rule<MultiSpinner>(message) {

            @Override
            public boolean isValid(MultiSpinner multiSpinner) {

                boolean success = false;

                boolean[] selectedItems = multiSpinner.getSelected();

                int itemsSelected = 0;

                for(int i = 0; i < selectedItems.length; i++){

                    if(selectedItems[i] == true){

                        itemsSelected += 1;
                    }
                }

                if(itemsSelected <= length){

                    success = true;
                }

                return success;
            }
        };

        return returnRule;
    }

    /**
     * A null pattern is rejected when the rule is built, not when it runs. The rule passes when
     * the view yields no text or empty text, so blank fields are accepted; otherwise
     * String.matches requires the whole trimmed text to match.
     */
    private static Rule<View> optionalRegex(String message, final String regex, final boolean trim) {
        if (regex == null) {
            throw new IllegalArgumentException("'regex' cannot be null");
        }

        return new Rule<View>(message) {
            @Override
            public boolean isValid(View view) {
                String text = QuestionValidator.getText(view, trim);
                return text == null || text.isEmpty() || text.matches(regex);
            }
        };
    }

    /**
     * Returns null for views that are not text views, such as a RadioGroup, which optionalRegex
     * then treats as passing. With trim set, leading and trailing whitespace is removed first.
     */
    private static String getText(View view, boolean trim) {
        CharSequence text = null;
        if (view instanceof TextView && view != null) {
            text = ((TextView)view).getText();
            if(trim) {
                text = text.toString().trim();
            }
        } else if (view instanceof EditText && view != null){
            text = ((EditText)view).getText();
            if(trim) {
                text = text.toString().trim();
            }
        }

        return text != null ? text.toString() : null;
    }

}
