/*
 * Final class that declares no fields, constructors or methods.
 */
package com.app.support;

public final class StackLayoutSwitchMap {
}
