/*
 * Forwards any click to its CacheActionModeCallback's queueCheckedItems, which queues downloads
 * for the checked tracks.
 */
package com.braralio.audiolist;

import android.view.View;

class CacheCheckAllListener implements View.OnClickListener {
    final CacheActionModeCallback callback;

    CacheCheckAllListener(CacheActionModeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        callback.queueCheckedItems();
    }
}
