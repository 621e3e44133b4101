/*
 * Stand-in for an internal of the Smf SDK (com.welreza.util.SmfThreadPool, not served): runs tasks
 * on a small pool of background threads.
 */
package com.welreza.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmfThreadPool {
    private static final ExecutorService pool = Executors.newFixedThreadPool(2);

    public static void add(Runnable task) {
        pool.execute(task);
    }
}
