/*
 * LRU cache for DecodedImage entries, sized in bytes of bitmap pixels, where each removal triggers
 * a garbage collection request.
 */
package app.memory;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {
    final MemoryCache owner;

    BitmapLruCache(MemoryCache owner, int maxSize) {
        super(maxSize);
        this.owner = owner;
    }

    protected int measureBitmap(String key, DecodedImage image) {
        int size = 0;
        if (image != null) {
            Bitmap bitmap = image.bitmap;
            if (bitmap != null) {
                // Counts 4 bytes per pixel whatever the bitmap config, so 100x50 costs 20000 bytes
                // against the limit; entries without a bitmap count as 0.
                size = bitmap.getWidth() * bitmap.getHeight() * 4;
            }
        }
        return size;
    }

    protected void onEntryEvicted(boolean evicted, String key, DecodedImage oldValue, DecodedImage newValue) {
        // Runs on every removal, whether eviction or replacement, before the base handler.
        System.gc();
        super.entryRemoved(evicted, key, oldValue, newValue);
    }

    @Override
    protected void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        onEntryEvicted(evicted, (String) key, (DecodedImage) oldValue, (DecodedImage) newValue);
    }

    @Override
    protected int sizeOf(Object key, Object value) {
        return measureBitmap((String) key, (DecodedImage) value);
    }
}
