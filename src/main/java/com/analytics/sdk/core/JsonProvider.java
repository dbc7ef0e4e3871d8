package com.analytics.sdk.core;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A part of an event or of its app info trailer that writes itself as JSON.
 */
public interface JsonProvider {
	/**
	 * JSONException is passed on to the caller, which decides what to do with the part.
	 */
	public JSONObject toJson() throws JSONException;
}
