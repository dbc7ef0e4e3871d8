/*
 * Pauses the external player's MediaPlayer and shows the play image on the play button; the
 * button's click listener is not swapped here.
 */
package com.braralio.activities;

import android.view.View;

import com.braralio.R;

class PauseClickListener implements View.OnClickListener {

    final ExternalPlayActivity activity ;

    PauseClickListener(ExternalPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.mediaPlayer.pause();
        activity.playButton.setImageResource(R.drawable.player_play);
    }
}
