/*
 * Lets the user browse folders, starting from the saved audio path or, when that is not a
 * directory, the app's private files directory. currentDir holds the folder on screen. Entering a
 * tapped folder and going to the parent both change it and then call refreshList, which rebuilds
 * the adapter and the title. The four button listeners are each handed this activity and work on
 * its state.
 */
package com.braralio.activities;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.braralio.R;
import com.braralio.util.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Chooses the download folder: lists the current folder's entries, folders first; a folder tapped
 * is entered. Select returns its path as "file_path".
 */
public class FolderPickerActivity extends ListActivity {
    File currentDir;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_folder_picker);
        currentDir = new File(StorageUtils.getAudioPath());
        // isDirectory is false both for a missing path and for a plain file, so either case starts
        // in getFilesDir.
        if (!currentDir.isDirectory())
            currentDir = getFilesDir();
        findViewById(R.id.folder_parent).setOnClickListener(new ParentFolderListener(this));
        findViewById(R.id.folder_new).setOnClickListener(new NewFolderListener(this));
        findViewById(R.id.folder_select).setOnClickListener(new SelectFolderListener(this));
        findViewById(R.id.folder_cancel).setOnClickListener(new CancelFolderListener(this));
        refreshList();
    }

    void refreshList() {
        File[] entries = currentDir.listFiles();
        // listFiles gives null for a folder it cannot read; that case shows as an empty list
        // instead of failing.
        List<File> files = new ArrayList<File>(entries == null ? new ArrayList<File>() : Arrays.asList(entries));
        Collections.sort(files, new FileOrderComparator(this));
        setListAdapter(new FolderListAdapter(this, this, files));
        // The title shows the absolute path of the folder now listed.
        setTitle(currentDir.getAbsolutePath());
    }

    void goToParent() {
        currentDir = currentDir.getParentFile();
        refreshList();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        File file = (File) getListAdapter().getItem(position);
        // Taps on plain files do nothing; only folders are entered.
        if (file.isDirectory()) {
            currentDir = file;
            refreshList();
        }
    }
}
