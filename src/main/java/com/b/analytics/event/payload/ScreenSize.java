/*
 * Holds one screen's height, width and density, with the density serialized under "screenDPI".
 * HardwareInfo fills it from the display metrics, so height and width are in pixels.
 */
package com.b.analytics.event.payload;

import com.analytics.sdk.core.JsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ScreenSize implements JsonProvider {
    public int height;
    public int width;
    public int dpi;

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("height", height);
        jsonObject.put("width", width);
        jsonObject.put("screenDPI", dpi);
        return jsonObject;
    }
}
