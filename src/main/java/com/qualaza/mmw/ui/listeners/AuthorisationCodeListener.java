/*
 * Callback for authorisation code handling: it submits activity and user log entries and reports
 * whether the unlock code validated.
 */
package com.qualaza.mmw.ui.listeners;

import com.qualaza.mmw.data.constants.general.UserLogsEnum;

public interface AuthorisationCodeListener {
    void submitActivityLogs(String str);

    void submitUserLogs(UserLogsEnum userLogsEnum);

    void unlockCodeValidated(Boolean bool);
}
