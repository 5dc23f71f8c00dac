/*
 * Holds one calendar day plus a draw state that can change. The constructor builds a
 * GregorianCalendar at that day's midnight and marks the day selected when it matches the device's
 * current date. setState later moves the selection.
 */
package com.app.support;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * One day of the vertical week calendar (WeekCalendarAdapter, MvVerticalWeekCalendar). The month
 * is zero-based, as in Calendar.MONTH. The state tells the row how to draw the day:
 * STATE_SELECTED for the selected day, which is today until another day is tapped, and
 * STATE_NORMAL for every other day.
 */
public class CalendarDay {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_SELECTED = 1;

    public final int year;
    public final int month;
    public final int day;
    public final Calendar calendar;
    public int state;

    public CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
        // GregorianCalendar rolls out-of-range values over: month 12 of a year becomes January of
        // the next. The year, month and day fields still keep the values that were passed.
        this.calendar = new GregorianCalendar(year, month, day);
        Calendar today = Calendar.getInstance();
        // Calendar.DATE is the day of the month and MONTH is zero-based like this.month, so the
        // fields compare one to one; a day built from the current year, month index and day starts
        // as STATE_SELECTED.
        this.state = isDay(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE))
                ? STATE_SELECTED : STATE_NORMAL;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /**
     * The day at midnight. Callers read fields from it, such as Calendar.DAY_OF_MONTH.
     */
    public Calendar getCalendar() {
        return calendar;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Whether this is the given day; month is zero-based.
     */
    public boolean isDay(int year, int month, int day) {
        return this.year == year && this.month == month && this.day == day;
    }
}
