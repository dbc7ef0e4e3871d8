/*
 * Posted by LoadTask through the list view, so an adapter read from the cache is attached on the
 * UI thread rather than the executor thread.
 */
package com.braralio.audiolist;

import com.braralio.adapter.FriendsAdapter;

class CachedAdapterPost implements Runnable {
        final LoadTask task;
        final FriendsAdapter adapter;
        CachedAdapterPost(LoadTask task, FriendsAdapter adapter) {
            this.task = task;
            this.adapter = adapter;
        }

        @Override
        public void run() {
            task.fragment.showAdapter(adapter);
        }
    }
