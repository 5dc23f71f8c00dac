/*
 * Routes taps from the MissionAdapter grid of ExploreImageActivity to selectImage, reaching the
 * activity through the CategoryResponseListener that built it. A locked item first needs a balance
 * of 10 diamonds.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import android.widget.Toast;

import com.app.support.CategoryEntry;
import com.app.support.MissionAdapter;
import com.app.support.PrefsStore;

public class ExclusiveGridListener implements MissionAdapter.MissionListener {
    public final CategoryResponseListener category;

    public ExclusiveGridListener(CategoryResponseListener category) {
        this.category = category;
    }

    @Override
    public void onItemSelected(CategoryEntry image, int i) {

        ExploreImageActivity.selectImage(category.activity, image, i);

    }

    @Override
    public void onItemUnlocked(CategoryEntry image, int i) {


        // The image is opened before the 10 diamonds are deducted. The finish() call inside
        // onImageSelected does not stop this method, so the deduction still runs.
        if (PrefsStore.getDiamonds(category.activity) >= 10) {
            ExploreImageActivity.selectImage(category.activity, image, i);
            PrefsStore.deductDiamonds(category.activity, 10);
        } else {

            Toast.makeText(category.activity, "Diamond Not Avaliablee", Toast.LENGTH_SHORT).show();

        }

    }
}
