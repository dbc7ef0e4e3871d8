package com.welvotro.sdk.engine.filter;

import com.b.analytics.event.Event;

/**
 * Set by the app through Insight.setFilter to choose which events are tracked.
 */
public interface InsightFilter {
	/**
	 * @return false to drop the event
	 */
	public boolean accept(Event event);
}
