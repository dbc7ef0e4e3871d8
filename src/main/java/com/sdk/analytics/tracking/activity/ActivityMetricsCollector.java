/*
 * Turns activity lifecycle callbacks into app-level analytics events (launch, first launch, focus,
 * unfocus and terminate) and hands each one to the EventTracker given at construction. The first
 * created activity counts as a launch and sets createdTime. A resume can start a foreground
 * session, which records resumeTime and the tracker's event count at that moment. Pauses and
 * task-root destructions are not reported at once: they schedule an UnfocusTask or AppCloseTask
 * 500 ms later, and a resume or a new creation inside that window cancels the pending timer.
 * LibInfoStore keeps counters across launches, and sendLaunchEvent reads them to report the
 * earlier launch's terminate.
 */
package com.sdk.analytics.tracking.activity;

import android.app.Activity;
import android.util.Log;

import com.analytics.sdk.core.ActivityLifecycleListener;
import com.analytics.sdk.core.LibInfoStore;
import com.analytics.sdk.core.SystemUtils;
import com.analytics.sdk.tracking.EventTracker;
import com.b.analytics.event.ActivityEvents;
import com.b.analytics.event.AppEvents;

import java.util.Timer;

public class ActivityMetricsCollector implements ActivityLifecycleListener {

  /**
   * Shared with AppCloseTask for its log line.
   */
  static final String TAG = "ActivityMetricsCollector";
  /**
   * Non-null while the app counts as running; AppCloseTask clears it so the next onActivityCreated
   * counts as a new launch.
   */
  Activity firstActivity;
  /**
   * Last paused activity, set in onActivityPaused and cleared by AppCloseTask; onActivityResumed
   * compares against it.
   */
  Activity currentActivity = null;
  /**
   * Replaced on each pause because a cancelled Timer cannot schedule again; onActivityResumed
   * cancels it to drop a pending unfocus.
   */
  private Timer unfocusTimer = new Timer();
  /**
   * Replaced on each destroy; onActivityCreated cancels it to drop a pending close.
   */
  private Timer closeTimer = new Timer();
  private EventTracker eventSink;
  private double createdTime;
  private double resumeTime;
  /**
   * Tracker event count at the last session start, so getEventCount reports only this session's
   * events.
   */
  private int baseEventCount;
  private boolean disabled = false;
  /**
   * Static so the timer task classes read the same switch.
   */
  static boolean logEnabled = true;

  public ActivityMetricsCollector(EventTracker eventSink) {
    this.eventSink = eventSink;
  }

  /**
   * The upTime argument arrives from UnfocusTask and carries the foreground time measured at the
   * pause, not getUpTime().
   */
  private void sendUnfocusEvent(double upTime) {
    this.eventSink.trackEvent(AppEvents.trackAppResignActive(upTime));

    if (logEnabled)
      Log.v(TAG, "App unfocus event " + describe());
  }

  /**
   * The tracker's count is read into the terminate event before it is reset; swapping the steps
   * would always report zero events.
   */
  void sendQuitEvent(double upTime) {
    this.eventSink.trackEvent(AppEvents.trackAppTerminate(eventSink.getEventCount(), upTime));
    this.eventSink.resetEventCount();

    LibInfoStore.resetCounters();

    if (logEnabled)
      Log.v(TAG, "quit event");
  }

  /**
   * Log text only: seconds since the last resume, seconds since the first creation, and events
   * since the session began.
   */
  private String describe() {
    return "Active: "
            + getForegroundTime()
            + "  UpTime:  "
            + getUpTime()
            + "  Events: "
            + getEventCount();
  }

  void onUnfocusTimeout(double upTime) {
    this.sendUnfocusEvent(upTime);
  }

  private void sendFocusEvent() {
    this.eventSink.trackEvent(AppEvents.trackAppBecomeActive());

    if (logEnabled)
      Log.v(TAG, "App focus event");
  }

  private void sendFirstLaunchEvent() {
    this.eventSink.trackEvent(AppEvents.trackFirstLaunch());

    if (logEnabled)
      Log.v(TAG, "firstLaunchEvent event");
  }

  private void sendLaunchEvent() {
    // A stored launch time above zero means an earlier launch was recorded, so its terminate is
    // reported now from stored values, e.g. launch 1000 and last event 1300 give a duration of 300
    // seconds.
    if (LibInfoStore.getLaunchTime() > 0)
      this.eventSink.trackEvent(
              AppEvents.trackAppTerminate(
                      LibInfoStore.getEventsCount(),
                      LibInfoStore.getLastEventTime() - LibInfoStore.getLaunchTime()));

    // Stored as whole seconds by truncation, e.g. 1712.9 becomes 1712.
    LibInfoStore.setLaunchTime((long) SystemUtils.currentTimeSeconds());

    // When a first-launch event is sent, it goes out before the launch event.
    if (LibInfoStore.isFirstLaunch()) sendFirstLaunchEvent();

    LibInfoStore.incrementLaunchCount();

    this.eventSink.trackEvent(AppEvents.trackAppLaunch());

    if (logEnabled)
      Log.v(TAG, "launch event " + LibInfoStore.getLaunchCount());
  }

  /**
   * Seconds since the last startSession, e.g. resume at 100.0 and now 112.5 give 12.5.
   */
  private double getForegroundTime() {
    return currentTime() - resumeTime;
  }

  /**
   * E.g. tracker at 40 with a base of 32 gives 8 events this session.
   */
  private int getEventCount() {
    return this.eventSink.getEventCount() - baseEventCount;
  }

  private double currentTime() {
    return SystemUtils.currentTimeSeconds();
  }

  final double getUpTime() {
    return currentTime() - createdTime;
  }

  /** Called when one of the App's activities is resumed after being unfocused */
  private void startSession() {
    this.resumeTime = currentTime();
    this.baseEventCount = eventSink.getEventCount();
    sendFocusEvent();
  }

  @Override
  public void disable() {
    disabled = true;
  }

  @Override
  public void onActivityCreated(Activity activity) {
    if (logEnabled)
      Log.v(TAG, "onActivityCreated " + activity);

    // After disable() the callbacks still log but send no events and touch no timers.
    if (disabled) return;

    // A new activity created within 500 ms of the root's destruction cancels the pending close, so
    // the app is not reported as quit.
    this.closeTimer.cancel();

    // Only the first creation while no launch is active sends a launch event.
    if (this.firstActivity == null) {
      this.firstActivity = activity;
      this.createdTime = currentTime();
      this.sendLaunchEvent();
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    if (logEnabled)
      Log.v(TAG, "onActivityStarted " + activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    if (logEnabled)
      Log.v(TAG, "onActivityResumed " + activity);

    if (disabled) return;

    eventSink.trackEvent(ActivityEvents.trackActivityStart(activity));

    // Drops an unfocus scheduled by a pause less than 500 ms ago.
    this.unfocusTimer.cancel();

    // A session restarts only when no activity has paused yet or the paused activity itself
    // resumes; resuming a different activity sends no focus event and keeps the old resumeTime and
    // baseEventCount.
    if (this.currentActivity == null) {
      this.startSession();
    } else if (this.currentActivity.equals(activity)) {
      this.startSession();
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    if (logEnabled)
      Log.v(TAG, "onActivityPaused " + activity);

    if (disabled) return;

    eventSink.trackEvent(ActivityEvents.trackActivityEnd(activity));

    this.currentActivity = activity;
    this.unfocusTimer = new Timer();

    // Measured now, so the 500 ms delay before reporting is not counted as foreground time.
    double foregroundTime = this.getForegroundTime();

    // Delay sending the unfocus event, in case we're just
    // being paused temporarily, and we will get an onResume
    // in a short time (like if app opens another activity.
    // This prevents having to cancel and re-send an event
    // on every view change, which should be the normal case

    this.unfocusTimer.schedule(new UnfocusTask(this, foregroundTime), 500);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    if (logEnabled)
      Log.v(TAG, "onActivityStopped " + activity);
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    if (logEnabled)
      Log.v(TAG, "onActivityDestroyed " + activity);

    if (disabled) return;

    // wait a bit before sending app close
    // because if the app opens a new activity
    // we end up raising activity created before the delay and cancelling the close.

    this.closeTimer = new Timer();

    // Only destroying the task's root activity schedules a close; for other activities the fresh
    // timer stays empty.
    boolean isTaskRoot = activity.isTaskRoot();

    if (isTaskRoot) closeTimer.schedule(new AppCloseTask(this), 500);
  }
}
