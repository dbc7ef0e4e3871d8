/*
 * Deletes rows from the cached-tracks table whose file path no longer exists on disk. As a Thread
 * it walks a cursor over the path column, sends one ContentResolver delete per missing file and
 * closes the cursor at the end.
 */
package com.braralio.services.background;

import android.content.ContentResolver;
import android.database.Cursor;

import com.braralio.DB.contracts.CachedTable;
import com.braralio.util.CursorUtils;

import java.io.File;

class MissingFileCleaner extends Thread {

    final MusicPlayer player;

    MissingFileCleaner(MusicPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {

        ContentResolver cr = player.context.getContentResolver();


        String[] projection = new String[]{"path"};

        Cursor data = cr.query(CachedTable.cachedUri, projection, null, null, null);
        if (!CursorUtils.isEmpty(data)) {

            // The body reads the row the cursor is on before advancing, and isLast ends the loop
            // after the final row.
            do {
                String path = data.getString(data.getColumnIndex("path"));
                File file = new File(path);

                if (!file.exists())
                    cr.delete(CachedTable.cachedUri, "path = ? ", new String[]{path});

            } while (!data.isLast() && data.moveToNext());

        }
        CursorUtils.closeCursor(data);

    }

}
