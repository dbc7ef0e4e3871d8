/*
 * Forwards a click to the loading selection callback, which removes the checked downloads; it
 * keeps no other state.
 */
package com.braralio.audiolist;

import android.view.View;

class AudioLoadingClickListener implements View.OnClickListener {
    final AudioLoadingSelectionCallback selection;

    AudioLoadingClickListener(AudioLoadingSelectionCallback receiver) {
        selection = receiver;
    }

    @Override
    public void onClick(View view) {
        selection.removeSelectedItems();
    }
}
