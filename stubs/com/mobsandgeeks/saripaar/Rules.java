// Stand-in for android-saripaar 1.0.3's Rules (com.mobsandgeeks.saripaar.Rules), replacing the jar's class so that
// requiredSpinner(String), which the app calls and 1.0.3 lacks, exists. It holds the rules the app calls and those
// the jar's AnnotationRuleFactory calls for the annotations (@Required, @TextRule, @NumberRule, @Regex, @Email,
// @IpAddress, @Password, @ConfirmPassword, @Checked, @Select). Written from their signatures, not the library.
package com.mobsandgeeks.saripaar;

import android.view.View;
import android.widget.Checkable;
import android.widget.Spinner;
import android.widget.TextView;

public final class Rules {

    private Rules() {
    }

    private static String text(TextView view, boolean trim) {
        CharSequence text = view.getText();
        String value = text == null ? "" : text.toString();
        return trim ? value.trim() : value;
    }

    /** The text is not empty. */
    public static Rule<TextView> required(final String failureMessage, final boolean trimInput) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                return !text(view, trimInput).isEmpty();
            }
        };
    }

    /** The spinner has an item selected (a "nothing selected" placeholder gives no item). */
    public static Rule<Spinner> requiredSpinner(final String failureMessage) {
        return new Rule<Spinner>(failureMessage) {
            @Override
            public boolean isValid(Spinner spinner) {
                return spinner.getSelectedItem() != null;
            }
        };
    }

    /** The whole text matches the regular expression. */
    public static Rule<TextView> regex(final String failureMessage, final String regex, final boolean trimInput) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                return text(view, trimInput).matches(regex);
            }
        };
    }

    public static Rule<TextView> minLength(final String failureMessage, final int length, final boolean trimInput) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                return text(view, trimInput).length() >= length;
            }
        };
    }

    public static Rule<TextView> maxLength(final String failureMessage, final int length, final boolean trimInput) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                return text(view, trimInput).length() <= length;
            }
        };
    }

    /** The text equals that of the other view. */
    public static Rule<TextView> eq(final String failureMessage, final TextView other) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                return text(view, false).equals(text(other, false));
            }
        };
    }

    /** The text equals the expected string. */
    public static Rule<TextView> eq(final String failureMessage, final String expected) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                return text(view, false).equals(expected);
            }
        };
    }

    // Numeric rules: the text, read as a number of the given type, compared with the value; text that is not
    // such a number fails.

    private static final int INTEGRAL = 0;
    private static final int FLOAT = 1;
    private static final int DOUBLE = 2;

    private static Rule<TextView> compare(String failureMessage, final double value, final int type,
                                          final int expectedSign) {
        return new Rule<TextView>(failureMessage) {
            @Override
            public boolean isValid(TextView view) {
                String number = text(view, true);
                try {
                    int result;
                    if (type == INTEGRAL) {
                        result = Long.compare(Long.parseLong(number), (long) value);
                    } else if (type == FLOAT) {
                        result = Float.compare(Float.parseFloat(number), (float) value);
                    } else {
                        result = Double.compare(Double.parseDouble(number), value);
                    }
                    return Integer.signum(result) == expectedSign;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        };
    }

    public static Rule<TextView> eq(String failureMessage, int value) {
        return compare(failureMessage, value, INTEGRAL, 0);
    }

    public static Rule<TextView> gt(String failureMessage, int value) {
        return compare(failureMessage, value, INTEGRAL, 1);
    }

    public static Rule<TextView> lt(String failureMessage, int value) {
        return compare(failureMessage, value, INTEGRAL, -1);
    }

    public static Rule<TextView> eq(String failureMessage, long value) {
        return compare(failureMessage, value, INTEGRAL, 0);
    }

    public static Rule<TextView> gt(String failureMessage, long value) {
        return compare(failureMessage, value, INTEGRAL, 1);
    }

    public static Rule<TextView> lt(String failureMessage, long value) {
        return compare(failureMessage, value, INTEGRAL, -1);
    }

    public static Rule<TextView> eq(String failureMessage, float value) {
        return compare(failureMessage, value, FLOAT, 0);
    }

    public static Rule<TextView> gt(String failureMessage, float value) {
        return compare(failureMessage, value, FLOAT, 1);
    }

    public static Rule<TextView> lt(String failureMessage, float value) {
        return compare(failureMessage, value, FLOAT, -1);
    }

    public static Rule<TextView> eq(String failureMessage, double value) {
        return compare(failureMessage, value, DOUBLE, 0);
    }

    public static Rule<TextView> gt(String failureMessage, double value) {
        return compare(failureMessage, value, DOUBLE, 1);
    }

    public static Rule<TextView> lt(String failureMessage, double value) {
        return compare(failureMessage, value, DOUBLE, -1);
    }

    /** The view is checked (or not), as expected. */
    public static Rule<Checkable> checked(final String failureMessage, final boolean checked) {
        return new Rule<Checkable>(failureMessage) {
            @Override
            public boolean isValid(Checkable view) {
                return view.isChecked() == checked;
            }
        };
    }

    /** The spinner's selected position is not the given one. */
    public static Rule<Spinner> spinnerNotEq(final String failureMessage, final int position) {
        return new Rule<Spinner>(failureMessage) {
            @Override
            public boolean isValid(Spinner spinner) {
                return spinner.getSelectedItemPosition() != position;
            }
        };
    }

    /** Every rule holds for the view. */
    public static Rule<View> and(String failureMessage, final Rule<?>... rules) {
        return new Rule<View>(failureMessage) {
            @Override
            public boolean isValid(View view) {
                for (Rule<?> rule : rules) {
                    if (rule != null && !holds(rule, view)) {
                        return false;
                    }
                }
                return true;
            }
        };
    }

    /** At least one rule holds for the view. */
    public static Rule<View> or(String failureMessage, final Rule<?>... rules) {
        return new Rule<View>(failureMessage) {
            @Override
            public boolean isValid(View view) {
                for (Rule<?> rule : rules) {
                    if (rule != null && holds(rule, view)) {
                        return true;
                    }
                }
                return false;
            }
        };
    }

    @SuppressWarnings("unchecked")
    private static boolean holds(Rule<?> rule, View view) {
        return ((Rule<View>) rule).isValid(view);
    }
}
