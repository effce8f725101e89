/*
 * A Robolectric test of the calendar cell hooks. A DayViewAdapter puts one TextView into each
 * CalendarCellView, and a CalendarCellDecorator writes the day of the month into it and disables
 * Saturday and Sunday cells.
 */
package com.velromex.calender;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.GregorianCalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @Test
    public void dayAdapterFillsEachCellAndDecoratorsStyleItByDate() {
        // The decorator below relies on this TextView being the cell's child 0.
        DayViewAdapter dayAdapter = cell -> cell.addView(new TextView(cell.getContext()));
        CalendarCellDecorator weekends = (cell, date) -> {
            // Calendar.getInstance and the GregorianCalendar constructor both use the default time
            // zone, so the day read back matches the one the date was built from.
            Calendar day = Calendar.getInstance();
            day.setTime(date);
            ((TextView) cell.getChildAt(0)).setText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
            cell.setEnabled(day.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && day.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);
        };

        // The cells are made directly with no attribute set, outside any calendar view.
        CalendarCellView saturday = new CalendarCellView(RuntimeEnvironment.getApplication(), null);
        CalendarCellView monday = new CalendarCellView(RuntimeEnvironment.getApplication(), null);
        dayAdapter.makeCellView(saturday);
        dayAdapter.makeCellView(monday);
        // The first date falls on a Saturday and the second on a Monday, so only the first cell is
        // disabled.
        weekends.decorate(saturday, new GregorianCalendar(2021, Calendar.MARCH, 6).getTime());
        weekends.decorate(monday, new GregorianCalendar(2021, Calendar.MARCH, 8).getTime());

        assertEquals("6", ((TextView) saturday.getChildAt(0)).getText().toString());
        assertFalse(saturday.isEnabled());
        assertTrue(monday.isEnabled());
    }
}
