package com.welvotro.sdk.event.action.view;

import android.widget.AdapterView;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The item of an adapter view the action was on; group is the group of an expandable list's child,
 * else -1.
 */
public class ItemClickAction implements ActionRecord {
	private final String type;
	private final int position;
	private final long itemId;
	private final int group;

	public ItemClickAction(AdapterView adapterView, int position, long itemId, int group, ActionType type) {
		this.type = type.name();
		// Zero-based position within the adapter.
		this.position = position;
		// The adapter's id for the row at this position.
		this.itemId = itemId;
		// -1 when the view is not an expandable list's child.
		this.group = group;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		// Four flat keys, with group always present even when -1.
		return new JSONObject().put("type", type).put("position", position).put("itemId", itemId).put("group", group);
	}

	@Override
	public int getDuration() {
		return 0;
	}
}
