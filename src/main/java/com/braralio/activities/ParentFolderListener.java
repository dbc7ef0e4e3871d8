/*
 * Moves the folder picker up one level on click, doing nothing at the file system root, where
 * getParentFile returns null.
 */
package com.braralio.activities;

import android.view.View;

class ParentFolderListener implements View.OnClickListener {
    final FolderPickerActivity activity;

    ParentFolderListener(FolderPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.currentDir.getParentFile() != null) {
            activity.goToParent();
        }

    }
}
