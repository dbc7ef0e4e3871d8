/*
 * Starts or resumes the external player's MediaPlayer and shows the pause image on the play
 * button.
 */
package com.braralio.activities;

import android.view.View;

import com.braralio.R;

class PlayClickListener implements View.OnClickListener {

    final ExternalPlayActivity activity ;

    PlayClickListener(ExternalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.start();
        activity.playButton.setImageResource(R.drawable.player_pause);
    }
}
