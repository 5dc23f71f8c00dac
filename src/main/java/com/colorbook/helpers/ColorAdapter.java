/*
 * Binds each PaletteEntry of the shared colors list to a round swatch row, and keeps one selection
 * index in step with the entries' selected flags. The game passes in colour values. indexOfColor
 * maps a value to its list position, then updateProgress, setFinished and selectNumber change that
 * entry and rebind only its row. Taps and selectNumber both go out through Listener.onColorClick,
 * so the owner decides whether to call setSelectedPosition; a tap never moves the selection by
 * itself. setFinished fires onAllFilled only at the moment the last incomplete entry becomes
 * complete.
 */
package com.colorbook.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.support.PaletteEntry;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

/**
 * The game's palette strip: one round swatch per colour with its number (index + 1), how much of
 * it is painted, and a tick once it is complete. Colours are identified by their colour value,
 * as MvGameView reports them. The first colour not yet complete starts selected.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

    public interface Listener {
        /** A swatch was picked (by a tap, or by selectNumber). */
        void onColorClick(int position, PaletteEntry entry);

        /** The last colour became complete. */
        void onAllFilled();
    }

    public final Context context;
    /**
     * The list is held by reference, so entry flags set here are visible on the caller's objects,
     * and rows are bound straight from it.
     */
    public final ArrayList<PaletteEntry> colors;
    public final Listener listener;
    public int selectedPosition = -1;

    public ColorAdapter(Context context, ArrayList<PaletteEntry> colors, Listener listener) {
        this.context = context;
        this.colors = colors;
        this.listener = listener;
        // If every entry is complete, or the list is empty, selectedPosition stays -1 and no frame
        // is drawn.
        for (int i = 0; i < colors.size(); i++) {
            if (!colors.get(i).isComplete()) {
                setSelectedPosition(i);
                break;
            }
        }
    }

    /** Moves the selection frame to the swatch at position. */
    public void setSelectedPosition(int position) {
        // The old entry's flag is cleared first, so at most one entry is flagged. Both rows are
        // rebound, so the thick frame moves. An out-of-range position is still stored, leaving no
        // entry flagged, and getSelectedColor then returns null.
        if (selectedPosition >= 0 && selectedPosition < colors.size()) {
            colors.get(selectedPosition).selected = false;
            notifyItemChanged(selectedPosition);
        }
        selectedPosition = position;
        if (position >= 0 && position < colors.size()) {
            colors.get(position).selected = true;
            notifyItemChanged(position);
        }
    }

    /** The selected colour, or null when none is selected. */
    public PaletteEntry getSelectedColor() {
        if (selectedPosition >= 0 && selectedPosition < colors.size()) {
            return colors.get(selectedPosition);
        }
        return null;
    }

    /**
     * Linear search on colour value. With duplicate colours the lower index wins, and -1 means the
     * colour is not in the palette.
     */
    public int indexOfColor(int color) {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).color() == color) {
                return i;
            }
        }
        return -1;
    }

    /** New (unpainted, total) pixel counts of a colour. */
    public void updateProgress(int color, Pair<Integer, Integer> progress) {
        int position = indexOfColor(color);
        if (position >= 0) {
            colors.get(position).setFilled(progress.first);
            colors.get(position).setTotal(progress.second);
            notifyItemChanged(position);
        }
    }

    /** Marks a colour complete; when it was the last one, the listener hears onAllFilled. */
    public void setFinished(int color) {
        int position = indexOfColor(color);
        // Returning early on an already complete entry keeps a repeated report from firing
        // onAllFilled a second time.
        if (position < 0 || colors.get(position).isComplete()) {
            return;
        }
        colors.get(position).setComplete(true);
        notifyItemChanged(position);
        if (isAllFilled()) {
            listener.onAllFilled();
        }
    }

    /** Picks the swatch of a colour as if it were tapped (a complete colour is not picked). */
    public void selectNumber(int color) {
        int position = indexOfColor(color);
        // Only this path skips complete colours; a tap on a complete row still reaches
        // onColorClick.
        if (position >= 0 && !colors.get(position).isComplete()) {
            listener.onColorClick(position, colors.get(position));
        }
    }

    /**
     * Stops at the first incomplete entry. An empty palette yields false, so onAllFilled never
     * fires for it.
     */
    public boolean isAllFilled() {
        for (PaletteEntry entry : colors) {
            if (!entry.isComplete()) {
                return false;
            }
        }
        return !colors.isEmpty();
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(context).inflate(R.layout.mv_item_color, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ColorHolder holder, int position) {
        final PaletteEntry entry = colors.get(position);
        // Stroke widths are in dp and scaled to pixels. At density 2.75 the selected frame is
        // round(8.25) = 8 px and the plain ring is round(2.75) = 3 px.
        float density = context.getResources().getDisplayMetrics().density;
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(entry.color());
        if (entry.selected) {
            circle.setStroke(Math.round(3 * density), Color.BLACK);
        } else {
            circle.setStroke(Math.round(1 * density), Color.LTGRAY);
        }
        holder.swatch.setBackground(circle);
        // The shown number is the entry's index plus one, so index 0 reads "1".
        holder.number.setText(String.valueOf(entry.index() + 1));
        holder.number.setTextColor(isDark(entry.color()) ? Color.WHITE : Color.BLACK);
        holder.progress.setProgress(entry.getPercent());
        if (entry.isComplete()) {
            holder.number.setVisibility(View.INVISIBLE);
            holder.done.setVisibility(View.VISIBLE);
            // completionShown lives on the entry, not the holder, so the pop from 1.3x back to 1x
            // over 300 ms plays once per entry even when the row is rebound later.
            if (!entry.completionShown) {
                entry.completionShown = true;
                holder.itemView.setScaleX(1.3f);
                holder.itemView.setScaleY(1.3f);
                holder.itemView.animate().scaleX(1f).scaleY(1f).setDuration(300L).start();
            }
        } else {
            holder.number.setVisibility(View.VISIBLE);
            holder.done.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, because rows
                // can shift after binding. NO_POSITION means the holder is no longer attached to
                // an item.
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    listener.onColorClick(current, colors.get(current));
                }
            }
        });
    }

    /** Whether white text reads better than black on the colour. */
    public static boolean isDark(int color) {
        // Weighted channel sum on a 0–255 scale. Pure red gives 0.299 × 255 ≈ 76, under 140, so
        // the text is white. Pure yellow gives (0.299 + 0.587) × 255 ≈ 226, so the text is black.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 140;
    }

    /**
     * Looks up the four child views once per inflated row, so binding does no further lookups.
     */
    public static class ColorHolder extends RecyclerView.ViewHolder {
        public final View swatch;
        public final TextView number;
        public final ImageView done;
        public final ProgressBar progress;

        public ColorHolder(View itemView) {
            super(itemView);
            swatch = itemView.findViewById(R.id.mvcolor_swatch);
            number = itemView.findViewById(R.id.mvcolor_number);
            done = itemView.findViewById(R.id.mvcolor_done);
            progress = itemView.findViewById(R.id.mvcolor_progress);
        }
    }
}
