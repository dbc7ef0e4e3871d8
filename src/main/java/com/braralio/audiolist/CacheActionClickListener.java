/*
 * Forwards a click to the search selection callback, which requests downloads for the checked
 * search results.
 */
package com.braralio.audiolist;

import android.view.View;

class CacheActionClickListener implements View.OnClickListener {
    final CacheSelectionCallback selection;

    CacheActionClickListener(CacheSelectionCallback receiver) {
        selection = receiver;
    }

    @Override
    public void onClick(View view) {
        selection.addSelectionToQueue();
    }
}
