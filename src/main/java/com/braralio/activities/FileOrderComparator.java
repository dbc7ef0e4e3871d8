/*
 * Orders File objects for the folder picker through the raw Comparator interface: directories come
 * before files, and otherwise entries sort by name, ignoring case.
 */
package com.braralio.activities;

import java.io.File;
import java.util.Comparator;

class FileOrderComparator implements Comparator {

    final FolderPickerActivity activity;
    FileOrderComparator(FolderPickerActivity activity) {
        this.activity = activity;
    }

    public int compareFiles(File f1, File f2) {
        // Only the same instance returns 0 here; equal but distinct File objects fall through to
        // the name comparison, which also yields 0.
        if (f1 == f2) {
            return 0;
        }
        if (f1.isDirectory() && f2.isFile()) {
            // Show directories above files
            return -1;
        }
        if (f1.isFile() && f2.isDirectory()) {
            // Show files below directories
            return 1;
        }
        // Otherwise sort by name, ignoring case
        return f1.getName().compareToIgnoreCase(f2.getName());
    }

    @Override
    public int compare(Object o, Object o2) {
        return compareFiles((File) o, (File) o2);
    }
}
