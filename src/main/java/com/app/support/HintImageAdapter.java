/*
 * Displays HintImage thumbnails and keeps one selection index that all rows share. Binding shows
 * the mark only on the row whose position equals selectedIndex. A click moves the index and asks
 * RecyclerView to rebind the old and new rows, so only the new row keeps the mark. The listener is
 * called after the marks are updated.
 */
package com.app.support;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The strip of background thumbnails in ChangeHintImageyv. A tap marks the thumbnail as selected
 * (only one at a time) and reports its index and HintImage to the listener.
 */
public class HintImageAdapter extends RecyclerView.Adapter<HintImageAdapter.ViewHolder> {

    /**
     * Receives the background tapped in the strip.
     */
    public interface OnHintSelectedListener {
        void onHintSelected(int index, HintImage hintImage);
    }

    public Context context;
    public OnHintSelectedListener listener;
    public ArrayList<HintImage> items;
    /**
     * -1 until the first tap, so no thumbnail starts selected.
     */
    public int selectedIndex = -1;

    public HintImageAdapter(Context context, OnHintSelectedListener listener, ArrayList<HintImage> items) {
        this.context = context;
        this.listener = listener;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.mv_item_hint_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        HintImage item = items.get(position);
        holder.thumbView.setImageResource(item.getThumb());
        holder.selectedMark.setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind, so the reported index
                // stays correct after rows are inserted or removed.
                int pos = holder.getAdapterPosition();
                // A negative position (NO_POSITION) means the row is being removed or is not yet
                // laid out, so the click is ignored.
                if (pos < 0) {
                    return;
                }
                int previous = selectedIndex;
                selectedIndex = pos;
                // Skipped on the first tap, when previous is -1. Example: with 2 selected, tapping
                // 5 rebinds rows 2 and 5, so row 2 hides its mark and row 5 shows it.
                if (previous >= 0) {
                    notifyItemChanged(previous);
                }
                notifyItemChanged(pos);
                // listener is called without a null check, so one must be given to the
                // constructor.
                listener.onHintSelected(pos, items.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbView;
        public View selectedMark;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.mvivHintThumb);
            selectedMark = itemView.findViewById(R.id.mvvHintSelected);
        }
    }
}
