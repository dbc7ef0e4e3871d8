/*
 * Walks the user's own audio through the action bar's four sources, then adds a track through the
 * API and checks that Refresh shows it after the old last track.
 */
package com.braralio.audiolist;

import com.braralio.AppHost;

import org.junit.Test;

public class MyAudioTest extends MainScreenCase {

    @Test
    public void myAudioSourcesPagingAndRefresh() throws Exception {
        expect("Cold River.*Paper Moon.*Slow Tide.*Open Road.*Night & Day");
        choose(1);
        expect("Morning set.*Cold River.*Paper Moon");
        // Albums come one a page; the end of the list brings the next.
        choose(2);
        expect("Road trip.*Evening");
        choose(3);
        expect("Lighthouse.*Glass Garden.*Forge.*Static");

        choose(0);
        expect("Night & Day");
        app.getVkApi().addAudio(201, 2, 0);
        // A settle that never succeeds just lets 2.1 seconds pass before the refresh is tapped.
        AppHost.settle(() -> false, 2100);
        AppHost.tapMenu(activity, "Refresh");
        expect("Night & Day.*Lighthouse");
    }
}
