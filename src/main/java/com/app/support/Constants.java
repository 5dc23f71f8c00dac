/*
 * A final class that declares no members or constants.
 */
package com.app.support;

public final class Constants {
}
