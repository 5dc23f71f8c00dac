/*
 * Transformer step that turns an incoming Request2 into a LoadTask submitted to an AdLoader, then
 * returns that loader's current result.
 */
package com.app.support;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class ResultForwarder implements Transformer {
    public final AdLoader service;

    public ResultForwarder(AdLoader service) {
        this.service = service;
    }

    @Override
    @NullableDecl
    public final Object apply(@NullableDecl Object obj) {
        // The input must be a Request2, or the cast throws; a null input gets past the cast but
        // fails when its payload is read.
        Request2 request = (Request2) obj;
        AdLoader.submit(this.service, new LoadTask(request, new Metadata(request.payload), null));
        return AdLoader.getResult(this.service);
    }
}
