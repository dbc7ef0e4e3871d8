/*
 * Runs on the fragment's one-thread executor, reading the current tab's cache off the UI thread.
 * It either shows the cached adapter or, if there is none, starts a network refresh.
 */
package com.braralio.audiolist;

import com.braralio.adapter.FriendsAdapter;

class LoadTask implements Runnable {
        final FriendsFragment fragment;
        LoadTask(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            FriendsAdapter cached = fragment.loadCachedAdapter();
            if (cached == null) {
                fragment.refreshFriends();
            } else {
                // Stores the adapter together with its tab, so loadFriends can reuse it without
                // rereading while the tab stays the same.
                fragment.adapter = cached;
                fragment.savedTabIndex = FriendsFragment.tabIndex;
                // Posted through the list view so the adapter is attached on the UI thread.
                fragment.listView.post(new CachedAdapterPost(this, cached));
            }
        }
    }
