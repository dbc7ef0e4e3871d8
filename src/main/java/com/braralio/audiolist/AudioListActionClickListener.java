/*
 * Forwards a click to the selection callback so the checked tracks are requested for download; it
 * keeps no state of its own.
 */
package com.braralio.audiolist;

import android.view.View;

class AudioListActionClickListener implements View.OnClickListener {
    final AudioListSelectionCallback selection;

    AudioListActionClickListener(AudioListSelectionCallback receiver) {
        selection = receiver;
    }

    @Override
    public void onClick(View view) {
        selection.addSelectionToQueue();
    }
}
