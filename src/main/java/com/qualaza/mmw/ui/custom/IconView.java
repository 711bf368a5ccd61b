/*
 * TextView that renders icon glyphs from the icons.ttf asset font. The glyph is a string taken by
 * index from the awesome_icons array, either from the XML attribute at construction or later
 * through setIcon. The typeface is loaded once and shared across all instances through a static
 * field.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.qualaza.mmw.R;

public class IconView extends TextView {
    public static final String FONT = "icons.ttf";
    private static Typeface mFont;

    public static Typeface getTypeface(Context context, String font) {
        if (mFont == null) {
            mFont = Typeface.createFromAsset(context.getAssets(), font);
        }
        return mFont;
    }

    public IconView(Context context) {
        super(context);
        // In the layout editor preview the asset font and icon lookup are skipped, so the view
        // keeps its default typeface and text.
        if (!isInEditMode()) {
            this.setTypeface(getTypeface(context, FONT));
        }
    }

    public IconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            this.setTypeface(getTypeface(context, FONT));
            this.setText(getResources().getStringArray(R.array.awesome_icons)[getIconIndex(context, attrs)]);
        }
    }

    private int getIconIndex(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconView, 0, 0);
        try {
            return array.getInt(0, 0);
        } finally {
            array.recycle();
        }
    }

    /**
     * rId is an array index, so a value outside the array throws ArrayIndexOutOfBoundsException.
     */
    public void setIcon(Integer rId) {
        if (!isInEditMode()) {
            super.setText(getResources().getStringArray(R.array.awesome_icons)[rId]);
        }
    }
}
