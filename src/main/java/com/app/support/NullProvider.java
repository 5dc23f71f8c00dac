/*
 * Supplier that returns null from every get() call.
 */
package com.app.support;

public final class NullProvider implements Supplier {
	public NullProvider(ConfigOwner owner) {
	}

	@Override
	public final Object get() {
		return null;
	}
}
