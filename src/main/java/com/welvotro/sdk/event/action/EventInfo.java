package com.welvotro.sdk.event.action;

import com.analytics.sdk.core.JsonProvider;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The additional info of a built event: the values of its ActionInfo, its view action and
 * screenshot.
 */
public class EventInfo implements JsonProvider {
	private final Map values;
	private final ActionRecord action;
	private final Screenshot screenshot;

	/**
	 * Package-private: only ActionInfo.toEventInfo builds one.
	 */
	EventInfo(Map values, ActionRecord action, Screenshot screenshot) {
		this.values = values;
		this.action = action;
		this.screenshot = screenshot;
	}

	/**
	 * Made from the content without the screenshot, so the same action gives the same id each time.
	 */
	public int getId() {
		try {
			return content().toString().hashCode();
		} catch (JSONException e) {
			// Used only if the JSON can't be built, and it gives a different id than the JSON path
			// would.
			return values.hashCode();
		}
	}

	private JSONObject content() throws JSONException {
		JSONObject json = new JSONObject(values);
		if (action != null)
			json.put("action", action.toJson());
		return json;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = content();
		if (screenshot != null)
			json.put("screenshot", screenshot.toJson());
		return json;
	}
}
