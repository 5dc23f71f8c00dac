/*
 * Forwards each overridden MeasurementSession call unchanged to a MeasurementService and returns
 * its result as is. The constructor passes null to the superclass and checks the service with
 * ArgumentChecks.checkNotNull before storing it. Every override then goes through the stored
 * delegate. No call adds state, caching or argument changes of its own, so behavior and thread
 * rules are those of the service.
 */
package com.app.support;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class MeasurementProxy extends MeasurementSession {

    /**
     * Receives every forwarded call; it is set once in the constructor and is final.
     */
    public final MeasurementService delegate;

    public MeasurementProxy(MeasurementService measurementService) {
        // The superclass gets null; none of the overrides here consult it and all go to delegate
        // instead.
        super(null);
        ArgumentChecks.checkNotNull(measurementService);
        delegate = measurementService;
    }

    @Override
    public final void addConditionalEvent(String origin, String name, Bundle params) {
        delegate.addConditionalEvent(origin, name, params);
    }

    @Override
    public final void setConditionalEventParams(Bundle params) {
        delegate.setConditionalEventParams(params);
    }

    @Override
    public final int getUserPropertyCount(String name) {
        return delegate.getUserPropertyCount(name);
    }

    @Override
    public final Map<String, Object> getUserProperties(String origin, String name, boolean includeInternal) {
        return delegate.getUserProperties(origin, name, includeInternal);
    }

    @Override
    public final List<Bundle> getConditionalEvents(String origin, String name) {
        return delegate.getConditionalEvents(origin, name);
    }

    @Override
    public final void setSessionTag(String tag) {
        delegate.setSessionTag(tag);
    }

    @Override
    public final void logEvent(String origin, String name, Bundle params) {
        delegate.logEvent(origin, name, params);
    }

    @Override
    public final String getOrigin() {
        return delegate.getOrigin();
    }

    @Override
    public final String getAppId() {
        return delegate.getAppId();
    }

    @Override
    public final String getAppName() {
        return delegate.getAppName();
    }

    @Override
    public final String getAppVersion() {
        return delegate.getAppVersion();
    }

    @Override
    public final long getTimestamp() {
        return delegate.getTimestamp();
    }

    @Override
    public final void resetSession(String name) {
        delegate.resetSession(name);
    }
}
