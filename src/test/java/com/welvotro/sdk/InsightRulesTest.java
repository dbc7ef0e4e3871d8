/*
 * Checks that a session left over from an earlier launch is reported at the next start, that the
 * chunk cache hands out finished files oldest first and forgets deleted ones, and that remote
 * configs parse string values and keep defaults. Before each test the app signs in and starts its
 * service, and an Insight filter records each event's eventAdditionalInfo for the assertions.
 */
package com.welvotro.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Pair;

import com.analytics.sdk.core.LibInfoStore;
import com.analytics.sdk.tracking.EventChunkWriter;
import com.braralio.AppHost;
import com.braralio.activities.VKMuz;
import com.sdk.analytics.tracking.cache.ChunkCache;
import com.sdk.analytics.tracking.config2.RemoteConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileInputStream;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

/**
 * The rules the analytics library rests on: sessions across launches, the chunk cache, the configs.
 */
@RunWith(RobolectricTestRunner.class)
public class InsightRulesTest {
    /**
     * May be appended to off the test thread while assertions read it, hence copy-on-write.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>();

    @Before
    public void watch() throws Exception {
        AppHost.signIn();
        AppHost.startService();
        Insight.getInstance().setFilter(event -> {
            try {
                return events.add(event.toJson().getJSONObject("eventAdditionalInfo"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    @After
    public void end() throws Exception {
        AppHost.stopService();
    }

    @Test
    public void launchReportsASessionLeftWithoutQuitAndQuitEndsTheSession() throws Exception {
        // Fakes a launch that never quit: launched at 1000, last event at 1060 with 7 exceptions,
        // so the next start should report a session of 1060 - 1000 = 60 and those 7 exceptions.
        LibInfoStore.incrementLaunchCount();
        LibInfoStore.setLaunchTime(1000);
        LibInfoStore.setLastEvent(7, 1060);

        ActivityController<VKMuz> main = Robolectric.buildActivity(VKMuz.class).setup();
        // The left-over session comes first, as a terminate event, ahead of the new launch.
        assertEquals("ApplicationWillTerminate", events.get(0).getString("name"));
        assertEquals(7, events.get(0).getInt("exceptionCount"));
        assertEquals(60, events.get(0).getDouble("totalSessionLength"), 0);
        assertEquals("ApplicationDidFinishLaunching", events.get(1).getString("name"));
        // The increment above plus the start's own make 2.
        assertEquals(2, LibInfoStore.getLaunchCount());

        main.pause().stop().destroy();
        // The filter sees the quit event before the quit resets the counters on the timer thread.
        assertTrue(AppHost.settle(() -> "ApplicationWillTerminate".equals(events.get(events.size() - 1).optString("name"))
                && LibInfoStore.getLaunchTime() == 0, 3000));
        assertEquals(0, LibInfoStore.getLaunchTime());
    }

    private static String read(String path) throws Exception {
        return new String(new GZIPInputStream(new FileInputStream(path)).readAllBytes(), "UTF-8");
    }

    @Test
    public void cacheHandsOutClosedChunksOldestFirstAndDropsEmptyOnes() throws Exception {
        // Each pass writes and finishes one chunk, then backdates its file, the first to 2,000,000
        // ms and the second to 1,000,000 ms, so by modification time the second is older.
        File dir = Files.createTempDirectory("chunks").toFile();
        ChunkCache cache = new ChunkCache(dir.getPath());
        String[] paths = new String[2];
        for (int i = 0; i < 2; i++) {
            EventChunkWriter chunk = cache.open();
            chunk.addEvent(new JSONObject().put("n", i));
            chunk.finish(new JSONObject().put("productKey", "k"));
            cache.close();
            paths[i] = chunk.getFilePath();
            new File(paths[i]).setLastModified(1000000L * (2 - i));
        }
        assertEquals("{\"events\":[{\"n\":0}],\"appInfo\":{\"productKey\":\"k\"}}", read(paths[0]));
        // This open, unfinished chunk is expected to be passed over: the oldest finished file,
        // paths[1], comes back with a lock the test then releases.
        EventChunkWriter open = cache.open();
        Pair oldest = cache.acquireLockedFile();
        assertEquals(paths[1], oldest.first);
        ((FileLock) oldest.second).release();

        // With both finished files deleted, nothing is handed out or pending, and closing the
        // never-finished open chunk is expected to remove its file.
        new File(paths[0]).delete();
        new File(paths[1]).delete();
        assertNull(cache.acquireLockedFile());
        assertFalse(cache.hasPendingChunks());
        cache.close();
        assertFalse(new File(open.getFilePath()).exists());
    }

    @Test
    public void sessionConfigReadsStringValuesAndKeepsDefaults() throws Exception {
        // Values arrive as strings, "true" and "5", yet read as a boolean and an int; an empty
        // object keeps the interval default of 10.
        RemoteConfig config = RemoteConfig.parse("{\"disableSdk\":\"true\",\"revalidateRecordModeConfig\":\"5\"}");
        assertTrue(config.isDisableSdk());
        assertEquals(5, config.getRevalidateRecordModeInterval());
        assertFalse(config.isRecordMode());
        assertEquals(10, RemoteConfig.parse("{}").getRevalidateRecordModeInterval());
        assertFalse(com.sdk.analytics.tracking.config.RemoteConfig.parse("{}").isKnownEvent("1"));
    }
}
