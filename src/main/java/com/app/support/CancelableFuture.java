/*
 * A future of Result that tells its owner through FutureOwner.onCancel first, then runs the base
 * cancellation and returns its result.
 */
package com.app.support;

public final class CancelableFuture extends FutureBase<Result> {
    public final FutureOwner owner;

    public CancelableFuture(FutureOwner futureOwner) {
        this.owner = futureOwner;
    }

    @Override
    public final boolean cancel(boolean z) {
        FutureOwner.onCancel(this.owner);
        return super.cancel(z);
    }
}
