/*
 * RecyclerView subclass that is also the CalendarStyleProvider handed to its own
 * WeekCalendarAdapter, so the adapter can fetch the lazily loaded font from it. Selection lives
 * only in the CalendarDay states inside adapter.days: selectDay rewrites them and indexOfSelected
 * reads them. init must run first, because adapter stays null until then and both of those methods
 * dereference it.
 */
package pixel.art.color.number.coloring.MVcalender;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.support.CalendarDay;
import com.app.support.CalendarStyleProvider;
import com.app.support.DateSelectionListener;
import com.app.support.WeekCalendarAdapter;

/**
 * Vertical list of days around today (WeekCalendarAdapter). A tapped day becomes the selected
 * one and is reported to the DateSelectionListener. The list opens at today and grows by ten
 * days whenever it is scrolled to its first or last day.
 */
public class MvVerticalWeekCalendar extends RecyclerView implements CalendarStyleProvider {
    /**
     * The typeface of the selected day's labels, an asset font of the app.
     */
    public static final String FONT_ASSET = "SanssarifRounded-300.otf";

    public WeekCalendarAdapter adapter;
    public DateSelectionListener dateClickListener;
    public Typeface customFont;

    public MvVerticalWeekCalendar(Context context) {
        super(context);
    }

    public MvVerticalWeekCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MvVerticalWeekCalendar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds the day list and shows today at the top. Call it once, after the view is found.
     */
    public void init() {
        setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        adapter = new WeekCalendarAdapter(this);
        // The outside listener is read at click time, so setOnDateClickListener works whether it
        // is called before or after init.
        adapter.setListener(new DateSelectionListener() {
            @Override
            public void onDateClick(int year, int month, int dayOfMonth) {
                // The adapter redraws every row right after this call, so the new selection
                // shows at once.
                selectDay(year, month, dayOfMonth);
                if (dateClickListener != null) {
                    dateClickListener.onDateClick(year, month, dayOfMonth);
                }
            }
        });
        setAdapter(adapter);
        scrollToPosition(indexOfSelected());
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Only the settle to idle counts, so a drag or fling that reaches an end loads
                // days once, after it stops.
                if (newState != SCROLL_STATE_IDLE) {
                    return;
                }
                // canScrollVertically(1) is false at the bottom, giving loadMoreDays(true); at the
                // top the call is loadMoreDays(false). A list shorter than the view can scroll
                // neither way, and then only the bottom branch runs.
                if (!recyclerView.canScrollVertically(1)) {
                    adapter.loadMoreDays(true);
                } else if (!recyclerView.canScrollVertically(-1)) {
                    adapter.loadMoreDays(false);
                }
            }
        });
    }

    public void setOnDateClickListener(DateSelectionListener listener) {
        this.dateClickListener = listener;
    }

    /**
     * Marks the given day (month zero-based) as the only selected one.
     */
    public void selectDay(int year, int month, int dayOfMonth) {
        // Every day is rewritten, so the old selection is cleared; when no day matches, no day
        // stays selected.
        for (CalendarDay day : adapter.days) {
            day.setState(day.isDay(year, month, dayOfMonth) ? CalendarDay.STATE_SELECTED : CalendarDay.STATE_NORMAL);
        }
    }

    /**
     * The position of the selected day, or 0 when none is selected.
     */
    public int indexOfSelected() {
        // Returns the first match; since 0 also means none, a caller can't tell "nothing selected"
        // from "first row selected".
        for (int i = 0; i < adapter.days.size(); i++) {
            if (adapter.days.get(i).getState() == CalendarDay.STATE_SELECTED) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public Typeface getMvcustomFont() {
        // Created once and then cached; createFromAsset throws when the asset is missing.
        if (customFont == null) {
            customFont = Typeface.createFromAsset(getContext().getAssets(), FONT_ASSET);
        }
        return customFont;
    }
}
