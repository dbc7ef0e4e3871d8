package com.analytics.sdk.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotUtils {
	/**
	 * Draws the view into a JPEG file at path; false when the view has no size yet or the file
	 * cannot be written.
	 */
	public static boolean captureView(View view, String path) {
		// A view that is not laid out yet has a size of 0, and createBitmap throws on a zero size.
		if (view.getWidth() <= 0 || view.getHeight() <= 0)
			return false;
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// JPEG at quality 80; false when the encoder fails.
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			// Recycled on every path, because the bitmap is held only here.
			bitmap.recycle();
			try {
				if (out != null)
					out.close();
			} catch (IOException ignore) {
				ignore.printStackTrace();
			}
		}
	}
}
