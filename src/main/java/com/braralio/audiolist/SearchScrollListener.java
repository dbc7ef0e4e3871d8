/*
 * Asks the static search loader for more results whenever the visible rows reach the end of the
 * list, for example 20 plus 8 of 28. Until the current adapter's first group is expanded, it also
 * tries expandFirstGroup on each such call. An empty list, 0 plus 0 of 0, also meets the
 * condition.
 */
package com.braralio.audiolist;

import android.widget.AbsListView;

class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchListFragment fragment;

    SearchScrollListener(SearchListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (SearchListFragment.loadTask != null)
                SearchListFragment.loadTask.loadNext();
            if (!fragment.loading)
                fragment.loading = fragment.expandFirstGroup();
        }
    }
}
