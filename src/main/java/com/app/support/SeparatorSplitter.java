/*
 * Iterates over the pieces of a character sequence cut at separators that a subclass locates,
 * returning each piece as a String. currentStart carries the next piece's start between calls, and
 * -1 marks the end. limit caps the number of pieces.
 */
package com.app.support;

import javax.annotation.CheckForNull;

public abstract class SeparatorSplitter extends AbstractIterator {
    public final CharSequence sequence;
    public int limit;
    public int currentStart = 0;

    public SeparatorSplitter(SplitterSource splitterSource, CharSequence charSequence) {
        SplitterSource.validate(splitterSource);
        this.limit = Integer.MAX_VALUE;
        this.sequence = charSequence;
    }

    @Override
    @CheckForNull
    public final Object computeNext() {
        int start = this.currentStart;
        int end;
        while (true) {
            int offset = this.currentStart;
            if (offset == -1) {
                endOfData();
                return null;
            }
            end = findSeparatorStart(offset);
            int nextStart;
            if (end == -1) {
                end = this.sequence.length();
                this.currentStart = -1;
                nextStart = -1;
            } else {
                nextStart = findSeparatorEnd(end);
                this.currentStart = nextStart;
            }
            // A zero-width separator at the piece's own start would never advance the search. For
            // example, with an empty match on "ab" the first call retries from 1, finds it at 1,
            // and returns "a".
            if (nextStart != start) {
                break;
            }
            // The separator ends where the piece starts: search again one position further
            nextStart++;
            this.currentStart = nextStart;
            // Past the end the loop stops with endOfData, so no empty trailing piece is emitted
            // after the last character.
            if (nextStart > this.sequence.length()) {
                this.currentStart = -1;
            }
        }
        if (start < end) {
            this.sequence.charAt(start);
        }
        if (start < end) {
            this.sequence.charAt(end - 1);
        }
        // limit drops by one per piece. When it is 1, the piece runs to the end of the sequence.
        // For example, limit 2 on "a,b,c" gives "a" and then "b,c".
        int remaining = this.limit;
        if (remaining == 1) {
            // Last allowed piece takes the rest of the sequence
            end = this.sequence.length();
            this.currentStart = -1;
            if (end > start) {
                this.sequence.charAt(end - 1);
            }
        } else {
            this.limit = remaining - 1;
        }
        return this.sequence.subSequence(start, end).toString();
    }

    /**
     * Returns the index just after the separator that begins at separatorPosition, which is where
     * the next piece starts.
     */
    public abstract int findSeparatorEnd(int separatorPosition);

    /**
     * Returns where the next separator begins at or after start, or -1 when there is none.
     */
    public abstract int findSeparatorStart(int start);
}
