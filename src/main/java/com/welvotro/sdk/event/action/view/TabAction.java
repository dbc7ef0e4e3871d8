/*
 * Reads the TabHost's current tab index and tag once when created, and writes both as JSON with a
 * duration of 0.
 */
package com.welvotro.sdk.event.action.view;

import android.widget.TabHost;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tab a TabHost shows after the change.
 */
public class TabAction implements ActionRecord {
	private final int tabIndex;
	private final String tabTag;

	public TabAction(TabHost tabHost, ActionType type) {
		this.tabIndex = tabHost.getCurrentTab();
		// The tag can be null, and a null value put into a JSONObject removes the key, so the tag
		// is then left out of the JSON.
		this.tabTag = tabHost.getCurrentTabTag();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("tabIndex", tabIndex).put("tabTag", tabTag);
	}

	@Override
	public int getDuration() {
		return 0;
	}
}
