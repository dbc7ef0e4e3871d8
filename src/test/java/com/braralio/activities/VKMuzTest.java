/*
 * Drives the main screen that MainScreenCase sets up and checks its drawer. The first row shows
 * the signed-in user's name, and tapping a row switches both the fragment in the content frame and
 * the action bar title. The saved-tracks and downloads rows show counts that follow inserts into
 * their tables.
 */
package com.braralio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.braralio.AppHost;
import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.MuzApplication;
import com.braralio.R;
import com.braralio.audiolist.AudioListFragment;
import com.braralio.audiolist.FriendsGridFragment;
import com.braralio.audiolist.MainScreenCase;

import org.junit.Test;

public class VKMuzTest extends MainScreenCase {

    /**
     * Builds the row fresh from the adapter, so it reflects the adapter's current data even when
     * the row is not on screen. The count is appended in parentheses only when its view is
     * visible, for example "Saved tracks (1)".
     */
    private String row(int position) {
        View view = activity.drawerList.getAdapter().getView(position, null, activity.drawerList);
        TextView count = (TextView) view.findViewById(R.id.count);
        return ((TextView) view.findViewById(R.id.slidetext)).getText()
                + (count.getVisibility() == View.VISIBLE ? " (" + count.getText() + ")" : "");
    }

    private Object current() {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void startsWithUserNameAudioAndPanel() throws Exception {
        // The name is not there at once, so the looper is turned until row 0 shows it or 10
        // seconds pass.
        assertTrue(AppHost.settle(() -> row(0).equals("Ivan Petrov"), 10000));
        assertEquals("My audio", activity.getActionBar().getTitle());
        assertTrue(current() instanceof AudioListFragment);
        assertEquals(app, MuzApplication.getInstance());
        assertEquals(activity, app.getFragmentMediator());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_panel).getVisibility());
    }

    @Test
    public void drawerRowsSwitchScreensAndCountsFollowTables() throws Exception {
        AppHost.tapDrawerRow(activity, 1);
        assertTrue(current() instanceof FriendsGridFragment);
        assertEquals("Friends", activity.getActionBar().getTitle());
        // tapDrawerRow runs the closing animation through to its end, so the drawer must already
        // be shut at this point.
        assertEquals(false, activity.drawerLayout.isDrawerOpen(activity.slideMenuLayout));

        assertEquals("Saved tracks", row(6));
        ContentValues track = new ContentValues();
        track.put("aid", 5);
        track.put("artist", "A");
        track.put("title", "T");
        app.getContentResolver().insert(CachedTable.cachedUri, track);
        app.getContentResolver().insert(DownloadsTable.downloadsUri, track);
        // The looper is idled after both inserts so the drawer's counts can catch up before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved tracks (1)", row(6));
        assertEquals("Downloads (1)", row(7));

        AppHost.openDrawer(activity);
        // While the drawer is open, the action bar shows the app's name instead of the screen's
        // title.
        assertEquals("BraraLio", activity.getActionBar().getTitle());
    }

}
