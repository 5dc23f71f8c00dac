/*
 * Handles clicks on the unlock-all label of ExploreImageActivity. CategoryResponseListener builds
 * it in exclusive mode and passes a snapshot of the sorted image list. With at least 120 diamonds
 * and the category reported unlocked by PrefsStore, it unlocks each image, spends 120 diamonds and
 * marks the category unlocked. It then rebuilds the MissionAdapter so the grid redraws and hides
 * the premium icons held as static fields of ExploreFragment.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.app.support.ExploreFragment;
import com.app.support.MissionAdapter;
import com.app.support.PrefsStore;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;

public class UnlockAllClickListener implements View.OnClickListener {
    public final CategoryResponseListener category;
    /**
     * Raw list copied after sorting; only its size is read.
     */
    public final ArrayList imagesSnapshot;

    public UnlockAllClickListener(CategoryResponseListener category, ArrayList imagesSnapshot) {
        this.category = category;
        this.imagesSnapshot = imagesSnapshot;
    }

    @Override
    public void onClick(View v) {
        // Below 120 diamonds the tap shows a toast and nothing else. With 120 or more but the
        // category not reported unlocked, the tap only logs.
        if (PrefsStore.getDiamonds(category.activity) >= 120) {

            if (PrefsStore.isCategoryUnlocked(category.activity, category.categoryName)) {

                Log.d("kokoko", "hjhjhjdwdwdw----" + PrefsStore.isCategoryUnlocked(category.activity, category.categoryName));

                // The count comes from the snapshot while the paths come from the shared
                // MvManager.images. The two match as long as the shared list has not been refilled
                // since the response.
                for (int i = 0; i < imagesSnapshot.size(); i++) {
                    PrefsStore.unlockImage(category.activity, MvManager.images.get(i).getPath());
                }
                PrefsStore.spendDiamonds(
                        category.activity.getApplicationContext(), 120);
                PrefsStore.unlockCategory(category.activity, category.categoryName);

                // A fresh adapter with a new ExclusiveGridListener replaces the old one, so every
                // item is bound again with its new unlock state.
                category.activity.exclusiveAdapter = new MissionAdapter(category.activity, MvManager.images, category.categoryName);
                category.activity.recyclerView.setAdapter(category.activity.exclusiveAdapter);
                category.activity.exclusiveAdapter.setListener(new ExclusiveGridListener(category));
                category.activity.unlockAllText.setVisibility(View.GONE);

                // Only these five category names have a premium icon to hide.
                if (category.categoryName.equals("dreamgirl_new")) {
                    ExploreFragment.dreamPremiumIcon.setVisibility(View.GONE);
                }
                if (category.categoryName.equals("hotsummer_new")) {
                    ExploreFragment.hotsummerPremiumIcon.setVisibility(View.GONE);
                }
                if (category.categoryName.equals("titanicsea_new")) {
                    ExploreFragment.titanicPremiumIcon.setVisibility(View.GONE);
                }
                if (category.categoryName.equals("cartooncough_new")) {
                    ExploreFragment.cartoonPremiumIcon.setVisibility(View.GONE);
                }
                if (category.categoryName.equals("artghost_new")) {
                    ExploreFragment.artghostPremiumIcon.setVisibility(View.GONE);
                }

            } else {
                Log.d("kokoko", "hjhjhjdwdwdw----" + PrefsStore.isCategoryUnlocked(category.activity, category.categoryName));

            }

        } else {

            Toast.makeText(category.activity, "Diamond not found", Toast.LENGTH_SHORT).show();

        }
    }
}
