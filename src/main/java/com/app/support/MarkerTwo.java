/*
 * Declares a second empty interface with no methods, likewise serving only as a type marker.
 */
package com.app.support;

public interface MarkerTwo {
}
