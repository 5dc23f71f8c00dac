/*
 * Declares an empty, non-final class with no members.
 */
package com.app.support;

public class TransitionHolder {
}
