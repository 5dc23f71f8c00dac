/*
 * Plays a Lottie animation centred on a screen point given by the "x" and "y" extras, then closes
 * itself with no exit transition. The window ignores touches, so taps reach whatever lies
 * underneath while it plays. initViews reads the point and turns it into the view's top-left
 * corner, and onWindowFocusChanged moves the view there. The end of the animation calls
 * onBackPressed to finish.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import androidx.appcompat.app.AppCompatActivity;

import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvAnimationActivity extends AppCompatActivity {

    public View targetView;
    public LottieAnimationView animationView;
    public float targetX;
    public float targetY;
    public float targetSize;



    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The flags are added before super.onCreate, and FLAG_NOT_TOUCHABLE passes touches through
        // to the window below.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_key_animation);
        initViews();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The position computed in initViews is applied whenever focus changes, by which time the
        // layout exists.
        animationView.setX(targetX);
        animationView.setY(targetY);
    }

    public final void initViews() {

        targetView = findViewById(R.id.mvtargetView);
        animationView = findViewById(R.id.mvivAnimationnm);
        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                onBackPressed();
            }
        });
        // targetSize is in pixels; with a size of 100 and a touch at (300, 500), the view's corner
        // goes to (250, 450).
        targetSize = getResources().getDimension(R.dimen.lotticlick);
        targetX = getIntent().getFloatExtra("x", 0);
        targetY = getIntent().getFloatExtra("y", 0);
        // Center the animation on the touch point.
        targetX = targetX - targetSize / 2;
        targetY = targetY - targetSize / 2;
    }
}
