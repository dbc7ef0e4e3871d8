/*
 * Opens a friend's profile through the fragment mediator and checks that it shows that owner's
 * audio list, then that drawer rows and a tapped artist name switch to the user's own list or to
 * an artist search.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Looper;

import com.braralio.AppHost;
import com.braralio.R;

import org.junit.Test;

public class OpenProfileTest extends MainScreenCase {

    /**
     * The fragment now in the content frame, used to tell which screen an action put up.
     */
    private Fragment current() {
        return activity.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void profileAndTextTapOpenAudioAndSearch() throws Exception {
        AppHost.tapDrawerRow(activity, 1);
        // The bundle carries the owner id and whether that owner is a group.
        Bundle friend = new Bundle();
        friend.putLong("uid", 2);
        friend.putBoolean("group", false);
        app.getFragmentMediator().openProfile(friend);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof AudioListFragment);
        // Polls for up to ten seconds, since the list loads in the background.
        assertTrue(AppHost.settle(() -> screen()
                .contains("Blue Harbor|Lighthouse|"), 10000));
        assertEquals(false, screen().contains("Cold River"));
        // Drawer row 0 on the friend's list: the user's own audio again.
        AppHost.tapDrawerRow(activity, 0);
        expect("Cold River");
        assertEquals(false, screen().contains("Lighthouse"));

        // Tapping an artist's text opens a search fragment rather than an audio list.
        activity.onTextItemClick("Blue Harbor");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(current() instanceof SearchListFragment);
        // The artist search: all of the artist's tracks, nobody else's.
        assertTrue(AppHost.settle(() -> screen()
                .matches(".*Slow Tide.*Lighthouse.*Harbor Lights.*"), 10000));
        assertEquals(false, screen().contains("Marta Bell"));
        // Row 2 from another screen opens the user's own audio, not the last owner's.
        AppHost.tapDrawerRow(activity, 2);
        expect("Cold River");
        assertEquals(false, screen().contains("Lighthouse"));
    }
}
