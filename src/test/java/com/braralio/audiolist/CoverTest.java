/*
 * Checks cover art in three places: on the main screen's track list, in the player panel and in
 * the saved-tracks list. Rows are found by their title text, and the bitmap behind a row's cover
 * view is read through the fade from the placeholder. The covers table is read directly to see
 * which rows exist for a track and whether their files are on disk.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.model.AudioTrack;
import com.braralio.AppHost;
import com.braralio.DB.contracts.CoversTable;
import com.braralio.R;

import org.junit.Test;

import java.io.File;

public class CoverTest extends MainScreenCase {

    /** The bitmap a cover view shows, after its fade from the placeholder. */
    private static Bitmap shown(ImageView view) {
        if (view == null)
            return null;
        Drawable d = view.getDrawable();
        // Only layer 1 of the transition, the image being faded in, is looked at.
        if (d instanceof TransitionDrawable)
            d = ((TransitionDrawable) d).getDrawable(1);
        // Anything other than a bitmap gives null, so callers can wait for a non-null result.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /** The cover view of the shown row whose title is this. */
    private ImageView rowCover(String title) {
        View text = find(activity.findViewById(R.id.content_frame), title);
        // Walks up from the title's text view until some parent holds a cover view, so the cover
        // found belongs to the same row as the title.
        for (View v = text; v != null; v = (View) v.getParent())
            if (v.findViewById(R.id.itemcover) != null)
                return (ImageView) v.findViewById(R.id.itemcover);
        // This is also reached when no shown text has this title, because find then returns null.
        return null;
    }

    private static View find(View view, String title) {
        // The search is depth-first in child order, and the first text view whose text matches
        // wins.
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText()))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), title);
                if (found != null)
                    return found;
            }
        return null;
    }

    private String coverRows(String artist, String title) {
        Cursor c = app.getContentResolver().query(CoversTable.coversUri, null, "artist = ? AND title = ?",
                new String[]{artist, title}, "thumb");
        StringBuilder rows = new StringBuilder();
        while (c.moveToNext()) {
            String path = c.getString(c.getColumnIndex("coverpath"));
            // Each row is written as its thumb value, then :file or :none by whether the path is
            // an existing file. Rows come sorted by thumb, so a 0 row with its file saved, then a
            // 1 row with its file saved, gives "0:file|1:file|".
            rows.append(c.getInt(c.getColumnIndex("thumb"))).append(new File(path).isFile() ? ":file" : ":none").append('|');
        }
        c.close();
        return rows.toString();
    }

    @Test
    public void playedTrackAndListRowsShowCovers() throws Exception {
        expect("Night & Day");
        // Rows of known artists get the thumbnail, an unknown artist keeps the placeholder.
        // The thumbnail is the cover API's large image, 174 pixels.
        assertTrue(AppHost.settle(() -> shown(rowCover("Cold River")) != null
                && shown(rowCover("Cold River")).getWidth() == 174, 10000));
        // The condition never holds, so a full second more passes before Night & Day's row is
        // checked to still show the placeholder.
        AppHost.settle(() -> false, 1000);
        // getCreatedFromResId tells which resource the drawable was made from, here the no-cover
        // drawable.
        assertEquals(R.drawable.nocover, shadowOf(rowCover("Night & Day").getDrawable()).getCreatedFromResId());

        AudioTrack track = new AudioTrack();
        track.id = track.aid = 101;
        track.ownerId = track.oid = 1;
        track.artist = "The Northern Lights";
        track.title = "Cold River";
        track.url = track.source = "http://api.vk.com/audio/1_101.mp3";
        app.getServiceHelper().playTrack(track, null);
        // The player row's coverpath must move away from "empty" and from null before it is taken
        // as a file path.
        assertTrue(AppHost.settle(() -> !"empty".equals(player("coverpath")) && player("coverpath") != null, 10000));
        assertTrue(new File(player("coverpath")).isFile());
        // Two rows must exist for the played track, one for each thumb value, and each must have
        // its file on disk.
        assertEquals("0:file|1:file|", coverRows("The Northern Lights", "Cold River"));
        ImageView panelCover = (ImageView) activity.findViewById(R.id.player_cover);
        // The panel is expected to end up with a 500-pixel-wide image, not the 174-pixel row
        // thumbnail.
        assertTrue(AppHost.settle(() -> ((BitmapDrawable) panelCover.getDrawable()).getBitmap().getWidth() == 500, 5000));
    }

    @Test
    public void downloadedTrackShowsCoverInCachedList() throws Exception {
        AudioTrack track = new AudioTrack();
        track.id = track.aid = 202;
        track.ownerId = track.oid = 2;
        track.artist = "Marta Bell";
        track.title = "Glass Garden";
        // The track is never listed on screen, so its saved row and its cover must follow from the
        // download alone.
        app.getServiceHelper().downloadTrack(track);
        AppHost.tapDrawerRow(activity, 6);
        expect("Marta Bell\\|Glass Garden");
        // A cover file must be saved for the track before its row is expected to show the
        // 174-pixel image.
        assertTrue(AppHost.settle(() -> coverRows("Marta Bell", "Glass Garden").contains(":file"), 10000));
        assertTrue(AppHost.settle(() -> shown(rowCover("Glass Garden")) != null
                && shown(rowCover("Glass Garden")).getWidth() == 174, 10000));
    }
}
