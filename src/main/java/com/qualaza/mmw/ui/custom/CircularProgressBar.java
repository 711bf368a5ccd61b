/*
 * Draws everything in onDraw inside a square, centred in the padded content box, whose side is the
 * smaller of the content width and height; the ring width and both text sizes are fractions of
 * that side. A light grey full ring is drawn first, then the progress arc over it from the top,
 * clockwise. Setters store their value and invalidate; the colour setter tints both the arc and
 * the icon.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.qualaza.mmw.R;

/**
 * Job status ring: a circle filled clockwise to the progress percentage in the status colour,
 * with the job type icon in the middle and the status text under it.
 */
public class CircularProgressBar extends View {

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mSubTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw, so onDraw does not allocate a rect.
     */
    private final RectF mCircleBounds = new RectF();

    private int mProgress = 0;
    private String mSubTitle = "";
    private String mIcon = "";

    public CircularProgressBar(Context context) {
        super(context);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setColor(Color.parseColor("#FFE0E0E0"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.GRAY);
        mIconPaint.setTextAlign(Paint.Align.CENTER);
        mIconPaint.setColor(Color.GRAY);
        // The icon typeface is loaded only outside the layout editor; setIcon skips its lookup
        // there too, so the preview draws an empty icon.
        if (!isInEditMode()) {
            mIconPaint.setTypeface(IconView.getTypeface(getContext(), IconView.FONT));
        }
        mSubTitlePaint.setTextAlign(Paint.Align.CENTER);
        mSubTitlePaint.setColor(Color.DKGRAY);
    }

    public void setProgress(int percent) {
        // Clamped to 0 to 100: 150 becomes 100 and −5 becomes 0.
        mProgress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    public void setProgressColorPaint(int color) {
        mProgressPaint.setColor(color);
        mIconPaint.setColor(color);
        invalidate();
    }

    public void setSubTitle(String subTitle) {
        mSubTitle = subTitle != null ? subTitle : "";
        invalidate();
    }

    /**
     * @param iconIndex index into the awesome_icons glyphs
     */
    public void setIcon(int iconIndex) {
        if (!isInEditMode()) {
            // iconIndex must be within the array's length, or the lookup throws
            // ArrayIndexOutOfBoundsException.
            mIcon = getResources().getStringArray(R.array.awesome_icons)[iconIndex];
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Example: a 300×200 view without padding gives a side of 200.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        // A side of 200 gives a ring about 16.7 px wide.
        float stroke = size / 12f;
        // For 300×200 the square starts at left 50 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        // Inset by half the stroke width because arcs are stroked on their centre line, which
        // keeps the whole ring inside the square.
        mCircleBounds.set(left + stroke / 2, top + stroke / 2, left + size - stroke / 2, top + size - stroke / 2);
        mBackgroundPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeWidth(stroke);

        canvas.drawArc(mCircleBounds, 0, 360, false, mBackgroundPaint);
        // −90 degrees is the top of the circle; progress 25 gives a 90 degree sweep, ending at the
        // right.
        canvas.drawArc(mCircleBounds, -90, 360f * mProgress / 100f, false, mProgressPaint);

        float centreX = mCircleBounds.centerX();
        float centreY = mCircleBounds.centerY();
        // Text is drawn with its baseline at the centre, so the icon sits above the centre line.
        mIconPaint.setTextSize(size / 3f);
        canvas.drawText(mIcon, centreX, centreY, mIconPaint);
        mSubTitlePaint.setTextSize(size / 9f);
        // The subtitle baseline is a fifth of the side below the centre: 40 px for a side of 200,
        // with text about 22 px high.
        canvas.drawText(mSubTitle, centreX, centreY + size / 5f, mSubTitlePaint);
    }
}
