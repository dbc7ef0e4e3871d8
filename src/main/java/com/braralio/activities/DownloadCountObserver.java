/*
 * Recounts the rows of the downloads table whenever the observed content changes, stores the
 * result in the main activity's downloadCount and redraws the drawer list so the download badge
 * updates.
 */
package com.braralio.activities;

import android.database.Cursor;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.util.CursorUtils;

class DownloadCountObserver extends ContentUriObserver{

    final VKMuz activity;


    DownloadCountObserver(VKMuz activity,Handler handler) {
        super(handler);
        this.activity = activity;
    }



    @Override
    public void onContentChanged() {
        String[] projection = new String[1];
            projection[0] = "_id";
        Cursor downloadCursor = activity.getApplication().getContentResolver().query(DbContract.DownloadsTable.downloadsUri,
                    projection,null,null,null);
        // An empty cursor gives a count of 0; the cursor is closed after the adapter refresh in
        // both cases.
        if (!CursorUtils.isEmpty(downloadCursor)) {
            activity.downloadCount = downloadCursor.getCount();
        } else {
            activity.downloadCount = 0;
        }
        ((BaseAdapter)activity.drawerList.getAdapter()).notifyDataSetChanged();
        CursorUtils.closeCursor(downloadCursor);
    }
}
