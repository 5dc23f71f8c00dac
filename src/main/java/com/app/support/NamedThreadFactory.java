/*
 * Creates plain threads named "AdWorker(prefix) #n", where n counts up from 1 across every thread
 * this factory makes.
 */
package com.app.support;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {

    public final String namePrefix;
    public final AtomicInteger threadCount;

    public NamedThreadFactory(String namePrefix){
        this.namePrefix = namePrefix;
        threadCount = new AtomicInteger(1);
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = namePrefix;
        // getAndIncrement keeps the numbers unique even when threads are created concurrently.
        int threadNumber = threadCount.getAndIncrement(); // e.g. 1,2,3,4,...N
        name = "AdWorker(" + name + ") #" + threadNumber;

        // No daemon flag or priority is set, so the thread keeps the defaults the Thread
        // constructor gives it.
        return new Thread(runnable, name);
    }
}
