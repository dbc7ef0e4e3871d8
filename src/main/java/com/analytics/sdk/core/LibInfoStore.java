package com.analytics.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.welvotro.sdk.Insight;

/**
 * What the library keeps between runs of the app: the generated device id, the launches, and the
 * counters of the running session, from which the next launch reports a session that ended
 * without its quit event.
 */
public class LibInfoStore {
	private static final String GENERATED_DEV_ID = "generatedDevId";
	private static final String LAUNCH_COUNT = "launchCount";
	private static final String LAUNCH_TIME = "launchTime";
	private static final String EVENTS_COUNT = "eventsCount";
	private static final String LAST_EVENT_TIME = "lastEventTime";

	private static SharedPreferences preferences() {
		// Every call looks the file up by name, so all methods share one store.
		return Insight.getApplication().getSharedPreferences("insight_lib_info", Context.MODE_PRIVATE);
	}

	public static String getGeneratedDevId() {
		return preferences().getString(GENERATED_DEV_ID, null);
	}

	public static void setGeneratedDevId(String id) {
		// commit writes at once, so the id is on disk before this returns.
		preferences().edit().putString(GENERATED_DEV_ID, id).commit();
	}

	public static int getLaunchCount() {
		return preferences().getInt(LAUNCH_COUNT, 0);
	}

	public static void incrementLaunchCount() {
		// Read and write happen in one call chain; the first launch turns 0 into 1 and ends
		// isFirstLaunch.
		preferences().edit().putInt(LAUNCH_COUNT, getLaunchCount() + 1).commit();
	}

	/**
	 * True until the first launch has been counted.
	 */
	public static boolean isFirstLaunch() {
		return getLaunchCount() == 0;
	}

	/**
	 * Seconds; 0 when no session is running.
	 */
	public static long getLaunchTime() {
		return preferences().getLong(LAUNCH_TIME, 0);
	}

	public static void setLaunchTime(long seconds) {
		// Seconds; a value other than 0 marks a session as running.
		preferences().edit().putLong(LAUNCH_TIME, seconds).commit();
	}

	public static int getEventsCount() {
		return preferences().getInt(EVENTS_COUNT, 0);
	}

	/**
	 * Seconds.
	 */
	public static long getLastEventTime() {
		return preferences().getLong(LAST_EVENT_TIME, 0);
	}

	/**
	 * Kept after every event, so one write, done in the background.
	 */
	public static void setLastEvent(int eventsCount, long seconds) {
		preferences().edit().putInt(EVENTS_COUNT, eventsCount).putLong(LAST_EVENT_TIME, seconds).apply();
	}

	/**
	 * Ends the stored session once its quit event is sent.
	 */
	public static void resetCounters() {
		// With LAUNCH_TIME removed, getLaunchTime reads 0 again, which means no session is
		// running.
		preferences().edit().remove(LAUNCH_TIME).remove(EVENTS_COUNT).remove(LAST_EVENT_TIME).commit();
	}
}
