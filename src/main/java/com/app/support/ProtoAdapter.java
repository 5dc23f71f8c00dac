package com.app.support;

/** Creates a {@link KeyedPrimitive} from a {@link StoredKey}. */
public final class ProtoAdapter extends PrimitiveFactory {

    public ProtoAdapter(Class clazz) {
        super(clazz);
    }

    @Override
    public final Object createPrimitive(Object o) {
        // Any argument that is not a StoredKey throws ClassCastException.
        StoredKey key = (StoredKey) o;
        return new KeyedPrimitive(key.getKeyValue().toBytes());
    }
}
