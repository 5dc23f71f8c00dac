/*
 * Single-method interface reporting a boolean availability state through isAvailable.
 */
package com.app.support;

public interface Availability2 {
  boolean isAvailable();
}
