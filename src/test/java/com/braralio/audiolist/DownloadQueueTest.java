/*
 * Checks the download queue. Tracks checked on the main list go into the downloads table, and the
 * queue screen on drawer row 7 can drop entries. Once the server is started again and a
 * connectivity broadcast is sent, the remaining entry is saved under its own title and the queue
 * empties.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.widget.CursorAdapter;
import android.widget.ListView;

import com.braralio.AppHost;
import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.DownloadsTable;
import com.braralio.R;

import org.junit.Test;

import stubs.StubServer;

public class DownloadQueueTest extends MainScreenCase {

    /**
     * Titles ordered by _id, each followed by |, so the queue reads in the order its rows were
     * given ids.
     */
    private String titles(Uri uri) {
        Cursor c = app.getContentResolver().query(uri, null, null, null, "_id");
        StringBuilder titles = new StringBuilder();
        while (c.moveToNext())
            titles.append(c.getString(c.getColumnIndex("title"))).append('|');
        c.close();
        return titles.toString();
    }

    /** Taps the close button of the open action mode. */
    private void closeActionMode() {
        // The close button is a platform view, so its id is looked up by name in the android
        // package.
        int closeId = activity.getResources().getIdentifier("action_mode_close_button", "id", "android");
        activity.getWindow().getDecorView().findViewById(closeId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkedTracksQueueAndQueueItemsCanBeRemoved() throws Exception {
        expect("Night & Day");
        // Offline, so the queue stays to be seen.
        StubServer.stop();
        // After Load, row 2 of the results is checked, and closing the action mode leaves two
        // tracks in the downloads table.
        AppHost.tapMenu(activity, "Load");
        ((ListView) activity.findViewById(R.id.results_list)).setItemChecked(2, true);
        closeActionMode();
        assertTrue(AppHost.settle(() -> titles(DownloadsTable.downloadsUri).equals("Cold River|Paper Moon|"), 5000));

        AppHost.tapDrawerRow(activity, 7);
        expect("The Northern Lights\\|Cold River\\|.*Marta Bell\\|Paper Moon");
        // Closing this action mode on the queue screen must leave only Paper Moon in the downloads
        // table.
        AppHost.tapMenu(activity, "");
        closeActionMode();
        assertTrue(AppHost.settle(() -> titles(DownloadsTable.downloadsUri).equals("Paper Moon|"), 5000));
        expect("^Marta Bell\\|Paper Moon\\|");

        // Back online, the rest is fetched under its own name and leaves the queue.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("original_mp3", true).commit();
        StubServer.start();
        // The broadcast is the only thing sent after the server starts, and the waits that follow
        // expect the queued track to be fetched after it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppHost.settle(() -> titles(CachedTable.cachedUri).equals("Paper Moon|"), 15000));
        // The queue screen must empty as well, not only the table.
        assertTrue(AppHost.settle(() -> screen().isEmpty(), 5000));
        assertEquals("", titles(DownloadsTable.downloadsUri));
        Cursor saved = app.getContentResolver().query(CachedTable.cachedUri, null, null, null, null);
        saved.moveToFirst();
        assertTrue(saved.getString(saved.getColumnIndex("path")).endsWith("/Paper Moon.mp3"));
        saved.close();

        // Leaving the screen closes the queue's cursor.
        Cursor queue = ((CursorAdapter) ((ListView) activity.findViewById(R.id.download_queue_list)).getAdapter()).getCursor();
        // Leaving for row 2 must close the queue cursor that was taken just above.
        AppHost.tapDrawerRow(activity, 2);
        assertTrue(queue.isClosed());
    }
}
