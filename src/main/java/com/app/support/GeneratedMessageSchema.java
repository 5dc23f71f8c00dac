/*
 * Schema for messages whose per-message work is handed to an unknown-field handler, with an
 * extension handler consulted when extensions exist. The constructor asks the extension handler
 * once, against the given default instance, whether extensions exist and caches the answer. Size,
 * hash, equality and merge branch on that cached flag, and each starts from the unknown-field data
 * pulled out of the message. New instances come from the default instance's builder.
 */
package com.app.support;

public final class GeneratedMessageSchema<T> implements LiteSchema<T> {
    public final ExtensionHandler<?> extensionSchema;
    public final boolean hasExtensions;
    public final LiteMessage defaultInstanceProvider;
    public final UnknownFieldsHandler<?, ?> unknownFieldSchema;

    public GeneratedMessageSchema(UnknownFieldsHandler<?, ?> unknownFieldSchema, ExtensionHandler<?> extensionSchema, LiteMessage defaultInstanceProvider) {
        this.unknownFieldSchema = unknownFieldSchema;
        // Evaluated once, against the default instance rather than any particular message, and
        // read by later calls instead of asking again.
        this.hasExtensions = extensionSchema.hasExtensions(defaultInstanceProvider);
        this.extensionSchema = extensionSchema;
        this.defaultInstanceProvider = defaultInstanceProvider;
    }

    @Override
    public final int serializedSize(T t) {
        UnknownFieldsHandler<?, ?> unknownFields = this.unknownFieldSchema;
        // The raw cast lets the wildcard-typed handler take back the fields object it just
        // returned.
        int size = ((UnknownFieldsHandler) unknownFields).sizeOf(unknownFields.fieldsOf(t));
        if (this.hasExtensions) {
            this.extensionSchema.extensionsOf(t);
            throw null;
        }
        return size;
    }

    @Override
    public final int hashOf(T t) {
        int iHashCode = this.unknownFieldSchema.fieldsOf(t).hashCode();
        if (this.hasExtensions) {
            this.extensionSchema.extensionsOf(t);
            throw null;
        }
        return iHashCode;
    }

    @Override
    public final T newInstance() {
        // The unchecked cast assumes the default instance's builder produces a T; buildPartial is
        // used rather than a full build.
        return (T) this.defaultInstanceProvider.newBuilder().buildPartial();
    }

    @Override
    public final boolean isInitialized(T t) {
        this.extensionSchema.extensionsOf(t);
        throw null;
    }

    /**
     * Same as the constructor, but lets callers infer T from the assignment target.
     */
    public static <T> GeneratedMessageSchema<T> create(UnknownFieldsHandler<?, ?> unknownFieldSchema, ExtensionHandler<?> extensionSchema, LiteMessage defaultInstanceProvider) {
        return new GeneratedMessageSchema<>(unknownFieldSchema, extensionSchema, defaultInstanceProvider);
    }

    @Override
    public final void makeImmutable(T t) {
        this.unknownFieldSchema.makeImmutable(t);
        this.extensionSchema.makeImmutable(t);
        throw null;
    }

    @Override
    public final boolean isEqual(T t, T t2) {
        // Unknown-field data is compared with equals, and any difference ends the check with
        // false.
        if (!this.unknownFieldSchema.fieldsOf(t).equals(this.unknownFieldSchema.fieldsOf(t2))) {
            return false;
        }
        if (this.hasExtensions) {
            this.extensionSchema.extensionsOf(t);
            throw null;
        }
        return true;
    }

    @Override
    public final void mergeFrom(T t, T t2) {
        SchemaHelpers.mergeUnknownFields(this.unknownFieldSchema, t, t2);
        if (this.hasExtensions) {
            SchemaHelpers.mergeExtensions(this.extensionSchema, t, t2);
            throw null;
        }
    }

    @Override
    public final void parseInto(T t, byte[] bytes, int start, int end, ParseState state) {
        LiteMessageImpl message = (LiteMessageImpl) t;
        // A reference comparison finds a message still sharing the default unknown-field object,
        // which then gets its own new instance.
        if (message.unknownFields == UnknownFieldData.getDefaultInstance()) {
            message.unknownFields = UnknownFieldData.newInstance();
        }
        ExtendableLite extendable = (ExtendableLite) t;
        throw null;
    }

    @Override
    public final void writeTo(T t, FieldWriter writer) {
        this.extensionSchema.extensionsOf(t);
        throw null;
    }
}
