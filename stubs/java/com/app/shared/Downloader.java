// Stand-in for the file downloader (PRDownloader, not served here): it holds the settings the
// downloads use.
package com.app.shared;

import android.content.Context;

public class Downloader {
    public static DownloaderConfig config;

    public static void initialize(Context context, DownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }
}
