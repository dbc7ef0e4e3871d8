/*
 * Click handler that asks the playlist choice activity to show its new playlist dialog.
 */
package com.braralio.activities;

import android.view.View;

class NewPlaylistClickListener implements View.OnClickListener {

    final PlayListChoiceActivity activity;

    NewPlaylistClickListener(PlayListChoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showNewPlaylistDialog();
    }
}
