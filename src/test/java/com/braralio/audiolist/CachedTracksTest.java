/*
 * Tests the saved-tracks screen on drawer row 6, using tracks written straight into the cached
 * table with real files in the audio folder. The first test plays a saved track from the list and
 * expects the player row to point at that track's file, and the playlist table to hold both
 * tracks. The second test adds a track to a new playlist, filters by that playlist, then removes
 * the playlist. It then shares both files and deletes them one at a time until the drawer's count
 * goes away.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.braralio.AppHost;
import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.R;
import com.braralio.activities.PlayListChoiceActivity;
import com.braralio.util.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class CachedTracksTest extends MainScreenCase {

    /**
     * Writes a 1 KB file named after the title, plus a cached row pointing at it, so that sharing
     * and removal have a real file to act on. The file is returned so later checks can test it.
     */
    private File save(long aid, long owner, String artist, String title) throws Exception {
        File file = new File(StorageUtils.getAudioPath(), title + ".mp3");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[1024]);
        out.close();
        ContentValues row = new ContentValues();
        row.put("aid", aid);
        row.put("ownerid", owner);
        row.put("artist", artist);
        row.put("title", title);
        row.put("duration", 200);
        row.put("path", file.getPath());
        app.getContentResolver().insert(CachedTable.cachedUri, row);
        return file;
    }

    /**
     * Joins the title of every row in the given order, each followed by |, for example "Cold
     * River|Paper Moon|". An empty table gives "".
     */
    private String titles(Uri uri, String order) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, order);
        StringBuilder titles = new StringBuilder();
        while (c.moveToNext())
            titles.append(c.getString(c.getColumnIndex("title"))).append('|');
        c.close();
        return titles.toString();
    }

    private ListView list() {
        return (ListView) activity.findViewById(android.R.id.list);
    }

    @Test
    public void cachedListPlaysAndBecomesQueue() throws Exception {
        File cold = save(101, 1, "The Northern Lights", "Cold River");
        save(102, 1, "Marta Bell", "Paper Moon");
        AppHost.tapDrawerRow(activity, 6);
        // Newest first.
        expect("Marta Bell\\|Paper Moon\\|.*The Northern Lights\\|Cold River\\|");
        // Position 1 is Cold River, the older track, because the list shows the newest first.
        list().performItemClick(list().getChildAt(1), 1, list().getItemIdAtPosition(1));
        // The player row is read as text, so the cached track counts as playing from its file when
        // path equals that file and cached is "1".
        assertTrue(AppHost.settle(() -> cold.getPath().equals(player("path")) && "1".equals(player("cached")), 10000));
        // Two titles in the playlist table show that the whole list became the queue, not only the
        // tapped track.
        assertTrue(AppHost.settle(() -> titles(PlaylistTable.playlistUri, "_id").split("\\|").length == 2, 10000));
    }

    @Test
    public void playlistsShareAndDelete() throws Exception {
        save(101, 1, "The Northern Lights", "Cold River");
        File moon = save(102, 1, "Marta Bell", "Paper Moon");
        AppHost.tapDrawerRow(activity, 6);
        expect("Paper Moon.*Cold River");

        // Add the newest to a new playlist.
        AppHost.tapMenu(activity, "");
        // The choice activity is started rather than shown here, so its intent is taken from the
        // shadow and checked.
        tapActionItem("PlayList");
        Intent choice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayListChoiceActivity.class.getName(), choice.getComponent().getClassName());
        // The started intent is not run on its own in this environment, so the chooser activity is
        // built by hand from it.
        PlayListChoiceActivity chooser = Robolectric.buildActivity(PlayListChoiceActivity.class, choice).setup().get();
        chooser.findViewById(R.id.playlist_new).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.playlist_name)).setText("Favourites");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new playlist does not appear in the chooser at once, so the test waits for its
        // single row.
        assertTrue(AppHost.settle(() -> chooser.getListView().getCount() == 1, 3000));
        chooser.getListView().setItemChecked(0, true);
        chooser.findViewById(R.id.playlist_confirm).performClick();
        assertTrue(chooser.isFinishing());
        // The filter stays on All, with every saved track.
        AppHost.frames(activity.findViewById(R.id.drawer_layout), 200);
        String shown = AppHost.texts(activity.getWindow().getDecorView());
        // The window's texts must end with the filter's label All, with both saved tracks shown
        // before it.
        assertTrue(shown, shown.matches(".*Paper Moon.*Cold River.*\\|All\\|$"));

        // The adapter's cursor is kept from before the filter changes, so the next lines can show
        // that switching filters closes it.
        Cursor all = ((CursorAdapter) list().getAdapter()).getCursor();
        choose(1);
        assertTrue(all.isClosed());
        // Filter 1 is the new playlist, so Paper Moon is the only track left, followed by just one
        // more text.
        expect("^Marta Bell\\|Paper Moon\\|[^|]*\\|$");

        // Opened again, the chooser has the track's playlist checked; its remove button deletes it.
        PlayListChoiceActivity again = Robolectric.buildActivity(PlayListChoiceActivity.class, choice).setup().get();
        // The same choice intent is reused, so the chooser opens for the same track.
        assertTrue(again.getListView().isItemChecked(0));
        again.getListView().getChildAt(0).findViewById(R.id.plistchoice_remove).performClick();
        // Removing the only playlist leaves the chooser list empty.
        assertTrue(AppHost.settle(() -> again.getListView().getCount() == 0, 3000));

        // Share the files, then delete them.
        choose(0);
        expect("Paper Moon.*Cold River");
        AppHost.tapMenu(activity, "");
        // With row 1 also checked, the share below carries two files, with Paper Moon's first.
        list().setItemChecked(1, true);
        tapActionItem("Share");
        Intent chooserIntent = shadowOf(activity).getNextStartedActivity();
        // The share intent arrives wrapped in a chooser intent, so it is taken out of
        // EXTRA_INTENT.
        Intent share = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        ArrayList<Uri> files = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        assertEquals(Uri.fromFile(moon), files.get(0));

        AppHost.tapMenu(activity, "");
        tapActionItem("Remove");
        // Only Cold River's row is left after this removal, and the assert that follows shows that
        // Paper Moon's file went with its row.
        assertTrue(AppHost.settle(() -> titles(CachedTable.cachedUri, null).equals("Cold River|"), 5000));
        assertFalse(moon.exists());
        // The drawer row's texts end with its count, which here is 1 for the single track left.
        assertTrue(AppHost.settle(() -> savedRow().endsWith("|1|"), 5000));

        // The last one goes: the drawer's saved-tracks count goes with it.
        AppHost.tapMenu(activity, "");
        tapActionItem("Remove");
        assertTrue(AppHost.settle(() -> titles(CachedTable.cachedUri, null).isEmpty(), 5000));
        // With no tracks left, the row must show no 1 at all; on failure, the row's texts are
        // given as the message.
        assertTrue(savedRow(), AppHost.settle(() -> !savedRow().contains("1"), 5000));
    }

    /**
     * The texts of drawer row 6, the saved tracks with their count.
     */
    private String savedRow() {
        // The drawer is opened first so that row 6 is laid out as a child of the list and its
        // texts can be read.
        AppHost.openDrawer(activity);
        return AppHost.texts(((ListView) activity.findViewById(R.id.drawer_list)).getChildAt(6));
    }
}
