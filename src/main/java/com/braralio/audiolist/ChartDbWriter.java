/*
 * Replaces the contents of the playlist table with every track now in the chart adapter, in a
 * shuffled play order. run reads a copy of the adapter's groups and builds one delete of all rows
 * followed by one insert per track. It applies them through BatchUtils with a batch size of 100,
 * then notifies observers of the playlist URI. Nothing happens when no chart adapter has been
 * created.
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

class ChartDbWriter implements Runnable {
	final ChartFragment fragment;

	public ChartDbWriter(ChartFragment chartFragment, Context context) {
		fragment = chartFragment;
		this.context = context;
	}

	private final Context context;

	@Override
	public void run() {
		if (ChartFragment.cachedAdapter != null) {
			List<List<AudioTrack>> groups = ChartFragment.cachedAdapter.getGroupsCopy();
			int trackCount = 0;
			for (List<AudioTrack> aList : groups) {
				trackCount += aList.size();
			}
			// Capacity is one delete plus one insert per track; for example, 3 groups of 10 tracks
			// give 31 operations.
			ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>(
					trackCount + 1);
			ops.add(ContentProviderOperation.newDelete(PlaylistTable.playlistUri)
					.withSelection(null, null).build());
			ArrayList<Integer> shuffled = BatchUtils.createShuffledIndices(trackCount);
			for (List<AudioTrack> aList : groups) {
				for (AudioTrack a : aList) {
					ContentValues cv = new ContentValues();
					// Taking and removing index 0 hands each track a distinct shuffled position
					// from 0 to trackCount-1.
					cv.put("playorder", shuffled.get(0));
					shuffled.remove(0);
					cv.put("aid", a.audioId);
					cv.put("ownerid", a.ownerId);
					cv.put("duration", a.duration);
					cv.put("title", a.title);
					cv.put("path", a.path);
					cv.put("artist", a.artist);
					// Tracks written here are marked as not cached.
					cv.put("iscached", 0);
					ops.add(ContentProviderOperation.newInsert(PlaylistTable
							.playlistUri).withValues(cv).build());
				}
			}
			try {
				BatchUtils.applyInBatches(ops, 100, context
						.getApplicationContext());
				context.getContentResolver().notifyChange(
						PlaylistTable.playlistUri, null);
			} catch (RemoteException e) {
				// A failed batch is only logged, and the change notification is then skipped.
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
		}
	}
}
