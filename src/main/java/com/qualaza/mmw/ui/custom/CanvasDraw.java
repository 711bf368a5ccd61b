/*
 * Records each finger gesture as a Stroke with its own Path and a Paint made from the colour and
 * width current at touch-down, so later changes leave earlier strokes as drawn. onDraw and
 * getBitmap share drawContent, which paints the background photo centred in the view and then the
 * strokes in order. Undo drops the newest stroke; getBitmap renders into a new bitmap sized to the
 * photo, or to the view when there is none.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Drawing surface for sketches: finger strokes in the current colour and width over an optional
 * background photo. Strokes can be undone one by one, and getBitmap returns the picture with the
 * strokes (the photo's area when there is a photo, else the whole view).
 */
public class CanvasDraw extends View {

    /**
     * Moves under 4 px on both axes are ignored, keeping small jitter out of the path.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * In drawing order; the last entry is the newest stroke and the one undo removes.
     */
    private final List<Stroke> mStrokes = new ArrayList<>();
    /**
     * The stroke being drawn, already in mStrokes; null after the finger lifts.
     */
    private Stroke mCurrentStroke;
    private int mPaintStrokeColor = Color.BLACK;
    private int mPaintStrokeWidth = 8;
    private Bitmap mBackground;
    /**
     * Last accepted touch point, used as the control point of the next curve segment.
     */
    private float mLastX, mLastY;

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        /**
         * Stroke style draws only the path's line; round join and cap give smooth corners and
         * round ends.
         */
        Stroke(int color, int width) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStrokeWidth(width);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
    }

    public CanvasDraw(Context context) {
        super(context);
    }

    public CanvasDraw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect at the next touch-down; existing strokes keep their own paint.
     */
    public void setPaintStrokeColor(int color) {
        mPaintStrokeColor = color;
    }

    public int getPaintStrokeColor() {
        return mPaintStrokeColor;
    }

    public void setPaintStrokeWidth(int width) {
        mPaintStrokeWidth = width;
    }

    /**
     * Sets the photo drawn under the strokes, centred in the view.
     */
    public void drawBitmap(Bitmap bitmap) {
        // Strokes stay in view coordinates, so replacing the photo does not move them.
        mBackground = bitmap;
        invalidate();
    }

    /**
     * Removes the last stroke.
     */
    public void undo() {
        if (!mStrokes.isEmpty()) {
            mStrokes.remove(mStrokes.size() - 1);
            invalidate();
        }
    }

    public boolean hasDrawn() {
        return !mStrokes.isEmpty();
    }

    public Bitmap getBitmap() {
        // Photo size when a photo is set, else view size; both are raised to at least 1 because
        // createBitmap rejects a zero size.
        int width = mBackground != null ? mBackground.getWidth() : getWidth();
        int height = mBackground != null ? mBackground.getHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // With a photo, shifting the canvas by the photo's offset puts the photo at 0,0 and cuts
        // off strokes outside it. Example: view 1000×800 and photo 600×400 give an offset of
        // 200,200, so a stroke point at view 250,250 lands at 50,50.
        if (mBackground != null) {
            // Strokes are moved from view coordinates to photo coordinates.
            canvas.translate(-backgroundLeft(), -backgroundTop());
        } else {
            // A new ARGB_8888 bitmap starts transparent, so without a photo it is filled white
            // first.
            canvas.drawColor(Color.WHITE);
        }
        drawContent(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawContent(canvas);
    }

    private void drawContent(Canvas canvas) {
        if (mBackground != null) {
            canvas.drawBitmap(mBackground, backgroundLeft(), backgroundTop(), null);
        }
        for (Stroke stroke : mStrokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }

    /**
     * Example: (1000 − 600) / 2 = 200; negative when the photo is wider than the view, which then
     * crops it equally on both sides. Called only when a photo is set.
     */
    private float backgroundLeft() {
        return (getWidth() - mBackground.getWidth()) / 2f;
    }

    private float backgroundTop() {
        return (getHeight() - mBackground.getHeight()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled surface does not consume touches, so they go on to its parents.
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentStroke = new Stroke(mPaintStrokeColor, mPaintStrokeWidth);
                // Each touch-down starts a new stroke, added to the list at once so it shows while
                // being drawn.
                mCurrentStroke.path.moveTo(x, y);
                // A tap alone leaves a dot.
                mCurrentStroke.path.lineTo(x + 0.1f, y + 0.1f);
                mStrokes.add(mCurrentStroke);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentStroke != null && (Math.abs(x - mLastX) >= TOUCH_TOLERANCE || Math.abs(y - mLastY) >= TOUCH_TOLERANCE)) {
                    // A quadratic segment with the last point as control, ending at the midpoint:
                    // last 100,100 and now 110,104 give an end at 105,102.
                    mCurrentStroke.path.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mCurrentStroke != null) {
                    // Ends the stroke at the lift point, as the path so far stops at the last
                    // midpoint.
                    mCurrentStroke.path.lineTo(x, y);
                    mCurrentStroke = null;
                }
                break;
            default:
                // Other actions are not consumed and cause no redraw.
                return false;
        }
        // Returning true for the down keeps the move and up events of the gesture coming to this
        // view.
        invalidate();
        return true;
    }
}
