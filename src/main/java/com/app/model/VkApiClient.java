package com.app.model;

import com.app.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the social network's API: each call is a GET of api.vk.com/method/NAME with the
 * access token and the app id, answering {"response": ...} or {"error": {error_code, error_msg}}.
 */
public class VkApiClient {
	private static final String BASE_URL = "http://api.vk.com/method/";
	/**
	 * Sent as v with every call.
	 */
	private static final String VERSION = "5.21";
	/**
	 * Numeric entities such as &#39; and the five named ones; group 2 holds the number.
	 */
	private static final Pattern ENTITY = Pattern.compile("&(#(\\d+)|amp|quot|lt|gt|apos);");

	private final String accessToken;
	private final String appId;

	public VkApiClient(String accessToken, String appId) {
		this.accessToken = accessToken;
		this.appId = appId;
	}

	/**
	 * Turns the HTML entities the API puts in texts back into characters; null stays null.
	 */
	public static String decode(String text) {
		if (text == null)
			return null;
		Matcher m = ENTITY.matcher(text);
		// StringBuffer, because Matcher.appendReplacement takes one.
		StringBuffer out = new StringBuffer();
		while (m.find()) {
			String name = m.group(1);
			// For example, "&#39;" gives "'" and "&amp;" gives "&".
			String value = m.group(2) != null ? String.valueOf((char) Integer.parseInt(m.group(2)))
					: name.equals("amp") ? "&" : name.equals("quot") ? "\"" : name.equals("lt") ? "<"
					: name.equals("gt") ? ">" : "'";
			// quoteReplacement keeps a decoded "$" or "\" from being read as a group reference.
			m.appendReplacement(out, Matcher.quoteReplacement(value));
		}
		m.appendTail(out);
		return out.toString();
	}

	private Object call(String method, Map<String, Object> params) throws IOException, JSONException {
		StringBuilder url = new StringBuilder(BASE_URL).append(method).append("?v=").append(VERSION);
		// Written into the caller's map; params builds a new map for each call.
		params.put("access_token", accessToken);
		params.put("app_id", appId);
		for (Map.Entry<String, Object> param : params.entrySet()) {
			// Null values are left out; this is how every optional parameter is skipped.
			if (param.getValue() != null)
				url.append('&').append(param.getKey()).append('=').append(encode(String.valueOf(param.getValue())));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			InputStream input = connection.getInputStream();
			JSONObject answer = new JSONObject(StreamUtils.readStream(input));
			JSONObject error = answer.optJSONObject("error");
			// Checked before response, because an error answer carries no response.
			if (error != null)
				throw new ApiException(error.optInt("error_code"), error.optString("error_msg"));
			// An object, an array or a number, depending on the method; callers cast it.
			return answer.get("response");
		} finally {
			// Disconnected on every path, including when an exception is thrown.
			connection.disconnect();
		}
	}

	private static String encode(String value) throws UnsupportedEncodingException {
		return URLEncoder.encode(value, "UTF-8");
	}

	private static Map<String, Object> params(Object... pairs) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		// Pairs alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < pairs.length; i += 2)
			map.put((String) pairs[i], pairs[i + 1]);
		return map;
	}

	/**
	 * The items of a {count, items} answer.
	 */
	private JSONArray items(String method, Map<String, Object> params) throws IOException, JSONException {
		return ((JSONObject) call(method, params)).getJSONArray("items");
	}

	private ArrayList<AudioTrack> tracks(JSONArray array) throws JSONException {
		ArrayList<AudioTrack> result = new ArrayList<AudioTrack>();
		for (int i = 0; i < array.length(); i++)
			result.add(AudioTrack.fromJson(array.getJSONObject(i)));
		return result;
	}

	private ArrayList<ArtistInfo> profiles(JSONArray array) throws JSONException {
		ArrayList<ArtistInfo> result = new ArrayList<ArtistInfo>();
		// A null array gives an empty list, because groups or profiles may be absent.
		for (int i = 0; array != null && i < array.length(); i++)
			result.add(ArtistInfo.fromJson(array.getJSONObject(i)));
		return result;
	}

	/**
	 * An owner's tracks; albumId 0 or null means all of them, audioIds is a comma-separated list of
	 * ids or null.
	 */
	public ArrayList<AudioTrack> getAudio(Long ownerId, Long albumId, String audioIds, Long offset, Long count)
			throws IOException, JSONException {
		// An album of 0 becomes null, so the parameter is left out.
		return tracks(items("audio.get", params("owner_id", ownerId,
				"album_id", albumId == null || albumId == 0 ? null : albumId, "audio_ids", audioIds,
				"offset", offset, "count", count)));
	}

	public ArrayList<Album> getAlbums(long ownerId, int offset, int count) throws IOException, JSONException {
		JSONArray array = items("audio.getAlbums", params("owner_id", ownerId, "offset", offset, "count", count));
		ArrayList<Album> result = new ArrayList<Album>();
		for (int i = 0; i < array.length(); i++)
			result.add(Album.fromJson(array.getJSONObject(i)));
		return result;
	}

	public ArrayList<WallPost> getWallPosts(long ownerId, int count, int offset) throws IOException, JSONException {
		JSONArray array = items("wall.get", params("owner_id", ownerId, "count", count, "offset", offset));
		ArrayList<WallPost> result = new ArrayList<WallPost>();
		for (int i = 0; i < array.length(); i++)
			result.add(WallPost.fromJson(array.getJSONObject(i)));
		return result;
	}

	/**
	 * Tracks by "ownerId_audioId" ids.
	 */
	public ArrayList<AudioTrack> getAudioByIds(List<String> ids) throws IOException, JSONException {
		StringBuilder audios = new StringBuilder();
		for (String id : ids)
			audios.append(audios.length() > 0 ? "," : "").append(id);
		// audio.getById answers with a bare array, not {count, items}.
		return tracks((JSONArray) call("audio.getById", params("audios", audios)));
	}

	/**
	 * The owner's recommendations.
	 */
	public ArrayList<AudioTrack> getPlaylists(long ownerId, Long offset, Long count) throws IOException, JSONException {
		return tracks(items("audio.getRecommendations", params("user_id", ownerId, "offset", offset, "count", count)));
	}

	/**
	 * Popular tracks of a genre.
	 */
	public ArrayList<AudioTrack> loadPage(Long offset, Long count, int genreId) throws IOException, JSONException {
		// audio.getPopular also answers with a bare array.
		return tracks((JSONArray) call("audio.getPopular", params("genre_id", genreId, "offset", offset, "count", count)));
	}

	/**
	 * Strict searches the performer's name only; empty autoComplete and sort are left out.
	 */
	public ArrayList<AudioTrack> searchAudio(String query, String autoComplete, String sort, Long count, Long offset,
			boolean strict) throws IOException, JSONException {
		return tracks(items("audio.search", params("q", query,
				"auto_complete", autoComplete == null || autoComplete.length() == 0 ? null : autoComplete,
				"sort", sort == null || sort.length() == 0 ? null : sort,
				"performer_only", strict ? 1 : 0, "count", count, "offset", offset)));
	}

	/**
	 * One search a line; the first hit of each line that has one, in the lines' order.
	 */
	public ArrayList<AudioTrack> searchAudioList(List<String> lines) throws IOException, JSONException {
		ArrayList<AudioTrack> result = new ArrayList<AudioTrack>();
		for (String line : lines) {
			// Count 1 and offset 0: only the first hit is fetched for each line.
			ArrayList<AudioTrack> found = searchAudio(line, "", "", 1L, 0L, false);
			if (found.size() > 0)
				result.add(found.get(0));
		}
		return result;
	}

	/**
	 * Posts whose text holds the query, with their authors; start and end times below 0 are left
	 * out, and cursor is the nextCursor of the page before (empty for the first). After the last
	 * page the cursor is null and the answer is empty.
	 */
	public MediaResponse searchPosts(String query, Long startTime, Long endTime, Long count, String cursor)
			throws IOException, JSONException {
		MediaResponse response = new MediaResponse();
		// A null cursor means no pages are left, and no request is made.
		if (cursor == null)
			return response;
		// extended 1 asks for the profiles and groups of the authors along with the posts.
		JSONObject answer = (JSONObject) call("newsfeed.search", params("q", query,
				"start_time", startTime < 0 ? null : startTime, "end_time", endTime < 0 ? null : endTime,
				"count", count, "start_from", cursor.length() == 0 ? null : cursor,
				"extended", 1));
		JSONArray posts = answer.getJSONArray("items");
		for (int i = 0; i < posts.length(); i++) {
			JSONObject post = posts.getJSONObject(i);
			ResultGroup group = new ResultGroup();
			group.date = post.getLong("date");
			group.artistId = post.optLong("from_id", post.optLong("owner_id"));
			group.items = Attachments.parse(post.optJSONArray("attachments"), group.artistId, 0, null);
			response.groups.add(group);
		}
		response.artists = profiles(answer.optJSONArray("profiles"));
		// Group profiles follow the user profiles in the same list.
		response.artists.addAll(profiles(answer.optJSONArray("groups")));
		// Null when the answer has no next_from, which marks the last page.
		response.nextCursor = answer.optString("next_from", null);
		return response;
	}

	/**
	 * Friends of userId (0: the signed-in user).
	 */
	public ArrayList<ArtistInfo> getFriends(long userId, String fields, int listId) throws IOException, JSONException {
		return profiles(items("friends.get", params("user_id", userId == 0 ? null : userId,
				"fields", fields.replace(" ", ""), "list_id", listId == 0 ? null : listId)));
	}

	/**
	 * Groups of userId (0: the signed-in user) with their names and photos.
	 */
	public ArrayList<ArtistInfo> getGroups(long userId) throws IOException, JSONException {
		return profiles(items("groups.get", params("user_id", userId == 0 ? null : userId, "extended", 1)));
	}

	/**
	 * The signed-in user's profile.
	 */
	public ArrayList<ArtistInfo> getUsers(String fields) throws IOException, JSONException {
		return profiles((JSONArray) call("users.get", params("fields", fields)));
	}

	/**
	 * Copies a track into the user's audio, or the group's when groupId is not 0; returns the new
	 * track's id.
	 */
	public long addAudio(long audioId, long ownerId, long groupId) throws IOException, JSONException {
		// The answer is the new track's id as a bare number.
		return ((Number) call("audio.add", params("audio_id", audioId, "owner_id", ownerId,
				"group_id", groupId == 0 ? null : groupId))).longValue();
	}

	/**
	 * Posts a message with attachments ("audio5_7", links) on ownerId's wall; returns the post id.
	 */
	public long wallPost(long ownerId, String message, Collection<String> attachments, String services,
			boolean friendsOnly, boolean fromGroup, boolean signed, String lat, String lon)
			throws IOException, JSONException {
		StringBuilder list = new StringBuilder();
		for (String attachment : attachments)
			list.append(list.length() > 0 ? "," : "").append(attachment);
		JSONObject answer = (JSONObject) call("wall.post", params("owner_id", ownerId, "message", message,
				"attachments", list, "services", services, "friends_only", friendsOnly ? 1 : null,
				"from_group", fromGroup ? 1 : null, "signed", signed ? 1 : null,
				"lat", lat == null || lat.length() == 0 ? null : lat,
				"long", lon == null || lon.length() == 0 ? null : lon));
		return answer.getLong("post_id");
	}
}
