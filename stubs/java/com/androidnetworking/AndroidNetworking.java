// Stand-in for Fast Android Networking's entry point (not served): get(url) starts a GET request
// that ANRequest runs with OkHttp and parses with Gson. A request to a host other than 127.0.0.1
// goes to the stand-in server (http://127.0.0.1:$MV_SERVER_PORT, default 8765) with the same path,
// the setting that points the native URL library at this machine too.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {
    public static ANRequest.GetRequestBuilder get(String url) {
        return new ANRequest.GetRequestBuilder(url);
    }
}
