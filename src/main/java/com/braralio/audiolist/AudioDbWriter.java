/*
 * Rebuilds the stored playlist from the tracks held in AudioListFragment2's static adapter, and
 * runs as a Runnable. It copies the adapter's groups and flattens them into one batch. The batch
 * first deletes every playlist row, then inserts one row per track with a play order taken from
 * BatchUtils.createShuffledIndices. It applies the batch through BatchUtils.applyInBatches and
 * then notifies observers of the playlist URI.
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

class AudioDbWriter implements Runnable {
    final AudioListFragment2 fragment;

    private final Context context;

    public AudioDbWriter(AudioListFragment2 fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void run() {
        // When the shared adapter has not been created yet, nothing is written and the old
        // playlist is kept.
        if (AudioListFragment2.audioAdapter == null) return;

        List<List<AudioTrack>> audioGroups = AudioListFragment2.audioAdapter.getGroupsCopy();
        int totalChildrenCount = 0;
        for (List<AudioTrack> audios : audioGroups) {
            totalChildrenCount += audios.size();
        }
        // One delete plus one insert per track. For example, groups of 2 and 3 tracks give 5
        // tracks and 6 operations.
        int capacity = totalChildrenCount+1;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(capacity);

        // delete previous playlist
        ContentProviderOperation op = ContentProviderOperation.newDelete(PlaylistTable.playlistUri).
                withSelection(null,null).build();
        // The delete goes first in the list, so the new rows are inserted only after the old ones
        // are gone.
        operations.add(op);

        // Holds one play order per track. Each insert below takes the head and removes it, so the
        // list must hold at least totalChildrenCount values.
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
            // Reached only when the batch call returns without throwing, so observers are not told
            // of a change that failed.
            context.getContentResolver().notifyChange(PlaylistTable.playlistUri,null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
