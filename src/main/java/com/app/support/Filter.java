package com.app.support;

/**
 * A single-method predicate that accepts or rejects any object.
 */
public interface Filter {
    boolean test(Object obj);
}
