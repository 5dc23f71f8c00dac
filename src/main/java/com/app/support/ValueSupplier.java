/*
 * Supplies the first value of a TypedPair: get delegates to getValue, which passes the value
 * through Checks.checkNotNull before returning it.
 */
package com.app.support;

public final class ValueSupplier implements Supplier {
  public final TypedPair source;

  @Override
  public final Object get() {
    return this.getValue();
  }

  public final ComponentValue getValue() {
    ComponentValue value = this.source.getFirst();
    Checks.checkNotNull(value);
    return value;
  }

  public ValueSupplier(TypedPair source) {
    this.source = source;
  }
}
