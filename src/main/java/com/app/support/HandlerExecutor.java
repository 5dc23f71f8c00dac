package com.app.support;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * An {@link Executor} which runs the given {@link Runnable} on the given
 * {@link Handler}.
 *
 */
public final class HandlerExecutor implements Executor {
    public final Handler handler;

    /**
     * Creates an instance of the {@link Executor} which runs the given
     * {@link Runnable} on looper thread which given handler is created with.
     *
     * @param handler {@link Handler}
     */
    public HandlerExecutor(HandlerHolder2 helper, Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute(Runnable command) {
        // Handler.post always queues the command. It never runs inline, even when called on the
        // looper thread.
        handler.post(command);
    }

}
