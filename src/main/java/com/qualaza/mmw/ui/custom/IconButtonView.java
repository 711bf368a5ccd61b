/*
 * Button that shows a single icon glyph: it uses the icons.ttf asset font and sets its text to the
 * awesome_icons string array entry chosen by the first IconView styleable attribute.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.qualaza.mmw.R;

public class IconButtonView extends Button{
	public static final String FONT = "icons.ttf";
    private static Typeface mFont;
    
    /**
     * Loads the typeface from assets on the first call and returns the cached one afterwards,
     * ignoring font on later calls.
     */
    public static Typeface getTypeface(Context context, String font) {
        if (mFont == null) {
            mFont = Typeface.createFromAsset(context.getAssets(), font);
        }
        return mFont;
    }

    public IconButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(IconView.getTypeface(context, FONT));
        // The icon glyph is set as the button text. An index outside the array
        // throws.
        this.setText(getResources().getStringArray(R.array.awesome_icons)[getIconIndex(context, attrs)]);
    }

    private int getIconIndex(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.IconView, 0, 0);
        try {
            // Attribute index 0 defaults to 0, the first icon; recycle in finally releases the
            // TypedArray even if reading fails.
            return array.getInt(0, 0);
        } finally {
            array.recycle();
        }
    }

}
