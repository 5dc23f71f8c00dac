/*
 * Turns a MacKey into a TaggedMac primitive for a PrimitiveCreator set up with a key class.
 */
package com.app.support;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class RsaKeyParamsFactory extends PrimitiveCreator {
    public RsaKeyParamsFactory(Class keyClass) {
        super(keyClass);
    }

    @Override
    public final Object createPrimitive(Object key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Throws ClassCastException if the key is not a MacKey. The key's raw bytes feed KeyedPrf,
        // and its params supply the tag size.
        MacKey macKey = (MacKey) key;
        return new TaggedMac(new KeyedPrf(macKey.getKeyValue().toByteArray()), macKey.getParams().getTagSize());
    }
}
