package com.braralio.audiolist;

import java.util.List;

/**
 * Posts grid results to the UI thread through the fragment handler.
 */
class GridResultListener implements ResultListener {
        final FriendsGridFragment fragment;
        GridResultListener(FriendsGridFragment arg1) {
            fragment = arg1;
        }

        @Override
        public void onResult(List arg2) {
            fragment.handler.post(new GridResultPost(this, arg2));
        }
    }
