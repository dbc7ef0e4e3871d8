/*
 * Handles selections in the action bar's friends and groups spinner.
 */
package com.braralio.audiolist;

import android.app.ActionBar;

class NavigationListener implements ActionBar.OnNavigationListener {
        final FriendsFragment fragment;
        NavigationListener(FriendsFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public boolean onNavigationItemSelected(int itemPosition, long itemId) {
            // The first callback after setupNavigation only sets navigationReady. Later callbacks
            // store the new tab and call loadFriends, which either reuses or reloads data.
            if (fragment.navigationReady) {
                FriendsFragment.tabIndex = itemPosition;
                fragment.loadFriends();
            }
            fragment.navigationReady = true;
            return false;
        }
    }
