/*
 * A builder for SettingsMessage that starts from the message's default instance.
 */
package com.app.support;

public final class SettingsBuilder extends GeneratedBuilderBase<SettingsMessage, SettingsBuilder> implements MessageOrBuilder {
    public SettingsBuilder(SettingsBuilderToken token) {
        super(SettingsMessage.getDefaultInstance());
    }
}
