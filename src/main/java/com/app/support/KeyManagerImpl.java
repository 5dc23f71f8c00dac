/*
 * Builds a primitive from a key proto. It reads the key data, looks up the KeyManager registered
 * for that data's type URL, and asks that manager for a primitive from the key value.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public final class KeyManagerImpl extends PrimitiveFactory {
    public KeyManagerImpl(Class keyProtoClass) {
        super(keyProtoClass);
    }

    @Override
    public final Object createPrimitiveFromKeyProto(Object key) throws GeneralSecurityException {
        // The cast means any key that is not a KeyProto fails with ClassCastException before any
        // lookup.
        KeyData keyData = ((KeyProto) key).getKeyData();
        String typeUrl = keyData.getTypeUrl();
        KeyManager keyManager = Registry.getKeyManager(typeUrl);
        return keyManager.getPrimitive(keyData.getValue());
    }
}
