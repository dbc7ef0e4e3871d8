/*
 * Records only whether a checkable view is checked, read once when the action is made, and writes
 * it as JSON.
 */
package com.welvotro.sdk.event.action.view;

import android.widget.Checkable;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The checked state of a checkable view after the action.
 */
public class CheckableAction implements ActionRecord {
	private final boolean checked;

	public CheckableAction(Checkable checkable, ActionType type) {
		this.checked = checkable.isChecked();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("checked", checked);
	}

	@Override
	public int getDuration() {
		// No time is measured for a check change.
		return 0;
	}
}
