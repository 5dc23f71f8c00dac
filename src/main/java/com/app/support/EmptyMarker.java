/*
 * Declares an empty final class with no members or behavior.
 */
package com.app.support;

public final class EmptyMarker {
}
