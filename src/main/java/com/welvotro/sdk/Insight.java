package com.welvotro.sdk;

import android.app.Application;

import com.analytics.sdk.tracking.EventTracker;
import com.welvotro.sdk.engine.filter.InsightFilter;
import com.b.analytics.event.AppEvents;
import com.sdk.analytics.tracking.config.RemoteConfig;

import java.util.HashMap;

public final class Insight {

	private static Insight instance;
	static Application application;
	static String sessionId;
	private static java.util.HashMap properties = new java.util.HashMap();
	private static Object lock = new Object();
	static SdkSettings settings = new SdkSettings();
	private EventTracker engine;
	static boolean started = false;

	/**
	 * Throws until start has set the application, then creates the single instance lazily; the
	 * lock keeps the library's own threads from making a second one while the first is being made.
	 */
	public static synchronized Insight getInstance() {
		if (application == null)
			throw new IllegalStateException(
					"You must to start ZeoInsight first of all");
		if (instance == null)
			instance = new Insight();
		return instance;
	}
	
	/**
	 * Returns a copy under the lock, so callers can change it without affecting the shared map.
	 */
	public static HashMap getProperties() {
		synchronized(lock) {
			return (HashMap)properties.clone();
		}
	}
	
	public static Application getApplication() {
		return application;
	}

	/**
	 * Guards against a second start; started is set only at the end of a successful start.
	 */
	static void checkNotStarted() {
		if (started)
			throw new IllegalStateException("start already have been called");
	}

	private boolean stopped;

	private Insight() {
		this.stopped = false;
		this.engine = new EventTracker();
	}

	public static InsightBuilder withKey(String key) {
		return new InsightBuilder(key);
	}

	public static SdkSettings getSettings() {
		return settings;
	}
	

	public String getSessionId() {
		return sessionId;
	}

	public void setFilter(InsightFilter insightFilter) {
		engine.setFilter(insightFilter);
	}
	

	public void trackEvent(String name) {
		engine.trackEvent(AppEvents.trackAppEvent(name));
	}

	/**
	 * Hands the fetched data config to the engine.
	 */
	public void track(RemoteConfig config) {
		engine.track(config);
	}

	

	public void shutdown() {
		engine.shutdown();
		// Only marks this instance stopped; started and the singleton stay set.
		stopped = true;
	}

}
