package com.braralio.audiolist;

import java.util.List;

/**
 * Gets the loaded list on the loader's thread and hands it to the UI thread through the fragment
 * handler.
 */
class FriendsResultListener implements ResultListener {
        final FriendsFragment fragment;
        FriendsResultListener(FriendsFragment arg1) {
            fragment = arg1;
        }

        @Override
        public void onResult(List arg2) {
            fragment.handler.post(new FriendsResultPost(this, arg2));
        }
    }
