/*
 * Runs on the fragment's handler, attaching a new FriendGridAdapter and then saving it to the
 * shared per-tab cache.
 */
package com.braralio.audiolist;

import com.braralio.adapter.FriendGridAdapter;

import java.util.List;

class GridResultPost implements Runnable {
        final GridResultListener listener;
        final List items;
        GridResultPost(GridResultListener listener, List items) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        public void run() {
            // FriendGridAdapter is accepted where a FriendsAdapter is expected, so the cast in
            // saveCachedAdapter succeeds.
            listener.fragment.showAdapter(new FriendGridAdapter(items, listener.fragment.imageLoader));
            listener.fragment.saveCachedAdapter();
        }
    }
