package com.app.model;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A user or a group profile: users have first and last names, groups a name. photo is the
 * 100 px picture when the answer has one, else the small one.
 */
public class ArtistInfo implements Serializable {
	public long id;
	public String firstName;
	public String lastName;
	public String name;
	public String genre;
	/**
	 * -1 means the answer did not give sex.
	 */
	public int sex = -1;
	public String bdate = "";
	public String photo;

	public static ArtistInfo fromJson(JSONObject source) {
		ArtistInfo dest = new ArtistInfo();
		dest.id = source.optLong("id");
		dest.firstName = VkApiClient.decode(source.optString("first_name"));
		dest.lastName = VkApiClient.decode(source.optString("last_name"));
		// Groups send name; for users it falls back to the first and last names joined by a space.
		dest.name = VkApiClient.decode(source.optString("name", dest.firstName + " " + dest.lastName));
		dest.genre = source.optString("genre");
		dest.sex = source.optInt("sex", -1);
		dest.bdate = source.optString("bdate", "");
		// Null when the answer has neither photo_100 nor photo.
		dest.photo = source.optString("photo_100", source.optString("photo", null));
		return dest;
	}
}
