/*
 * Parses config JSON and answers whether an event id appears in its knownEventId array.
 */
package com.sdk.analytics.tracking.config;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteConfig {

  /**
   * Stays null when the JSON lacks knownEventId, and then isKnownEvent returns false for every id.
   */
  private HashSet knownEventIds;

  private RemoteConfig() {}

  /**
   * Throws JSONException when the source is not a JSON object or knownEventId is not an array;
   * duplicate ids collapse into one set entry.
   */
  public static RemoteConfig parse(String jsonSource) throws JSONException {
    RemoteConfig config = new RemoteConfig();
    JSONObject obj = new JSONObject(jsonSource);

    if (obj.has("knownEventId")) {
      JSONArray events = obj.getJSONArray("knownEventId");
      config.knownEventIds = new HashSet<String>();

      for (int i = 0; i < events.length(); ++i) {
        String event = events.getString(i);
        config.knownEventIds.add(event);
      }
    }

    return config;
  }

  public boolean isKnownEvent(String eventId) {
    return this.knownEventIds != null && this.knownEventIds.contains(eventId);
  }
}
