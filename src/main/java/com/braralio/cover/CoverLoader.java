package com.braralio.cover;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.braralio.R;
import com.braralio.cover.cache.CoverCache;

import app.loader.ImageLoader;

/**
 * Shows track covers in list rows: asks CoverCache for the thumbnail (downloading it when the
 * covers table has none) and displays it only while the view still belongs to that track.
 */
public class CoverLoader {
    private final ImageLoader imageLoader;
    /**
     * Posting to the main looper keeps view work on the UI thread, whatever thread onLoaded
     * arrives on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CoverLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * The view is tagged with the track id under R.id.tag_audioid; a view rebound to another
     * track in the meantime keeps what it shows.
     */
    public void load(final ImageView view, String title, String artist, final int id) {
        view.setTag(R.id.tag_audioid, id);
        CoverCache.getInstance().load(title, artist, new CoverListener() {
            @Override
            public void onError(String message) {
            }

            @Override
            public void onLoaded(final String path, int loadedId) {
                handler.post(() -> {
                    // The tag is read when the post runs, not when the callback arrives. This
                    // catches a rebind that happens in between.
                    Object tag = view.getTag(R.id.tag_audioid);
                    if (tag != null && (Integer) tag == loadedId)
                        imageLoader.display(path, view, null);
                });
            }
        }, id, true);
    }
}
