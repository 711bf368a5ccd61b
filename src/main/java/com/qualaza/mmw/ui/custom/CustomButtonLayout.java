/*
 * Arranges FontAwesomeButton views into rows inside this layout, with the row shape set by how
 * many buttons there are. Buttons come from two sources: children present at the first global
 * layout pass, and buttons passed to addButtonView. Before that first pass, added buttons are
 * queued in newViews and a flag defers the arrangement; the one-shot layout listener then merges
 * both lists and runs setupLayout. After it, each addButtonView call appends and rebuilds the
 * whole arrangement at once.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.qualaza.mmw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out FontAwesomeButton children in rows of two or three, chosen by how many buttons there
 * are. Every constructor sets context and the lists.
 */
public class CustomButtonLayout extends LinearLayout {

    /**
     * All buttons being arranged, in order; setupLayout casts each entry to FontAwesomeButton, so
     * a child of another type makes it throw.
     */
    private List<View> views;
    /**
     * Buttons added before the first layout pass, held until the listener appends them to views.
     */
    private List<View> newViews;
    int maxButtonsRow = 3;
    private Context context;
    /**
     * uiSetup turns true after the first layout pass; setupLayout records that a rebuild is owed
     * because addButtonView ran early.
     */
    private Boolean uiSetup = false, setupLayout = false;

    public CustomButtonLayout(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public CustomButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public CustomButtonLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    private void init() {
        views = new ArrayList<>();
        newViews = new ArrayList<>();
        // The listener removes itself at the end of its first call, so the child scan and merge
        // run only once.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                final int childCount = getChildCount();
                for (int i = 0; i < childCount; i++) {
                    views.add(getChildAt(i));
                }

                // Queued buttons go after the existing children, so they are laid out last, apart
                // from a moved Continue button.
                if (newViews.size() != 0) {
                    for (int i = 0; i < newViews.size(); i++) {
                        views.add(newViews.get(i));
                    }
                }
                newViews.clear();
                // Runs only if addButtonView was called early; with nothing queued, the existing
                // children keep their own arrangement.
                if (setupLayout) {
                    setupLayout = false;
                    setupLayout();
                }
                uiSetup = true;
                Log.d("CustomButtonLayout", "child count - " + String.valueOf(childCount));
                // removeOnGlobalLayoutListener exists from API 16; older versions use the
                // deprecated name, hence the suppressed warning.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    public void addButtonView(FontAwesomeButton button) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            button.setElevation(context.getResources().getDimensionPixelSize(R.dimen.button_elevation));
        }
        // After the first pass the rebuild happens at once; before it, views does not yet hold the
        // children, so the button waits in newViews.
        if (uiSetup) {
            views.add(button);
            setupLayout();
        } else {
            newViews.add(button);
            setupLayout = true;
        }
    }

    private void setupLayout() {
        View continueButton = null;
        for (int i = 0; i < views.size(); i++) {
            // Text is compared exactly; when several buttons say Continue, the last one found is
            // the one moved.
            if (((FontAwesomeButton) views.get(i)).getText().equals("Continue")) {
                continueButton = views.get(i);
            }
        }
        if (continueButton != null) {
            // Moving it to the end of views makes it the final button in every arrangement.
            views.remove(continueButton);
            views.add(continueButton);

        }
        // Buttons may still sit in row layouts built by an earlier run; each must be detached from
        // its parent first, since addView throws for a view that already has one.
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        // Clears the old rows and any buttons held directly by this layout.
        removeAllViews();

        final float scale = context.getResources().getDisplayMetrics().density;
        int sideVerticalMargin = context.getResources().getDimensionPixelSize(R.dimen.side_buttons_margin);
        int bottomVerticalMargin = (int) context.getResources().getDimension(R.dimen.home_buttons_marginBottom);
        context.getResources().getDimensionPixelOffset(R.dimen.edge_margin);
        int margin = (int) context.getResources().getDimension(R.dimen.side_buttons_margin_cust);
        final int margin_top_checks = (int) context.getResources().getDimension(R.dimen.margin_top_checks);
        final int margin_bottom_checks = (int) context.getResources().getDimension(R.dimen.margin_bottom_checks);
        // Zero buttons falls into the multiple-of-three branch, whose loop runs no times, leaving
        // the layout empty and vertical.
        final int buttonsNo = views.size();

        // The count decides the branch. Exactly two or three buttons share one row. Other
        // multiples of three give rows of three, and other even counts give rows of two. Five
        // gives a row of three over a row of two. Any other count, such as one or seven, gives a
        // full-width row to each button.
        if (buttonsNo == 2) {
            for (int i = 0; i < views.size(); i++) {
                // Zero width with equal weights splits the row width evenly between the buttons.
                LayoutParams buttonLayoutParams = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonLayoutParams.weight = 1f / 2f;
                if (i == 0) {
                    // Inner margins face each other, so the gap between the two buttons is twice
                    // sideVerticalMargin and the outer edges stay flush.
                    buttonLayoutParams.setMargins(0, 0, sideVerticalMargin, bottomVerticalMargin);
                } else {
                    buttonLayoutParams.setMargins(sideVerticalMargin, 0, 0, bottomVerticalMargin);
                }
                View button = this.views.get(i);
                button.setLayoutParams(buttonLayoutParams);
                this.addView(button);
            }
        } else if (buttonsNo == 3) {

            // Half the margin on each inner side: with margin 10, nMargin is 5, so each gap is 10
            // and the outer edges get none.
            final int nMargin = margin / 2;

            for (int i = 0; i < views.size(); i++) {
                LayoutParams buttonParams2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                buttonParams2.weight = 1f / 3f;
                if (i == 0) {
                    buttonParams2.setMargins(0, margin_top_checks, nMargin, margin_bottom_checks);
                } else if (i == 1) {
                    buttonParams2.setMargins(nMargin, margin_top_checks, nMargin, margin_bottom_checks);
                } else {
                    buttonParams2.setMargins(nMargin, margin_top_checks, 0, margin_bottom_checks);
                }
                View button = this.views.get(i);
                button.setLayoutParams(buttonParams2);
                this.addView(button);
            }
        } else if (buttonsNo % 3 == 0) {/*Use for layouts where number of items is divisible by 3*/
            int buttonCount = 0;
            this.setOrientation(VERTICAL);
            // Each pass builds one horizontal row of three; buttonCount walks views in order
            // across rows, so six buttons fill rows from indices 0-2 and 3-5.
            for (int i = 0; i < buttonsNo / 3; i++) {
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(HORIZONTAL);
                final int nMargin = margin / 2;
                for (int j = 0; j < 3; j++) {
                    LayoutParams buttonParams2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    buttonParams2.weight = 1f / 3f;
                    if (j == 0) {
                        buttonParams2.setMargins(0, margin_top_checks, nMargin, margin_bottom_checks);
                    } else if (j == 1) {
                        buttonParams2.setMargins(nMargin, margin_top_checks, nMargin, margin_bottom_checks);
                    } else {
                        buttonParams2.setMargins(nMargin, margin_top_checks, 0, margin_bottom_checks);
                    }
                    View button = this.views.get(buttonCount);
                    button.setLayoutParams(buttonParams2);
                    buttonCount++;
                    linearLayout.addView(button);
                }
                this.addView(linearLayout);
            }
        } else if (buttonsNo % 2 == 0) {/*Use for layouts where number of items is divisible by 2*/
            int buttonCount = 0;
            this.setOrientation(VERTICAL);
            for (int i = 0; i < buttonsNo / 2; i++) {
                int mTopMargin;
                int mBottomMargin;
                // The last row gets top 0 and bottom 1, and every earlier row gets top 1 and
                // bottom 15, given as pixel literals. For eight buttons, rows 0 to 2 take 15 below
                // and row 3 takes 1.
                if (i == (buttonsNo / 2) - 1) {
                    mBottomMargin = 1;
                    mTopMargin = 0;
                } else {
                    mBottomMargin = 15;
                    mTopMargin = 1;
                }
                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(HORIZONTAL);
                for (int j = 0; j < 2; j++) {
                    LayoutParams buttonParams2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
                    buttonParams2.weight = 1f / 2f;
                    if (j == 0) {
                        // Here each inner side gets the full margin rather than half, so the gap
                        // between the pair is twice margin.
                        buttonParams2.setMargins(0, mTopMargin, margin, mBottomMargin);
                    } else {
                        buttonParams2.setMargins(margin, mTopMargin, 0, mBottomMargin);
                    }
                    View button = this.views.get(buttonCount);
                    button.setLayoutParams(buttonParams2);
                    buttonCount++;
                    linearLayout.addView(button);
                }
                this.addView(linearLayout);
            }
        } else if (buttonsNo == 5) {

            this.setOrientation(VERTICAL);

            int buttonCount = 0;

            // Row 0 takes the first three buttons and row 1 the last two.
            for (int i = 0; i < 2; i++) {

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(HORIZONTAL);
                if (i == 1) {
                    for (int j = 0; j < 2; j++) {

                        // Integer halving: margin 9 gives nMargin 4, a gap of 8 between the two
                        // lower buttons.
                        final int nMargin = margin / 2;

                        LayoutParams buttonParams2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

                        buttonParams2.weight = 1f / 2f;

                        if (j == 0) {
                            buttonParams2.setMargins(0, margin_top_checks, nMargin, margin_bottom_checks);
                        } else if (j == 1) {
                            buttonParams2.setMargins(nMargin, margin_top_checks, 0, margin_bottom_checks);
                        }
                        View button = this.views.get(buttonCount);
                        button.setLayoutParams(buttonParams2);
                        buttonCount++;
                        linearLayout.addView(button);
                    }
                    this.addView(linearLayout);
                } else {
                    for (int j = 0; j < 3; j++) {

                        // Thirds for the upper row: margin 9 gives nMargin 3, so each of its two
                        // gaps is 6.
                        final int nMargin = margin / 3;

                        LayoutParams buttonParams2 = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);

                        buttonParams2.weight = 1f / 3f;

                        if (j == 0) {
                            buttonParams2.setMargins(0, margin_top_checks, nMargin, margin_bottom_checks);
                        } else if (j == 1) {
                            buttonParams2.setMargins(nMargin, margin_top_checks, nMargin, margin_bottom_checks);
                        } else {
                            buttonParams2.setMargins(nMargin, margin_top_checks, 0, margin_bottom_checks);
                        }
                        View button = this.views.get(buttonCount);
                        button.setLayoutParams(buttonParams2);
                        buttonCount++;
                        linearLayout.addView(button);
                    }
                    this.addView(linearLayout);
                }
            }
        } else {
            // Each button takes full width and its own wrapped height, stacked one per line with
            // the check margins above and below.
            this.setOrientation(VERTICAL);
            for (View button : views) {
                LayoutParams buttonParams2 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                buttonParams2.setMargins(0, margin_top_checks, 0, margin_bottom_checks);
                button.setLayoutParams(buttonParams2);
                this.addView(button);
            }
        }
    }
}
