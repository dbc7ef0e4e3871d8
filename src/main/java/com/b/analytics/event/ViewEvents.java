/*
 * Records user interactions with views: clicks, list item clicks, seek bar moves, tab changes and
 * text changes. Each public tracker asks ActionFactory for a composite action describing the
 * widget. trackViewEvent then builds the event, targets a class name and links it into the shared
 * chain through AppEvents.lastEventId. In debug mode, a screenshot of the view's window is also
 * saved, queued for upload and attached to the event.
 */
package com.b.analytics.event;

import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SeekBar;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvotro.sdk.event.action.ActionInfo;
import com.welvotro.sdk.event.action.ActionRecord;
import com.welvotro.sdk.event.action.ActionType;
import com.welvotro.sdk.event.action.Screenshot;
import com.welvotro.sdk.event.action.Target;
import com.analytics.sdk.core.AnalyticsConfig;
import com.analytics.sdk.core.ScreenshotUtils;
import com.analytics.sdk.core.SystemUtils;
import com.analytics.sdk.tracking.UploadQueue;

public class ViewEvents {
    public static Screenshot captureScreenshot(View target) {

        // The file name uses the current time in milliseconds, so two captures in the same
        // millisecond share a name and a path.
        String name = "ANDSCR" + System.currentTimeMillis() + ".jpg";
        String path = AnalyticsConfig.getScreensDir() + name;

        // Captures the whole root view, and the bounds below mark where the target sits inside
        // that image. When the capture fails, the method returns null.
        if (ScreenshotUtils.captureView(target.getRootView(), path)) {
            int[] location = new int[2];
            target.getLocationInWindow(location);

            // Bounds come from the view's window position and size, with each edge clamped at 0,
            // e.g. a 100x40 view at (-10, 50) gives left 0, top 50, right 90, bottom 90.
            Rect bounds = new Rect(AppEvents.clampNonNegative(location[0]), AppEvents.clampNonNegative(location[1]), AppEvents.clampNonNegative(location[0] + +target.getWidth()), AppEvents.clampNonNegative(location[1] + target.getHeight()));

            Screenshot screenshot = new Screenshot(name, bounds);
            return screenshot;
        }
        return null;
    }

    private static Event trackViewEvent(View v, boolean enableScreenshot, String targetName, ActionRecord action) {
        Screenshot screenshot = null;
        // Screenshots are taken only in debug mode; otherwise the event carries none.
        if (AnalyticsConfig.isDebugMode()) {
            screenshot = captureScreenshot(v);
            if (screenshot != null) {
                // Enqueues the full path, rebuilt from the screens directory and the file name.
                UploadQueue.getInstance().enqueue(AnalyticsConfig.getScreensDir() + screenshot.getFileName());
            }
        }

        double eventTime = SystemUtils.currentTimeSeconds();

        EventBuilder eventBuilder = new EventBuilder();

        ActionInfo actionInfo = new ActionInfo();
        actionInfo.setAction(action);
        eventBuilder.setEventTime(eventTime).setPreviousEventId(AppEvents.lastEventId).setTarget(new Target().setName(targetName)).setActionInfo(actionInfo);

        if (screenshot != null) {
            // Set on the same ActionInfo object already passed to the builder. This works because
            // build converts it to event info only later.
            actionInfo.setScreenshot(screenshot);
        }

        Event event = eventBuilder.build();

        // Updating lastEventId here is what links the next event from any tracker to this one.
        AppEvents.lastEventId = event.getEventId();

        return event;
    }

    public static synchronized Event trackItemClick(AdapterView viewGroup, View v, int pos, long id, int reason) {
        // A null item view returns null, with no event built and lastEventId unchanged.
        if (v == null) return null;

        ActionRecord action = ActionFactory.createItemAction(viewGroup, v, pos, id, reason, ActionType.CLICK);

        return trackViewEvent(v, false, v.getClass().getName(), action);
    }

    public static synchronized Event trackSeek(SeekBar bar) {
        ActionRecord action = ActionFactory.createViewAction(bar, ActionType.SEEK);

        return trackViewEvent(bar, false, bar.getClass().getName(), action);
    }

    public static synchronized Event trackTabChange(TabHost tabHost) {
        ActionRecord action = ActionFactory.createViewAction(tabHost, ActionType.CLICK);

        // The screenshot, taken in debug mode, is of the current tab's view, while the target name
        // is the TabHost's class.
        return trackViewEvent(tabHost.getCurrentTabView(), false, tabHost.getClass().getName(), action);
    }

    public static synchronized Event trackTextChange(TextView view) {
        ActionRecord action = ActionFactory.createViewAction(view, ActionType.TEXTCHANGE);

        return trackViewEvent(view, false, view.getClass().getName(), action);

    }

    public static synchronized Event trackClick(View v) {
        ActionRecord action = ActionFactory.createViewAction(v, ActionType.CLICK);

        return trackViewEvent(v, false, v.getClass().getName(), action);
    }
}
