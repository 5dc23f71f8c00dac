/*
 * Shows fifteen languages in a two-column grid and, when the done button is tapped, saves a "lang"
 * flag of "1" plus the chosen language code and title in preferences, then opens MvFirstActivity.
 * Tapping done before any pick saves English. Each later pick swaps in a new done listener, so the
 * most recent pick is what gets saved. AdHelper is notified when the screen is created, left
 * through done and stopped, and a native ad is loaded at the end of onCreate.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.shared.core.AdHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.shared.core.LanguageAdapter;
import com.shared.core.LanguageItem;
import com.shared.core.OnItemSelectedListener;
import com.app.support.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class LanguageSelectActivity extends AppCompatActivity {
    /**
     * Filled in onCreate before it is handed to the adapter, so the adapter gets all fifteen
     * entries of title, code and flag drawable.
     */
    public List<LanguageItem> languageList = new ArrayList<>();
    public ImageView doneButton;
    public RecyclerView recyclerView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_select_activity);
        doneButton = findViewById(R.id.ivDone);
        AdHelper.onScreenCreated(this);
        this.languageList.add(new LanguageItem("English", "en", R.drawable.lanenglish));
        this.languageList.add(new LanguageItem("Spanish", "es", R.drawable.lanspanish));
        this.languageList.add(new LanguageItem("Gujarati", "gu", R.drawable.langujrati));
        this.languageList.add(new LanguageItem("Hindi", "hi", R.drawable.lanhindi));
        this.languageList.add(new LanguageItem("Japanese", "ja", R.drawable.lanjapan));
        this.languageList.add(new LanguageItem("Korean", "ko", R.drawable.lankorean));
        this.languageList.add(new LanguageItem("Marathi", "mr", R.drawable.lanmarathi));
        this.languageList.add(new LanguageItem("Nepali", "np", R.drawable.lannepali));
        this.languageList.add(new LanguageItem("Punjabi", "pa", R.drawable.lanpanjab));
        this.languageList.add(new LanguageItem("Portuguese", "pt", R.drawable.lanportuguess));
        this.languageList.add(new LanguageItem("Russian", "ru", R.drawable.lanrussian));
        this.languageList.add(new LanguageItem("Tamil", "ta", R.drawable.lantamil));
        this.languageList.add(new LanguageItem("Vietnamese", "vi", R.drawable.lanvietname));
        this.languageList.add(new LanguageItem("German", "de", R.drawable.langermn));
        this.languageList.add(new LanguageItem("Bangla", "bn", R.drawable.lanbengali));
        recyclerView = findViewById(R.id.fr_recyclerView);
        // A span of 2 lays the fifteen entries out as eight rows, with one item alone in the last
        // row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        this.recyclerView.setAdapter(new LanguageAdapter(this.languageList, new OnItemSelectedListener() {
            @Override
            public void onItemSelected(final Object m) {
                // Once a language is picked, the done button saves that choice
                doneButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast runs at click time on the captured item, so it is the last item
                        // passed to onItemSelected before the tap.
                        LanguageItem languageModel = (LanguageItem) m;
                        // Both done paths write the same "lang" flag, so leaving through done
                        // always records that a language was set.
                        PrefsHelper.putString("lang", "1", LanguageSelectActivity.this);
                        PrefsHelper.putString("language", languageModel.languageCode, LanguageSelectActivity.this);
                        PrefsHelper.putString("languageTitle", languageModel.languageTitle, LanguageSelectActivity.this);
                        // finish is not called, so this activity stays on the back stack beneath
                        // MvFirstActivity.
                        startActivity(new Intent(LanguageSelectActivity.this, MvFirstActivity.class));
                        AdHelper.onScreenLeft(LanguageSelectActivity.this);
                    }
                });
            }
        }, this));

        // Without a selection, the done button falls back to English
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrefsHelper.putString("lang", "1", LanguageSelectActivity.this);
                PrefsHelper.putString("language", "en", LanguageSelectActivity.this);
                PrefsHelper.putString("languageTitle", "English", LanguageSelectActivity.this);
                startActivity(new Intent(LanguageSelectActivity.this, MvFirstActivity.class));
                AdHelper.onScreenLeft(LanguageSelectActivity.this);
            }
        });
        // Loaded only after both grid and button are wired, into the view with id native_Ad.
        AdHelper.loadNativeAd(this, findViewById(R.id.native_Ad));


    }


    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, including when MvFirstActivity covers this screen, so ads are
        // released before the stopped hook fires.
        AdHelper.releaseAds(this);
        AdHelper.onScreenStopped(this);
    }

}
