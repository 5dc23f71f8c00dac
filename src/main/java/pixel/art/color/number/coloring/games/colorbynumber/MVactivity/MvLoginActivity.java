/*
 * Sign-in screen that turns a Google or Facebook login into a Firebase credential and passes it to
 * signInWithCredential. The Google result arrives in onActivityResult under
 * SIGN_IN_REQUEST_GOOGLE. Any other request code is forwarded to callbackManager, which triggers
 * the registered Facebook callback. After Firebase sign-in, MvManager loads the user's profile. A
 * profile with a display name closes this screen; otherwise the profile-creation screen is
 * started, and its result also closes this screen. One progress dialog is shown when a credential
 * sign-in starts and is dismissed on each outcome path.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVactivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.app.support.AdManager;
import com.app.support.ConfigTask;
import com.app.support.FirebaseUser;
import com.app.support.OnCompleteListener;
import androidx.appcompat.app.AppCompatActivity;
import com.app.support.UserProfile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FacebookAuthProvider;
import com.google.firebase.auth.GoogleAuthProvider;

import pixel.art.color.number.coloring.games.colorbynumber.MVColoringBookApplication;
import pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase.MvManager;
import pixel.art.color.number.coloring.games.colorbynumber.MVviews.MvMuseoTextView;
import pixel.art.color.number.coloring.games.colorbynumber.R;

public class MvLoginActivity extends AppCompatActivity {
    /**
     * Request codes that tell the two started activities apart in onActivityResult; they must stay
     * distinct.
     */
    private static final int SIGN_IN_REQUEST_GOOGLE = 7777;

    private static final int CREATE_USER_PROFILE_ACTIVITY_GOOGLE = 7877;

    private static final String TAG = "LoginActivity";

    public GoogleApiClient.OnConnectionFailedListener connectionFailedListener;
    public ProgressDialog progressDialog;
    public ImageView backButton;
    public GoogleApiClient googleApiClient;
    public GoogleSignInOptions gso;
    public MvMuseoTextView privacyText;
    public CallbackManager callbackManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MVColoringBookApplication.forcePortraitOnSmallScreen(this);

        setContentView(R.layout.mv_dialog_book_sign_in);
        LinearLayout banner=findViewById(R.id.llBanner);
        AdManager.loadBanner1(this,banner, new AdManager.BannerListener() {
            @Override
            public void onLoaded() {
                banner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadFailed() {
                banner.setVisibility(View.GONE);
            }
        });
        // The Facebook SDK is initialised before LoginManager and the LoginButton are used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        backButton = findViewById(R.id.mvbacknmnm);
        privacyText = findViewById(R.id.book_sign_in_privacy_btncl);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The ID token requested here with the web client id is what handleGoogleSignInResult
        // turns into a Firebase credential. The email is also requested.
        GoogleSignInOptions.Builder gsobuilder = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN);
        gsobuilder.requestIdToken(getString(R.string.default_web_client_id));
        gsobuilder.requestEmail();
        gso = gsobuilder.build();
        connectionFailedListener = new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(ConnectionResult connectionResult) {
            }
        };
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        // Auto-manage ties the client's connection to this activity's lifecycle. The failure
        // listener does nothing, so connection failures produce no message.
        builder.enableAutoManage(this, connectionFailedListener);
        builder.addApi(Auth.GOOGLE_SIGN_IN_API, gso);
        googleApiClient = builder.build();
        findViewById(R.id.kvbook_sign_in_google).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(googleApiClient), SIGN_IN_REQUEST_GOOGLE);
            }
        });
        // Logs out any existing Facebook session so the button starts a fresh login.
        LoginManager.getInstance().logOut();
        final LoginButton facebookButton = findViewById(R.id.book_sign_in_facebook);
        callbackManager = CallbackManager.Factory.create();
        facebookButton.setReadPermissions("email", "public_profile");
        facebookButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.d(TAG, "facebook:onSuccess:" + loginResult);
                handleFacebookLogin(loginResult);
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "facebook:onCancel");
            }

            @Override
            public void onError(FacebookException facebookException) {
                Toast.makeText(MVColoringBookApplication.getAppContext(), "Failed to log in.", Toast.LENGTH_LONG).show();
            }
        });
        // Created once and shared by both login paths; signInWithCredential's listener dismisses
        // it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading..");
        privacyText = findViewById(R.id.book_sign_in_privacy_btncl);
        privacyText.setClickable(true);
        // LinkMovementMethod makes the URLSpans respond to taps.
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText.setLinkTextColor(getApplicationContext().getResources().getColor(R.color.sign_in_text_color));
        String text = "By signing up agree to the <br/><b> <a href='https://policies.example/terms'>terms of service  </a> </b> and <br/> our<b> <a href='https://policies.example/privacy'>privacy policy.</a></b> ";
        // Html.fromHtml turns the anchors into URLSpans. The loop adds an UnderlineSpan over each
        // link range whose draw step turns underlining off, so the link keeps its colour and tap
        // handling but is not underlined.
        Spannable spans = (Spannable) Html.fromHtml(text);
        for (URLSpan u : spans.getSpans(0, spans.length(), URLSpan.class)) {
            UnderlineSpan noUnderline = new UnderlineSpan() {
                public void updateDrawState(TextPaint tp) {
                    tp.setUnderlineText(false);
                }
            };
            int start = spans.getSpanStart(u);
            int end = spans.getSpanEnd(u);
            spans.setSpan(noUnderline, start, end, 0);
        }
        privacyText.setText(spans);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
        if (requestCode == SIGN_IN_REQUEST_GOOGLE) {
            handleGoogleSignInResult(data);
        } else if (requestCode == CREATE_USER_PROFILE_ACTIVITY_GOOGLE) {
            // Returning from profile creation ends login whatever the result code.
            finish();
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Signs out of both Firebase and Facebook so a failed attempt leaves neither session active,
     * then shows a short toast.
     */
    public final void notifyAuthFailed() {
        FirebaseAuth.getInstance().signOut();
        LoginManager.getInstance().logOut();
        Toast.makeText(MVColoringBookApplication.getAppContext(), "Authentication failed.", Toast.LENGTH_SHORT).show();
    }

    public final void handleGoogleSignInResult(Intent data) {
        GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
        if (result.isSuccess()) {

            progressDialog.show();
            // A Google credential needs only the ID token; the access token is passed as null.
            signInWithCredential(this, GoogleAuthProvider.getCredential(result.getSignInAccount().getIdToken(), null));

        } else {
            // If sign in fails, display a message to the user.
            Toast.makeText(MVColoringBookApplication.getAppContext(), "Failed to sign in.", Toast.LENGTH_LONG).show();
        }
    }

    public final void handleFacebookLogin(LoginResult loginResult) {
        progressDialog.show();
        // A Facebook credential is built from the access token string of the login result.
        signInWithCredential(this, FacebookAuthProvider.getCredential(loginResult.getAccessToken().getToken()));
    }

    public final void signInWithCredential(Activity activity , AuthCredential authCredential) {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        firebaseAuth.signInWithCredential(authCredential).addOnCompleteListener(activity, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(ConfigTask<AuthResult> task) {
                Log.d(TAG, "authWithCredentials completed with " + task.isSuccessful());

                if (task.isSuccessful()) {
                    // The signed-in user is read back from FirebaseAuth. A null user is treated as
                    // an authentication failure.
                    final FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                    if (user == null) {
                        notifyAuthFailed();
                        if(progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }

                    else {
                        MvManager.getInstance().loadUser(user.getUid(), new MvManager.UserCallback() {
                            @Override
                            public void onUserLoaded(String uid, UserProfile userProfile) {
                                if(progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // A null profile, a null name or an empty name all count as having
                                // no display name.
                                boolean hasDisplayName = userProfile != null &&
                                        userProfile.getDisplayName() != null && userProfile.getDisplayName().length() >= 1;
                                if (hasDisplayName) {
                                    finish();
                                }
                                else {
                                    // The photo URL is optional and is passed as null when the
                                    // account has none.
                                    String photoUri = null;
                                    if (user.getPhotoUrl() != null) {
                                        photoUri = user.getPhotoUrl().toString();
                                    }

                                    // Started for a result so that onActivityResult finishes this
                                    // screen when profile creation returns.
                                    MvProfileCreateNewUserActivity.launch(MvLoginActivity.this,CREATE_USER_PROFILE_ACTIVITY_GOOGLE,
                                            user.getUid(), user.getDisplayName(), photoUri, user.getEmail());
                                }
                            }
                        });
                    }
                } else {
                    // On failure the exception is logged, both sessions are signed out, and the
                    // dialog is dismissed.
                    Log.w(TAG, "authWithCredentials exception", task.getException());
                    // If sign in fails, display a message to the user.
                    notifyAuthFailed();
                    if(progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
            }
        });
    }

}
