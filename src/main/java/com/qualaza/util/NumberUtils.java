/*
 * Static integer helpers: a truncated percentage of a whole number, and a random number with a
 * given count of nonzero digits.
 */
package com.qualaza.util;

import java.util.Random;

public class NumberUtils {
    public static int getPercentage(int number, int percentage) {
        // Truncates toward zero; for example, number 250 and percentage 30 give 2.5 * 30 = 75.
        int result = (int)((double)number / 100 * (double)percentage);
        if (percentage > 0 &&
                percentage <= 100)
            result = (int)((double)number / 100 * (double)percentage);
        return result;
    }

    public static int getRandomNumber(int nbOfDigit) {
        if (nbOfDigit > 0) {
            StringBuilder stringNumber = new StringBuilder();
            Random random = new Random();
            for (int indexDigit = 0; indexDigit < nbOfDigit; indexDigit++) {
                // Each digit is 1 to 9, so no leading zero shortens the result.
                stringNumber.append(String.valueOf(random.nextInt(9) + 1));
            }
            return Integer.parseInt(stringNumber.toString());
        }
        return 0;
    }
}
