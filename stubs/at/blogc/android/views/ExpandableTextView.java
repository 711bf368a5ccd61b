// Stand-in for at.blogc ExpandableTextView (at.blogc.android.views.ExpandableTextView): the app holds it only as
// a layout view, so it is a plain TextView.
package at.blogc.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * No expand, collapse or toggle here.
 */
public class ExpandableTextView extends TextView {

    public ExpandableTextView(Context context) {
        super(context);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
