package com.sytalia.travel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs network calls off the main thread.
 */
public class AppExecutors {
    private static final ExecutorService NETWORK_IO = Executors.newCachedThreadPool();

    public static void runNetworkIO(Runnable runnable) {
        NETWORK_IO.execute(runnable);
    }
}
