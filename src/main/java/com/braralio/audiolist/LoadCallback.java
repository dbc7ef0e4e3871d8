package com.braralio.audiolist;

import com.braralio.loading.LoadListener;

/**
 * Load listener that only hides the progress dialog when loading stops.
 */
class LoadCallback implements LoadListener {
        final FriendsFragment fragment;
        LoadCallback(FriendsFragment arg1) {
            fragment = arg1;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop(String arg2) {
            fragment.hideProgress();
        }
    }
