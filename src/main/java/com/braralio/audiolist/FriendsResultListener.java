/*
 * Moves a loaded friends list from the loader thread to the fragment's handler, where
 * FriendsResultPost builds and shows a list adapter.
 */
package com.braralio.audiolist;

import java.util.List;

class FriendsResultListener implements ResultListener {
        final FriendsFragment fragment;
        FriendsResultListener(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(List items) {
            fragment.handler.post(new FriendsResultPost(this, items));
        }
    }
