/*
 * Combines several action records into one: serialization merges their JSON keys into a single
 * object, and the duration is the sum of theirs. Actions are kept in insertion order, which
 * decides which value survives a key clash.
 */
package com.b.analytics.event;

import com.welvotro.sdk.event.action.ActionRecord;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CompositeAction implements ActionRecord {
    List actions = new ArrayList();

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject combined = new JSONObject();
        Iterator<ActionRecord> iter = actions.iterator();
        while (iter.hasNext()) {
            ActionRecord action = iter.next();
            JSONObject jsonObj = action.toJson();
            Iterator<String> keysIterator = jsonObj.keys();
            while (keysIterator.hasNext()) {
                String key = keysIterator.next();
                // put replaces an existing key, so a later action's value overwrites an earlier
                // one's. With no actions, the result is an empty object.
                combined.put(key, jsonObj.get(key));
            }
        }
        return combined;
    }

    public void addAction(ActionRecord action) {
        actions.add(action);
    }

    @Override
    public int getDuration() {
        // Sums all durations, giving 0 with no actions, e.g. durations 120 and 30 give 150.
        int duration = 0;
        Iterator<ActionRecord> iter = actions.iterator();
        while (iter.hasNext()) {
            ActionRecord action = iter.next();
            duration += action.getDuration();
        }
        return duration;
    }
}
