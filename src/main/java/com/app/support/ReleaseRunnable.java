/*
 * When run, gets the handle for the owner's releaser through Releaser.getHandle and releases it.
 */
package com.app.support;

public final class ReleaseRunnable implements Runnable {
    public final Owner owner;

    public ReleaseRunnable(Owner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Releaser.getHandle(this.owner.releaser).release();
    }
}
