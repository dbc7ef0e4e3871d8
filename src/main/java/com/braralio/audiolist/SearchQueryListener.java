/*
 * Filters the adapter attached to the friends list as the search text changes. An empty query
 * resets the filter, and in both cases the adapter is told its data changed.
 */
package com.braralio.audiolist;

import android.text.TextUtils;
import android.widget.SearchView;

import com.braralio.adapter.FriendsAdapter;

class SearchQueryListener implements SearchView.OnQueryTextListener {
        final FriendsFragment fragment;
        final SearchView searchView;
        SearchQueryListener(FriendsFragment fragment, SearchView searchView) {
            this.fragment = fragment;
            this.searchView = searchView;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // The filter applies to whichever adapter is attached now, including a
            // FriendGridAdapter in the grid fragment.
            FriendsAdapter adapter = (FriendsAdapter) fragment.listView.getAdapter();
            if (adapter != null) {
                if (TextUtils.isEmpty(newText)) {
                    adapter.resetFilter();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.filter(newText);
                    adapter.notifyDataSetChanged();
                }
                // Returning false leaves the SearchView free to do its default handling, such as
                // showing suggestions.
                return false;
            } else
                return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            // Submitting only removes focus from the field; returning true tells the SearchView
            // the submit is already handled.
            searchView.clearFocus();
            return true;
        }
    }
