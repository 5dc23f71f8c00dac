/*
 * An immutable holder of a ComponentValue and a ComponentDetail, each set once in the constructor
 * and returned by its getter.
 */
package com.app.support;

public final class TypedPair {
    public final ComponentDetail second;

    public final ComponentValue first;

    public TypedPair(ComponentValue first, ComponentDetail second) {
        this.first = first;
        this.second = second;
    }

    public final ComponentDetail getSecond() {
        return this.second;
    }

    public final ComponentValue getFirst() {
        return this.first;
    }
}
