/*
 * Runs the analytics library inside the app and checks, through a filter recording each tracked
 * Event, the launch and lifecycle events, uploading chunks to StubServer with a retry after a
 * refused post, the click hook on a view, and what the remote configs switch on and off. Private
 * fields of Insight and its EventTracker are read by reflection.
 */
package com.welvotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.analytics.sdk.core.AnalyticsConfig;
import com.analytics.sdk.tracking.EventTracker;
import com.b.analytics.event.Event;
import com.braralio.AppHost;
import com.braralio.R;
import com.braralio.account.AppConfig;
import com.braralio.activities.VKMuz;
import com.sdk.analytics.tracking.view.hooks.ViewHookFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.StubServer;

/**
 * The analytics library as the app starts it, against the collector stand-in, which is up before
 * the app so that the library's config fetches at start reach it. The filter the app may set sees
 * every event the library tracks.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightTest {
    private final List<Event> events = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void collector() throws Exception {
        StubServer.start();
    }

    @Before
    public void watch() throws Exception {
        AppHost.signIn();
        AppHost.startService();
        Insight.getInstance().setFilter(event -> events.add(event));
    }

    @After
    public void end() throws Exception {
        AppHost.stopService();
    }

    /**
     * Joins the events into a pipe-separated string: a named event gives its name, any other its
     * activityName ("view" when absent) and activityState, e.g. "com.braralio.activities.VKMuz
     * 1|".
     */
    private String described() throws Exception {
        StringBuilder out = new StringBuilder();
        for (Event event : events) {
            JSONObject info = event.toJson().getJSONObject("eventAdditionalInfo");
            out.append(info.has("name") ? info.getString("name")
                    : info.optString("activityName", "view") + " " + info.optInt("activityState")).append('|');
        }
        return out.toString();
    }

    /**
     * With null, returns Insight's private engine; otherwise the named private field of that
     * engine, as declared in EventTracker.
     */
    private static Object engine(String field) throws Exception {
        Field engine = Insight.class.getDeclaredField("engine");
        engine.setAccessible(true);
        if (field == null)
            return engine.get(Insight.getInstance());
        Field f = EventTracker.class.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(engine.get(Insight.getInstance()));
    }

    /**
     * The first uploaded chunk holding an event of this name, or null.
     */
    private static JSONObject uploaded(String name) throws Exception {
        for (JSONObject chunk : StubServer.chunks()) {
            JSONArray list = chunk.getJSONArray("events");
            for (int i = 0; i < list.length(); i++)
                if (name.equals(list.getJSONObject(i).getJSONObject("eventAdditionalInfo").optString("name")))
                    return chunk;
        }
        return null;
    }

    private static int chunkFiles() {
        return new File(AnalyticsConfig.getChunksDir()).list().length;
    }

    @Test
    public void startTracksLaunchAndActivityLifecycle() throws Exception {
        ActivityController<VKMuz> main = Robolectric.buildActivity(VKMuz.class).setup();
        // Setup through resume is expected to give, in order, the first-launch and launch events,
        // the activity's state-1 event and the became-active event.
        assertEquals("ApplicationDidFinishFirstLaunching|ApplicationDidFinishLaunching|"
                + "com.braralio.activities.VKMuz 1|ApplicationDidBecomeActive|", described());

        main.pause();
        // Pausing should add the activity's state-2 event and the resign-active event.
        assertTrue(AppHost.settle(() -> described().endsWith("VKMuz 2|ApplicationDidResignActive|"), 3000));
        // Starting the library a second time is expected to throw.
        assertThrows(IllegalStateException.class,
                () -> Insight.withKey(AppConfig.insightKey).start(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void namedEventIsUploadedAndARefusedChunkStays() throws Exception {
        Insight.getInstance().trackEvent("x");
        // Up to 25000 ms, since the chunk is posted only when the library's send interval ends.
        assertTrue(AppHost.settle(() -> uploaded("x") != null, 25000));
        JSONObject appInfo = uploaded("x").getJSONObject("appInfo");
        assertEquals(AppConfig.insightKey, appInfo.getString("productKey"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), appInfo.getString("bundleId"));
        // The sent chunk's file is expected to go, leaving one file in the directory.
        assertTrue(AppHost.settle(() -> chunkFiles() == 1, 3000));

        // StubServer now answers event posts with 503, so the chunk holding y should stay on disk
        // beside the open one.
        StubServer.put("analytics.refuseChunks", true);
        Insight.getInstance().trackEvent("y");
        assertTrue(AppHost.settle(() -> chunkFiles() == 2, 25000));
        // Lets 1500 ms pass to show the refused chunk is kept, not dropped.
        AppHost.settle(() -> false, 1500);
        assertNull(uploaded("y"));
        assertEquals(2, chunkFiles());

        StubServer.put("analytics.refuseChunks", false);
        // With refusals off, the kept chunk should be retried and removed within 5000 ms.
        assertTrue(AppHost.settle(() -> uploaded("y") != null && chunkFiles() == 1, 5000));
    }

    @Test
    public void hookedButtonRunsItsListenerAndTracksTheClick() throws Exception {
        VKMuz activity = Robolectric.buildActivity(VKMuz.class).setup().get();
        View repeat = activity.findViewById(R.id.player_repeat);
        // Installed twice on purpose: one click must still track a single event and leave repeat
        // on.
        ViewHookFactory.createHook(repeat, (EventTracker) engine(null)).installHook();
        ViewHookFactory.createHook(repeat, (EventTracker) engine(null)).installHook();
        // Drops the setup's events so the click's is the only one left.
        events.clear();

        repeat.performClick();
        assertEquals("1", AppHost.player("repeatactive"));
        assertEquals("view 0|", described());
        JSONObject action = events.get(0).toJson().getJSONObject("eventAdditionalInfo").getJSONObject("action");
        assertEquals("CLICK", action.getString("type"));
        assertEquals(R.id.player_repeat, action.getInt("viewId"));
    }

    @Test
    public void configsMarkKnownEventsAndTheKillSwitchShutsDown() throws Exception {
        // Waits for the data config fetched at start, so its known event ids apply to the launch
        // events that follow.
        assertTrue(AppHost.settle(() -> engine("dataConfig") != null, 5000));
        Robolectric.buildActivity(VKMuz.class).setup();
        // Expected: the first event carries a sender and the named launch event does not.
        assertTrue(events.get(0).toJson().has("sender"));
        assertEquals("ApplicationDidFinishLaunching",
                events.get(1).toJson().getJSONObject("eventAdditionalInfo").getString("name"));
        assertFalse(events.get(1).toJson().has("sender"));

        // Setting disableSdk in the session config should stop the engine within 5000 ms; after
        // that a tracked event never reaches the filter.
        StubServer.put("analytics.session.disableSdk", true);
        assertTrue(AppHost.settle(() -> (Boolean) engine("stopped"), 5000));
        events.clear();
        Insight.getInstance().trackEvent("late");
        assertEquals("", described());
    }
}
