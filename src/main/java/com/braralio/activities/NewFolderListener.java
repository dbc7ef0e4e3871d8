/*
 * Opens a dialog asking for a new folder name when the picker's new-folder control is clicked. OK
 * hands the inflated view to NewFolderConfirmListener, and cancel does nothing.
 */
package com.braralio.activities;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.braralio.R;
import com.braralio.util.StorageUtils;

class NewFolderListener implements View.OnClickListener {

    final FolderPickerActivity activity;

    NewFolderListener(FolderPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The same inflated view goes to the dialog and to the confirm listener, so the listener
        // reads the text typed into it.
        final View newFolderView = LayoutInflater.from(activity).inflate(R.layout.enter_folder_name,null);
        AlertDialog enterFolderDialog = new AlertDialog.Builder(activity)
                .setIcon(R.drawable.new_folder)
                .setTitle(StorageUtils.getStringResource(activity, R.string.enterfoldername))
                .setView(newFolderView)
                .setPositiveButton("OK", new NewFolderConfirmListener(this, newFolderView))
                .setNegativeButton(StorageUtils.getStringResource(activity, R.string.cancel), new NewFolderCancelListener(this))
                .create();
        enterFolderDialog.show();
    }
}
