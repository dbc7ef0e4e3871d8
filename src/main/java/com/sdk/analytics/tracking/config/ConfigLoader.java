/*
 * Runs ConfigFetchTask on a single-thread executor; each start() queues another fetch, and the one
 * worker thread runs fetches in turn, never in parallel.
 */
package com.sdk.analytics.tracking.config;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigLoader {

  private static ExecutorService executor;
  private static boolean enabled;
  private static Runnable fetchTask;

  static {
    executor = Executors.newFixedThreadPool(1);
    enabled = true;
    fetchTask = new ConfigFetchTask();
  }

  public static void start() {
    executor.execute(fetchTask);
  }
}
