/*
 * Supplies the shared ContainerVersionPatcher through one INSTANCE, passing it through
 * NullChecks.checkNotNull before returning it.
 */
package com.app.support;

public final class ExecutorProvider implements InstanceProvider {
    public static final ExecutorProvider INSTANCE = new ExecutorProvider();

    @Override
    public final VersionPatcher get() {
        return NullChecks.checkNotNull(ContainerVersionPatcher.INSTANCE);
    }
}
