package com.analytics.sdk.core;

/**
 * A part of the tracker that runs until the library is shut down.
 */
public interface LifecycleMonitor {
	/**
	 * EventTracker.shutdown calls this on each of its parts, after it has stopped taking events.
	 */
	public void shutdown();
}
