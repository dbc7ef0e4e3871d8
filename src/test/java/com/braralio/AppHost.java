package com.braralio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.braralio.DB.contracts.PlayerTable;
import com.braralio.account.Account;
import com.braralio.services.BraraLioService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import stubs.StubServer;

/**
 * The device's part for runs and tests: the stand-in server, a signed-in account, the music
 * service as the system would run it (bound, and given every intent the app starts it with),
 * media info for the player's data sources, and the main looper turned until work settles.
 */
public class AppHost {
    public static final String TOKEN = "token-ivan-0001";
    public static final long USER_ID = 1;
    /**
     * Length the stand-in media player gives every data source.
     */
    public static final int TRACK_MS = 200000;

    public static BraraLioService service;

    public static MuzApplication signIn() throws Exception {
        StubServer.start();
        MuzApplication app = (MuzApplication) RuntimeEnvironment.getApplication();
        // Saved before any screen starts, so the app starts out signed in with this token and user
        // id.
        new Account(TOKEN, USER_ID).savePreferences(app);
        return app;
    }

    public static BraraLioService startService() {
        // Set before the service is made, so every player it creates sees each track as 200,000 ms
        // (3 min 20 s) long.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(TRACK_MS, 0));
        Application app = RuntimeEnvironment.getApplication();
        service = Robolectric.setupService(BraraLioService.class);
        // Makes bindService to BraraLioService return this same instance's binder, so app code and
        // tests share one service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BraraLioService.class),
                service.onBind(null));
        return service;
    }

    /**
     * Ends the service as the system ends the app's process: destroyed, and the threads of its
     * player and download queue stopped, so that nothing of it runs on into the next test.
     */
    public static void stopService() throws Exception {
        // Calling this again, or with no service started, does nothing.
        if (service == null)
            return;
        service.onDestroy();
        // The walk goes up to Object because getDeclaredFields only lists one class's own fields,
        // and executors may sit in superclasses.
        for (Object part : new Object[]{service, service.getMusicPlayer(), field(service, "cacheService")})
            for (Class<?> c = part.getClass(); c != Object.class; c = c.getSuperclass())
                for (Field f : c.getDeclaredFields())
                    if (ExecutorService.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        ((ExecutorService) f.get(part)).shutdownNow();
                    }
        // Cleared so settle stops handing intents to a destroyed service.
        service = null;
    }

    private static Object field(Object owner, String name) throws Exception {
        // Only the exact class is searched. A field declared in a superclass throws
        // NoSuchFieldException.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /**
     * A column of the player row, as text.
     */
    public static String player(String column) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(PlayerTable.playerUri, null, null, null, null);
        // Only the first row is read, and the table is expected to hold one.
        c.moveToFirst();
        String value = c.getString(c.getColumnIndex(column));
        c.close();
        return value;
    }

    /**
     * The texts of the visible TextViews under a view, in layout order, each followed by "|".
     */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return;
        // Empty texts add nothing, not even the "|". For example, "Song" and "Artist" give
        // "Song|Artist|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collect(((ViewGroup) view).getChildAt(i), out);
    }

    /**
     * Opens the main screen's drawer, taps a row and lets the drawer close, as a user does.
     */
    public static void tapDrawerRow(Activity activity, int position) {
        openDrawer(activity);
        ListView rows = (ListView) activity.findViewById(R.id.drawer_list);
        // There is no row view. The position also serves as the item id.
        rows.performItemClick(null, position, position);
        // 1000 ms of frames lets the drawer's close animation finish.
        frames(activity.findViewById(R.id.drawer_layout), 1000);
    }

    public static void openDrawer(Activity activity) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(activity.findViewById(R.id.slide_menu));
        frames(activity.findViewById(R.id.drawer_layout), 1000);
    }

    /**
     * Taps the options menu item with this title.
     */
    public static void tapMenu(Activity activity, String title) {
        // Rebuilds the menu from the activity's current state before it is searched.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = shadowOf(activity).getOptionsMenu();
        for (int i = 0; i < menu.size(); i++)
            if (title.contentEquals(menu.getItem(i).getTitle())) {
                activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        // A missing title fails the test instead of passing silently.
        throw new AssertionError("no menu item " + title);
    }

    /**
     * Draws frames of a view for a while, as the screen would, so its animations (a drawer
     * opening or closing) run to their end.
     */
    public static void frames(View view, long ms) {
        // 16 ms steps, about one frame at 60 fps. 1000 ms gives 63 frames.
        for (long t = 0; t < ms; t += 16) {
            // Advances the view's settling scroll, which is how DrawerLayout moves the drawer.
            view.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /**
     * Runs the main looper and hands started intents to the service until the condition holds or
     * the time is up; returns the condition's last answer.
     */
    public static boolean settle(Callable<Boolean> until, long timeoutMs) throws Exception {
        // Wall-clock time, because the player and download threads work in real time.
        long end = System.currentTimeMillis() + timeoutMs;
        Application app = RuntimeEnvironment.getApplication();
        while (true) {
            Intent intent;
            // Every queued intent is drained, including ones started during the last pass. With no
            // service they are consumed and dropped.
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (service != null)
                    service.onStartCommand(intent, 0, 0);
            }
            ShadowLooper.idleMainLooper();
            // Checked at least once, even with a timeout of 0.
            if (until.call())
                return true;
            if (System.currentTimeMillis() > end)
                return false;
            // Gives background threads time before the next pass.
            Thread.sleep(50);
        }
    }
}
