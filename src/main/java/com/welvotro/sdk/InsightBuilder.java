/*
 * Holds an app key until start receives the Application. It then stores the application, a
 * persisted device identifier as the session id, and the key in shared SDK state, and creates the
 * Insight singleton.
 */
package com.welvotro.sdk;

import android.app.Application;

import com.analytics.sdk.core.AnalyticsConfig;
import com.analytics.sdk.core.LibInfoStore;
import com.analytics.sdk.core.SystemUtils;
import com.welvotro.sdk.device.DeviceInfo;

public class InsightBuilder {

	private String appKey;

	InsightBuilder(String key) {
		this.appKey = key;
	}

	public void start(Application application) {
		if (application == null)
			throw new NullPointerException("application is null");
		Insight.checkNotStarted();
		SystemUtils.checkRequiredPermissions(application);
		// Setup runs only when settings are disabled or this is the main process; otherwise start
		// returns and leaves started false.
		if (!Insight.settings.getEnabled() || SystemUtils.isMainProcess(application)) {
			Insight.application = application;
			String generatedDevIdentifier = LibInfoStore
					.getGeneratedDevId();
			// A stored identifier is reused, and a new one is generated and saved only on first
			// run.
			if (generatedDevIdentifier != null)
				Insight.sessionId = generatedDevIdentifier;
			else {
				generatedDevIdentifier = DeviceInfo.generateDevId();
				LibInfoStore.setGeneratedDevId(generatedDevIdentifier);
				Insight.sessionId = generatedDevIdentifier;
			}
			AnalyticsConfig.apiKey = this.appKey;
			// getInstance throws unless Insight.application is set, so this call must follow the
			// assignment above.
			Insight.getInstance();
			Insight.started = true;
		}
	}

}
