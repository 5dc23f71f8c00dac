/*
 * Declares an empty interface with no methods, usable only as a type marker.
 */
package com.app.support;

public interface MarkerOne {
}
