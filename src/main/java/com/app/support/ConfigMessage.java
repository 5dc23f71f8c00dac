/*
 * Holds a details value and an integer level as a message built on LiteProtoMessage, with one
 * shared default instance created and registered when the class loads. Reads never return a null
 * details value, because getDetails falls back to ConfigDetails' default instance. Writes go
 * through the static setters, which take the target message as their first argument. Parsing and
 * builders both start from DEFAULT_INSTANCE.
 */
package com.app.support;

public final class ConfigMessage extends LiteProtoMessage<ConfigMessage, ProtoMessageBuilder> implements MessageOrBuilder {
    public static final ConfigMessage DEFAULT_INSTANCE;
    public ConfigDetails details;
    public int level;

    static {
        ConfigMessage configMessage = new ConfigMessage();
        DEFAULT_INSTANCE = configMessage;
        LiteProtoMessage.registerDefaultInstance(ConfigMessage.class, configMessage);
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // The switch is on method - 1, so case 0 answers method 1 with the byte 1, case 2 answers
        // method 3 with the message info, and so on; method 2 and any value outside 1..6 fall to
        // default and return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {
                        "",
                        "",
                };
                return LiteProtoMessage.newMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ConfigMessage();
            case 4:
                return new ProtoMessageBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final ConfigDetails getDetails() {
        ConfigDetails result = details;
        // A message whose details were never set reports ConfigDetails' default instance rather
        // than null.
        return result == null ? ConfigDetails.getDefaultInstance() : result;
    }

    public final int getLevel() {
        return this.level;
    }

    public static ProtoMessageBuilder newBuilder() {
        return (ProtoMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConfigMessage parseFrom(DetailsBlock block, ParseRegistry registry) {
        return LiteProtoMessage.parseFrom(DEFAULT_INSTANCE, block, registry);
    }

    public static void setLevel(ConfigMessage message, int level) {
        message.level = level;
    }

    public static void setDetails(ConfigMessage message, ConfigDetails details) {
        // getClass() throws NullPointerException on a null details, so a null is rejected before
        // the field is touched.
        details.getClass();
        message.details = details;
    }
}
