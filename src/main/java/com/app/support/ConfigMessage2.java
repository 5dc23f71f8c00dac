/*
 * A deprecated protocol-buffer-lite style message holding a title string and a list of ConfigEntry
 * items. One shared default instance is created and registered when the class loads. invokeMethod
 * answers the framework's numbered requests, and the remaining methods expose the default instance
 * and the item list.
 */
package com.app.support;

import java.util.List;

@Deprecated
public final class ConfigMessage2 extends LiteMessage<ConfigMessage2, ConfigBuilder> implements MessageOrBuilder {
    public static final ConfigMessage2 DEFAULT_INSTANCE;
    public ProtoList<ConfigEntry> items2_;
    public String title_ = "";

    static {
        ConfigMessage2 configMessage2 = new ConfigMessage2();
        DEFAULT_INSTANCE = configMessage2;
        LiteMessage.registerDefaultInstance(ConfigMessage2.class, configMessage2);
    }

    public ConfigMessage2() {
        this.items2_ = LiteMessage.emptyList();
    }

    @Override
    public final Object invokeMethod(int i, Object obj, Object obj2) {
        // Requests are numbered from 1: 1 returns the initialized marker (byte) 1, 3 the message
        // info, 4 a new message, 5 a new ConfigBuilder and 6 the default instance; 2 and any other
        // number return null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ConfigEntry.class};
                return LiteMessage.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new ConfigMessage2();
            case 4:
                return new ConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static ConfigMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage2 getDefaultMessage() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the field itself, so callers see the message's own list object.
     */
    public final List<ConfigEntry> getItemsList() {
        return this.items2_;
    }
}
