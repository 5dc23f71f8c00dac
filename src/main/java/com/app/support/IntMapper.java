/*
 * Declares a single-method mapping from a value of T to an int.
 */
package com.app.support;

public interface IntMapper<T> {
    int toInt(T value);
}
