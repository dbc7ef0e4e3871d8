/*
 * Updates the progress bars on the rows of GenreListFragment's list whenever the player progress
 * URI changes. It reads the current track's ids, duration and progress from the player table, then
 * walks the row views now on screen. The row whose track ids match shows its bar with max and
 * progress set, and every other row hides its bar.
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

class GenreDbObserver extends ContentUriObserver {
    final GenreListFragment fragment;

    GenreDbObserver(GenreListFragment fragment, Handler handler) {
        super(handler);
        this.fragment = fragment;
    }

    @Override
    public void onContentChanged() {
        ContentResolver resolver = MuzApplication.getInstance().getApplicationContext().getContentResolver();
        String[] projection = new String[]{
                "progress",
                "duration",
                "aid",
                "ownerid",
        };
        Cursor c = resolver.query(PlayerTable.playerProgressUri, projection, null, null, null);
        // These defaults apply when the cursor has no data. Duration 1 keeps the bar max above
        // zero, and ids 0 and 0 match only a track whose ids are both 0.
        long progress = 0, duration = 1, aid = 0, ownerid = 0;
        if (!CursorUtils.isEmpty(c)) {
            aid = c.getLong(c.getColumnIndex("aid"));
            ownerid = c.getLong(c.getColumnIndex("ownerid"));
            // Duration and progress are both divided by 1000 so they share one scale. For example,
            // 215000 and 61500 become 215 and 61.
            duration = c.getLong(c.getColumnIndex("duration")) / 1000;
            progress = c.getLong(c.getColumnIndex("progress")) / 1000;
        }
        CursorUtils.closeCursor(c);

        ListView listView = fragment.listView;
        if (listView == null || listView == null)
            return;

        // Only the row views currently attached to the list are visited. Views whose tag is not an
        // AudioItemHolder are skipped.
        int childCount = listView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View v = listView.getChildAt(i);
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof AudioItemHolder))
                continue;
            AudioItemHolder holder = (AudioItemHolder) tag;

            if (holder.audio.audioId == aid && holder.audio.ownerId == ownerid) {
                holder.audioId = holder.audio.audioId;
                holder.ownerId = holder.audio.ownerId;

                if (holder.progressBar.getVisibility() != View.VISIBLE)
                    holder.progressBar.setVisibility(View.VISIBLE);
                // Each setter runs only when the value differs from what the bar already has.
                if (holder.progressBar.getMax() != duration)
                    holder.progressBar.setMax((int) duration);
                if (holder.progressBar.getProgress() != progress)
                    holder.progressBar.setProgress((int) progress);
            } else {
                if (holder.progressBar.getVisibility() != View.INVISIBLE)
                    holder.progressBar.setVisibility(View.INVISIBLE);
            }

        }
    }
}
