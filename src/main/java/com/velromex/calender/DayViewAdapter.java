/*
 * Lets callers build the content of a given calendar cell view.
 */
package com.velromex.calender;

public interface DayViewAdapter {
    void makeCellView(CalendarCellView parent);
}
