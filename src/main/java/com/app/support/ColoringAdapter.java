/*
 * Binds a list of category entries to the rows of a RecyclerView. Each bind first runs bindItem,
 * which clears the image, hands the entry to DailyImageCache and marks it new when its date is
 * today. It then sets a placeholder image and a level label from the position, swaps in a drawable
 * chosen by category and lock state, and installs a click handler. One date format is shared by
 * all binds.
 */
package com.app.support;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class ColoringAdapter extends RecyclerView.Adapter<ColoringAdapter.ViewHolder> {
    public Context context;
    public ArrayList<CategoryEntry> items;
    public ItemClickListener listener;
    /**
     * Holds the adapter position of the row clicked most recently.
     */
    public int selectedPosition;
    public SimpleDateFormat dateFormat;
    public static int currentLevel;

    /**
     * The CategoryItemListener argument is not stored; only the ItemClickListener receives clicks.
     */
    public ColoringAdapter(Context context, ArrayList<CategoryEntry> items, CategoryItemListener ignoredListener, ItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        // A day-only pattern, so today's formatted date parses back to midnight and two dates on
        // the same day compare equal in bindItem.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    public static ItemClickListener getListener(ColoringAdapter adapter) {
        return adapter.listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.mv_item_coloring_unique112, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {

        CategoryEntry item = items.get(position);
        bindItem(item, holder, position);
        // Runs after bindItem, so this placeholder replaces the cleared bitmap; entries whose
        // category matches none of the checks below keep it.
        holder.thumbnail.setImageResource(R.drawable.black_img);

        // Levels are one-based, so position 0 shows "Lv 1". Because currentLevel is static and
        // rewritten on every bind, it holds the level of whichever row was bound last.
        currentLevel = position + 1;
        holder.levelText.setText("Lv " + currentLevel);

        // The checks are separate but compare against distinct literals, so at most one branch
        // replaces the placeholder.
        if (item.getCategory().equals("week")) {
            Log.d("checkpre", "pref:---" + CoinStore.isPremium(context));
            // A locked picture selects the black drawable, an unlocked one the colored drawable.
            if (AnalyticsHelper.isMissionLocked(context, item.getName())) {
                holder.thumbnail.setImageResource(R.drawable.birds_black);
            } else  {
                holder.thumbnail.setImageResource(R.drawable.birds_color);
            }
        }
        if (item.getCategory().equals("wingsoflove")) {
            if (AnalyticsHelper.isMissionLocked(context, item.getName())) {
                holder.thumbnail.setImageResource(R.drawable.birds_black);
            } else {
                holder.thumbnail.setImageResource(R.drawable.birds_color);
            }
        }
        if (item.getCategory().equals("cities")) {
            if (AnalyticsHelper.isMissionLocked(context, item.getName())) {
                holder.thumbnail.setImageResource(R.drawable.citi_black);
            } else {
                holder.thumbnail.setImageResource(R.drawable.citi_color);
            }
        }
        if (item.getCategory().equals("birds")) {
            if (AnalyticsHelper.isMissionLocked(context, item.getName())) {
                holder.thumbnail.setImageResource(R.drawable.artist_black);
            } else{
                holder.thumbnail.setImageResource(R.drawable.artist_color);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the value captured when the row was bound, so if items shift without
                // a rebind the click reports the old index.
                selectedPosition = position;
                listener.onItemClick(position, item);

            }
        });

    }

    /**
     * Does nothing for a null entry. Otherwise it resets ImageLoader, logs the thumbnail URL built
     * from the main URL, category and name, and puts the entry in DailyImageCache on every bind.
     */
    public final void bindItem(CategoryEntry item, ViewHolder holder, int position) {
        if (item != null) {
            holder.thumbnail.setImageBitmap(null);
            ImageLoader.reset();
            Log.d("APIPath","" + MvManager.mainUrl + "thumb/" + item.getCategory()+ "/t/" + item.getName()+".png");
            DailyImageCache.getInstance().put(item);
            try {
                // Only an exact day match sets the flag: a date equal to today's yyyy-MM-dd parses
                // to the same midnight as currentDate. A date that fails to parse is printed, and
                // the flag is left as it was. This code only ever sets the flag to true, so an
                // entry once marked keeps its indicator.
                Date date1 = dateFormat.parse(item.getDate());
                Date currentDate = dateFormat.parse(dateFormat.format(new Date()));
                if (date1.compareTo(currentDate) == 0) {
                    item.setNew(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (item.isNew()) {
                holder.newIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.newIndicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's views once per inflated layout; the adapter itself uses only thumbnail,
     * newIndicator and levelText.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView lockButton;
        public ImageView thumbnail;
        public ImageView newIndicator;
        public LottieAnimationView lottieView;
        public TextView levelText;


        public ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = itemView.findViewById(R.id.MvivNewIndicator);
            lottieView = itemView.findViewById(R.id.Mvlotti_kids);
            lockButton = itemView.findViewById(R.id.mvivBtnLocknm);
            levelText = itemView.findViewById(R.id.mvtvtimenm);
        }
    }

}
