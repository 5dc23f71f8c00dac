/*
 * InstanceFactory implementation with no state, used through a single shared static instance.
 */
package com.app.support;

public final class DefaultInstance implements InstanceFactory {

    public static final DefaultInstance INSTANCE = new DefaultInstance();

}
