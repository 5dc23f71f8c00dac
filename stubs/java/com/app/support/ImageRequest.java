// Stand-in for the renamed image-loading library: one fluent request. The image is fetched with
// OkHttp on a worker thread and decoded with BitmapFactory; the result is delivered on the main
// thread, into the request's image view (placeholder first, error image on failure) or to a
// target.
package com.app.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ImageRequest {
    private static final OkHttpClient client = new OkHttpClient();
    private final Context context;
    private final ImageView view;
    private String url;
    private int placeholder;
    private int error;

    ImageRequest(Context context, ImageView view) {
        this.context = context;
        this.view = view;
    }

    public ImageRequest placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageRequest error(int resId) {
        error = resId;
        return this;
    }

    /** Names the image; a request made for an image view starts loading into it at once. */
    public ImageRequest load(String url) {
        this.url = url;
        if (view != null) {
            if (placeholder != 0) {
                view.setImageResource(placeholder);
            }
            into(new ImageTarget<Bitmap>() {
                @Override
                public void onLoaded(Exception e, Bitmap bitmap) {
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                    } else if (error != 0) {
                        view.setImageResource(error);
                    }
                }
            });
        }
        return this;
    }

    /** The stand-in keeps no cache, so a cache signature changes nothing. */
    public ImageRequest signature(String signature) {
        return this;
    }

    public ImageRequest asBitmap() {
        return this;
    }

    /** The stand-in keeps no request groups, so a tag changes nothing. */
    public ImageRequest tag(String tag) {
        return this;
    }

    /** Loads the named image into the view, with this request's placeholder and error image. */
    public void into(ImageView target) {
        new ImageRequest(context, target).placeholder(placeholder).error(error).load(url);
    }

    public void preload() {
        into(new ImageTarget<Bitmap>() {
            @Override
            public void onLoaded(Exception e, Bitmap bitmap) {
            }
        });
    }

    public void into(final ImageTarget<Bitmap> target) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String from = url;
        // Each request gets its own thread, and nothing cancels an earlier request for the same
        // view, so a late result can overwrite a newer one; Picasso and Glide cancel the earlier
        // request.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                Exception failure = null;
                // A null or malformed URL fails inside this try and reaches the target as the
                // failure; Picasso instead performs no request for a null path and leaves the
                // placeholder.
                try (Response response = client.newCall(new Request.Builder().url(from).build()).execute()) {
                    if (response.isSuccessful()) {
                        byte[] bytes = response.body().bytes();
                        // The image is decoded at full size; Glide downsamples it to the target
                        // view's size.
                        bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    }
                    if (bitmap == null) {
                        failure = new IOException("No image at " + from);
                    }
                } catch (Exception e) {
                    failure = e;
                }
                final Bitmap result = bitmap;
                final Exception problem = failure;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onLoaded(problem, result);
                    }
                });
            }
        }).start();
    }

    /** A local file to show instead of a URL (Picasso's load(File)); only into(view, callback) reads it. */
    private java.io.File localFile;

    public ImageRequest load(java.io.File file) {
        this.localFile = file;
        return this;
    }

    /**
     * Picasso's into(view, callback): fills the view with the named file or URL and tells the
     * callback, on the main thread, whether that worked (the error image is shown on failure).
     */
    public void into(final ImageView target, final ImageLoadCallback callback) {
        final ImageTarget<Bitmap> done = new ImageTarget<Bitmap>() {
            @Override
            public void onLoaded(Exception e, Bitmap bitmap) {
                if (bitmap != null) {
                    target.setImageBitmap(bitmap);
                    if (callback != null) callback.onSuccess();
                } else {
                    if (error != 0) target.setImageResource(error);
                    if (callback != null) callback.onError(e);
                }
            }
        };
        if (placeholder != 0) {
            target.setImageResource(placeholder);
        }
        if (localFile == null) {
            into(done);
            return;
        }
        final java.io.File file = localFile;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        done.onLoaded(bitmap == null ? new IOException("No image in " + file) : null, bitmap);
                    }
                });
            }
        }).start();
    }
}
