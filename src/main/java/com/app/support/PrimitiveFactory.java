/*
 * An abstract factory that records the primitive class it produces and leaves subclasses to build
 * a primitive from a key, which may fail with GeneralSecurityException.
 */
package com.app.support;

import java.security.GeneralSecurityException;

public abstract class PrimitiveFactory<PrimitiveT, KeyT> {

    public final Class<PrimitiveT> primitiveClass;

    public PrimitiveFactory(Class<PrimitiveT> cls) {
        this.primitiveClass = cls;
    }

    public final Class<PrimitiveT> getPrimitiveClass() {
        return this.primitiveClass;
    }

    public abstract PrimitiveT createPrimitive(KeyT key) throws GeneralSecurityException;
}
