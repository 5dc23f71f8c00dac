/*
 * A base wrapper around a sun.misc.Unsafe instance for reading and writing fields and array
 * elements by raw offset. Int, long and object access, field offsets and array layout are
 * implemented here by direct delegation. Byte, boolean, float and double access is left abstract
 * for subclasses. No call checks its target or offset, so offsets must come from getFieldOffset
 * for the target's class, or from the array base offset plus index times scale.
 */
package com.app.support;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public abstract class UnsafeAccess {
    public final Unsafe unsafe;

    public UnsafeAccess(Unsafe unsafe) {
        this.unsafe = unsafe;
    }

    public abstract double getDouble(Object target, long offset);

    public abstract void putByte(Object target, long offset, byte b);

    public abstract void putDouble(Object target, long offset, double d);

    public abstract void putFloat(Object target, long offset, float f);

    public abstract void putBoolean(Object target, long offset, boolean z);

    public abstract float getFloat(Object target, long offset);

    public abstract boolean getBoolean(Object target, long offset);

    /**
     * For an int[] with base offset B and index scale 4, element 3 sits at B + 12.
     */
    public final int getArrayBaseOffset(Class<?> clazz) {
        return unsafe.arrayBaseOffset(clazz);
    }

    public final int getArrayIndexScale(Class<?> clazz) {
        return unsafe.arrayIndexScale(clazz);
    }

    public final int getInt(Object target, long offset) {
        return unsafe.getInt(target, offset);
    }

    public final long getLong(Object target, long offset) {
        return unsafe.getLong(target, offset);
    }

    public final Object getObject(Object target, long offset) {
        return unsafe.getObject(target, offset);
    }

    public final long getFieldOffset(Field field) {
        return unsafe.objectFieldOffset(field);
    }

    public final void putInt(Object target, long offset, int value) {
        unsafe.putInt(target, offset, value);
    }

    public final void putLong(Object target, long offset, long value) {
        unsafe.putLong(target, offset, value);
    }

    public final void putObject(Object target, long offset, Object value) {
        unsafe.putObject(target, offset, value);
    }
}
