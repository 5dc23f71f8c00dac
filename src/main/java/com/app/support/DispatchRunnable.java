/*
 * Defers one PlayerEvent dispatch; the manager's dispatcher is fetched only when run executes,
 * then given the stored request.
 */
package com.app.support;

public final class DispatchRunnable implements Runnable {
    public final TaskManager manager;
    public final PlayerEvent request;

    public DispatchRunnable(TaskManager manager, PlayerEvent request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public final void run() {
        TaskManager.getDispatcher(manager).dispatch(request);
    }
}
