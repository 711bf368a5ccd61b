/*
 * Field annotation, kept at runtime, describing a date rule: an order, a required date pattern,
 * optional gt and lt values, and a message text plus resource id for each failure.
 */
package com.mobsandgeeks.saripaar.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention lets reflection read these values from an annotated field while the program
 * runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DateRule {
  int order();

  String pattern();

  String gt() default "";

  String lt() default "";

  String messageGt() default "Date to low.";

  int messageGtResId() default 0;

  String messageLt() default "Date to high.";

  int messageLtResId() default 0;

  String messageParse() default "Incorrect date format.";

  int messageParseResId() default 0;
}
