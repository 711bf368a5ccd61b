/*
 * Draws page-indicator dots over a ViewFlipper's children after they are drawn, one per child,
 * with the displayed child's dot in the primary dark color and the rest gray.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ViewFlipper;

import com.qualaza.mmw.R;

/**
 * Custom view flipper to add dots
 */
public class CustomViewFlipper extends ViewFlipper {

    Paint paint = new Paint();
    Context context;

    public CustomViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Dots are 32 px apart, starting half the row's total spacing left of center: width 1080
        // with 3 children gives x = 540 - 48 = 492, then 524 and 556.
        float x = (this.getWidth() / 2) - ((getChildCount() * 32.0f) / 2.0f);
        // The dots sit 15 px above the bottom edge.
        float y = this.getHeight() - 15;
        canvas.save();
        // With one child or none, no dots are drawn.
        if (getChildCount() > 1) {


            // Each child's bottom margin is set to 25 px while drawing; ViewFlipper is a
            // FrameLayout, so its children carry FrameLayout params and the cast matches.
            for (int i = 0; i < getChildCount(); i++) {
                ((FrameLayout.LayoutParams) getChildAt(i).getLayoutParams()).bottomMargin = 25;
                if (i == getDisplayedChild()) {

                    paint.setColor(context.getResources().getColor(R.color.color_primarydark));
                    canvas.drawCircle(x, y, 10.0f, paint);
                } else {
                    paint.setColor(Color.GRAY);
                    canvas.drawCircle(x, y, 10.0f, paint);
                }
                x += 32.0f;
            }
        }
        canvas.restore();
    }

}
