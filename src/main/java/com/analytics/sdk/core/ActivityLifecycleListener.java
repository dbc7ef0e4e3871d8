package com.analytics.sdk.core;

import android.app.Activity;

/**
 * Receives the lifecycle calls of every activity of the app; after disable() it is to change
 * nothing.
 */
public interface ActivityLifecycleListener {
	/**
	 * After this call the other methods are to leave all state as it is.
	 */
	public void disable();

	public void onActivityCreated(Activity activity);

	public void onActivityStarted(Activity activity);

	public void onActivityResumed(Activity activity);

	public void onActivityPaused(Activity activity);

	public void onActivityStopped(Activity activity);

	public void onActivityDestroyed(Activity activity);
}
