// Stand-in for MPAndroidChart (com.github.mikephil.charting.charts.PieChart): a View that draws its PieData as a
// ring of slices (each slice's share of the total, in the data set's colours) with the centre text in the hole
// and a legend of the slices' labels below.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

public class PieChart extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private PieData data;
    private CharSequence centerText;

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        holePaint.setColor(Color.WHITE);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public void setCenterText(CharSequence text) {
        this.centerText = text;
        invalidate();
    }

    /**
     * With no data this still draws the hole and the centre text, where MPAndroidChart shows a "No
     * chart data available." message; it also writes no values or labels on the slices and no
     * description text.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float lineHeight = textPaint.getFontSpacing();
        List<PieEntry> entries = data == null || data.getDataSet() == null ? null : data.getDataSet().getEntries();
        int legendLines = entries == null ? 0 : entries.size();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom() - legendLines * lineHeight;
        float size = Math.min(width, height);
        if (size <= 0) {
            return;
        }
        float left = getPaddingLeft() + (width - size) / 2;
        float top = getPaddingTop() + (height - size) / 2;
        bounds.set(left, top, left + size, top + size);

        float total = 0;
        if (entries != null) {
            for (PieEntry entry : entries) {
                total += Math.max(entry.getValue(), 0);
            }
        }
        if (total > 0) {
            PieDataSet dataSet = data.getDataSet();
            float angle = -90;
            for (int i = 0; i < entries.size(); i++) {
                float sweep = 360 * Math.max(entries.get(i).getValue(), 0) / total;
                slicePaint.setColor(dataSet.getColor(i));
                canvas.drawArc(bounds, angle, sweep, true, slicePaint);
                angle += sweep;
            }
            for (int i = 0; i < entries.size(); i++) {
                float y = top + size + lineHeight * (i + 1);
                slicePaint.setColor(dataSet.getColor(i));
                float box = lineHeight / 2;
                canvas.drawRect(getPaddingLeft(), y - box, getPaddingLeft() + box, y, slicePaint);
                textPaint.setTextAlign(Paint.Align.LEFT);
                canvas.drawText(entries.get(i).getLabel() == null ? "" : entries.get(i).getLabel(),
                        getPaddingLeft() + box * 2, y, textPaint);
                textPaint.setTextAlign(Paint.Align.CENTER);
            }
        }
        // The hole's radius is half the pie's, like the library's default, but the library's
        // translucent ring around the hole is not drawn.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), size / 4, holePaint);
        if (centerText != null) {
            String[] lines = centerText.toString().split("\n");
            float y = bounds.centerY() - lineHeight * (lines.length - 1) / 2 + lineHeight / 3;
            for (String line : lines) {
                canvas.drawText(line, bounds.centerX(), y, textPaint);
                y += lineHeight;
            }
        }
    }
}
