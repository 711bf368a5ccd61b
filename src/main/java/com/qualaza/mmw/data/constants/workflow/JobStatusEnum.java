package com.qualaza.mmw.data.constants.workflow;

/**
 * The status of a job or form, with the colour it is shown in; the name is the status stored.
 */
public enum JobStatusEnum {
    /**
     * ARGB colours with a leading FF, so each is fully opaque. Colours repeat (JOB_COMPLETED and
     * FORM_COMPLETED), so a colour does not identify a status.
     */
    NEW(0xFF9E9E9E),
    JOB_VIEWED(0xFF03A9F4),
    JOB_STARTED(0xFF3F51B5),
    JOB_ARRIVED(0xFF673AB7),
    JOB_ASSESSED(0xFF9C27B0),
    PRE_JOB_CHECKED(0xFF009688),
    SAFETY_CHECKED(0xFF00BCD4),
    SATISFACTION(0xFF8BC34A),
    JOB_FINISHED(0xFFCDDC39),
    JOB_COMPLETED(0xFF4CAF50),
    JOB_FAILED(0xFFF44336),
    ON_HOLD(0xFFFF9800),
    BAD_STATUS(0xFF607D8B),
    JOB_UNASSIGNED(0xFF795548),
    FORM_COMPLETED(0xFF4CAF50),
    FORM_FAILED(0xFFF44336),
    ABSENCE_REQUESTED(0xFFFFC107);

    private final int color;

    JobStatusEnum(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    /**
     * A held status such as "ON_HOLD (JOB_STARTED)" gives ON_HOLD; a missing or unknown status
     * gives BAD_STATUS.
     */
    public static JobStatusEnum toJobStatus(String status) {
        if (status == null) {
            return BAD_STATUS;
        }
        // Checked before valueOf, because valueOf rejects the held form with its suffix.
        if (status.startsWith(ON_HOLD.name())) {
            return ON_HOLD;
        }
        try {
            // Trimmed, but case matters: "job_started" gives BAD_STATUS.
            return valueOf(status.trim());
        } catch (IllegalArgumentException e) {
            return BAD_STATUS;
        }
    }
}
