/*
 * Extracts the entry's primary text, falling back to its secondary text and then to an empty
 * string, so the result is never null; INSTANCE is one shared instance.
 */
package com.app.support;

public final class StringFallbackAdapter implements ValueExtractor {
    public static final StringFallbackAdapter INSTANCE = new StringFallbackAdapter();

    public StringFallbackAdapter() {
    }

    @Override
    public final Object extract(TextEntry entry) {
        String text = entry.getPrimaryText();
        if (text == null) {
            text = entry.getSecondaryText();
            if (text == null) {
                text = "";
            }
        }
        return text;
    }
}
