/*
 * Rebuilds the playlist table from cached audio on a worker thread and gives it a play order from
 * BatchUtils.createShuffledIndices. It first deletes every playlist row. It then reads either all
 * cached tracks or the rows linked to CachedListFragment.selectedPlaylistId, newest _id first.
 * Each row becomes an insert marked iscached 1. The inserts go to BatchUtils with a batch size of
 * 50, and a change is then notified on the playlist URI.
 */
package com.braralio.audiolist;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;

import com.braralio.DB.contracts.DbContract;
import com.braralio.MuzApplication;
import com.braralio.util.BatchUtils;
import com.braralio.util.CursorUtils;

import java.util.ArrayList;

class CacheSyncTask implements Runnable {

    private final Context context;
    final CachedListFragment fragment;

    /**
     * Instantiates a new cache sync task.
     *
     * @param owner   the owner fragment
     * @param context the context
     */
    public CacheSyncTask(CachedListFragment owner, Context context) {
        this.fragment = owner;
        this.context = context;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {

        ContentResolver resolver = context.getContentResolver();
        // The delete happens before the query, so an empty source leaves the playlist empty.
        resolver.delete(DbContract.PlaylistTable.playlistUri, null, null);

        Cursor rels;

        // A negative id means no playlist is selected, and the whole cache is used.
        if (CachedListFragment.selectedPlaylistId < 0) {
            String[] projection = {"_id", "aid",
                    "ownerid", "duration",
                    "title", "path", "artist",
                    "title"};

            rels = resolver.query(DbContract.CachedTable.cachedUri, projection, null, null,
                    "_id DESC");
        } else {
            String[] selectionArgs = {String.valueOf(CachedListFragment.selectedPlaylistId)};
            rels = resolver.query(DbContract.PlistToAudioTable.plistToAudioUri, null, null, selectionArgs,
                    "_id DESC");
        }

        if (rels != null) {

            int count = rels.getCount();
            // One index is taken from the front of this list for each cursor row.
            ArrayList<Integer> idx = BatchUtils.createShuffledIndices(count);

            ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();

            // For an empty cursor the task closes it and returns without sending a change
            // notification.
            if (CursorUtils.isEmpty(rels)) {
                CursorUtils.closeCursor(rels);
                return;
            }

            while (!rels.isAfterLast()) {

                ContentValues values = new ContentValues();
                // Taking the first entry and then removing it gives each row the next index in the
                // list.
                values.put("playorder", idx.get(0));
                idx.remove(0);
                values.put("aid",
                        rels.getLong(rels.getColumnIndex("aid")));
                values.put("ownerid",
                        rels.getLong(rels.getColumnIndex("ownerid")));
                values.put("duration",
                        rels.getLong(rels.getColumnIndex("duration")));
                values.put("title",
                        rels.getString(rels.getColumnIndex("title")));
                values.put("path",
                        rels.getString(rels.getColumnIndex("path")));
                values.put("artist",
                        rels.getString(rels.getColumnIndex("artist")));
                values.put("iscached", 1);

                ContentProviderOperation op = ContentProviderOperation
                        .newInsert(DbContract.PlaylistTable.playlistUri).withValues(values).build();

                ops.add(op);

                rels.moveToNext();

            }

            try {
                // The change is notified only when the batch completes. On either exception the
                // stack trace is printed and the cursor is still closed below.
                BatchUtils.applyInBatches(ops, 50, context);
                MuzApplication.getInstance().getContentResolver()
                        .notifyChange(DbContract.PlaylistTable.playlistUri, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }

            CursorUtils.closeCursor(rels);
        }
    }
}
