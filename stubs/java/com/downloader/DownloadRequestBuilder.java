// Stand-in for PRDownloader's DownloadRequestBuilder (not served here): collects the URL, target
// and priority of one download.
package com.downloader;

public class DownloadRequestBuilder {
    final String url;
    final String dirPath;
    final String fileName;
    Priority priority = Priority.MEDIUM;

    /**
     * Unlike PRDownloader's builder, there is no setTag, setHeader or per-request timeout.
     */
    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequestBuilder setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    public DownloadRequest build() {
        return new DownloadRequest(this);
    }
}
