/*
 * Exercises the playback service through ServiceHelper, with the app signed in and the service
 * started before each test and stopped after. Results are read back from the player table through
 * AppHost.player and polled with settle, since the service acts asynchronously; tracks queued
 * through the playlist content URI set the order that next and previous follow. Tests cover
 * streaming and cached playback, queue navigation with repeat and shuffle, downloads that wait
 * offline and resume on Wi-Fi, adding and sharing to the wall, headset and call interruptions, the
 * playing notification and the home screen widget.
 */
package com.braralio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;

import com.app.model.AudioTrack;
import com.braralio.AppHost;
import com.app.model.WallPost;
import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.DB.contracts.PlayerTable;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.activities.VKMuz;
import com.braralio.services.background.Track;
import com.braralio.util.StorageUtils;
import com.braralio.widget.MyWidgetProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BraraLioServiceTest {
    private MuzApplication app;
    private ServiceHelper helper;

    @Before
    public void startService() throws Exception {
        app = AppHost.signIn();
        AppHost.startService();
        helper = app.getServiceHelper();
    }

    @After
    public void stopService() throws Exception {
        AppHost.stopService();
    }

    private String player(String column) {
        return AppHost.player(column);
    }

    /**
     * Polls for up to ten seconds until the player table's column holds exactly this string;
     * numbers are compared as their decimal text, as with String.valueOf(TRACK_MS).
     */
    private boolean settle(String column, String value) throws Exception {
        return AppHost.settle(() -> value.equals(player(column)), 10000);
    }

    /**
     * Sets every id alias, owner alias and url alias to the same value, so whichever field the
     * service reads agrees; the url is built from owner and id, so owner 1 and id 101 give a path
     * ending in 1_101.mp3.
     */
    static AudioTrack track(long id, long owner, String artist, String title) {
        AudioTrack track = new AudioTrack();
        track.id = track.aid = track.audioId = id;
        track.ownerId = track.oid = owner;
        track.artist = artist;
        track.title = title;
        track.duration = 215;
        track.url = track.source = track.path = "http://api.vk.com/audio/" + owner + "_" + id + ".mp3";
        return track;
    }

    /**
     * Inserts one playlist row per track, in argument order, with the columns the queue needs; the
     * ids come from aid and oid, so those must be set.
     */
    private void queue(AudioTrack... tracks) {
        for (AudioTrack t : tracks) {
            ContentValues row = new ContentValues();
            row.put("aid", t.aid);
            row.put("ownerid", t.oid);
            row.put("artist", t.artist);
            row.put("title", t.title);
            row.put("path", t.url);
            row.put("duration", t.duration);
            app.getContentResolver().insert(PlaylistTable.playlistUri, row);
        }
    }

    /**
     * Updates the column in every player row, since the update has no selection; used to turn
     * repeat or shuffle on.
     */
    private void setFlag(String column, int value) {
        ContentValues flag = new ContentValues();
        flag.put(column, value);
        app.getContentResolver().update(PlayerTable.playerUri, flag, null, null);
    }

    /**
     * Asks for the next track and fails, with the expected title as the message, if the player
     * doesn't reach it within ten seconds.
     */
    private void next(String title) throws Exception {
        helper.playNext();
        assertTrue(title, settle("title", title));
    }

    @Test
    public void playsPausesResumesAndSeeksAStream() throws Exception {
        helper.playTrack(track(101, 1, "The Northern Lights", "Cold River"), null);
        // Duration is written once the stream is prepared, so waiting for it to equal TRACK_MS
        // shows playback started before the other columns are checked.
        assertTrue(settle("duration", String.valueOf(AppHost.TRACK_MS)));
        assertEquals("1", player("isplaying"));
        assertEquals("Cold River", player("title"));
        assertEquals("http://api.vk.com/audio/1_101.mp3", player("path"));

        helper.pauseAudio();
        assertTrue(settle("isplaying", "0"));
        helper.resumeAudio();
        assertTrue(settle("isplaying", "1"));

        helper.seekAudio(120000);
        // Progress may pass the seek target while playing, so the check is at least rather than
        // equal.
        assertTrue(AppHost.settle(() -> Long.parseLong(player("progress")) >= 120000, 10000));
    }

    @Test
    public void playsACachedTrackFromItsFile() throws Exception {
        File file = new File(app.getFilesDir(), "Forge.mp3");
        new FileOutputStream(file).close();
        // The track is given as a cached Track with a local file path instead of an AudioTrack
        // with a URL; the player must keep that path and report it fully buffered.
        Track track = new Track();
        track.trackId = 301;
        track.ownerId = 3;
        track.artist = "Iron Vale";
        track.title = "Forge";
        track.path = file.getPath();
        track.cached = true;
        helper.playTrack(track);
        assertTrue(settle("duration", String.valueOf(AppHost.TRACK_MS)));
        assertEquals(file.getPath(), player("path"));
        assertEquals("1", player("cached"));
        assertEquals("100", player("buffered"));
    }

    @Test
    public void nextAndPreviousFollowQueueRepeatAndShuffle() throws Exception {
        AudioTrack a = track(101, 1, "The Northern Lights", "Cold River");
        AudioTrack b = track(102, 1, "Marta Bell", "Paper Moon");
        AudioTrack c = track(103, 1, "Blue Harbor", "Slow Tide");
        queue(a, b, c);
        helper.playTrack(a, null);
        assertTrue(settle("title", "Cold River"));
        next("Paper Moon");
        next("Slow Tide");
        // At the end of the queue without repeat, next leaves the last track playing; the
        // half-second wait gives a wrong change time to show.
        helper.playNext();
        AppHost.settle(() -> false, 500);
        assertEquals("Slow Tide", player("title"));

        // With repeat on, next wraps from the last track to the first, and previous wraps back
        // from the first to the last.
        setFlag("repeatactive", 1);
        next("Cold River");
        helper.playPrevious();
        assertTrue(settle("title", "Slow Tide"));

        // The reorder ends with the only change notice the playlist gets here.
        AtomicBoolean reordered = new AtomicBoolean();
        ContentObserver reorderDone = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                reordered.set(true);
            }
        };
        // Registered before shuffle is called so the notice cannot be missed; false limits it to
        // the playlist URI itself, not its descendants.
        app.getContentResolver().registerContentObserver(PlaylistTable.playlistUri, false, reorderDone);
        helper.shuffle();
        setFlag("shuffleactive", 1);
        assertTrue(AppHost.settle(reordered::get, 10000));
        app.getContentResolver().unregisterContentObserver(reorderDone);
        // Reading by playorder gives the shuffled order the player follows.
        Cursor order = app.getContentResolver().query(PlaylistTable.playlistUri, null, null, null, "playorder");
        List<String> shuffled = new ArrayList<String>();
        while (order.moveToNext())
            shuffled.add(order.getString(order.getColumnIndex("title")));
        order.close();
        // Next steps from the current track through the shuffled order, wrapping at three: if Slow
        // Tide is at index 2, the next titles are at index 0 and then 1.
        int at = shuffled.indexOf("Slow Tide");
        next(shuffled.get((at + 1) % 3));
        next(shuffled.get((at + 2) % 3));

        // The end of a track plays the next one. A seek counts only once the track is prepared,
        // so it is sent again until the saved position shows it.
        assertTrue(AppHost.settle(() -> {
            if (Long.parseLong(player("progress")) >= AppHost.TRACK_MS - 1000)
                return true;
            helper.seekAudio(AppHost.TRACK_MS - 1000);
            return false;
        }, 10000));
        // Advances the main looper two seconds so the track reaches its end and moves on; after
        // the two steps from at, the third step wraps back to at, so Slow Tide plays again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(settle("title", shuffled.get(at)));
    }

    @Test
    public void downloadFetchesFileIntoFolderAndResumesOnWifi() throws Exception {
        AudioTrack track = track(202, 2, "Marta Bell", "Glass Garden");
        helper.downloadTrack(track);
        // The finished download moves the track from the downloads table into the cached table, so
        // one cached row and no pending rows show it completed.
        assertTrue(AppHost.settle(() -> count(CachedTable.cachedUri) == 1, 15000));
        assertEquals(0, count(DownloadsTable.downloadsUri));
        Cursor saved = app.getContentResolver().query(CachedTable.cachedUri, null, null, null, null);
        saved.moveToFirst();
        File file = new File(saved.getString(saved.getColumnIndex("path")));
        assertEquals("Glass Garden", saved.getString(saved.getColumnIndex("title")));
        assertEquals("Marta Bell", saved.getString(saved.getColumnIndex("artist")));
        saved.close();
        // The file must hold all of StubServer's audio bytes and sit directly in the audio folder.
        assertEquals(StubServer.AUDIO_BYTES, file.length());
        assertEquals(new File(StorageUtils.getAudioPath()), file.getParentFile());

        // Offline, a queued track waits; back on Wi-Fi it is fetched.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network and broadcasting the change tells the service it is offline
        // before the server stops and the second download is asked for.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StubServer.stop();
        helper.downloadTrack(track(201, 2, "Blue Harbor", "Lighthouse"));
        assertTrue(AppHost.settle(() -> count(DownloadsTable.downloadsUri) == 1, 5000));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.settle(() -> shadowOf(notifications).getNotification(124) != null, 5000));
        assertEquals("In queue: 1 tracks", shadowOf(notifications).getNotification(124)
                .extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Three more seconds without a second cached row show the queued track is not fetched
        // while offline.
        AppHost.settle(() -> false, 3000);
        assertEquals(1, count(CachedTable.cachedUri));

        StubServer.start();
        // A connected Wi-Fi network plus the broadcast restarts the queue; a second cached row and
        // the cleared queue notification show it finished.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppHost.settle(() -> count(CachedTable.cachedUri) == 2, 15000));
        assertTrue(AppHost.settle(() -> shadowOf(notifications).getNotification(124) == null, 5000));
    }

    /**
     * Row count of any content URI; the cursor is closed before returning.
     */
    private int count(Uri uri) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void addsToMyAudioAndSharesToWall() throws Exception {
        helper.addToMy(202, 2);
        assertTrue(AppHost.settle(() -> "Added to your audio".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Reads the user's audio back through the API; the added track must come last.
        List<AudioTrack> mine = app.getVkApi().getAudio(1L, 0L, null, 0L, 100L);
        assertEquals("Glass Garden", mine.get(mine.size() - 1).title);

        helper.addToMyWall(201, 2, "Listen");
        assertTrue(AppHost.settle(() -> "Posted on your wall".equals(ShadowToast.getTextOfLatestToast()), 10000));
        WallPost post = app.getVkApi().getWallPosts(1, 1, 0).get(0);
        // The shared post keeps the given text followed by a newline, ends with the player's
        // hashtag and has the track attached.
        assertTrue(post.text.startsWith("Listen\n"));
        assertTrue(post.text.endsWith("#BraraLioPlayer"));
        assertEquals("Lighthouse", post.attachments.get(0).audio.title);
    }

    @Test
    public void headsetUnplugAndCallsPauseAndResume() throws Exception {
        helper.playTrack(track(101, 1, "The Northern Lights", "Cold River"), null);
        assertTrue(settle("duration", String.valueOf(AppHost.TRACK_MS)));
        // A headset plug intent with state 0 is an unplug, which must pause playback.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 0));
        assertTrue(settle("isplaying", "0"));

        helper.resumeAudio();
        assertTrue(settle("isplaying", "1"));
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing pauses playback and going back to idle resumes it; the idle change reaches the
        // service from setCallState alone, with no second broadcast.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
        assertTrue(settle("isplaying", "0"));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(settle("isplaying", "1"));

        // A call while paused leaves it paused.
        helper.pauseAudio();
        assertTrue(settle("isplaying", "0"));
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // settle returning false after two seconds shows playback never resumed, since the call
        // only resumes what it paused.
        assertFalse(AppHost.settle(() -> "1".equals(player("isplaying")), 2000));
    }

    @Test
    public void playingNotificationOpensMainScreenWithPlayer() throws Exception {
        helper.playTrack(track(101, 1, "The Northern Lights", "Cold River"), null);
        assertTrue(settle("duration", String.valueOf(AppHost.TRACK_MS)));
        // The main screen going away shows the notification.
        helper.stopHandle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppHost.settle(() -> shadowOf(notifications).getNotification(123) != null, 5000));
        Notification playing = shadowOf(notifications).getNotification(123);
        assertEquals("The Northern Lights", playing.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Cold River", playing.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The notification's content intent is replayed as an activity start, which must hide the
        // action bar and show the player panel at the left edge.
        Intent open = shadowOf(playing.contentIntent).getSavedIntent();
        VKMuz activity = Robolectric.buildActivity(VKMuz.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, activity.getActionBar().isShowing());
        assertEquals(0, activity.findViewById(R.id.player_panel).getLeft());
    }

    @Test
    @Config(shadows = WidgetHostShadow.class)
    public void widgetShowsTrackAndDrivesPlayer() throws Exception {
        AudioTrack a = track(101, 1, "The Northern Lights", "Cold River");
        queue(a, track(102, 1, "Marta Bell", "Paper Moon"));
        helper.playTrack(a, null);
        assertTrue(settle("duration", String.valueOf(AppHost.TRACK_MS)));
        // Added to the home screen while the track plays.
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // A widget created while the track plays must be filled in from the current state, with no
        // playback change to trigger it.
        int id = widgets.createWidget(MyWidgetProvider.class, R.layout.widget);
        assertTrue(AppHost.settle(() -> AppHost.texts(widgets.getViewFor(id)).contains("Cold River"), 5000));
        View widget = widgets.getViewFor(id);
        // The widget's texts in view order are artist with a separator, title, then the Prev and
        // Next labels; the play button shows the pause image while playing.
        assertEquals("The Northern Lights  -  |Cold River|Prev|Next|", AppHost.texts(widget));
        assertEquals(R.drawable.ic_awidget_pause,
                shadowOf(((ImageView) widget.findViewById(R.id.widget_play_button)).getDrawable()).getCreatedFromResId());

        widget.findViewById(R.id.widget_next_button).performClick();
        assertTrue(settle("title", "Paper Moon"));
        // While playing, the play button pauses.
        widgets.getViewFor(id).findViewById(R.id.widget_play_button).performClick();
        assertTrue(settle("isplaying", "0"));

        // A new service finds the track paused: the widget's play button resumes it.
        AppHost.stopService();
        // The restarted service reads the paused track back, so a newly created widget shows Paper
        // Moon and its play button resumes it.
        AppHost.startService();
        int again = widgets.createWidget(MyWidgetProvider.class, R.layout.widget);
        assertTrue(AppHost.settle(() -> AppHost.texts(widgets.getViewFor(again)).contains("Paper Moon"), 5000));
        widgets.getViewFor(again).findViewById(R.id.widget_play_button).performClick();
        assertTrue(settle("isplaying", "1"));
    }
}
