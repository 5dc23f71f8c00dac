/*
 * Single-method interface returning a time value in milliseconds.
 */
package com.app.support;

public interface TimeSource2 {
    public long getTimeMillis();
}
