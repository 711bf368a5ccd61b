package com.qualaza.mmw.data.constants.workflow.attributes;

/**
 * Checklist keys; the values match the same named constants in ItemAttributes.
 */
public class ItemChecklistAttributes {

    public static final String ASC_RDER = "order_asc_items";

    // The colour to used to highlight items if the quantities sent > 0.
    public static final String TICK_COLOUR = "tick_colour";

    public static final String TICK_COLOUR_FAILED = "tick_colour_failed";

    public static final String TICK_COLOUR_FULL = "tick_colour_full_quant";
}
