/*
 * Declares one lookup that returns a KeyProvider typed by its class argument.
 */
package com.app.support;

public interface KeyProviderRegistry {

    <T> KeyProvider<T> getProvider(Class<T> primitiveClass);
}
