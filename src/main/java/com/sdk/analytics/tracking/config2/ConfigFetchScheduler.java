/*
 * Runs the remote config fetch on a one-thread executor, which ConfigFetchTask also reads to queue
 * its next fetch.
 */
package com.sdk.analytics.tracking.config2;

import com.analytics.sdk.core.AnalyticsConfig;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigFetchScheduler {
    static ExecutorService executor = Executors.newFixedThreadPool(1);

    private static boolean scheduled = false;

    static Runnable fetchTask = new ConfigFetchTask();

    public static void schedule() {
        if (!scheduled) {
            scheduled = true;
            executor.execute(fetchTask);
        } else {
            // A repeat call stops the current executor, which interrupts a fetch that is running
            // or sleeping. It then reapplies the default config and starts over on a new executor.
            reset();
            scheduled = true;
            executor.execute(fetchTask);
        }
    }

    private static void reset() {
        executor.shutdown();
        executor.shutdownNow();
        AnalyticsConfig.setSessionConfig(RemoteConfig.getInstance());
        // The task reads this field each time it queues itself, so later fetches go to the new
        // executor.
        executor = Executors.newFixedThreadPool(1);
        scheduled = false;
    }
}
