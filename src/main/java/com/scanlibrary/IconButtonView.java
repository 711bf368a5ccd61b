/*
 * Shows icons as text: each icon is one entry of the awesome_icons string array, drawn in a font
 * loaded from the app's assets, and it is chosen by its index in that array. In layout editor
 * previews the font is not loaded, and the XML constructor also sets no glyph.
 */
package com.scanlibrary;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class IconButtonView extends TextView {

	public static final String FONT = "icons.ttf";
	/**
	 * Loaded once per process and shared by all instances; after the first load the font argument
	 * is ignored.
	 */
	private static Typeface mFont;

	public static Typeface getTypeface(Context context, String font) {
		if (mFont == null) {
			mFont = Typeface.createFromAsset(context.getAssets(), font);
		}
		return mFont;
	}

	public IconButtonView(Context context) {
		super(context);
		if (!isInEditMode())
			this.setTypeface(getTypeface(context, FONT));
	}

	public IconButtonView(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!isInEditMode()) {
			this.setTypeface(getTypeface(context, FONT));
			this.setText(getResources().getStringArray(R.array.awesome_icons)[getIconIndex(
					context, attrs)]);
		}
	}

	/**
	 * An unset attribute gives index 0; recycle runs in finally, after the return value has been
	 * read.
	 */
	private int getIconIndex(Context context, AttributeSet attrs) {
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.IconButtonView, 0, 0);
		try {
			return array.getInt(R.styleable.IconButtonView_awesome_icon, 0);
		} finally {
			array.recycle();
		}
	}

	/**
	 * The value indexes the array directly, so null or an index outside the array throws.
	 */
	public void setIcon(Integer icon) {
		if (!isInEditMode()) {
			super.setText(getResources().getStringArray(R.array.awesome_icons)[icon]);
		}
	}
}
