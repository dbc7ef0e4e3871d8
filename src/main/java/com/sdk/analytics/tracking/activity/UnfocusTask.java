/*
 * Timer task that holds the foreground time measured at a pause and passes it to the collector's
 * unfocus handler unless a resume cancels the timer within 500 ms.
 */
package com.sdk.analytics.tracking.activity;

import java.util.TimerTask;

class UnfocusTask extends TimerTask {

  private final ActivityMetricsCollector collector;
  private final double time;

  UnfocusTask(ActivityMetricsCollector collector, double time) {
    this.collector = collector;
    this.time = time;
  }

  @Override
  public void run() {
    collector.onUnfocusTimeout(time);
  }
}
