/*
 * Dialog-sized screen where a new user confirms a display name and avatar before the profile is
 * saved. launch passes the user id, name, picture URL and email as extras. onCreate reads them
 * back, prefills the name field, and starts with a bundled default avatar that a successfully
 * loaded remote picture replaces. onClickCreate checks the trimmed name length and hands id, name,
 * avatar and email to MvManager.updateUserProfile, closing the screen only on success. onResume
 * fits the window to dialog dimensions, capped by the screen size.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.app.support.ImageLoader;
import com.app.support.ImageRequest;
import com.app.support.ImageTarget;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.UiUtils;

import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvProfileCreateNewUserActivity extends AppCompatActivity {

    private String emailId;
    private String userId;
    private Bitmap avatar;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication.forcePortraitOnSmallScreen(this);

        setContentView(R.layout.mv_create_user_dialog);

        // The avatar field keeps this default unless the remote picture loads, so
        // updateUserProfile is not left waiting on the image request.
        avatar = BitmapFactory.decodeResource(getResources(), R.drawable.defaultprofile);

        // These keys must match the ones launch puts into the intent.
        Bundle args = getIntent().getExtras();
        emailId = args.getString("email_id");
        final ImageView profilePic = findViewById(R.id.mvivProfile_picnm);
        ImageRequest imageRequest = ImageLoader.with(profilePic.getContext());
        imageRequest.load(args.getString("profilePicUrl"));
        imageRequest.signature("library").asBitmap().into(new ImageTarget<Bitmap>() {
            @Override
            public void onLoaded(Exception e,Bitmap b) {
                if (b != null) {
                    avatar = b;
                    // show the loaded picture with fully rounded corners
                    RoundedBitmapDrawable img = RoundedBitmapDrawableFactory.create(profilePic.getContext().getResources(), b);
                    // The radius is half the smaller side. A 200×150 picture gets 75, which turns
                    // the short sides into full semicircles.
                    img.setCornerRadius(Math.min(img.getMinimumWidth(), img.getMinimumHeight()) / 2f);
                    profilePic.setImageDrawable(img);
                }
            }
        });


        ((EditText) findViewById(R.id.kvedt_username)).setText(args.getString("userName"));
        userId = args.getString("userId");
    }


    /**
     * The button is disabled while a request is in flight so repeated taps cannot send duplicate
     * updates. It is re-enabled on a rejected name or a failed update, and the screen finishes on
     * success.
     */
    public void onClickCreate(final View button    ) {

        button.setEnabled(false);

        String userName = ((EditText) findViewById(R.id.kvedt_username)).getText().toString().trim();

        // The trimmed length must be from 5 to 26 characters inclusive. A 4-character "abcd" is
        // rejected, "abcde" passes, and 27 characters are rejected.
        if (4 < userName.length() && userName.length() < 27) {
            MvManager.getInstance().updateUserProfile(userId, userName, avatar, emailId, new MvManager.ResultCallback() {
                @Override
                public void onResult(boolean success, Object result) {
                    if (success) {
                        finish();
                    } else {
                        Toast.makeText(MvProfileCreateNewUserActivity.this, "Error creating new profile", Toast.LENGTH_SHORT).show();

                        button.setEnabled(true);
                    }
                }
            });
        } else {
            Toast.makeText(this, "Display name should be between 5-26 characters", Toast.LENGTH_LONG).show();
            button.setEnabled(true);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        int W = getResources().getDimensionPixelSize(R.dimen.sub_dialog_width);
        int H = getResources().getDimensionPixelSize(R.dimen.sub_dialog_height);

        // Width falls back to MATCH_PARENT when the dimension exceeds the screen width minus 100
        // px. For example, 1000 on a 1080 px screen gives 1000 > 980, so the window fills the
        // width. Height falls back to WRAP_CONTENT only when it exceeds the full screen height.
        W = (W > getResources().getDisplayMetrics().widthPixels-100 ? WindowManager.LayoutParams.MATCH_PARENT : W);
        H = (H > getResources().getDisplayMetrics().heightPixels  ? WindowManager.LayoutParams.WRAP_CONTENT : H);

        getWindow().setLayout(W, H);
        getWindow().getAttributes().dimAmount = 0.85f;

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UiUtils.setTransparentStatusBar(getWindow(), hasFocus);
    }

    /**
     * startCode is passed through to startActivityForResult, and the four strings travel as the
     * extras that onCreate reads.
     */
    public static void launch(Activity activity, int startCode, String userId, String userName, String profilePicUrl, String email) {
        Intent intent = new Intent(activity, MvProfileCreateNewUserActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .putExtra("userId", userId)
                .putExtra("userName", userName)
                .putExtra("profilePicUrl", profilePicUrl)
                .putExtra("email_id", email);
        activity.startActivityForResult(intent, startCode);
    }
}
