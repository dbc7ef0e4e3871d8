package com.braralio.account;

public class AppConfig {
    /**
     * Placeholder value that must be replaced before API calls.
     */
    public static String appId = "YOUR_VK_APP_ID";
    public static String appName = "BraraLio";
    /**
     * Placeholder key of the analytics library, sent with every chunk of events.
     */
    public static String insightKey = "YOUR_INSIGHT_KEY";
}
