/*
 * Parses track or artist responses from the web service into an artist, title, mbid and image URLs
 * keyed by size, which decide what to download and how the file is named. Both factories swallow
 * JSONException: they return null when it strikes before the object is built, and a partly filled
 * object when it strikes later.
 */
package com.braralio.cover.cache;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MediaInfo implements Serializable {
    public final String artist;
    public final String title;

    private String smallUrl;
    private String mediumUrl;
    private String largeUrl;
    private String extraLargeUrl;
    private String megaUrl;
    private String mbid;

    private MediaInfo(String artist, String title) {
        this.artist = artist;
        this.title = title;
    }

    public static MediaInfo fromAlbumJson(JSONObject json) {
        MediaInfo info = null;
        try {
            JSONObject album = json.getJSONObject("track")
                    .getJSONObject("album");

            info = new MediaInfo(album.getString("artist"), album.getString("title"));
            info.mbid = album.getString("mbid");
            // An mbid under four characters becomes the sum of the artist and title hash codes as
            // text, e.g. artist 'A' (65) and title 'B' (66) give '131'; int overflow can make it
            // negative.
            if (info.mbid.length() < 4) {
                info.mbid = String.valueOf(info.artist.hashCode() + info.title.hashCode());
            }

            parseImages(album.getJSONArray("image"), info);
        } catch (JSONException ignored) {
        }

        return info;
    }

    private static void parseImages(JSONArray images, MediaInfo info) throws JSONException {
        for (int i = 0; i < images.length(); i++) {
            JSONObject image = images.getJSONObject(i);

            // Sizes other than the five known ones are ignored, and a later entry of the same size
            // overwrites an earlier one.
            if ("small".equals(image.getString("size"))) {
                info.smallUrl = image.getString("#text");
            }

            if ("medium".equals(image.getString("size"))) {
                info.mediumUrl = image.getString("#text");
            }

            if ("large".equals(image.getString("size"))) {
                info.largeUrl = image.getString("#text");
            }

            if ("extralarge".equals(image.getString("size"))) {
                info.extraLargeUrl = image.getString("#text");
            }

            if ("mega".equals(image.getString("size"))) {
                info.megaUrl = image.getString("#text");
            }
        }
    }

    public static MediaInfo fromArtistJson(JSONObject json) {
        MediaInfo info = null;
        try {
            JSONObject artistEl = json.getJSONObject("artist");
            info = new MediaInfo(artistEl.getString("name"), "");
            info.mbid = artistEl.getString("mbid");
            // Here only the artist name's hash code is used.
            if (info.mbid.length() < 4) {
                info.mbid = String.valueOf(info.artist.hashCode());
            }

            parseImages(artistEl.getJSONArray("image"), info);
        } catch (JSONException ignored) {
        }

        return info;
    }

    public String getMedium() {
        return mediumUrl;
    }

    public String getLarge() {
        return largeUrl;
    }

    public String getExtralarge() {
        return extraLargeUrl;
    }

    public String getMega() {
        return megaUrl;
    }

    public String getMbid() {
        return mbid;
    }

    @Override
    public String toString() {
        return "| mbid: " + mbid + " imgLarge: " + largeUrl;
    }
}
