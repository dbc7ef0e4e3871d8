/*
 * Requests the next page whenever the list is scrolled to its end. For example, 40 as the first
 * visible row plus 10 visible rows equals a total of 50. The same condition expands the first
 * group once per adapter through expandFirstGroup. An empty list, 0 plus 0 of 0, also counts as
 * the end.
 */
package com.braralio.audiolist;

import android.widget.AbsListView;

class GenreScrollListener implements AbsListView.OnScrollListener {
    final GenreListFragment fragment;

    GenreScrollListener(GenreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (firstVisibleItem + visibleItemCount == totalItemCount) {
            if (GenreListFragment.loadTask != null)
                GenreListFragment.loadTask.loadNext();
            if (!fragment.loading)
                fragment.loading = fragment.expandFirstGroup();
        }
    }
}
