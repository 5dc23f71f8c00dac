/*
 * Pairs a listener with a name; ListenerId compares pairs by listener identity plus name equality,
 * so it can key hash-based collections.
 */
package com.app.support;

public final class ListenerWrapper<L> {

    public void release() {
    }

    public static final class ListenerId<L> {
        public L listener;
        public String listenerName;

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ListenerId)) {
                return false;
            }
            ListenerId other = (ListenerId) obj;
            // listenerName must be non-null here and in hashCode, and two distinct listener
            // objects never match even if they are equal.
            return this.listener == other.listener && this.listenerName.equals(other.listenerName);
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(this.listener) * 31 + this.listenerName.hashCode();
        }
    }
}
