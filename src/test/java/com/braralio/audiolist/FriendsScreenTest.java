package com.braralio.audiolist;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;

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
        choose(1);
        expect("Jazz Lovers.*Rock Club");
        searchView().setQuery("Rock", false);
        expect("Rock Club");
        assertFalse(screen().contains("Jazz"));

        GridView grid = (GridView) activity.findViewById(R.id.friendsgrid);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        expect("Iron Vale.*Anvil");

        // Offline, the next start reads the friends back from the cache file.
        StubServer.stop();
        activity = Robolectric.buildActivity(VKMuz.class).setup().get();
        AppHost.tapDrawerRow(activity, 1);
        choose(0);
        expect("Anna Smirnova.*Oleg Ivanov");
    }
}
