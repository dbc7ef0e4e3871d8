/*
 * Holds the settings an image loader reads, copied field by field from an OptionsBuilder. Sizes,
 * timeout, cache size, resource ids, bitmap config and cache directory are final, while the
 * placeholder and fade flags and the fade duration stay mutable after construction.
 */
package app.config;

import android.graphics.Bitmap;

public class ImageOptions {
    public final int reqWidth, reqHeight, timeoutMs, memoryCacheSize, placeholderRes, errorRes;
    public final Bitmap.Config config;
    public final String diskCacheDir;

    public boolean usePlaceholder = true;
    /**
     * True fades from the placeholder into the loaded image.
     */
    public boolean fade = true;
    public int fadeDuration = 350;

    /**
     * Package-private, so code outside app.config must go through OptionsBuilder.build to get an
     * instance.
     */
    ImageOptions(OptionsBuilder builder) {
        reqWidth = builder.reqWidth;
        reqHeight = builder.reqHeight;
        timeoutMs = builder.timeoutMs;
        memoryCacheSize = builder.memoryCacheSize;
        placeholderRes = builder.placeholderRes;
        errorRes = builder.errorRes;
        config = builder.config;
        diskCacheDir = builder.diskCacheDir;
        usePlaceholder = builder.usePlaceholder;
        fade = builder.fade;
        fadeDuration = builder.fadeDuration;
    }
}
