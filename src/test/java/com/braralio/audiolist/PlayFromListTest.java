/*
 * Taps row 2 of the user's own audio list and checks that the player plays that track and that the
 * whole list, in order, is written into the playlist table as the play queue.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.widget.ExpandableListView;

import com.braralio.AppHost;
import com.braralio.DB.contracts.PlaylistTable;
import com.braralio.R;

import org.junit.Test;

public class PlayFromListTest extends MainScreenCase {

    @Test
    public void tappedTrackPlaysAndListBecomesQueue() throws Exception {
        expect("Night & Day");
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.results_list);
        int row = 2;
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        assertTrue(AppHost.settle(() -> "Paper Moon".equals(player("title")), 10000));
        assertTrue(AppHost.settle(() -> {
            // Sorting by _id gives insertion order, which must match the list's order exactly:
            // five titles, each followed by a bar.
            Cursor queue = app.getContentResolver().query(PlaylistTable.playlistUri, null, null, null, "_id");
            StringBuilder titles = new StringBuilder();
            while (queue.moveToNext())
                titles.append(queue.getString(queue.getColumnIndex("title"))).append('|');
            queue.close();
            return titles.toString().equals("Cold River|Paper Moon|Slow Tide|Open Road|Night & Day|");
        }, 10000));
    }
}
