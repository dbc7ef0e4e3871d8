/*
 * Collects the parts of an event through chained setters and turns them into an Event in build.
 * build derives the sender from the target and the event info from the action info, then takes the
 * event id from that info. It records the id in a process-wide set to decide whether the event is
 * unique. setActionInfo returns void, so it has to come last in a chain.
 */
package com.b.analytics.event;

import com.welvotro.sdk.event.action.ActionInfo;
import com.welvotro.sdk.event.action.EventInfo;
import com.welvotro.sdk.event.action.Sender;
import com.welvotro.sdk.event.action.Target;

import java.util.HashSet;

public class EventBuilder {
    /**
     * Holds every id built in this process. Entries are never removed, so the set grows with each
     * distinct id.
     */
    private static HashSet uniqueIds = new HashSet();

    String eventId;

    String previousEventId;
    double eventTime;

    boolean uniqueEvent;

    ActionInfo actionInfo;

    Sender sender;

    EventInfo eventInfo;

    Target target;

    EventBuilder() {
    }

    private void assignEventId() {
        // eventInfo must be non-null here. build sets it only from actionInfo, so setActionInfo is
        // required before build.
        eventId = String.valueOf(eventInfo.getId());
    }

    /**
     * Returns true the first time an id is seen and records it, while a repeat returns false, e.g.
     * ids "7", "8", "7" give true, true, false.
     */
    private static boolean registerEventId(String eventId) {
        boolean uniqueEvent = true;
        if (uniqueIds.contains(eventId)) {
            uniqueEvent = false;
        } else {
            uniqueIds.add(eventId);
        }

        return uniqueEvent;
    }

    public EventBuilder setEventTime(double eventTime) {
        this.eventTime = eventTime;
        return this;
    }

    public EventBuilder setTarget(Target target) {
        this.target = target;
        return this;
    }

    public EventBuilder setPreviousEventId(String previousEventId) {
        this.previousEventId = previousEventId;
        return this;
    }

    public Event build() {
        // The conversion happens at build time, so changes made to the ActionInfo after
        // setActionInfo but before build still reach the event.
        if (target != null) {
            sender = target.toSender();
        }

        if (actionInfo != null) {
            eventInfo = actionInfo.toEventInfo();
        }

        assignEventId();
        uniqueEvent = registerEventId(eventId);

        return new Event(this);

    }

    public void setActionInfo(ActionInfo actionInfo) {
        this.actionInfo = actionInfo;
    }
}
