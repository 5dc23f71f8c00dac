// Stand-in for devs.mulham.horizontalcalendar.HorizontalCalendar (HorizontalCalendar library, not
// served): fills a HorizontalCalendarView with the days of a range, a given number of them across
// the screen, opening at today. Tapping a day selects it and reports it to the listener; a long
// tap and scrolling are reported too.
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.utils.HorizontalCalendarListener;

public class HorizontalCalendar {
    private final HorizontalCalendarView calendarView;
    private final int numberOfDatesOnScreen;
    private final List<Calendar> dates = new ArrayList<>();
    private int selectedPosition = -1;
    private HorizontalCalendarListener calendarListener;

    HorizontalCalendar(HorizontalCalendarView calendarView, Calendar startDate, Calendar endDate, int numberOfDatesOnScreen) {
        this.calendarView = calendarView;
        this.numberOfDatesOnScreen = Math.max(1, numberOfDatesOnScreen);
        Calendar day = atMidnight(startDate);
        Calendar end = atMidnight(endDate);
        Calendar today = atMidnight(Calendar.getInstance());
        while (!day.after(end)) {
            if (day.equals(today)) {
                selectedPosition = dates.size();
            }
            dates.add((Calendar) day.clone());
            day.add(Calendar.DATE, 1);
        }
        calendarView.setLayoutManager(new LinearLayoutManager(calendarView.getContext(), RecyclerView.HORIZONTAL, false));
        calendarView.setAdapter(new DaysAdapter());
        // Scrolling is only reported to the listener and never changes the selection here, unlike
        // the library, which selects the day that settles in the centre.
        calendarView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (calendarListener != null) {
                    calendarListener.onCalendarScroll(HorizontalCalendar.this.calendarView, dx, dy);
                }
            }
        });
        if (selectedPosition >= 0) {
            // The selected day (today) sits in the middle of the visible days.
            calendarView.scrollToPosition(Math.max(0, selectedPosition - this.numberOfDatesOnScreen / 2));
        }
    }

    private static Calendar atMidnight(Calendar calendar) {
        Calendar day = (Calendar) calendar.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    public void setCalendarListener(HorizontalCalendarListener calendarListener) {
        this.calendarListener = calendarListener;
    }

    public HorizontalCalendarView getCalendarView() {
        return calendarView;
    }

    private class DaysAdapter extends RecyclerView.Adapter<DayHolder> {
        @NonNull
        @Override
        public DayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
            cell.setLayoutParams(new RecyclerView.LayoutParams(width / numberOfDatesOnScreen, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(0, padding, 0, padding);
            return new DayHolder(cell);
        }

        @Override
        public void onBindViewHolder(@NonNull DayHolder holder, int position) {
            Calendar date = dates.get(position);
            holder.dayName.setText(new SimpleDateFormat("EEE", Locale.getDefault()).format(date.getTime()));
            holder.dayNumber.setText(String.valueOf(date.get(Calendar.DAY_OF_MONTH)));
            holder.monthName.setText(new SimpleDateFormat("MMM", Locale.getDefault()).format(date.getTime()));
            boolean selected = position == selectedPosition;
            // Colours and text sizes are fixed here, unlike the library, which takes them from its
            // builder's configuration and the view's XML attributes.
            holder.itemView.setBackgroundColor(selected ? Color.parseColor("#FF8A65") : Color.TRANSPARENT);
            int textColor = selected ? Color.WHITE : Color.DKGRAY;
            holder.dayName.setTextColor(textColor);
            holder.dayNumber.setTextColor(textColor);
            holder.monthName.setTextColor(textColor);
        }

        @Override
        public int getItemCount() {
            return dates.size();
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final TextView dayName;
        final TextView dayNumber;
        final TextView monthName;

        DayHolder(LinearLayout cell) {
            super(cell);
            dayName = label(cell, 12);
            dayNumber = label(cell, 18);
            dayNumber.setTypeface(Typeface.DEFAULT_BOLD);
            monthName = label(cell, 12);
            cell.setOnClickListener(this);
            cell.setOnLongClickListener(this);
        }

        private TextView label(LinearLayout cell, int sizeSp) {
            TextView text = new TextView(cell.getContext());
            text.setGravity(Gravity.CENTER);
            text.setTextSize(sizeSp);
            cell.addView(text);
            return text;
        }

        /**
         * A tap selects the day where it stands, without scrolling it to the centre, unlike the
         * library, which centres the tapped day.
         */
        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = position;
            RecyclerView.Adapter<?> adapter = calendarView.getAdapter();
            if (previous >= 0) {
                adapter.notifyItemChanged(previous);
            }
            adapter.notifyItemChanged(position);
            if (calendarListener != null) {
                calendarListener.onDateSelected((Calendar) dates.get(position).clone(), position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            return position != RecyclerView.NO_POSITION && calendarListener != null
                    && calendarListener.onDateLongClicked((Calendar) dates.get(position).clone(), position);
        }
    }

    public static class Builder {
        private final Activity activity;
        private final int viewId;
        private Calendar startDate;
        private Calendar endDate;
        private int numberOfDatesOnScreen = 5;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        public Builder range(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder datesNumberOnScreen(int numberOfItemsOnScreen) {
            this.numberOfDatesOnScreen = numberOfItemsOnScreen;
            return this;
        }

        public HorizontalCalendar build() {
            HorizontalCalendarView view = activity.findViewById(viewId);
            return new HorizontalCalendar(view, startDate, endDate, numberOfDatesOnScreen);
        }
    }
}
