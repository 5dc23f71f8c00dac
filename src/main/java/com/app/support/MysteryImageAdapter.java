/*
 * RecyclerView adapter that shows a list of category entries as rounded thumbnails. Each entry
 * gets a loading animation, a lock overlay and a "new" badge. bindItem prefers a locally cached
 * image file from DailyImageCache, hiding the lock, and otherwise loads a remote PNG with the lock
 * shown. Each loader callback hides the animation on success and keeps it visible on failure. An
 * entry whose date string matches today's date is marked new. Taps on an image go to the supplied
 * listener with the entry at that position.
 */
package com.app.support;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class MysteryImageAdapter extends RecyclerView.Adapter<MysteryImageAdapter.MysteryViewHolder> {
//variables
    public View progressView;
    public LinearLayout noInternetLayout;

    /**
     * Backing list, read directly by getItemCount and onBindViewHolder, so it must not be null
     * once the adapter is attached.
     */
    public ArrayList<CategoryEntry> items;
    public SimpleDateFormat dateFormat;
    public OnItemClickListener listener;
    public interface OnItemClickListener {
        void onItemClick(CategoryEntry item);
    }
//constructors
    public MysteryImageAdapter(Context context, String category, ArrayList<CategoryEntry> items, View progressView, LinearLayout noInternetLayout, OnItemClickListener listener) {
        this.progressView = progressView;
        this.items = items;
        this.noInternetLayout = noInternetLayout;
        // The progress view is only shown here and is never hidden by this class.
        if (items!=null) {
            progressView.setVisibility(View.VISIBLE);
        }
        // Day-only pattern used both to parse entry dates and to strip the time from the current
        // date.
        dateFormat= new SimpleDateFormat("yyyy-MM-dd");
        this.listener=listener;
    }

    @Override
    public MysteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.mv_mysterious_adapternm, parent, false);
        return new MysteryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MysteryViewHolder holder, final int position) {
        CategoryEntry item = items.get(position);
        bindItem(item, holder);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured at bind time, so a change to the list without
                // rebinding can deliver a different entry.
                listener.onItemClick(items.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MysteryViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public LottieAnimationView loadingView;
        public RelativeLayout lockOverlay;
        public ImageView newIndicator;

        public MysteryViewHolder(View itemView) {
            super(itemView);
            image = (RoundedImageView) itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = (ImageView) itemView.findViewById(R.id.MvivNewIndicator);
            loadingView = (LottieAnimationView) itemView.findViewById(R.id.Mvlotti_kids);
            lockOverlay = (RelativeLayout) itemView.findViewById(R.id.mvrl_LockGL);

        }
    }

    public void bindItem( CategoryEntry item,MysteryViewHolder holder) {
        if (item != null) {
            holder.image.setImageBitmap(null);
            ImageRequest loader = ImageLoader.with(holder.image.getContext());
            // The URL is mainUrl + "thumb/" + id + "/t/" + name + ".png". For example, id 7 and
            // name "cat" give "<mainUrl>thumb/7/t/cat.png".
            final StringBuilder imageUrl = new StringBuilder()
                    .append(MvManager.mainUrl + "thumb/" + item.getId() + "/t/")
                    .append(item.getName()).append(".png");


            Log.d("API", "" + imageUrl);
            // Whether a cached file exists decides both the image source and whether the lock
            // overlay is shown.
            File cachedFile = DailyImageCache.getInstance().getCachedFile(item);
            // The animation is shown before loading starts; only a successful load callback hides
            // it.
            holder.loadingView.setVisibility(View.VISIBLE);
            if (cachedFile != null) {
                ImageLoader.with(holder.image.getContext()).load(cachedFile).into(holder.image, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                    }
                });
                Log.d("jjnjnjnjn", "Visible Mysterious Image--");
                holder.lockOverlay.setVisibility(View.GONE);
            } else {
                loader.load(imageUrl.toString()).into(holder.image, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.loadingView.setVisibility(View.GONE);
                    }


                    @Override
                    public void onError(Exception e) {
                        holder.loadingView.setVisibility(View.VISIBLE);
                    }
                });
                Log.d("jjnjnjnjn", "Not Visible Mysterious Image--");
                holder.lockOverlay.setVisibility(View.VISIBLE);

            }

            try {
                Date itemDate = dateFormat.parse(item.getDate());
                // Formatting and then reparsing the current date drops the time of day. As a
                // result, compareTo returns 0 only when the entry falls on the same calendar day.
                Date today = dateFormat.parse(dateFormat.format(new Date()));
                if (itemDate.compareTo(today) == 0) {
                    // The flag is only ever set to true here, so an entry already marked new keeps
                    // its badge on later days.
                    item.setNew(true);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            if (item.isNew()) {
                holder.newIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.newIndicator.setVisibility(View.GONE);
            }
        } else {
            // A null entry shows no badge and a blank image; the overlay and animation keep their
            // previous state.
            holder.newIndicator.setVisibility(View.GONE);

            holder.image.setImageBitmap(null);
        }
    }
}
