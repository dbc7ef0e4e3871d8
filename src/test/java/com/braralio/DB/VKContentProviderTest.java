/*
 * Exercises the app's content provider through the platform ContentResolver, the way other
 * components reach it. One test writes a cached track and a cover with the same artist and title.
 * It then reads the cached view and expects the cover path joined onto the track, and expects the
 * view to be empty once the track is deleted. The other test applies a batch whose second step
 * expects to delete a row that does not exist, and expects the whole batch to fail with nothing
 * written.
 */
package com.braralio.DB;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.Cursor;


import com.braralio.DB.contracts.CachedTable;
import com.braralio.DB.contracts.CachedViewTable;
import com.braralio.DB.contracts.CoversTable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VKContentProviderTest {

    @Test
    public void cachedViewJoinsCoverAndFollowsDelete() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

        // The cover row below carries no aid, so the view can pair it with this track only through
        // the same artist and title.
        ContentValues track = new ContentValues();
        track.put("aid", 7);
        track.put("artist", "Artist");
        track.put("title", "Song");
        track.put("path", "/music/song.mp3");
        resolver.insert(CachedTable.cachedUri, track);

        ContentValues cover = new ContentValues();
        cover.put("artist", "Artist");
        cover.put("title", "Song");
        cover.put("coverpath", "/covers/song.jpg");
        resolver.insert(CoversTable.coversUri, cover);

        Cursor cursor = resolver.query(CachedViewTable.cachedViewUri, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("Song", cursor.getString(cursor.getColumnIndex("title")));
        assertEquals("/covers/song.jpg", cursor.getString(cursor.getColumnIndex("coverpath")));
        cursor.close();

        // The cover row itself is not deleted, so an empty view shows that rows of the view depend
        // on the track still being there.
        resolver.delete(CachedTable.cachedUri, "aid = ?", new String[]{"7"});
        cursor = resolver.query(CachedViewTable.cachedViewUri, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void failedBatchThrowsAndLeavesNothing() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        ops.add(ContentProviderOperation.newInsert(CachedTable.cachedUri).withValue("aid", 8).build());
        // Aid 9 is never inserted, so this delete touches 0 rows against an expected count of 1,
        // and that mismatch makes applyBatch throw.
        ops.add(ContentProviderOperation.newDelete(CachedTable.cachedUri).withSelection("aid = ?", new String[]{"9"})
                .withExpectedCount(1).build());
        try {
            resolver.applyBatch("com.braralio", ops);
            fail();
        } catch (OperationApplicationException expected) {
        }
        // The insert of aid 8 comes before the failing step, so an empty table shows that the
        // batch was undone as a whole.
        Cursor cursor = resolver.query(CachedTable.cachedUri, null, null, null, null);
        assertEquals(0, cursor.getCount());
        cursor.close();
    }
}
