package com.qualaza.mmw.data.constants.general;

/**
 * The types of user log sent to the server; the name is the type sent.
 */
public enum UserLogsEnum {
    /**
     * The name is what gets sent, so renaming a constant changes the log type.
     */
    CHECK_IN,
    CLOCK_IN,
    END_SESSION,
    EXTEND_SESSION,
    FINISH_BREAK,
    MISSED_CHECKIN,
    PANIC,
    PANIC_CALL,
    PANIC_UNLOCKED_PIN,
    PANIC_USER_CANCELLED,
    SKIPPED_VEHICLE_CHECK_OUT,
    START_BREAK,
    START_SESSION
}
