/*
 * Reloads the audio list when another source is picked in the action bar's navigation list, but
 * skips the first callback.
 */
package com.braralio.audiolist;

import android.app.ActionBar;

class AudioListNavigationListener implements ActionBar.OnNavigationListener {
    final AudioListFragment fragment;

    AudioListNavigationListener(AudioListFragment owner) {
        fragment = owner;
    }

    @Override
    public boolean onNavigationItemSelected(int index, long itemId) {
        // The first call only sets the flag, so it neither changes sourceIndex nor reloads.
        if (fragment.actionBarSetup) {
            AudioListFragment.sourceIndex = index;
            fragment.loadAudios();
        }
        fragment.actionBarSetup = true;
        return true;
    }
}
