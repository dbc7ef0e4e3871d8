package com.welvotro.sdk.event.action;

import com.analytics.sdk.core.JsonProvider;

/**
 * What a view action records, as JSON keys merged into the event's info.
 */
public interface ActionRecord extends JsonProvider {
	/**
	 * How long the action took, in ms.
	 */
	public int getDuration();
}
