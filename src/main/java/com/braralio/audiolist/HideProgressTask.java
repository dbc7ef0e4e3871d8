package com.braralio.audiolist;

/**
 * Posted to hide the progress dialog on the UI thread once the load ends, whatever the outcome.
 */
class HideProgressTask implements Runnable {
        final FriendsLoader loader;
        HideProgressTask(FriendsLoader arg1) {
            loader = arg1;
        }

        @Override
        public void run() {
            loader.fragment.hideProgress();
        }
    }
