/*
 * Positions a cell can take within a date range: none, first, middle or last.
 */
package com.velromex.calender;

public enum RangeState {
    NONE, FIRST, MIDDLE, LAST
}
