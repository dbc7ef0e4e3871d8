/*
 * Collects an event's named values in a map through chained setters that each return this. An
 * optional view action and a screenshot are held apart from the map, and toEventInfo hands all
 * three to an EventInfo.
 */
package com.welvotro.sdk.event.action;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values of an event while it is built, set in turn by the event factories.
 */
public class ActionInfo {
	/**
	 * Keys keep the order in which the setters were first called; setting a key again replaces its
	 * value without moving it.
	 */
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();
	private ActionRecord action;
	private Screenshot screenshot;

	private ActionInfo put(String key, Object value) {
		values.put(key, value);
		return this;
	}

	public ActionInfo setName(String name) {
		return put("name", name);
	}

	public ActionInfo setSessionLength(double seconds) {
		return put("sessionLength", seconds);
	}

	public ActionInfo setTotalSessionLength(double seconds) {
		return put("totalSessionLength", seconds);
	}

	public ActionInfo setExceptionCount(int count) {
		return put("exceptionCount", count);
	}

	public ActionInfo setAppVersion(String version) {
		return put("appVersion", version);
	}

	public ActionInfo setAppBuild(String build) {
		return put("appBuild", build);
	}

	public ActionInfo setLastAppVersion(String version) {
		return put("lastAppVersion", version);
	}

	public ActionInfo setLastAppBuild(String build) {
		return put("lastAppBuild", build);
	}

	public ActionInfo setActivityName(String name) {
		return put("activityName", name);
	}

	/**
	 * 1 when the activity starts, 2 when it ends.
	 */
	public ActionInfo setActivityState(int state) {
		return put("activityState", state);
	}

	public ActionInfo setOrientation(int orientation) {
		return put("orientation", orientation);
	}

	public ActionInfo setScreenshot(Screenshot screenshot) {
		this.screenshot = screenshot;
		return this;
	}

	public ActionInfo setAction(ActionRecord action) {
		this.action = action;
		return this;
	}

	public EventInfo toEventInfo() {
		// The map is copied, so setters called later on this builder do not change an EventInfo
		// already made; the action and the screenshot are passed as they are.
		return new EventInfo(new LinkedHashMap<String, Object>(values), action, screenshot);
	}
}
