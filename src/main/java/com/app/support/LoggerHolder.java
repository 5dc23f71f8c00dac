/*
 * An adapter that reports CryptoPrimitive as both its input and its output primitive class, and
 * wraps a PrimitiveGroup in a new WrappedPrimitive. It also exposes one class-wide
 * java.util.logging Logger named after the class.
 */
package com.app.support;

import java.util.logging.Logger;

public final class LoggerHolder implements PrimitiveAdapter {
    public static final Logger LOGGER = Logger.getLogger(LoggerHolder.class.getName());

    public LoggerHolder() {
    }

    @Override
    public final Class<CryptoPrimitive> getPrimitiveClass() {
        return CryptoPrimitive.class;
    }

    @Override
    public final Object wrap(PrimitiveGroup group) {
        return new WrappedPrimitive(group, null);
    }

    @Override
    public final Class<CryptoPrimitive> getInputPrimitiveClass() {
        return CryptoPrimitive.class;
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
