/*
 * Wraps activity instrumentation so the create, start, resume, pause, stop and destroy callbacks
 * each run the platform behaviour first and then notify a listener. Because super runs first, the
 * listener sees the activity after its own lifecycle method has finished.
 */
package com.b.a.hooks;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

import com.analytics.sdk.core.ActivityLifecycleListener;

/**
 * Instrumentation that forwards the activity lifecycle callbacks to a
 * listener.
 */
public class ActivityLifecycleInstrumentation extends Instrumentation {

	/**
	 * May be null; every override checks before notifying.
	 */
	private ActivityLifecycleListener callback;

	private final Instrumentation delegate;

	public ActivityLifecycleInstrumentation(ActivityLifecycleListener callback,
			Instrumentation base) {
		this.callback = callback;
		this.delegate = base;
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		// An exception thrown by the activity here propagates before the listener is called.
		super.callActivityOnCreate(activity, icicle);
		if(callback != null)
		callback.onActivityCreated(activity);
	}

	@Override
	public void callActivityOnDestroy(Activity activity) {
		super.callActivityOnDestroy(activity);
		if(callback != null)
		callback.onActivityDestroyed(activity);
	}

	@Override
	public void callActivityOnPause(Activity activity) {
		super.callActivityOnPause(activity);
		if(callback != null)
		callback.onActivityPaused(activity);
	}

	@Override
	public void callActivityOnResume(Activity activity) {
		super.callActivityOnResume(activity);
		if(callback != null)
		callback.onActivityResumed(activity);
	}

	@Override
	public void callActivityOnStart(Activity activity) {
		super.callActivityOnStart(activity);
		if(callback != null)
		callback.onActivityStarted(activity);
	}

	@Override
	public void callActivityOnStop(Activity activity) {
		super.callActivityOnStop(activity);
		if(callback != null)
		callback.onActivityStopped(activity);
	}
}
