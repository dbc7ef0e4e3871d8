/*
 * Keeps the playback progress bars of the search results list in step with the player. On each
 * content change it reads the player progress row and updates the bars of the rows on screen.
 * Values are divided by 1000 with truncation. An empty result uses aid 0, owner 0, max 1 and
 * progress 0. Only the row matching both the aid and the owner id shows its bar, and the others
 * become invisible.
 */
package com.braralio.audiolist;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.MuzApplication;
import com.braralio.adapter.AudioItemHolder;
import com.braralio.util.CursorUtils;

class SearchProgressHandler extends ContentUriObserver {
    final SearchListFragment fragment;

    SearchProgressHandler(SearchListFragment owner, Handler handler) {
        super(handler);
        fragment = owner;
    }

    @Override
    public void onContentChanged() {
        long aid;
        long duration;
        long ownerId;
        long progress;
        ContentResolver contentResolver = MuzApplication.getInstance().getApplicationContext().getContentResolver();
        Cursor cursor = contentResolver.query(PlayerTable.playerProgressUri, new String[]{"progress", "duration", "aid", "ownerid"}, null, null, null);
        // In the empty case, the defaults match no row unless a track has both ids 0, and a max of
        // 1 avoids a zero range.
        if(!CursorUtils.isEmpty(cursor)) {
            aid = cursor.getLong(cursor.getColumnIndex("aid"));
            ownerId = cursor.getLong(cursor.getColumnIndex("ownerid"));
            // The division truncates, so 180500 becomes 180.
            duration = cursor.getLong(cursor.getColumnIndex("duration")) / 1000L;
            progress = cursor.getLong(cursor.getColumnIndex("progress")) / 1000L;
        }
        else {
            aid = 0L;
            ownerId = 0L;
            duration = 1L;
            progress = 0L;
        }
        // Closed before touching views, so the cursor is released even when the list is absent.
        CursorUtils.closeCursor(cursor);
        ListView listView = fragment.listView;
        if (listView != null && listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                View childView = listView.getChildAt(i);
                Object tag = childView.getTag();
                // Child views without an AudioItemHolder tag are left untouched.
                if (tag != null && tag instanceof AudioItemHolder) {
                    AudioItemHolder holder = (AudioItemHolder) tag;
                    if (holder.audio.audioId == aid && holder.audio.ownerId == ownerId) {
                        // The matched ids are copied onto the holder's own fields.
                        holder.audioId = holder.audio.audioId;
                        holder.ownerId = holder.audio.ownerId;
                        if (holder.progressBar.getVisibility() != View.VISIBLE) {
                            holder.progressBar.setVisibility(View.VISIBLE);
                        }

                        // Each property is set only when it changes, which avoids redundant
                        // redraws on frequent notifications.
                        if (holder.progressBar.getMax() != duration) {
                            holder.progressBar.setMax((int) duration);
                        }

                        if (holder.progressBar.getProgress() != progress) {
                            holder.progressBar.setProgress((int) progress);
                        }
                    } else if (holder.progressBar.getVisibility() != View.INVISIBLE) {
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }
}
