/*
 * Pairs a decoded bitmap with its EXIF data; either may be null.
 */
package app.memory;

import android.graphics.Bitmap;
import android.media.ExifInterface;

public class DecodedImage {
    public final Bitmap bitmap;
    public final ExifInterface exif;

    public DecodedImage(Bitmap bitmap, ExifInterface exif) {
        this.bitmap = bitmap;
        this.exif = exif;
    }
}
