package com.qualaza.mmw.models.workflow.questions;

import com.qualaza.mmw.models.workflow.questions.types.QuestionTypeEnum;

import java.io.Serializable;

/**
 * A question whose answer has type T; Serializable so questions can be passed as a whole.
 */
public interface Question<T> extends Serializable {

    /**
     * @return the question id
     */
    public String getID();

    /**
     * @return get the question text
     */
    public String getText();

    /**
     * @return the question answer
     */
    public T getAnswer();

    /**
     * @return get the question type
     */
    public String getType();

    /**
     * @return get the  required flag ( if the question required to be answered)
     */
    public Boolean getRequired();

    public QuestionTypeEnum getQuestionTypeEnum();

    /**
     * set the question answer
     *
     * @param answer the question answer
     */
    public void setAnswer(T answer);

    /**
     * check if question has been answered
     *
     * @return true/false
     */
    public boolean isAnswered();
}
