/*
 * Shows a finished coloring image, passed in by file path, and lets the user share it to other
 * apps, publish it online or leave. onCreate reads the "path" extra first and finishes at once if
 * it is missing, so every later step can build a File from imagePath. It then wires the buttons,
 * loads ads, schedules the preview load and sends an in-process "numberreload" broadcast. The
 * share buttons and sharePackages are parallel arrays matched by index, and each tap ends in
 * shareImageTo, which sends the file through a FileProvider content URI.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVcolor_by_number_module;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.ShareCounter;
import com.app.support.UiUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import pixel.art.color.number.coloring.games.colorbynumber.MVactivity.MvFirstActivity;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvRecolorToolbar;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvcolorNumberShareActivityMv extends AppCompatActivity {
    /**
     * Tags the chooser launched from shareImageTo through startActivityForResult.
     */
    private static final int PICK_IMAGE_TO_SHARE_REQUEST_CODE = 30311;
    public LinearLayout nextButton;
    public LinearLayout adContainer;
    public TextView nameText, dateText;

    public String imagePath = null;
    public ImageView[] shareButtons;
    /**
     * Holds the publisher while an upload is running; the upload callback sets it back to null.
     */
    public MvManager.PostPublisher uploader;
    /**
     * Matched by index to shareButtons: the first four entries are package names, and the empty
     * last entry leaves the package unset so the chooser lists every app that accepts the image.
     */
    public final String[] sharePackages = new String[]{"com.facebook.orca", "com.android.mms", "com.whatsapp", "com.instagram.android", ""};
    public View.OnClickListener shareClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.d("Share", "click " + v);
            {
                // Compares by reference to find which button was tapped; a view not in the array
                // shares nothing.
                for (int i = 0; i < shareButtons.length; i++) {
                    if (v == shareButtons[i]) {
                        shareImageTo(sharePackages[i]);
                    }
                }
            }
        }
    };


    /**
     * Decodes the image once at once and, if that gives null, keeps polling the file on the main
     * thread until it decodes or the attempts run out.
     */
    public final void loadPreviewImage() {
        final ImageView iv = (ImageView) findViewById(R.id.kviv_share_image);
        final Bitmap bitmap = BitmapFactory.decodeFile(getImageFile().getAbsolutePath());
        Log.d("Share", "bitmap " + bitmap);

        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            final Handler handler = new Handler();
            // Retry while the image file cannot be decoded yet.
            handler.postDelayed(new Runnable() {
                // Decremented before each check, so the runnable decodes at most 10 times: the
                // first try 200 ms after scheduling, then 9 more 333 ms apart, about 3.2 s in all,
                // plus the first synchronous try.
                int retryCount = 10;

                public void run() {
                    Bitmap mBitmap = BitmapFactory.decodeFile(getImageFile().getAbsolutePath());
                    Log.d("Share", "bitmap " + mBitmap);
                    if (mBitmap != null) {
                        iv.setImageBitmap(mBitmap);
                    } else {
                        if (--retryCount > 0) {
                            handler.postDelayed(this, 333);
                        }
                    }
                }
            }, 200);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void requestStoragePermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                },
                1
        );
    }


    /**
     * Needs imagePath to be non-null, since the File constructor throws on null; onCreate ensures
     * this by finishing before any caller is wired up.
     */
    public final File getImageFile() {
        return new File(imagePath);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mv_activity_share);
        nameText = (TextView) findViewById(R.id.tv_imgnamenm);
        dateText = (TextView) findViewById(R.id.mvtv_date);
        AdManager.showInterstitial(this);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("path");
        Log.d("kokoko", "====" + imagePath);
        // Returning here skips all the listener and ad setup, so none of the later code runs
        // without a path.
        if (imagePath == null) {
            finish();
            return;
        }
        if (!hasStoragePermission()) {
            requestStoragePermission();
        }
        adContainer = (LinearLayout) findViewById(R.id.mvadViewnm);
        nextButton = (LinearLayout) findViewById(R.id.mvivNext);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity closes 700 ms later so the bounce animation can be seen first.
                v.startAnimation(AnimationUtils.loadAnimation(MvcolorNumberShareActivityMv.this, R.anim.anim_bounce));
                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {

                        MvcolorNumberShareActivityMv.this.finish();

                    }
                }, 700);

            }
        });

        try {
            // Shows the file name, and below it the file's last-modified time formatted like "05
            // Mar 2024"; any exception leaves both texts as set in the layout.
            nameText.setText("" + new File(imagePath).getName());
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMM yyyy");
            String date = dateFormat.format(new File(imagePath).lastModified());
            dateText.setText("Image Completed : " + date);
        } catch (final Exception exception) {

        }
        findViewById(R.id.mviv_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                onBackPressed();

            }
        });

        // Load banner ad.
        AdManager.loadBanner1(this, adContainer, new AdManager.BannerListener() {
            @Override
            public void onLoaded() {
                adContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                adContainer.setVisibility(View.GONE);
            }
        });
        final MvRecolorToolbar toolbar = (MvRecolorToolbar) findViewById(R.id.mvkvact_toolbar);

        UiUtils.configureToolbar(toolbar, this);
        toolbar.setOnNextClickListener(new View.OnClickListener() {

            @Override
            public void onClick(
                    final View view) {
                // CLEAR_TOP brings back an existing MvFirstActivity in this task and removes the
                // activities above it, this one included, instead of stacking a new copy.
                Intent mGotoHome = new Intent(MvcolorNumberShareActivityMv.this, MvFirstActivity.class);
                mGotoHome.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mGotoHome);
            }
        });
        toolbar.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(
                    final View view) {
                finish();
            }
        });
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window mWindow = getWindow();
            mWindow.setStatusBarColor(getResources().getColor(R.color.finalize_background));
        }

        // Starts the preview about a second after creation; loadPreviewImage then handles a file
        // that still cannot be decoded.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                loadPreviewImage();
            }
        }, 1000);

        findViewById(R.id.btn_share_open_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Unlike the next button, the delay here comes before the animation and the
                // upload.
                new Handler().postDelayed(new Runnable() {


                    @Override
                    public void run() {
                        view.startAnimation(AnimationUtils.loadAnimation(MvcolorNumberShareActivityMv.this, R.anim.anim_bounce));
                        MvManager manager = MvManager.getInstance();
                        // The upload starts only when requireLogin returns false; otherwise
                        // nothing more happens on this tap.
                        if(!manager.requireLogin(MvcolorNumberShareActivityMv.this)) {
                            uploader = new MvManager.PostPublisher(imagePath, null, new MvManager.ResultCallback() {
                                @Override
                                public void onResult(boolean success, Object result) {
                                    // Cleared first so the field holds no finished publisher,
                                    // whatever the outcome.
                                    uploader = null;

                                    if(success) {
                                        Toast.makeText(MvcolorNumberShareActivityMv.this, "success to upload the picture.", Toast.LENGTH_LONG).show();
                                    } else {
                                        // The failure toast is posted through runOnUiThread and
                                        // wrapped in a catch so an exception from showing it is
                                        // swallowed.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    Toast.makeText(MvcolorNumberShareActivityMv.this, "Failed to upload the picture.", Toast.LENGTH_LONG).show();

                                                } catch (Exception ignored) {
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                            uploader.startUpload(MvcolorNumberShareActivityMv.this);
                        }
                    }
                }, 700);
            }
        });




        // The order here must match sharePackages, since the click listener uses the same index
        // for both.
        shareButtons = new ImageView[]{
                (ImageView) findViewById(R.id.kvib_fb_messenger),
                (ImageView) findViewById(R.id.kvib_sms),
                (ImageView) findViewById(R.id.ib_whatsapp),
                (ImageView) findViewById(R.id.kvib_instagram),
                (ImageView) findViewById(R.id.ib_openin)
        };

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");


        // Lists the activities that accept an ACTION_SEND of image/jpeg with the default category.
        List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY);

        for (int i = 0; i < shareButtons.length; i++) {
            shareButtons[i].setOnClickListener(shareClickListener);
            if (sharePackages[i].length() > 0) {
                // Looks for a share target of this package; the result is not used.
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.packageName.startsWith(sharePackages[i])) {
                        break;
                    }
                }
            }
        }

        // Notifies receivers in this process registered for "numberreload"; it is sent on every
        // creation that has a path.
        LocalBroadcastManager.getInstance(MvcolorNumberShareActivityMv.this).sendBroadcast(new Intent("numberreload"));
    }

    /**
     * Handles every request code alike and checks only the write permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // True when the user denied the request but may still be asked again, so only a short
        // explanation is shown.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            final AlertDialog.Builder builder
                    = new AlertDialog.Builder(this);
            builder.setTitle(R.string.save_as_image_text);
            builder.setMessage("Color by Number could not share or save the image on your device. "
                            + "Make sure to allow the access to files.");
            builder.setPositiveButton(R.string.dialog_ok, null);
            builder.show();
        } else {
            // Reached when no rationale is due; if the permission is still missing (for example
            // after "don't ask again"), the dialog lists the steps to grant it in the system
            // settings, and if it was granted nothing is shown.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                final AlertDialog.Builder builder
                        = new AlertDialog.Builder(this);
                builder.setTitle(R.string.save_as_image_text);
                builder.setMessage("Color by Number could not share or save the image on your device. \n"
                                + "Please, do as it follows:\n"
                                + "1) Go to your device settings\n"
                                + "2) Then go to applications\n"
                                + "3) Tap Color by Number\n"
                                + "4) Then tap permissions\n"
                                + "5) Allow all the permissions listed\n"
                                + "6) Reopen Color by Number"
                );
                builder.setPositiveButton(R.string.dialog_ok, null);
                builder.show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Below Android M permissions are granted at install time, so only newer versions need the
     * runtime check.
     */
    public boolean hasStoragePermission() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void shareImageTo(String packageName) {
        final File imageFile = getImageFile();
        Log.d("Share", "share " + imageFile + " with " + packageName);
        // The authority must match a FileProvider declared for this app, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/jpeg");
        // The read-URI grant lets the receiving app open the content URI without storage
        // permission of its own.
        shareIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Null or empty leaves the intent open to all matching apps; otherwise only that package
        // is offered in the chooser.
        if (packageName != null && packageName.length() > 0) {
            shareIntent.setPackage(packageName);
        }
        startActivityForResult(Intent.createChooser(shareIntent, getString(R.string.share_dialog_title)), PICK_IMAGE_TO_SHARE_REQUEST_CODE);
        // Counted as soon as the chooser opens, whether or not the user goes on to pick a target.
        ShareCounter.add(this, 1);

    }
}
