/*
 * Forwards a tap in the ImageAdapter grid to ExploreImageActivity.selectImage, using the activity
 * held by the CategoryResponseListener that created it.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVExplore;

import com.app.support.CategoryEntry;
import com.app.support.ImageAdapter;

public class MainGridListener implements ImageAdapter.ImageSelectListener {
    public final CategoryResponseListener category;

    public MainGridListener(CategoryResponseListener category) {
        this.category = category;
    }

    @Override
    public void onItemSelected(CategoryEntry image, int i) {


        ExploreImageActivity.selectImage(category.activity, image, i);

    }
}
