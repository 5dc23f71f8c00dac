/*
 * Shows a list of days as RecyclerView items, each displaying the year, the day of month and a
 * three-letter month. The list starts as 31 days centred on today and can grow by ten days at
 * either end through loadMoreDays. A click goes from the view holder to the adapter's
 * onDaySelected, which forwards year, month and day to the registered DateSelectionListener. The
 * holder then rebinds every item. Month values come from Calendar.MONTH throughout, so they are
 * zero-based.
 */
package com.app.support;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class WeekCalendarAdapter extends RecyclerView.Adapter<WeekCalendarAdapter.DayViewHolder> implements CalendarListener {
    /**
     * Shared by every formatDate call, which replaces its calendar each time. The pattern gives a
     * two-digit day, an abbreviated month and a four-digit year, joined by hyphens.
     */
    public static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd-MMM-yyyy");
    /**
     * Kept in date order, oldest first, with one entry per adapter position.
     */
    public List<CalendarDay> days = new ArrayList<>();
    public DateSelectionListener listener;
    public CalendarStyleProvider callback;
    /**
     * Set only when the adapter is attached; null before that.
     */
    public RecyclerView recyclerView;

    /**
     * Non-static inner class, so onClick can call notifyDataSetChanged on the owning adapter.
     */
    public class DayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Indexed by the zero-based Calendar.MONTH value, so month 2 shows MAR.
         */
        public final String[] monthNames = new String[]{"JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL", "AUG", "SEP", "OCT", "NOV", "DEC"};
        public final CalendarStyleProvider callback;
        public final CalendarListener listener;
        /**
         * Set by bind, and onClick reads it, so a holder must be bound before it can be clicked.
         */
        public CalendarDay day;
        public ImageView dayImage;
        public TextView dayOfMonthText;
        public TextView dayOfWeekText;
        public LinearLayout container;
        public TextView monthText;

        public DayViewHolder(View view, CalendarStyleProvider calendarStyleProvider, CalendarListener calendarListener) {
            super(view);
            this.callback = calendarStyleProvider;
            this.listener = calendarListener;
            this.dayImage = view.findViewById(R.id.Gpkkrvbg);
            this.container = view.findViewById(R.id.Gpkkcontainer);
            this.dayOfWeekText = view.findViewById(R.id.GpkkdayOfWeekText);
            this.dayOfMonthText = view.findViewById(R.id.GpkkdayOfMonthText);
            this.monthText = view.findViewById(R.id.GpkkMonthText);
            // The holder itself handles clicks on the whole item view.
            view.setOnClickListener(this);
        }

        /**
         * The year goes into dayOfWeekText.
         */
        public final void bindLabels(CalendarDay calendarDay) {
            this.dayOfWeekText.setText(String.valueOf(calendarDay.getYear()));
            this.dayOfMonthText.setText(String.valueOf(calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH)));
            this.monthText.setText(this.monthNames[calendarDay.getCalendar().get(Calendar.MONTH)]);
        }

        /**
         * Only state 1 is styled. For any other state the views keep the font, colour and
         * visibility they already had, including what an earlier binding left on a recycled
         * holder.
         */
        public final void applyStyle(CalendarDay calendarDay) {
            if (calendarDay.getState() == 1) {
                dayOfMonthText.setTypeface(callback.getMvcustomFont());
                dayOfWeekText.setTypeface(callback.getMvcustomFont());
                monthText.setTypeface(callback.getMvcustomFont());
                monthText.setVisibility(View.VISIBLE);
                dayOfMonthText.setTextColor(MVColoringBookApplication.getAppContext().getResources().getColor(R.color.black));
                monthText.setTextColor(MVColoringBookApplication.getAppContext().getResources().getColor(R.color.black));
                dayOfWeekText.setTextColor(MVColoringBookApplication.getAppContext().getResources().getColor(R.color.black));
            }
        }

        public void bind(CalendarDay calendarDay) {
            this.day = calendarDay;
            // The container is invalidated before the labels and style change, so it redraws with
            // the new day.
            this.container.invalidate();
            this.bindLabels(calendarDay);
            this.applyStyle(calendarDay);
        }

        @Override
        public void onClick(View view) {
            // listener is the adapter passed in onCreateViewHolder, so this reaches the adapter's
            // onDaySelected.
            this.listener.onDaySelected(this.day.getYear(), this.day.getMonth(), this.day.getCalendar().get(Calendar.DAY_OF_MONTH));
            // Rebinds every visible item, not just the clicked one.
            WeekCalendarAdapter.this.notifyDataSetChanged();
        }
    }

    public WeekCalendarAdapter(CalendarStyleProvider calendarStyleProvider) {
        this.callback = calendarStyleProvider;
        // The list is filled once here, so days holds 31 entries before the adapter can be bound,
        // which loadMoreDays relies on.
        populateDays();
        Calendar today = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String format = simpleDateFormat.format(today.getTime());
        try {
            simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");

            simpleDateFormat.parse(format);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets the shared format's calendar, formats the date, prints it to standard output and
     * returns it.
     */
    public static String formatDate(GregorianCalendar gregorianCalendar) {
        DATE_FORMAT.setCalendar(gregorianCalendar);
        String format = DATE_FORMAT.format(gregorianCalendar.getTime());
        System.out.println(format);
        return format;
    }

    // Fills the list with the 15 days before today, today and the 15 days after
    public final void populateDays() {
        Calendar today = Calendar.getInstance();
        List arrayList = new ArrayList();
        // i from 0 to 15 gives today and the 15 days before it. They are added newest first and
        // then reversed, so the list runs oldest to newest.
        for (int i = 0; i <= 15; i++) {
            // A fresh calendar each pass, rebuilt from today's year, month and date. This drops
            // the time of day, and each offset counts from today.
            Calendar dayCalendar = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
            dayCalendar.add(Calendar.DATE, (-1 * i));
            arrayList.add(new CalendarDay(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DATE)));
        }
        Collections.reverse(arrayList);
        this.days.addAll(arrayList);
        // Starts at 1 because today is already in the list.
        for (int i = 1; i <= 15; i++) {
            Calendar dayCalendar = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
            dayCalendar.add(Calendar.DATE, i);
            this.days.add(new CalendarDay(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DATE)));
        }
    }

    @Override
    public DayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Passes this adapter as the CalendarListener, so clicks on the new holder route to
        // onDaySelected.
        return new DayViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mv_verticalweekcalendar_day, viewGroup, false), this.callback, this);
    }

    // Adds ten more days after the last one (forward) or before the first one
    public void loadMoreDays(boolean forward) {
        // The anchor is the last day going forward and the first day going backward. The list must
        // be non-empty, which the constructor ensures.
        int anchor = forward ? this.days.size() - 1 : 0;
        CalendarDay calendarDay = this.days.get(anchor);
        List arrayList = new ArrayList();
        // Calendar.add rolls over months and years. For example, one day past day 31 of month 0
        // becomes day 1 of month 1.
        for (int offset = 1; offset <= 10; offset++) {
            Calendar dayCalendar = new GregorianCalendar(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH));
            dayCalendar.add(Calendar.DATE, forward ? offset : (-1 * offset));
            arrayList.add(new CalendarDay(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DATE)));
        }
        if (forward) {
            // anchor + 1 equals the list size here, so this appends at the end.
            this.days.addAll(anchor + 1, arrayList);
        } else {
            // Built nearest first going backward, so it is reversed before being put at the front
            // to keep date order. Existing items then shift up by ten positions.
            Collections.reverse(arrayList);
            this.days.addAll(0, arrayList);
        }
        // Reports exactly the inserted range. For example, with 31 days going forward, anchor is 30
        // and items 31 to 40 are new.
        notifyItemRangeInserted(!forward ? 0 : anchor + 1, 10);
    }

    @Override
    public void onBindViewHolder(DayViewHolder dayViewHolder, int position) {
        List arrayList = new ArrayList();
        arrayList.add(Integer.valueOf(position));
        Log.d("parse123", "     dayArrayList   " + arrayList);
        Log.d("parse123", "     dayArrayList   " + arrayList.size());
        // The position indexes days directly, so positions and list order must stay in step.
        CalendarDay calendarDay = this.days.get(position);
        GregorianCalendar gregorianCalendar = new GregorianCalendar(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getCalendar().get(Calendar.DAY_OF_MONTH));
        // Formatting and parsing here only feed logs and standard output; the holder's bind does
        // the display work.
        String formatted = formatDate(gregorianCalendar);
        try {
            Log.d("parse123", " parse123 " + new SimpleDateFormat("dd-MMM-yyyy").parse(formatted).toString());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        dayViewHolder.bind(calendarDay);
    }

    @Override
    public int getItemCount() {
        return this.days.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so the adapter can refer to its list view after attachment.
        this.recyclerView = recyclerView;
    }

    public void handleEvent(ScrollEvent scrollEvent) {
    }

    /**
     * A null listener is allowed, because onDaySelected checks it.
     */
    public void setListener(DateSelectionListener dateSelectionListener) {
        this.listener = dateSelectionListener;
    }

    @Override
    public void onDaySelected(int year, int month, int day) {
        if (listener != null) {
            listener.onDateClick(year, month, day);
        }
    }
}
