// Stand-in for the file downloader PRDownloader (com.mindorks.android:prdownloader, not served
// here): a small working downloader that fetches a URL with OkHttp into a file on a background
// thread and reports progress and the outcome on the main thread. Its timeouts are the ones given
// to com.app.shared.Downloader.initialize.
package com.downloader;

import com.app.shared.Downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

public class PRDownloader {
    static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    static final Map<Integer, DownloadRequest> RUNNING = new ConcurrentHashMap<>();
    private static OkHttpClient client;

    /** Starts a request for url, saved as dirPath/fileName once built and started. */
    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Cancels the download with this id: it stops quietly and reports nothing more. */
    public static void cancel(int downloadId) {
        // Cancelling always discards the partial file; there is no pause or resume as in
        // PRDownloader, whose pause keeps that file for a later resume.
        DownloadRequest request = RUNNING.remove(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    /** Cancels every running download. */
    public static void cancelAll() {
        for (Integer id : RUNNING.keySet()) {
            cancel(id);
        }
    }

    static synchronized OkHttpClient client() {
        if (client == null) {
            int connect = 30000;
            int read = 30000;
            if (Downloader.config != null) {
                connect = Downloader.config.connectTimeout;
                read = Downloader.config.readTimeout;
            }
            client = new OkHttpClient.Builder()
                    .connectTimeout(connect, TimeUnit.MILLISECONDS)
                    .readTimeout(read, TimeUnit.MILLISECONDS)
                    .build();
        }
        return client;
    }
}
