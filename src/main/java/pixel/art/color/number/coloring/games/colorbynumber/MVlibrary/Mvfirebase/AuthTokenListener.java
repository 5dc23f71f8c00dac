/*
 * Holds one pending authenticated REST call until its Firebase ID token arrives. It then builds
 * the request through MvManager.assembleRequest, adds the token as a bearer Authorization header
 * and enqueues it on the manager's client. AuthResponseCallback carries the reply back to the
 * stored ResponseCallback.
 */
package pixel.art.color.number.coloring.games.colorbynumber.MVlibrary.Mvfirebase;

import com.app.support.GetTokenResult;
import okhttp3.Request;
import com.app.support.JsonParams;
import com.app.support.OnSuccessListener;

public class AuthTokenListener implements OnSuccessListener<GetTokenResult> {

    public final MvManager manager;
    public final String method;
    public final String path;
    public final JsonParams params;
    public final MvManager.ResponseCallback callback;

    public AuthTokenListener(MvManager manager, String method, String path,
                             JsonParams params, MvManager.ResponseCallback callback) {
        this.manager = manager;
        this.method = method;
        this.path = path;
        this.params = params;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GetTokenResult result) {
        Request.Builder request = manager.assembleRequest(method, path, params);

        // An unsupported method or an unbuildable URL ends the call here with a null result,
        // delivered synchronously rather than through the main-looper handler.
        if (request == null) {
            callback.onResponse(null);
            return;
        }

        // Use Firebase token:
        request.addHeader("Authorization", "Bearer " + result.getToken());

        // Proceed now that we got an auth token:
        manager.httpClient.newCall(request.build()).enqueue(
                new AuthResponseCallback(this));
    }

}
