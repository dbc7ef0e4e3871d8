/*
 * Holds the system and application locale strings and serializes them under "system" and
 * "application". AppInfoFactory fills both from the same locale call.
 */
package com.b.analytics.event.payload;

import com.analytics.sdk.core.JsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class Localization implements JsonProvider {
    public String systemLocale;
    public String applicationLocale;


    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("system", systemLocale);
        jsonObject.put("application", applicationLocale);
        return jsonObject;
    }
}
