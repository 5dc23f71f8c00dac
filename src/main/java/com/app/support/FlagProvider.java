/*
 * Adapts a SettingsSource to a Boolean value source, calling isEnabled on every get rather than
 * caching the answer.
 */
package com.app.support;

public final class FlagProvider implements ValueSource<Boolean> {
    public final SettingsSource source;

    public FlagProvider(SettingsSource source) {
        this.source = source;
    }

    @Override
    public final Boolean get() {
        return this.source.isEnabled();
    }
}
