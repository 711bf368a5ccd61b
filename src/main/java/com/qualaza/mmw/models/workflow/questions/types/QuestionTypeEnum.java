/*
 * Links each question kind to a string label and to the class that implements it, and looks up the
 * constant from either one. Both lookups scan values() in declaration order and return the first
 * match. Both throw IllegalStateException when the input is null or when nothing matches.
 */
package com.qualaza.mmw.models.workflow.questions.types;

public enum QuestionTypeEnum {
    
    Text("TEXT", TextQuestion.class), YN("YN", YNQuestion.class), Selection("SELECTION", SelectionQuestion.class), Integer("INTEGER",IntegerQuestion.class);

    private String typeLabel;
    private Class<?> clazz;

    QuestionTypeEnum(String typeLabel, Class<?> clazz) {
        this.typeLabel = typeLabel;
        this.clazz = clazz;
    }

    public String getTypeLabel() {
        return this.typeLabel;
    }

    public Class<?> getQuestionTypeClass() {
        return this.clazz;
    }

    public static QuestionTypeEnum toQuestionTypeEnum(String typeString) {
        if (typeString == null) {
            throw new IllegalStateException("No type string supplied");
        }

        for (QuestionTypeEnum questionTypeEnum : QuestionTypeEnum.values()) {
            // The input is trimmed and upper-cased before the compare, so " text " resolves to
            // Text. This only works because every label is stored in upper case.
            if (questionTypeEnum.getTypeLabel().equals(typeString.trim().toUpperCase())) {
                return questionTypeEnum;
            }
        }

        throw new IllegalStateException("No enum found for " + typeString);
    }

    public static QuestionTypeEnum toQuestionTypeEnum(Class<?> questionClass) {
        if (questionClass == null) {
            throw new IllegalStateException("No class supplied");
        }

        for (QuestionTypeEnum questionTypeEnum : QuestionTypeEnum.values()) {
            // Classes must match exactly with equals, so a subclass of a question class does not
            // resolve.
            if (questionTypeEnum.getQuestionTypeClass().equals(questionClass)) {
                return questionTypeEnum;
            }
        }

        throw new IllegalStateException("No enum found for " + questionClass);
    }
}
