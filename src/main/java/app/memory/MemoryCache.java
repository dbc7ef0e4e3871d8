/*
 * Wraps the LRU cache with typed access; put keeps an existing entry, so a second put under the
 * same key is ignored.
 */
package app.memory;

import android.support.v4.util.LruCache;

/**
 * Simple shared memory cache
 */
public class MemoryCache {

    private LruCache cache;

    public MemoryCache(int size) {
        cache = new BitmapLruCache(this, size);
    }

    public DecodedImage get(final String key) {
        return (DecodedImage) cache.get(key);
    }

    public void put(final String key, final DecodedImage image) {
        if (get(key) == null) {
            cache.put(key, image);
        }
    }
}
