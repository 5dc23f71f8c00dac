/*
 * Empty final class with no fields, constructors or methods declared.
 */
package com.app.support;

public final class Reserved {
}
