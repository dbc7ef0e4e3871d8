/*
 * Receives lifecycle callbacks from the wrapped instrumentation and forwards each one to every
 * listener registered on the hook, in registration order, while holding hook.lock. Every callback
 * type follows the same pattern.
 */
package com.sdk.analytics.tracking.ui;

import android.app.Activity;

import com.analytics.sdk.core.ActivityLifecycleListener;

class ListenerDispatcher implements ActivityLifecycleListener {

  final ActivityLifecycleHook hook;

  ListenerDispatcher(ActivityLifecycleHook hook) {
    this.hook = hook;
  }

  /**
   * Does nothing, because the hook stops dispatch itself by clearing its listener list in
   * shutdown.
   */
  @Override
  public void disable() {}

  @Override
  public void onActivityCreated(Activity activity) {
    // Holding hook.lock keeps shutdown() and addListener() from running in the middle of a
    // dispatch. A listener that calls back into the hook on this thread can still re-enter,
    // because Java locks are reentrant.
    synchronized (hook.lock) {
      // A listener that throws ends delivery to the listeners after it for this callback, and the
      // exception propagates to the instrumentation.
      for (Object listener : hook.listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        l.onActivityCreated(activity);
      }
    }
  }

  @Override
  public void onActivityStarted(Activity activity) {
    synchronized (hook.lock) {
      for (Object listener : hook.listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        l.onActivityStarted(activity);
      }
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {
    synchronized (hook.lock) {
      for (Object listener : hook.listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        l.onActivityResumed(activity);
      }
    }
  }

  @Override
  public void onActivityPaused(Activity activity) {
    synchronized (hook.lock) {
      for (Object listener : hook.listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        l.onActivityPaused(activity);
      }
    }
  }

  @Override
  public void onActivityStopped(Activity activity) {
    synchronized (hook.lock) {
      for (Object listener : hook.listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        l.onActivityStopped(activity);
      }
    }
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    synchronized (hook.lock) {
      for (Object listener : hook.listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        l.onActivityDestroyed(activity);
      }
    }
  }
}
