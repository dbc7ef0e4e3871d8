/*
 * Runs 500 ms after the task-root activity is destroyed, unless a new creation cancels it first.
 * It clears the collector's activity references so the next creation counts as a new launch, then
 * sends the quit event with the uptime since the first creation.
 */
package com.sdk.analytics.tracking.activity;

import android.util.Log;

import java.util.TimerTask;

class AppCloseTask extends TimerTask {

  private final ActivityMetricsCollector collector;

  AppCloseTask(ActivityMetricsCollector collector) {
    this.collector = collector;
  }

  @Override
  public void run() {
    collector.firstActivity = null;
    collector.currentActivity = null;

    collector.sendQuitEvent(collector.getUpTime());

    if (ActivityMetricsCollector.logEnabled)
      Log.v(ActivityMetricsCollector.TAG, "App close with UpTime: " + collector.getUpTime());
  }
}
