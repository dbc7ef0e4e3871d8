/*
 * Intercepts activity lifecycle calls for the whole process by reflection. It reads the current
 * ActivityThread's mInstrumentation, wraps it in ActivityLifecycleInstrumentation with a
 * ListenerDispatcher, and stores the wrapper back in that field. The dispatcher fans each callback
 * out to the listeners registered through addListener. lock keeps registration and shutdown from
 * running during a dispatch, and shutdown disables every listener before forgetting them all.
 */
package com.sdk.analytics.tracking.ui;

import android.app.Instrumentation;

import com.analytics.sdk.core.ActivityLifecycleListener;
import com.analytics.sdk.core.LifecycleMonitor;
import com.sdk.analytics.util.InstrumentationInstaller;
import com.b.a.hooks.ActivityLifecycleInstrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityLifecycleHook implements LifecycleMonitor {

  /**
   * A CopyOnWriteArrayList, so iteration in the dispatcher sees a fixed snapshot even if the list
   * changes.
   */
  List listeners;
  Object lock = new Object();
  private ActivityLifecycleListener dispatcher = new ListenerDispatcher(this);

  public ActivityLifecycleHook() {
    listeners = new CopyOnWriteArrayList();
    installInstrumentation();
  }

  /**
   * If any reflective step throws, the exception is printed and mInstrumentation keeps its old
   * value, so no callbacks reach the listeners.
   */
  private void installInstrumentation() {
    try {
      Class activityThreadClazz = Class.forName("android.app.ActivityThread");
      Method meth =
              activityThreadClazz.getDeclaredMethod("currentActivityThread", (Class[]) null);
      // currentActivityThread is static, so the receiver passed here is ignored.
      Object activityThread = meth.invoke(activityThreadClazz, (Object[]) null);

      Field mInstrumentationField = activityThreadClazz.getDeclaredField("mInstrumentation");
      mInstrumentationField.setAccessible(true);
      Object originalInstrumentation = mInstrumentationField.get(activityThread);
      ActivityLifecycleInstrumentation wrappedInstrumentation =
              new ActivityLifecycleInstrumentation(
                      dispatcher, (Instrumentation) originalInstrumentation);

      InstrumentationInstaller.install(originalInstrumentation, wrappedInstrumentation);

      // The field is swapped last, after the wrapper is built and install has returned.
      mInstrumentationField.set(activityThread, wrappedInstrumentation);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void shutdown() {
    synchronized (lock) {
      for (Object listener : listeners) {
        ActivityLifecycleListener l = (ActivityLifecycleListener) listener;
        // Each listener is disabled before the list is cleared, so one still referenced elsewhere
        // also stops reacting.
        l.disable();
      }
      listeners.clear();
    }
  }

  public void addListener(ActivityLifecycleListener listener) {
    synchronized (lock) {
      this.listeners.add(listener);
    }
  }
}
