/*
 * Runs on the main thread, posted by PostingListener, and puts a decoded image into its target
 * view. It does so only if the view is still alive and still tagged with a task for the same url,
 * so a view reused for another url is left alone.
 */
package app.loader;

import android.util.Log;
import android.widget.ImageView;

import app.memory.DecodedImage;

class DisplayTask implements Runnable {
    final PostingListener listener;
    final DecodedImage bitmap;

    DisplayTask(final PostingListener listener, final DecodedImage bitmap) {
        this.listener = listener;
        this.bitmap = bitmap;
    }

    public void run()
    {
        // The weak reference yields null once the view has been collected.
        ImageView imageView = listener.viewRef.get();

        if (imageView != null) {
            if (ImageLoader.isBeingLoaded(imageView, listener.url)) {
                // showBitmap takes skipFade, the inverse of the options' fade.
                ImageUtils.showBitmap(imageView, bitmap, !listener.loader.options.fade, listener.loader.resources,
                    listener.loader.options.usePlaceholder ? listener.loader.placeholder : null, listener.loader.options.fadeDuration
                );
                if (ImageLoader.debug) {
                    Log.v("ImageLoader", "load: loaded " + listener.url);
                }
            }
        } else {
            if (ImageLoader.debug) {
                Log.v("ImageLoader", "load: reference get null");
            }
        }
    }
}
