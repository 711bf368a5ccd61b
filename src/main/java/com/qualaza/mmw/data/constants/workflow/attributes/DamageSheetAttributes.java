/*
 * Key strings for damage-sheet attributes: the file and name, whether to add previous damage,
 * checklist confirmation, shape and its square value, skipping the damage area, damage type and
 * the area list.
 */
package com.qualaza.mmw.data.constants.workflow.attributes;

public class DamageSheetAttributes {

    public static final String FILE = "file";
    public static final String NAME = "name";

    public static final String ADD_OLD = "add_previous_damage";
    public static final String CHECKLIST_CONFIRMATION = "checklist_confirmation";
    public static final String SHAPE = "shape";
    public static final String SHAPE_SQUARE = "square";

    public static final String SKIP_DAMAGE_AREA = "skip_damage_area";

    public static final String DAMAGE_TYPE = "damage_type";

    public static final String AREA_LIST = "damage_areas";

}
