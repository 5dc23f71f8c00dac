/*
 * Turns an EcPrivateKeyProto into an EcPublicKey built from its key bytes and parameter size; any
 * other proto type fails the cast.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public final class ProtoKeyFactory extends PrimitiveCreator {
  public ProtoKeyFactory(Class cls) {
    super(cls);
  }

  @Override
  public final Object createPrimitive(Object proto) throws GeneralSecurityException {
    EcPrivateKeyProto key = (EcPrivateKeyProto) proto;
    return new EcPublicKey(key.getKeyValue().toByteArray(), key.getParams().getSize());
  }
}
