/*
 * Arranges buttons into rows of horizontal LinearLayouts stacked inside this vertical layout,
 * choosing the row pattern from how many buttons there are. A one-shot global-layout listener
 * collects the children present at the first layout, plus any buttons passed to addButtonView
 * before then, into views. It then builds the rows and sets uiSetup. From then on each
 * addButtonView appends to views and rebuilds every row from scratch through setupLayout.
 * setupLayout moves a button labelled "Continue" to the end, then picks one button per row, a
 * single row, pairs, a fixed five- or seven-button pattern, or viewsDivThree.
 */
package com.qualaza.mmw.ui.custom;

import android.content.Context;
import android.content.res.TypedArray;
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
 * Auto layout for buttons and form fields, side buttons
 */

public class CustomButtonLayout1 extends LinearLayout {

    public static final String TAG = CustomButtonLayout1.class.getSimpleName();

    int maxButtonsRow = 3;
    private Context mContext;
    private boolean mDoubleSize = false;
    /**
     * views holds every button in display order and is the only list setupLayout reads; newViews
     * holds buttons added before the first layout until the listener moves them over.
     */
    private List<View> views, newViews;
    /**
     * uiSetup stays false until the global-layout listener has built the rows, and decides whether
     * addButtonView queues a button or rebuilds at once.
     */
    private Boolean uiSetup = false, setupLayout = false;
    /**
     * Column count from the layout attribute; -1 means none was set, 1 selects viewsColumnOne, and
     * other values only matter for counts that reach viewsDivThree.
     */
    private Integer mColumns = -1;

    /**
     * Built in code, so no attributes are read: mColumns stays -1 and the default pattern rules
     * apply.
     */
    public CustomButtonLayout1(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CustomButtonLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Reads the CustomButtonLayout1 styleable by index: index 0 is the column count and index
        // 1 the double-size flag, falling back to -1 and false when an attribute is absent.
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.CustomButtonLayout1, 0, 0);

        // -1 is default value
        mColumns = a.getInt(0, -1);

        // false is default value
        mDoubleSize = a.getBoolean(1, false);
        init();
    }

    /**
     * This constructor does not read the styled attributes, so mColumns keeps -1 even when the XML
     * sets it.
     */
    public CustomButtonLayout1(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }

    /**
     * Runs in every constructor before any addButtonView call, since addButtonView uses both lists
     * and the listener registered here performs the first build.
     */
    private void init() {
        views = new ArrayList<>();
        newViews = new ArrayList<>();
        ViewTreeObserver observer = getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Children inflated into this layout come first in views, in child order; they
                // stay attached here until setupLayout calls removeAllViews and re-parents them
                // into rows.
                int count = getChildCount();
                for (int i = 0; i < count; i++) {
                    views.add(getChildAt(i));
                }

                // If the UI was not yet built, build it
                if (newViews.size() != 0) {
                    // Buttons queued by addButtonView before this first layout follow the inflated
                    // children.
                    for (int i = 0; i < newViews.size(); i++) {
                        views.add(newViews.get(i));
                    }
                }

                // Clear the new passed views
                newViews.clear();
                // Builds the rows from the merged list; uiSetup is set only afterwards, and from
                // then on addButtonView rebuilds directly instead of queueing.
                setupLayout();
                uiSetup = true;
                Log.d(TAG, "child count - " + count);
                // Unregistering makes this a one-shot build; left registered it would run on every
                // later layout pass and append all children to views again. Before API 16 the
                // method has the older name removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    getViewTreeObserver().removeGlobalOnLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) this);
                }
            }
        });
    }

    /**
     * Forgets every tracked button and empties the layout; buttons still queued in newViews are
     * kept and uiSetup is unchanged, so after the first build the next addButtonView lays out only
     * the new button.
     */
    public void removeViews() {
        views.clear();
        this.removeAllViews();
    }

    /**
     * Add a button to the layout
     *
     * @param button the button
     */
    public void addButtonView(FontAwesomeButton button) {
        // Elevation exists only from API 21; the dimension is converted to whole pixels before it
        // is set.
        if (Build.VERSION.SDK_INT >= 21) {
            float elevation = mContext.getResources().getDimensionPixelSize(R.dimen.button_elevation);
            button.setElevation(elevation);
        }

        // A view can only join a new parent after leaving its old one, and setupLayout re-adds
        // every button into fresh row layouts. Emptying each button's current row detaches it and
        // its row-mates in one call; before the first build views is empty and this loop does
        // nothing.
        for (int i = 0; i < views.size(); i++) {
            ViewGroup vg = (ViewGroup) views.get(i).getParent();
            if (vg != null) {
                vg.removeAllViews();
            }
        }

        // Add the view
        if (!uiSetup) {
            // Before the first layout the button waits in newViews; the listener appends it after
            // the inflated children.
            newViews.add(button);
        } else {
            views.add(button);
        }

        // If make the UI
        if (uiSetup) {
            // Every addition rebuilds all rows, so adding n buttons one at a time runs setupLayout
            // n times.
            setupLayout();
        } else {
            setupLayout = true;
        }
    }

    /**
     * Mak THE UI for the files
     */
    private void setupLayout() {
        // Every entry must be a FontAwesomeButton or the cast throws ClassCastException. If
        // several buttons read "Continue", the last one found is the one moved.
        View continueButton = null;
        for (int x = 0; x < views.size(); x++) {
            if (((FontAwesomeButton) views.get(x)).getText().equals("Continue")) {
                continueButton = views.get(x);
            }
        }

        if (continueButton != null) {
            // Moving it to the end of views puts it in the last slot of the last row, whichever
            // pattern is chosen below.
            views.remove(continueButton);
            views.add(continueButton);

        }
        // Set the main orientagtion
        this.setOrientation(LinearLayout.VERTICAL);

        // Empty the layout UI to build a new one
        this.removeAllViews();
        LinearLayout moduleLayout;

        // Get theme density
        float density = mContext.getResources().getDisplayMetrics().density;

        // edgemargin separates buttons from the outer edges; each neighbouring button adds
        // middleMargin on its shared side, so two buttons sit 2 × middleMargin apart; marginBottom
        // spaces the rows.
        int edgemargin = (int) mContext.getResources().getDimension(R.dimen.edge_margin);
        int middleMargin = mContext.getResources().getDimensionPixelSize(R.dimen.side_buttons_margin);
        int marginBottom = (int) mContext.getResources().getDimension(R.dimen.home_buttons_marginBottom);

        // The count is taken after the Continue button is moved and selects the pattern below.
        int viewCount = views.size();

        // Setup the content layout
        moduleLayout = new LinearLayout(mContext);
        // A new LinearLayout is horizontal by default, so each row container lines its buttons up
        // side by side; this first one holds the first row.
        moduleLayout.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // Children may draw outside this layout's padding area instead of being clipped to it.
        this.setClipToPadding(false);

        Log.d(TAG, "view count " + viewCount);

        // If one column
        if (mColumns == 1) {
            // Checked before the zero-count return, but with no views viewsColumnOne adds nothing,
            // so the layout ends up empty either way.
            viewsColumnOne(marginBottom, moduleLayout);
        } else {
            if (viewCount == 0) {
                // removeAllViews already ran above, so with no buttons the layout stays empty.
                return;
            } else {
                // Build extra small, small, medium buttons
                if (viewCount == 1) {
                    // This reuses the button's existing params and casts them to
                    // LinearLayout.LayoutParams; a button made in code has none yet and gets new ones.
                    LayoutParams layoutParams = views.get(0).getLayoutParams() != null ? (LayoutParams) views.get(0).getLayoutParams() : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                    // The lone button spans the row with edgemargin on all four sides.
                    layoutParams.setMargins(edgemargin, edgemargin, edgemargin, edgemargin);
                    views.get(0).setLayoutParams(layoutParams);
                    moduleLayout.addView(views.get(0));
                    this.addView(moduleLayout);
                    // If views == 2
                } else if (viewCount == 2) {
                    int height = 0;
                    for (int i = 0; i < views.size(); i++) {
                        int view_height = views.get(i).getHeight();
                        Log.d(TAG, "view height " + view_height);
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        // Equal weights on every button in a row split the row width between them,
                        // whatever their own widths.
                        layoutParams.weight = 1.0f;
                        if (i == 0) {
                            // The first button has edgemargin on the left and middleMargin on the
                            // right; the second mirrors it, leaving a 2 × middleMargin gap between
                            // them.
                            layoutParams.setMargins(edgemargin, edgemargin, middleMargin, edgemargin);
                        } else {
                            layoutParams.setMargins(middleMargin, edgemargin, edgemargin, edgemargin);
                        }
                        views.get(i).setLayoutParams(layoutParams);
                        moduleLayout.addView(views.get(i));
                        if (views.get(i).getHeight() > height) {
                            height = views.get(i).getHeight();
                        }

                    }

                    this.addView(moduleLayout);
                    // If views is == 3
                } else if (viewCount == 3) {
                    int height = 0;
                    for (int i = 0; i < views.size(); i++) {
                        int view_height = views.get(i).getHeight();
                        Log.d(TAG, "view height " + view_height);
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1.0f;
                        if (i == 0) {
                            layoutParams.setMargins(edgemargin, edgemargin, middleMargin, edgemargin);
                        } else if (i == 1) {
                            // The middle button takes middleMargin on both sides, so both gaps in
                            // the row are 2 × middleMargin.
                            layoutParams.setMargins(middleMargin, edgemargin, middleMargin, edgemargin);
                        } else {
                            layoutParams.setMargins(middleMargin, edgemargin, edgemargin, edgemargin);
                        }
                        views.get(i).setLayoutParams(layoutParams);
                        moduleLayout.addView(views.get(i));

                        if (views.get(i).getHeight() > height) {
                            height = views.get(i).getHeight();
                        }
                    }
                    this.addView(moduleLayout);

                    // IF VIEWS is > 3
                } else if (viewCount % 2 == 0) {
                    // Reached for even counts from 4 upward; each row holds two buttons, so 6
                    // buttons make 3 rows.
                    int rows = viewCount / 2;
                    // The first button's current height fixes every row's height. If the layout
                    // has not been measured yet, the rows wrap their content instead.
                    int view_height = views.get(0).getHeight() > 0 ? views.get(0).getHeight() : LayoutParams.WRAP_CONTENT;
                    Log.d(TAG, "view height " + view_height);
                    int viewCounter = 0;
                    // Bottom margin carries over from row to row
                    int rowMarginBottom = marginBottom;
                    for (int i = 0; i < rows; i++) {
                        int rowMarginTop = 0;
                        // For 6 buttons: row 0 has top edgemargin and bottom marginBottom, row 1
                        // bottom 5, row 2 bottom edgemargin. The 5 is raw pixels, unlike the
                        // dimension resources. With only 2 rows the last-row test runs after this
                        // one, so row 1 ends with edgemargin.
                        if (i == 1) {
                            rowMarginBottom = 5;
                        }
                        if (i == 0) {
                            rowMarginTop = edgemargin;
                        }
                        if (i == (rows - 1)) {
                            rowMarginBottom = edgemargin;
                        }
                        for (int xx = 0; xx < 2; xx++) {
                            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                            layoutParams.weight = 1.0f;
                            // Every button in these rows is forced to the first button's height,
                            // or wraps its content when that height was 0.
                            layoutParams.height = view_height;
                            if (xx == 0) {
                                layoutParams.setMargins(edgemargin, rowMarginTop, middleMargin, rowMarginBottom);
                            } else {
                                layoutParams.setMargins(middleMargin, rowMarginTop, edgemargin, rowMarginBottom);
                            }
                            views.get(viewCounter).setLayoutParams(layoutParams);
                            moduleLayout.addView(views.get(viewCounter));
                            viewCounter++;
                        }
                        // Each finished row is added before a fresh container replaces it, because
                        // the same LinearLayout cannot be added to a parent twice.
                        this.addView(moduleLayout);

                        moduleLayout = new LinearLayout(mContext);
                        moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                LayoutParams.WRAP_CONTENT));

                    }
                } else if (viewCount == 5) {
                    // Five buttons make a row of two and then a row of three. Neither row gets a
                    // top margin, and both get marginBottom below, unlike the even-count rows.
                    int view_height = views.get(0).getHeight() > 0 ? views.get(0).getHeight() : LayoutParams.WRAP_CONTENT;
                    Log.d(TAG, "view height " + view_height);
                    int viewCounter = 0;
                    for (int i = 0; i < 2; i++) {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1.0f;
                        layoutParams.height = view_height;
                        if (i == 0) {
                            layoutParams.setMargins(edgemargin, 0, middleMargin, marginBottom);
                        } else {
                            layoutParams.setMargins(middleMargin, 0, edgemargin, marginBottom);
                        }
                        views.get(viewCounter).setLayoutParams(layoutParams);
                        moduleLayout.addView(views.get(viewCounter));
                        viewCounter++;
                    }

                    // Add the first row
                    this.addView(moduleLayout);

                    // Fresh container for the three-button second row.
                    moduleLayout = new LinearLayout(mContext);
                    moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                            LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));

                    for (int i = 0; i < 3; i++) {
                        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                        layoutParams.weight = 1.0f;
                        layoutParams.height = view_height;
                        if (i == 0) {
                            layoutParams.setMargins(edgemargin, 0, middleMargin, marginBottom);
                        } else if (i == 1) {
                            layoutParams.setMargins(middleMargin, 0, middleMargin, marginBottom);
                        } else {
                            layoutParams.setMargins(middleMargin, 0, edgemargin, marginBottom);
                        }
                        views.get(viewCounter).setLayoutParams(layoutParams);
                        moduleLayout.addView(views.get(viewCounter));
                        viewCounter++;
                    }

                    // Add the second row
                    this.addView(moduleLayout);

                } else if (viewCount == 7) {
                    // Seven buttons become rows of 2, 2, 2 and 1. The loop index i counts buttons
                    // and is advanced once more inside each branch, so it steps by two per pair
                    // row. At i = 0, 2 and 4 it builds pairs from views 0–5; at i = 6 it matches
                    // viewCount - 1 and builds the last row with view 6 alone.
                    int view_height = views.get(0).getHeight() > 0 ? views.get(0).getHeight() : LayoutParams.WRAP_CONTENT;
                    Log.d(TAG, "view height " + view_height);
                    int viewCounter = 0;
                    for (int i = 0; i < viewCount; i++) {
                        if (i == 0) {
                            for (int xx = 0; xx < 2; xx++) {
                                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                layoutParams.weight = 1.0f;
                                layoutParams.height = view_height;
                                if (xx == 0) {
                                    layoutParams.setMargins(edgemargin, 0, middleMargin, marginBottom);
                                } else {
                                    layoutParams.setMargins(middleMargin, 0, edgemargin, marginBottom);
                                }
                                views.get(viewCounter).setLayoutParams(layoutParams);
                                moduleLayout.addView(views.get(viewCounter));
                                viewCounter++;
                            }
                            // This extra step, with the loop's own increment, moves i past both
                            // buttons just placed.
                            i++;
                            this.addView(moduleLayout);
                        } else if (i == (viewCount - 1)) {
                            moduleLayout = new LinearLayout(mContext);
                            moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                            for (int xx = 0; xx < 1; xx++) {
                                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                layoutParams.weight = 1.0f;
                                layoutParams.height = view_height;
                                if (xx == 0) {
                                    // The last button fills its row alone, inset by edgemargin on
                                    // both sides, with a 5-pixel bottom margin.
                                    layoutParams.setMargins(edgemargin, 0, edgemargin, 5);
                                    views.get(viewCounter).setLayoutParams(layoutParams);
                                    moduleLayout.addView(views.get(viewCounter));
                                    viewCounter++;
                                    i++;
                                }
                            }
                            this.addView(moduleLayout);
                        } else {
                            moduleLayout = new LinearLayout(mContext);
                            moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                    LayoutParams.MATCH_PARENT,
                                    LayoutParams.WRAP_CONTENT));
                            for (int xx = 0; xx < 2; xx++) {
                                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                layoutParams.weight = 1.0f;
                                layoutParams.height = view_height;
                                if (xx == 0) {
                                    layoutParams.setMargins(edgemargin, 0, middleMargin, marginBottom);
                                } else if (xx == 1) {
                                    layoutParams.setMargins(middleMargin, 0, edgemargin, marginBottom);
                                }
                                views.get(viewCounter).setLayoutParams(layoutParams);
                                moduleLayout.addView(views.get(viewCounter));
                                viewCounter++;
                            }
                            i++;
                            this.addView(moduleLayout);

                        }
                    }

                } else if (viewCount % 3 == 0) {
                    if (viewCount != 0) {
                        // Reached for odd multiples of 3 from 9 upward, since even counts and 3
                        // itself are taken above; 9 buttons give three rows of three unless
                        // mColumns is set.
                        viewsDivThree(viewCount, marginBottom, middleMargin, moduleLayout, 5);
                    }
                } else {
                    if (viewCount > 5) {
                        // The remaining counts are odd, at least 11 and not multiples of 3, such
                        // as 11 or 13. They use the seven-button stepping, pair rows up to a last
                        // button that sits alone, so 11 buttons give five pairs and a single. Here
                        // the outer side margins are 0 rather than edgemargin, and rows after the
                        // first have a 5-pixel bottom margin.
                        int view_height = views.get(0).getHeight() > 0 ? views.get(0).getHeight() : LayoutParams.WRAP_CONTENT;
                        Log.d(TAG, "view height " + view_height);
                        int viewCounter = 0;
                        for (int i = 0; i < viewCount; i++) {
                            if (i == 0) {
                                for (int xx = 0; xx < 2; xx++) {
                                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                    layoutParams.weight = 1.0f;
                                    layoutParams.height = view_height;
                                    if (xx == 0) {
                                        layoutParams.setMargins(0, 0, middleMargin, marginBottom);
                                    } else {
                                        layoutParams.setMargins(middleMargin, 0, 0, marginBottom);
                                    }
                                    views.get(viewCounter).setLayoutParams(layoutParams);
                                    moduleLayout.addView(views.get(viewCounter));
                                    viewCounter++;
                                }
                                // As in the seven-button case, this extra increment keeps i equal
                                // to the index of the next unplaced button.
                                i++;
                                this.addView(moduleLayout);
                            } else if (i == (viewCount - 1)) {
                                moduleLayout = new LinearLayout(mContext);
                                moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT));

                                for (int xx = 0; xx < 1; xx++) {
                                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                    layoutParams.weight = 1.0f;
                                    layoutParams.height = view_height;
                                    if (xx == 0) {
                                        // The single last button gets 0 on its left and
                                        // middleMargin on its right.
                                        layoutParams.setMargins(0, 0, middleMargin, 5);
                                    } else if (xx == 1) {
                                        layoutParams.setMargins(middleMargin, 0, middleMargin, 5);
                                    } else {
                                        layoutParams.setMargins(middleMargin, 0, 0, 5);
                                    }
                                    views.get(viewCounter).setLayoutParams(layoutParams);
                                    moduleLayout.addView(views.get(viewCounter));
                                    viewCounter++;
                                    i++;
                                }
                                this.addView(moduleLayout);
                            } else {

                                moduleLayout = new LinearLayout(mContext);
                                moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                                        LayoutParams.MATCH_PARENT,
                                        LayoutParams.WRAP_CONTENT));
                                for (int xx = 0; xx < 2; xx++) {
                                    LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                                    layoutParams.weight = 1.0f;
                                    layoutParams.height = view_height;
                                    if (xx == 0) {
                                        // In these pair rows the first button has left margin 0
                                        // and the second has middleMargin on both sides.
                                        layoutParams.setMargins(0, 0, middleMargin, 5);
                                    } else if (xx == 1) {
                                        layoutParams.setMargins(middleMargin, 0, middleMargin, 5);
                                    } else {
                                        layoutParams.setMargins(middleMargin, 0, 0, 5);
                                    }
                                    views.get(viewCounter).setLayoutParams(layoutParams);
                                    moduleLayout.addView(views.get(viewCounter));
                                    viewCounter++;
                                }
                                i++;
                                this.addView(moduleLayout);
                            }
                        }
                    }
                }

            }
        }
    }

    /*
     * Build button views - single column layout
     */
    public void viewsColumnOne(int marginBottom, LinearLayout moduleLayout) {
        // Single-column rows are spaced three times the usual bottom margin apart.
        marginBottom = marginBottom * 3;
        // Each side margin is a quarter of the screen width, with integer division before the
        // multiply: a 1080-pixel screen gives 1080 / 100 = 10, times 25 = 250 pixels, not 270.
        int sidemargins = (int) ((mContext.getResources().getDisplayMetrics().widthPixels / 100) * 25);
        int viewCounter = 0;
        for (int i = 0; i < views.size(); i++) {
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1.0f;

            Log.d(TAG, "side margin - " + sidemargins + ", bottomMargin - " + marginBottom);
            layoutParams.setMargins(sidemargins, 0, sidemargins, marginBottom);

            views.get(viewCounter).setLayoutParams(layoutParams);
            moduleLayout.addView(views.get(viewCounter));
            viewCounter++;
            // Each button gets its own row, added at once; the next pass starts a fresh container.
            this.addView(moduleLayout);
            moduleLayout = new LinearLayout(mContext);
            moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }
    }

    /*
     * THe view is divisible by 3
     */
    public void viewsDivThree(int viewCount, int marginBottom, int middleMargin, LinearLayout moduleLayout, int buttonMarginBottom) {
        // Number of rows - 3 buttons per row
        int count = viewCount / 3;
        // Without a configured column count this gives three buttons per row and exactly viewCount
        // / 3 rows, since setupLayout only passes multiples of 3.
        int numColumns = 3;

        // Config columns
        if (mColumns != -1) {
            // With a configured column count, any remaining views go in a shorter last row. For
            // example, 9 views with 2 columns make 5 rows, and the ninth view is alone in the last.
            count = (viewCount + mColumns - 1) / mColumns;
            numColumns = mColumns;
        }
        int edgemargin = (int) mContext.getResources().getDimension(R.dimen.edge_margin);

        // views must not be empty here, and setupLayout only calls this with 9 or more buttons.
        // All buttons take the first button's height, or wrap their content when it has not been
        // measured yet.
        int viewCounter = 0, view_height = views.get(0).getHeight() > 0 ? views.get(0).getHeight() : LayoutParams.WRAP_CONTENT;

        // Add buttons to the layout in Rows
        for (int i = 0; i < count; i++) {
            // Only the first row gets a top margin. For three rows the bottom margins run 0, 5,
            // edgemargin; with exactly two rows the i == 1 rule comes last, so the final row ends
            // with 5 rather than edgemargin.
            int rowMarginTop = 0, rowMarginBottom = 0;
            if (i == 0) {
                rowMarginTop = edgemargin;
            }
            if (i == (count - 1)) {
                rowMarginBottom = edgemargin;
            }

            if (i == 1) {
                rowMarginBottom = 5;
            }

            // The viewCounter test stops a shorter last row from reading past the end of views.
            for (int xx = 0; xx < numColumns && viewCounter < viewCount; xx++) {
                LayoutParams layoutParams = new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                layoutParams.weight = 1.0f;
                layoutParams.height = view_height;

                // For the buttons divisible by two
                if (numColumns == 2) {
                    // Two-column rows use marginBottom on every row and ignore rowMarginBottom;
                    // the top margin still applies to the first row.
                    if (xx == 0) {
                        layoutParams.setMargins(edgemargin, rowMarginTop, middleMargin, marginBottom);
                    } else {
                        layoutParams.setMargins(middleMargin, rowMarginTop, edgemargin, marginBottom);
                    }

                    // For the rest buttons
                } else {
                    // With three or more columns, the first column gets the left edge and the
                    // second has middleMargin on both sides. Every later column, not only the
                    // last, gets edgemargin on its right.
                    if (xx == 0) {
                        layoutParams.setMargins(edgemargin, rowMarginTop, middleMargin, rowMarginBottom);
                    } else if (xx == 1) {
                        layoutParams.setMargins(middleMargin, rowMarginTop, middleMargin, rowMarginBottom);
                    } else {
                        layoutParams.setMargins(middleMargin, rowMarginTop, edgemargin, rowMarginBottom);
                    }
                }

                views.get(viewCounter).setLayoutParams(layoutParams);
                moduleLayout.addView(views.get(viewCounter));
                viewCounter++;
            }

            // The row is added even when it ends short; a new container then takes its place.
            this.addView(moduleLayout);

            // Create a new row
            moduleLayout = new LinearLayout(mContext);
            moduleLayout.setLayoutParams(new ViewGroup.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT));
        }

    }

    /**
     * Counts only buttons already in views; buttons still queued in newViews before the first
     * layout are not included.
     */
    public int getViewsCount() {
        return views.size();
    }

}
