/*
 * Holds one rule that decides whether a user's answer to a checklist question fails; it is read
 * from an answer_rule XML element and can also be passed between Android components as a
 * Parcelable or serialized. isFailed first calls setupExpected to split the pass and fail
 * expressions on " | " into separate regular expressions. It then either matches the answer
 * against those patterns or, when a numeric bound is set, compares it as an integer. The remaining
 * attributes (fail type, sub-workflow key, alert message and flags) are only stored for callers to
 * act on. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.qualaza.mmw.models.xmlObjects.xmlparsers;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "answer_rule")
public class AnswerRule implements Parcelable, Serializable {

    /**
     * Factory Android uses to rebuild rules from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<AnswerRule> CREATOR = new Creator<AnswerRule>() {
        @Override
        public AnswerRule createFromParcel(Parcel in) {
            return new AnswerRule(in);
        }

        @Override
        public AnswerRule[] newArray(int size) {
            return new AnswerRule[size];
        }
    };
    private static final String TAG = "AnswerRule";

    @Expose
    @Attribute(required = false, name = "pass")
    private String pass;
    /**
     * Split pass patterns filled by setupExpected; they are not written to a Parcel, so a rule
     * rebuilt from one starts with this list empty.
     */
    ArrayList<String> passes = new ArrayList<>();

    @Expose
    @Attribute(required = false, name = "fail")
    private String fail;
    ArrayList<String> fails = new ArrayList<>();

    /**
     * A value of 0 means no lower bound, and an absent attribute leaves the int at 0, so a bound
     * of exactly 0 cannot be expressed.
     */
    @Expose
    @Attribute(required = false, name = "greater_than")
    private int greaterThan;

    /**
     * Likewise, 0 here means no upper bound.
     */
    @Expose
    @Attribute(required = false, name = "less_than")
    private int lessThan;

    @Expose
    @Attribute(required = false, name = "fail_type")
    private String failType;

    @Expose
    @Attribute(required = false, name = "sub_workflow_key")
    private String subworkflowKey;

    @Expose
    @Attribute(required = false, name = "alert_message")
    private String alertMessage;

    @Expose
    @Attribute(required = false, name = "checklist_answer_alert")
    private boolean alertQuestion;

    @Expose
    @Attribute(required = false, name = "mark_failed")
    private boolean markFailed;

    @Expose
    @Attribute(required = false, name = "auto_complete_workflow")
    private boolean autoCompleteWorkflow;


    public AnswerRule() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; booleans travel as single
     * bytes, and any nonzero byte reads as true.
     */
    protected AnswerRule(Parcel in) {
        pass = in.readString();
        fail = in.readString();
        greaterThan = in.readInt();
        lessThan = in.readInt();
        failType = in.readString();
        subworkflowKey = in.readString();
        alertMessage = in.readString();
        alertQuestion = in.readByte() != 0;
        markFailed = in.readByte() != 0;
        autoCompleteWorkflow = in.readByte() != 0;
    }

    public String getPass() {
        return pass;
    }

    /**
     * Removes every "^(" and ")$" so the pattern can be shown as text, for example "^(Yes)$ |
     * ^(N/A)$" becomes "Yes | N/A"; pass must be non-null because replace is called on it.
     */
    public String getPassString() {
        String passWithoutRegEx = pass.replace("^(", "")
                .replace(")$","");
        return passWithoutRegEx;
    }

    /**
     * Stores the expression only if it compiles as a regular expression; an invalid one is logged
     * and the previous value is kept.
     */
    public void setPass(String pass) {
        try {
            Pattern.compile(pass);
            this.pass = pass;
        } catch (PatternSyntaxException exception) {
            Log.d(TAG, "Invalid Regexp" + pass);
        }
    }

    public String getFail() {
        return fail;
    }

    public void setFail(String fail) {
        try {
            Pattern.compile(fail);
            this.fail = fail;
        } catch (PatternSyntaxException exception) {
            Log.d(TAG, "Invalid Regexp" + fail);
        }
    }

    /**
     * Returns true when the answer breaks the rule, and a null or empty answer never fails. With
     * both bounds at 0, the answer must match a whole pattern through String.matches. It fails if
     * a pass expression exists and none of its patterns match, or if any fail pattern matches.
     * Example: pass "^(Yes)$ | ^(N/A)$" splits into two patterns; "Yes" matches the first and
     * passes, while "No" matches neither and fails.
     */
    public boolean isFailed(String userAnswer) {
        setupExpected();
        boolean userFail = false;

        // The currency sign is ignored for both the pattern and the numeric checks
        if (userAnswer != null) {
            userAnswer = userAnswer.replace("£", "");
        }

        if (userAnswer == null || userAnswer.equals("")) {
            userFail = false;
        } else if (greaterThan == 0 && lessThan == 0) {
            if (userAnswer == null || userAnswer.equals("")) {
                userFail = false;
            } else if (userAnswer != null && !userAnswer.equals("")) {
                boolean passCheck = false;
                if (pass != null) {
                    for (String passItem : passes) {
                        if (userAnswer.matches(passItem)) {
                            passCheck = true;

                            break;
                        }
                    }
                }

                boolean failCheck = false;
                if (fail != null) {
                    for (String failItem : fails) {
                        if (userAnswer.matches(failItem)) {
                            failCheck = true;

                            break;
                        }
                    }
                }

                if (userAnswer != null) {
                    if (pass != null && !passCheck) {
                        userFail = true;
                    }

                    if (fail != null && failCheck) {
                        userFail = true;
                    }
                }
            } else {
                userFail = false;
            }
        } else if (userAnswer.equals("")) {
            userFail = false;
        } else {
            // With a bound set, the answer is parsed as an int after "£" is removed, so text such
            // as "12.5" or "abc" makes this throw NumberFormatException.
            int answer = Integer.parseInt(userAnswer);
            boolean max = false;
            boolean min = false;
            if (greaterThan != 0 && answer > greaterThan) {
                max = true;
            }

            if (lessThan != 0 && answer < lessThan) {
                min = true;
            }

            // With both bounds set, the answer must lie strictly between them: for greaterThan 10
            // and lessThan 20, 15 passes, 25 sets only max and 10 sets neither, so both of those
            // fail.
            if (greaterThan != 0 && lessThan != 0) {
                if (!max || !min) {
                    userFail = true;
                }
            } else if (greaterThan != 0 && lessThan == 0) {
                if (max) {
                    userFail = true;
                }
            } else if (lessThan != 0 && greaterThan == 0) {
                if (min) {
                    userFail = true;
                }
            }
        }

        return userFail;
    }

    // Splits the pass and fail expressions on " | " into separate patterns
    private void setupExpected() {
        // An expression without " | ", including a null one, is added whole as a single entry;
        // isFailed reads the lists only when pass or fail is non-null.
        if (pass != null && pass.contains(" | ")) {
            // Pattern.quote makes split treat " | " literally, since split takes a regex in which
            // a bare "|" means alternation; "A | B" gives "A" and "B".
            String[] passString = pass.split(Pattern.quote(" | "));

            for (int i = 0; i < passString.length; ++i) {
                passes.add(passString[i]);
            }
        } else {
            passes.add(pass);
        }


        if (fail != null && fail.contains(" | ")) {
            String[] failString = fail.split(Pattern.quote(" | "));

            for (int i = 0; i < failString.length; ++i) {
                fails.add(failString[i]);
            }
        } else {
            fails.add(fail);
        }

    }

    public String getFailType() {
        return failType;
    }

    public void setFailType(String failType) {
        this.failType = failType;
    }

    public String getSubworkflowKey() {
        return subworkflowKey;
    }

    public void setSubworkflowKey(String subworkflowKey) {
        this.subworkflowKey = subworkflowKey;
    }

    public int getGreaterThan() {
        return greaterThan;
    }

    public void setGreaterThan(int greaterThan) {
        this.greaterThan = greaterThan;
    }

    public int getLessThan() {
        return lessThan;
    }

    public void setLessThan(int lessThan) {
        this.lessThan = lessThan;
    }

    public String getAlertMessage() {
        return alertMessage;
    }

    public void setAlertMessage(String alertMessage) {
        this.alertMessage = alertMessage;
    }

    public boolean isAlertQuestion() {
        return alertQuestion;
    }

    public void setAlertQuestion(boolean alertQuestion) {
        this.alertQuestion = alertQuestion;
    }

    public boolean isMarkFailed() {
        return markFailed;
    }

    public void setMarkFailed(boolean markFailed) {
        this.markFailed = markFailed;
    }

    public boolean isAutoCompleteWorkflow() {
        return autoCompleteWorkflow;
    }

    public void setAutoCompleteWorkflow(boolean autoCompleteWorkflow) {
        this.autoCompleteWorkflow = autoCompleteWorkflow;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order the Parcel constructor reads; passes and fails are left out because
     * setupExpected rebuilds them from pass and fail.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pass);
        dest.writeString(fail);
        dest.writeInt(greaterThan);
        dest.writeInt(lessThan);
        dest.writeString(failType);
        dest.writeString(subworkflowKey);
        dest.writeString(alertMessage);
        dest.writeByte((byte) (alertQuestion ? 1 : 0));
        dest.writeByte((byte) (markFailed ? 1 : 0));
        dest.writeByte((byte) (autoCompleteWorkflow ? 1 : 0));
    }
}
