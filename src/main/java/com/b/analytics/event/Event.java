/*
 * An immutable snapshot of one tracked event, copied from an EventBuilder after build has filled
 * its id, uniqueness flag, sender and event info. toJson writes those fields, and markSent changes
 * later output by dropping the sender block.
 */
package com.b.analytics.event;

import com.welvotro.sdk.event.action.EventInfo;
import com.welvotro.sdk.event.action.Sender;
import com.analytics.sdk.core.JsonProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class Event implements JsonProvider {
    final double eventTime;
    final String eventId;
    final String previousEventId;

    /**
     * The builder sets this to false when an event with the same id was already built earlier in
     * this process.
     */
    final boolean uniqueEvent;

    final Sender sender;

    final EventInfo eventInfo;

    /**
     * The only mutable field. Once true it stays true, since nothing resets it.
     */
    private boolean sent = false;

    public Event(EventBuilder eventBuilder) {
        this.eventTime = eventBuilder.eventTime;
        this.eventId = eventBuilder.eventId;
        this.previousEventId = eventBuilder.previousEventId;
        this.uniqueEvent = eventBuilder.uniqueEvent;
        this.sender = eventBuilder.sender;
        this.eventInfo = eventBuilder.eventInfo;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("eventTime", eventTime);
        jsonObject.put("id", eventId);
        jsonObject.put("previousEventId", previousEventId);
        jsonObject.put("uniqueEvent", uniqueEvent);
        // Before markSent, the sender is included when present. After markSent, the sender is
        // always left out, while all other keys stay.
        if (!sent) {
            if (sender != null) {
                jsonObject.put("sender", sender.toJson());
            }
        }
        if (eventInfo != null) {
            // The event info goes under "eventAdditionalInfo", and a null one leaves the key out.
            jsonObject.put("eventAdditionalInfo", eventInfo.toJson());
        }

        return jsonObject;
    }

    public void markSent() {
        this.sent = true;
    }

    public String getEventId() {
        return this.eventId;
    }
}
