/*
 * Builds an album from one API item: getLong throws when "id" is missing, and the title's HTML
 * entities are decoded.
 */
package com.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An audio album of a user or group.
 */
public class Album implements Serializable {
	public long id;
	public String title;

	public static Album fromJson(JSONObject source) throws JSONException {
		Album dest = new Album();
		dest.id = source.getLong("id");
		dest.title = VkApiClient.decode(source.optString("title"));
		return dest;
	}
}
