/*
 * A question with a String answer, labelled TEXT. It counts as answered only when the answer is
 * non-null and has at least one character. An empty string is unanswered, but a single space
 * counts as answered.
 */
package com.qualaza.mmw.models.workflow.questions.types;

import com.qualaza.mmw.models.workflow.questions.AbstractQuestion;

public class TextQuestion extends AbstractQuestion<String> {

    private static final long serialVersionUID = -6798718329293120667L;

    public TextQuestion(String id, String name, String answer, Boolean mandatory) {
        super(id, name, answer, QuestionTypeEnum.Text.getTypeLabel(), mandatory);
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
		return QuestionTypeEnum.Text;
	}

}
