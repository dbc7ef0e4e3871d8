/*
 * Stores the chosen genre's position, and the code at that position in codes, in
 * GenreListFragment's static fields, then refreshes the list. A call made while navigationReady is
 * false does not refresh; it only sets navigationReady.
 */
package com.braralio.audiolist;

import android.app.ActionBar;

class GenreNavigationListener implements ActionBar.OnNavigationListener {
    final GenreListFragment fragment;

    final int[] codes;

    GenreNavigationListener(GenreListFragment fragment, int[] codes) {
        this.fragment = fragment;
        this.codes = codes;
    }

    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        // the first callback comes from setting up the navigation and is ignored
        if (fragment.navigationReady) {
            GenreListFragment.genreIndex = itemPosition;
            GenreListFragment.genreCode = codes[itemPosition];
            fragment.refresh();
        }

        fragment.navigationReady = true;
        return true;
    }
}
