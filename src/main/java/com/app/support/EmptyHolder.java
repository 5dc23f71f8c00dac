/*
 * Final class with no fields or methods beyond the implicit constructor.
 */
package com.app.support;

public final class EmptyHolder {
}
