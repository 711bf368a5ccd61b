/*
 * Gathers ActivitesButton views and arranges them only once the expected number has arrived.
 * totalButtonCount must be given the final count, because setupLayout does nothing until views
 * holds exactly that many. Before the first layout pass, addButtonView only raises the setupLayout
 * flag. A one-shot global layout listener then copies the existing children into views, runs a
 * deferred setupLayout and sets uiSetup, after which each later addButtonView lays out at once. Up
 * to four buttons are stacked vertically, while larger counts go into horizontal rows of two, and
 * an odd last button gets a row of its own.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qualaza.mmw.R;

import java.util.ArrayList;
import java.util.List;

public class ActivitiesButtonLayout extends LinearLayout {

    /**
     * The buttons in the order they will be laid out; setupLayout reads from it, and removeViews
     * clears it.
     */
    private List<View> views;
    /**
     * Appended to views by the layout listener and then emptied.
     */
    private List<View> newViews;
    /**
     * Set when a button arrives before the first layout pass, so the listener runs setupLayout at
     * that point.
     */
    private Boolean setupLayout;
    /**
     * Becomes true once the first layout pass has run, after which addButtonView lays out
     * immediately.
     */
    private Boolean uiSetup;

    /**
     * The button count that triggers layout; with the default 0 and at least one added button,
     * setupLayout never builds anything.
     */
    int totalButtonsSize = 0;

    private Context context = null;

    public ActivitiesButtonLayout(Context context) {
        super(context);
        setupLayout = false;
        uiSetup = false;
        this.context = context;
        init();
    }

    /**
     * Every constructor stores the context and creates the lists, and addButtonView and
     * setupLayout rely on both.
     */
    public ActivitiesButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayout = false;
        uiSetup = false;
        this.context = context;
        init();
    }

    public ActivitiesButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupLayout = false;
        uiSetup = false;
        this.context = context;
        init();
    }


    private void init() {
        views = new ArrayList<>();
        newViews = new ArrayList<>();

        this.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {

                        // Children already inside this layout are appended to views ahead of any
                        // button added through addButtonView.
                        int count = getChildCount();
                        for (int i = 0; i < count; i++) {
                            views.add(getChildAt(i));
                        }

                        if (newViews.size() != 0) {
                            for (int i = 0; i < newViews.size(); i++) {
                                views.add(newViews.get(i));
                            }
                        }
                        newViews.clear();

                        // The flag is cleared before the call, so the deferred layout runs at most
                        // once from here.
                        if (setupLayout) {
                            setupLayout = false;
                            setupLayout();
                        }

                        uiSetup = true;

                        Log.d("CustomButtonLayout", "child count - " + count);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                });
    }

    /**
     * Only empties the list; the child views already placed stay on screen until the next
     * setupLayout calls removeAllViews.
     */
    public void removeViews() {
        views.clear();
    }

    public void addButtonView(ActivitesButton view) {

        // setElevation exists only from API 21, so older devices get the button without elevation.
        if (Build.VERSION.SDK_INT >= 21) {
            view.setElevation(context.getResources().getDimensionPixelSize(R.dimen.button_elevation));
        }

        views.add(view);
        if (uiSetup) {
            setupLayout();
        } else {
            setupLayout = true;
        }
    }

    private void setupLayout() {

        // Builds only when the list size equals the announced total. For example, with
        // totalButtonCount(5), the first four adds do nothing and the fifth builds all rows.
        if (totalButtonsSize == views.size()) {
            for (int i = 0; i < views.size(); i++) {
                ActivitesButton button = (ActivitesButton) views.get(i);


            }
            // Clears the previous rows so that a rebuild does not duplicate them; the buttons may
            // still sit inside the old row layouts, which is why each one is detached below.
            removeAllViews();

            float mDp = context.getResources().getDisplayMetrics().density;

            int spaceBetween = context.getResources().getDimensionPixelSize(R.dimen.edge_margin);

            int margin = context.getResources().getDimensionPixelSize(R.dimen.side_buttons_margin);
            int oneButtonBottomMargin = (int) context.getResources().getDimension(R.dimen.home_buttons_marginBottom);

            int buttonsMargin = (int) context.getResources().getDimension(R.dimen.side_buttons_margin_cust);

            int size = views.size();

            // These params are FrameLayout params, so they suit a FrameLayout parent; four or
            // fewer buttons use buttonedge_margin on the sides, and more use buttonedge_2_margin.
            if (size <= 4) {

                int edgeMargin = (int) context.getResources().getDimension(R.dimen.buttonedge_margin);
                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                fParams.setMargins(edgeMargin, spaceBetween, edgeMargin, 0);
                setLayoutParams(fParams);

            } else {

                int edgeMargin = (int) context.getResources().getDimension(R.dimen.buttonedge_2_margin);
                FrameLayout.LayoutParams fParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                fParams.setMargins(edgeMargin, spaceBetween, edgeMargin, 0);
                setLayoutParams(fParams);

            }

            // A single button gets zero width and weight 1, so it fills the row.
            if (size == 1) {
                LayoutParams params = new LayoutParams(
                        0, LayoutParams.WRAP_CONTENT);
                params.weight = 1f;
                params.setMargins(margin, 0, margin, oneButtonBottomMargin);

                View view = views.get(0);

                // addView throws if the view still has a parent, so each button is first removed
                // from its previous container.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }

                view.setLayoutParams(params);
                addView(view);
            }

            // Two, three and four buttons are handled the same way: they are stacked vertically at
            // wrap-content size with equal side margins and the same bottom margin.
            if (size == 2) {
                setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < views.size(); i++) {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, 0, margin, oneButtonBottomMargin);
                    View view = views.get(i);

                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                    view.setLayoutParams(params);
                    addView(view);
                }
            } else if (size == 3) {
                setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < views.size(); i++) {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, 0, margin, oneButtonBottomMargin);
                    View view = views.get(i);

                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                    view.setLayoutParams(params);
                    addView(view);
                }
            } else if (size == 4) {
                setOrientation(LinearLayout.VERTICAL);
                for (int i = 0; i < views.size(); i++) {
                    LayoutParams params = new LayoutParams(
                            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    params.setMargins(margin, 0, margin, oneButtonBottomMargin);
                    View view = views.get(i);

                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                    view.setLayoutParams(params);
                    addView(view);

                }

            } else if (size > 4) {
                if (size % 2 == 0) {
                    int topMargin = 0;
                    int bottomMargin = 0;
                    setOrientation(LinearLayout.VERTICAL);

                    // For example, size 6 gives s = 3 rows that take views 0–1, 2–3 and 4–5 in
                    // order through index.
                    int s = size / 2;

                    int index = 0;

                    // two buttons per horizontal row
                    for (int i = 0; i < s; i++) {

                        // Every row except the last gets top 1 and bottom 15; the last row gets
                        // top 0 and bottom 1, so no gap is left below the final row.
                        if (i == s - 1) {
                            topMargin = 0;
                            bottomMargin = 1;
                        } else {
                            topMargin = 1;
                            bottomMargin = 15;
                        }

                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        for (int j = 0; j < 2; j++) {

                            LayoutParams params = new LayoutParams(
                                    0, LayoutParams.MATCH_PARENT);
                            // Each of the two buttons in a row takes half the width, and
                            // buttonsMargin is placed only on the inner side, between the pair.
                            params.weight = 0.5f;

                            if (j == 0) {
                                params.setMargins(0, topMargin, buttonsMargin, bottomMargin);
                            } else {
                                params.setMargins(buttonsMargin, topMargin, 0, bottomMargin);
                            }

                            View view = views.get(index);

                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }

                            view.setLayoutParams(params);

                            index++;
                            layout.addView(view);
                        }

                        addView(layout);
                    }
                } else {

                    setOrientation(LinearLayout.VERTICAL);

                    int topMargin = 0;
                    int bottomMargin = 0;

                    // The last button is left out of the pairs; for example, size 7 gives s = 3
                    // rows for views 0–5, and view 6 goes on its own row below.
                    int s = (size - 1) / 2;

                    int index = 0;


                    for (int i = 0; i < s; i++) {

                        if (i == s - 1) {
                            topMargin = 0;
                            bottomMargin = 1;
                        } else {
                            topMargin = 1;
                            bottomMargin = 15;
                        }

                        LinearLayout layout = new LinearLayout(context);
                        layout.setOrientation(LinearLayout.HORIZONTAL);

                        // One params object is made per row and set on both buttons, so both
                        // buttons in the row share the same half weight and zero side margins.
                        LayoutParams params = new LayoutParams(
                                0, LayoutParams.MATCH_PARENT);

                        params.weight = 0.5f;


                        for (int j = 0; j < 2; j++) {

                            if (j == 0) {
                                params.setMargins(0, topMargin, 0, bottomMargin);
                            } else {
                                params.setMargins(0, topMargin, 0, bottomMargin);
                            }

                            View view = views.get(index);

                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }

                            view.setLayoutParams(params);

                            index++;
                            layout.addView(view);
                        }

                        addView(layout);
                    }

                    // the odd last button gets a row of its own
                    LinearLayout layout = new LinearLayout(context);
                    // With gravity CENTER and side margins of five times buttonsMargin, the lone
                    // button sits narrower and centred under the pairs, 15 below them.
                    layout.setOrientation(LinearLayout.HORIZONTAL);

                    LayoutParams params = new LayoutParams(
                            0, LayoutParams.WRAP_CONTENT);
                    params.weight = 1f;
                    params.gravity = Gravity.CENTER;
                    params.setMargins(buttonsMargin * 5, 15, buttonsMargin * 5, 0);

                    // size - 1 is the one button that the pairing loop skipped.
                    View view = views.get(size - 1);
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                    view.setLayoutParams(params);

                    layout.addView(view);

                    addView(layout);
                }
            }
        }
    }

    /**
     * Must be called with the final count before the last button is added, or setupLayout never
     * builds; after a later change, it builds on the next add that brings the list to this size.
     */
    public void totalButtonCount(int size) {
        totalButtonsSize = size;
    }
}
