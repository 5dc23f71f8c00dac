/*
 * Runnable that calls Notifier.dispatch on the notifier it was built with, whenever its executor
 * runs it.
 */
package com.app.support;

public final class Runner implements Runnable {
    public final Notifier owner;

    public Runner(Notifier notifier) {
        this.owner = notifier;
    }

    @Override
    public final void run() {
        Notifier.dispatch(this.owner);
    }
}
