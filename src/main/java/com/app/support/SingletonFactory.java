/*
 * A Supplier whose get and newValue both ask the ValueModule for a value on every call and pass it
 * through Checks.checkNotNull before returning it; nothing is cached between calls.
 */
package com.app.support;

public final class SingletonFactory implements Supplier {
    public final ValueModule factory;


    @Override
    public final Object get() {
        ModuleValue value = this.factory.provideValue();
        Checks.checkNotNull(value);
        return value;
    }

    public final ModuleValue newValue() {
        ModuleValue value = this.factory.provideValue();
        Checks.checkNotNull(value);
        return value;
    }

    public SingletonFactory(ValueModule module) {
        this.factory = module;
    }
}
