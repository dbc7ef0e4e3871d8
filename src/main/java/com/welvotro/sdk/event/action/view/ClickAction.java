/*
 * Snapshots the action type's name and the view's runtime class name and id when created, and
 * writes them as JSON with a duration of 0.
 */
package com.welvotro.sdk.event.action.view;

import android.view.View;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The action on any view: its type, the view's class and id.
 */
public class ClickAction implements ActionRecord {
	private final String type;
	private final String viewClass;
	private final int viewId;

	public ClickAction(View view, ActionType type) {
		// The enum constant's name, e.g. CLICK.
		this.type = type.name();
		this.viewClass = view.getClass().getName();
		// A view without an id gives View.NO_ID, which is -1.
		this.viewId = view.getId();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("type", type).put("viewClass", viewClass).put("viewId", viewId);
	}

	@Override
	public int getDuration() {
		return 0;
	}
}
