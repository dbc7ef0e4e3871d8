package com.braralio.audiolist;

import android.app.ActionBar;

/**
 * Reloads when the user changes tab, but ignores the first callback that setupNavigation triggers.
 */
class NavigationListener implements ActionBar.OnNavigationListener {
        final FriendsFragment fragment;
        NavigationListener(FriendsFragment arg1) {
            fragment = arg1;
        }

        @Override
        public boolean onNavigationItemSelected(int arg2, long arg3) {
            if (fragment.navigationReady) {
                FriendsFragment.tabIndex = arg2;
                fragment.loadFriends();
            }
            fragment.navigationReady = true;
            // Returning false reports the event as unhandled.
            return false;
        }
    }
