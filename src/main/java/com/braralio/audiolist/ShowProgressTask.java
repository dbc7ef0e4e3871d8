/*
 * Posted by FriendsLoader before fetching, so the progress dialog is shown on the handler's
 * thread.
 */
package com.braralio.audiolist;

class ShowProgressTask implements Runnable {
        final FriendsLoader loader;
        ShowProgressTask(FriendsLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            loader.fragment.showProgress();
        }
    }
