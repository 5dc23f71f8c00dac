/*
 * Implements Listener and declares no members of its own.
 */
package com.app.support;

public final class NoOpCallback implements Listener {
}
