package com.braralio.audiolist;

/**
 * Posted to show the progress dialog on the UI thread.
 */
class ShowProgressTask implements Runnable {
        final FriendsLoader loader;
        ShowProgressTask(FriendsLoader arg1) {
            loader = arg1;
        }

        @Override
        public void run() {
            loader.fragment.showProgress();
        }
    }
