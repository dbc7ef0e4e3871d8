/*
 * On OK in the new folder dialog, reads the typed name, creates that folder with any missing
 * parents under the picker's current directory, then refreshes the picker list.
 */
package com.braralio.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.braralio.R;

import java.io.File;

class NewFolderConfirmListener implements DialogInterface.OnClickListener {

    final NewFolderListener outer;
    final View view ;

    NewFolderConfirmListener(NewFolderListener outer, View v) {
        this.outer = outer;
        view = v;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        String foldername = ((EditText)view.findViewById(R.id.folder_text)).getText().toString();
            // Empty names are skipped and an existing path is left alone; the result of mkdirs is
            // not checked, and the list is refreshed in every case.
            if (!TextUtils.isEmpty(foldername)) {
                File newFolder = new File(outer.activity.currentDir.getAbsolutePath()+File.separator+
                        foldername);
                if (!newFolder.exists())
                    newFolder.mkdirs();
            }
            outer.activity.refreshList();
    }
}
