/*
 * Rewrites the playlist table on a background thread from every track in the search results
 * adapter. It takes the adapter's groups and queues a delete of every playlist row. It then adds
 * one insert per track, with a play order taken from an index list, and applies them in batches of
 * 100. No change notification is sent afterwards.
 */
package com.braralio.audiolist;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.braralio.DB.contracts.PlaylistTable;
import com.app.model.AudioTrack;
import com.braralio.util.BatchUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class SearchSaveRunnable implements Runnable {
    private final Context appContext;
    final SearchListFragment fragment;

    public SearchSaveRunnable(SearchListFragment owner,Context context) {
        fragment = owner;
        appContext = context;
    }

    @Override
    public void run() {
        // 1 is Thread.MIN_PRIORITY, so this work yields to other threads, and the priority stays
        // on the executor thread after the run.
        Thread.currentThread().setPriority(1);
        if(SearchListFragment.adapter != null) {
            List groups = SearchListFragment.adapter.getGroupsCopy();
            // For example, groups of 4 and 1 tracks give a size of 5: one delete and five inserts,
            // with a capacity of 6.
            int size = 0;
            for(List boxedGroup : (List<List>) groups) {
                size += boxedGroup.size();
            }
            ArrayList operations = new ArrayList(size + 1);
            // The unconditional delete comes first, so the inserts replace the playlist rather
            // than extend it.
            ContentProviderOperation operation = ContentProviderOperation.newDelete(PlaylistTable.playlistUri).withSelection(null, null).build();
            operations.add(operation);
            List indices = BatchUtils.createShuffledIndices(size);
            for (Iterator iterator = groups.iterator(); iterator.hasNext(); ) {
                List group = (List) iterator.next();
                Iterator trackIterator = group.iterator();
                while (trackIterator.hasNext()) {
                    AudioTrack track = (AudioTrack) trackIterator.next();
                    ContentValues nContentValues = new ContentValues();
                    // The head index is taken and removed for each track, so the index list must
                    // have at least size entries.
                    nContentValues.put("playorder", (Integer) indices.get(0));
                    indices.remove(0);
                    nContentValues.put("aid", track.audioId);
                    nContentValues.put("ownerid", track.ownerId);
                    nContentValues.put("duration", track.duration);
                    nContentValues.put("title", track.title);
                    nContentValues.put("path", track.path);
                    nContentValues.put("artist",track.artist);
                    nContentValues.put("iscached", 0);
                    operation = ContentProviderOperation.newInsert(PlaylistTable.playlistUri)
                            .withValues(nContentValues)
                            .build();
                    operations.add(operation);
                }
            }
            try {
                // Exceptions are only printed, and the run ends without a retry.
                BatchUtils.applyInBatches(operations, 100, appContext.getApplicationContext());
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            } catch (OperationApplicationException exception) {
                exception.printStackTrace();
            }
        }
    }
}
