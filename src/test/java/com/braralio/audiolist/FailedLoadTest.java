/*
 * After a good load, stops the server and checks that a refresh and filter 1 show no tracks. It
 * then starts the server again and checks that filter 0 and a refresh bring the tracks back.
 */
package com.braralio.audiolist;

import static org.junit.Assert.assertFalse;

import com.braralio.AppHost;

import org.junit.Test;

import stubs.StubServer;

public class FailedLoadTest extends MainScreenCase {

    @Test
    public void failedLoadShowsNoTracksAndRecovers() throws Exception {
        expect("Night & Day");
        StubServer.stop();
        // The condition never holds, so settle always runs for its full 2.1 seconds before the
        // refresh.
        AppHost.settle(() -> false, 2100);
        AppHost.tapMenu(activity, "Refresh");
        AppHost.settle(() -> false, 2000);
        assertFalse(screen().contains("Cold River"));
        choose(1);
        AppHost.settle(() -> false, 2000);
        assertFalse(screen().contains("Morning set"));

        StubServer.start();
        choose(0);
        AppHost.settle(() -> false, 2100);
        AppHost.tapMenu(activity, "Refresh");
        expect("Cold River.*Night & Day");
    }
}
