/*
 * Plain holder for one rebook option: an id in string and integer form, a question, a new-workflow
 * value, and nullable Boolean flags for the answer, editability and whether the same workflow
 * applies. The fields are public, so the accessors are not the only way to change them.
 */
package com.qualaza.mmw.models.workflow;

public class RebookOption {

    public String id;
    public Integer idInt;
    public String question;
    public String newWorkflow;
    public Boolean answer;
    public Boolean editable;
    public Boolean sameWorkflow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getIdInt() {
        return idInt;
    }

    public void setIdInt(Integer idInt) {
        this.idInt = idInt;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getNewWorkflow() {
        return newWorkflow;
    }

    public void setNewWorkflow(String newWorkflow) {
        this.newWorkflow = newWorkflow;
    }

    public Boolean getAnswer() {
        return answer;
    }

    /**
     * Takes a primitive, so this setter can only store true or false; a null answer comes only
     * from the default or from direct field access.
     */
    public void setAnswer(boolean answer) {
        this.answer = answer;
    }


    public Boolean getEditable() {
        return editable;
    }

    public void setEditable(Boolean editable) {
        this.editable = editable;
    }

    public Boolean getSameWorkflow() {
        return sameWorkflow;
    }

    public void setSameWorkflow(Boolean sameWorkflow) {
        this.sameWorkflow = sameWorkflow;
    }
}
