package com.app.support;

/**
 * A scroll of the vertical week calendar, as handed to WeekCalendarAdapter.handleEvent. It
 * carries nothing: the adapter needs no details of the scroll.
 */
public class ScrollEvent {
}
