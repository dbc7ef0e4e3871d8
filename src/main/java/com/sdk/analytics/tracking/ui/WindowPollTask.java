/*
 * Polls every 500 ms for the decor view of a newly created window, which may not exist yet when
 * the window is created. It cancels its own timer when the window has been collected, when
 * WindowWatcher starts watching it, or on the sixth poll, about three seconds after creation.
 */
package com.sdk.analytics.tracking.ui;

import android.view.Window;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

class WindowPollTask extends TimerTask {

  final WindowWatcher watcher;
  /**
   * Weak so polling does not keep a discarded window alive.
   */
  final WeakReference windowRef;
  final Timer timer;
  int pollCount = 0;

  WindowPollTask(WindowWatcher watcher, WeakReference windowRef, Timer timer) {
    this.watcher = watcher;
    this.windowRef = windowRef;
    this.timer = timer;
  }

  // The timer runs only this task, so its thread ends with it.
  private void stop() {
    this.timer.cancel();
  }

  @Override
  public void run() {
    ++pollCount;
    Window window = (Window) windowRef.get();

    if (window == null) {
      stop();
    } else {
      if (watcher.watchWindow(window)) {
        stop();
      }

      // The count is incremented before this check, so polls 1 to 5 continue and poll 6 stops.
      if (pollCount > 5) {
        stop();
      }
    }
  }
}
