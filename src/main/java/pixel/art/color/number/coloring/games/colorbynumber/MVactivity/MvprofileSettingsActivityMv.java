/*
 * Runs a settings screen for editing the signed-in user's name, description, picture and style,
 * for toggling notification, music and sound preferences, and for opening rate, share, privacy and
 * terms links. onResume registers profileListener with MvManager and calls refreshLoginUi, which
 * shows or hides the profile panel and fills its fields only when the state changes to signed in.
 * onPause removes the listener and calls saveProfile, which writes back changed fields and uploads
 * any picked picture. A picked picture travels through onActivityResult, handlePickResult and
 * PickedImageLoadTask, which calls loadPickedBitmap off the main thread and stores the result in
 * profileBitmap. Style buttons are ProfileStyleOption objects, and a click on one sets
 * pickedStyleId for saveProfile to read.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.app.support.AdManager;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.BitmapUtils;
import com.app.support.PrefsHelper;
import com.app.support.PrefsStore;
import com.app.support.ProfileStyle;
import com.app.support.UiUtils;
import com.app.support.UserProfile;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvRecolorToolbar;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvprofileSettingsActivityMv extends AppCompatActivity {

    public LinearLayout shareLayout, rateLayout, privacyLayout, termsLayout, adsLayout;
    /**
     * Drawable resource id stored under the "Thumb" key; 0 means nothing is stored, so the
     * layout's own image stays in place.
     */
    public int thumbResId;
    public ImageView hintImageThumb;
    /**
     * Set only by PickedImageLoadTask on success and not cleared afterwards, so once a picture is
     * picked, saveProfile uploads it on each later pause.
     */
    public Bitmap profileBitmap;
    /**
     * Stays -1 until a style button is clicked; saveProfile skips the style while it is -1.
     */
    public int pickedStyleId = -1;

    /**
     * Filled once by initStyleOptions in index order; ProfileStyleOption.select walks this list to
     * hide the other highlights.
     */
    public ArrayList<ProfileStyleOption> styleOptions = new ArrayList<>();

    /**
     * Reruns refreshLoginUi when MvManager reports a user change; it is added in onResume and
     * removed in onPause, so it acts only while the screen is in the foreground.
     */
    public MvManager.UserListener profileListener = new MvManager.UserListener() {
        @Override
        public void onUserChanged(UserProfile user) {
            refreshLoginUi();
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.mv_activity_settings);
        adsLayout = findViewById(R.id.kvllAdsViewnm);
        // The banner row is shown only after an ad loads and is hidden if loading fails, so no
        // empty space is left.
        AdManager.loadBanner1(this, this.adsLayout, new AdManager.BannerListener() {
            @Override
            public void onLoaded() {
                adsLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                adsLayout.setVisibility(View.GONE);
            }
        });

        hintImageThumb = findViewById(R.id.hintImageThumbyv);
        findViewById(R.id.llChangeHintImageyv).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getApplicationContext(),
                                ChangeHintImageyv.class));

                    }
                });
        hintImageThumb = findViewById(R.id.hintImageThumbyv);
        // The thumbnail is read again in onResume, so a choice made in ChangeHintImageyv shows
        // when the user returns here.
        thumbResId = PrefsStore.getInt(getApplicationContext(), "Thumb");
        if (thumbResId != 0) {
            hintImageThumb.setImageResource(thumbResId);
        }

        MvRecolorToolbar toolbar = findViewById(R.id.mvkvact_toolbar);
        UiUtils.configureToolbar(toolbar, this);
        toolbar.setOnBackClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        shareLayout = findViewById(R.id.kvshare);
        rateLayout = findViewById(R.id.kvrate);
        termsLayout = findViewById(R.id.kvterms_ofuse);
        privacyLayout = findViewById(R.id.kvprivicy);
        // Opens the policy page through any app that handles browsable ACTION_VIEW links.
        privacyLayout.setOnClickListener(new OnClickListener() {
                                             @Override
                                             public void onClick(View v) {
                                                 Intent browserIntent = new Intent();
                                                 browserIntent.setAction(Intent.ACTION_VIEW);
                                                 browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                                                 browserIntent.setData(Uri.parse("https://studio.example/policy"));
                                                 startActivity(browserIntent);
                                             }
                                         }
        );
        termsLayout.setOnClickListener(new OnClickListener() {
                                           @Override
                                           public void onClick(View v) {
                                               Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://studio.example/tos"));
                                               startActivity(i);
                                           }
                                       }
        );
        rateLayout.setOnClickListener(new OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // The market scheme targets the store app for this
                                              // package; without a handler,
                                              // ActivityNotFoundException is caught and the tap
                                              // does nothing.
                                              try {
                                                  startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                                              } catch (ActivityNotFoundException e) {
                                              }

                                          }
                                      }
        );
        shareLayout.setOnClickListener(new OnClickListener() {
                                           @Override
                                           public void onClick(View v) {

                                               // Shares plain text holding a store link built from
                                               // this app's package name through a chooser; any
                                               // exception leaves the screen unchanged.
                                               try {
                                                   Intent sendIntent = new Intent(Intent.ACTION_SEND);
                                                   sendIntent.setType("text/plain");
                                                   sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
                                                   String shareMessage = "\nLet me recommend you this application\n\n";
                                                   shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                                                   sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                                   startActivity(Intent.createChooser(sendIntent, "choose one"));
                                               } catch (Exception e) {
                                               }

                                           }
                                       }
        );

        findViewById(R.id.mviv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Focus moves from the name field to the general section and the soft keyboard starts
        // hidden, so the screen opens without the keyboard.
        findViewById(R.id.kvedt_profile_name).clearFocus();
        findViewById(R.id.kvll_generalnm).requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        findViewById(R.id.mvtv_general_login).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleLogin();
            }
        });

        findViewById(R.id.kvll_profile_picnm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picks from external image media; the result returns to onActivityResult tagged
                // with REQ_CODE_PICK_IMAGE.
                Intent intent = new Intent(Intent.ACTION_PICK, Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                try {
                    startActivityForResult(intent, REQ_CODE_PICK_IMAGE);
                } catch (ActivityNotFoundException e) {
                }
            }
        });
        SwitchCompat swtNotification = findViewById(R.id.kvsb_btn);
        // Notifications count as on when the key has never been written.
        swtNotification.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("notifications", true));
        findViewById(R.id.kvll_general_notifications).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the row flips the switch, then saves the switch's new state;
                // apply writes in the background.
                SharedPreferences.Editor prefsEditor = PreferenceManager.getDefaultSharedPreferences(MvprofileSettingsActivityMv.this).edit();
                SwitchCompat swtNotification = findViewById(R.id.kvsb_btn);
                swtNotification.toggle();
                prefsEditor.putBoolean("notifications", swtNotification.isChecked());
                prefsEditor.apply();
            }
        });

        SwitchCompat swtSound = findViewById(R.id.sb_btn_music);
        // Music and sound state live in PrefsHelper rather than under a key in this class, and
        // each row writes back the toggled switch value.
        swtSound.setChecked(PrefsHelper.isMusicEnabled(this));
        findViewById(R.id.ll_kvgeneral_music).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchCompat swtSound = findViewById(R.id.sb_btn_music);
                swtSound.toggle();
                PrefsHelper.setMusicEnabled(MvprofileSettingsActivityMv.this, swtSound.isChecked());
            }
        });

        SwitchCompat swtevent = findViewById(R.id.kvsb_btn_sound);
        swtevent.setChecked(PrefsHelper.isSoundEnabled(this));
        findViewById(R.id.kvll_general_sound).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchCompat swtSound = findViewById(R.id.kvsb_btn_sound);
                swtSound.toggle();
                PrefsHelper.setSoundEnabled(MvprofileSettingsActivityMv.this, swtSound.isChecked());
            }
        });

        // The buttons are built here with nothing highlighted; refreshLoginUi later highlights the
        // user's saved style.
        initStyleOptions();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Splits the styles at count/2; with 5 styles the first row gets indices 0 and 1 and the
     * second gets 2 to 4, so an odd count puts the extra one in the second row.
     */
    public final void initStyleOptions() {
        float size = getResources().getDimension(R.dimen.settings_theme_btn_size);
        int margin = (int) getResources().getDimension(R.dimen.settings_theme_btn_margin);

        LinearLayout firstRow = findViewById(R.id.kvll_profile_style1);
        LinearLayout secondRow = findViewById(R.id.settings_profile_style2);

        // First half of the styles goes in the first row, the rest in the second
        for (int i = 0; i < ProfileStyle.count() / 2; i++)
            styleOptions.add(new ProfileStyleOption(firstRow, size, margin, i));
        for (int i = ProfileStyle.count() / 2; i < ProfileStyle.count(); i++)
            styleOptions.add(new ProfileStyleOption(secondRow, size, margin, i));
    }

    /**
     * Signs out when a user exists, otherwise asks MvManager to start a sign-in. The immediate
     * refresh covers a synchronous logout, and a sign-in that finishes later reaches the UI
     * through profileListener.
     */
    public final void toggleLogin() {
        if (MvManager.getInstance().getCurrentUser() != null)
            MvManager.getInstance().logout();
        else
            MvManager.getInstance().requireLogin(this);

        refreshLoginUi();
    }

    /**
     * Starts at -1, which matches neither 0 nor 1, so the first refresh with a signed-in user
     * counts as a change and fills the fields.
     */
    public int lastLoginState = -1;

    public final void refreshLoginUi() {
        UserProfile user = MvManager.getInstance().getCurrentUser();
        int loginState;

        if (user != null)
            loginState = 1;
        else
            loginState = 0;

        ((MvMuseoTextView) findViewById(R.id.mvtv_general_login)).setText(loginState == 1 ? R.string.book_set_sign_out : R.string.book_set_sign_in);

        // The picture panel and the description field are visible only while signed in.
        View loginPanel = findViewById(R.id.kvll_profilecl);
        View descPanel = findViewById(R.id.kvedt_profile_desc);
        if (loginState != 1) {
            loginPanel.setVisibility(View.GONE);
            descPanel.setVisibility(View.GONE);
        } else {
            loginPanel.setVisibility(View.VISIBLE);
            descPanel.setVisibility(View.VISIBLE);
        }

        // Fill the profile fields only when the user has just logged in
        if (loginState == 1 && lastLoginState != loginState) {
            ((EditText) findViewById(R.id.kvedt_profile_name))
                    .setText(user.getDisplayName());

            ((EditText) findViewById(R.id.kvedt_profile_desc))
                    .setText(user.getDescription());

            user.showProfilePicture(findViewById(R.id.kvll_profile_picnm));

            // Highlights the button whose index matches the user's stored style.
            selectStyle(ProfileStyle.indexOf(user.getStyle()));
        }

        // Recording the state means later refreshes while still signed in, such as each onResume,
        // do not overwrite text the user has typed.
        this.lastLoginState = loginState;
    }

    /**
     * Called from onPause and returns at once when nobody is signed in.
     */
    public final void saveProfile() {
        UserProfile profile = MvManager.getInstance().getCurrentUser();
        if (profile == null) return;

        if (profileBitmap != null) {
            // The upload runs asynchronously, and its callback calls updateUser(null) whether or
            // not it succeeded.
            MvManager.getInstance().uploadUserImage(profileBitmap, new MvManager.ResultCallback() {
                @Override
                public void onResult(boolean success, Object result) {
                    MvManager.getInstance().updateUser(null);
                }
            });
        }

        // Only fields that differ from the stored profile are set, and a single updateUser call
        // covers all of them; if only the description changed, modified becomes true once and one
        // update is sent.
        boolean modified = false;
        String newName = ((EditText) findViewById(R.id.kvedt_profile_name)).getText().toString();
        String newDesc = ((EditText) findViewById(R.id.kvedt_profile_desc)).getText().toString();
        if (!newName.equals(profile.getDisplayName())) {
            profile.setDisplayName(newName);
            modified = true;
        }
        if (!newDesc.equals(profile.getDescription())) {
            profile.setDescription(newDesc);
            modified = true;
        }
        // The style is written only when a button was clicked and its index differs from the
        // stored style's index.
        if (pickedStyleId != -1 && pickedStyleId != ProfileStyle.indexOf(profile.getStyle())) {
            profile.setStyle(ProfileStyle.fromIndex(pickedStyleId));
            modified = true;
        }
        if (modified)
            MvManager.getInstance().updateUser(null);
    }

    /**
     * A negative id first highlights option 0; the loop then finds no option with that index, so
     * option 0 stays highlighted. An id that matches an option highlights only that one.
     */
    public final void selectStyle(int id) {
        if (id < 0 || id > styleOptions.size())
            styleOptions.get(0).select();
        for (ProfileStyleOption option : styleOptions) {
            if (option.index == id) {
                option.select();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the image-pick request is handled; other request codes fall through.
        switch (requestCode) {

            case REQ_CODE_PICK_IMAGE:
                handlePickResult(false, resultCode, data);
                break;
        }
    }

    /**
     * Decodes the picked image on a background thread, then on the main thread stores it and shows
     * it in the picture view.
     */
    public class PickedImageLoadTask extends AsyncTask<Void, Void, Bitmap> {
        public Uri imageUri;

        @Override
        public Bitmap doInBackground(Void... params) {
            try {
                // An IOException, or a null returned by loadPickedBitmap after a RuntimeException,
                // becomes a null result and is reported with a toast.
                return loadPickedBitmap(imageUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            if (result == null) {
                Toast.makeText(MvprofileSettingsActivityMv.this,
                        "Failed to load the image.", Toast.LENGTH_LONG).show();
                return;
            }

            // Stored for saveProfile, which uploads it at the next pause.
            profileBitmap = result;

            RoundedBitmapDrawable d = RoundedBitmapDrawableFactory.create(getResources(), result);
            // A radius of half the shorter side turns a square bitmap into a circle; a 600 by 600
            // picture gets a radius of 300.
            d.setCornerRadius(Math.min(d.getMinimumWidth(), d.getMinimumHeight()) / 2.0f);
            ((ImageView) findViewById(R.id.kvll_profile_picnm)).setImageDrawable(d);
        }
    }

    /**
     * Starts the background decode only for RESULT_OK with a non-null URI.
     */
    public final void handlePickResult(boolean flag, int resultCode, Intent data) {
        // Cancelled picks and results without a URI are ignored.
        if (resultCode == RESULT_OK) {
            Uri picUri = data == null ? null : data.getData();
            if (picUri != null) {
                PickedImageLoadTask task = new PickedImageLoadTask();
                task.imageUri = picUri;
                task.execute();
            }
        }
    }

    // Decodes the picked image at most 1024px wide, copies it to the profile picture file and applies the EXIF rotation
    public final Bitmap loadPickedBitmap(Uri imageUri) throws IOException {
        // Decodes in two passes over two separate streams, because the first pass reads through
        // its stream.
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            InputStream is;
            is = openUriStream(imageUri);
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            is = openUriStream(imageUri);
            int origWidth = options.outWidth;
            int origHeight = options.outHeight;

            // For 3000 by 2000 the scale is max(2.93, 1.95) = 2.93 and the sample size is ceil =
            // 3; for 800 by 600 the scale is 0.78 and the sample size is 1, so it decodes at full
            // size.
            float scale = Math.max((float) options.outWidth / 1024, (float) options.outHeight / 1024);

            options.inJustDecodeBounds = false;
            options.inSampleSize = (int) Math.ceil(scale);
            options.inPurgeable = false;
            Bitmap srcBitmap = BitmapFactory.decodeStream(is, null, options);
            is.close();

            // The square side is the shorter original side capped at 1024: 3000 by 2000 gives
            // 1024, and 800 by 600 gives 600.
            int imageSize = Math.min(Math.min(origWidth, origHeight), 1024);
            Bitmap result = BitmapUtils.scale(srcBitmap, imageSize, imageSize);

            // When the source has a file path and is not already the profile picture file, it is
            // copied there, and EXIF is then read from the copy.
            String inputFilePath = getFilePath(imageUri);
            String profilePicPath = profilePicFile().getAbsolutePath();
            if (inputFilePath != null && !inputFilePath.equals(profilePicPath)) {
                try (InputStream copyIn = openUriStream(imageUri)) {
                    BitmapUtils.copyStreamToFile(copyIn, profilePicFile());
                }
                inputFilePath = profilePicPath;
            }

            // Without any path there is no file to read EXIF from, so the scaled bitmap is
            // returned unrotated.
            if (inputFilePath == null)
                return result;

            ExifInterface exif = new ExifInterface(inputFilePath);
            // A missing orientation tag defaults to normal, which maps to 0 degrees and skips the
            // rotation.
            int orientation = TransformationUtils.getExifOrientationDegrees(exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL));
            if (orientation != 0)
                result = TransformationUtils.rotateImage(result, orientation);

            return result;
        } catch (RuntimeException e) {
            // On a RuntimeException any partial copy is deleted and null is returned; an
            // IOException instead propagates to PickedImageLoadTask.
            profilePicFile().delete();
            return null;
        }
    }

    /**
     * File URIs are opened straight from their path, and every other scheme goes through the
     * ContentResolver.
     */
    public final InputStream openUriStream(Uri uri) throws FileNotFoundException {
        if ("file".equals(uri.getScheme()))
            return new FileInputStream(uri.getPath());
        else
            return getContentResolver().openInputStream(uri);
    }

    /**
     * Returns a file path only for file URIs or for content rows with a Media.DATA value;
     * otherwise it returns null.
     */
    public String getFilePath(Uri u) {
        if (u == null)
            return null;

        if ("file".equals(u.getScheme()))
            return u.getPath();

        // The Media.DATA column holds the file path. A null or empty cursor, or one without that
        // column, yields no path.
        Cursor cursor = getContentResolver().query(u, new String[]{Media.DATA}, null, null, null);
        if (cursor == null)
            return null;
        int columnIndex = cursor.getColumnIndex(Media.DATA);
        // A missing column gives -1 and an empty cursor makes moveToFirst false; both yield null.
        String path = columnIndex >= 0 && cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
        cursor.close();
        return path;
    }

    /**
     * Uses a fixed name in the share directory, so each copied pick overwrites the last one.
     */
    public final File profilePicFile() {
        return new File(MVColoringBookApplication.getShareDir(), "profile_pic.jpg");
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener is removed before saving, so updates caused by saveProfile do not trigger
        // refreshLoginUi while the screen is paused.
        MvManager.getInstance().removeUserListener(profileListener);

        saveProfile();
    }

    @Override
    public void onResume() {
        super.onResume();
        thumbResId = PrefsStore.getInt(getApplicationContext(), "Thumb");
        if (thumbResId != 0) {
            hintImageThumb.setImageResource(thumbResId);
        }
        try {
            // The immersive flags are set again on every resume, and any exception is only logged.
            getWindow()
                    .getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registering before the refresh means changes made while paused are shown now, and later
        // ones arrive through the listener.
        MvManager.getInstance().addUserListener(profileListener);

        refreshLoginUi();
    }

    /**
     * One style button plus its selection marker, placed in a square container inside a row.
     */
    public class ProfileStyleOption {
        public int index;
        public View highlightView;

        public ProfileStyleOption(LinearLayout parent, float size, float margin, int index) {
            this.index = index;
            // The container is the button size plus a margin on each side; a size of 40 with a
            // margin of 4 gives a 48 pixel square with the 40 pixel button centred.
            int containerSize = (int) (size + 2 * margin);
            RelativeLayout.LayoutParams cp = new RelativeLayout.LayoutParams(containerSize, containerSize);
            RelativeLayout container = new RelativeLayout(MvprofileSettingsActivityMv.this);
            container.setLayoutParams(cp);

            RelativeLayout.LayoutParams up = new RelativeLayout.LayoutParams((int) size, (int) size);
            up.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            ImageButton upButton = new ImageButton(MvprofileSettingsActivityMv.this);
            upButton.setPadding((int) margin, (int) margin, (int) margin, (int) margin);
            upButton.setLayoutParams(up);
            // The style draws itself onto the button with half the button size as its radius.
            ProfileStyle.fromIndex(index).applyTo(upButton, size / 2);
            container.addView(upButton);
            upButton.setOnClickListener(clickListener);

            // White rounded marker shown over the selected style
            RelativeLayout.LayoutParams hp = new RelativeLayout.LayoutParams((int) (size / 2), (int) (size / 2));
            hp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            PaintDrawable bg = new PaintDrawable(Color.WHITE);
            // A radius of a quarter of size is half the marker's side, which makes the marker
            // round; a size of 40 gives a 20 pixel marker with a radius of 10.
            bg.setCornerRadius(size / 4);
            highlightView = new View(MvprofileSettingsActivityMv.this);
            highlightView.setLayoutParams(hp);
            highlightView.setBackground(bg);
            // Hidden until select runs for this option.
            highlightView.setVisibility(View.GONE);
            container.addView(highlightView);

            parent.addView(container);
        }

        /**
         * Hides every marker, then shows this one, so at most one style is highlighted at a time.
         */
        public void select() {
            for (ProfileStyleOption opt : styleOptions)
                opt.highlightView.setVisibility(View.GONE);
            highlightView.setVisibility(View.VISIBLE);
        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor attaches it to the button.
         */
        public View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
                // Only a click sets pickedStyleId; selectStyle does not, so a style merely shown
                // from the profile is never counted as a change.
                pickedStyleId = index;
            }
        };
    }

    /**
     * Request code that ties the picker's result to handlePickResult in onActivityResult.
     */
    private static final int REQ_CODE_PICK_IMAGE = 40001;
}
