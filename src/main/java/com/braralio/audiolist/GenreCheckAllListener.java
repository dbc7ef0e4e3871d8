/*
 * Forwards any click to its GenreActionModeCallback's queueCheckedItems, which queues downloads
 * for the checked genre tracks.
 */
package com.braralio.audiolist;

import android.view.View;

class GenreCheckAllListener implements View.OnClickListener {
    final GenreActionModeCallback callback;

    GenreCheckAllListener(GenreActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.queueCheckedItems();
    }
}
