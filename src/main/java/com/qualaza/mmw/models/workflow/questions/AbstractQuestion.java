/*
 * Base for typed questions that stores id, text, answer, type name and required flag, and leaves
 * getQuestionTypeEnum and isAnswered to subclasses. Identity rests on the id alone, so hashCode
 * and equals agree. Questions that share an id collapse into one entry in sets and maps whatever
 * their answers. Each field carries @Expose so Gson includes it when it runs in expose-only mode.
 */
package com.qualaza.mmw.models.workflow.questions;

import com.google.gson.annotations.Expose;

public abstract class AbstractQuestion<T> implements Question<T> {
    /**
     * define the default serial version uid
     **/
    private static final long serialVersionUID = -7522624425734952319L;

    // question id
    @Expose
    private String id;
    // question text
    @Expose
    private String text;
    // question answer
    @Expose
    private T answer;
    // question type
    @Expose
    private String type;
    //required question
    @Expose
    private Boolean required;

    public AbstractQuestion(String id, String text, T answer, String type, Boolean required) {
        this.id = id;
        this.text = text;
        this.answer = answer;
        this.type = type;
        this.required = required;
    }

    @Override
    public String getID() {
        return this.id;
    }

    @Override
    public String getText() {
        return this.text;
    }

    @Override
    public T getAnswer() {
        return this.answer;
    }

    @Override
    public String getType() {
        return this.type;
    }

    @Override
    public Boolean getRequired() {
        return this.required;
    }

    @Override
    public void setAnswer(T answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        // Builds "id : text : type" and adds " = answer" only when an answer is set. For example,
        // id q1, text Name, type text and answer Bob give "q1 : Name : text = Bob".
        final StringBuilder sb = new StringBuilder(this.getID());
        sb.append(" : ").append(this.getText());
        sb.append(" : ").append(this.getType());
        if (this.getAnswer() != null) {
            sb.append(" = ").append(this.getAnswer().toString());
        }
        return sb.toString();
    }

    @Override
    public int hashCode() {
        return this.getID().hashCode();
    }

    /**
     * Any two AbstractQuestion instances with equal ids are equal, even across different
     * subclasses or answer types.
     */
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        } else {
            if (obj instanceof AbstractQuestion<?>) {
                final AbstractQuestion<?> otherQ = (AbstractQuestion<?>) obj;
                if (this.getID().equals(otherQ.getID())) {
                    return true;
                }
            }
        }
        return false;
    }
}
