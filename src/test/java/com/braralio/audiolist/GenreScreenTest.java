package com.braralio.audiolist;

import static org.junit.Assert.assertFalse;

import com.braralio.AppHost;

import org.junit.Test;

public class GenreScreenTest extends MainScreenCase {

    @Test
    public void popularByGenre() throws Exception {
        AppHost.tapDrawerRow(activity, 3);
        // All genres first.
        expect("Cold River.*Paper Moon.*Slow Tide.*Open Road");
        AppHost.settle(() -> false, 2100);
        choose(7);
        expect("Slow Tide.*Lighthouse.*Harbor Lights");
        assertFalse(screen().contains("Cold River"));
    }
}
