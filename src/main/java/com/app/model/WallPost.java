/*
 * Turns one wall post JSON object into a serializable WallPost. The id, from_id, date and text
 * keys are required, while the likes and comments sub-objects are read only when present.
 */
package com.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallPost implements Serializable {
	public long commentId;
	public long authorId;
	public long fromId;
	public long date;
	public String text;
	public boolean canPublish;
	public boolean canLike;
	public boolean userLikes;
	public int likeCount;
	public ArrayList<Attachment> attachments;
	public boolean canPost;
	public long commentCount;
	public long replyOwnerId = 0;
	public long replyCount = 0;

	public static WallPost fromJson(JSONObject source) throws JSONException {
		WallPost dest = new WallPost();
		dest.commentId = source.getLong("id");
		dest.fromId = source.getLong("from_id");
		// authorId always equals fromId, because both are set from from_id.
		dest.authorId = dest.fromId;
		dest.date = source.getLong("date");
		dest.text = VkApiClient.decode(source.getString("text"));
		if (source.has("likes")) {
			JSONObject likes = source.getJSONObject("likes");
			dest.likeCount = likes.getInt("count");
			// Each flag arrives as an integer, and only the value 1 becomes true.
			dest.userLikes = likes.getInt("user_likes") == 1;
			dest.canLike = likes.getInt("can_like") == 1;
			dest.canPublish = likes.getInt("can_publish") == 1;
		}

		// optLong gives 0 when reply_owner_id is absent, which matches the field's default.
		dest.replyOwnerId = source.optLong("reply_owner_id");
		JSONArray attachmentsJson = source.optJSONArray("attachments");
		JSONObject geoJson = source.optJSONObject("geo");
		// attachmentsJson and geoJson are null when their keys are missing, and they are passed to
		// Attachments.parse as they are.
		dest.attachments = Attachments.parse(attachmentsJson, dest.authorId, dest.replyOwnerId, geoJson);

		if (source.has("comments")) {
			JSONObject comments = source.getJSONObject("comments");
			dest.commentCount = comments.getInt("count");
			dest.canPost = comments.getInt("can_post") == 1;
		}
		return dest;
	}
}
