/*
 * Routes the OkHttp outcome of an authenticated request to MvManager.handleResponse, together with
 * the listener's manager and ResponseCallback.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

public class AuthResponseCallback implements Callback {

    public final AuthTokenListener tokenListener;
    public Handler handler;

    public AuthResponseCallback(AuthTokenListener listener) {
        tokenListener = listener;
        // A main-looper handler lets handleResponse post the result to the UI thread, although
        // OkHttp calls both methods on a worker thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        tokenListener.manager.handleResponse(e, null, handler,
                tokenListener.callback);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        tokenListener.manager.handleResponse(null, response, handler,
                tokenListener.callback);
    }

}
