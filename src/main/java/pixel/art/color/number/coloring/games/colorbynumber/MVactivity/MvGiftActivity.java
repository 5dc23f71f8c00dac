/*
 * Bonus screen for one category, keyed by the "category_name" extra. It shows a quote, the number
 * of completed pictures and the reward amount. Tapping the claim button starts confetti and hides
 * the button. It then resets the category's bonus counter, stores the next bonus threshold, and
 * grants hints or rewards. setText runs in onCreate before the claim listener exists and fills
 * sum, which the animals and mandalas branches grant. All persistent state is read and written
 * through BonusPrefs, CoinStore, PrefsHelper and RewardHelper.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.core.BonusPrefs;
import com.app.core.CoinStore;
import com.app.support.PrefsHelper;
import com.app.support.RewardHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.github.jinatonic.confetti.CommonConfetti;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvGiftActivity extends AppCompatActivity {

    public TextView tv_title, tv_desclaimer, tv_mainhint;
    public RelativeLayout rl_claim;
    public String categoryName;
    public ViewGroup confettiLayout;
    public CommonConfetti confetti;
    /**
     * Reward amount computed by setText as twice the category's points divided by its step. It
     * stays 0 for "other" and for unknown keys.
     */
    public int sum = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mv_activity_bonus);

        categoryName = getIntent().getStringExtra("category_name");

        confettiLayout = findViewById(R.id.kvconfettiLayout);

        ImageView ivanim = findViewById(R.id.mvivAnimray);
        // The rotating ray image and the blinking claim button animate until the button is tapped.
        Animation an = AnimationUtils.loadAnimation(this, R.anim.rotate);
        ivanim.startAnimation(an);

        rl_claim = findViewById(R.id.mvrlClaim);
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
        rl_claim.startAnimation(anim);
        tv_title = findViewById(R.id.mvtvTitle);
        tv_desclaimer = findViewById(R.id.mvtvDesclaimer);
        tv_mainhint = findViewById(R.id.mvtvmainHint);

        // Must run after the three text views are found. It must also run before any tap, because
        // the animals and mandalas claims grant the sum it computes.
        setText();

        findViewById(R.id.mvivBacknm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        rl_claim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confetti starts one second after the tap and rains in confettiLayout without end
                // while the screen stays open.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        confetti = CommonConfetti.rainingConfetti(confettiLayout, new int[]{Color.BLACK, Color.YELLOW, Color.RED, Color.GREEN,
                                Color.GRAY, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.WHITE});
                        confetti.infinite();
                    }
                }, 1000);

                // Stopping the blink and hiding the button leaves no way to claim twice from this
                // screen instance.
                rl_claim.clearAnimation();
                rl_claim.setVisibility(View.GONE);
                // Each branch zeroes the category count and sets the next threshold to completed
                // plus a step: 7 for love, animals, mandalas and nature, 8 for flowers, 6 for
                // people, 5 for kids. For example, 14 love pictures done gives a next threshold of
                // 21. "other" and unknown keys have no branch, so a tap only shows confetti. A
                // null category name throws here.
                if (categoryName.equals("love")) {
                    BonusPrefs.setLoveCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getLoveCompleted(MvGiftActivity.this) + 7;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setLoveNextCount(MvGiftActivity.this, nextcount);
                    // Love grants a fixed 15 hints, the same number setText shows.
                    PrefsHelper.increaseHint(MvGiftActivity.this, 15);
                } else if (categoryName.equals("animals")) {
                    BonusPrefs.setAnimalsCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getAnimalsCompleted(MvGiftActivity.this) + 7;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setAnimalsNextCount(MvGiftActivity.this, nextcount);
                    // Animals grants the computed sum, the same value setText shows in the hint
                    // label.
                    PrefsHelper.increaseHint(MvGiftActivity.this, sum);
                } else if (categoryName.equals("flowers")) {
                    BonusPrefs.setFlowersCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getFlowersCompleted(MvGiftActivity.this) + 8;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setFlowersNextCount(MvGiftActivity.this, nextcount);
                    // Flowers grants 10 through RewardHelper.addReward, matching the "10" on
                    // screen.
                    RewardHelper.addReward(MvGiftActivity.this.getApplicationContext(), 10);
                } else if (categoryName.equals("mandalas")) {
                    BonusPrefs.setMandalasCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getMandalasCompleted(MvGiftActivity.this) + 7;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setMandalasNextCount(MvGiftActivity.this, nextcount);
                    PrefsHelper.increaseHint(MvGiftActivity.this, sum);
                } else if (categoryName.equals("nature")) {
                    BonusPrefs.setNatureCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getNatureCompleted(MvGiftActivity.this) + 7;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setNatureNextCount(MvGiftActivity.this, nextcount);
                    // Nature also grants 10 through addReward rather than hints.
                    RewardHelper.addReward(MvGiftActivity.this.getApplicationContext(), 10);
                } else if (categoryName.equals("people")) {
                    BonusPrefs.setPeopleCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getPeopleCompleted(MvGiftActivity.this) + 6;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setPeopleNextCount(MvGiftActivity.this, nextcount);
                    PrefsHelper.increaseHint(MvGiftActivity.this, 15);
                } else if (categoryName.equals("kids")) {
                    BonusPrefs.setKidsCount(MvGiftActivity.this, 0);
                    int nextcount = CoinStore.getKidsCompleted(MvGiftActivity.this) + 5;
                    Log.d("BonusPoint", "nextcount - " + nextcount);
                    BonusPrefs.setKidsNextCount(MvGiftActivity.this, nextcount);
                    // Kids grants 15 through addBonus, matching the "15" on screen.
                    RewardHelper.addBonus(MvGiftActivity.this.getApplicationContext(), 15);
                }

            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fills the title, the completed-count line and the reward label for the current category, and
     * sets sum. Integer division truncates before doubling.
     */
    public final void setText() {
        if (categoryName.equals("kids")) {
            tv_title.setText("Worry is a misuse of the imagination");
            tv_desclaimer.setText("Total complete " + CoinStore.getKidsCompleted(MvGiftActivity.this) + " Kids Picture");
            // Example: 12 kids points gives 12/5 = 2, doubled to 4. The label still shows the
            // fixed "15".
            sum = BonusPrefs.getKidsPoints(this)/5;
            sum = sum + sum;
            tv_mainhint.setText("15");
        } else if (categoryName.equals("love")) {
            tv_title.setText("Perfection of Love");
            tv_desclaimer.setText("Total complete " + CoinStore.getLoveCompleted(MvGiftActivity.this) + " Love Picture");
            sum = BonusPrefs.getLovePoints(this)/7;
            sum = sum + sum;
            tv_mainhint.setText("15");
        } else if (categoryName.equals("animals")) {
            tv_title.setText("Happiness is a warm animal");
            tv_desclaimer.setText("Total complete " + CoinStore.getAnimalsCompleted(MvGiftActivity.this) + " Animal Picture");
            // Example: 15 animal points gives 15/7 = 2, doubled to 4, which is both shown and
            // granted on claim.
            sum = BonusPrefs.getAnimalsPoints(this)/7;
            sum = sum + sum;
            tv_mainhint.setText("" + sum);
        } else if (categoryName.equals("flowers")) {
            tv_title.setText("Earth laughs in  flowers");
            tv_desclaimer.setText("Total complete " + CoinStore.getFlowersCompleted(MvGiftActivity.this) + " Flower Picture");
            sum = BonusPrefs.getFlowersPoints(this)/8;
            sum = sum + sum;
            tv_mainhint.setText("10");
        } else if (categoryName.equals("mandalas")) {
            tv_title.setText("Let the past make you better, not bitter");
            tv_desclaimer.setText("Total complete " + CoinStore.getMandalasCompleted(MvGiftActivity.this) + " Mandala Picture");
            sum = BonusPrefs.getMandalasPoints(this)/7;
            sum = sum + sum;
            tv_mainhint.setText("" + sum);
        } else if (categoryName.equals("nature")) {
            tv_title.setText("Look deep into nature");
            tv_desclaimer.setText("Total complete " + CoinStore.getNatureCompleted(MvGiftActivity.this) + " Nature Picture");
            sum = BonusPrefs.getNaturePoints(this)/7;
            sum = sum + sum;

            tv_mainhint.setText("10");
        } else if (categoryName.equals("people")) {
            tv_title.setText("Every master was once a beginner");
            tv_desclaimer.setText("Total complete " + CoinStore.getPeopleCompleted(MvGiftActivity.this) + " People Picture");
            sum = BonusPrefs.getPeoplePoints(this)/7;
            sum = sum + sum;
            tv_mainhint.setText("15");
        } else if (categoryName.equals("other")) {
            tv_title.setText("As you know more, you grow more");
            tv_desclaimer.setText("Total complete " + CoinStore.getOtherCompleted(MvGiftActivity.this) + " Other Picture");
        }
    }
}
