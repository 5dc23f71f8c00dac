/*
 * Fluent builder for ConfigMessage, starting from the message's default instance. Both setters
 * follow the same pattern: when needsCopy is set, they call copyOnWrite and clear the flag before
 * the first mutation. Later setter calls then write into the same message without copying again.
 * Each setter returns the builder for chaining.
 */
package com.app.support;

import com.app.support.h06;
import com.app.support.ku5;

public final class ProtoMessageBuilder extends GeneratedBuilderBase<ConfigMessage, ProtoMessageBuilder> implements h06 {
    public ProtoMessageBuilder() {
        super(ConfigMessage.getDefaultInstance());
    }

    /**
     * The accessor argument is not used; this constructor behaves the same as the no-argument one.
     */
    public ProtoMessageBuilder(ku5 accessor) {
        super(ConfigMessage.getDefaultInstance());
    }

    public final ProtoMessageBuilder setDetail(ConfigDetails value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        ConfigMessage.setDetails((ConfigMessage) message, value);
        return this;
    }

    public final ProtoMessageBuilder setStatus(int value) {
        if (needsCopy) {
            copyOnWrite();
            needsCopy = false;
        }
        // The status value is stored through ConfigMessage.setLevel.
        ConfigMessage.setLevel((ConfigMessage) message, value);
        return this;
    }
}
