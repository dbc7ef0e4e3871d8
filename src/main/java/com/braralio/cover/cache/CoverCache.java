/*
 * Process-wide singleton that finds cover file paths recorded in the covers table and starts
 * CacheTasks on its own three-thread pool when none is found. Running tasks sit in a SparseArray
 * keyed by caller id and guarded by lock, which CacheTask and cancel also use. Lookups prune table
 * rows whose files no longer exist, so a caller gets a path to an existing file or null.
 */
package com.braralio.cover.cache;

import android.content.ContentResolver;
import android.database.Cursor;
import android.util.SparseArray;

import com.braralio.MuzApplication;
import com.braralio.DB.contracts.DbContract;
import com.braralio.cover.CoverListener;
import com.braralio.util.CursorUtils;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CoverCache
{
    private static final CoverCache instance = new CoverCache();

    private ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Maps caller id to its CacheTask; read and written only inside synchronized (lock).
     */
    SparseArray tasks = new SparseArray();
    Object lock = new Object();

    private CoverCache()
    {
    }

    public static CoverCache getInstance()
    {
        return instance;
    }

    public String queryPath(ContentResolver resolver, String artist, String title, boolean thumb)
    {
        String result = null;

        String[] selectionArgs = {artist, title, String.valueOf((thumb ? 1 : 0))};
        Cursor cursor = resolver.query(DbContract.CoversTable.coversUri, null,
                "artist = ? AND title = ? AND thumb = ?", selectionArgs, null);

        // When a row matches but its file is gone, every row for that artist, title and thumb is
        // deleted and null is returned.
        if (!CursorUtils.isEmpty(cursor)) {
            String path = cursor.getString(cursor.getColumnIndex("coverpath"));
            if (path != null && !new File(path).exists()) {
                resolver.delete(DbContract.CoversTable.coversUri,
                        "artist = ? AND title = ? AND thumb = ?", selectionArgs);
            } else {
                result = path;
            }
        }

        CursorUtils.closeCursor(cursor);
        return result;
    }

    public String queryPathByArtist(ContentResolver resolver, String artist, boolean thumb) {
        String coverPath = null;
        String[] selArgs = new String[] {
                artist,
                String.valueOf(thumb ? 1 : 0)
        };

        Cursor c = resolver.query(
                DbContract.CoversTable.coversUri,
                null,
                "artist = ? AND thumb = ?",
                selArgs,
                null
        );

        if (!CursorUtils.isEmpty(c)) {
            String path = c.getString(c.getColumnIndex("coverpath"));
            if (path != null && !new File(path).exists()) {
                // Only the rows of the missing file go; the artist's other covers stay.
                resolver.delete(
                        DbContract.CoversTable.coversUri,
                        "coverpath = ?",
                        new String[] {path});
            } else {
                coverPath = path;
            }
        }

        CursorUtils.closeCursor(c);
        return coverPath;
    }

    /**
     * Tries full-size before thumbnail, and within each the exact track before any cover of the
     * artist; e.g. with only a thumbnail stored for another track by the artist, the first three
     * lookups return null and the fourth returns it.
     */
    public String findPath(String title, String artist)
    {
        ContentResolver resolver = MuzApplication.getInstance().getContentResolver();

        String coverPath = null;
        coverPath = queryPath(resolver, artist, title, false);
        if (coverPath == null) {
            coverPath = queryPathByArtist(resolver, artist, false);
            if (coverPath == null) {
                coverPath = queryPath(resolver, artist, title, true);
                if (coverPath == null) {
                    coverPath = queryPathByArtist(resolver, artist, true);
                }
            }
        }

        return coverPath;
    }

    /**
     * Only clears the task's active flag; the task leaves the map itself when it next checks.
     */
    public void cancel(int id) {
        synchronized (lock) {
            CacheTask task = (CacheTask) tasks.get(id);
            if (task != null) {
                task.cancel();
            }
        }
    }

    public void fetchAsync(String title, String artist, CoverListener listener, int id) {
        // Always asks for a thumbnail and skips the table check, going straight to the network
        // lookup.
        CacheTask task = new CacheTask(this, title, artist, listener, id, true, false);
        synchronized (lock) {
            tasks.put(id, task);
        }

        executor.execute(task);
    }

    /**
     * Queries the table on the caller's thread and calls listener at once on a hit, so listener
     * must not be null here; on a miss the task re-checks the table on a worker.
     */
    public void load(String title, String artist, CoverListener listener, int id, boolean thumb) {
        ContentResolver resolver = MuzApplication.getInstance().getContentResolver();
        String path = queryPath(resolver, artist, title, thumb);
        if (path != null) {
            listener.onLoaded(path, id);
        } else {
            CacheTask task = new CacheTask(this, title, artist, listener, id, thumb, true);
            synchronized (lock) {
                // Replaces any earlier task under this id without cancelling it.
                tasks.put(id, task);
            }

            executor.execute(task);
        }
    }
}
