/*
 * Contract for asynchronously getting an ID string and a config, optionally force-refreshed.
 */
package com.app.support;

public interface IdProvider {
    PendingTask<String> getId();

    PendingTask<AdConfig2> fetchConfig(boolean forceRefresh);
}
