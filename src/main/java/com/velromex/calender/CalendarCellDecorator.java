/*
 * Callback that adjusts a calendar cell view for the date it shows.
 */
package com.velromex.calender;

import java.util.Date;

public  interface CalendarCellDecorator {
     void decorate(CalendarCellView cellView, Date date);
}
