// Stand-in for PRDownloader's Error (not served here): why a download failed.
package com.downloader;

public class Error {
    public final boolean serverError;
    public final boolean connectionError;
    public final String message;

    public Error(boolean serverError, boolean connectionError, String message) {
        this.serverError = serverError;
        this.connectionError = connectionError;
        this.message = message;
    }

    public boolean isServerError() {
        return serverError;
    }

    public boolean isConnectionError() {
        return connectionError;
    }

    @Override
    public String toString() {
        return "Error{serverError=" + serverError + ", connectionError=" + connectionError + ", message=" + message + "}";
    }
}
