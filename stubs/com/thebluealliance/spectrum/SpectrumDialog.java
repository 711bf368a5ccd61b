// Stand-in for Spectrum (com.thebluealliance.spectrum.SpectrumDialog), on androidx: a dialog showing the colours
// of an array resource as round swatches. Picking one tells the listener (true, colour) and, if so set, closes
// the dialog; otherwise OK confirms the picked colour. Closing it without a choice tells the listener
// (false, the colour last picked or 0).
package com.thebluealliance.spectrum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorInt;
import androidx.fragment.app.DialogFragment;

/**
 * Builder reads the array resource's colours into the fragment arguments, and the dialog draws
 * them as a grid of circles with the picked one outlined more heavily. The picked colour is saved
 * across recreation. The listener is told at most once, with false when the dialog closes without
 * OK or a dismissing pick.
 */
public class SpectrumDialog extends DialogFragment {

    private static final String KEY_COLORS = "colors";
    private static final String KEY_DISMISS_ON_SELECT = "dismiss_on_select";
    private static final String KEY_OUTLINE_WIDTH = "outline_width";
    private static final String KEY_PICKED = "picked";

    public interface OnColorSelectedListener {
        void onColorSelected(boolean positiveResult, @ColorInt int color);
    }

    private OnColorSelectedListener listener;
    private int pickedColor;
    private boolean picked;
    private boolean reported;
    private GridLayout grid;

    public static class Builder {

        private final Context context;
        private int colorsRes;
        private boolean dismissOnColorSelected = true;
        private int outlineWidth;
        private OnColorSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setColors(@ArrayRes int colorsRes) {
            this.colorsRes = colorsRes;
            return this;
        }

        public Builder setDismissOnColorSelected(boolean dismiss) {
            this.dismissOnColorSelected = dismiss;
            return this;
        }

        /** The width of the swatches' outline, in dp. */
        public Builder setOutlineWidth(int width) {
            this.outlineWidth = width;
            return this;
        }

        public Builder setOnColorSelectedListener(OnColorSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public SpectrumDialog build() {
            TypedArray array = context.getResources().obtainTypedArray(colorsRes);
            int[] colors = new int[array.length()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = array.getColor(i, Color.BLACK);
            }
            array.recycle();
            Bundle args = new Bundle();
            args.putIntArray(KEY_COLORS, colors);
            args.putBoolean(KEY_DISMISS_ON_SELECT, dismissOnColorSelected);
            args.putInt(KEY_OUTLINE_WIDTH, outlineWidth);
            SpectrumDialog dialog = new SpectrumDialog();
            dialog.setArguments(args);
            dialog.listener = listener;
            return dialog;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = requireArguments();
        final boolean dismissOnSelect = args.getBoolean(KEY_DISMISS_ON_SELECT, true);
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_PICKED)) {
            picked = true;
            pickedColor = savedInstanceState.getInt(KEY_PICKED);
        }
        grid = new GridLayout(requireContext());
        // This stub always uses four columns, unlike Spectrum, whose palette fits as many columns
        // as its width allows unless a fixed count is set.
        grid.setColumnCount(4);
        int padding = dp(16);
        grid.setPadding(padding, padding, padding, padding);
        for (final int color : args.getIntArray(KEY_COLORS)) {
            View swatch = new View(requireContext());
            swatch.setTag(color);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = dp(48);
            params.height = dp(48);
            params.setMargins(dp(8), dp(8), dp(8), dp(8));
            grid.addView(swatch, params);
            swatch.setOnClickListener(v -> {
                picked = true;
                pickedColor = color;
                if (dismissOnSelect) {
                    report(true);
                    dismiss();
                } else {
                    drawSwatches();
                }
            });
        }
        drawSwatches();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setView(grid);
        if (!dismissOnSelect) {
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> report(picked))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> report(false));
        }
        return builder.create();
    }

    private void drawSwatches() {
        int outline = dp(requireArguments().getInt(KEY_OUTLINE_WIDTH, 0));
        for (int i = 0; i < grid.getChildCount(); i++) {
            View swatch = grid.getChildAt(i);
            int color = (Integer) swatch.getTag();
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(color);
            boolean isPicked = picked && color == pickedColor;
            int width = isPicked ? Math.max(outline, dp(2)) * 2 : outline;
            if (width > 0) {
                circle.setStroke(width, isPicked ? Color.DKGRAY : darker(color));
            }
            swatch.setBackground(circle);
        }
    }

    private void report(boolean positive) {
        if (reported) {
            return;
        }
        reported = true;
        if (listener != null) {
            listener.onColorSelected(positive, pickedColor);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            report(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (picked) {
            outState.putInt(KEY_PICKED, pickedColor);
        }
    }

    private static int darker(int color) {
        return Color.rgb(Color.red(color) * 3 / 4, Color.green(color) * 3 / 4, Color.blue(color) * 3 / 4);
    }

    private int dp(int value) {
        return Math.round(value * requireContext().getResources().getDisplayMetrics().density);
    }
}
