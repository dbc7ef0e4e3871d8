/*
 * Records activity lifecycle events: start and end share one builder path and differ only in the
 * activity state code, 1 for start and 2 for end. Each event is linked to the previous one through
 * AppEvents.lastEventId, which is read as the previous id and then replaced by the new event's id.
 */
package com.b.analytics.event;

import android.app.Activity;

import com.welvotro.sdk.event.action.ActionInfo;
import com.welvotro.sdk.event.action.Screenshot;
import com.welvotro.sdk.event.action.Target;
import com.analytics.sdk.core.SystemUtils;

public class ActivityEvents {
    public static synchronized Event trackActivityStart(Activity activity) {
        return trackActivity(activity, 1);
    }

    private static Event trackActivity(Activity activity, int actionType) {
        double eventTime = SystemUtils.currentTimeSeconds();

        EventBuilder eventBuilder = new EventBuilder();

        // The target name and the activity name are both the activity's class name. The
        // orientation is read from the activity's current configuration when the event is built.
        eventBuilder.setEventTime(eventTime)
                .setPreviousEventId(AppEvents.lastEventId)
                .setTarget(new Target().setName(activity.getClass().getName()))
                .setActionInfo(new ActionInfo().setScreenshot(Screenshot.current()).setOrientation(activity.getResources().getConfiguration().orientation).setActivityState(actionType).setActivityName(activity.getClass().getName()));

        Event event = eventBuilder.build();

        // Updating the shared id after build keeps the chain, so the next event from any tracker
        // in the package points back to this one.
        AppEvents.lastEventId = event.getEventId();
        return event;
    }

    public static synchronized Event trackActivityEnd(Activity activity) {
        return trackActivity(activity, 2);
    }
}
