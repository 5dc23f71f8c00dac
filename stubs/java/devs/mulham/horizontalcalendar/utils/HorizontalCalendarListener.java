// Stand-in for devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener (HorizontalCalendar
// library, not served): what a HorizontalCalendar reports about taps and scrolls.
package devs.mulham.horizontalcalendar.utils;

import java.util.Calendar;

import devs.mulham.horizontalcalendar.HorizontalCalendarView;

public abstract class HorizontalCalendarListener {
    public abstract void onDateSelected(Calendar date, int position);

    public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {
    }

    /**
     * Returns whether the long click was handled.
     */
    public boolean onDateLongClicked(Calendar date, int position) {
        return false;
    }
}
