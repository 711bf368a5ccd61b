/*
 * Converts underscore-separated text to camel case: each underscore followed by a letter or digit
 * is dropped and that character upper-cased, optionally capitalising the first character too.
 */
package com.qualaza.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static Pattern underscoreLetterPattern = Pattern.compile("_([A-Za-z0-9])");

    /**
     * Requires a non-empty string, since charAt(0) fails otherwise; toCamelCase calls it only
     * after checking the length.
     */
    private static String capitalise(final String words) {
        return new StringBuilder(String.valueOf(Character.toUpperCase(words.charAt(0)))).append(words.substring(1)).toString();
    }

    /**
     *
     * @param originalText string like underscore_word_separated
     * @param capitaliseFirst whether the first character is upper-cased too
     * @return string like UnderscoreWordSeparated
     */
    public static String toCamelCase(String originalText, final Boolean capitaliseFirst) {
        String camelCase = originalText;
        if (originalText.length() > 0) {
            if (capitaliseFirst) camelCase = capitalise(originalText);
            final String text = camelCase;
            final Matcher matcher = underscoreLetterPattern.matcher(text);
            final StringBuilder result = new StringBuilder();
            int endIndesx = 0;
            // Copies the text between matches unchanged; for example user_name_id gives
            // userNameId, while an underscore not followed by a letter or digit, such as a
            // trailing one, is kept.
            while (matcher.find()) {
                result.append(text.substring(endIndesx, matcher.start()));
                result.append(matcher.group(1).toUpperCase());
                endIndesx = matcher.end();
            }
            result.append(text.substring(endIndesx));
                camelCase = result.toString();
        }
        return camelCase;
    }
}
