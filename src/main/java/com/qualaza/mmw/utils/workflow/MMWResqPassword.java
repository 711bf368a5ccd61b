/*
 * Derives a six-character password from today's date formatted as dd/MM/yyyy and hashed with MD5
 * and a fixed string through Password.hash, so one day's calls share one password.
 */
package com.qualaza.mmw.utils.workflow;

import com.qualaza.text.SafeSimpleDateFormat;
import com.qualaza.util.DateUtils;
import com.qualaza.util.Password;

public class MMWResqPassword {

    private static final SafeSimpleDateFormat sdf = new SafeSimpleDateFormat("dd/MM/yyyy");;
    private static final String MD5 = "MD5";

    public static String getPassword()
    {
        String week = sdf.format(DateUtils.getNow());
        String hash = Password.hash(week,"PASSWORD_SALT_PLACEHOLDER",MD5);
        String newPassword = hash.substring(0,6);
        return newPassword;
    }
}
