/*
 * Holds an expiry time together with config, handler and provider holders, and answers whether the
 * record has expired at a given time. The two trailing int constructor arguments are not stored.
 */
package com.app.support;

public class ExpiringRecord implements ExpiringEntry {
    public final long expiresAt;
    public final ConfigHolder config;
    public final HandlerHolder handler;
    public final ProviderHolder provider;

    public ExpiringRecord(long expiresAt, ConfigHolder configHolder, HandlerHolder handlerHolder, ProviderHolder providerHolder, int first, int second) {
        this.expiresAt = expiresAt;
        this.config = configHolder;
        this.handler = handlerHolder;
        this.provider = providerHolder;
    }

    /**
     * The comparison is strict, so a record is still live at its exact expiry time. For example,
     * expiresAt 100 is expired at 101 but not at 100.
     */
    public boolean isExpiredAt(long time) {
        return this.expiresAt < time;
    }

    @Override
    public HandlerHolder getHandler() {
        return handler;
    }

    public ConfigHolder getConfig() {
        return config;
    }

    public long getExpiresAt() {
        return expiresAt;
    }

    @Override
    public ProviderHolder getProvider() {
        return provider;
    }
}
