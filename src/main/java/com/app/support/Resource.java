/*
 * Typed resource contract: the value, its class, a size, and recycling.
 */
package com.app.support;

public interface Resource<Z> {
  Class<Z> getResourceClass();

  Z get();

  int getSize();

  void recycle();
}
