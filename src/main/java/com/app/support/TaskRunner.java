/*
 * Hands out one lazily created single-thread executor that all callers share.
 */
package com.app.support;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker the game's fills run on: one thread, so fills run one after another in the order
 * they are given.
 */
public class TaskRunner {
    private static ExecutorService executor;

    /**
     * synchronized, so two first calls at the same moment still create only one executor.
     */
    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        return executor;
    }
}
