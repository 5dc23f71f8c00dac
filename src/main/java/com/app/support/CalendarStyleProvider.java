package com.app.support;

import android.graphics.Typeface;

/**
 * Gives the rows of the vertical week calendar their look; MvVerticalWeekCalendar provides it.
 */
public interface CalendarStyleProvider {
    /**
     * The typeface of the selected day's labels.
     */
    Typeface getMvcustomFont();
}
