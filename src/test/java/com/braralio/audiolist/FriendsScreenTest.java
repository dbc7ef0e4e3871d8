package com.braralio.audiolist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import com.braralio.AppHost;
import com.braralio.R;
import com.braralio.activities.VKMuz;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.StubServer;

public class FriendsScreenTest extends MainScreenCase {

    @Test
    public void friendsAndGroupsFilterOpenAndCache() throws Exception {
        AppHost.tapDrawerRow(activity, 1);
        expect("Anna Smirnova.*Oleg Ivanov");
        // The first friend's avatar: the stand-in's 100 px photo, not the 64 px placeholder.
        ImageView avatar = (ImageView) activity.findViewById(R.id.itemcover);
        assertTrue(AppHost.settle(() -> shown(avatar) != null && shown(avatar).getWidth() == 100, 10000));
        // Entry 1 lists groups.
        choose(1);
        expect("Jazz Lovers.*Rock Club");
        // False filters as the text is typed, without submitting.
        searchView().setQuery("Rock", false);
        expect("Rock Club");
        assertFalse(screen().contains("Jazz"));

        GridView grid = (GridView) activity.findViewById(R.id.friendsgrid);
        // Tapping the first group opens its audio.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        expect("Iron Vale.*Anvil");

        // Offline, the next start reads the friends back from the cache file.
        StubServer.stop();
        // A new activity loads the friends afresh. Entry 0 goes back from groups to friends.
        activity = Robolectric.buildActivity(VKMuz.class).setup().get();
        AppHost.tapDrawerRow(activity, 1);
        choose(0);
        expect("Anna Smirnova.*Oleg Ivanov");
    }

    /**
     * The bitmap an image view shows, the loaded one once a fade from the placeholder began.
     */
    private static Bitmap shown(ImageView view) {
        // Unlike CoverTest's version, the view must not be null here.
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable)
            d = ((TransitionDrawable) d).getDrawable(1);
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }
}
