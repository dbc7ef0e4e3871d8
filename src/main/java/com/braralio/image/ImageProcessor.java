package com.braralio.image;

import android.graphics.Bitmap;

/**
 * Prepares a cover for the player panel.
 */
public class ImageProcessor {
    /**
     * Scales the bitmap to fit within 512 px, keeping its proportions; square crops it to its
     * centre square first. Null in, null out.
     */
    public static Bitmap process(Bitmap bitmap, boolean square) {
        if (bitmap == null)
            return null;
        Bitmap source = bitmap;
        if (square && bitmap.getWidth() != bitmap.getHeight()) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Takes the centre square. For example, 800x600 becomes 600x600 starting at x = 100.
            source = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        int longest = Math.max(source.getWidth(), source.getHeight());
        // May return the input bitmap itself or the crop, without scaling.
        if (longest <= 512)
            return source;
        // The long side becomes 512 and the short side is truncated. For example, 2000x1000
        // becomes 512x256.
        return Bitmap.createScaledBitmap(source, source.getWidth() * 512 / longest, source.getHeight() * 512 / longest, true);
    }
}
