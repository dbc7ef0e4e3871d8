/*
 * Pages AudioListFragment the same way AudioScrollListener pages AudioListFragment2. At the list
 * end it asks the static loadTask for more and keeps trying expandFirstGroup until that returns
 * true.
 */
package com.braralio.audiolist;

import android.util.Log;
import android.widget.AbsListView;

class ScrollListener implements AbsListView.OnScrollListener {
        final AudioListFragment fragment;
        ScrollListener(AudioListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem,
                 int visibleItemCount, int totalItemCount) {
            // Holds when the last item is visible, e.g. 30 + 20 == 50, and also for an empty list;
            // it logs on every such callback.
            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                Log.v("vk_AudioListFragment","launch loadnext");
                if (AudioListFragment.loadTask != null)
                    AudioListFragment.loadTask.loadNext();
                if (!fragment.refreshing) {
                    fragment.refreshing=fragment.expandFirstGroup();
                }
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

        }
    }
