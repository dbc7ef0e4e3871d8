/*
 * Runs on the fragment's handler. It wraps the items in a new FriendsAdapter, attaches it, and
 * then writes the cache.
 */
package com.braralio.audiolist;

import com.braralio.adapter.FriendsAdapter;

import java.util.List;

class FriendsResultPost implements Runnable {
        final FriendsResultListener listener;
        final List items;
        FriendsResultPost(FriendsResultListener listener, List items) {
            this.listener = listener;
            this.items = items;
        }

        @Override
        public void run() {
            listener.fragment.showAdapter(new FriendsAdapter(this.items, listener.fragment.imageLoader));
            // Must come after showAdapter, because saveCachedAdapter reads the adapter attached to
            // the list.
            listener.fragment.saveCachedAdapter();
        }
    }
