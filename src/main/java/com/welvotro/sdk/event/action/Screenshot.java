package com.welvotro.sdk.event.action;

import android.graphics.Rect;

import com.analytics.sdk.core.JsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A screenshot file of the screen and the bounds of the event's view on it.
 */
public class Screenshot implements JsonProvider {
	/**
	 * Each new Screenshot replaces this one at construction. No other code sets it.
	 */
	private static Screenshot current;

	private final String fileName;
	private final Rect bounds;

	public Screenshot(String fileName, Rect bounds) {
		this.fileName = fileName;
		this.bounds = bounds;
		// Becomes the current screenshot as soon as it is made.
		current = this;
	}

	/**
	 * The latest screenshot taken, or null when none has been.
	 */
	public static Screenshot current() {
		return current;
	}

	public String getFileName() {
		return fileName;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// The bounds are flattened into four top-level keys beside the file name.
		return new JSONObject().put("fileName", fileName).put("left", bounds.left).put("top", bounds.top)
				.put("right", bounds.right).put("bottom", bounds.bottom);
	}
}
