/*
 * ImageView that works out where its drawable actually appears, from the image matrix's scale and
 * the view size, assuming the image is centred. getScaledCoordinateWithPadding uses that result to
 * map a point from a square source of imageSize pixels into view coordinates.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SizeAwareImage extends AppCompatImageView {
    public SizeAwareImage(Context context) {
        super(context);
    }

    public SizeAwareImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SizeAwareImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Example: a drawable shown at 200x100 in a 300x300 view gives left 50 and top 100; with
     * imageSize 400, point (100,200) maps to (100*0.5+50, 200*0.25+100) = (100,150). Returns null
     * when all four values are zero, as with no drawable.
     */
    public PointF getScaledCoordinateWithPadding(PointF point, Float imageSize) {
        SizeAndPosition sizeAndPaddings = this.getBitmapScaledSizeAndPadding();
        if (!sizeAndPaddings.zero()) {
            Float scaleX = sizeAndPaddings.width / imageSize;
            Float scaleY = sizeAndPaddings.height / imageSize;
            return new PointF(
                    point.x * scaleX + sizeAndPaddings.left,
                    point.y * scaleY + sizeAndPaddings.top);
        }
        return null;
    }

    public SizeAndPosition getBitmapScaledSizeAndPadding() {
        int[] bScaleAndPadding = new int[4];

        if (this.getDrawable() == null) {
            return new SizeAndPosition(0, 0, 0, 0);
        }

        float[] f = new float[9];
        this.getImageMatrix().getValues(f);

        // Only the scale entries are read; any translation in the matrix is ignored and the
        // offsets are computed as if the image were centred.
        float scaleX = f[Matrix.MSCALE_X];
        float scaleY = f[Matrix.MSCALE_Y];

        Drawable b = this.getDrawable();
        int origW = b.getIntrinsicWidth();
        int origH = b.getIntrinsicHeight();

        int scaledWidth = Math.round(origW * scaleX);
        int scaledHeight = Math.round(origH * scaleY);

        bScaleAndPadding[2] = scaledWidth;
        bScaleAndPadding[3] = scaledHeight;

        int sWidth = this.getWidth();
        int sHeight = this.getHeight();

        // Integer division drops odd remainders, and an image larger than the view gives negative
        // offsets.
        int leftPadding = (sWidth - scaledWidth) / 2;
        int topPadding = (sHeight - scaledHeight) / 2;

        bScaleAndPadding[0] = leftPadding;
        bScaleAndPadding[1] = topPadding;

        // The array holds left, top, width, height, but the constructor takes width, height, top,
        // left, hence the reordering.
        return new SizeAndPosition(
                bScaleAndPadding[2],
                bScaleAndPadding[3],
                bScaleAndPadding[1],
                bScaleAndPadding[0]);
    }

    public class SizeAndPosition {
        public float width;
        public float height;
        public float top;
        public float left;

        SizeAndPosition(float width, float height, float top, float left) {
            this.width = width;
            this.height = height;
            this.top = top;
            this.left = left;
        }

        boolean zero() {
            return this.width == 0 && this.height == 0 && this.top == 0 && this.left == 0;
        }
    }
}
