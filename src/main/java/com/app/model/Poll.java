/*
 * Builds a serializable poll record from a JSON object. The poll_id and question keys are
 * required, and a missing one throws JSONException. The other keys are copied only when present,
 * so ownerId stays 0 and the boxed fields stay null when absent.
 */
package com.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Poll implements Serializable {
	public long pollId;
	public String question;
	public long ownerId;
	public Long created;
	public Long votes;
	public Long answerId;
	public String answers;

	public static Poll fromJson(JSONObject source) throws JSONException {
		Poll dest = new Poll();
		dest.pollId = source.getLong("poll_id");
		dest.question = VkApiClient.decode(source.getString("question"));
		if (source.has("owner_id"))
			dest.ownerId = source.getLong("owner_id");
		if (source.has("created"))
			dest.created = source.getLong("created");
		if (source.has("votes"))
			dest.votes = source.getLong("votes");
		if (source.has("answer_id"))
			dest.answerId = source.getLong("answer_id");
		if (source.has("answers"))
			dest.answers = source.getJSONArray("answers").toString();
		return dest;
	}
}
