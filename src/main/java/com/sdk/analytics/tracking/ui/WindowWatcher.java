/*
 * Installs view hooks on the views of every window. A proxy built by PolicyProxyHandler with this
 * watcher as its WindowCreationListener replaces PolicyManager.sPolicy, and onWindowCreated starts
 * a WindowPollTask for each window it is given. Once a poll finds the PhoneWindow's decor view,
 * watchView runs on that view's thread: it attaches a ViewLayoutListener once, tags the decor, and
 * scans its subtree, and each later layout pass rescans it. shutdown only sets a flag that stops
 * new windows and scans; hooks already installed stay in place.
 */
package com.sdk.analytics.tracking.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.analytics.sdk.core.LifecycleMonitor;
import com.analytics.sdk.tracking.EventTracker;
import com.sdk.analytics.tracking.view.hooks.BaseHook;
import com.sdk.analytics.tracking.view.hooks.ViewHookFactory;
import com.b.a.hooks.PolicyProxyHandler;
import com.b.a.hooks.WindowCreationListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.Timer;

public class WindowWatcher implements LifecycleMonitor, WindowCreationListener {

  private EventTracker tracker;
  private boolean stopped = false;

  public WindowWatcher(EventTracker tracker) {
    this.tracker = tracker;
    installPolicyHook();
  }

  private void watchView(View view) {
    // the tag marks views that already have a layout listener attached
    if (view.getTag(268435457) == null) {
      view.getViewTreeObserver()
          .addOnGlobalLayoutListener(new ViewLayoutListener(this, view));

      // Set after the listener is added, so later watches of the same decor never attach a second
      // one.
      view.setTag(268435457, true);
    }

    scanViews(view);
  }

  /**
   * A reflective failure is printed and the proxy is not installed, so onWindowCreated gets no
   * calls from it.
   */
  private void installPolicyHook() {
    try {
      Class policyClazz = Class.forName("com.android.internal.policy.PolicyManager");
      Field sPolicyField = policyClazz.getDeclaredField("sPolicy");
      sPolicyField.setAccessible(true);

      Object obj = sPolicyField.get(policyClazz);
      obj = PolicyProxyHandler.createProxy(obj, this);

      sPolicyField.set(policyClazz, obj);

    } catch (ClassNotFoundException e) {
      e.printStackTrace();
    } catch (NoSuchFieldException e) {
      e.printStackTrace();
    } catch (IllegalAccessException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  void scanViews(View view) {
    // Once shut down, neither new layouts nor polls install hooks.
    if (stopped) return;

    // A plain View has no children, so nothing is hooked for it.
    if (view instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) view;

      int childCount = parent.getChildCount();

      for (int i = 0; i < childCount; ++i) {
        View child = parent.getChildAt(i);

        // Runs for each child on every scan, rescans after layout included; a null from the
        // factory means this view gets no hook.
        BaseHook hook = ViewHookFactory.createHook(child, tracker);

        if (hook != null) {
          hook.installHook();
        }

        // Recurses once per level, so the depth of the recursion equals the depth of the view
        // tree.
        if (child instanceof ViewGroup) {
          scanViews(child);
        }
      }
    }
  }

  /**
   * Returns true once a decor view is found, which ends the poll; false keeps it polling, and a
   * reflective error is printed and also returns false.
   */
  boolean watchWindow(Window window) {
    View decor = null;

    try {
      Class clazz = Class.forName("com.android.internal.policy.impl.PhoneWindow");
      Field decorField = clazz.getDeclaredField("mDecor");
      decorField.setAccessible(true);

      Object obj = decorField.get(window);
      if (obj != null) decor = (View) obj;

    } catch (ClassNotFoundException e) {
      e.printStackTrace();

    } catch (NoSuchFieldException e) {
      e.printStackTrace();

    } catch (IllegalAccessException e) {
      e.printStackTrace();
    }

    if (decor != null) {
      // Hooks change the views, so the watch starts on the decor's UI thread, not the poll's.
      final View watched = decor;
      watched.post(new Runnable() {
        public void run() {
          watchView(watched);
        }
      });
      return true;
    }

    return false;
  }

  @Override
  public void shutdown() {
    stopped = true;
  }

  @Override
  public void onWindowCreated(Window window) {
    if (stopped) return;

    // Weak so a window closed before its decor appears can still be collected.
    WeakReference windowRef = new WeakReference(window);
    Timer timer = new Timer();
    // The first poll runs after 500 ms and then every 500 ms; each window gets its own Timer
    // thread, which WindowPollTask cancels.
    timer.scheduleAtFixedRate(new WindowPollTask(this, windowRef, timer), 500, 500);
  }
}
