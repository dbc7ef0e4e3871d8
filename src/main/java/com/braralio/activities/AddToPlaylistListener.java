/*
 * On click, replaces the playlist memberships of a list of audio ids with the playlists checked in
 * the activity's list. It first collects the checked playlist ids from the list view. It then
 * builds, for every audio id, one delete plus one insert per checked playlist. It applies these
 * through the content provider, notifies observers of the playlist-to-audio URI and closes the
 * activity.
 */
package com.braralio.activities;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.os.RemoteException;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;

import com.braralio.MuzApplication;
import com.braralio.DB.contracts.DbContract;
import com.braralio.adapter.PlaylistChoiceItem;
import com.braralio.util.BatchUtils;

import java.util.ArrayList;
import java.util.Iterator;

class AddToPlaylistListener implements View.OnClickListener {

    final PlayListChoiceActivity activity;
    /**
     * Audio item ids to file into playlists; the loop below reads them as Integer, so the list
     * must hold only Integer values.
     */
    final ArrayList list;

   AddToPlaylistListener(PlayListChoiceActivity activity, ArrayList idsToAdd) {
        this.activity = activity;
        list = idsToAdd;
    }

    @Override
    public void onClick(View v) {

        SparseBooleanArray array = activity.getListView().getCheckedItemPositions();
        ArrayList<Integer> plistIds = new ArrayList<>();
        // A key here is a position that was checked at some point and may now map to false after
        // unchecking, so the value is tested before the adapter lookup.
        for (int i=0;i<array.size();i++) {
            int checkedId = array.keyAt(i);
            if (array.get(checkedId)) {
                PlaylistChoiceItem checkedPlistItem = (PlaylistChoiceItem)activity.getListAdapter().getItem(checkedId);
                if (checkedPlistItem!=null) {
                    plistIds.add(checkedPlistItem.id);
                    Log.v("PlayListChoiceActivity","" + checkedPlistItem.id);
                }
            }
        }

        ArrayList batch = new ArrayList();
        Iterator<Integer> it = list.iterator();
        while (it.hasNext()) {
            Integer addedId = it.next();
            String[] selectArgs = new String[1];
            selectArgs[0]=String.valueOf(addedId);
            // Every existing link for this audio id is deleted first, so the inserts that follow
            // replace its memberships; with no playlist checked, the track ends up in no playlist.
            batch.add(ContentProviderOperation.newDelete(DbContract.PlistToAudioTable.plistToAudioUri)
                    .withSelection("audioitemid = ? ",selectArgs)
                    .build());
            for (Integer plistId : plistIds) {

                ContentValues values = new ContentValues();
                values.put("plistid",plistId);
                values.put("audioitemid", addedId);
                batch.add(ContentProviderOperation.newInsert(DbContract.PlistToAudioTable.plistToAudioUri)
                        .withValues(values).build()
                );
            }
        }
        try {
            // Applied with a batch size of 100; if an exception is thrown, notifyChange is
            // skipped, the error is only printed, and the activity still finishes.
            BatchUtils.applyInBatches(batch,100,MuzApplication.getInstance());
            MuzApplication.getInstance().getContentResolver().notifyChange(DbContract.PlistToAudioTable.plistToAudioUri,null);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
        activity.finish();
    }
}
