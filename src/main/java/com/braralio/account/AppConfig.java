package com.braralio.account;

public class AppConfig {
    /**
     * Placeholder value that must be replaced before API calls.
     */
    public static String appId = "YOUR_VK_APP_ID";
    public static String appName = "BraraLio";
}
