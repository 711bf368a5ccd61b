/*
 * A question whose answer is a Number, labelled INTEGER. It counts as answered whenever any answer
 * is set, so zero is a valid answer.
 */
package com.qualaza.mmw.models.workflow.questions.types;

import com.qualaza.mmw.models.workflow.questions.AbstractQuestion;

public class IntegerQuestion extends AbstractQuestion<Number> {

	private static final long serialVersionUID = 2526972313376597425L;

	public IntegerQuestion(String id, String name, Number answer, Boolean mandatory) {
		super(id, name, answer, QuestionTypeEnum.Integer.getTypeLabel(), mandatory);
	}

	@Override
	public boolean isAnswered() {
		return getAnswer() != null;
	}

	@Override
	public QuestionTypeEnum getQuestionTypeEnum() {
		return QuestionTypeEnum.Integer;
	}



}
