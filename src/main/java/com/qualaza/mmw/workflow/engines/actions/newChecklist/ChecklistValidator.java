/*
 * Checks one checklist validation rule against the questions being answered and reports the
 * outcome to a ScreenValidationListener. validationCheck dispatches by rule name. The required
 * check looks for the expected answer among the current questions. The unique check compares one
 * question's answer with the same question in every checklist the DynamicList holds, but lets an
 * edited checklist keep its own unchanged answer.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.Checklist;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.DynamicList;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.Validation;

import java.util.ArrayList;
import java.util.Iterator;

public class ChecklistValidator {

    private ScreenValidationListener mListener;
    private DynamicList mDynamicList;
    private ArrayList<ChecklistQuestion> mQuestions;
    private String mExistingChecklistUuid;

    public ChecklistValidator(DynamicList dynamicList, ArrayList<ChecklistQuestion> questions, ScreenValidationListener listener, String existingChecklistUuid){

        mDynamicList = dynamicList;
        mQuestions = questions;
        mListener = listener;
        mExistingChecklistUuid = existingChecklistUuid;
    }

    /**
     * Only "required" and "unique" lead to a listener callback; any other rule name returns
     * silently. The rule must be non-null, since equals is called on it.
     */
    public void validationCheck(Validation validation){

        if(validation.getRule().equals("required")){

            doRequiredValidation(validation);
        }

        if(validation.getRule().equals("unique")){

            doUniqueValidation(validation);
        }

    }


    /**
     * Passes when the answer of any current question equals the expected answer, whichever
     * question holds it; questions with no answer are skipped.
     */
    public void doRequiredValidation(Validation validation){

        String answer = validation.getAnswer();

        Boolean success = false;

        for(ChecklistQuestion question : mQuestions){

            if(question.getAnswer() != null) {

                if (question.getAnswer().equals(answer)) {

                    success = true;
                }
            }
        }

        if(success){

            mListener.onSuccessful();

        }else{

            mListener.onFailedValidation(validation.getMessage());
        }
    }

    public void doUniqueValidation(Validation validation){

        Boolean success = true;

        // The answer compared is that of the last current question whose text matches. It stays
        // null when none matches, and then no stored answer can equal it, so the check passes.
        String forQuestion = validation.getQuestion();

        String answer = null;

        for(ChecklistQuestion question : mQuestions){

            if(question.getQuestion().equals(forQuestion)){

                answer = question.getAnswer();

            }
        }

        // Example: checklist X is being edited and its stored answer is "A1". If the current
        // answer is still "A1", the listener hears success here and success is set false, so the
        // scan below is skipped. If the answer is now "B2", success stays true and the scan runs.
        if(mExistingChecklistUuid != null){

            // check whether the checklist being edited already holds this answer
            for(Checklist checklist : mDynamicList.getDynamicCheckListItems()){

                if(mExistingChecklistUuid.equals(checklist.getUuid())){

                    for(ChecklistQuestion question : checklist.getChecklistQuestionArrayList()){

                        if(question.getQuestion().equals(forQuestion)){

                            if(answer != null && answer.equals(question.getAnswer())){

                                // answer is unchanged on the edited checklist, so it passes without further checks
                                success = false;

                                mListener.onSuccessful();
                            }else{

                                success = true;
                            }
                        }
                    }
                }
            }
        }

        if(success){

            // do unique verification on all other checklists
            for(Checklist checklist : mDynamicList.getDynamicCheckListItems()){

                for(ChecklistQuestion question : checklist.getChecklistQuestionArrayList()){

                    if(question.getQuestion().equals(forQuestion)){

                        if(answer != null && answer.equals(question.getAnswer())){

                            // we've matched a dynamic checklist, test fails
                            success = false;
                        }
                    }
                }
            }


            if(success){

                mListener.onSuccessful();

            }else{

                mListener.onFailedValidation(validation.getMessage());

            }

        }
    }


}
