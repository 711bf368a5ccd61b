/*
 * Keeps the largest allowed text size and, when the width, the text or the requested size changes,
 * steps the size down 1 px at a time from that maximum until the widest single word fits the inner
 * width or the 8 sp floor is passed. Its own size changes go through the superclass with mFitting
 * set, so they never become the new maximum.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Button label that shrinks its text until every word fits the width, so labels of narrow buttons
 * wrap between words instead of inside them. The size set on the view (in XML or by setTextSize)
 * is the largest size used.
 */
public class AutoSizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    /**
     * In pixels, as getTextSize returns it.
     */
    private float mMaxTextSize;
    /**
     * True only around fitText's superclass call; the setTextSize override reads it to leave the
     * maximum unchanged.
     */
    private boolean mFitting = false;

    public AutoSizeTextView(Context context) {
        super(context);
        mMaxTextSize = getTextSize();
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxTextSize = getTextSize();
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mMaxTextSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        // An outside call makes the new size the maximum and refits at the current width; before
        // layout the width is 0 and fitText returns early.
        if (!mFitting) {
            mMaxTextSize = getTextSize();
            fitText(getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change refits, since height does not change how wide a word is.
        if (w != oldw) {
            fitText(w);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Also runs while the superclass constructor sets the text, when mMaxTextSize is still 0
        // and the width 0, so fitText returns at once.
        fitText(getWidth());
    }

    private void fitText(int viewWidth) {
        // Compound padding covers padding and any drawables, so words must fit the space left for
        // text.
        int available = viewWidth - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (available <= 0 || mMaxTextSize <= 0) {
            return;
        }
        // The 8 sp floor converted to pixels for this display.
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        // A copy, so measuring at trial sizes leaves the size of the view's own paint unchanged.
        TextPaint paint = new TextPaint(getPaint());
        float size = mMaxTextSize;
        // Only single words are measured, since lines may wrap between words; empty text gives one
        // empty word of width 0, so no shrinking.
        String[] words = getText().toString().split("\\s+");
        // Example: maximum 48 px and 260 px available, with the widest word 300 px at 48 px; the
        // size drops 1 px per pass and stops at the first size where that word measures no more
        // than 260 px, or once it is no longer above the floor.
        while (size > minSize && widestWord(paint, words, size) > available) {
            size -= 1;
        }
        // Applied only when the size changed, avoiding a needless relayout.
        if (size != getTextSize()) {
            mFitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            mFitting = false;
        }
    }

    private static float widestWord(TextPaint paint, String[] words, float size) {
        paint.setTextSize(size);
        float widest = 0;
        for (String word : words) {
            widest = Math.max(widest, paint.measureText(word));
        }
        return widest;
    }
}
