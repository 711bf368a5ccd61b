package com.qualaza.mmw.ui.menu.user.custom;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Marks the days added to it with a coloured circle behind the day number. With several colours
 * (several absences on one day) the circle is split into equal slices, one per colour.
 */
public class DateRangeDecorator implements DayViewDecorator {

    private final List<Integer> mColors;
    /**
     * A set, so adding the same day twice still marks it once; days are matched by CalendarDay
     * equality.
     */
    private final HashSet<CalendarDay> mDays = new HashSet<>();

    public DateRangeDecorator(int color) {
        // With one colour there is a single slice of 360 degrees, which is a full circle.
        mColors = Collections.singletonList(color);
    }

    public DateRangeDecorator(ArrayList<Integer> colors) {
        // Copied, because callers clear and reuse their list.
        mColors = new ArrayList<>(colors);
    }

    public void addDay(CalendarDay day) {
        mDays.add(day);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        return mDays.contains(day);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Each decorated day gets its own drawable, but all of them share this decorator's colour
        // list.
        view.setBackgroundDrawable(new SlicesDrawable(mColors));
    }

    /**
     * A circle drawn as equal pie slices, starting at the top and going clockwise.
     */
    private static class SlicesDrawable extends Drawable {
        private final List<Integer> mColors;
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF mOval = new RectF();

        SlicesDrawable(List<Integer> colors) {
            mColors = colors;
        }

        @Override
        public void draw(Canvas canvas) {
            // With no colours there is nothing to draw, and the sweep below would be 360 divided
            // by 0.
            if (mColors.isEmpty()) {
                return;
            }
            Rect bounds = getBounds();
            // This is the largest circle that fits the box. On a 100 x 80 box the radius is 40,
            // centred on the box.
            float radius = Math.min(bounds.width(), bounds.height()) / 2f;
            mOval.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                    bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);
            float sweep = 360f / mColors.size();
            for (int i = 0; i < mColors.size(); i++) {
                mPaint.setColor(mColors.get(i));
                // Canvas angles start at three o'clock, so -90 starts at the top. With 3 colours
                // each slice sweeps 120: from -90 to 30, 30 to 150, and 150 to 270. With useCenter
                // true, wedges are filled rather than bare arcs.
                canvas.drawArc(mOval, -90 + i * sweep, sweep, true, mPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the corners outside the circle stay uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
