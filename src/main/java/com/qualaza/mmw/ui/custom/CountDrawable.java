/*
 * Draws a notification count badge, a filled accent-coloured circle near the top-right of its
 * bounds with the count in white text centred on it. setCount stores the text, decides whether
 * anything is drawn and asks for a redraw, and draw reads that state each time it runs. Alpha and
 * colour filters are ignored.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.qualaza.mmw.R;

public class CountDrawable extends Drawable {
    private Paint mBadgePaint;
    private Paint mTextPaint;
    private Rect mTxtRect = new Rect();
    private String mCount = "";
    /**
     * Both start so that draw does nothing until setCount gives a value other than "0".
     */
    private boolean mWillDraw;

    public CountDrawable(Context context) {
        float textSize = context.getResources().getDimension(R.dimen.awe_text_size);

        mBadgePaint = new Paint();
        mBadgePaint.setColor(ContextCompat.getColor(context.getApplicationContext(), R.color.color_accent));
        mBadgePaint.setAntiAlias(true);
        mBadgePaint.setStyle(Paint.Style.FILL);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTypeface(Typeface.DEFAULT);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setAntiAlias(true);
        // Centre alignment makes the x passed to drawText the middle of the text, so the count
        // sits over centerX.
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (!mWillDraw) {
            return;
        }

        Rect bounds = getBounds();
        float width = bounds.right - bounds.left;
        float height = bounds.bottom - bounds.top;

        // Position the badge in the top-right quadrant of the icon.

        /*Using Math.max rather than Math.min */
        float radius = ((Math.max(width, height) / 2)) / 2;
        // For 48 by 48 bounds, radius is 12, centerX is 48 - 12 - 1 + 5 = 40 and centerY is 12 - 5
        // = 7; the drawn circle radius is then 17 for short counts or 18 for longer ones.
        float centerX = (width - radius - 1) + 5;
        float centerY = radius - 5;
        if (mCount.length() <= 2) {
            // Draw badge circle.
            canvas.drawCircle(centerX, centerY, (int) (radius + 5.5), mBadgePaint);
        } else {
            canvas.drawCircle(centerX, centerY, (int) (radius + 6.5), mBadgePaint);
        }
        // Draw badge count text inside the circle.
        mTextPaint.getTextBounds(mCount, 0, mCount.length(), mTxtRect);
        // The height comes from mCount even when "99+" is drawn; adding half of it to centerY
        // places the baseline so the glyphs sit roughly centred on the circle.
        float textHeight = mTxtRect.bottom - mTxtRect.top;
        float textY = centerY + (textHeight / 2f);
        if (mCount.length() > 2) {
            canvas.drawText("99+", centerX, textY, mTextPaint);
        } else {
            canvas.drawText(mCount, centerX, textY, mTextPaint);
        }
    }

    /*
    Set the count
    */
    public void setCount(String count) {
        mCount = count;

        // Only draw a badge if there are notifications.
        mWillDraw = !count.equalsIgnoreCase("0");
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        // do nothing
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // do nothing
    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
