/*
 * Closes the folder picker on click; unlike the select handler, it sets no result itself.
 */
package com.braralio.activities;

import android.view.View;

class CancelFolderListener implements View.OnClickListener {

    final FolderPickerActivity activity ;

    CancelFolderListener(FolderPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
