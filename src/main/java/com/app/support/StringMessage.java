/*
 * Lite message with a single text field that defaults to "". The static block creates the one
 * default instance and registers it with LiteMessageBase during class initialisation.
 */
package com.app.support;

public final class StringMessage extends LiteMessageBase<StringMessage, StringMessageBuilder> implements MessageAccessor {
    public static final StringMessage DEFAULT_INSTANCE;
    public String text = "";

    public final String getText() {
        return this.text;
    }

    static {
        StringMessage defaultMessage = new StringMessage();
        DEFAULT_INSTANCE = defaultMessage;
        LiteMessageBase.registerDefaultInstance(StringMessage.class, defaultMessage);
    }

    @Override
    public final Object invokeMethod(int methodToInvoke, Object arg0, Object arg1) {
        // The switch is on methodToInvoke minus one: 1 gives the byte 1, 3 builds message info, 4
        // a new message, 5 a new builder and 6 the default instance, while 2 or any other value
        // gives null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                StringMessage defaultMessage = DEFAULT_INSTANCE;
                Object[] objArr = {""};
                return LiteMessageBase.newMessageInfo(defaultMessage, "", objArr);
            case 5:
                return DEFAULT_INSTANCE;
            case 3:
                return new StringMessage();
            case 4:
                return new StringMessageBuilder(null);
            default:
                return null;
        }
    }

    public static StringMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StringMessage getDefaultInstanceCopy() {
        // Returns the same shared object as getDefaultInstance, not a copy.
        return DEFAULT_INSTANCE;
    }

    public static StringMessage parseFrom(DetailsBlock block, ExtensionLookup extensionLookup) {
        return LiteMessageBase.parseFrom(DEFAULT_INSTANCE, block, extensionLookup);
    }
}
