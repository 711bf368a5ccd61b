// Stand-in for FancyButtons (mehdi.sakout.fancybuttons.FancyButton): a clickable LinearLayout showing the
// android:text of the layout (if any) as its centred label. The app only sets a click listener on it.
package mehdi.sakout.fancybuttons;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FancyButton extends LinearLayout {

    public FancyButton(Context context) {
        this(context, null);
    }

    public FancyButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FancyButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        setFocusable(true);
        setGravity(Gravity.CENTER);
        // Only android:text is read; the library's own fb_ attributes are ignored here.
        TypedArray values = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence text = values.getText(0);
        values.recycle();
        if (text != null) {
            TextView label = new TextView(context);
            label.setText(text);
            label.setGravity(Gravity.CENTER);
            int padding = Math.round(10 * getResources().getDisplayMetrics().density);
            label.setPadding(padding, padding, padding, padding);
            addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }
}
