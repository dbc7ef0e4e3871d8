/*
 * Recounts the rows of the cached table whenever the observed content changes, stores that number
 * in the main activity's cachedCount, and makes the drawer adapter redraw so the slide menu badge
 * shows the new value.
 */
package com.braralio.activities;

import android.database.Cursor;
import android.os.Handler;
import android.widget.BaseAdapter;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.DbContract;
import com.braralio.util.CursorUtils;

class AudioCountObserver extends ContentUriObserver {

    final VKMuz activity;


    AudioCountObserver(VKMuz activity,Handler handler) {
        super(handler);
        this.activity = activity;
    }



        @Override
        public void onContentChanged() {
            String[] projection = new String[1];
            projection[0] = "_id";
            Cursor cachedCursor = activity.getApplication().getContentResolver().query(DbContract.CachedTable.cachedUri,
                    projection,null,null,null);
            // When CursorUtils reports the cursor empty the count is set to 0; the cursor is
            // closed only after the adapter refresh.
            if (!CursorUtils.isEmpty(cachedCursor)) {
                activity.cachedCount = cachedCursor.getCount();
            } else {
                activity.cachedCount = 0;
            }
            ((BaseAdapter)activity.drawerList.getAdapter()).notifyDataSetChanged();
            CursorUtils.closeCursor(cachedCursor);
        }
}
