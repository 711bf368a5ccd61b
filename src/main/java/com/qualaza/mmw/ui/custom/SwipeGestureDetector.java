/*
 * Turns horizontal fling gestures into page changes on a ViewFlipper. A leftward fling of more
 * than 20 pixels shows the next child with left-sliding animations, and a rightward one shows the
 * previous child with right-sliding animations. Flings at the last or first child are refused by
 * returning false, so the flipper never wraps around.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import com.qualaza.mmw.R;

/**
 * Deteta swipes entre os frames do ViewFlipper
 */

public class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
    private static final int SWIPE_MIN_DISTANCE = 120;
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

    ViewFlipper flipper;
    Context c;

    /**
     * The context is kept only to load the animation resources again on each fling.
     */
    public SwipeGestureDetector(ViewFlipper vf, Context context) {
        flipper = vf;
        c = context;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY) {
        try {
            int fornecedoresFramePosition = flipper.getDisplayedChild();
            int fornecedoresFrameCount = flipper.getChildCount();
            // Only the horizontal distance between the start and end touch counts, and velocity is
            // ignored; e.g. start x 300 and end x 250 gives 50, which is over 20, so the next
            // child is shown.
            if (e1.getX() - e2.getX() > 20) {
                if (fornecedoresFramePosition == fornecedoresFrameCount - 1) {
                    return false;
                }
                flipper.setInAnimation(AnimationUtils.loadAnimation(c, R.anim.left_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(c, R.anim.left_out));
                flipper.showNext();
            } else if (e2.getX() - e1.getX() > 20) {
                if (fornecedoresFramePosition <= 0) {
                    return false;
                }
                flipper.setInAnimation(AnimationUtils.loadAnimation(c, R.anim.right_in));
                flipper.setOutAnimation(AnimationUtils.loadAnimation(c, R.anim.right_out));
                flipper.showPrevious();
            }
            // True is also returned when the horizontal movement is 20 pixels or less and nothing
            // changes.
            return true;
        } catch (Exception e) {
            // Any exception is printed and the fling is reported as not handled.
            e.printStackTrace();
            return false;
        }
    }
}
