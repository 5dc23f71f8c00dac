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
    public View CrViiew;
    public LinearLayout CrhideItems;

    public ArrayList<CategoryEntry> CrArodByteData;
    public SimpleDateFormat CrSimpleDateFormat;
    public OnItemClickListener CrListener;
    public interface OnItemClickListener {
        void onItemClick(CategoryEntry item);
    }
//constructors
    public MysteryImageAdapter(Context mContext, String cn, ArrayList<CategoryEntry> arodByteData, View view, LinearLayout hideItems, OnItemClickListener listener) {
        this.CrViiew = view;
        this.CrArodByteData = arodByteData;
        this.CrhideItems = hideItems;
        // The view is only made visible here, never hidden, even for a null list.
        if (arodByteData!=null) {
            CrViiew.setVisibility(View.VISIBLE);
        }
        CrSimpleDateFormat= new SimpleDateFormat("yyyy-MM-dd");
        this.CrListener=listener;
    }

    @Override
    public MysteryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.mv_mysterious_adapternm, parent, false);
        return new MysteryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MysteryViewHolder holder, final int position) {
        CategoryEntry arObData = CrArodByteData.get(position);
        bindItem(arObData, holder);
        holder.CrviewNess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured at bind time, so the list must be rebound after it
                // changes.
                CrListener.onItemClick(CrArodByteData.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return CrArodByteData.size();
    }

    public class MysteryViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView CrviewNess;
        public LottieAnimationView CrLotiipi;
        public RelativeLayout CrrlootteHide;
        public ImageView CrMV_Nwee;

        public MysteryViewHolder(View itemView) {
            super(itemView);
            CrviewNess = (RoundedImageView) itemView.findViewById(R.id.MvrvImageViewResult);
            CrMV_Nwee = (ImageView) itemView.findViewById(R.id.MvivNewIndicator);
            CrLotiipi = (LottieAnimationView) itemView.findViewById(R.id.Mvlotti_kids);
            CrrlootteHide = (RelativeLayout) itemView.findViewById(R.id.mvrl_LockGL);

        }
    }

    public void bindItem( CategoryEntry arObData1,MysteryViewHolder holders) {
        if (arObData1 != null) {
            // Clear the recycled holder's old image first so it is not shown while the new one
            // loads.
            holders.CrviewNess.setImageBitmap(null);
            ImageRequest loader = ImageLoader.with(holders.CrviewNess.getContext());
            // URL shape: mainUrl + "thumb/" + id + "/t/" + name + ".png", e.g. id 7 and name cat
            // give mainUrl + "thumb/7/t/cat.png".
            final StringBuilder CrimgUrl = new StringBuilder()
                    .append(MvManager.mainUrl + "thumb/" + arObData1.getId() + "/t/")
                    .append(arObData1.getName()).append(".png");


            Log.d("API", "" + CrimgUrl);
            File cachedFile = DailyImageCache.getInstance().getCachedFile(arObData1);
            // The loading animation stays visible until a load succeeds, and again after a failed
            // load.
            holders.CrLotiipi.setVisibility(View.VISIBLE);
            // A cached file hides the lock overlay; otherwise the overlay is shown while the
            // remote thumbnail loads.
            if (cachedFile != null) {
                ImageLoader.with(holders.CrviewNess.getContext()).load(cachedFile).into(holders.CrviewNess, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holders.CrLotiipi.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Exception e) {
                        holders.CrLotiipi.setVisibility(View.VISIBLE);
                    }
                });
                Log.d("jjnjnjnjn", "Visible Mysterious Image--");
                holders.CrrlootteHide.setVisibility(View.GONE);
            } else {
                loader.load(CrimgUrl.toString()).into(holders.CrviewNess, new ImageLoadCallback() {
                    @Override
                    public void onSuccess() {
                        holders.CrLotiipi.setVisibility(View.GONE);
                    }


                    @Override
                    public void onError(Exception e) {
                        holders.CrLotiipi.setVisibility(View.VISIBLE);
                    }
                });
                Log.d("jjnjnjnjn", "Not Visible Mysterious Image--");
                holders.CrrlootteHide.setVisibility(View.VISIBLE);

            }

            try {
                // Both dates go through the day-only pattern, so time of day is dropped and they
                // match only when the item is dated today.
                Date d1 = CrSimpleDateFormat.parse(arObData1.getDate());
                Date d2 = CrSimpleDateFormat.parse(CrSimpleDateFormat.format(new Date()));
                if (d1.compareTo(d2) == 0) {
                    // isNew is only ever set true here, so an item once marked new stays new on
                    // later binds.
                    arObData1.setNew(true);
                }

            } catch (ParseException e) {
                e.printStackTrace();
            } catch (Exception e) {

            }
            if (arObData1.isNew()) {
                holders.CrMV_Nwee.setVisibility(View.VISIBLE);
            } else {
                holders.CrMV_Nwee.setVisibility(View.GONE);
            }
        } else {
            // For a null item, the animation and lock overlay keep whatever visibility the holder
            // last had.
            holders.CrMV_Nwee.setVisibility(View.GONE);

            holders.CrviewNess.setImageBitmap(null);
        }
    }
}
