/*
 * Helpers used by the loader: a rotation matrix from EXIF orientation, a MIME type from a path's
 * extension, and showing a decoded bitmap in a view with or without a cross-fade.
 */
package app.loader;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ExifInterface;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import app.memory.DecodedImage;

public class ImageUtils {


    public static Matrix getExifRotationMatrix(ExifInterface exif) {
        if (exif == null) {
            // no exif data: identity matrix
            return new Matrix();
        }

        Matrix m = new Matrix();

        // A missing orientation reads as -1 and, like normal or mirrored orientations, falls to
        // the default branch and returns null, which decodeFile takes as no rotation.
        switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                m.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                m.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                m.postRotate(270);
                break;
            default:
                m = null;
        }

        return m;
    }


    public static String getMimeType(String url) {
        String type = null;
        // Example: "/x/a.JPG" gives "JPG", which is lowercased to "jpg". A path without a dot
        // yields index 0, and a trailing dot yields an index equal to the length; both return
        // null.
        int index = url.lastIndexOf('.') + 1;
        if (index > 0 && index < url.length()) {
            String extension = url.substring(index);
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    public static void showBitmap(final ImageView target,
            final DecodedImage image,
            boolean skipFade,
            final Resources resources,
            final Bitmap placeholder,
            final int fadeDuration) {

        if (!skipFade) {
            Drawable[] layers = new Drawable[2];
            // Without a placeholder, the fade starts from transparent.
            layers[0] = placeholder == null ? new ColorDrawable(Color.TRANSPARENT) : new BitmapDrawable(resources, placeholder);
            layers[1] = new BitmapDrawable(resources, image.bitmap);
            TransitionDrawable crossfader = new TransitionDrawable(layers);
            target.setImageDrawable(crossfader);
            crossfader.startTransition(fadeDuration);
        }
        else {
            target.setImageBitmap(image.bitmap);
        }

    }
}
