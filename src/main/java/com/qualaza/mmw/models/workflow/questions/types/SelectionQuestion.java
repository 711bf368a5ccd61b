/*
 * A question with a String answer that also carries a list of offered answers, which Gson maps
 * under possible_answers. It counts as answered only when the answer is non-null and non-empty.
 * isAnswered does not check the answer against the offered list.
 */
package com.qualaza.mmw.models.workflow.questions.types;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.qualaza.mmw.models.workflow.questions.AbstractQuestion;

import java.util.ArrayList;
import java.util.List;

public class SelectionQuestion extends AbstractQuestion<String> {

    private static final long serialVersionUID = -2897177423733667320L;

    @Expose
    @SerializedName("possible_answers")
    private List<String> possibleAnswers = new ArrayList<String>();

    public SelectionQuestion(String id, String name, String answer, Boolean mandatory, List<String> possibleAnswers) {
        super(id, name, answer, QuestionTypeEnum.Selection.getTypeLabel(), mandatory);
        // The list is stored as passed in and replaces the empty default, so a null argument
        // leaves possibleAnswers null.
        this.possibleAnswers = possibleAnswers;
    }

    public List<String> getPossibleAnswers() {
        return this.possibleAnswers;
    }

    @Override
    public String toString() {
        // The result is the superclass text, then " : ", then the list's own toString.
        StringBuilder stringBuilder = new StringBuilder(super.toString());
        stringBuilder.append(" : ");
        stringBuilder.append(getPossibleAnswers());

        return stringBuilder.toString();
    }

    @Override
    public boolean isAnswered() {
        if (getAnswer() == null) {
            return false;
        }

        if (getAnswer().length() > 0) {
            return true;
        }

        return false;
    }

	@Override
	public QuestionTypeEnum getQuestionTypeEnum() {
		return QuestionTypeEnum.Selection;
	}




}
