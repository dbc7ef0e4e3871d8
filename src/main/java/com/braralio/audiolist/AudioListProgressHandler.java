/*
 * Refreshes the playback progress bars of the audio list each time the observed player content
 * changes. It reads one progress row from the player table and divides duration and progress by
 * 1000. It then walks only the rows currently on screen. The row whose track matches both aid and
 * owner id shows and updates its bar, and every other row's bar is hidden.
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

class AudioListProgressHandler extends ContentUriObserver {
    final AudioListFragment fragment;

    AudioListProgressHandler(AudioListFragment owner, Handler handler) {
        super(handler);
        fragment = owner;
    }

    @Override
    public void onContentChanged() {
        long progress;
        long aid;
        long duration;
        long ownerId;
        ContentResolver resolver = MuzApplication.getInstance().getApplicationContext().getContentResolver();
        Cursor cursor = resolver.query(PlayerTable.playerProgressUri, new String[]{"progress", "duration", "aid", "ownerid"}, null, null, null);
        // With no progress row, aid 0 and owner 0 match no row unless a track has both ids 0, and
        // a duration of 1 keeps the bar's range above zero.
        if(!CursorUtils.isEmpty(cursor)) {
            aid = cursor.getLong(cursor.getColumnIndex("aid"));
            ownerId = cursor.getLong(cursor.getColumnIndex("ownerid"));
            // Integer division truncates, so 215999 becomes 215.
            duration = cursor.getLong(cursor.getColumnIndex("duration")) / 1000L;
            progress = cursor.getLong(cursor.getColumnIndex("progress")) / 1000L;
        }
        else {
            aid = 0L;
            ownerId = 0L;
            duration = 1L;
            progress = 0L;
        }
        // The cursor is closed before the view loop, so it is not held while rows are updated.
        CursorUtils.closeCursor(cursor);
        ListView listView = fragment.resultsList;
        if(listView != null && listView != null) {
            int childCount = listView.getChildCount();
            for (int i = 0; i < childCount; ++i) {
                Object tag = listView.getChildAt(i).getTag();
                // Child views whose tag is not an AudioItemHolder are skipped.
                if (tag == null || !(tag instanceof AudioItemHolder)) {
                    continue;
                }
                AudioItemHolder holder = (AudioItemHolder) tag;
                // A row matches only when both audioId and ownerId are equal.
                if (holder.audio.audioId == aid && holder.audio.ownerId == ownerId) {
                    holder.audioId = holder.audio.audioId;
                    holder.ownerId = holder.audio.ownerId;
                    // Each setter runs only when the value differs, which avoids redundant view
                    // updates on frequent notifications.
                    if (holder.progressBar.getVisibility() != View.VISIBLE) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                    }
                    if (holder.progressBar.getMax() != duration) {
                        // The long values are narrowed to int for the ProgressBar.
                        holder.progressBar.setMax((int) duration);
                    }
                    if (holder.progressBar.getProgress() != progress) {
                        holder.progressBar.setProgress((int) progress);
                    }
                } else if (holder.progressBar.getVisibility() != View.INVISIBLE) {
                    // INVISIBLE rather than GONE keeps the row's layout size unchanged.
                    holder.progressBar.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
