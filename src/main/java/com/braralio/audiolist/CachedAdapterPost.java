package com.braralio.audiolist;

import com.braralio.adapter.FriendsAdapter;

/**
 * Runnable that shows a cached adapter on the UI thread.
 */
class CachedAdapterPost implements Runnable {
        final LoadTask task;
        final FriendsAdapter adapter;
        CachedAdapterPost(LoadTask arg1, FriendsAdapter arg2) {
            task = arg1;
            adapter = arg2;
        }

        @Override
        public void run() {
            task.fragment.showAdapter(adapter);
        }
    }
