package com.welvotro.sdk.event.action;

import com.analytics.sdk.core.JsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What sent an event: the application or a class of activity or view.
 */
public class Sender implements JsonProvider {
	private final String name;

	/**
	 * Made only through Target.toSender within this package.
	 */
	Sender(String name) {
		this.name = name;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// A null name leaves the "name" key out, since put with null removes it.
		return new JSONObject().put("name", name);
	}
}
