/*
 * Parses the body of the category request made by ExploreImageActivity.loadImages. It turns the
 * JSON "data" array into entries in the shared MvManager.images list and sorts them by timestamp.
 * It then sets up the activity's RecyclerView according to the position and exclusive values it
 * was built with. The listeners it creates (MainGridListener, ExclusiveGridListener,
 * UnlockAllClickListener) keep a reference to it and reach the activity and category name through
 * its public fields. It writes straight into the activity's public views and adapter fields, which
 * is possible because Volley delivers responses on the main thread.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.app.support.CategoryEntry;
import com.app.support.ImageAdapter;
import com.app.support.MissionAdapter;
import com.app.support.PrefsStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class CategoryResponseListener implements Response.Listener<String> {
    public final ExploreImageActivity activity;
    /**
     * Copied from the activity's intent; onResponse acts only on position 5 and exclusive 10 and
     * ignores every other value.
     */
    public final int position;
    public final String categoryName;
    public final int exclusive;

    public CategoryResponseListener(ExploreImageActivity activity, int position, String categoryName, int exclusive) {
        this.activity = activity;
        this.position = position;
        this.categoryName = categoryName;
        this.exclusive = exclusive;
    }

    @Override
    public void onResponse(String response) {

        Log.e("responce", " " + response + "");


        // The shared list is cleared before parsing, so if parsing fails partway it keeps only the
        // entries added before the error.
        MvManager.images.clear();
        try {
            JSONObject jsonObject = new JSONObject(response);


            JSONArray jsonArray = jsonObject.getJSONArray("data");

            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);

                // getString throws on any missing field. That skips all layout and adapter setup
                // below, not just this item; the loader is hidden and a toast says so.
                String key = jsonObject.getString("key");
                String fileName = jsonObject.getString("fileName");
                String timeStamp = jsonObject.getString("timeStamp");
                String category = jsonObject.getString("category");


                // Entries are added in response order; sorting happens only after the whole array
                // has been read.
                MvManager.images.add(new CategoryEntry(key, fileName, timeStamp, category));


            }
            GridLayoutManager layoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);

            // Timestamps compare as strings, so the order is lexicographic: "9" sorts after "10",
            // and only equal-length digit strings sort numerically. Both adapters and the snapshot
            // below see this sorted order.
            Collections.sort(MvManager.images, new Comparator<CategoryEntry>() {
                @Override
                public int compare(CategoryEntry lhs, CategoryEntry rhs) {
                    return lhs.getTimeStamp().compareTo(rhs.getTimeStamp());
                }
            });


            // Copied after sorting and handed to UnlockAllClickListener, which takes its loop
            // count from it.
            final ArrayList imagesSnapshot = new ArrayList();

            imagesSnapshot.addAll(MvManager.images);

            // Position 5 selects a six-span grid. Its rows alternate between two wide items and
            // three narrower ones.
            if (position == 5) {
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity.getApplicationContext(), 6);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override    public int getSpanSize(int position) {
                        // Worked example: positions 0 and 1 take 3 spans each and fill a 6-span
                        // row, and positions 2, 3 and 4 take 2 each. Position 5 gives 5 % 5 = 0
                        // and starts the pattern again. The default case is never reached for
                        // non-negative positions.
                        switch (position % 5) {
                            case 0:     return 3;
                            case 1:     return 3;
                            case 2:   return 2;
                            case 3:  return 2;
                            case 4:  return 2;
                            default:
                                throw new IllegalStateException("internal error");
                        }
                    }
                });
                // This branch leaves the loader visible; only the exclusive branch and the error
                // path hide it.
                activity.recyclerView.setLayoutManager(gridLayoutManager);
                activity.imageAdapter = new ImageAdapter(activity, MvManager.images, categoryName);
                activity.recyclerView.setAdapter(activity.imageAdapter);
                activity.imageSizeText.setText(MvManager.images.size() + " Images");
                activity.imageAdapter.setSelectListener(new MainGridListener(this));

            }


            // This check runs after the position check. When both match, its two-column layout and
            // MissionAdapter replace the six-span grid.
            if (exclusive == 10) {
                // unlockAllText is hidden while the category is not yet unlocked and left as it is
                // otherwise. The click listener is attached in both cases.
                if (!PrefsStore.isCategoryUnlocked(activity, categoryName)) {
                    Log.d("checkvisi", "checkvisi " + " ifff----");
                    activity.unlockAllText.setVisibility(View.GONE);
                } else {
                    Log.d("checkvisi", "checkvisi " + " else----");
                }

                activity.unlockAllText.setOnClickListener(new UnlockAllClickListener(this, imagesSnapshot));

                layoutManager = new GridLayoutManager(activity, 2, RecyclerView.VERTICAL, false);
                activity.recyclerView.setLayoutManager(layoutManager);
                activity.exclusiveAdapter = new MissionAdapter(activity, MvManager.images, categoryName);
                activity.recyclerView.setAdapter(activity.exclusiveAdapter);
                activity.loader.setVisibility(View.GONE);
                activity.imageSizeText.setText(MvManager.images.size() + " Images");
                activity.exclusiveAdapter.setListener(new ExclusiveGridListener(this));
            }
            // Runs after every successful parse, including when neither mode matched and no
            // adapter was set here.
            activity.recyclerView.scrollToPosition(0);
        } catch (JSONException e) {
            // Only JSON errors land here; runtime exceptions from the view setup above propagate
            // to the caller.
            e.printStackTrace();
            activity.loader.setVisibility(View.GONE);
            Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
        }


    }


}
