/*
 * Rescans the watched view's subtree on every global layout pass, so children added after the
 * first scan also get hooks.
 */
package com.sdk.analytics.tracking.ui;

import android.view.View;
import android.view.ViewTreeObserver;

class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

  final WindowWatcher watcher;
  final View view;

  ViewLayoutListener(WindowWatcher watcher, View view) {
    this.watcher = watcher;
    this.view = view;
  }

  @Override
  public void onGlobalLayout() {
    watcher.scanViews(this.view);
  }
}
