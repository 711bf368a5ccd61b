/*
 * Records one checklist question's share of a score. It holds the question's UUID, the question
 * itself, the chosen answer text, the numeric value that answer is worth, its position, and
 * whether its trigger has been handled. ScoringBand adds up answerValue across its ScoreQuestion
 * list to get a total, and a Band can be attached here as bandTrigger. The object travels as a
 * Parcelable whose write and read sequences must stay aligned, and it also carries Gson and Simple
 * XML field mappings.
 */
package com.qualaza.mmw.models.workflow.questions.scoringList;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "score_question")
public class ScoreQuestion implements Parcelable {

    @Expose
    @SerializedName("question_uuid")
    @Attribute(name = "question_uuid", required = false)
    private String questionUuid;

    @Expose
    @SerializedName("question")
    @Attribute(name = "question")
    private ChecklistQuestion question;

    @Expose
    @SerializedName("answer")
    @Attribute(name = "answer")
    private String answer;

    /**
     * Feeds ScoringBand.updateTotalScore, which adds this value for every question in its list. As
     * a primitive, an unset value counts as 0.
     */
    @Expose
    @SerializedName("answer_value")
    @Attribute(name = "answer_value")
    private double answerValue;

    @Expose
    @SerializedName("trigger_type")
    @Attribute(name = "trigger_type")
    private String triggerType;

    @Expose
    @SerializedName("order_position")
    @Attribute(name = "order_position")
    private int order;

    /**
     * Held only in memory: it has no Gson or XML annotations and writeToParcel skips it, so a copy
     * rebuilt from a parcel has it null.
     */
    private Band bandTrigger;

    /**
     * Parceled as a single byte; the public constructor leaves it false.
     */
    @Expose
    @SerializedName("trigger_completed")
    @Attribute(name = "trigger_completed")
    private boolean triggerCompleted;

    /**
     * triggerType stays null and triggerCompleted stays false until their setters are called.
     */
    public ScoreQuestion(String questionUuid, ChecklistQuestion question, String answer, double answerValue, int order) {
        this.questionUuid = questionUuid;
        this.question = question;
        this.answer = answer;
        this.answerValue = answerValue;
        this.order = order;
    }

    public String getQuestionUuid() {
        return questionUuid;
    }

    public void setQuestionUuid(String questionUuid) {
        this.questionUuid = questionUuid;
    }

    public ChecklistQuestion getQuestion() {
        return question;
    }

    public void setQuestion(ChecklistQuestion question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public double getAnswerValue() {
        return answerValue;
    }

    public void setAnswerValue(double answerValue) {
        this.answerValue = answerValue;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public Band getBandTrigger() {
        return bandTrigger;
    }

    public void setBandTrigger(Band bandTrigger) {
        this.bandTrigger = bandTrigger;
    }

    public boolean isTriggerCompleted() {
        return triggerCompleted;
    }

    public void setTriggerCompleted(boolean triggerCompleted) {
        this.triggerCompleted = triggerCompleted;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(questionUuid);
        // The nested question is written with its class name through writeParcelable, and the
        // Parcel constructor reads it back with ChecklistQuestion's class loader.
        dest.writeParcelable(question, flags);
        dest.writeString(answer);
        dest.writeDouble(answerValue);
        dest.writeString(triggerType);
        dest.writeInt(order);
        dest.writeByte((byte) (triggerCompleted ? 1 : 0));
    }

    /**
     * Reads in write order: uuid, question, answer, value, trigger type, order, then the
     * completion byte. bandTrigger is not among them.
     */
    protected ScoreQuestion(Parcel in) {
        questionUuid = in.readString();
        question = in.readParcelable(ChecklistQuestion.class.getClassLoader());
        answer = in.readString();
        answerValue = in.readDouble();
        triggerType = in.readString();
        order = in.readInt();
        triggerCompleted = in.readByte() != 0;
    }

    public static final Creator<ScoreQuestion> CREATOR = new Creator<ScoreQuestion>() {
        @Override
        public ScoreQuestion createFromParcel(Parcel in) {
            return new ScoreQuestion(in);
        }

        @Override
        public ScoreQuestion[] newArray(int size) {
            return new ScoreQuestion[size];
        }
    };
}
