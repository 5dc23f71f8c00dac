/*
 * Lets the user choose the hint image from a horizontal list and confirm it. Taps in the list
 * arrive in onHintSelected, which remembers the choice and previews it. The confirm button then
 * writes the choice's "UTM" and "Thumb" values to PrefsStore and closes the screen. A banner ad is
 * shown once it loads and hidden if loading fails.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.support.AdManager;
import com.app.support.HintImage;
import com.app.support.HintImageAdapter;
import com.app.support.PrefsStore;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class ChangeHintImageyv extends AppCompatActivity implements HintImageAdapter.OnHintSelectedListener, View.OnClickListener {

    public ImageView hintImageView;
    /**
     * Last picked hint, which stays null until the user taps one; that null case is what onClick
     * checks.
     */
    public HintImage item;
    public ImageView kvivConfirm;
    public RecyclerView kvrlHintImages;

    @Override
    public void onHintSelected(int index, HintImage hintImage) {
        // onClick saves item; without a selection, confirm keeps the stored hint.
        item = hintImage;
        hintImageView.setImageResource(hintImage.getImageRes());
    }

    @Override
    public void onClick(View v) {

        if (item != null) {
            PrefsStore.saveValue(getApplicationContext(), "UTM", item.getUtm());
            PrefsStore.saveValue(getApplicationContext(), "Thumb", item.getThumb());
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yvactivity_sethint_image);
        LinearLayout linearLayout = findViewById(R.id.llBanner);
        // On failure the banner container is set to GONE, so the layout keeps no empty space for
        // it.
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
        kvivConfirm = findViewById(R.id.mv_ivConfirm);
        kvrlHintImages = findViewById(R.id.mv_rlHintImages);
        hintImageView = findViewById(R.id.mv_iMagesyv);
        kvivConfirm.setOnClickListener(this);

        kvrlHintImages.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        ArrayList<HintImage> list = HintImage.getAll();

        // The activity is passed as the selection listener, so taps in the list reach
        // onHintSelected.
        HintImageAdapter hintImageAdapter = new HintImageAdapter(getApplicationContext(), this, list);
        kvrlHintImages.setAdapter(hintImageAdapter);

    }
}
