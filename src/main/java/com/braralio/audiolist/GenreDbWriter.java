/*
 * Rebuilds the stored playlist from the tracks in GenreListFragment's static adapter, and runs on
 * the background executor after a genre track is tapped. It copies the groups, then queues a
 * delete of all playlist rows followed by one insert per track with a play order from
 * BatchUtils.createShuffledIndices. The batch is applied through BatchUtils.applyInBatches, after
 * which the playlist URI is notified.
 */
package com.braralio.audiolist;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.os.RemoteException;

import com.app.model.AudioTrack;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.util.BatchUtils;

import java.util.ArrayList;
import java.util.List;

class GenreDbWriter implements Runnable {
    final GenreListFragment fragment;

    private final Context context;

    public GenreDbWriter(GenreListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // Without an adapter there is nothing to copy, so the existing playlist is left untouched.
        if (GenreListFragment.adapter == null) return;

        List<List<AudioTrack>> audioGroups = GenreListFragment.adapter.getGroupsCopy();
        int totalChildrenCount = 0;
        for (List<AudioTrack> audios : audioGroups) {
            totalChildrenCount += audios.size();
        }
        // One slot for the delete plus one per track. For example, three groups of 4 tracks make
        // 12 tracks and 13 operations.
        int capacity = totalChildrenCount+1;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(capacity);

        // delete previous playlist
        ContentProviderOperation op = ContentProviderOperation.newDelete(PlaylistTable.playlistUri).
                withSelection(null,null).build();
        // Placed first so the old rows are removed before any new row is inserted.
        operations.add(op);

        // Supplies one play order per track. The loop below consumes it from the front, so it
        // needs at least totalChildrenCount entries.
        ArrayList<Integer> playOrders = BatchUtils.createShuffledIndices(totalChildrenCount);

        for (List<AudioTrack> group : audioGroups)
            for (AudioTrack item : group) {
                ContentValues cv = new ContentValues();

                cv.put("playorder", playOrders.get(0));
                playOrders.remove(0);
                cv.put("aid", item.audioId);
                cv.put("ownerid", item.ownerId);
                cv.put("duration", item.duration);
                cv.put("title", item.title);
                cv.put("path", item.path);
                cv.put("artist", item.artist);
                cv.put("iscached", 0);

                ContentProviderOperation operation = ContentProviderOperation.newInsert(PlaylistTable.playlistUri).withValues(cv).build();
                operations.add(operation);
            }

        try {
            BatchUtils.applyInBatches(operations, 100, context.getApplicationContext());
            // Skipped when applying the batch throws, so observers are notified only after a
            // successful write.
            context.getContentResolver().notifyChange(PlaylistTable.playlistUri,null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
