package com.app.support;

/**
 * What a row of the vertical week calendar reports when it is tapped. WeekCalendarAdapter
 * implements it and passes the day on to its DateSelectionListener.
 */
public interface CalendarListener {
    /**
     * month is zero-based, as in Calendar.MONTH.
     */
    void onDaySelected(int year, int month, int day);
}
