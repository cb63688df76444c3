/*
 * Builds daemon threads named after one pool, so they are easy to spot and never keep the process
 * alive.
 */
package com.kwai.kanas.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Threads named after their pool ("device-stat-collector-1"…), as daemons. */
public class NamedThreadFactory implements ThreadFactory {
    private final String name;
    private final AtomicInteger count = new AtomicInteger();

    public NamedThreadFactory(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet numbers threads from 1 per factory, e.g. "pool-1", "pool-2", unique even
        // when threads are requested concurrently.
        Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
