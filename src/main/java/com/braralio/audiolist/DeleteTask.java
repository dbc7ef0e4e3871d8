/*
 * Removes a set of AudioItems off the UI thread. For each item it queues a delete of cached table
 * rows with the same aid, and deletes the item's file if it exists. The row deletes are applied as
 * one batch, then observers of the cached view and playlist-to-audio URIs are notified.
 */
package com.braralio.audiolist;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.braralio.DB.contracts.DbContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class DeleteTask implements Runnable {

    final AudioActionModeCallback owner;
    final List<AudioItem> items;
    final ContentResolver resolver;

    /**
     * Instantiates a new delete task.
     *
     * @param owner    the owner callback
     * @param items    the items
     * @param resolver the resolver
     */
    DeleteTask(AudioActionModeCallback owner, List<AudioItem> items, ContentResolver resolver) {
        this.owner = owner;
        this.items = items;
        this.resolver = resolver;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        for (AudioItem item : items) {
            // An audioId of 0 skips the database delete, but the file is still removed.
            if (item.audioId != 0) {
                String[] args = {String.valueOf(item.audioId)};
                ContentProviderOperation op = ContentProviderOperation.newDelete(DbContract.CachedTable.cachedUri)
                        .withSelection("aid = ?", args).build();

                ops.add(op);
            }

            if (item.path != null) {
                File file = new File(item.path);
                if (file.exists()) {
                    // Files are deleted as the loop runs, before the batch is applied.
                    file.delete();
                }
            }
        }

        try {
            // All deletes go in one batch under the "com.braralio" authority.
            resolver.applyBatch("com.braralio", ops);
            // Both notifications are reached only if applyBatch does not throw.
            resolver.notifyChange(DbContract.CachedViewTable.cachedViewUri, null);
            resolver.notifyChange(DbContract.PlistToAudioTable.plistToAudioUri, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

}
