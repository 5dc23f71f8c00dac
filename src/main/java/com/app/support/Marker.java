/*
 * An interface that declares no methods and no constants.
 */
package com.app.support;

public interface Marker {
}
