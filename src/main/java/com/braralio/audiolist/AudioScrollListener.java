/*
 * Drives paging for AudioListFragment2. Whenever the last item is on screen, it asks the static
 * loader for the next page and keeps trying to expand the first group until that succeeds.
 */
package com.braralio.audiolist;

import android.widget.AbsListView;

class AudioScrollListener implements AbsListView.OnScrollListener {
        final AudioListFragment2 fragment;
        AudioScrollListener(AudioListFragment2 fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // True when the last item is visible, e.g. first 40 + visible 10 == total 50, and also
            // for an empty list (0 + 0 == 0). It can fire on every scroll callback while at the
            // end.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                if (AudioListFragment2.audioLoader != null) {
                    AudioListFragment2.audioLoader.loadNext();
                }
                if (!fragment.loading) {
                    fragment.loading = fragment.expandFirstGroup();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }
    }
