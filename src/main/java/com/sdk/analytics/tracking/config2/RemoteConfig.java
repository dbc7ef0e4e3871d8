/*
 * Holds the SDK settings sent by the server. parse builds a fresh instance that starts from the
 * field defaults and overwrites only the keys present. getInstance returns one shared instance
 * that keeps every default and serves as the fallback config. Every value is read as a string and
 * then converted, with Boolean.parseBoolean for flags and Integer.parseInt for counts.
 */
package com.sdk.analytics.tracking.config2;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {
    /**
     * Nothing here modifies this instance, so it carries the defaults below: record mode off, SDK
     * enabled, no URLs, one event per chunk, no screenshots and revalidation every 10 seconds.
     */
    private static RemoteConfig instance = new RemoteConfig();

    private boolean recordMode = false;
    private boolean disableSdk = false;
    private String eventsBaseUrl = null;
    private int eventsInChunk = 1;
    private boolean eventsScreenshots = false;
    private String screenshotPutUrl = null;
    private int revalidateRecordModeInterval = 10;

    private RemoteConfig() {
        // do nothing.
    }

    public static RemoteConfig getInstance() {
        return instance;
    }

    public static RemoteConfig parse(String content) throws JSONException {
        RemoteConfig config = new RemoteConfig();
        JSONObject o = new JSONObject(content);
        String recordMode = optString(o, "recordMode");
        if (recordMode != null) {
            // parseBoolean is true only for "true" in any case, so values such as "yes" or "1"
            // give false instead of an error.
            config.recordMode = Boolean.parseBoolean(recordMode);
        }
        String disableSdk = optString(o, "disableSdk");
        if (disableSdk != null) {
            config.disableSdk = Boolean.parseBoolean(disableSdk);
        }
        // When the key is absent this stays null, and the same holds for the screenshot URL.
        config.eventsBaseUrl = optString(o, "eventsBaseUrl");
        String eventsInChunk = optString(o, "eventsInChunk");
        if (eventsInChunk != null) {
            // Integer.parseInt accepts no surrounding spaces, so " 5" fails just as "5x" does.
            config.eventsInChunk = Integer.parseInt(eventsInChunk);
        }
        String eventsScreenshots = optString(o, "eventsScreenshots");
        if (eventsScreenshots != null) {
            config.eventsScreenshots = Boolean.parseBoolean(eventsScreenshots);
        }
        config.screenshotPutUrl = optString(o, "eventsScreenshotPUTUrl");
        // The key is revalidateRecordModeConfig, and its value is stored as a count of seconds.
        String interval = optString(o, "revalidateRecordModeConfig");
        if (interval != null) {
            config.revalidateRecordModeInterval = Integer.parseInt(interval);
        }
        return config;
    }

    private static String optString(JSONObject json, String key) throws JSONException {
        // Returns null for a missing key, and parse treats null as keeping the default.
        return json.has(key) ? json.getString(key) : null;
    }

    public boolean isDisableSdk() {
        return disableSdk;
    }

    public boolean isRecordMode() {
        return recordMode;
    }

    public String getEventsBaseUrl() {
        return eventsBaseUrl;
    }

    public String getScreenshotPutUrl() {
        return screenshotPutUrl;
    }

    /**
     * Gets the record mode fetch interval.
     *
     * @return the interval in seconds
     */
    public int getRevalidateRecordModeInterval() {
        return revalidateRecordModeInterval;
    }
}
