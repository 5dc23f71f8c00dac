/*
 * Holds a mutable ResponseValue. Neither constructor sets it, and the token argument is ignored.
 */
package com.app.support;

public final class ResponseHolder implements ResponseSource {
    public ResponseValue value;

    public ResponseHolder() {}

    public ResponseHolder(ResponseHolderToken token) {}
}
