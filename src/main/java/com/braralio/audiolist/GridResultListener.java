/*
 * Grid counterpart of FriendsResultListener; it posts the loaded items to the fragment's handler
 * as a GridResultPost.
 */
package com.braralio.audiolist;

import java.util.List;

class GridResultListener implements ResultListener {
        final FriendsGridFragment fragment;
        GridResultListener(FriendsGridFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResult(List items) {
            fragment.handler.post(new GridResultPost(this, items));
        }
    }
