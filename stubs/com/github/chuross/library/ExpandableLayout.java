// Stand-in for chuross ExpandableLayout (com.github.chuross.library.ExpandableLayout): a FrameLayout that, when
// collapsed, shows only the top collapse height of its content, and its full content when expanded. The layout
// may set the attributes exl_collapseHeight (dimension) and exl_expanded (boolean) if the app declares them.
package com.github.chuross.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExpandableLayout extends FrameLayout {

    private int collapseHeight;
    private boolean expanded;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                int attr = attrs.getAttributeNameResource(i);
                if (attr == 0 || !("exl_collapseHeight".equals(name) || "exl_expanded".equals(name))) {
                    continue;
                }
                TypedArray values = context.obtainStyledAttributes(attrs, new int[]{attr});
                if ("exl_collapseHeight".equals(name)) {
                    collapseHeight = values.getDimensionPixelSize(0, 0);
                } else {
                    expanded = values.getBoolean(0, false);
                }
                values.recycle();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!expanded && getMeasuredHeight() > collapseHeight) {
            setMeasuredDimension(getMeasuredWidth(), collapseHeight);
        }
    }

    public void expand() {
        expanded = true;
        requestLayout();
    }

    public void collapse() {
        expanded = false;
        requestLayout();
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** The height shown while collapsed, in pixels (the name is the library's). */
    public int getCollapseHight() {
        return collapseHeight;
    }

    public void setCollapseHeight(int collapseHeight) {
        this.collapseHeight = collapseHeight;
        requestLayout();
    }
}
