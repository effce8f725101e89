package com.velromex.calender;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * One day cell of the calendar; a DayViewAdapter fills it and decorators restyle it.
 */
public class CalendarCellView extends FrameLayout {

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
