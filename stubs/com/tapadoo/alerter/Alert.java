// Stand-in for Alerter (com.tapadoo.alerter.Alert): the alert view shown over the top of an activity. It hides
// itself after its duration, or when swiped sideways if swipe to dismiss is on, or when hide() is called, and
// then tells its hide listener (once). Clicks go to the click listener the app sets.
package com.tapadoo.alerter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows a plain dark panel at the top of the activity's decor view. It is hidden by a posted
 * timer, by a sideways swipe past a third of its width, or by hide(), and each of these reaches
 * the hide listener at most once.
 */
public class Alert extends FrameLayout {

    private static final long DEFAULT_DURATION = 3000;

    private final TextView titleView;
    private final TextView textView;
    private final int touchSlop;
    private long duration = DEFAULT_DURATION;
    private boolean swipeToDismiss;
    private OnHideAlertListener onHideListener;
    private boolean hidden;
    private float downX;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public Alert(Context context) {
        super(context);
        int padding = dp(16);
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(GONE);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setVisibility(GONE);
        body.addView(titleView);
        body.addView(textView);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(Color.DKGRAY);
        setClickable(true);
        setFitsSystemWindows(true);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.isEmpty() ? GONE : VISIBLE);
    }

    void setText(String text) {
        textView.setText(text);
        textView.setVisibility(text == null || text.isEmpty() ? GONE : VISIBLE);
    }

    void setDuration(long duration) {
        this.duration = duration;
    }

    void setSwipeToDismiss(boolean swipeToDismiss) {
        this.swipeToDismiss = swipeToDismiss;
    }

    void setOnHideListener(OnHideAlertListener onHideListener) {
        this.onHideListener = onHideListener;
    }

    void showOn(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // This stub adds the alert at once with no enter animation, and hide() removes it at once
        // with no exit animation, unlike Alerter, which slides the alert in and out.
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        postDelayed(hideRunnable, duration);
    }

    /** Removes the alert from the screen and tells the hide listener, once. */
    public void hide() {
        if (hidden) {
            return;
        }
        hidden = true;
        removeCallbacks(hideRunnable);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (onHideListener != null) {
            onHideListener.onHide();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (swipeToDismiss) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    setTranslationX(event.getRawX() - downX);
                    break;
                case MotionEvent.ACTION_UP:
                    float distance = event.getRawX() - downX;
                    if (Math.abs(distance) > touchSlop) {
                        // A swipe, not a click: cancel the press, then hide if swiped far enough.
                        MotionEvent cancel = MotionEvent.obtain(event);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                        if (Math.abs(distance) > getWidth() / 3f) {
                            hide();
                        } else {
                            setTranslationX(0);
                        }
                        return true;
                    }
                    setTranslationX(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    setTranslationX(0);
                    break;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
