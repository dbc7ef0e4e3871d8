/*
 * LoadListener for FriendsFragment loaders. onStart does nothing; onStop, called when
 * FriendsLoader sees an interruption, dismisses the progress dialog.
 */
package com.braralio.audiolist;

import com.braralio.loading.LoadListener;

class LoadCallback implements LoadListener {
        final FriendsFragment fragment;
        LoadCallback(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop(String message) {
            fragment.hideProgress();
        }
    }
