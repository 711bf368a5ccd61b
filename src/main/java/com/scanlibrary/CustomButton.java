/*
 * Builds a clickable button from plain views: a glyph view (IconButtonView), a label TextView and
 * a hidden badge TextView, all held in this RelativeLayout. Each constructor passes its icon
 * index, text and icon position into one setup method. That method picks the padding and sizes,
 * orders the glyph and label inside an inner LinearLayout by icon position, then adds the inner
 * layout and finally the badge, so the badge draws over it. A one-shot layout listener later
 * stretches the inner layout to the button's measured size. The setters and fade methods work on
 * the views built during setup.
 */
package com.scanlibrary;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomButton extends RelativeLayout {

	private TextView textView;
	private IconButtonView iconView;
	/**
	 * Badge pinned to the top right corner; it starts GONE and is only reachable through
	 * getCountDownView.
	 */
	private TextView countView;
	private LinearLayout buttonLayout;

	public CustomButton(Context context, CharSequence text, Integer icon,
			Integer iconLocation) {
		super(context);
		initFontAwesomeButton(context, icon, text, iconLocation);
	}

	public CustomButton(Context context, CharSequence text, Integer icon) {
		super(context);
		initFontAwesomeButton(context, icon, text, ICON_TOP);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.CustomButton, 0, 0);

		// An unset icon attribute gives index 0, the first entry of the icon array.
		Integer icon = array.getInt(
				R.styleable.CustomButton_awesome_icon_button, 0);
		String text = array.getString(R.styleable.CustomButton_label);
		Integer iconLocation = ICON_TOP;
		// A missing position attribute falls back to ICON_TOP.
		iconLocation = array.getInt(R.styleable.CustomButton_icon_position,
				iconLocation);

		initFontAwesomeButton(context, icon, text, iconLocation);
	}

	/**
	 * Icon positions: any value other than RIGHT, LEFT or BOTTOM is laid out as top.
	 */
	public static final Integer ICON_TOP = 0;
	public static final Integer ICON_RIGHT = 1;
	public static final Integer ICON_LEFT = 2;
	public static final Integer ICON_BOTTOM = 3;
	
	private void initFontAwesomeButton(Context context, Integer icon,
			CharSequence text, Integer iconLocation) {

		buttonLayout = new LinearLayout(context);

		// Once laid out, size the inner layout to the button's own size
		ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				int widthButton = getWidth();
				int heightButton = getHeight();
				LayoutParams params = new LayoutParams(getWidth(), getHeight());
				buttonLayout.setLayoutParams(params);

				// removeOnGlobalLayoutListener exists only from API 16, so older releases use the
				// deprecated name.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// Removing the listener limits the resize to the first layout pass; later size
					// changes are not followed.
					getViewTreeObserver().removeOnGlobalLayoutListener(this);
				} else {
					getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			}
		};
		getViewTreeObserver().addOnGlobalLayoutListener(listener);

		float densityMultiplier = context.getResources().getDisplayMetrics().density;
		this.setClickable(true);
		this.setBackgroundResource(R.drawable.btn_background);

		// getDimension returns pixels, so dividing by density gives back the dp figure, which is
		// then used as pixels; for example, 16dp at density 2 is 32px, which gives 16.
		int padding = (int) (context.getResources().getDimension(
				R.dimen.awe_padding) / densityMultiplier);
		int padding2 = (int) (context.getResources().getDimension(
				R.dimen.awe_padding_vertical));
		int padding3 = (int) (context.getResources().getDimension(
				R.dimen.awe_padding_top));

		// Icon-only buttons get padding on all four sides; labelled buttons only at the top and
		// bottom.
		if (text == null || text.equals("")) {

			setPadding(padding, padding, padding, padding);

		} else {

			setPadding(0, padding, 0, padding);

		}

		int orientation = getResources().getConfiguration().orientation;
		// The landscape value replaces only padding2, which only the RIGHT and LEFT layouts use.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			padding2 = (int) (context.getResources().getDimension(
					R.dimen.land_awe_padding_vertical));
		}

		iconView = new IconButtonView(context);
		iconView.setIcon(icon);
		iconView.setTextColor(getResources().getColor(
				R.color.colour_icons));
		int textSize = getResources().getDimensionPixelSize(
				R.dimen.awe_icon_size);
		// setTextSize(float) reads its value as sp, so dividing the pixel size by density restores
		// the dimension's dp figure, which equals sp at the default font scale.
		iconView.setTextSize((float) textSize / densityMultiplier);
		iconView.setId(R.id.icon_name);

		textView = new TextView(context);
		textView.setTextColor(getResources().getColor(
				R.color.colour_button_text));

		int textSize2 = getResources().getDimensionPixelSize(
				R.dimen.awe_text_size);
		textView.setTextSize((float) textSize2 / densityMultiplier);
		// The badge is fixed at 115 by 60 pixels, sits 8 pixels below the top and is aligned to
		// the right edge.
		LayoutParams param = new LayoutParams(115, 60);
		param.setMargins(0, 8, 0, 0);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		countView = new TextView(context);
		countView.setVisibility(View.GONE);
		countView.setGravity(Gravity.CENTER);
		countView.setTextColor(Color.WHITE);
		countView.setTypeface(null, Typeface.BOLD);
		countView.setTextSize(12f);
		countView.setBackgroundDrawable(context.getResources().getDrawable(
				R.drawable.solid_bg));
		countView.setLayoutParams(param);
		// With no label, the glyph is 6 sp larger and is added straight to this layout; the inner
		// layout is still added, but it stays empty.
		if (text == null || text.equals("")) {
			buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			int textSize3 = getResources().getDimensionPixelSize(R.dimen.awe_icon_size);
			iconView.setTextSize((float) textSize3 / densityMultiplier + 6);
			iconView.setPadding(8, 8, 8, 8);
			this.addView(iconView);
		} else {

			int location = iconLocation;
			// Label first, then glyph; the label's right margin keeps it apart from the glyph.
			if (location == ICON_RIGHT) {

				buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
				textView.setPadding(0, padding2, 0, padding2);
				LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsText.setMargins(0, 0, context.getResources()
						.getDimensionPixelSize(R.dimen.awe_text_marginLeft), 0);
				textView.setLayoutParams(paramsText);
				buttonLayout.addView(textView);
				buttonLayout.addView(iconView);

			} else if (location == ICON_LEFT) {

				buttonLayout.setGravity(Gravity.CENTER_HORIZONTAL);
				buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
				textView.setPadding(0, padding2, 0, padding2);
				LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				paramsText.setMargins(context.getResources()
						.getDimensionPixelSize(R.dimen.awe_text_marginLeft), 0,
						0, 0);
				textView.setLayoutParams(paramsText);
				buttonLayout.addView(iconView);
				buttonLayout.addView(textView);

			} else if (location == ICON_BOTTOM) {

				buttonLayout.setOrientation(LinearLayout.VERTICAL);
				textView.setPadding(0, padding3, 0, 0);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				iconView.setPadding(20, 0, 20, padding3);
				iconView.setGravity(Gravity.CENTER_HORIZONTAL);
				buttonLayout.addView(textView);
				buttonLayout.addView(iconView);

			} else {

				buttonLayout.setOrientation(LinearLayout.VERTICAL);
				iconView.setPadding(0, padding3, 0, 0);
				iconView.setGravity(Gravity.CENTER_HORIZONTAL);
				textView.setPadding(20, 0, 20, padding3);
				textView.setGravity(Gravity.CENTER_HORIZONTAL);
				buttonLayout.addView(iconView);
				buttonLayout.addView(textView);

			}

			// The label is set only when the text is non-empty, so an icon-only button returns ""
			// from getText.
			textView.setText(text);
		}

		this.addView(buttonLayout);
		this.addView(countView);
		this.setGravity(Gravity.CENTER);
	}

	public String getText() {
		return textView.getText().toString();
	}

	public void setText(CharSequence text) {
		textView.setText(text);
	}

	public void setText(Integer resId) {
		textView.setText(resId);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setIcon(Integer resId) {
		iconView.setIcon(resId);
	}

	public void setIconSize(float size) {
		// Unlike setup, this size is taken as raw pixels, so neither density nor font scale
		// changes it.
		iconView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public TextView getCountDownView(){
		return countView;
	}
	/**
	 * Dims the content to 60% and the background to 150 of 255; fadeInButton sets both back to
	 * full.
	 */
	public void fadeOutButton() {
		buttonLayout.setAlpha(0.6f);
		this.getBackground().setAlpha(150);
	}
	public void fadeInButton() {
		buttonLayout.setAlpha(1.0f);
		this.getBackground().setAlpha(255);
	}
}
