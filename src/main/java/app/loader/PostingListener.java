/*
 * Receives decoded images on the decode thread and posts a DisplayTask to the main thread; the
 * view is held weakly so a pending load does not keep it from being collected.
 */
package app.loader;

import android.widget.ImageView;

import app.memory.DecodedImage;
import app.memory.LoadListener;

import java.lang.ref.WeakReference;

class PostingListener implements LoadListener {
    final ImageLoader loader;
    final WeakReference<ImageView> viewRef;
    final String url;

    PostingListener(final ImageLoader loader, final WeakReference<ImageView> viewRef, final String url) {
        this.loader = loader;
        this.viewRef = viewRef;
        this.url = url;
    }

    public void onLoaded(final DecodedImage image, boolean oneShot) {
        loader.mainHandler.post(new DisplayTask(this, image));
    }
}
