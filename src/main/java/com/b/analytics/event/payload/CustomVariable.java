/*
 * One name-value pair set by the app, serialized as an object with "name" and "value" keys.
 * AppInfoFactory creates one for each entry of the user-set properties.
 */
package com.b.analytics.event.payload;

import com.analytics.sdk.core.JsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomVariable implements JsonProvider {
    public String name;
    public String value;

    public CustomVariable(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null name or value drops that key from the object.
        jsonObject.put("name", name);
        jsonObject.put("value", value);
        return jsonObject;
    }
}
