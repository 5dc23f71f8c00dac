/*
 * An immutable pair of a label and an int count, returned unchanged through the getters that
 * AbstractNamedCount requires.
 */
package com.app.support;

public final class NamedCount extends AbstractNamedCount {
    public final int count;
    public final String label;

    public NamedCount(String label, int count) {
        this.label = label;
        this.count = count;
    }

    @Override
    public final int getCount() {
        return this.count;
    }

    @Override
    public final String getLabel() {
        return this.label;
    }
}
