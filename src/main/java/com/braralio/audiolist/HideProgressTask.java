/*
 * Posted by FriendsLoader when a load ends, so the progress dialog is dismissed on the handler's
 * thread.
 */
package com.braralio.audiolist;

class HideProgressTask implements Runnable {
        final FriendsLoader loader;
        HideProgressTask(FriendsLoader loader) {
            this.loader = loader;
        }

        @Override
        public void run() {
            loader.fragment.hideProgress();
        }
    }
