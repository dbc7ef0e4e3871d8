/*
 * Snapshots a seek bar's progress and max when created, so a later move does not change the
 * record; a thumb at 30 of 120 is written as progress 30, max 120.
 */
package com.welvotro.sdk.event.action.view;

import android.widget.SeekBar;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where a seek bar was left, of its max.
 */
public class SeekAction implements ActionRecord {
	private final int progress;
	private final int max;

	public SeekAction(SeekBar seekBar, ActionType type) {
		this.progress = seekBar.getProgress();
		this.max = seekBar.getMax();
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("progress", progress).put("max", max);
	}

	@Override
	public int getDuration() {
		return 0;
	}
}
