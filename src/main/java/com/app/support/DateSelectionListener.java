package com.app.support;

/**
 * Told which day was tapped in the vertical week calendar (MvVerticalWeekCalendar,
 * WeekCalendarAdapter).
 */
public interface DateSelectionListener {
    /**
     * month is zero-based, as in Calendar.MONTH.
     */
    void onDateClick(int year, int month, int dayOfMonth);
}
