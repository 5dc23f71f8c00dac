/*
 * Shows the pictures of one category in a two-column grid. onCreate reads the category name from
 * the extras, shows it as the title and calls loadCategory. loadCategory sends a Volley GET to
 * MvManager.exclusiveBannerUrl plus the name, parses the "data" array into CategoryEntry items and
 * sets a SeeAllAdapter with this activity as click listener. A tapped picture that DailyImageCache
 * marks completed opens the share screen. Any other picture starts the game when online, or shows
 * a snackbar when offline.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.app.support.CategoryEntry;
import com.app.support.DailyImageCache;
import com.app.support.SeeAllAdapter;
import androidx.appcompat.app.AppCompatActivity;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvGameActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module.MvcolorNumberShareActivityMv;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvSeeAllActivity extends AppCompatActivity implements SeeAllAdapter.OnItemClickListener {



    /**
     * The same list is reused for every response and is cleared at the start of each one.
     */
    ArrayList<CategoryEntry> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private LottieAnimationView loader;
    private RequestQueue requestQueue;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_seeall);
        String cat_name = getIntent().getExtras().getString("cat_name");
        loader = findViewById(R.id.kvseeAllLoader);

        ((TextView)findViewById(R.id.mvtvCatName)).setText(cat_name);

        recyclerView = findViewById(R.id.kvrvSeeAll);
        recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(),2));
        findViewById(R.id.mvbtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadCategory(cat_name);
    }

    public void loadCategory(String cat_name){

        StringRequest request = new StringRequest(
                Request.Method.GET,
                MvManager.exclusiveBannerUrl + cat_name,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Clearing first keeps a repeated loadCategory call from duplicating
                        // entries.
                        items.clear();
                        try {
                            JSONObject jsonObject  = new JSONObject(response);
                            // Each element of "data" needs the string fields key, fileName,
                            // timeStamp and category. A missing field throws JSONException, which
                            // ends parsing before the adapter is set, so the grid stays empty and
                            // the loader keeps spinning.
                            JSONArray arrays = jsonObject.getJSONArray("data");
                            for (int i=0;i<arrays.length();i++){

                                JSONObject object = arrays.getJSONObject(i);


                                String key = object.getString("key");
                                String fileName = object.getString("fileName");
                                String timestamp = object.getString("timeStamp");
                                String category = object.getString("category");
                                Log.d("aasas","5555555--"+object.getString("fileName"));
                                Log.d("aasas","5555555--"+object.getString("category"));
                                Log.d("aasas","5555555--"+arrays);

                                items.add(new CategoryEntry(key,fileName,timestamp,category));

                            }

                            // The adapter is created once, after every entry has been parsed.
                            recyclerView.setAdapter(new SeeAllAdapter(getApplicationContext(),items,MvSeeAllActivity.this));

                            loader.setVisibility(View.GONE);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.d("Error",""+error.toString());
                loader.setVisibility(View.GONE);
                Toast.makeText(MvSeeAllActivity.this, R.string.internet_conn_failed, Toast.LENGTH_SHORT).show();
            }
        });

        // Every call creates its own request queue, stopped when the screen is destroyed.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onCreate always calls loadCategory, so requestQueue is set by the time this runs.
        requestQueue.stop();
    }


    @Override
    public void onItemClick(CategoryEntry entry) {
        // A null entry is ignored.
        if (entry!=null){

            if (DailyImageCache.getInstance().isCompleted(entry)){
                // finished pictures open the share screen with the saved image
                String[] bits = entry.getFileName().split("/");
                // Only the last path segment is kept. For example, "folder/picture" becomes
                // "picture", and the lookup is for "picture.png" in the download folder.
                String fname  = bits[bits.length - 1];



                String dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator + "MyColorByNumber";
                File dir = new File(dirPath);
                File f = new File(dir, fname + ".png");
                // When no exported copy exists in the download folder, the path DailyImageCache
                // gives for this entry is used instead.
                if (!f.exists()) {
                    f = DailyImageCache.getInstance().getImageFile(entry);


                }
                Intent intent = new Intent(getApplicationContext(), MvcolorNumberShareActivityMv.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("path", f.getAbsolutePath());
                startActivity(intent);
            }
            else{
                // Unfinished pictures open the game only while online. Offline, the tap only shows
                // a snackbar.
                if (MvManager.getInstance().isOnline(getApplicationContext())){
                    DailyImageCache.launchedFromDaily = false;
                    Intent intent = MvGameActivity.createIntent(getApplicationContext(), entry);
                    startActivity(intent);

                }
                else{
                    Snackbar snack = Snackbar.make(recyclerView, R.string.internet_conn_failed, Snackbar.LENGTH_LONG);
                    snack.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    snack.show();

                }
            }


        }
    }
}
