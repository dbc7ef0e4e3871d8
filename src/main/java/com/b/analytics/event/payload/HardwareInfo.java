/*
 * Describes the device hardware and OS for AppInfo. createHardwareInfo fills it from DeviceInfo,
 * the display metrics and Build. toJson writes the same fields, with the screen sizes as a JSON
 * array under "screenSize".
 */
package com.b.analytics.event.payload;

import android.os.Build;
import android.util.DisplayMetrics;

import com.analytics.sdk.core.JsonProvider;
import com.welvotro.sdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HardwareInfo implements JsonProvider {
    public String hardwareType;
    public String osVersion;
    public long storageSize;
    public long memorySize;
    /**
     * createHardwareInfo fills this with exactly one ScreenSize.
     */
    public List screenSizes;
    public String defaultBrowserName;
    public String cpuType;
    public String model;

    public static HardwareInfo createHardwareInfo() {
        HardwareInfo hardwareInfo = new HardwareInfo();
        hardwareInfo.hardwareType = DeviceInfo.getHardwareType();
        hardwareInfo.memorySize = DeviceInfo.getMemorySize();
        hardwareInfo.storageSize = DeviceInfo.getStorageSize();
        hardwareInfo.screenSizes = new ArrayList();

        // Always the constant "default"; nothing is read from the device for it.
        hardwareInfo.defaultBrowserName = "default";
        hardwareInfo.cpuType = DeviceInfo.getHardwareType();
        hardwareInfo.osVersion = DeviceInfo.getOsVersion();

        // The display metrics supply the single screen entry: densityDpi, plus widthPixels and
        // heightPixels in pixels.
        DisplayMetrics metrics = DeviceInfo.getDisplayMetrics();
        ScreenSize screenSize = new ScreenSize();
        screenSize.dpi = metrics.densityDpi;
        screenSize.width = metrics.widthPixels;
        screenSize.height = metrics.heightPixels;

        hardwareInfo.screenSizes.add(screenSize);

        // Joins model and manufacturer, e.g. model "A1" and manufacturer "B" give "A1 (B)".
        hardwareInfo.model = android.os.Build.MODEL + " (" + Build.MANUFACTURER + ")";
        return hardwareInfo;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hardwareType", hardwareType);
        jsonObject.put("osVersion", osVersion);
        jsonObject.put("storageSize", storageSize);
        jsonObject.put("memorySize", memorySize);
        // A null list leaves "screenSize" out, while an empty list gives an empty array.
        if (screenSizes != null) {
            JSONArray arr = new JSONArray();
            Iterator<ScreenSize> iter = screenSizes.iterator();
            while (iter.hasNext()) {
                ScreenSize size = iter.next();
                arr.put(size.toJson());
            }
            jsonObject.put("screenSize", arr);
        }
        jsonObject.put("defaultBrowserName", defaultBrowserName);
        // The key is cased "CPUType", unlike the field.
        jsonObject.put("CPUType", cpuType);
        jsonObject.put("model", model);
        return jsonObject;
    }
}
