/*
 * Listener that ignores both callbacks, used by CacheTask in place of a null listener so results
 * can be reported unconditionally.
 */
package com.braralio.cover.cache;

import com.braralio.cover.CoverListener;

class NoOpListener implements CoverListener {

    final CacheTask task;
    final CoverCache cache;

    NoOpListener(CacheTask task, CoverCache cache) {
        this.task = task;
        this.cache = cache;
    }

    @Override
    public void onError(String message) {
    }

    @Override
    public void onLoaded(String path, int id) {
    }
}
