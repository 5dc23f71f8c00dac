// Stand-in for Fast Android Networking's request (not served): getAsObject fetches the URL with
// OkHttp on a background thread, parses the body with Gson and answers on the main thread. A
// request to a host other than 127.0.0.1 is sent to http://127.0.0.1:$MV_SERVER_PORT (default
// 8765) with the same path and query, the stand-in server.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ANRequest {
    private static final OkHttpClient client = new OkHttpClient();

    private final String url;
    /**
     * The tag is only stored and returned by getTag. Nothing in this stub cancels a request by its
     * tag, whereas the library lets requests be cancelled by tag.
     */
    private final Object tag;
    private final Priority priority;

    ANRequest(GetRequestBuilder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
        this.priority = builder.priority;
    }

    public Object getTag() {
        return tag;
    }

    public Priority getPriority() {
        return priority;
    }

    /** The URL actually fetched: any host but 127.0.0.1 is replaced by the stand-in server. */
    public static String localUrl(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null || parsed.host().equals("127.0.0.1")) {
            return url;
        }
        String env = System.getenv("MV_SERVER_PORT");
        int port = env == null || env.trim().isEmpty() ? 8765 : Integer.parseInt(env.trim());
        return parsed.newBuilder().scheme("http").host("127.0.0.1").port(port).build().toString();
    }

    public <T> void getAsObject(final Class<T> objectClass, final ParsedRequestListener<T> listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(localUrl(url)).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(new ANError(0, e.getMessage(), e));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                int code = response.code();
                String body;
                try {
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                T parsed = null;
                ANError error = null;
                if (!response.isSuccessful()) {
                    error = new ANError(code, body, null);
                } else {
                    try {
                        // In this stub Gson parses the body directly, and a parse error becomes
                        // the ANError given to onError; no parser factory has to be set up first.
                        parsed = new Gson().fromJson(body, objectClass);
                    } catch (RuntimeException e) {
                        error = new ANError(code, body, e);
                    }
                }
                final T result = parsed;
                final ANError failure = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) {
                            listener.onError(failure);
                        } else {
                            listener.onResponse(result);
                        }
                    }
                });
            }
        });
    }

    public static class GetRequestBuilder {
        private final String url;
        private Object tag;
        private Priority priority = Priority.MEDIUM;

        public GetRequestBuilder(String url) {
            this.url = url;
        }

        public GetRequestBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        public GetRequestBuilder setPriority(Priority priority) {
            this.priority = priority;
            return this;
        }

        public ANRequest build() {
            return new ANRequest(this);
        }
    }
}
