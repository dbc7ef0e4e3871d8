/*
 * Runnable behind CoverCache that resolves one cover for an artist and title: it optionally
 * answers from the covers table, otherwise looks up metadata, then reuses an existing cache file
 * or queues a download whose result CacheWriter records. The volatile active flag, cleared by
 * cancel, is checked between stages, and the task removes its own entry from the cache's task map
 * when it finishes or stops.
 */
package com.braralio.cover.cache;

import android.content.ContentResolver;

import com.braralio.MuzApplication;
import com.braralio.cover.CoverFetcher;
import com.braralio.cover.CoverListener;
import com.braralio.util.StorageUtils;

import java.io.File;
import java.io.IOException;

class CacheTask implements Runnable {
    final CoverCache cache;
    volatile boolean active;
    final String title;
    final String artist;
    final CoverListener listener;
    final int id;
    final boolean thumb;
    private final boolean checkCache;

    CacheTask(CoverCache cache, String trackname, String artist,
              CoverListener listener, int id, boolean thumb, boolean checkCache) {
        this.cache = cache;
        this.active = true;
        this.title = trackname;
        this.artist = artist;
        // A NoOpListener stands in for null, so later code calls listener without checks.
        if (listener == null) {
            this.listener = new NoOpListener(this, this.cache);
        } else {
            this.listener = listener;
        }
        this.id = id;
        this.thumb = thumb;
        this.checkCache = checkCache;
    }

    private void removeSelf() {
        synchronized (cache.lock) {
            // Removes the entry only if it is still this task, since a newer task with the same id
            // may have replaced it.
            if (cache.tasks.get(id) == this)
                cache.tasks.remove(id);
        }
    }

    public void cancel() {
        this.active = false;
    }

    /**
     * Compares canonical paths, so a name whose separators or '..' lead outside the directory
     * fails.
     */
    private static boolean isDirectChild(File dir, File file) throws IOException {
        File parent = file.getCanonicalFile().getParentFile();
        return parent != null && parent.equals(dir.getCanonicalFile());
    }

    @Override
    public void run() {
        if (!active) {
            removeSelf();
            return;
        }

        boolean result = false;
        if (checkCache) {
            ContentResolver resolver = MuzApplication.getInstance().getContentResolver();
            String path = cache.queryPath(resolver, artist, title, thumb);
            if (path != null && active) {
                result = true;
                listener.onLoaded(path, id);
            }
        }

        if (!active || result)
        {
            removeSelf();
            return;
        }

        CoverFetcher fetcher = new CoverFetcher();
        try {
            MediaInfo info = fetcher.fetchTrackInfo(artist, title);
            // Falls back to artist images when the track lookup yields nothing; a null artist
            // result throws on getMbid, which the listener gets as an error.
            if (info == null) {
                info = fetcher.fetchArtistInfo(artist);
            }

            final CoverListener writer = new CacheWriter(this);

            if (!active) {
                removeSelf();
                return;
            }

            // path to file cache
            final String cacheDir = StorageUtils.getCoversDir();
            final File cacheDirFile = new File(cacheDir);
            if (!cacheDirFile.exists()) {
                cacheDirFile.mkdirs();
            }
            // e.g. mbid 131 with thumb true gives cacheDir + '131thumb.png'; cacheDir is joined
            // without adding a separator.
            String path = cacheDir + info.getMbid() + (thumb ? "thumb" : "") + ".png";
            if (!isDirectChild(cacheDirFile, new File(path))) {
                throw new IOException("Invalid cover file name: " + path);
            }
            // An existing file still goes through the writer, so a table row is inserted for it.
            if (new File(path).exists()) {
                writer.onLoaded(path, id);
            } else {
                // The download runs later on CoverFetcher's pool; this task leaves the map right
                // after, so cancel(id) no longer reaches it, though CacheWriter still checks
                // active.
                CoverFetcher.fetch(info, path, writer, id, thumb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            listener.onError(e.getMessage());
        }

        removeSelf();
    }
}
