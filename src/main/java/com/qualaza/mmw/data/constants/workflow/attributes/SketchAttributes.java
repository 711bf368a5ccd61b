/*
 * Holds attribute key strings for a sketch screen: whether a sketch is required and its message,
 * the default paint colour, stroke options, range and sizes, instructions and name.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class SketchAttributes {

    public static final String REQUIRED = "required";

    public static final String REQUIRED_MESSAGE = "required_message";

    public static final String DEFAULT_PAINT_COLOUR = "default_paint_colour";

    public static final String STROKE_OPTIONS = "stroke_options";

    public static final String STROKE_RANGE = "stroke_range";

    public static final String STROKE_SMALLEST_SIZE = "stroke_smallest_size";

    public static final String DEFAULT_STROKE_SIZE = "default_stroke_size";

    public static final String INSTRUCTIONS = "instructions";

    public static final String NAME = "name";
}
