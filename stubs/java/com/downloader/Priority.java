// Stand-in for PRDownloader's Priority (not served here). The stand-in runs downloads in the
// order they are started, whatever their priority.
package com.downloader;

public enum Priority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
