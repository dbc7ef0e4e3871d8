package com.braralio.audiolist;

import android.os.Handler;

import com.braralio.DB.ContentUriObserver;

/**
 * Follows the player's progress and lets the cached list show it.
 */
class PlaylistObserver extends ContentUriObserver {
    final CachedListFragment fragment;

    PlaylistObserver(CachedListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onContentChanged() {
        // All the work is in refreshProgress; each change triggers one call.
        fragment.refreshProgress();
    }
}
