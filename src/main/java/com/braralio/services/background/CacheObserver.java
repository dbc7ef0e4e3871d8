package com.braralio.services.background;

import android.os.Handler;

import com.braralio.DB.ContentUriObserver;

/**
 * Follows the downloads table and lets the cache service take up its queue again.
 */
class CacheObserver extends ContentUriObserver {
    final CacheService service;

    CacheObserver(CacheService service, Handler handler) {
        super(handler);
        this.service = service;
    }

    @Override
    public void onContentChanged() {
        // Every change notification calls refreshQueue, with no filtering by which row changed.
        service.refreshQueue();
    }
}
