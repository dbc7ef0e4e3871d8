/*
 * Hides the activity's action bar as a slide starts; when the slide ends, offset 100 shows the
 * bar, offset 0 hides it, and any other offset leaves it as it is.
 */
package com.braralio.activities;

import com.braralio.view.SlidingListener;

class ActionBarVisibilityListener implements SlidingListener {

    final VKMuz activity;

    ActionBarVisibilityListener(VKMuz activity) {
        this.activity = activity;
    }

    @Override
    public void onSlideCaptured() {
        activity.getActionBar().hide();
    }

    @Override
    public void onFinishSlide(int offset) {
        if (offset == 100) {
            activity.getActionBar().show();
        }
        if (offset == 0) {
            activity.getActionBar().hide();
        }
    }
}
