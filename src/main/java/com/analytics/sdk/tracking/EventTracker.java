package com.analytics.sdk.tracking;

import com.analytics.sdk.core.AnalyticsConfig;
import com.analytics.sdk.core.LibInfoStore;
import com.analytics.sdk.core.LifecycleMonitor;
import com.analytics.sdk.core.SystemUtils;
import com.b.a.b.upload.UploadQueue;
import com.b.a.b.upload.UploadScheduler;
import com.b.analytics.event.Event;
import com.sdk.analytics.tracking.activity.ActivityMetricsCollector;
import com.sdk.analytics.tracking.cache.ChunkCache;
import com.sdk.analytics.tracking.config.ConfigLoader;
import com.sdk.analytics.tracking.config.RemoteConfig;
import com.sdk.analytics.tracking.config2.ConfigFetchScheduler;
import com.sdk.analytics.tracking.ui.ActivityLifecycleHook;
import com.sdk.analytics.tracking.ui.WindowWatcher;
import com.welvotro.sdk.engine.filter.InsightFilter;

/**
 * The library's engine, made once by Insight: it builds the chunk cache, the upload queue and
 * scheduler, the activity and window hooks and starts both config fetches; every event of the
 * library passes through trackEvent into the queue.
 */
public class EventTracker {
	private final LifecycleMonitor[] parts;
	private final UploadQueue queue;
	private volatile InsightFilter filter;
	private volatile RemoteConfig dataConfig;
	/**
	 * Guarded by this object's lock; every method that reads or writes it is synchronized.
	 */
	private int eventCount = 0;
	private volatile boolean stopped = false;

	public EventTracker() {
		ChunkCache cache = new ChunkCache(AnalyticsConfig.getChunksDir());
		UploadScheduler scheduler = new UploadScheduler(cache);
		queue = new UploadQueue(cache, scheduler);
		ActivityLifecycleHook lifecycleHook = new ActivityLifecycleHook();
		lifecycleHook.addListener(new ActivityMetricsCollector(this));
		// shutdown stops the parts in this order.
		parts = new LifecycleMonitor[] { lifecycleHook, new WindowWatcher(this), queue, scheduler };
		ConfigLoader.start();
		ConfigFetchScheduler.schedule();
	}

	public void setFilter(InsightFilter filter) {
		this.filter = filter;
	}

	/**
	 * The data config's known event ids: an event the collector already knows is sent without its
	 * sender.
	 */
	public void track(RemoteConfig config) {
		this.dataConfig = config;
	}

	/**
	 * Queues the event unless it is null, the filter refuses it or the library is shut down, and
	 * keeps the session's events count and last event time for the next launch.
	 */
	public synchronized void trackEvent(Event event) {
		// A null filter lets every event through.
		if (event == null || stopped || (filter != null && !filter.accept(event)))
			return;
		// Marked before it is queued, so the queue sees the flag.
		if (dataConfig != null && dataConfig.isKnownEvent(event.getEventId()))
			event.markSent();
		eventCount++;
		// Written on every event, so that a session that ends without its quit event can be
		// reported on the next launch.
		LibInfoStore.setLastEvent(eventCount, (long) SystemUtils.currentTimeSeconds());
		queue.enqueue(event);
	}

	public synchronized int getEventCount() {
		return eventCount;
	}

	public synchronized void resetEventCount() {
		eventCount = 0;
	}

	public void shutdown() {
		// Set first, so that trackEvent drops events that arrive while the parts are shutting
		// down.
		stopped = true;
		for (LifecycleMonitor part : parts)
			part.shutdown();
	}
}
