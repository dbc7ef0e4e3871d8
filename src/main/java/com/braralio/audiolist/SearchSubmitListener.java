/*
 * Runs a search when the query is submitted and then clears the search field's focus. Text changes
 * while typing return false, which leaves them to the view's default handling.
 */
package com.braralio.audiolist;

import android.widget.SearchView;

class SearchSubmitListener implements SearchView.OnQueryTextListener {
    final SearchListFragment fragment;

    SearchSubmitListener(SearchListFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        fragment.search(query, false);
        fragment.searchView.clearFocus();
        return true;
    }
}
