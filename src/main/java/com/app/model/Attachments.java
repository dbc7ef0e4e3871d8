package com.app.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a post's attachments array.
 */
public class Attachments {
	/**
	 * Never null: a missing array gives an empty list. The author, reply owner and geo are kept for
	 * the signature the posts call; only the attachments array is read.
	 */
	public static ArrayList<Attachment> parse(JSONArray attachments, long authorId, long replyOwnerId,
			JSONObject geo) throws JSONException {
		ArrayList<Attachment> result = new ArrayList<Attachment>();
		if (attachments == null)
			return result;
		for (int i = 0; i < attachments.length(); i++) {
			// getJSONObject throws when an element is not an object, and that fails the whole
			// list.
			JSONObject json = attachments.getJSONObject(i);
			Attachment attachment = new Attachment();
			attachment.type = json.optString("type");
			// Other types are kept with a null audio, so the list is as long as the array.
			if ("audio".equals(attachment.type))
				attachment.audio = AudioTrack.fromJson(json.getJSONObject("audio"));
			result.add(attachment);
		}
		return result;
	}
}
