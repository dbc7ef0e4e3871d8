package com.analytics.sdk.core;

import com.sdk.analytics.tracking.config2.RemoteConfig;
import com.welvotro.sdk.Insight;

import java.io.File;

/**
 * Where the library sends and keeps its data, and the settings its parts read.
 */
public class AnalyticsConfig {
	private static final String HOST = "http://sdk.welvotro.com/tracking/";

	/**
	 * The app's key, set by InsightBuilder.start and sent as the product key of each chunk.
	 */
	public static String apiKey;

	/**
	 * Volatile so that a config set on one thread is seen by readers on other threads.
	 */
	private static volatile RemoteConfig sessionConfig = RemoteConfig.getInstance();

	/**
	 * Chunks of events are posted here.
	 */
	public static String getServerUrl() {
		return HOST + "events";
	}

	/**
	 * The data config, gzip JSON with the event ids the collector already knows.
	 */
	public static String getDataUrl() {
		return HOST + "config";
	}

	/**
	 * The session config, plain JSON with its flags and the kill switch.
	 */
	public static String getConfigUrl() {
		return HOST + "config2";
	}

	public static boolean isDebugMode() {
		return Insight.getSettings().getDebugMode();
	}

	/**
	 * How long, in ms, events gather in one chunk before it is closed and uploaded.
	 */
	public static long getSendInterval() {
		// 10000 ms, that is 10 s per chunk.
		return 10000;
	}

	public static String getChunksDir() {
		// Unlike getScreensDir, this does not create the directory.
		return new File(Insight.getApplication().getFilesDir(), "insight/chunks").getAbsolutePath();
	}

	public static String getScreensDir() {
		File dir = new File(Insight.getApplication().getFilesDir(), "insight/screens");
		// Created on every call so that a file can be written to the returned path at once; the
		// trailing separator lets callers append a bare file name.
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	public static RemoteConfig getSessionConfig() {
		return sessionConfig;
	}

	public static void setSessionConfig(RemoteConfig config) {
		sessionConfig = config;
	}
}
