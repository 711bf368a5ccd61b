// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview.MaterialCalendarView): a
// month calendar built from plain views. It shows one month at a time (arrows move between months inside the
// minimum/maximum dates set through state().edit()), lets the user select one day and tells the date listener,
// and applies its decorators (DayViewDecorator/DayViewFacade) to the days they choose.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.WeekFields;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows one month as a fixed six-by-seven grid of TextViews. The header arrows move one month at a
 * time, kept between the committed minimum and maximum dates. Each render asks every decorator
 * once for its facade, then asks each day whether that decorator applies. A tapped day becomes the
 * single selected date and is passed to the listener. Unlike the library, this stub has no swiping
 * between months and no selection modes.
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int ROWS = 6;

    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<TextView> dayViews = new ArrayList<>();
    private final TextView title;
    private final TextView previous;
    private final TextView next;
    private final DayOfWeek firstDayOfWeek = WeekFields.of(Locale.getDefault()).getFirstDayOfWeek();
    private State state = new State(null, null);
    private YearMonth month = YearMonth.now();
    private CalendarDay selectedDate;
    private OnDateSelectedListener onDateSelectedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Here attrs only goes to LinearLayout, so the library's mcv_ XML attributes, such as colours
     * and first day of week, have no effect in this stub.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        previous = headerText(context, "\u2039");
        title = headerText(context, "");
        next = headerText(context, "\u203A");
        header.addView(previous, new LayoutParams(dp(48), dp(48)));
        header.addView(title, new LayoutParams(0, dp(48), 1));
        header.addView(next, new LayoutParams(dp(48), dp(48)));
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        previous.setOnClickListener(v -> showMonth(month.minusMonths(1)));
        next.setOnClickListener(v -> showMonth(month.plusMonths(1)));

        LinearLayout weekDays = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView label = cell(context);
            label.setText(firstDayOfWeek.plus(i).getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            label.setTextColor(Color.GRAY);
            weekDays.addView(label, new LayoutParams(0, dp(32), 1));
        }
        addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int row = 0; row < ROWS; row++) {
            LinearLayout week = new LinearLayout(context);
            for (int column = 0; column < 7; column++) {
                final TextView day = cell(context);
                day.setOnClickListener(v -> onDayClicked((CalendarDay) v.getTag()));
                dayViews.add(day);
                week.addView(day, new LayoutParams(0, dp(44), 1));
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        showMonth(month);
    }

    /** The calendar's settings (minimum and maximum date), changed through edit(). */
    public State state() {
        return state;
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        onDateSelectedListener = listener;
    }

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator != null) {
            decorators.add(decorator);
            invalidateDecorators();
        }
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    /** Asks every decorator again which days it decorates and how, and redraws the days. */
    public void invalidateDecorators() {
        renderDays();
    }

    // ------------------------------------------------------------------------------------------- state

    public class State {

        final LocalDate minimumDate;
        final LocalDate maximumDate;

        State(LocalDate minimumDate, LocalDate maximumDate) {
            this.minimumDate = minimumDate;
            this.maximumDate = maximumDate;
        }

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {

        private LocalDate minimumDate;
        private LocalDate maximumDate;

        StateBuilder(State from) {
            minimumDate = from.minimumDate;
            maximumDate = from.maximumDate;
        }

        public StateBuilder setMinimumDate(LocalDate date) {
            minimumDate = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            maximumDate = date;
            return this;
        }

        /** Applies the settings: the shown month and the selection are kept inside the new range. */
        public void commit() {
            state = new State(minimumDate, maximumDate);
            if (selectedDate != null && !inRange(selectedDate.getDate())) {
                selectedDate = null;
            }
            showMonth(month);
        }
    }

    // ------------------------------------------------------------------------------------------- drawing

    private boolean inRange(LocalDate date) {
        return (state.minimumDate == null || !date.isBefore(state.minimumDate))
                && (state.maximumDate == null || !date.isAfter(state.maximumDate));
    }

    private void showMonth(YearMonth wanted) {
        YearMonth shown = wanted;
        if (state.minimumDate != null && shown.isBefore(YearMonth.from(state.minimumDate))) {
            shown = YearMonth.from(state.minimumDate);
        }
        if (state.maximumDate != null && shown.isAfter(YearMonth.from(state.maximumDate))) {
            shown = YearMonth.from(state.maximumDate);
        }
        month = shown;
        title.setText(month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault())));
        boolean canGoBack = state.minimumDate == null || month.isAfter(YearMonth.from(state.minimumDate));
        boolean canGoOn = state.maximumDate == null || month.isBefore(YearMonth.from(state.maximumDate));
        previous.setEnabled(canGoBack);
        previous.setAlpha(canGoBack ? 1f : 0.3f);
        next.setEnabled(canGoOn);
        next.setAlpha(canGoOn ? 1f : 0.3f);
        renderDays();
    }

    private void renderDays() {
        // Each decorator sets its decoration once, then it is applied to the days it chooses.
        List<DayViewFacade> facades = new ArrayList<>();
        for (DayViewDecorator decorator : decorators) {
            DayViewFacade facade = new DayViewFacade();
            decorator.decorate(facade);
            facades.add(facade);
        }
        LocalDate first = month.atDay(1);
        int offset = (first.getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        for (int i = 0; i < dayViews.size(); i++) {
            TextView view = dayViews.get(i);
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > month.lengthOfMonth()) {
                view.setTag(null);
                view.setText("");
                view.setBackground(null);
                view.setEnabled(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(month.atDay(dayOfMonth));
            Drawable background = null;
            Drawable selection = null;
            List<Object> spans = new ArrayList<>();
            boolean enabled = inRange(day.getDate());
            for (int d = 0; d < decorators.size(); d++) {
                if (decorators.get(d).shouldDecorate(day)) {
                    DayViewFacade facade = facades.get(d);
                    if (facade.backgroundDrawable != null) {
                        background = facade.backgroundDrawable;
                    }
                    if (facade.selectionDrawable != null) {
                        selection = facade.selectionDrawable;
                    }
                    spans.addAll(facade.spans);
                    if (facade.daysDisabled) {
                        enabled = false;
                    }
                }
            }
            SpannableString label = new SpannableString(String.valueOf(dayOfMonth));
            for (Object span : spans) {
                label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            boolean selected = day.equals(selectedDate);
            view.setTag(day);
            view.setText(label);
            view.setEnabled(enabled);
            view.setTextColor(enabled ? (selected ? Color.WHITE : Color.BLACK) : Color.LTGRAY);
            view.setTypeface(day.getDate().equals(LocalDate.now()) ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            Drawable back = copy(background);
            if (selected) {
                Drawable mark = selection != null ? copy(selection) : defaultSelection();
                back = back == null ? mark : new LayerDrawable(new Drawable[]{back, mark});
            }
            view.setBackground(back);
        }
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null) {
            return;
        }
        selectedDate = day;
        renderDays();
        if (onDateSelectedListener != null) {
            onDateSelectedListener.onDateSelected(this, day, true);
        }
    }

    // A drawable is given to one view only, so each day gets its own copy where the drawable allows it.
    private static Drawable copy(Drawable drawable) {
        if (drawable == null || drawable.getConstantState() == null) {
            return drawable;
        }
        return drawable.getConstantState().newDrawable().mutate();
    }

    private Drawable defaultSelection() {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        TypedValue accent = new TypedValue();
        boolean found = getContext().getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT;
        circle.setColor(found ? accent.data : Color.DKGRAY);
        return circle;
    }

    private TextView headerText(Context context, String text) {
        TextView view = cell(context);
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return view;
    }

    private static TextView cell(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return view;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
