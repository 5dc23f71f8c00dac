/*
 * Abstract bundle whose subclasses supply the config, session, request and response objects.
 */
package com.app.support;

public abstract class DataBundle extends BundleBase {
    public abstract BundleConfig getConfig();

    public abstract BundleSession getSession();

    public abstract BundleRequest getRequest();

    public abstract BundleResponse getResponse();
}
