/*
 * Key manager for the Tink KmsEnvelopeAeadKey type, whose material is reported as remote. parseKey
 * reads keys with an empty parse registry, validateKey checks only the key version against 0, new
 * keys come from an EnvelopeKeyFactory, and primitives are built as AeadPrimitive through an
 * EnvelopePrimitiveFactory.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public final class KmsEnvelopeAeadKeyManager extends KeyManagerBase {
    public KmsEnvelopeAeadKeyManager() {
        super(KmsEnvelopeAeadKey.class, new EnvelopePrimitiveFactory(AeadPrimitive.class));
    }

    @Override
    public final String getKeyType() {
        return "type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey";
    }

    @Override
    public final Descriptor parseKey(ByteData keyData) {
        return KmsEnvelopeAeadKey.parseFrom(keyData, ParseRegistry.empty());
    }

    @Override
    public final KeyMaterialType keyMaterialType() {
        return KeyMaterialType.REMOTE;
    }

    @Override
    public final void validateKey(Descriptor descriptor) throws GeneralSecurityException {
        KmsEnvelopeAeadKey kmsEnvelopeAeadKey = (KmsEnvelopeAeadKey) descriptor;
        // Throws GeneralSecurityException when KeyValidator rejects the version.
        KeyValidator.checkVersion(kmsEnvelopeAeadKey.getVersion(), 0);
    }

    @Override
    public final KeyFactory<KmsEnvelopeAeadKeyFormat, KmsEnvelopeAeadKey> keyFactory() {
        return new EnvelopeKeyFactory(this, KmsEnvelopeAeadKeyFormat.class);
    }
}
