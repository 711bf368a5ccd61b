// Stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview.DayViewDecorator): decides
// which days it decorates and, once per invalidation, sets the decoration on a facade.
package com.prolificinteractive.materialcalendarview;

public interface DayViewDecorator {

    boolean shouldDecorate(CalendarDay day);

    void decorate(DayViewFacade view);
}
