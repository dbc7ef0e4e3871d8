/*
 * Returns the folder picker's current directory to the caller as an absolute path in the file_path
 * extra, with RESULT_OK, then closes the picker.
 */
package com.braralio.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class SelectFolderListener implements View.OnClickListener {

    final FolderPickerActivity activity ;

    SelectFolderListener(FolderPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra("file_path", activity.currentDir.getAbsolutePath());
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}
