package com.braralio.audiolist;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.SearchView;

import com.braralio.AppHost;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.activities.VKMuz;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The main screen as the app starts it, on a tall screen so whole lists are laid out, with the
 * helpers the list screens' tests share. The list screens keep their state in statics, as one
 * process does, so each screen's test is a class of its own (a fresh JVM).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public abstract class MainScreenCase {
    protected MuzApplication app;
    protected VKMuz activity;

    @Before
    public void startMainScreen() throws Exception {
        // Signed in, with the service running, before the activity is built, as when the app
        // starts.
        app = AppHost.signIn();
        AppHost.startService();
        activity = Robolectric.buildActivity(VKMuz.class).setup().get();
    }

    @After
    public void stopService() throws Exception {
        // Stopped after every test so the next one starts its own service.
        AppHost.stopService();
    }

    protected String screen() {
        return AppHost.texts(activity.findViewById(R.id.content_frame));
    }

    protected void expect(String regex) throws Exception {
        // The regex is wrapped in .* so it may appear anywhere, and (?s) lets .* cross line
        // breaks. The failure message shows what was on screen.
        boolean shown = AppHost.settle(() -> screen().matches("(?s).*" + regex + ".*"), 10000);
        assertTrue(regex + " not in " + screen(), shown);
    }

    /**
     * Taps the item of the open action mode whose title this is.
     */
    protected void tapActionItem(String title) {
        // Action items are found among the touchables by content description. The first match is
        // clicked, then the looper runs the click's work.
        for (View v : activity.getWindow().getDecorView().getTouchables())
            if (title.contentEquals(String.valueOf(v.getContentDescription()))) {
                v.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        throw new AssertionError("no action " + title);
    }

    /**
     * Picks an entry of the action bar's list, after the frames that lay the list out.
     */
    protected void choose(int navigationItem) {
        AppHost.frames(activity.findViewById(R.id.drawer_layout), 200);
        activity.getActionBar().setSelectedNavigationItem(navigationItem);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected SearchView searchView() {
        // Rebuilds the options menu so the search item exists before its action view is read.
        activity.invalidateOptionsMenu();
        shadowOf(Looper.getMainLooper()).idle();
        return (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.action_search).getActionView();
    }

    protected String player(String column) {
        return AppHost.player(column);
    }
}
