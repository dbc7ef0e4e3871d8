/*
 * Copies a text view's text as a String when created and writes it under "text", with a duration
 * of 0.
 */
package com.welvotro.sdk.event.action.view;

import android.widget.TextView;

import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The text of a text view after the action.
 */
public class TextAction implements ActionRecord {
	private final String text;

	public TextAction(TextView textView, ActionType type) {
		// String.valueOf turns a null text into "null" rather than failing.
		this.text = String.valueOf(textView.getText());
	}

	@Override
	public JSONObject toJson() throws JSONException {
		return new JSONObject().put("text", text);
	}

	@Override
	public int getDuration() {
		return 0;
	}
}
