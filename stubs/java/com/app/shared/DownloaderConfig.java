// Stand-in for the file downloader's settings (PRDownloader's config, not served here): whether
// downloads are kept in a database to resume, and the connection timeouts in milliseconds.
package com.app.shared;

public class DownloaderConfig {
    public final boolean databaseEnabled;
    public final int readTimeout;
    public final int connectTimeout;

    DownloaderConfig(Builder builder) {
        this.databaseEnabled = builder.databaseEnabled;
        this.readTimeout = builder.readTimeout;
        this.connectTimeout = builder.connectTimeout;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        boolean databaseEnabled;
        int readTimeout;
        int connectTimeout;

        public Builder setDatabaseEnabled(boolean databaseEnabled) {
            this.databaseEnabled = databaseEnabled;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public DownloaderConfig build() {
            return new DownloaderConfig(this);
        }
    }
}
