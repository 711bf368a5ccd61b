package com.qualaza.mmw.ui.custom;

import android.content.Context;

import com.qualaza.mmw.R;

/**
 * Turns a colour name from the workflow attributes (tick colours such as "green" or "deep_orange")
 * into the matching colour resource, the Material 500 shade of the same names ShapeColours uses.
 */
public class ColourEditor {

    /**
     * @return a colour resource id; an unknown or missing name gives grey
     */
    public static int getColorFromString(Context context, String colourName) {
        // A missing name gives the same grey as an unknown one.
        if (colourName == null) {
            return R.color.md_grey_500;
        }
        // The name is trimmed, lower-cased and its spaces become underscores, so "Deep Orange "
        // matches "deep_orange". toLowerCase() without a locale follows the device's default
        // locale.
        switch (colourName.trim().toLowerCase().replace(' ', '_')) {
            case "red":         return R.color.md_red_500;
            case "pink":        return R.color.md_pink_500;
            case "purple":      return R.color.md_purple_500;
            case "deep_purple": return R.color.md_deep_purple_500;
            case "indigo":      return R.color.md_indigo_500;
            case "blue":        return R.color.md_blue_500;
            case "light_blue":  return R.color.md_light_blue_500;
            case "cyan":        return R.color.md_cyan_500;
            case "teal":        return R.color.md_teal_500;
            case "green":       return R.color.md_green_500;
            case "light_green": return R.color.md_light_green_500;
            case "lime":        return R.color.md_lime_500;
            case "yellow":      return R.color.md_yellow_500;
            case "amber":       return R.color.md_amber_500;
            case "orange":      return R.color.md_orange_500;
            case "deep_orange": return R.color.md_deep_orange_500;
            case "brown":       return R.color.md_brown_500;
            case "blue_grey":   return R.color.md_blue_grey_500;
            // White and black are plain colours, not 500 shades.
            case "white":       return R.color.md_white;
            case "black":       return R.color.md_black;
            default:            return R.color.md_grey_500;
        }
    }
}
