// Stand-in for PRDownloader's DownloadRequest (not served here): one download, started with
// start(listener), which returns its id. The body is written to "<fileName>.temp" and renamed to
// fileName only when complete, so an unfinished download never leaves the target file behind.
// Listeners are called on the main thread; after cancel() none is called any more.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadRequest {
    final String url;
    final String dirPath;
    final String fileName;
    final Priority priority;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    OnProgressListener progressListener;
    OnStartOrResumeListener startListener;
    volatile boolean cancelled;
    volatile Call call;
    int downloadId;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.priority = builder.priority;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.startListener = listener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    /** Queues the download and returns its id (for PRDownloader.cancel). */
    public int start(final OnDownloadListener listener) {
        // Each start draws a fresh id; PRDownloader's id is a hash of url, dirPath and fileName,
        // so the same download keeps its id.
        downloadId = PRDownloader.NEXT_ID.getAndIncrement();
        PRDownloader.RUNNING.put(downloadId, this);
        PRDownloader.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                execute(listener);
            }
        });
        return downloadId;
    }

    void cancel() {
        cancelled = true;
        Call running = call;
        if (running != null) {
            running.cancel();
        }
    }

    void execute(final OnDownloadListener listener) {
        if (cancelled) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (startListener != null) {
                    startListener.onStartOrResume();
                }
            }
        });
        File dir = new File(dirPath);
        File target = new File(dir, fileName);
        File temp = new File(dir, fileName + ".temp");
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            // No Range header and no resume: every run writes the temp file from byte zero,
            // whereas PRDownloader can continue a paused download from its partial file.
            call = PRDownloader.client().newCall(new Request.Builder().url(url).build());
            try (Response response = call.execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    fail(listener, new Error(true, false, "HTTP " + response.code() + " for " + url));
                    return;
                }
                final long total = response.body().contentLength();
                long written = 0;
                long lastReport = 0;
                try (InputStream in = response.body().byteStream();
                     OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled) {
                            break;
                        }
                        out.write(buffer, 0, n);
                        written += n;
                        // at most one report per 64 KB, and always the last one
                        if (written - lastReport >= 64 * 1024 || written == total) {
                            lastReport = written;
                            reportProgress(written, total);
                        }
                    }
                }
                if (cancelled) {
                    temp.delete();
                    return;
                }
                if (lastReport != written) {
                    reportProgress(written, total);
                }
                if (target.exists()) {
                    target.delete();
                }
                if (!temp.renameTo(target)) {
                    throw new IOException("cannot rename " + temp + " to " + target);
                }
            }
            PRDownloader.RUNNING.remove(downloadId);
            post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        listener.onDownloadComplete();
                    }
                }
            });
        } catch (IOException | RuntimeException e) {
            // a bad URL (IllegalArgumentException) is reported like a failed connection
            temp.delete();
            fail(listener, new Error(false, true, e.toString()));
        }
    }

    void reportProgress(long written, long total) {
        final Progress progress = new Progress(written, total);
        post(new Runnable() {
            @Override
            public void run() {
                if (progressListener != null && !cancelled) {
                    progressListener.onProgress(progress);
                }
            }
        });
    }

    void fail(final OnDownloadListener listener, final Error error) {
        PRDownloader.RUNNING.remove(downloadId);
        post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    listener.onError(error);
                }
            }
        });
    }

    void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
