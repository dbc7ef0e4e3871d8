/*
 * Replaces the stored playlist with every track currently in the audio list adapter. It takes the
 * adapter's groups and queues one delete of all playlist rows, followed by one insert per track.
 * It applies them in batches of 100 and then notifies observers of the playlist URI. Play order
 * comes from an index list made for the track count and consumed from its head.
 */
package com.braralio.audiolist;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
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

class AudioListSaveRunnable implements Runnable {
    private final Context appContext;
    final AudioListFragment fragment;

    public AudioListSaveRunnable(AudioListFragment owner,Context context) {
        fragment = owner;
        appContext = context;
    }

    @Override
    public void run() {
        if(AudioListFragment.currentAdapter != null) {
            List groups = AudioListFragment.currentAdapter.getGroupsCopy();
            // The total sizes both the operation list and the index list. For example, groups of 2
            // and 3 tracks give 5, so there are 6 operations counting the delete.
            int total = 0;
            for (List boxedGroup : (List<List>) groups) {
                total += boxedGroup.size();
            }
            ArrayList operations = new ArrayList(total + 1);
            // A null selection deletes every playlist row, and it must come before the inserts so
            // they fill an empty table.
            ContentProviderOperation operation = ContentProviderOperation.newDelete(PlaylistTable.playlistUri).withSelection(null, null).build();
            operations.add(operation);
            List indices = BatchUtils.createShuffledIndices(total);
            for (Iterator groupIterator = groups.iterator(); groupIterator.hasNext(); ) {
                List group = (List) groupIterator.next();
                Iterator trackIterator = group.iterator();
                while (trackIterator.hasNext()) {
                    AudioTrack track = (AudioTrack) trackIterator.next();
                    ContentValues contentValues = new ContentValues();
                    // Each track takes the head of the index list and removes it, so the list
                    // needs one entry per track.
                    contentValues.put("playorder", (Integer) indices.get(0));
                    indices.remove(0);
                    contentValues.put("aid", track.audioId);
                    contentValues.put("ownerid", track.ownerId);
                    contentValues.put("duration", track.duration);
                    contentValues.put("title", track.title);
                    contentValues.put("path", track.path);
                    contentValues.put("artist",track.artist);
                    // New rows start marked as not cached.
                    contentValues.put("iscached", 0);
                    operation = ContentProviderOperation.newInsert(PlaylistTable.playlistUri)
                            .withValues(contentValues)
                            .build();
                    operations.add(operation);
                }
            }
            try {
                // On a RemoteException or OperationApplicationException the stack trace is printed
                // and no change notification is sent.
                BatchUtils.applyInBatches(operations, 100,appContext.getApplicationContext());
                ContentResolver contentResolver = appContext.getContentResolver();
                contentResolver.notifyChange(PlaylistTable.playlistUri, null);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            } catch (OperationApplicationException exception) {
                exception.printStackTrace();
            }
        }
    }
}
