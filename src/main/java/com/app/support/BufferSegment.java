package com.app.support;

/**
 * Linked through next. Only dirty, data and next change after construction.
 */
public final class BufferSegment {
    public final long start;
    public final long end;
    public boolean dirty;
    public DataBlock data;
    public BufferSegment next;

    // Every segment spans 65536 bytes from its start
    public BufferSegment(long start, int ignored) {
        this.start = start;
        this.end = start + 65536;
    }
}
