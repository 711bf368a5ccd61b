/*
 * Connects GeneralCheckFragment's annotated fields and click handlers to views in its inflated
 * layout, and later clears them again. The constructor looks up each view by id and fails, quoting
 * the field or method name, when a required view is missing or has the wrong type. It also gives
 * the four buttons listeners that call the fragment's handlers. unbind reverses all of this and
 * may run only once.
 */
package com.qualaza.mmw.ui.menu.checks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualaza.mmw.R;

public class GeneralCheckFragment_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can null the fragment's fields; setting it to null marks the bindings as
     * cleared.
     */
    private GeneralCheckFragment target;

    /**
     * The button views are kept so that unbind can detach their listeners.
     */
    private View buttonViewStartCheck;
    private View buttonViewEndCheck;
    private View buttonNewStartCheck;
    private View buttonNewEndCheck;

    public GeneralCheckFragment_ViewBinding(final GeneralCheckFragment target, View source) {
        this.target = target;

        // The quoted string appears only in the exception thrown when the id is missing or the
        // view is not a LinearLayout.
        target.mStartDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_start_checks_info, "field 'mStartDateLayout'", LinearLayout.class);
        target.mStartDateTitleTxtVw = Utils.findRequiredViewAsType(source, R.id.text_start_date_title, "field 'mStartDateTitleTxtVw'", TextView.class);
        target.mStartDateTxwVw = Utils.findRequiredViewAsType(source, R.id.text_start_date, "field 'mStartDateTxwVw'", TextView.class);
        target.mEndDateLayout = Utils.findRequiredViewAsType(source, R.id.layout_end_checks_info, "field 'mEndDateLayout'", LinearLayout.class);
        target.mEndDateTitleTxtVw = Utils.findRequiredViewAsType(source, R.id.text_end_date_title, "field 'mEndDateTitleTxtVw'", TextView.class);
        target.mEndDateTxwVw = Utils.findRequiredViewAsType(source, R.id.text_end_date, "field 'mEndDateTxwVw'", TextView.class);
        target.mStartDayCustmLyt = Utils.findRequiredViewAsType(source, R.id.layout_startday_buttons, "field 'mStartDayCustmLyt'", LinearLayout.class);
        target.mEndDayCustmLyt = Utils.findRequiredViewAsType(source, R.id.layout_endday_buttons, "field 'mEndDayCustmLyt'", LinearLayout.class);
        buttonViewStartCheck = Utils.findRequiredView(source, R.id.button_view_start_check, "method 'onViewStartCheckClicked'");
        // The debouncing listener filters rapid repeat clicks, so a double tap does not run the
        // handler twice.
        buttonViewStartCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewStartCheckClicked(clickedView);
            }
        });
        // The method name string is used only in the error raised if the button id is not found.
        buttonViewEndCheck = Utils.findRequiredView(source, R.id.button_view_end_check, "method 'onViewendCheckClicked'");
        buttonViewEndCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewendCheckClicked(clickedView);
            }
        });
        buttonNewStartCheck = Utils.findRequiredView(source, R.id.button_new_start_check, "method 'onNewStartCheckClicked'");
        buttonNewStartCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNewStartCheckClicked(clickedView);
            }
        });
        buttonNewEndCheck = Utils.findRequiredView(source, R.id.button_new_end_check, "method 'onNewEndCheckClicked'");
        buttonNewEndCheck.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onNewEndCheckClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        GeneralCheckFragment target = this.target;
        // A second unbind throws. The target is read into a local first, so its fields can still
        // be cleared after this.target is nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to views from the old layout.
        target.mStartDateLayout = null;
        target.mStartDateTitleTxtVw = null;
        target.mStartDateTxwVw = null;
        target.mEndDateLayout = null;
        target.mEndDateTitleTxtVw = null;
        target.mEndDateTxwVw = null;
        target.mStartDayCustmLyt = null;
        target.mEndDayCustmLyt = null;

        // Listeners are removed before the references are dropped, so the buttons no longer call
        // into the fragment.
        buttonViewStartCheck.setOnClickListener(null);
        buttonViewStartCheck = null;
        buttonViewEndCheck.setOnClickListener(null);
        buttonViewEndCheck = null;
        buttonNewStartCheck.setOnClickListener(null);
        buttonNewStartCheck = null;
        buttonNewEndCheck.setOnClickListener(null);
        buttonNewEndCheck = null;
    }
}
