/*
 * Holds the per-app description (device, locale, product, user and hardware data, plus custom
 * name-value pairs) and turns it into one JSON object. Its fields are package-private and left
 * unset by the constructor, and AppInfoFactory fills them. Nested payload objects serialize
 * themselves, and a null nested object or list leaves its key out.
 */
package com.b.analytics.event;

import com.b.analytics.event.payload.CustomVariable;
import com.b.analytics.event.payload.HardwareInfo;
import com.b.analytics.event.payload.Localization;
import com.analytics.sdk.core.JsonProvider;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppInfo implements JsonProvider {
    String deviceId;

    Localization localization;

    String bundleId;

    String productKey;

    String productBuildNumber;

    String productVersion;

    //sdk version
    String sdkVersion;

    /**
     * Holds the hash code of the user identifier string, not the identifier itself.
     */
    int userId;

    int launchCount;
    List customVariables;
    HardwareInfo hardwareInfo;

    /**
     * Package-private, so instances come from AppInfoFactory.
     */
    AppInfo() {
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null string field drops its key, because JSONObject.put with a null value removes the
        // mapping instead of storing null.
        jsonObject.put("deviceId", deviceId);
        if (localization != null) {
            jsonObject.put("localization", localization.toJson());
        }
        jsonObject.put("bundleId", bundleId);
        jsonObject.put("productKey", productKey);
        jsonObject.put("productBuildNumber", productBuildNumber);
        jsonObject.put("productVersion", productVersion);
        // The key is "SDKVersion", cased differently from the field.
        jsonObject.put("SDKVersion", sdkVersion);
        jsonObject.put("userId", userId);
        jsonObject.put("launchCount", launchCount);

        if (hardwareInfo != null) {
            jsonObject.put("hardwareInfo", hardwareInfo.toJson());
        }

        // An empty list still yields an empty "customVariables" array, and only null omits the
        // key. Each element is read as a CustomVariable.
        if (customVariables != null) {
            JSONArray arr = new JSONArray();
            Iterator<CustomVariable> iter = customVariables.iterator();
            while (iter.hasNext()) {
                CustomVariable var = iter.next();
                arr.put(var.toJson());
            }
            jsonObject.put("customVariables", arr);
        }

        return jsonObject;
    }
}
