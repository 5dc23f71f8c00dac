/*
 * Shows one category's missions in a RecyclerView. The constructor makes sure DailyImageCache
 * holds one completion state per mission: it writes defaults the first time, rebuilds them by name
 * when the count changes, and then reads them back into missionStates. onBindViewHolder hides the
 * empty view and fills the thumbnail and new badge through bindMission. It then shows a lock or
 * wires the thumbnail to the click listener, depending on MissionPrefs. Thumbnails come from a
 * cached file when DailyImageCache has one, and otherwise from a URL built from the mission.
 */
package com.app.support;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MissionAdapter2 extends RecyclerView.Adapter<MissionAdapter2.MissionViewHolder> {

    public Activity activity;
    /**
     * Backing list: its size is the item count, and adapter positions index it directly.
     */
    public ArrayList<CategoryEntry> missions;
    public View emptyView;
    public LinearLayout container;
    public String category;
    /**
     * The single "yyyy-MM-dd" format is used both to parse each entry's date and to cut today's
     * date down to the same precision.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Meant to line up by position with missions. It is replaced by the list read from the cache
     * at the end of the constructor.
     */
    public ArrayList<MissionState> missionStates = new ArrayList<>();
    public MissionClickListener listener;

    public MissionAdapter2(Activity activity, String category, ArrayList<CategoryEntry> missions, View emptyView, LinearLayout linMainLayout, MissionClickListener listener) {
        this.activity = activity;
        this.missions = missions;
        this.emptyView = emptyView;
        this.container = linMainLayout;
        this.category = category;
        Log.d("rtrtrtt", "Category--->>>>" + category);
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.listener = listener;

        missionStates.clear();

        // Decides between writing fresh defaults and loading the saved states.
        boolean isCategoryCached =
                DailyImageCache.getInstance().hasCategory(category);

        //  Create default missions ONLY ONCE
        if (!isCategoryCached) {
            // First time for this category: every mission gets completed=false, the list is saved,
            // and the category is marked cached so later constructions take the load path.
            ArrayList<MissionState> defaultMissions = new ArrayList<>();
            for (int j = 0; j < missions.size(); j++) {
                defaultMissions.add(new MissionState(missions.get(j).getName(), false));

                Log.d("CheckMission", "if-----" + j + "---false");
            }
            DailyImageCache.saveMissions(category, defaultMissions);
            DailyImageCache.getInstance().setCategoryCached(category, true);
        } else {

            // Already created: only load
            missionStates = DailyImageCache.loadMissions(activity, category);

            // Rebuild the defaults when the mission count has changed
            if (missions.size() != missionStates.size()) {

                // A mission keeps its saved completion, matched by name; an added one starts as
                // not completed.
                ArrayList<MissionState> defaultMissions = new ArrayList<>();
                // Example: saved [A:true, B:false] and missions [A, B, C] differ in size (2 vs 3),
                // so the rebuild gives A:true, B:false, C:false. When the counts are equal, the
                // saved list is kept as is even if the names differ.
                for (int j = 0; j < missions.size(); j++) {
                    boolean completed = false;
                    // Scans every saved state, so if a name appears twice the last match decides.
                    for (MissionState saved : missionStates) {
                        if (missions.get(j).getName().equals(saved.getName())) {
                            completed = saved.isCompleted();
                        }
                    }
                    defaultMissions.add(new MissionState(missions.get(j).getName(), completed));
                    Log.d("CheckMission", "else-----" + j + "---false");
                }
                DailyImageCache.saveMissions(category, defaultMissions);
                DailyImageCache.getInstance().setCategoryCached(category, true);
            }
        }


        // Load the saved mission states
        if (DailyImageCache.getInstance().hasCategory(category)) {
            // In the first-time branch missionStates is still empty here, so this read is what
            // fills it. After a rebuild, it picks up the list just saved.
            missionStates = DailyImageCache.loadMissions(activity, category);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MissionViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Binding any row means the list is not empty, so the placeholder is hidden here.
        emptyView.setVisibility(View.GONE);
        bindMission(missions.get(position), holder, position);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        // Indexed by adapter position, so this relies on there being at least as many states as
        // missions.
        MissionState state = missionStates.get(position);

        // Show the lock while the missions are not unlocked
        if (!MissionPrefs.getOwlUnlocked(activity)) {
            // The lock is shown until MissionPrefs.getOwlUnlocked returns true.
            holder.lockIcon.setVisibility(View.VISIBLE);

        } else {
            holder.lockIcon.setVisibility(View.GONE);
        }

        // The click wiring follows the visibility just set. With the lock visible, only the lock
        // gets a listener and the thumbnail gets none here. Otherwise a thumbnail tap passes the
        // mission at this position to the listener.
        if (holder.lockIcon.getVisibility() == View.VISIBLE) {
            holder.lockIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, and the mission is read from the list at
                    // that index when the tap happens.
                    listener.onMissionClick(missions.get(position));
                }
            });
        }

    }

    @NonNull
    @Override
    public MissionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MissionViewHolder(
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mv_item_coloring_mission, parent, false)
        );
    }


    /**
     * Holds a row's views, looked up once per inflated item layout.
     */
    public static class MissionViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView thumbnail;
        public ImageView newIndicator,keysIcon,adsIcon;
        public LottieAnimationView lottieView;
        public TextView timeText;
        public ImageView lockIcon;

        public MissionViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.MvrvImageViewResult);
            newIndicator = view.findViewById(R.id.MvivNewIndicator);
            lottieView = view.findViewById(R.id.Mvlotti_kids);
            timeText = view.findViewById(R.id.mvtvtimenm);
            adsIcon = view.findViewById(R.id.mvivShowAdsnm);
            keysIcon = view.findViewById(R.id.mv_ivShowKeysnm);
            lockIcon = view.findViewById(R.id.mv_ivMissionLock);
        }
    }

    /**
     * A null mission clears the image and hides the badge, then stops before any loading.
     */
    public void bindMission(CategoryEntry mission, MissionViewHolder holder, int position) {
        if (mission == null) {
            holder.newIndicator.setVisibility(View.GONE);
            holder.thumbnail.setImageBitmap(null);
            return;
        }


        // Clears the recycled image first, so the previous row's picture is not shown while the
        // new one loads.
        holder.thumbnail.setImageBitmap(null);
        ImageRequest imageLoader = ImageLoader.with(activity);

        StringBuilder stringBuilder = new StringBuilder();
        // Example: category "animals" and name "cat" give mainUrl + "thumb/animals/t/cat.png". The
        // URL is built even when the cached file is used instead.
        stringBuilder.append(MvManager.mainUrl + "thumb/" + mission.getCategory() + "/t/");
        stringBuilder.append(mission.getName());
        stringBuilder.append(".png");
        Log.d("APIPath", "" + stringBuilder);
        File cachedFile = DailyImageCache.getInstance().getCachedFile(mission);

        // The loading animation is shown up front. The callbacks hide it on success and keep it
        // visible on error.
        holder.lottieView.setVisibility(View.VISIBLE);
        // Logs only when a state exists for this position.
        if (missionStates.size() - 1 >= position) {
            Log.d("CheckMission", "missionRewards  ---->>" + position + "-----" + missionStates.get(position).isCompleted());
        }
        // A cached file takes priority over loading from the URL.
        if (cachedFile != null) {
            Log.d("APIPath", "--" + cachedFile);
            ImageLoader.with(activity).load(cachedFile).into(holder.thumbnail, new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    holder.lottieView.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    holder.lottieView.setVisibility(View.VISIBLE);
                }
            });

        } else {

            imageLoader.load(stringBuilder.toString()).into(holder.thumbnail, new ImageLoadCallback() {
                @Override
                public void onSuccess() {
                    holder.lottieView.setVisibility(View.GONE);
                }

                @Override
                public void onError(Exception e) {
                    holder.lottieView.setVisibility(View.VISIBLE);
                }
            });
        }

        try {
            try {
                // Parsing today's formatted string drops the time of day, so compareTo returns
                // zero only when the entry's date is today.
                Date entryDate = dateFormat.parse(mission.getDate());
                // Get today's date
                String todayString = dateFormat.format(new Date());
                Date currentDate = dateFormat.parse(todayString);
                if (entryDate.compareTo(currentDate) == 0) {
                    // Only ever sets the flag to true, so an entry already marked new keeps its
                    // badge.
                    mission.setNew(true);
                }
            } catch (ParseException e) {
                // An unparsable date leaves the flag unchanged. The outer catch also swallows
                // other failures, such as a null date string.
                e.printStackTrace();
            }
        } catch (Exception ex) {
        }

        // Now update views
        if (mission.isNew()) {
            // The badge reflects isNew after the date check, whichever way the flag was set.
            holder.newIndicator.setVisibility(View.VISIBLE);
        } else {
            holder.newIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return missions.size();
    }

    public interface MissionClickListener {
        void onMissionClick(CategoryEntry mission);
    }

}
