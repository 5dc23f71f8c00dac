/*
 * Declares an empty final class with no fields or methods.
 */
package com.app.support;

public final class Placeholder2 {
}
