/*
 * Fills grid cells from a list of CategoryEntry items. Each bind loads a thumbnail, preferring a
 * file from DailyImageCache and otherwise a URL built from MvManager.mainUrl and the item's level
 * and name, then flags the item as new when its date is today. A Lottie view in the cell is hidden
 * when the image loads and shown when loading fails. Tapping a cell passes the item at that
 * position to the OnItemClickListener given at construction.
 */
package com.app.support;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

/**
 * Binds CategoryEntry entries to grid cells. Tapping a cell hands its item to the listener.
 */
public class ArtworkAdapter extends RecyclerView.Adapter<ArtworkAdapter.ArtworkViewHolder> {

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly, so callers that
     * change it must tell the adapter through RecyclerView's notify methods.
     */
    public ArrayList<CategoryEntry> items;
    public Context context;
    public OnItemClickListener listener;
    /**
     * Pattern yyyy-MM-dd, used both to parse item dates and to cut the current time down to its
     * calendar day.
     */
    public SimpleDateFormat dateFormat;



    public interface OnItemClickListener {
        void onItemClick(CategoryEntry item);
    }

    public ArtworkAdapter(Context context, ArrayList<CategoryEntry> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }



    /**
     * Inflates with attachToRoot false because RecyclerView attaches the cell itself.
     */
    @Override
    public ArtworkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mv_item_coloring_unique, parent, false);
        return new ArtworkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ArtworkViewHolder holder, int position) {
        CategoryEntry item = items.get(position);
        bindThumbnail(item,holder,position);

        // These preference reads feed only the debug log lines below.
        int nmbLevel = GamePrefs.getLevel(context);
        GamePrefs.getCategory(context).intValue();
        int currentApiLevel = GamePrefs.getApiLevel(context);
        Log.d("onRewardedVide","     "+nmbLevel);
        Log.d("nmbLevel","     "+item.getLevel());
        Log.d("nmbLevel","     "+currentApiLevel);


        holder.lockButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
            }
        });





        // The click handler captures the bind-time position and looks the item up again when
        // tapped.
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                listener.onItemClick(items.get(position));
            }
        });


    }



    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A null item leaves the cell's views as they were.
     */
    public final void bindThumbnail(CategoryEntry item, ArtworkViewHolder holder, int position) {
        if (item != null) {
            // Clears the previous bitmap first, since a recycled holder would otherwise show
            // another item's image until the new load finishes.
            holder.image.setImageBitmap(null);


            ImageRequest imageLoader = ImageLoader.with(context);

            StringBuilder newURL = new StringBuilder();

            // For level 3 and name cat, the URL is mainUrl followed by thumb/3/t/cat.png.
            newURL.append(MvManager.mainUrl+"thumb/"+item.getLevel()+"/t/");


            newURL.append(item.getName()).append(".png");

            Log.d("APIPath",""+newURL);

            File thumbnailPath = DailyImageCache.getInstance().getCachedFile(
                    item
            );

            // Both loads use the same callback: success hides the animation view, and an error
            // shows it.
            if (thumbnailPath != null) {

                Log.d("APIPath","--"+thumbnailPath);

                ImageLoader.with(context).load(thumbnailPath).into(holder.image, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holder.animationView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holder.animationView.setVisibility(View.VISIBLE);
                    }
                });
            } else {

                    imageLoader.load(newURL.toString()).into(holder.image, new ImageLoadCallback() {
                        @Override
                        public void onSuccess() {
                            holder.animationView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            holder.animationView.setVisibility(View.VISIBLE);
                        }



                    });


            }

            // Marks the artwork as new when its date is today
            try {
                Date artworkDate = dateFormat.parse(item.getDate());
                // Formatting now and parsing it back yields midnight today, so compareTo is 0 only
                // when the item's date string names the current day.
                Date todayDate = dateFormat.parse(dateFormat.format(new Date()));
                if (artworkDate.compareTo(todayDate) == 0) {
                    // This method only sets the flag and never clears it.
                    item.setNew(true);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Visibility is set in both branches because the holder may carry a previous item's
            // state.
            if (item.isNew()) {
                holder.newIndicator.setVisibility(View.VISIBLE);
            } else {
                holder.newIndicator.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Looks up the cell's four views once, when the holder is created, so binds reuse them.
     */
    public class ArtworkViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public ImageView newIndicator;
        public LottieAnimationView animationView;
        public RoundedImageView lockButton;
        public ArtworkViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.MvrvImageViewResult);
            newIndicator = itemView.findViewById(R.id.MvivNewIndicator);
            animationView = itemView.findViewById(R.id.Mvlotti_kids);
            lockButton =  itemView.findViewById(R.id.mvivBtnLocknm);

        }
    }
}
