/*
 * Shows each category from CategoryInfo.getAll in a two-column vertical grid, under a banner ad
 * that is hidden when it fails to load. Tapping a category image plays a click effect and opens
 * MvExploreAllCategory with the category's name under "cat_name". The adapter starts that activity
 * itself through its stored context. The top bar has a back button, which goes through
 * onBackPressed, and a profile button that starts MvProfileFragment. Each resume calls
 * notifyDataSetChanged so the grid's cells are bound again.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.support.AdManager;
import com.app.support.CategoryClickListener;
import com.app.support.CategoryInfo;
import com.app.support.PrefsStore;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVExplore.MvExploreAllCategory;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvAllCategory extends AppCompatActivity implements CategoryClickListener {
    public RecyclerView categoryList;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_all_category);
        LinearLayout linearLayout=findViewById(R.id.llBanner);
        AdManager.loadBanner1(this, linearLayout, new AdManager.BannerListener() {

            @Override
            public void onLoadFailed() {
                linearLayout.setVisibility(View.GONE);
            }

            @Override
            public void onLoaded() {
                linearLayout.setVisibility(View.VISIBLE);
            }
        });
        categoryList = findViewById(R.id.mvrvAllcat);
        // Back goes through onBackPressed, so any back handling of the activity also applies to
        // this button.
        findViewById(R.id.mvivBack).setOnClickListener(v -> onBackPressed());

        findViewById(R.id.mvivPrpfile).setOnClickListener(view -> {
            startActivity(new Intent(MvAllCategory.this, MvProfileFragment.class));
        });
        categoryList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        categoryList.setAdapter(new CategoryAdapter(this));
    }
    @Override
    public void onResume() {
        super.onResume();
        // Rebinding redraws each cell from the list the adapter took when it was constructed; the
        // list itself is not fetched again.
        if(categoryList.getAdapter()!=null) {
            categoryList.getAdapter().notifyDataSetChanged();
        }
    }
    public static class CategoryAdapter extends RecyclerView.Adapter<MvAllCategory.CategoryAdapter.CategoryViewHolder> {

        public CategoryAdapter(Context context) {
            this.context = context;
            // The category list is read once here, and both getItemCount and onBindViewHolder use
            // that same list.
            this.categories = CategoryInfo.getAll();
            this.listener=listener;
        }

        /**
         * The context must be able to start activities; onCreate passes the activity itself.
         */
        public Context context;
        public ArrayList<CategoryInfo> categories;
        public CategoryClickListener listener;

        @Override
        public void onBindViewHolder(final CategoryViewHolder holder, int position) {
            final CategoryInfo category = categories.get(position);
            holder.categoryImage.setImageResource(category.getImageRes());
            holder.categoryName.setText(category.getName());
            Log.d("onRewardedVide", "           " + category.getCatName());
            // Only the image is clickable, and the extra it sends is getCatName rather than the
            // displayed getName.
            holder.categoryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PrefsStore.applyClickEffect(context,view);
                    context.startActivity(new Intent(context, MvExploreAllCategory.class).putExtra("cat_name", category.getCatName()));
                }
            });
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself; parent is
            // still passed so the layout's size parameters apply.
            View view = LayoutInflater.from(context).inflate(R.layout.mv_all_cat, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }

        /**
         * Looks up the two views once per row, so binding does not search the layout again.
         */
        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public ImageView categoryImage;
            public TextView categoryName;

            public CategoryViewHolder(View itemView) {
                super(itemView);
                categoryImage = itemView.findViewById(R.id.mvivAllcatimg);
                categoryName = itemView.findViewById(R.id.mvtvCatname);

            }

        }
    }

}
