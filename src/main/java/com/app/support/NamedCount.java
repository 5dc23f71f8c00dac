package com.app.support;

public final class NamedCount extends AbstractNamedCount {
    public final int count;
    public final String label;

    public NamedCount(String str, int i) {
        this.label = str;
        this.count = i;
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
