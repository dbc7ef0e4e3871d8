/*
 * Assembles an AppInfo for the running app by querying the device helpers, the launch counter, the
 * user-set properties and the analytics config. It fills every field, so each key that
 * AppInfo.toJson writes has a value source.
 */
package com.b.analytics.event;

import android.app.Application;

import com.b.analytics.event.payload.CustomVariable;
import com.b.analytics.event.payload.HardwareInfo;
import com.b.analytics.event.payload.Localization;
import com.welvotro.sdk.Insight;
import com.analytics.sdk.core.AnalyticsConfig;
import com.analytics.sdk.core.LibInfoStore;
import com.analytics.sdk.core.SystemUtils;
import com.welvotro.sdk.device.DeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppInfoFactory {
    public static AppInfo createAppInfo(Application context) {
        AppInfo appInfo = new AppInfo();
        appInfo.deviceId = DeviceInfo.getDeviceId();
        Localization localization = new Localization();
        // Both the system locale and the application locale come from the same
        // DeviceInfo.getLocale call, so they always match.
        localization.applicationLocale = DeviceInfo.getLocale();
        localization.systemLocale = DeviceInfo.getLocale();
        appInfo.localization = localization;
        appInfo.productBuildNumber = DeviceInfo.getBuildNumber(context);
        appInfo.productVersion = DeviceInfo.getVersionName(context);
        appInfo.sdkVersion = DeviceInfo.getSdkVersion(context);
        // Only the hash code of the identifier string is kept.
        appInfo.userId = DeviceInfo.getUserIdentifier(context).hashCode();
        appInfo.launchCount = LibInfoStore.getLaunchCount();
        // The list is created before the properties are read, so it stays non-null even when
        // Insight.getProperties returns null, and the JSON then carries an empty array.
        appInfo.customVariables = new ArrayList<CustomVariable>();
        final HashMap<String, String> props = Insight.getProperties();
        if (props != null) {
            // Each property entry becomes one CustomVariable with the same key and value, e.g. an
            // entry plan=pro becomes {"name":"plan","value":"pro"}. The order follows the
            // HashMap's iteration order.
            Iterator<Map.Entry<String, String>> iter = props.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                appInfo.customVariables.add(new CustomVariable(entry.getKey(), entry.getValue()));
            }
        }
        appInfo.hardwareInfo = HardwareInfo.createHardwareInfo();
        // The bundle id is taken from the process name.
        appInfo.bundleId = SystemUtils.getProcessName(context);
        appInfo.productKey = AnalyticsConfig.apiKey;
        return appInfo;
    }
}
