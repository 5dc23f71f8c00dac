/*
 * A final class that declares no fields, methods or constructors.
 */
package com.app.support;

public final class Constants2 {
}
