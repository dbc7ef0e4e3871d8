package com.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One audio record. The API names the same values differently in different places, so id, aid and
 * audioId hold the track id, ownerId and oid its owner, and url, source and path the stream url.
 */
public class AudioTrack implements Serializable {
	public long id;
	public long aid;
	public long audioId;
	public long ownerId;
	public long oid;
	public String title;
	public String artist;
	/**
	 * Seconds.
	 */
	public long duration;
	public String url;
	public String source;
	public String path;

	public static AudioTrack fromJson(JSONObject source) throws JSONException {
		AudioTrack dest = new AudioTrack();
		// getLong throws JSONException when id or owner_id is missing, so every parsed track has
		// both.
		dest.id = dest.aid = dest.audioId = source.getLong("id");
		dest.ownerId = dest.oid = source.getLong("owner_id");
		dest.artist = VkApiClient.decode(source.optString("artist"));
		dest.title = VkApiClient.decode(source.optString("title"));
		dest.duration = source.optLong("duration");
		// Null, not "", when the answer has no url.
		dest.url = dest.source = dest.path = source.optString("url", null);
		return dest;
	}
}
