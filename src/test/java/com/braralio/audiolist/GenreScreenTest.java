package com.braralio.audiolist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braralio.AppHost;

import org.junit.Test;

public class GenreScreenTest extends MainScreenCase {

    @Test
    public void popularByGenre() throws Exception {
        AppHost.tapDrawerRow(activity, 3);
        // All genres first, under that name.
        expect("Cold River.*Paper Moon.*Slow Tide.*Open Road");
        // The action bar, laid out after the content, shows the entry.
        String bar = AppHost.texts(activity.getWindow().getDecorView());
        assertTrue(bar, bar.endsWith("|All genres|"));
        // The condition is never true, so this only waits before the genre is changed.
        AppHost.settle(() -> false, 2100);
        // Entry 8 lists the same tracks the loader test gets for genre 9.
        choose(8);
        expect("Slow Tide.*Lighthouse.*Harbor Lights");
        assertFalse(screen().contains("Cold River"));
    }
}
