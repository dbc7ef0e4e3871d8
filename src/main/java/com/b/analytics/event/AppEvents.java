/*
 * Records application-level events, each targeting "Application". It also owns lastEventId, the id
 * of the most recent event, which every tracker in this package reads and rewrites. Launch, first
 * launch, foreground and named custom events go through trackApp with only a name. Background,
 * terminate and update events add session length, exception count or version fields. Each method
 * builds one event, links it to the previous id, then stores its own id so the next event links
 * back to it.
 */
package com.b.analytics.event;

import com.welvotro.sdk.event.action.ActionInfo;
import com.welvotro.sdk.event.action.Target;
import com.analytics.sdk.core.SystemUtils;

public class AppEvents {
    /**
     * Starts at "-1", so the first event after the process starts carries "-1" as its previous id.
     * It is package-private so ActivityEvents and ViewEvents can read and replace it.
     */
    static String lastEventId = "-1";

    /**
     * @return the launch event
     */
    public static synchronized Event trackAppLaunch() {
        return trackApp("ApplicationDidFinishLaunching");
    }

    /**
     * @return the event indicating first launch
     */
    public static synchronized Event trackFirstLaunch() {
        return trackApp("ApplicationDidFinishFirstLaunching");
    }

    /**
     * @return the event indicating foreground
     */
    public static synchronized Event trackAppBecomeActive() {
        return trackApp("ApplicationDidBecomeActive");
    }

    /**
     * @return the event indicating background
     */
    public static synchronized Event trackAppResignActive(double appSessionLength) {
        // The given length is stored as sessionLength on the resign event, while trackAppTerminate
        // stores its length as totalSessionLength.
        double eventTime = SystemUtils.currentTimeSeconds();

        EventBuilder eventBuilder = new EventBuilder();

        eventBuilder.setEventTime(eventTime)
                .setPreviousEventId(lastEventId)
                .setTarget(new Target().setName("Application"))
                .setActionInfo(new ActionInfo().setName("ApplicationDidResignActive").setSessionLength(appSessionLength));

        Event event = eventBuilder.build();
        lastEventId = event.getEventId();

        return event;
    }

    public static synchronized Event trackAppTerminate(int exceptionCnt, double appSessionLength) {
        double eventTime = SystemUtils.currentTimeSeconds();

        EventBuilder eventBuilder = new EventBuilder();
        // exceptionCnt is passed through as the exception count with no range check.
        eventBuilder.setEventTime(eventTime)
                .setPreviousEventId(lastEventId)
                .setTarget(new Target().setName("Application"))
                .setActionInfo(new ActionInfo().setName("ApplicationWillTerminate").setExceptionCount(exceptionCnt).setTotalSessionLength(appSessionLength));

        Event event = eventBuilder.build();
        lastEventId = event.getEventId();

        return event;
    }

    public static synchronized Event trackAppUpdate(String appVersion, String appBuild, String lastAppVersion, String lastAppBuild) {

        double eventTime = SystemUtils.currentTimeSeconds();

        EventBuilder eventBuilder = new EventBuilder();
        // Both the new and the last version and build are recorded, so the receiver can compare
        // them.
        eventBuilder.setEventTime(eventTime)
                .setPreviousEventId(lastEventId)
                .setTarget(new Target().setName("Application"))
                .setActionInfo(new ActionInfo().setName("ApplicationDidUpdated").setLastAppVersion(lastAppVersion).setLastAppBuild(lastAppBuild).setAppVersion(appVersion).setAppBuild(appBuild));

        Event event = eventBuilder.build();
        lastEventId = event.getEventId();

        return event;
    }

    /**
     * @param name the event name
     */
    public static synchronized Event trackAppEvent(String name) {
        return trackApp(name);
    }

    /**
     * Shared by the name-only trackers. It is not synchronized itself and relies on its public
     * callers holding the class lock.
     */
    private static Event trackApp(String name) {
        double eventTime = SystemUtils.currentTimeSeconds();

        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setEventTime(eventTime)
                .setPreviousEventId(lastEventId)
                .setTarget(new Target().setName("Application"))
                .setActionInfo(new ActionInfo().setName(name));
        Event event = eventBuilder.build();
        // Replacing lastEventId only after build means the new event's previous id is the old
        // value, which forms the chain.
        lastEventId = event.getEventId();

        return event;
    }

    /**
     * Maps zero and every negative value to 0 and keeps positives, e.g. -10 gives 0 and 90 gives
     * 90. ViewEvents uses it for screenshot bounds.
     */
    static int clampNonNegative(int x) {
        return x <= 0 ? 0 : x;
    }
}
