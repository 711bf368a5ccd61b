/*
 * A question with a Boolean answer, labelled YN. It counts as answered whenever an answer is set,
 * so false is as much an answer as true.
 */
package com.qualaza.mmw.models.workflow.questions.types;

import com.qualaza.mmw.models.workflow.questions.AbstractQuestion;

public class YNQuestion extends AbstractQuestion<Boolean> {

	private static final long serialVersionUID = 8081303952916299882L;

	public YNQuestion(String id, String name, Boolean answer, Boolean mandatory) {
        super(id, name, answer, QuestionTypeEnum.YN.getTypeLabel(), mandatory);
    }

    @Override
    public boolean isAnswered() {
        return getAnswer() != null;
    }

	@Override
	public QuestionTypeEnum getQuestionTypeEnum() {
		return QuestionTypeEnum.YN;
	}



}
