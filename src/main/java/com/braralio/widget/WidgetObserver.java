package com.braralio.widget;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Handler;

import com.braralio.DB.ContentUriObserver;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.util.CursorUtils;

/**
 * Content observer that, on each change, queries title, artist, playing flag and cover path from
 * the player progress URI and hands them to the renderer, which decides whether to redraw.
 */
class WidgetObserver extends ContentUriObserver {
	final WidgetRenderer renderer;

	WidgetObserver(final WidgetRenderer renderer, Handler handler) {
		super(handler);

        this.renderer = renderer;
    }

	@Override
    public void onContentChanged() {
        // Nothing is queried while the renderer has no context.
        if (renderer.context != null) {
            ContentResolver cr = renderer.context.getApplicationContext()
                    .getContentResolver();
            String fields[] = new String[] { "title",
                    "artist", "isplaying",
                    "coverpath" };
            Cursor c = cr.query(PlayerTable.playerProgressUri, fields, null,
                    null, null);
            // Values are read only when CursorUtils reports rows, so an empty result leaves the
            // widget as it was.
            if (!CursorUtils.isEmpty(c)) {
                String coverPath = c.getString(c
                        .getColumnIndex("coverpath"));
                String title = c.getString(c
                        .getColumnIndex("title"));
                String artist = c.getString(c
                        .getColumnIndex("artist"));
                // Any value other than 1, including 0, counts as not playing.
                boolean currentlyPlaying = c.getInt(c.getColumnIndex("isplaying")) == 1;

                renderer.update(title, artist, currentlyPlaying, coverPath);
            }
            // Reached whether or not rows were read.
            CursorUtils.closeCursor(c);
        }
    }
}
