/*
 * Reads a maximum length from a question's validation rules. Each "max" rule with a non-zero
 * length overrides the last one, so the last such rule wins, and it returns 0 when there are no
 * rules or no match.
 */
package com.qualaza.mmw.workflow.engines.actions.newChecklist.question;

import com.qualaza.mmw.models.xmlObjects.xmlparsers.ChecklistQuestion;
import com.qualaza.mmw.models.xmlObjects.xmlparsers.MMWValidationRule;

import java.util.List;

public class BaseQuestion {

    public int getMaxLength(final ChecklistQuestion question) {
        int maxLength = 0;
        final List<MMWValidationRule> validationRule = question.getValidation();
        if (validationRule == null) {
            return maxLength;
        }
        for (final MMWValidationRule validate : validationRule) {
            if (validate.getRule().equals("max")) {
                if (validate.getLength() != 0) {
                    maxLength = validate.getLength();
                }
            }
        }
        return maxLength;
    }
}
